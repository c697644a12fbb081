/*
 * Checks sign-up and sign-in rules against the test server's store: form validation, how each
 * server answer is routed, what happens when the server is down at each request, and which bind
 * indexes sign-in writes. Most steps fill the sign-up form, click, then wait for a given toast.
 * Verification codes are read straight from the store's captchas map, keyed by phone, after the
 * app has asked for one. The global user list is saved at construction and restored after each
 * test.
 */
package com.velviro.lhkec.sign;

import com.blankj.utilcode.util.SPUtils;
import com.velviro.lhkec.R;
import com.velviro.lhkec.abc.base.bean.user.UserBean;
import com.velviro.lhkec.common.config.SpKey;
import com.velviro.lhkec.common.util.EcUtil;
import com.velviro.lhkec.common.util.GlobalVariables;
import com.velviro.lhkec.main.EcBottomDelegate;
import com.velviro.shop_android_client_trunk.AppTest;
import com.velviro.shop_android_client_trunk.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import shopserver.Store;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SignRulesTest extends AppTest {

    private final List<UserBean> users = GlobalVariables.global_userlist;

    @After
    public void restoreUsers() {
        GlobalVariables.global_userlist = users;
    }

    /**
     * The toast shadow is reset before the click, so the wait cannot be satisfied by a toast with
     * the same text left over from an earlier step.
     */
    private void submitExpecting(MainActivity activity, String toast) {
        ShadowToast.reset();
        activity.findViewById(R.id.btn_sign_up).performClick();
        waitFor(toastCall(toast));
    }

    /** Opens sign-up, fills it in for this phone and enters the code that the server sent. */
    private void fillWithCode(MainActivity activity, String phone) {
        SignUpJobTest.openAndFill(activity, "Sunrise Property", "Han Meimei", phone);
        ShadowToast.reset();
        click(activity, "获取验证码");
        waitFor(toastCall("验证码已发送"));
        // The code exists in the store only after the send toast has appeared, which is why the
        // wait above comes first.
        SignUpJobTest.type(activity, R.id.idEdit_auth, server.store().captchas.get(phone));
    }

    /** Form checks: bad phone, blank field, code before asking, wrong code; nothing is sent. */
    @Test
    public void signUpFormChecks() {
        MainActivity activity = launch();
        SignUpJobTest.openAndFill(activity, "Sunrise Property", "", "1390013900");
        click(activity, "获取验证码");
        // Nine digits is rejected before any request, so the captchas map stays empty.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().captchas.isEmpty());
        submitExpecting(activity, "请将信息填写完整");
        SignUpJobTest.type(activity, R.id.edit_sign_up_name, "Han Meimei");
        SignUpJobTest.type(activity, R.id.edit_sign_up_phone, "13900139000");
        SignUpJobTest.type(activity, R.id.idEdit_auth, "1234");
        submitExpecting(activity, "请输入正确的验证码");
        click(activity, "获取验证码");
        waitFor(toastCall("验证码已发送"));
        String code = server.store().captchas.get("13900139000");
        // Picks a code that cannot be the real one: a real "0000" gets "0001", any other gets
        // "0000".
        SignUpJobTest.type(activity, R.id.idEdit_auth, code.equals("0000") ? "0001" : "0000");
        submitExpecting(activity, "请输入正确的验证码");
        // Exactly one device and one user remain after all the rejected attempts, so none of them
        // registered anything.
        assertEquals(1, server.store().devices.size());
        assertEquals(1, server.store().users.size());
    }

    /** Sign-up code routing: 3 and 2 toast, 0 gives the error toast, 4 goes on to register and the tabs. */
    @Test
    public void signUpServerCodes() {
        // The seed device with the seed phone gets the toast for phone and device both registered.
        MainActivity seedDevice = launch(SEED_DEVICE);
        fillWithCode(seedDevice, SEED_PHONE);
        submitExpecting(seedDevice, "该手机和设备已注册");
        MainActivity activity = launch();
        // The id this fresh launch stored for its device, used below to tie a new user to it and
        // to look it up in the devices map.
        String device = SPUtils.getInstance().getString(SpKey.JKEY_PHONE_IMEI.name());
        fillWithCode(activity, SEED_PHONE);
        submitExpecting(activity, "该手机号已注册");
        // Changing the company and using an unknown phone makes the server answer with the error
        // code, and the user count stays at one.
        SignUpJobTest.type(activity, R.id.idEdit_company, "Nowhere Ltd");
        SignUpJobTest.type(activity, R.id.edit_sign_up_phone, "13700137000");
        submitExpecting(activity, "请求失败，请稍后重试");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, server.store().users.size());
        // Adding a user for the new phone and this device before resubmitting with the known
        // company lets the sign-up go on to register and the tabs.
        Store.User user = new Store.User();
        user.id = 9;
        user.phone = "13700137000";
        user.name = "Wei";
        user.companyId = 1;
        user.deviceId = device;
        server.store().users.add(user);
        SignUpJobTest.type(activity, R.id.idEdit_company, "Sunrise Property");
        activity.findViewById(R.id.btn_sign_up).performClick();
        waitFor(hasTextCall(activity, "我的"));
        assertTrue(topDelegate(activity) instanceof EcBottomDelegate);
        // The server now maps this device id to the new phone.
        assertEquals("13700137000", server.store().devices.get(device));
    }

    /** A request that fails (server down) hides the loading and shows the busy toast: get-code, addEmployee, register. */
    @Test
    public void failedRequestShowsBusyToast() {
        MainActivity activity = launch();
        SignUpJobTest.openAndFill(activity, "Sunrise Property", "Han Meimei", "13900139000");
        // With the server down the get-code request fails, the busy toast shows and the loading
        // dialog is hidden.
        server.stop();
        click(activity, "获取验证码");
        waitFor(toastCall("服务器繁忙，请稍后再试"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Restarting on the old port means requests the app sends to the same address reach the
        // new server.
        server = ShopServer.start(server.port());
        click(activity, "获取验证码");
        waitFor(toastCall("验证码已发送"));
        SignUpJobTest.type(activity, R.id.idEdit_auth, server.store().captchas.get("13900139000"));
        // The code is in place, so stopping now makes the first request of the submit fail.
        server.stop();
        submitExpecting(activity, "服务器繁忙，请稍后再试");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        server = ShopServer.start(server.port());
        // Counting answers before the click and waiting for one more lets the first submit request
        // succeed before the server is stopped, so a later request is the one that fails.
        int answered = answers();
        ShadowToast.reset();
        activity.findViewById(R.id.btn_sign_up).performClick();
        awaitAnswerAfter(answered);
        server.stop();
        waitFor(toastCall("服务器繁忙，请稍后再试"));
        // The store of the stopped server still holds the user created by that first answered
        // request.
        assertEquals("13900139000", server.store().usersByPhone("13900139000").get(0).phone);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** SignHandler binds user 0 and resets a stale compound index to 0, but keeps a valid one. */
    @Test
    public void signInBindsUserAndCompoundIndexes() {
        // Index 5 is stale for the seeded data; reading with a default of -1 proves the value 0
        // was actually written rather than missing.
        SPUtils.getInstance().put(SpKey.JKEY_CURRENT_BINDCOMPOUNDS.name(), 5);
        signIn();
        assertEquals(0, SPUtils.getInstance().getInt(SpKey.JKEY_CURRENT_BINDUSERS.name(), -1));
        assertEquals(0, SPUtils.getInstance().getInt(SpKey.JKEY_CURRENT_BINDCOMPOUNDS.name(), -1));
        // Index 1 is valid, so onSignIn keeps it and the bound compound for user 0 is the one
        // named in the assertion.
        SPUtils.getInstance().put(SpKey.JKEY_CURRENT_BINDCOMPOUNDS.name(), 1);
        SignHandler.onSignIn(GlobalVariables.global_userlist);
        assertEquals("Maple Court", EcUtil.getBindCompoundsBean(null, EcUtil.getBindUserBean(null)).getName());
    }
}
