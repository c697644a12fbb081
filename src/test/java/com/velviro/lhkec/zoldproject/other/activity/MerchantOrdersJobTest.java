/*
 * Drives the merchant flow through the live activities against the test server. It goes from the
 * main screen to the shop list, then to a shop's order management list. There a status filter
 * narrows the rows before one paid order is shipped. Each screen is reached by clicking a label
 * and taking the activity it starts, so the steps must run in this order.
 */
package com.velviro.lhkec.zoldproject.other.activity;

import android.content.DialogInterface;

import com.velviro.lhkec.R;
import com.velviro.shop_android_client_trunk.AppTest;
import com.velviro.shop_android_client_trunk.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Shop list "manage": filter by status, ship a paid order, the row shows it finished. */
public class MerchantOrdersJobTest extends AppTest {

    @Test
    public void filterAndShipAnOrder() {
        MainActivity main = signIn();
        waitFor(hasTextCall(main, "Supermarket"));
        click(main, "Supermarket");
        ShopListActivity shops = nextActivity(main, ShopListActivity.class);
        waitFor(hasTextCall(shops, "Fresh Market"));
        click(shops, "订单管理");
        OrderManageListActivity orders = nextActivity(shops, OrderManageListActivity.class);
        waitFor(hasTextCall(orders, "202405051200000003"));
        assertTrue(hasText(orders, "202405031500000002"));

        // The right nav button opens a choice dialog, and pick clicks the entry with that text.
        // The order that does not match the status leaves the list while the other stays.
        orders.findViewById(R.id.btn_nav_right).performClick();
        idle();
        TrackingRulesTest.pick("待收货");
        waitFor(() -> !hasText(orders, "202405051200000003"));
        assertTrue(hasText(orders, "202405031500000002"));

        click(orders, "202405031500000002");
        LogisticsProcessActivity2 ship = nextActivity(orders, LogisticsProcessActivity2.class);
        click(ship, "确认发货");
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(toastCall("发货成功"));
        // Shipping moves the store's order 2 to status 2, the same value a confirmed receipt
        // reaches in OrderTrackingJobTest.
        assertEquals(2, (int) server.store().order(2).orderStatus);
        // The shipping screen's result is handed to the list by hand, and the row refresh checked
        // below depends on it.
        TrackingRulesTest.returnResult(ship, orders);
        idle();
        assertTrue(hasText(orders, "已完成"));
        assertFalse(hasText(orders, "待收货"));
    }
}
