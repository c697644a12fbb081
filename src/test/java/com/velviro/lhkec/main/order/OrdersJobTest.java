/*
 * Follows an order from the trade tab to its tracking page and back. The list must refresh from
 * the store, and a cancel made on the tracking page must reach the list once the tracking result
 * is delivered.
 */
package com.velviro.lhkec.main.order;

import com.velviro.lhkec.R;
import com.velviro.lhkec.ui.refresh.CjySmartRefreshLayout;
import com.velviro.lhkec.zoldproject.other.activity.LogisticsProcessActivity;
import com.velviro.shop_android_client_trunk.AppTest;
import com.velviro.shop_android_client_trunk.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w400dp-h4000dp")
public class OrdersJobTest extends AppTest {

    /** My orders, refresh, tap -> tracking; a cancel there shows in the list through ON_LOGISTICS. */
    @Test
    public void ordersListRefreshesAndShowsTrackingResult() {
        MainActivity activity = signIn();
        click(activity, "交易");
        waitFor(hasTextCall(activity, "202405071100000005"));
        // Renames the second stored order, so seeing the new number proves the refresh fetched the
        // data again.
        server.store().orders.get(1).orderNo = "202405031500000099";
        ((CjySmartRefreshLayout) activity.findViewById(R.id.srl_order)).autoRefresh();
        waitFor(hasTextCall(activity, "202405031500000099"));
        assertFalse(hasText(activity, "已取消"));
        click(activity, "202405071100000005");
        LogisticsProcessActivity tracking = nextActivity(activity, LogisticsProcessActivity.class);
        click(tracking, "取消订单");
        waitFor(toastCall("取消订单成功"));
        assertEquals(3, (int) server.store().orders.get(4).orderStatus);
        // Robolectric does not deliver a finished activity's result by itself, so the tracking
        // page's result code and intent are passed back by hand.
        shadowOf(activity).receiveResult(tracking.getIntent(), shadowOf(tracking).getResultCode(),
                shadowOf(tracking).getResultIntent());
        waitFor(hasTextCall(activity, "已取消"));
    }
}
