/*
 * Books an appointment through the shared PayRulesTest helpers and checks the order the server
 * stored. The goods list is opened straight from the store's shop 103 record, and the confirm
 * screen submits without a confirm dialog.
 */
package com.velviro.lhkec.zoldproject.other.activity;

import com.velviro.lhkec.R;
import com.velviro.shop_android_client_trunk.AppTest;

import org.junit.Test;

import shopserver.Store;

import static com.velviro.lhkec.zoldproject.other.activity.PayRulesTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrderAppointmentJobTest extends AppTest {

    /** Appointment with the first place and time, the user's name and phone; success alert closes the flow. */
    @Test
    public void appointmentIsBookedAndConfirmed() {
        signIn();
        GoodsListActivity goods = goodsList(server, 103, "Shirt Washing");
        add(goods, "Shirt Washing", 2);
        click(goods, "立即预约");
        OrderAffirmByAppointmentActivity affirm = nextActivity(goods, OrderAffirmByAppointmentActivity.class);
        waitFor(selected(affirm, R.id.id_tvBookTime));
        assertEquals("24.00", text(affirm, R.id.id_final_money));
        // The order count taken before submitting is the index at which the new order is read back
        // once the success alert shows.
        int orders = server.store().orders.size();
        click(affirm, "提交订单");
        waitFor(dialogShows("预约成功"));
        Store.Order order = server.store().orders.get(orders);
        assertEquals("5 Lake Street", order.orderDeliveryAddress);
        assertEquals("Li Lei", order.orderDeliveryUsername);
        // Only the date part of the shown time is kept, and the stored value ends in midnight: a
        // shown "D 10:00" must be stored as "D 00:00:00".
        assertEquals(text(affirm, R.id.id_tvBookTime).split(" ")[0] + " 00:00:00", order.orderBookTime);
        assertEquals(3, (int) order.orderPayWay);
        assertEquals("2", order.items.get(0).itemNumbers);
        // Closing the success alert with its negative button finishes both the confirm screen and
        // the goods list.
        dialogButton(android.content.DialogInterface.BUTTON_NEGATIVE);
        assertTrue(affirm.isFinishing() && goods.isFinishing());
    }
}
