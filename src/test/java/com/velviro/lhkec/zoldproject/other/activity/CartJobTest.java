/*
 * Checks the shop cart on the goods list: the +/- circles of a CjyAnimaShopButton respect stock, a
 * FakeAddImageView flies on add and is removed later, and the cart dialog changes the same counts
 * and totals shown on the list. The static helpers label, button and tap are shared with
 * GoodsRulesTest; tap builds raw touch events at the circle centres, because the button has no
 * separate views to click.
 */
package com.velviro.lhkec.zoldproject.other.activity;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velviro.lhkec.R;
import com.velviro.lhkec.zoldproject.other.wiget.CjyAnimaShopButton;
import com.velviro.lhkec.zoldproject.other.wiget.FakeAddImageView;
import com.velviro.lhkec.zoldproject.other.wiget.ShopCartDialog;
import com.velviro.shop_android_client_trunk.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CartJobTest extends AppTest {

    /** +/- within stock with a flying dot and totals; the cart dialog edits the same cart. */
    @Test
    public void addWithinStockFlyDotAndEditInDialog() {
        GoodsListActivity goods = ShopListJobTest.openGoods(signIn());
        ViewGroup main = goods.findViewById(R.id.mainLayout);
        // Adding puts a FakeAddImageView as the last child of the main layout; two seconds of
        // looper time later it is gone.
        tap(goods, "Milk 1L", true);
        assertTrue(main.getChildAt(main.getChildCount() - 1) instanceof FakeAddImageView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(!(main.getChildAt(main.getChildCount() - 1) instanceof FakeAddImageView));
        tap(goods, "Milk 1L", true);
        tap(goods, "Milk 1L", true);
        // Milk has stock for two, so the third tap shows the out-of-stock toast and the count
        // stays at 2.
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals(2, button(goods, "Milk 1L").getCount());
        // Two at 6.50 each gives the total of 13.00.
        assertEquals("¥13.00", label(goods, R.id.shopping_cart_total_tv));
        assertEquals("2", label(goods, R.id.shopping_cart_total_num));

        pause();
        goods.findViewById(R.id.shopping_cart_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShopCartDialog && dialog.isShowing());
        ShadowToast.reset();
        dialog.findViewById(R.id.app_shopcart_item_add).performClick();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        // Subtracting in the dialog leaves 1 and 6.50, and after dismiss the list shows the same
        // count and total.
        dialog.findViewById(R.id.app_shopcart_item_sub).performClick();
        assertEquals("1", ((TextView) dialog.findViewById(R.id.app_shopcart_item_count)).getText().toString());
        assertEquals("¥6.50", ((TextView) dialog.findViewById(R.id.app_shopcart_total)).getText().toString());
        dialog.dismiss();
        idle();
        assertEquals("1", label(goods, R.id.shopping_cart_total_num));
        assertEquals("¥6.50", label(goods, R.id.shopping_cart_total_tv));
        assertEquals(1, button(goods, "Milk 1L").getCount());
    }

    /**
     * Returns null for a hidden label, so an empty cart can be checked with assertNull.
     */
    static String label(GoodsListActivity goods, int id) {
        TextView view = goods.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    /**
     * Climbs from the text view holding the name up to the direct child of the RecyclerView, which
     * is the row; the name has to sit inside such a row.
     */
    static CjyAnimaShopButton button(GoodsListActivity goods, String name) {
        View row = findText(goods.getWindow().getDecorView(), name);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.btnEle);
    }

    /** Taps the row's "+" (or "-") circle. */
    static void tap(GoodsListActivity goods, String name, boolean plus) {
        CjyAnimaShopButton button = button(goods, name);
        float r = button.getRadius();
        float x = button.getPaddingLeft() + (plus ? 3 * r + button.getGapBetweenCircle() : r);
        float y = button.getPaddingTop() + r;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make one tap.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }
}
