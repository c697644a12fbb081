package com.velviro.lhkec.wxpay;

import android.content.Intent;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velviro.shop_android_client_trunk.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class WeChatRegistrationJobTest extends AppTest {

    /** Job 22: the manifest receiver hands the app id to the WeChat stand-in on the refresh broadcast. */
    @Test
    public void refreshBroadcastRegistersAppId() {
        String before = WXAPIFactory.getRegisteredAppIdForTests();
        try {
            WXAPIFactory.createWXAPI(null, null).registerApp(null);
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
            idle();
            assertEquals(Constants.APP_ID, WXAPIFactory.getRegisteredAppIdForTests());
        } finally {
            WXAPIFactory.createWXAPI(null, null).registerApp(before);
        }
    }
}
