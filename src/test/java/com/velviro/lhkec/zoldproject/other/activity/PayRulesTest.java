/*
 * Checks the client-side ordering rules: pay way, address, contact name and phone, booking time,
 * fuel input and the server's stock refusal. It also covers the UnionPay and WeChat paid paths. It
 * holds the static helpers that the other order tests import: opening a shop's goods list from the
 * store record, tapping the cart button, picking an address, submitting through the confirm
 * dialog, reading texts and building wait conditions. Each test signs in, opens the goods list
 * directly, moves to a confirm or fuel screen and submits. The stock cases change the store's
 * stock first and then assert that the order count did not grow.
 */
package com.velviro.lhkec.zoldproject.other.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mcxtzhang.lib.AnimShopButton;
import com.velviro.lhkec.R;
import com.velviro.lhkec.zoldproject.other.activity.common.ShopPayTypeActivity;
import com.velviro.lhkec.zoldproject.other.activity.ranyou.RanYouActivity;
import com.velviro.lhkec.zoldproject.other.bean.ShopBean;
import com.velviro.shop_android_client_trunk.AppTest;
import com.velviro.shop_android_client_trunk.PaidWeChat;
import com.velviro.shop_android_client_trunk.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import shopserver.ShopServer;
import shopserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayRulesTest extends AppTest {

    /** Pay way and address checks, cart total as shown, UnionPay paid path reports the order paid. */
    @Test
    public void deliveryChecksAndUnionPayPaidPath() {
        signIn();
        GoodsListActivity goods = goodsList(server, 101, "Apple 1kg");
        add(goods, "Apple 1kg", 3);
        click(goods, "立即购买");
        OrderAffirmByGeneralActivity affirm = nextActivity(goods, OrderAffirmByGeneralActivity.class);
        // Three units at 9.90 each give 29.70.
        assertEquals("29.70", text(affirm, R.id.id_final_money));
        // The first submit is refused for the missing pay way and the second for the missing
        // address, so the pay way is checked before the address.
        submit(affirm, "提交订单");
        waitFor(toastCall("请选择支付方式"));
        click(affirm, "银联支付");
        submit(affirm, "提交订单");
        waitFor(toastCall("请选择收货地址"));
        // Taken after both refusals, the count is the index of the order the successful submit
        // creates.
        int orders = server.store().orders.size();
        pickAddress(affirm, "Li Lei");
        submit(affirm, "提交订单");
        // A valid submit starts the UnionPay activity, and the wait ends once a started activity
        // is queued on the confirm screen.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(affirm).peekNextStartedActivity() != null;
            }
        });
        // The UnionPay plug-in as a paying user meets it: success with its signed result data.
        Intent pay = shadowOf(affirm).getNextStartedActivity();
        // The result data echoes the tn extra the client gave the plug-in, so the reply refers to
        // the order just submitted.
        shadowOf(affirm).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success")
                .putExtra("result_data", "{\"sign\":\"\",\"data\":\"pay_result=success&tn=" + pay.getStringExtra("tn") + "\"}"));
        waitFor(dialogShows("支付成功"));
        final Store.Order order = server.store().orders.get(orders);
        // The order can reach status 1 only after the alert shows, so the status is polled rather
        // than asserted once.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return order.orderStatus == 1;
            }
        });
        assertEquals("8 Lake Street, Building 2, Room 301", order.orderDeliveryAddress);
        // A UnionPay order is stored with pay way 2.
        assertEquals(2, (int) order.orderPayWay);
    }

    /** In-store booking, name and phone checks, stock refusal, WeChat paid path, pay-way text in the orders tab. */
    @Test
    @Config(shadows = PaidWeChat.class, instrumentedPackages = PaidWeChat.WECHAT)
    public void inStoreChecksStockRefusalAndWeChatPaidPath() {
        // The config replaces classes of the PaidWeChat.WECHAT package with the PaidWeChat shadow,
        // and the WeChat paid path below relies on it.
        MainActivity main = signIn();
        GoodsListActivity goods = goodsList(server, 102, "Car Wash");
        add(goods, "Car Wash", 1);
        click(goods, "立即购买");
        final OrderAffirmByGeneralActivity affirm = nextActivity(goods, OrderAffirmByGeneralActivity.class);
        // This goods is booked in store: the screen preselects a book time and shows the shop's
        // address rather than a delivery address.
        waitFor(selected(affirm, R.id.id_tvBookTime));
        assertEquals("12 Ring Road", text(affirm, R.id.id_bookAddress));
        click(affirm, "微信支付");
        // true because this screen asks for confirmation on submit. Name and phone end up filled
        // with the values asserted later.
        nameAndPhoneChecks(affirm, true);
        int orders = server.store().orders.size();
        // Stock 0 on goods 2001 makes the server refuse the order. Stock goes back to 100 before
        // the paid submit.
        server.store().goods(2001).itemStocks = 0;
        submit(affirm, "提交订单");
        waitFor(toastCall("库存不足，请重新下单"));
        assertEquals(orders, server.store().orders.size());
        server.store().goods(2001).itemStocks = 100;
        submit(affirm, "提交订单");
        waitFor(dialogShows("支付成功"));
        final Store.Order order = server.store().orders.get(orders);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return order.orderStatus == 1;
            }
        });
        // Only the date part of the shown time is kept, and the stored time ends in midnight.
        assertEquals(text(affirm, R.id.id_tvBookTime).split(" ")[0] + " 00:00:00", order.orderBookTime);
        assertEquals("13900139000", order.orderDeliveryPhone);
        click(main, "交易");
        waitFor(hasTextCall(main, order.orderNo));
        // The orders tab row of the new order must show the WeChat pay-way text. rowTexts gathers
        // every TextView of that RecyclerView row.
        assertTrue(rowTexts(findText(main.getWindow().getDecorView(), order.orderNo)).contains("微信支付"));
    }

    /** Time check, name and phone checks, stock refusal of addSubOrder. */
    @Test
    public void appointmentChecksAndStockRefusal() {
        signIn();
        // With no work days the screen can select no time, so submit is refused for the missing
        // time.
        server.store().shop(103).workDays.clear();
        GoodsListActivity goods = goodsList(server, 103, "Shirt Washing");
        add(goods, "Shirt Washing", 1);
        click(goods, "立即预约");
        OrderAffirmByAppointmentActivity noTime = nextActivity(goods, OrderAffirmByAppointmentActivity.class);
        click(noTime, "提交订单");
        waitFor(toastCall("请选择预约时间"));
        // After work days 1 and 4 are added, a confirm screen opened again from the goods list can
        // preselect a time.
        server.store().shop(103).workDays.add(1);
        server.store().shop(103).workDays.add(4);
        click(goods, "立即预约");
        OrderAffirmByAppointmentActivity affirm = nextActivity(goods, OrderAffirmByAppointmentActivity.class);
        waitFor(selected(affirm, R.id.id_tvBookTime));
        // false because the appointment screen submits on a plain click, with no confirm dialog.
        nameAndPhoneChecks(affirm, false);
        int orders = server.store().orders.size();
        // Stock 0 on goods 3001 makes addSubOrder refuse, so no order is added.
        server.store().goods(3001).itemStocks = 0;
        click(affirm, "提交订单");
        waitFor(toastCall("库存不足，请重新下单"));
        assertEquals(orders, server.store().orders.size());
    }

    /** Empty, zero and non-number input, litres from an amount and the total, pay-way check, stock refusal. */
    @Test
    public void fuelAmountTotalsChecksAndStockRefusal() {
        signIn();
        GoodsListActivity goods = goodsList(server, 189, "Petrol 92");
        // The fuel goods opens RanYouActivity through its buy label rather than the cart.
        RanYouActivity ranYou = fuel(goods);
        click(ranYou, "下一步");
        waitFor(toastCall("请输入加油升数或金额"));
        // Zero litres give a zero amount to pay. That is refused with its own toast, apart from
        // the empty input above.
        enter(ranYou, "加油升数", "0");
        click(ranYou, "下一步");
        waitFor(toastCall("实付金额不能为0"));
        // 72 gives 9.60 litres, so the litre price is 7.50, and 69.12 to pay, which is 96% of 72.
        enter(ranYou, "加油金额", "72");
        assertEquals("72.00", text(ranYou, R.id.idTv_money));
        assertEquals("9.60", text(ranYou, R.id.idTv_L));
        assertEquals("69.12", text(ranYou, R.id.idTv_moneyDetail));
        // A lone dot is not a number, so the litres keep the 9.60 from the last valid input.
        enter(ranYou, "加油升数", ".");
        assertEquals("9.60", text(ranYou, R.id.idTv_L));
        click(ranYou, "下一步");
        ShopPayTypeActivity pay = nextActivity(ranYou, ShopPayTypeActivity.class);
        assertEquals("69.12", text(pay, R.id.id_final_money));
        click(pay, "确认支付");
        waitFor(toastCall("请选择支付方式"));
        int orders = server.store().orders.size();
        // Stock 5 on the fuel goods makes the server refuse the submit and add no order.
        server.store().goods(18901).itemStocks = 5;
        click(pay, "支付宝支付");
        submit(pay, "确认支付");
        waitFor(toastCall("库存不足，请重新下单"));
        assertEquals(orders, server.store().orders.size());
    }

    /**
     * Blanks the contact name (a single space counts as blank), then the phone, and expects the
     * matching toast each time. It leaves valid values in both fields. confirmed picks submit, a
     * click plus the confirm dialog's positive button, or a plain click for screens without that
     * dialog.
     */
    static void nameAndPhoneChecks(Activity affirm, boolean confirmed) {
        ((EditText) affirm.findViewById(R.id.id_editBookName)).setText(" ");
        if (confirmed) {
            submit(affirm, "提交订单");
        } else {
            click(affirm, "提交订单");
        }
        waitFor(toastCall("请输入联系人姓名"));
        ((EditText) affirm.findViewById(R.id.id_editBookName)).setText("Han Mei");
        ((EditText) affirm.findViewById(R.id.id_editBookPhone)).setText("");
        if (confirmed) {
            submit(affirm, "提交订单");
        } else {
            click(affirm, "提交订单");
        }
        waitFor(toastCall("请输入联系电话"));
        ((EditText) affirm.findViewById(R.id.id_editBookPhone)).setText("13900139000");
    }

    /**
     * Copies the store's shop record into a ShopBean through a Gson round trip and passes it as
     * the ShopBean extra. It then builds the activity directly and registers it with opened.
     * Waiting for the first goods name makes sure the rows exist before add looks for them.
     */
    static GoodsListActivity goodsList(ShopServer server, long shopId, String firstGoods) {
        ShopBean shop = new Gson().fromJson(new Gson().toJson(server.store().shop(shopId)), ShopBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("ShopBean", shop);
        GoodsListActivity activity = Robolectric.buildActivity(GoodsListActivity.class, intent).setup().visible().get();
        opened(activity);
        waitFor(hasTextCall(activity, firstGoods));
        return activity;
    }

    /**
     * Taps the cart button in the row holding the goods name, times times. x falls on the plus
     * circle, to the right of the minus one: left padding plus three radii plus the gap. With
     * radius 10, gap 8 and padding 4 that gives 42, at y 5. Each tap is a down and up pair, and
     * idle afterwards lets the cart total update.
     */
    static void add(Activity activity, String goods, int times) {
        View row = row(findText(activity.getWindow().getDecorView(), goods));
        AnimShopButton button = row.findViewById(R.id.btnEle);
        float x = button.getPaddingLeft() + 3 * button.getRadius() + button.getGapBetweenCircle();
        for (int i = 0; i < times; i++) {
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
        }
        idle();
    }

    /**
     * Climbs parents until the parent is a RecyclerView and returns that list item. The view must
     * sit inside a RecyclerView.
     */
    static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Collects the text of every TextView in the list row around the view, in the order texts
     * yields them.
     */
    static List<String> rowTexts(View view) {
        List<String> out = new ArrayList<>();
        for (TextView text : texts(row(view))) {
            out.add(text.getText().toString());
        }
        return out;
    }

    /**
     * Starts the fuel screen from the goods list's buy label.
     */
    static RanYouActivity fuel(GoodsListActivity goods) {
        click(goods, "购买");
        return nextActivity(goods, RanYouActivity.class);
    }

    /**
     * Each input row opens a dialog with one EditText. The value is typed there and accepted with
     * the positive button.
     */
    static void enter(Activity ranYou, String row, String value) {
        click(ranYou, row);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.idEdit_text)).setText(value);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Opens the consignee list from the address row and clicks the named address. It hands that
     * activity's result code and intent to the confirm screen by hand, and idle lets the screen
     * show the chosen address.
     */
    static void pickAddress(Activity affirm, String name) {
        pause();
        affirm.findViewById(R.id.id_rl_Consignee).performClick();
        ConsigneeInfoManagerActivity consignees = nextActivity(affirm, ConsigneeInfoManagerActivity.class);
        click(consignees, name);
        shadowOf(affirm).receiveResult(consignees.getIntent(), shadowOf(consignees).getResultCode(), shadowOf(consignees).getResultIntent());
        idle();
    }

    /**
     * Clicks the label and accepts the confirm dialog it opens. It is used where a screen asks
     * before submitting.
     */
    static void submit(Activity activity, String text) {
        click(activity, text);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Used to wait until the book-time view is marked selected, which the confirm screens do once
     * a time is chosen.
     */
    static Callable<Boolean> selected(final Activity activity, final int id) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(id).isSelected();
            }
        };
    }

    /**
     * True only while the latest dialog is showing and contains the text in its window, so a
     * dismissed earlier dialog does not count.
     */
    static Callable<Boolean> dialogShows(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && findText(dialog.getWindow().getDecorView(), text) != null;
            }
        };
    }

}
