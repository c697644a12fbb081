/*
 * Covers the goods list: the first page and one load-more, search by name, a barcode scan whose
 * text feeds the search, and opening the list for one goods item by id. The static helpers rows,
 * rowsCall, loadMore and search are shared with GoodsRulesTest.
 */
package com.velviro.lhkec.zoldproject.other.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.velviro.lhkec.R;
import com.velviro.lhkec.zoldproject.base.ScanCodeActivity;
import com.velviro.shop_android_client_trunk.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsListJobTest extends AppTest {

    /** Goods paged, load more, search by name, one goods by id, scan feeds the search. */
    @Test
    public void pagedGoodsSearchByNameByIdAndScan() {
        GoodsListActivity goods = ShopListJobTest.openGoods(signIn());
        // The first page holds 15 rows and a load-more adds the one left, giving 16.
        assertEquals(15, rows(goods));
        loadMore(goods);
        waitFor(rowsCall(goods, 16));

        search(goods, "milk");
        waitFor(rowsCall(goods, 1));
        assertTrue(hasText(goods, "Milk 1L"));

        pause();
        goods.findViewById(R.id.btn_nav_right).performClick();
        ScanCodeActivity scan = nextActivity(goods, ScanCodeActivity.class);
        // The request intent is kept so the scan result can be handed back to the goods list by
        // hand.
        Intent request = shadowOf(goods).getNextStartedActivityForResult().intent;
        ((ZXingView) scan.findViewById(R.id.zxingview)).deliverResult("G1003");
        assertTrue(scan.isFinishing());
        shadowOf(goods).receiveResult(request, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        waitFor(hasTextCall(goods, "Eggs x12"));
        assertEquals(1, rows(goods));

        // A GoodsId extra opens the list with only that goods item.
        Intent byId = new Intent(goods, GoodsListActivity.class).putExtra("GoodsId", "1016");
        GoodsListActivity one = Robolectric.buildActivity(GoodsListActivity.class, byId).setup().visible().get();
        waitFor(hasTextCall(one, "Coffee Beans"));
        assertEquals(1, rows(one));
    }

    /**
     * Counts adapter items, not the views on screen.
     */
    static int rows(GoodsListActivity goods) {
        return ((RecyclerView) goods.findViewById(R.id.id_recycler)).getAdapter().getItemCount();
    }

    /**
     * Wraps rows in a condition for waitFor.
     */
    static Callable<Boolean> rowsCall(final GoodsListActivity goods, final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(goods) == count;
            }
        };
    }

    /**
     * A very large scroll reaches the end of any list here, and idling then runs the load it
     * triggers.
     */
    static void loadMore(GoodsListActivity goods) {
        ((RecyclerView) goods.findViewById(R.id.id_recycler)).scrollBy(0, 100000);
        idle();
    }

    /**
     * Sets the text and taps the search icon, then idles so the click is handled.
     */
    static void search(GoodsListActivity goods, String text) {
        pause();
        ((EditText) goods.findViewById(R.id.idEdit_inputText)).setText(text);
        goods.findViewById(R.id.idImg_search).performClick();
        idle();
    }

}
