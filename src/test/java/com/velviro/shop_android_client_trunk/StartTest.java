package com.velviro.shop_android_client_trunk;

import com.blankj.utilcode.util.SPUtils;
import com.velviro.lhkec.common.config.SpKey;
import com.velviro.lhkec.sign.SignInDelegate;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** Job 1: the launcher stores the device id and shows the sign-in screen. */
public class StartTest extends AppTest {

    @Test
    public void launcherStoresDeviceIdAndShowsSignIn() {
        MainActivity activity = launch();
        assertTrue(topDelegate(activity) instanceof SignInDelegate);
        assertTrue(SPUtils.getInstance().getString(SpKey.JKEY_PHONE_IMEI.name()).matches("[0-9a-f]{32}"));
    }
}
