/*
 * Opens the detail page of one goods item and its review list. A review added to the store first,
 * with a one-character name, checks how names are masked, while a review already in the store
 * checks the masking of a longer name and the star score.
 */
package com.velviro.lhkec.zoldproject.other.activity;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.velviro.lhkec.R;
import com.velviro.shop_android_client_trunk.AppTest;

import org.junit.Test;

import shopserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsDetailJobTest extends AppTest {

    /** The goods' description page; its reviews with masked names and stars. */
    @Test
    public void descriptionAndMaskedReviews() {
        Store.Review review = new Store.Review();
        review.itemId = 1003L;
        // A single-character name is expected to show as that character followed by one asterisk.
        review.userName = "王";
        review.star = 5;
        review.description = "Good.";
        server.store().reviews.add(review);
        GoodsListActivity goods = ShopListJobTest.openGoods(signIn());
        click(goods, "Eggs x12");
        GoodsDetailActivity detail = nextActivity(goods, GoodsDetailActivity.class);
        assertTrue(hasText(detail, "商品详情"));
        // The page is the first child of the container; its HTML is loaded with a base URL, so the
        // shadow's last call holds the description.
        WebView page = (WebView) ((ViewGroup) detail.findViewById(R.id.goodsDetail_webView_ll)).getChildAt(0);
        assertEquals("<p>Eggs x12, fresh every day.</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);

        click(detail, "评价");
        GoodsEvaluateListActivity reviews = nextActivity(detail, GoodsEvaluateListActivity.class);
        // The reviews load from the server, so the test waits for the masked name of the stored
        // review before checking the rest.
        waitFor(hasTextCall(reviews, "L**i"));
        assertTrue(hasText(reviews, "4.0"));
        assertTrue(hasText(reviews, "Fresh and well packed."));
        assertTrue(hasText(reviews, "王*"));
        assertTrue(hasText(reviews, "5.0"));
    }
}
