/*
 * Tests the edge rules of the goods list: paging ends at the last page until a refresh, cart
 * totals and stock survive a refresh and the dialog clears them, blank and empty searches, reviews
 * loaded only once, a shop category with no order screen, and a failed shop lookup. Each test
 * signs in, opens the list through the shared helpers and changes the server store before or
 * during the flow.
 */
package com.velviro.lhkec.zoldproject.other.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velviro.lhkec.R;
import com.velviro.shop_android_client_trunk.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
        // Fifteen extra goods in shop 101 make 31 in all, so the pages hold 15, 15 and 1 rows.
        for (int i = 0; i < 15; i++) {
            Store.Goods extra = new Store.Goods();
            extra.shopId = 101L;
            extra.itemId = 1100L + i;
            extra.itemName = "Extra " + i;
            extra.newItemPrice = "1.00";
            server.store().goods.add(extra);
        }
        GoodsListActivity goods = ShopListJobTest.openGoods(signIn());
        SmartRefreshLayout layout = goods.findViewById(R.id.id_refreshLayout);
        assertTrue(scrollToEnd(goods, layout));
        waitFor(rowsCall(goods, 30));
        assertTrue(scrollToEnd(goods, layout));
        waitFor(rowsCall(goods, 31));
        // At 31 rows the last page is loaded, so scrolling to the end starts no load.
        assertFalse(scrollToEnd(goods, layout));
        assertEquals(31, rows(goods));

        // A refresh goes back to the first page of 15, and load-more works again.
        layout.autoRefresh();
        waitFor(rowsCall(goods, 15));
        assertTrue(scrollToEnd(goods, layout));
        waitFor(rowsCall(goods, 30));
    }

    /** Cart: totals and count follow +/-, a goods out of stock takes none, lines outlive a refresh, the dialog clears all. */
    @Test
    public void cartTotalsStockAndClear() {
        // Eggs get no stock, so tapping + on them adds nothing.
        server.store().goods(1003L).itemStocks = 0;
        GoodsListActivity goods = ShopListJobTest.openGoods(signIn());
        CartJobTest.tap(goods, "Apple 1kg", true);
        CartJobTest.tap(goods, "Apple 1kg", true);
        CartJobTest.tap(goods, "Apple 1kg", true);
        CartJobTest.tap(goods, "Milk 1L", true);
        CartJobTest.tap(goods, "Eggs x12", true);
        assertEquals(0, button(goods, "Eggs x12").getCount());
        // Three apples and one milk: 6.50 for the milk leaves 29.70, or 9.90 per apple, with 4
        // items.
        assertEquals("¥36.20", label(goods, R.id.shopping_cart_total_tv));
        assertEquals("4", label(goods, R.id.shopping_cart_total_num));
        final SmartRefreshLayout layout = goods.findViewById(R.id.id_refreshLayout);
        // The counts in the cart are kept through a refresh.
        layout.autoRefresh();
        waitFor(() -> !layout.isRefreshing());
        assertEquals(3, button(goods, "Apple 1kg").getCount());
        assertEquals(1, button(goods, "Milk 1L").getCount());
        CartJobTest.tap(goods, "Milk 1L", false);
        CartJobTest.tap(goods, "Apple 1kg", false);
        // One apple and one milk less leaves two apples, 2 × 9.90 = 19.80.
        assertEquals("¥19.80", label(goods, R.id.shopping_cart_total_tv));
        assertEquals("2", label(goods, R.id.shopping_cart_total_num));

        pause();
        goods.findViewById(R.id.shopping_cart_layout).performClick();
        // Clearing from the dialog hides both labels and sets the row count to 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.app_shopcart_clear).performClick();
        idle();
        assertNull(label(goods, R.id.shopping_cart_total_tv));
        assertNull(label(goods, R.id.shopping_cart_total_num));
        assertEquals(0, button(goods, "Apple 1kg").getCount());
        pause();
        goods.findViewById(R.id.shopping_cart_layout).performClick();
        // With an empty cart, tapping the cart again shows no dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Search: blank asks for a name, none empties the list, a goods without description toasts. */
    @Test
    public void searchBlankNoneAndNoDescription() {
        GoodsListActivity goods = ShopListJobTest.openGoods(signIn());
        // Spaces only count as blank: the toast asks for a name and the 15 rows stay.
        search(goods, "  ");
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
        assertEquals(15, rows(goods));

        EditText input = goods.findViewById(R.id.idEdit_inputText);
        input.setText("zzz");
        // The keyboard search action runs the same search as the icon; no match gives an empty
        // list.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(rowsCall(goods, 0));

        search(goods, "bread");
        waitFor(rowsCall(goods, 1));
        click(goods, "Bread");
        // Bread has no description, so tapping it toasts and starts no activity.
        assertEquals("暂无商品详情", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(goods).getNextStartedActivity());
    }

    /** Reviews: a load-more shows each review once, an empty name shows; closing the detail page leaves the app running. */
    @Test
    public void reviewsShowOnceAndDetailPageCloses() {
        // Twenty reviews are added to the one already stored for 1003, giving 21; the last has an
        // empty name.
        for (int i = 0; i < 20; i++) {
            Store.Review review = new Store.Review();
            review.itemId = 1003L;
            review.userName = i == 19 ? "" : "Wang";
            review.star = 4;
            review.description = "Review " + i;
            server.store().reviews.add(review);
        }
        GoodsListActivity goods = ShopListJobTest.openGoods(signIn());
        click(goods, "Eggs x12");
        // The detail screen is built from the started intent to get a controller, so it can be
        // destroyed at the end.
        ActivityController<GoodsDetailActivity> detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                shadowOf(goods).getNextStartedActivity()).setup().visible();
        click(detail.get(), "评价");
        GoodsEvaluateListActivity reviews = nextActivity(detail.get(), GoodsEvaluateListActivity.class);
        final RecyclerView list = reviews.findViewById(R.id.id_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        assertTrue(hasText(reviews, "Review 19"));
        final SmartRefreshLayout layout = reviews.findViewById(R.id.id_refreshLayout);
        // Scrolling to the end starts a load-more, and the count is still 21 afterwards, so no
        // review was added twice.
        list.scrollBy(0, 100000);
        assertTrue(layout.isLoading());
        waitFor(() -> !layout.isLoading());
        assertEquals(21, list.getAdapter().getItemCount());
        // Destroying the detail screen with the review list still open is checked only by the
        // destroyed flag.
        detail.pause().stop().destroy();
        assertTrue(detail.get().isDestroyed());
    }

    /** Buying: a shop category without an order screen starts nothing. */
    @Test
    public void buyInCategoryWithoutOrderScreenStartsNothing() {
        signIn();
        // Category 1 has no order screen, so buy now starts nothing.
        server.store().shop(101).shopCategory = 1;
        GoodsListActivity goods = PayRulesTest.goodsList(server, 101, "Apple 1kg");
        PayRulesTest.add(goods, "Apple 1kg", 1);
        click(goods, "立即购买");
        assertNull(shadowOf(goods).getNextStartedActivity());
    }

    /** One goods by id: a failed shop lookup ends the refresh, and the next pull asks for that goods again. */
    @Test
    public void failedShopLookupEndsRefreshAndPullAsksAgain() {
        signIn();
        Intent byId = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("GoodsId", "1003");
        // Answers are counted before the screen opens so the wait below sees the goods request
        // answered.
        int answered = answers();
        final GoodsListActivity one;
        synchronized (server.store()) {
            // The server holds the goods request until the screen is up, so its reply waits on
            // the main looper.
            one = opened(Robolectric.buildActivity(GoodsListActivity.class, byId).setup().visible().get());
            idle();
        }
        awaitAnswerAfter(answered);
        Store.Shop shop = server.store().shop(101);
        // The shop is removed only after the goods answer, so the next shop lookup fails, the
        // refresh ends with the error toast and the one row stays.
        server.store().shops.remove(shop);
        final SmartRefreshLayout layout = one.findViewById(R.id.id_refreshLayout);
        waitFor(() -> !layout.isRefreshing());
        assertEquals("请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(one));
        // With the shop back, a pull loads again, and a search afterwards finds milk.
        server.store().shops.add(shop);
        layout.autoRefresh();
        waitFor(() -> !layout.isRefreshing());
        search(one, "Milk");
        waitFor(hasTextCall(one, "Milk 1L"));
    }

    /** Scrolls the list to its end; true when that started a load more. */
    private static boolean scrollToEnd(GoodsListActivity goods, SmartRefreshLayout layout) {
        idle();
        ((RecyclerView) goods.findViewById(R.id.id_recycler)).scrollBy(0, 100000);
        return layout.isLoading();
    }
}
