/*
 * Drives the sign-in screen twice through MainActivity. A fresh launch ends with the loading
 * dialog gone and SignInDelegate still on top, while a launch as SEED_DEVICE ends on
 * EcBottomDelegate once the tab text appears. The global user list is saved when the test instance
 * is built and put back after each test.
 */
package com.velviro.lhkec.sign;

import com.velviro.lhkec.abc.base.bean.user.UserBean;
import com.velviro.lhkec.common.util.GlobalVariables;
import com.velviro.lhkec.main.EcBottomDelegate;
import com.velviro.shop_android_client_trunk.AppTest;
import com.velviro.shop_android_client_trunk.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertTrue;

public class SignInJobTest extends AppTest {

    /**
     * Read when JUnit constructs the instance, before the test body runs, so it holds the list as
     * it was before any sign-in in this test.
     */
    private final List<UserBean> users = GlobalVariables.global_userlist;

    @After
    public void restoreUsers() {
        GlobalVariables.global_userlist = users;
    }

    /** An unknown device stays on sign-in; the registered one gets the bottom tabs. */
    @Test
    public void unknownDeviceStaysRegisteredDeviceGetsTabs() {
        MainActivity activity = launch();
        click(activity, "登录");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The first launch has no registered device, so after the dialog closes the sign-in
        // delegate must still be the top one.
        assertTrue(topDelegate(activity) instanceof SignInDelegate);
        activity = launch(SEED_DEVICE);
        click(activity, "登录");
        waitFor(hasTextCall(activity, "我的"));
        assertTrue(topDelegate(activity) instanceof EcBottomDelegate);
    }
}
