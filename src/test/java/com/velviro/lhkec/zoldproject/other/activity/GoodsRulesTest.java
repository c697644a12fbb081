package com.velviro.lhkec.zoldproject.other.activity;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velviro.lhkec.R;
import com.velviro.shop_android_client_trunk.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.Store;

import static com.velviro.lhkec.zoldproject.other.activity.CartJobTest.button;
import static com.velviro.lhkec.zoldproject.other.activity.CartJobTest.label;
import static com.velviro.lhkec.zoldproject.other.activity.GoodsListJobTest.rows;
import static com.velviro.lhkec.zoldproject.other.activity.GoodsListJobTest.rowsCall;
import static com.velviro.lhkec.zoldproject.other.activity.GoodsListJobTest.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsRulesTest extends AppTest {

    /** Paging: pages from the server's count; load more stops at the last page until a refresh. */
    @Test
    public void loadMoreStopsAtLastPageAndRefreshReopensIt() {
        for (int i = 0; i < 15; i++) {
            Store.Goods extra = new Store.Goods();
            extra.shopId = 101L;
            extra.itemId = 1100L + i;
            extra.itemName = "Extra " + i;
            extra.newItemPrice = "1.00";
            server.store().goods.add(extra);
        }
        GoodsListActivity goods = ShopListJobTest.openGoods(signIn());
        SmartRefreshLayout layout = (SmartRefreshLayout) goods.findViewById(R.id.id_refreshLayout);
        assertTrue(scrollToEnd(goods, layout));
        waitFor(rowsCall(goods, 30));
        assertTrue(scrollToEnd(goods, layout));
        waitFor(rowsCall(goods, 31));
        assertFalse(scrollToEnd(goods, layout));
        assertEquals(31, rows(goods));

        layout.autoRefresh();
        waitFor(rowsCall(goods, 15));
        assertTrue(scrollToEnd(goods, layout));
        waitFor(rowsCall(goods, 30));
    }

    /** Cart: totals and count follow +/-, a goods out of stock takes none, lines outlive a refresh, the dialog clears all. */
    @Test
    public void cartTotalsStockAndClear() {
        server.store().goods(1003L).itemStocks = 0;
        GoodsListActivity goods = ShopListJobTest.openGoods(signIn());
        CartJobTest.tap(goods, "Apple 1kg", true);
        CartJobTest.tap(goods, "Apple 1kg", true);
        CartJobTest.tap(goods, "Apple 1kg", true);
        CartJobTest.tap(goods, "Milk 1L", true);
        CartJobTest.tap(goods, "Eggs x12", true);
        assertEquals(0, button(goods, "Eggs x12").getCount());
        assertEquals("¥36.20", label(goods, R.id.shopping_cart_total_tv));
        assertEquals("4", label(goods, R.id.shopping_cart_total_num));
        final SmartRefreshLayout layout = (SmartRefreshLayout) goods.findViewById(R.id.id_refreshLayout);
        layout.autoRefresh();
        waitFor(() -> !layout.isRefreshing());
        assertEquals(3, button(goods, "Apple 1kg").getCount());
        assertEquals(1, button(goods, "Milk 1L").getCount());
        CartJobTest.tap(goods, "Milk 1L", false);
        CartJobTest.tap(goods, "Apple 1kg", false);
        assertEquals("¥19.80", label(goods, R.id.shopping_cart_total_tv));
        assertEquals("2", label(goods, R.id.shopping_cart_total_num));

        pause();
        goods.findViewById(R.id.shopping_cart_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.app_shopcart_clear).performClick();
        idle();
        assertNull(label(goods, R.id.shopping_cart_total_tv));
        assertNull(label(goods, R.id.shopping_cart_total_num));
        assertEquals(0, button(goods, "Apple 1kg").getCount());
        pause();
        goods.findViewById(R.id.shopping_cart_layout).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Search: blank asks for a name, none empties the list, a goods without description toasts. */
    @Test
    public void searchBlankNoneAndNoDescription() {
        GoodsListActivity goods = ShopListJobTest.openGoods(signIn());
        search(goods, "  ");
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
        assertEquals(15, rows(goods));

        EditText input = (EditText) goods.findViewById(R.id.idEdit_inputText);
        input.setText("zzz");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(rowsCall(goods, 0));

        search(goods, "bread");
        waitFor(rowsCall(goods, 1));
        click(goods, "Bread");
        assertEquals("暂无商品详情", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(goods).getNextStartedActivity());
    }

    /** Scrolls the list to its end; true when that started a load more. */
    private static boolean scrollToEnd(GoodsListActivity goods, SmartRefreshLayout layout) {
        idle();
        ((RecyclerView) goods.findViewById(R.id.id_recycler)).scrollBy(0, 100000);
        return layout.isLoading();
    }
}
