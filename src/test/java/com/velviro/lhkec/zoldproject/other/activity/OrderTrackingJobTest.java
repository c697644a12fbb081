/*
 * Follows a paid order from the orders tab into its tracking screen and checks the step view, the
 * offered actions and the goods detail. It then confirms receipt and checks both the store's
 * status and the result the tracking screen finishes with.
 */
package com.velviro.lhkec.zoldproject.other.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.velviro.lhkec.zoldproject.other.bean.OrderBean;
import com.velviro.shop_android_client_trunk.AppTest;
import com.velviro.shop_android_client_trunk.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders tab, tap a paid order: steps, ordered goods, confirm receipt. */
public class OrderTrackingJobTest extends AppTest {

    @Test
    public void paidOrderShowsStepsGoodsAndConfirmsReceipt() {
        MainActivity main = signIn();
        click(main, "交易");
        waitFor(hasTextCall(main, "202405061000000004"));
        click(main, "202405061000000004");
        LogisticsProcessActivity tracking = nextActivity(main, LogisticsProcessActivity.class);
        // reached reads a step as done when its label is drawn in white. Here the steps go as far
        // as awaiting receipt but not finished.
        assertTrue(TrackingRulesTest.reached(tracking, "待收货"));
        assertFalse(TrackingRulesTest.reached(tracking, "已完成"));
        // A paid order offers a refund but no cancel.
        assertTrue(hasText(tracking, "退款"));
        assertFalse(hasText(tracking, "取消订单"));

        click(tracking, "商品明细");
        OrderGoodsDetailActivity goods = nextActivity(tracking, OrderGoodsDetailActivity.class);
        waitFor(hasTextCall(goods, "Car Wash"));
        // Finishes the goods detail through ActivityCollector so the tracking screen is on top
        // again.
        TrackingRulesTest.back(goods);

        click(tracking, "确认收货");
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(toastCall("确认收货成功"));
        assertEquals(2, (int) server.store().order(4).orderStatus);
        // Confirming receipt finishes the tracking screen with RESULT_OK and an OrderBean extra
        // whose status name is already the finished one.
        assertTrue(tracking.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tracking).getResultCode());
        OrderBean result = shadowOf(tracking).getResultIntent().getParcelableExtra("orderBeanResult");
        assertEquals("已完成", result.getStatusName());
    }
}
