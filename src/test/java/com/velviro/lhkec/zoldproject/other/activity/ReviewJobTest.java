/*
 * Reviews the first item of a finished order from the orders tab, through tracking, goods detail
 * and the evaluate screen. It checks the stored review and that the goods detail drops the review
 * button once the evaluate result is passed back.
 */
package com.velviro.lhkec.zoldproject.other.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RatingBar;

import com.velviro.lhkec.R;
import com.velviro.shop_android_client_trunk.AppTest;
import com.velviro.shop_android_client_trunk.MainActivity;

import org.junit.Test;

import shopserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A finished order's item is reviewed with stars and text, then shows as reviewed. */
public class ReviewJobTest extends AppTest {

    @Test
    public void finishedOrderItemIsReviewed() {
        MainActivity main = signIn();
        click(main, "交易");
        waitFor(hasTextCall(main, "202405071100000005"));
        ((RecyclerView) main.findViewById(R.id.id_ordersList)).scrollToPosition(4);
        // Scrolling to position 4 binds the older order's row, and only then can its number be
        // found and clicked.
        waitFor(hasTextCall(main, "202405011030000001"));
        click(main, "202405011030000001");
        LogisticsProcessActivity tracking = nextActivity(main, LogisticsProcessActivity.class);
        // This order's steps reach the finished state, which is what lets its items be reviewed.
        assertTrue(TrackingRulesTest.reached(tracking, "已完成"));
        click(tracking, "商品明细");
        OrderGoodsDetailActivity goods = nextActivity(tracking, OrderGoodsDetailActivity.class);
        waitFor(hasTextCall(goods, "Apple 1kg"));

        click(goods, "评价");
        OrderEvaluateActivity evaluate = nextActivity(goods, OrderEvaluateActivity.class);
        // The commit button is hidden, but the submit label is still clicked by its text below.
        assertFalse(evaluate.findViewById(R.id.commit_btn).isShown());
        ((RatingBar) evaluate.findViewById(R.id.stars_rb)).setRating(4);
        ((EditText) evaluate.findViewById(R.id.describe_edit)).setText("Sweet apples");
        click(evaluate, "提交");
        waitFor(toastCall("评价成功"));
        // Index 1 because the store already holds one review. TrackingRulesTest asserts a size of
        // 1 when nothing is submitted.
        Store.Review review = server.store().reviews.get(1);
        assertEquals(1001L, (long) review.itemId);
        assertEquals(4, review.star);
        assertEquals("Sweet apples", review.description);

        // The evaluate screen's result goes to the goods detail by hand. After idle, the row shows
        // no review button and the store flags the line as reviewed.
        TrackingRulesTest.returnResult(evaluate, goods);
        idle();
        assertFalse(hasText(goods, "评价"));
        assertTrue(server.store().order(1).items.get(0).evalute);
    }
}
