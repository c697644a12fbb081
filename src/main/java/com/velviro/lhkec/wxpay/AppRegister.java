/*
 * Registers the app with the WeChat SDK whenever this receiver gets a broadcast. It creates an API
 * handle from the receiving context and registers Constants.APP_ID with it, and it ignores the
 * intent's contents.
 */
package com.velviro.lhkec.wxpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 收到广播时将该app注册到微信
 */
public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);

        // 将该app注册到微信
        msgApi.registerApp(Constants.APP_ID);
    }
}
