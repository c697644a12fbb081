/*
 * Runs a whole sign-up for a new employee: the form is filled, a code is requested, the 30-second
 * countdown on the get-code button is checked by advancing the main looper clock, and the code
 * read from the server store is submitted until the bottom tabs show. The static helpers
 * openAndFill and type are also used by SignRulesTest.
 */
package com.velviro.lhkec.sign;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.velviro.lhkec.R;
import com.velviro.lhkec.abc.base.bean.user.UserBean;
import com.velviro.lhkec.common.config.SpKey;
import com.velviro.lhkec.common.util.GlobalVariables;
import com.velviro.lhkec.main.EcBottomDelegate;
import com.velviro.shop_android_client_trunk.AppTest;
import com.velviro.shop_android_client_trunk.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignUpJobTest extends AppTest {

    private final List<UserBean> users = GlobalVariables.global_userlist;

    @After
    public void restoreUsers() {
        GlobalVariables.global_userlist = users;
    }

    /**
     * Opens sign-up from the sign-in link and sets the three fields; an empty string leaves a
     * field blank, which the form checks rely on.
     */
    static void openAndFill(Activity activity, String company, String name, String phone) {
        click(activity, "还没有账号？立即注册");
        type(activity, R.id.idEdit_company, company);
        type(activity, R.id.edit_sign_up_name, name);
        type(activity, R.id.edit_sign_up_phone, phone);
    }

    /**
     * Sets the text directly on the view, with no key events.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Get code (sent, 30 s countdown), enter it, addEmployee/register/login land on the tabs. */
    @Test
    public void newEmployeeSignsUpAndLandsOnTabs() {
        MainActivity activity = launch();
        openAndFill(activity, "Sunrise Property", "Han Meimei", "13900139000");
        TextView getCode = activity.findViewById(R.id.idBtn_getAuth);
        // Frame callbacks stay paused while the looper clock is moved by hand; the finally block
        // unpauses them and idles one more second even when an assertion fails.
        ShadowChoreographer.setPaused(true);
        try {
            click(activity, "获取验证码");
            waitFor(toastCall("验证码已发送"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // After one second the label reads 30 or 29 depending on whether the first tick has
            // already run, and the button refuses clicks.
            assertTrue(getCode.getText().toString().matches("(29|30)秒后重新获取"));
            assertFalse(getCode.isClickable());
            // Thirty more seconds, 31 in all, runs the countdown out, restoring the label and
            // clickability.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            assertEquals("获取验证码", getCode.getText().toString());
            assertTrue(getCode.isClickable());
        } finally {
            ShadowChoreographer.setPaused(false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        type(activity, R.id.idEdit_auth, server.store().captchas.get("13900139000"));
        activity.findViewById(R.id.btn_sign_up).performClick();
        waitFor(hasTextCall(activity, "我的"));
        assertTrue(topDelegate(activity) instanceof EcBottomDelegate);
        // The server maps this launch's stored device id to the new phone.
        assertEquals("13900139000", server.store().devices.get(SPUtils.getInstance().getString(SpKey.JKEY_PHONE_IMEI.name())));
    }
}
