/*
 * Robolectric tests of rules that span tabs on the signed-in main screen: how often home data is
 * fetched and how its rows are rebuilt, when load-more ends, back handling on a tab, and how a
 * saved compound carries across sign-in. Each test first edits the test server's store or the
 * saved preferences as its case needs. It then signs in and polls with waitFor until the
 * asynchronous load shows. The helpers rows and requests reduce the adapter contents and the
 * request log to short values for the assertions.
 */
package com.velviro.lhkec.main;

import android.app.Instrumentation;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.velviro.lhkec.R;
import com.velviro.lhkec.common.config.SpKey;
import com.velviro.lhkec.main.index.IndexDataConverter;
import com.velviro.lhkec.main.index.bean.IndexDataViewBean;
import com.velviro.lhkec.main.index.bean.MainBannerBean;
import com.velviro.lhkec.main.personal.setting.SettingDelegate;
import com.velviro.lhkec.ui.recycler.MultipleFields;
import com.velviro.lhkec.ui.recycler.MultipleItemEntity;
import com.velviro.lhkec.ui.recycler.MultipleRecyclerAdapter;
import com.velviro.lhkec.ui.refresh.CjySmartRefreshLayout;
import com.velviro.shop_android_client_trunk.AppTest;
import com.velviro.shop_android_client_trunk.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The 4000dp tall screen lets the RecyclerView lay out every home row at once, so text searches
 * and findViewByPosition reach rows that a phone-sized screen would leave unbound.
 */
@Config(qualifiers = "w400dp-h4000dp")
public class TabRulesTest extends AppTest {

    /** RefreshHandler: one home request per load, and a refresh (with or without banners) rebuilds the rows once. */
    @Test
    public void homeRowsAreBuiltOnceAndNotDuplicatedOnRefresh() {
        final MainActivity activity = signIn();
        waitFor(hasTextCall(activity, "* 品质优选 *"));
        // Exactly one home request is expected for the first load; a second one would mean the
        // data is fetched twice.
        assertEquals(1, requests("queryIndexData"));
        assertEquals("1 8 1 6", rows(activity));
        // Clearing the banners before the refresh shows that rows are rebuilt, not appended. A
        // rebuild gives 0 8 1 6, while new rows added to the old ones would give 1 16 2 12.
        server.store().banners.clear();
        final CjySmartRefreshLayout layout = activity.findViewById(R.id.srl_index);
        layout.autoRefreshCjy();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for both the second request and the end of the refresh, so the rows are
                // counted only after the new data is in.
                return requests("queryIndexData") == 2 && !layout.isRefreshingCjy();
            }
        });
        assertEquals("0 8 1 6", rows(activity));
    }

    /** RefreshHandler: fewer than eight types give fewer cells; after a refresh home and orders can load more, which then ends. */
    @Test
    public void fewerTypesGiveFewerCellsAndLoadMoreEnds() {
        // Keeps only the first five shop types, so the grid should show five category cells
        // instead of eight.
        server.store().shopTypes.subList(5, server.store().shopTypes.size()).clear();
        final MainActivity activity = signIn();
        waitFor(hasTextCall(activity, "* 品质优选 *"));
        assertEquals("1 5 1 6", rows(activity));
        final CjySmartRefreshLayout home = activity.findViewById(R.id.srl_index);
        pullUp(home);
        // Load-more must start on the pull and then end by itself.
        assertTrue(home.isLoading());
        waitFor(() -> !home.isLoading());
        // Once load-more has ended, a new refresh must still be accepted.
        assertTrue(home.autoRefreshCjy());

        click(activity, "交易");
        final CjySmartRefreshLayout orders = activity.findViewById(R.id.srl_order);
        waitFor(hasTextCall(activity, "202405071100000005"));
        // The orders list is refreshed first, so the load-more below runs after a refresh.
        orders.autoRefresh();
        waitFor(() -> !orders.isRefreshing());
        pullUp(orders);
        assertTrue(orders.isLoading());
        waitFor(() -> !orders.isLoading());
    }

    /** A user with no compound: the failed home load leaves load-more ending at once; Me and the profile show the user. */
    @Test
    public void userWithoutCompoundKeepsTabsAndProfile() {
        // The compounds are emptied before launch, so the sign-in below runs for a user bound to
        // none.
        server.store().compounds.clear();
        MainActivity activity = launch(SEED_DEVICE);
        click(activity, "登录");
        waitFor(hasTextCall(activity, "我的"));
        final CjySmartRefreshLayout home = activity.findViewById(R.id.srl_index);
        // Waits for the first load to stop refreshing before pulling up.
        waitFor(() -> !home.isRefreshingCjy());
        pullUp(home);
        assertTrue(home.isLoading());
        waitFor(() -> !home.isLoading());
        click(activity, "我的");
        assertTrue(hasText(activity, "Li Lei"));
        activity.findViewById(R.id.img_user_avatar).performClick();
        idle();
        assertTrue(hasText(activity, "个人信息") && hasText(activity, "13800138000"));
    }

    /** Banner rows: each row keeps its own images, and new banner data reaches the banner shown. */
    @Test
    public void bannerRowsKeepTheirOwnImagesAndTakeNewOnes() {
        MainActivity activity = signIn();
        waitFor(hasTextCall(activity, "* 品质优选 *"));
        // Two banner rows with two pictures and one picture. The converter must give each entity
        // its own list, neither shared nor merged.
        List<MultipleItemEntity> entities = new IndexDataConverter()
                .setData(Arrays.asList(bannerRow("a", "b"), bannerRow("c"))).convert();
        assertEquals(Arrays.asList("a", "b"), entities.get(0).getField(MultipleFields.BANNERS));
        assertEquals(Arrays.asList("c"), entities.get(1).getField(MultipleFields.BANNERS));
        RecyclerView list = activity.findViewById(R.id.rv_index);
        ((MultipleRecyclerAdapter) list.getAdapter()).refresh(entities);
        idle();
        ViewGroup banner = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.banner_recycler_item);
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
    }

    /**
     * Builds one banner row from picture strings through Gson, as server JSON would arrive. Item
     * type 4 is the type that rows counts as a banner row.
     */
    private static IndexDataViewBean bannerRow(String... pictures) {
        List<MainBannerBean> banners = new ArrayList<>();
        for (String picture : pictures) {
            banners.add(new Gson().fromJson("{\"bid\":\"1\",\"picUrl\":\"" + picture + "\"}", MainBannerBean.class));
        }
        IndexDataViewBean row = new IndexDataViewBean();
        row.setItemType(4);
        row.setSpanSize(4);
        row.setBanners(banners);
        return row;
    }

    /** BottomItemDelegate: a page on top pops first; on a tab back toasts, only a second back within 2 s exits, and exit closes cleanly. */
    @Test
    public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
        MainActivity activity = signIn();
        click(activity, "我的");
        activity.findViewById(R.id.setting).performClick();
        idle();
        assertTrue(topDelegate(activity) instanceof SettingDelegate);
        // Counts toasts from this point on, since earlier screens may already have shown some.
        int toasts = ShadowToast.shownToastCount();
        activity.onBackPressed();
        idle();
        assertTrue(topDelegate(activity) instanceof EcBottomDelegate);
        // The first back on a tab only toasts. Sleeping 2.1 s puts the next back outside the 2 s
        // window, so that back toasts again instead of exiting, which makes two toasts.
        activity.onBackPressed();
        Thread.sleep(2100);
        activity.onBackPressed();
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("双击退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // This back comes within 2 s of the previous one, so the activity finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Drives pause, stop and destroy by hand, so any error while the finished activity shuts
        // down fails the test.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnStop(activity);
        instrumentation.callActivityOnDestroy(activity);
    }

    /** Compound binding: a saved compound survives sign-in and picks the home data; a stale one falls back to the first. */
    @Test
    public void savedCompoundSurvivesSignInAndDrivesHome() {
        // Preselects compound index 1, whose home data shows Croissant but not Car Wash.
        SPUtils.getInstance().put(SpKey.JKEY_CURRENT_BINDCOMPOUNDS.name(), 1);
        MainActivity activity = signIn();
        waitFor(hasTextCall(activity, "Croissant"));
        assertFalse(hasText(activity, "Car Wash"));
        // Index 5 is a stale choice, so sign-in falls back to index 0, whose home shows Car Wash,
        // and saves 0.
        SPUtils.getInstance().put(SpKey.JKEY_CURRENT_BINDCOMPOUNDS.name(), 5);
        activity = signIn();
        waitFor(hasTextCall(activity, "Car Wash"));
        assertEquals(0, SPUtils.getInstance().getInt(SpKey.JKEY_CURRENT_BINDCOMPOUNDS.name(), -1));
    }

    private static int requests(String call) {
        // The trailing space after the path keeps a call whose name merely begins with this one
        // from being counted.
        return logged("--> POST", "/" + call + " ");
    }

    /** Counts of banner rows, category cells, shop banners and goods cells. */
    private static String rows(MainActivity activity) {
        // The array is indexed by item type, so any type of 13 or more would throw; only four of
        // the counts are reported.
        int[] counts = new int[13];
        RecyclerView list = activity.findViewById(R.id.rv_index);
        for (MultipleItemEntity entity : ((MultipleRecyclerAdapter) list.getAdapter()).getData()) {
            counts[entity.getItemType()]++;
        }
        return counts[4] + " " + counts[7] + " " + counts[11] + " " + counts[12];
    }
}
