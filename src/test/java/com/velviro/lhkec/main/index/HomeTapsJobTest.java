/*
 * Taps each kind of home element and checks where it leads, through Robolectric's record of
 * started activities and through the delegate stack. tapPage turns a banner's ViewPager to one
 * page and clicks the child on screen. started waits for the next recorded activity start and
 * takes it off the record, so each tap's intent is read once and in order.
 */
package com.velviro.lhkec.main.index;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velviro.lhkec.R;
import com.velviro.lhkec.main.index.sortxz.SortTypeDelegate;
import com.velviro.lhkec.zoldproject.other.activity.GoodsListActivity;
import com.velviro.lhkec.zoldproject.other.activity.ShopListActivity;
import com.velviro.lhkec.zoldproject.other.bean.ShopBean;
import com.velviro.shop_android_client_trunk.AppTest;
import com.velviro.shop_android_client_trunk.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w400dp-h4000dp")
public class HomeTapsJobTest extends AppTest {

    /** Banner, category, "more", group-buy, shop banner and goods taps open their pages. */
    @Test
    public void homeTapsOpenTheirPages() {
        MainActivity activity = signIn();
        waitFor(hasTextCall(activity, "* 品质优选 *"));
        tapPage(activity, R.id.banner_recycler_item, 0);
        // The three banner pages lead to a web address, a shop and a goods item, told apart by the
        // intent's data or extras.
        assertEquals("https://www.example.com/spring-sale", started(activity).getDataString());
        tapPage(activity, R.id.banner_recycler_item, 1);
        assertEquals("Fresh Market", ((ShopBean) started(activity).getParcelableExtra("ShopBean")).getShopName());
        tapPage(activity, R.id.banner_recycler_item, 2);
        assertEquals("2001", started(activity).getStringExtra("GoodsId"));
        click(activity, "拼团");
        // Both group-buy elements only toast that the feature is not open yet.
        assertEquals("更多拼团暂未开放", ShadowToast.getTextOfLatestToast());
        click(activity, "已拼89单");
        assertEquals("拼团功能暂未开放", ShadowToast.getTextOfLatestToast());
        tapPage(activity, R.id.banner_recycler_itemShop, 1);
        // The second shop-banner page opens the goods list of that shop.
        waitFor(hasTextCall(nextActivity(activity, GoodsListActivity.class), "Oil Change"));
        View cell = null;
        // Keeps the last text view that reads Car Wash, then climbs to its nearest clickable
        // ancestor, since the click listener sits on the cell and not on the text.
        for (TextView text : texts(activity.findViewById(R.id.rv_index))) {
            cell = "Car Wash".contentEquals(text.getText()) ? text : cell;
        }
        while (!cell.isClickable()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        assertEquals("2001", started(activity).getStringExtra("GoodsId"));
        click(activity, "Fruit");
        waitFor(hasTextCall(nextActivity(activity, ShopListActivity.class), "Quick Car Care"));
        click(activity, "More");
        waitFor(hasTextCall(activity, "Florist"));
        // More opens the full category list as a delegate, and that list has no More cell.
        assertTrue(topDelegate(activity) instanceof SortTypeDelegate);
        assertFalse(hasText(activity, "More"));
        click(activity, "Florist");
        assertEquals(0, started(activity).getIntExtra("shopCategory", -1));
    }

    /**
     * Polls with peek, which leaves the record alone, then takes the intent with get, so the next
     * call sees only later starts.
     */
    private static Intent started(final Activity activity) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void tapPage(Activity activity, int bannerId, int page) {
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(bannerId)).getChildAt(0);
        pager.setCurrentItem(page, false);
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The page on screen is the child whose left edge equals the pager's scroll offset;
            // switching without smooth scroll and idling puts the offset exactly there.
            if (child.getLeft() == pager.getScrollX()) {
                child.performClick();
                idle();
                return;
            }
        }
        fail("no page " + page);
    }
}
