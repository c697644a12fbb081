package com.velviro.shop_android_client_trunk;

import com.blankj.utilcode.util.SPUtils;
import com.velviro.lhkec.common.config.SpKey;
import com.velviro.lhkec.sign.SignInDelegate;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 1: the launcher stores the id that the server knows the device by and shows the sign-in screen. */
public class StartTest extends AppTest {

    @Test
    public void launcherStoresDeviceIdAndShowsSignIn() {
        MainActivity activity = launch(SEED_DEVICE);
        assertTrue(topDelegate(activity) instanceof SignInDelegate);
        assertEquals(SEED_PHONE, server.store().devices.get(SPUtils.getInstance().getString(SpKey.JKEY_PHONE_IMEI.name())));
    }
}
