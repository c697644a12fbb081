/*
 * Holds request codes 100–104 for the permission helper: one for the settings dialog and one per
 * permission group.
 */
package com.velviro.lhk.util;

/**
 * 在Activity中，回调的处理。请求码，权限组标志。
 */

public class Constant {
    //权限对应码
    public static final int REQUEST_CODE_SETTING = 100;//设置
    public static final int REQUEST_CODE_CAMERA = 101;//相机
    public static final int REQUEST_CODE_OTHER_ONE = 102;//存取，电话，定位，录音
    public static final int REQUEST_CODE_OTHER_TWO = 103;//相机，定位
    public static final int REQUEST_CODE_OTHER_THREE = 104;//存取，定位



}
