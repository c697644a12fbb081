/*
 * Checks the home tab after sign-in against the test server's store: the banner page count, one
 * text from each kind of row, and that a goods name changed in the store appears after
 * pull-to-refresh.
 */
package com.velviro.lhkec.main.index;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.velviro.lhkec.R;
import com.velviro.lhkec.ui.refresh.CjySmartRefreshLayout;
import com.velviro.shop_android_client_trunk.AppTest;
import com.velviro.shop_android_client_trunk.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "w400dp-h4000dp")
public class HomeJobTest extends AppTest {

    /** Banners, 8 category cells, group-buy rows, shop banner and goods of the bound compound; pull to refresh. */
    @Test
    public void homeShowsTheBoundCompoundsRowsAndRefreshes() {
        MainActivity activity = signIn();
        waitFor(hasTextCall(activity, "* 品质优选 *"));
        ViewGroup banner = activity.findViewById(R.id.banner_recycler_item);
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        for (String text : new String[]{"Supermarket", "More", "拼团", "已拼89单", "推荐店铺", "Fresh Market", "1/4", "Petrol 92"}) {
            assertTrue(text, hasText(activity, text));
        }
        // Florist appears only in the full list opened by More, and Croissant only with another
        // compound bound.
        assertFalse(hasText(activity, "Florist"));
        assertFalse(hasText(activity, "Croissant"));
        // The new name can only appear if the refresh fetches the data again.
        server.store().goods.get(0).itemName = "Apple 2kg";
        ((CjySmartRefreshLayout) activity.findViewById(R.id.srl_index)).autoRefreshCjy();
        waitFor(hasTextCall(activity, "Apple 2kg"));
    }
}
