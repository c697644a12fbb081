/*
 * Places a delivery order for two apples and checks that the server stored it with the picked
 * address and an unpaid status. The steps are: open the goods list, add to cart, confirm, pick an
 * address, choose Alipay, then submit through the confirm dialog.
 */
package com.velviro.lhkec.zoldproject.other.activity;

import com.velviro.shop_android_client_trunk.AppTest;

import org.junit.Test;

import shopserver.Store;

import static com.velviro.lhkec.zoldproject.other.activity.PayRulesTest.*;
import static org.junit.Assert.assertEquals;

public class OrderGeneralJobTest extends AppTest {

    /** Delivery order to a chosen address; Alipay answers unpaid, so the order waits unpaid. */
    @Test
    public void deliveryOrderIsPlacedAndLeftUnpaid() {
        signIn();
        GoodsListActivity goods = goodsList(server, 101, "Apple 1kg");
        add(goods, "Apple 1kg", 2);
        click(goods, "立即购买");
        OrderAffirmByGeneralActivity affirm = nextActivity(goods, OrderAffirmByGeneralActivity.class);
        // The confirm screen starts with no address, so one must be picked before the order can be
        // submitted.
        waitFor(hasTextCall(affirm, "暂无收货地址，请添加"));
        pickAddress(affirm, "Han Mei");
        waitFor(hasTextCall(affirm, "1 Park Road, Office 5"));
        click(affirm, "支付宝支付");
        // Taken before submitting, the count is the index of the order this submit creates.
        int orders = server.store().orders.size();
        submit(affirm, "提交订单");
        waitFor(toastCall("支付未完成"));
        Store.Order order = server.store().orders.get(orders);
        assertEquals(0, (int) order.orderStatus);
        assertEquals("Han Mei", order.orderDeliveryUsername);
        assertEquals("1 Park Road, Office 5", order.orderDeliveryAddress);
        // Two units total 19.80, so one unit is 9.90. The same goods total 29.70 for three units
        // in PayRulesTest.
        assertEquals("19.80", order.orderTotalPrice.toPlainString());
        assertEquals("2", order.items.get(0).itemNumbers);
    }
}
