/*
 * Buys fuel by litres and pays with WeChat through the PaidWeChat shadow, which sets the payment
 * as done. The path runs from the goods list of shop 189 through RanYouActivity and
 * ShopPayTypeActivity to ShopPaySuccessActivity, and the checks cover the amounts on screen and
 * the order the server stored.
 */
package com.velviro.lhkec.zoldproject.other.activity;

import android.os.Looper;

import com.velviro.lhkec.R;
import com.velviro.lhkec.zoldproject.other.activity.common.ShopPayTypeActivity;
import com.velviro.lhkec.zoldproject.other.activity.ranyou.RanYouActivity;
import com.velviro.lhkec.zoldproject.other.activity.ranyou.ShopPaySuccessActivity;
import com.velviro.shop_android_client_trunk.AppTest;
import com.velviro.shop_android_client_trunk.PaidWeChat;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.Callable;

import shopserver.Store;

import static com.velviro.lhkec.zoldproject.other.activity.PayRulesTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FuelPurchaseJobTest extends AppTest {

    /** Litres give amount and total, WeChat pays (set paid here), the success page shows the purchase. */
    @Test
    @Config(shadows = PaidWeChat.class, instrumentedPackages = PaidWeChat.WECHAT)
    public void fuelByLitresIsPaidAndShown() {
        signIn();
        GoodsListActivity goods = goodsList(server, 189, "Petrol 92");
        final RanYouActivity ranYou = fuel(goods);
        // For 20 litres the amount is 150.00, or 7.50 per litre, and the total below it is 144.00,
        // 6.00 less.
        enter(ranYou, "加油升数", "20");
        assertEquals("150.00", text(ranYou, R.id.idTv_money));
        assertEquals("144.00", text(ranYou, R.id.idTv_moneyDetail));
        click(ranYou, "下一步");
        final ShopPayTypeActivity pay = nextActivity(ranYou, ShopPayTypeActivity.class);
        // New orders are appended, so this count is the index the purchase will have.
        int orders = server.store().orders.size();
        click(pay, "微信支付");
        submit(pay, "确认支付");
        // Each poll moves the main looper on by 300 ms until the pay screen has started the next
        // activity.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                return shadowOf(pay).peekNextStartedActivity() != null;
            }
        });
        ShopPaySuccessActivity success = nextActivity(pay, ShopPaySuccessActivity.class);
        assertEquals("Petrol 92", text(success, R.id.idTv_name));
        assertEquals("20.00", text(success, R.id.idTv_L));
        assertEquals("144.00", text(success, R.id.idTv_moneyDetail));
        // Reaching the success page finishes the pay, fuel and goods screens.
        assertTrue(pay.isFinishing() && ranYou.isFinishing() && goods.isFinishing());
        Store.Order order = server.store().orders.get(orders);
        assertEquals("144.00", order.orderTotalPrice.toPlainString());
        // The stored order has the 144.00 total and pay way 1 for the WeChat choice.
        assertEquals(1, (int) order.orderPayWay);
    }
}
