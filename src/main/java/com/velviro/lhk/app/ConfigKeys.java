package com.velviro.lhk.app;

/**
 * Constant order fixes each ordinal(), so new keys belong at the end.
 */
public enum ConfigKeys {
    //（接口地址  程序上下文  配置是否完成  图标地址  延时加载器  拦截器） （微信appid 微信appsecret  当前显示activity）
    API_HOST,APPLICATION_CONTEXT,CONFIG_READY,ICON,LOADER_DELAYED,INTERCEPTOR,WE_CHAT_APP_ID,WE_CHAT_APP_SECRET,ACTIVITY,
    HANDLER,JAVASCRIPT_INTERFACE,DEVICEINFO_UTIL
}
