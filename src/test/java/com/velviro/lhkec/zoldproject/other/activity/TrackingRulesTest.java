/*
 * Checks the rules behind address saving, order status moves, refunds, reviews, shipping rights
 * and merchant list paging. Each activity is opened straight from an intent built from the
 * in-memory store's records, and the tests compare toasts, dialogs and the store's fields. Several
 * tests move a store order to another status after its screen was built, so the client acts on a
 * stale bean and must be refused. The static helpers bean, start, back, returnResult, reached and
 * pick are also used by the job tests.
 */
package com.velviro.lhkec.zoldproject.other.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velviro.lhkec.R;
import com.velviro.lhkec.zoldproject.base.ActivityCollector;
import com.velviro.lhkec.zoldproject.other.bean.OrderBean;
import com.velviro.lhkec.zoldproject.other.bean.ShopBean;
import com.velviro.lhkec.zoldproject.other.bean.ShopEmployeeBean;
import com.velviro.shop_android_client_trunk.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import shopserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules of addresses, order tracking, reviews and merchant orders. */
public class TrackingRulesTest extends AppTest {

    /** Address form: blank name, blank phone, bad phone (any length), blank address stop the save. */
    @Test
    public void addressFormChecksNamePhoneAndAddress() {
        signIn();
        // No extras, so the form opens empty.
        ConsigneeEditActivity edit = start(ConsigneeEditActivity.class, null, null, null);
        // Each case holds name, phone, address and the expected toast. A ten-digit phone and an
        // eleven-digit one starting with 2 are both refused, and a whitespace-only address counts
        // as blank.
        String[][] cases = {
                {"", "", "", "请输入收货人姓名"},
                {"Wang Wu", "", "", "请输入收货人手机号"},
                {"Wang Wu", "1380013800", "3 River Road", "请输入正确的手机号码"},
                {"Wang Wu", "23800138000", "3 River Road", "请输入正确的手机号码"},
                {"Wang Wu", "13800138000", " ", "请输入详细地址"}};
        for (String[] c : cases) {
            fill(edit, c[0], c[1], c[2]);
            // The reset makes the check see only this save's toast, not one left from the previous
            // case.
            ShadowToast.reset();
            click(edit, "保存");
            idle();
            // The phone is the assertion message, so a failure names its case.
            assertEquals(c[1], c[3], ShadowToast.getTextOfLatestToast());
        }
        // No case saves, so the store still holds its 2 addresses.
        assertEquals(2, server.store().addresses.size());
    }

    /** Status moves: cancel unpaid (stock back), finish an unpaid appointment; a stale confirm or cancel is refused (code 2). */
    @Test
    public void cancelUnpaidFinishAppointmentAndRefusedConfirm() {
        signIn();
        // Order 3 is unpaid: it has no receive button and its steps stop before awaiting receipt.
        LogisticsProcessActivity unpaid = start(LogisticsProcessActivity.class, "OrderBean", order(3), null);
        assertFalse(hasText(unpaid, "确认收货"));
        assertTrue(reached(unpaid, "待处理") && !reached(unpaid, "待收货"));
        click(unpaid, "取消订单");
        waitFor(toastCall("取消订单成功"));
        // Cancelling sets status 3 and gives stock back, which brings goods 1001 to 52.
        assertEquals(3, (int) server.store().order(3).orderStatus);
        assertEquals(52, server.store().goods(1001).itemStocks);

        // Order 5 is an unpaid appointment. Confirm receipt is offered for it and moves it to
        // status 2.
        LogisticsProcessActivity appointment = start(LogisticsProcessActivity.class, "OrderBean", order(5), null);
        click(appointment, "确认收货");
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(toastCall("确认收货成功"));
        assertEquals(2, (int) server.store().order(5).orderStatus);

        // The screen holds order 4's old status while the store moves it to 3. The confirm is
        // refused with the changed-status toast, the dialog closes, the screen stays open and the
        // store keeps 3.
        LogisticsProcessActivity stale = start(LogisticsProcessActivity.class, "OrderBean", order(4), null);
        server.store().order(4).orderStatus = 3;
        click(stale, "确认收货");
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(toastCall("订单状态已变更，无法操作"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, (int) server.store().order(4).orderStatus);
        assertFalse(stale.isFinishing());

        // The bean says 0, but the store has order 3 cancelled from above. The cancel is refused,
        // and only the closed dialog and the open screen are checked.
        OrderBean cancelledOrder = order(3);
        cancelledOrder.setOrderStatus(0);
        LogisticsProcessActivity cancelled = start(LogisticsProcessActivity.class, "OrderBean", cancelledOrder, null);
        click(cancelled, "取消订单");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(cancelled.isFinishing());
    }

    /** Refund: reason required; a paid order moves to refunding and the tracking page shows it. */
    @Test
    public void refundNeedsReasonAndShowsRefunding() {
        signIn();
        LogisticsProcessActivity tracking = start(LogisticsProcessActivity.class, "OrderBean", order(2), null);
        click(tracking, "退款");
        ApplyReFundActivity refund = nextActivity(tracking, ApplyReFundActivity.class);
        click(refund, "提交申请");
        // Asserted without waiting, so the empty-reason check happens on the client before any
        // request.
        assertEquals("请填写退款原因", ShadowToast.getTextOfLatestToast());
        ((EditText) refund.findViewById(R.id.idEdit_reason)).setText("Wrong item");
        // With the store at status 3 the request is refused and the status is left unchanged.
        server.store().order(2).orderStatus = 3;
        click(refund, "提交申请");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, (int) server.store().order(2).orderStatus);
        // Back at status 1 the refund succeeds. The alert's negative button finishes both screens
        // and starts a new tracking screen.
        server.store().order(2).orderStatus = 1;
        click(refund, "提交申请");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(4, (int) server.store().order(2).orderStatus);
        assertEquals("Wrong item", server.store().order(2).refundReason);
        assertTrue(refund.isFinishing() && tracking.isFinishing());
        LogisticsProcessActivity refunding = nextActivity(refund, LogisticsProcessActivity.class);
        assertTrue(hasText(refunding, "退款申请中"));
        assertFalse(hasText(refunding, "确认收货"));
    }

    /** Review: only finished orders; stars and text required; a reused row shows its own item's state. */
    @Test
    public void reviewOnlyForFinishedOrdersWithStarsAndText() {
        signIn();
        // Adds 14 copies of the first line, with ids 20 to 33, so the list must scroll and its
        // rows get reused.
        for (long id = 20; id < 34; id++) {
            Store.OrderItem line = bean(server.store().order(1).items.get(0), Store.OrderItem.class);
            line.orderDetailId = id;
            line.itemName = "Line " + id;
            server.store().order(1).items.add(line);
        }
        // Order 2 is paid but not finished, so review is refused with a toast and nothing starts.
        OrderGoodsDetailActivity paid = start(OrderGoodsDetailActivity.class, "OrderBean", order(2), null);
        waitFor(hasTextCall(paid, "Milk 1L"));
        click(paid, "评价");
        assertEquals("订单完成后才能评价", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(paid).getNextStartedActivity());

        OrderGoodsDetailActivity finished = start(OrderGoodsDetailActivity.class, "OrderBean", order(1), null);
        waitFor(hasTextCall(finished, "Apple 1kg"));
        RecyclerView lines = finished.findViewById(R.id.id_recycler);
        // After scrolling to the bottom, each bound row must show reviewed only for Eggs x12. That
        // proves a reused row takes its own item's state.
        lines.scrollBy(0, 100000);
        for (int i = 0; i < lines.getChildCount(); i++) {
            View row = lines.getChildAt(i);
            String name = ((TextView) row.findViewById(R.id.id_itemName)).getText().toString();
            assertEquals(name, name.equals("Eggs x12") ? "已评价" : "评价",
                    ((TextView) row.findViewById(R.id.id_itemEvaluate)).getText().toString());
        }
        // Back at the top, the first review button is clicked again.
        lines.scrollBy(0, -100000);
        click(finished, "评价");
        OrderEvaluateActivity evaluate = nextActivity(finished, OrderEvaluateActivity.class);
        click(evaluate, "提交");
        assertEquals("请选择评分", ShadowToast.getTextOfLatestToast());
        ((RatingBar) evaluate.findViewById(R.id.stars_rb)).setRating(3);
        ((EditText) evaluate.findViewById(R.id.describe_edit)).setText("  ");
        click(evaluate, "提交");
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        // Neither refused submit adds a review, so the store still holds its one.
        assertEquals(1, server.store().reviews.size());
    }

    /** Shipping needs the deliver right, a stale one is refused (code 2); merchant list pages by 15 and stops at the last. */
    @Test
    public void shipNeedsDeliverRightAndMerchantListPagesBy15() {
        signIn();
        // The second permission record lacks the deliver right. A refusal alert shows and order 4
        // stays at status 1.
        LogisticsProcessActivity2 noRight = start(LogisticsProcessActivity2.class, "OrderBean", order(4),
                bean(server.store().permissions.get(1), ShopEmployeeBean.class));
        click(noRight, "确认发货");
        assertTrue(findText(dialogView(), "您没有该店铺的发货权限") != null);
        assertEquals(1, (int) server.store().order(4).orderStatus);

        // The first permission record may deliver.
        ShopEmployeeBean mayDeliver = bean(server.store().permissions.get(0), ShopEmployeeBean.class);
        LogisticsProcessActivity2 stale = start(LogisticsProcessActivity2.class, "OrderBean", order(2), mayDeliver);
        server.store().order(2).orderStatus = 3;
        click(stale, "确认发货");
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(toastCall("订单状态已变更，无法操作"));
        assertEquals(3, (int) server.store().order(2).orderStatus);

        // Adds 17 copies of order 2 with ids 10 to 26. The list's first page holds 15 rows, one
        // scroll loads up to 20 in all, and a further scroll starts no more loading.
        for (long id = 10; id < 27; id++) {
            Store.Order copy = new Gson().fromJson(new Gson().toJson(server.store().order(2)), Store.Order.class);
            copy.orderId = id;
            server.store().orders.add(copy);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderManageListActivity.class)
                .putExtra("ShopBean", bean(server.store().shop(101), ShopBean.class))
                .putExtra("ShopEmployeeBean", mayDeliver);
        OrderManageListActivity list = Robolectric.buildActivity(OrderManageListActivity.class, intent).setup().visible().get();
        opened(list);
        final RecyclerView rows = list.findViewById(R.id.id_recycler);
        waitFor(() -> rows.getAdapter().getItemCount() == 15);
        rows.scrollBy(0, 100000);
        waitFor(() -> rows.getAdapter().getItemCount() == 20);
        rows.scrollBy(0, 100000);
        assertFalse(((SmartRefreshLayout) list.findViewById(R.id.id_refreshLayout)).isLoading());
    }

    /**
     * Copies the store order as it is now, so later store changes do not reach the bean.
     */
    private OrderBean order(long id) {
        return bean(server.store().order(id), OrderBean.class);
    }

    /**
     * Serialises the record with Gson and reads it back as type, filling the fields whose JSON
     * names match. The result is a new object, which is what lets the stale-status cases differ
     * from the store.
     */
    static <T> T bean(Object record, Class<T> type) {
        return new Gson().fromJson(new Gson().toJson(record), type);
    }

    /**
     * Puts the bean under key only when key is given, and the employee under ShopEmployeeBean only
     * when not null. It builds, sets up and shows the activity, then registers it with opened.
     */
    static <T extends Activity> T start(Class<T> type, String key, Parcelable value, ShopEmployeeBean employee) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (key != null) {
            intent.putExtra(key, value);
        }
        if (employee != null) {
            intent.putExtra("ShopEmployeeBean", employee);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        opened(activity);
        return activity;
    }

    /**
     * The latest dialog's decor view, searched for alert texts.
     */
    private static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Finishes the activity through ActivityCollector rather than a back press.
     */
    static void back(Activity activity) {
        ActivityCollector.newInStance().finishActivity(activity);
    }

    /**
     * Fills all three fields every time, so each address case overwrites the one before.
     */
    static void fill(ConsigneeEditActivity edit, String name, String phone, String address) {
        ((EditText) edit.findViewById(R.id.id_editName)).setText(name);
        ((EditText) edit.findViewById(R.id.id_editPhone)).setText(phone);
        ((EditText) edit.findViewById(R.id.id_editDetailAddress)).setText(address);
    }

    /**
     * Waits until done finishes, then gives its result code and intent to to as the answer to the
     * request intent that started done.
     */
    static void returnResult(final Activity done, Activity to) {
        waitFor(() -> done.isFinishing());
        shadowOf(to).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /**
     * A step counts as reached when its label in the step view is drawn in white. The label must
     * be present there.
     */
    static boolean reached(Activity activity, String label) {
        return findText(activity.findViewById(R.id.step_view), label).getCurrentTextColor() == Color.WHITE;
    }

    /**
     * Clicks every entry of the latest AlertDialog's list whose String.valueOf equals the text.
     * getChildAt(i) takes the item index as the child position. idle lets the filter apply.
     */
    static void pick(String text) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        idle();
    }

}
