package com.velviro.shop_android_client_trunk;

import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.SPUtils;
import com.velviro.lhk.util.DeviceInfoUtil;
import com.velviro.lhkec.common.config.SpKey;
import com.velviro.lhkec.sign.SignInDelegate;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelephonyManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The launcher stores the id that the server knows the device by and shows the sign-in screen. */
public class StartTest extends AppTest {

    @Test
    public void launcherStoresDeviceIdAndShowsSignIn() {
        MainActivity activity = launch(SEED_DEVICE);
        assertTrue(topDelegate(activity) instanceof SignInDelegate);
        assertEquals(SEED_PHONE, server.store().devices.get(SPUtils.getInstance().getString(SpKey.JKEY_PHONE_IMEI.name())));
    }

    /** A newer system that keeps the device id from apps: the launcher stores a made id, which later reads give again. */
    @Test
    @Config(shadows = NewerSystemTelephony.class)
    public void refusedDeviceIdGivesAMadeIdThatStays() {
        MainActivity activity = launch(SEED_DEVICE);
        assertTrue(topDelegate(activity) instanceof SignInDelegate);
        String stored = SPUtils.getInstance().getString(SpKey.JKEY_PHONE_IMEI.name());
        assertTrue(stored, stored.matches("[0-9a-f]{32}"));
        assertEquals(stored, DeviceInfoUtil.getAndroidDeviceInfo(activity).getImei());
    }

    /** The telephony of a system that refuses apps the device id. */
    @Implements(TelephonyManager.class)
    public static class NewerSystemTelephony extends ShadowTelephonyManager {
        @Implementation
        @Override
        protected String getDeviceId() {
            throw new SecurityException("the device id is kept from apps");
        }
    }
}
