/*
 * Plays an expired server session: signIn reaches the loaded home tab, the server then expires its
 * sessions, and the 交易 tab is opened. The test passes once an order number shows and
 * GlobalVariables.global_userlist is no longer the list object held before the click.
 */
package com.velviro.shop_android_client_trunk;

import com.velviro.lhkec.abc.base.bean.user.UserBean;
import com.velviro.lhkec.common.util.GlobalVariables;

import org.junit.After;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertNotSame;

public class SessionRenewalJobTest extends AppTest {

    /**
     * Taken when each test instance is built and put back after the test, so a list stored during
     * the test does not carry into later tests.
     */
    private final List<UserBean> users = GlobalVariables.global_userlist;

    @After
    public void restoreUsers() {
        GlobalVariables.global_userlist = users;
    }

    /** With the session expired, the orders call gets -1, logs in again and repeats. */
    @Test
    public void expiredSessionLogsInAgainAndRepeatsTheCall() {
        MainActivity activity = signIn();
        server.expireSessions();
        List<UserBean> before = GlobalVariables.global_userlist;
        click(activity, "交易");
        waitFor(hasTextCall(activity, "202405071100000005"));
        // assertNotSame compares identity, so the test passes only if a different list object was
        // stored, even one with equal contents.
        assertNotSame(before, GlobalVariables.global_userlist);
    }
}
