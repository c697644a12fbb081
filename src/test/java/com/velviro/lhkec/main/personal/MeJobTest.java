/*
 * Walks the Me tab after sign-in. It checks the header, opens each row's page in turn and returns
 * with back, then opens the address list and the settings page, where clearing the cache must end
 * in a success toast.
 */
package com.velviro.lhkec.main.personal;

import com.velviro.lhkec.R;
import com.velviro.lhkec.main.personal.about.AboutDelegate;
import com.velviro.lhkec.main.personal.exchangebuy.ExchangeBuyDelegate;
import com.velviro.lhkec.main.personal.setting.SettingDelegate;
import com.velviro.lhkec.main.personal.youhuiquan.YouHuiQuanDelegate;
import com.velviro.lhkec.zoldproject.other.activity.ConsigneeInfoManagerActivity;
import com.velviro.shop_android_client_trunk.AppTest;
import com.velviro.shop_android_client_trunk.MainActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeJobTest extends AppTest {

    /** Name and compound; rows open points exchange, addresses, coupons, about; settings clears cache. */
    @Test
    public void meTabShowsUserAndOpensItsPages() {
        MainActivity activity = signIn();
        click(activity, "我的");
        assertTrue(hasText(activity, "Li Lei") && hasText(activity, "Sunrise Garden"));
        click(activity, "积分换购");
        assertTrue(topDelegate(activity) instanceof ExchangeBuyDelegate);
        // Back pops the opened delegate, and idle lets the pop finish before the next click.
        activity.onBackPressed();
        idle();
        click(activity, "优惠券");
        assertTrue(topDelegate(activity) instanceof YouHuiQuanDelegate);
        activity.onBackPressed();
        idle();
        click(activity, "关于我们");
        assertTrue(topDelegate(activity) instanceof AboutDelegate && hasText(activity, "1.0"));
        activity.onBackPressed();
        idle();
        click(activity, "收货地址");
        waitFor(hasTextCall(nextActivity(activity, ConsigneeInfoManagerActivity.class), "Han Mei"));
        // The address list is a separate activity, so the setting button is still found on the
        // main activity's Me tab.
        activity.findViewById(R.id.setting).performClick();
        idle();
        assertTrue(topDelegate(activity) instanceof SettingDelegate);
        click(activity, "清除缓存");
        // Advances the main looper by 2.1 s, so work that the clear schedules within that time
        // runs before the test waits for the toast.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(2100));
        waitFor(toastCall("清除缓存成功"));
    }
}
