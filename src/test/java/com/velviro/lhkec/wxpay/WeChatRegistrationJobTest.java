/*
 * Sends the WeChat refresh broadcast to the application and checks that the manifest receiver
 * registered Constants.APP_ID with the PaidWeChat shadow.
 */
package com.velviro.lhkec.wxpay;

import android.content.Intent;

import com.velviro.shop_android_client_trunk.AppTest;
import com.velviro.shop_android_client_trunk.PaidWeChat;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

public class WeChatRegistrationJobTest extends AppTest {

    /** The manifest receiver hands the app id to the WeChat stand-in on the refresh broadcast. */
    @Test
    @Config(shadows = PaidWeChat.class, instrumentedPackages = PaidWeChat.WECHAT)
    public void refreshBroadcastRegistersAppId() {
        // Cleared first so a value left by an earlier test cannot make the assertion pass.
        PaidWeChat.registeredAppId = null;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // The broadcast is delivered to the receiver only when the looper is idled.
        idle();
        assertEquals(Constants.APP_ID, PaidWeChat.registeredAppId);
    }
}
