/*
 * Checks the compound's shop list: which shops are listed, manage opens the order management list
 * only with inquiry permission, and tapping a row opens its goods. It also gives openShops and
 * openGoods to other tests that start from the main screen.
 */
package com.velviro.lhkec.zoldproject.other.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.velviro.lhkec.R;
import com.velviro.lhkec.zoldproject.other.bean.ShopBean;
import com.velviro.shop_android_client_trunk.AppTest;
import com.velviro.shop_android_client_trunk.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopListJobTest extends AppTest {

    /** The compound's shops; manage needs inquiry permission; a row opens its goods. */
    @Test
    public void shopsManageByPermissionAndOpenGoods() {
        // Clears can_inquiry on the second permission record. The test then expects manage on
        // Quick Car Care to be refused while Fresh Market still opens.
        server.store().permissions.get(1).can_inquiry = 0;
        ShopListActivity shops = openShops(signIn());
        assertTrue(hasText(shops, "Quick Car Care"));
        // Shops outside the compound are not listed.
        assertFalse(hasText(shops, "Maple Bakery"));
        assertFalse(hasText(shops, "Clean Laundry"));

        manage(shops, "Fresh Market");
        // Manage starts the order management list with shop 101 in the ShopBean extra.
        Intent intent = shadowOf(shops).getNextStartedActivity();
        assertEquals(OrderManageListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(101L, ((ShopBean) intent.getParcelableExtra("ShopBean")).getShopId().longValue());

        manage(shops, "Quick Car Care");
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertNotNull(findText(alert.getWindow().getDecorView(), "您没有查看该店铺订单的权限"));
        // A refusal shows an alert and starts no activity.
        assertNull(shadowOf(shops).getNextStartedActivity());

        click(shops, "Fresh Market");
        GoodsListActivity goods = nextActivity(shops, GoodsListActivity.class);
        waitFor(hasTextCall(goods, "Apple 1kg"));
    }

    /**
     * Waits for each screen's text before clicking on it, so the lists have loaded.
     */
    static ShopListActivity openShops(MainActivity main) {
        waitFor(hasTextCall(main, "Supermarket"));
        click(main, "Supermarket");
        ShopListActivity shops = nextActivity(main, ShopListActivity.class);
        waitFor(hasTextCall(shops, "Fresh Market"));
        return shops;
    }

    /**
     * Goes through openShops, then into Fresh Market's goods list, and waits for its first goods.
     */
    static GoodsListActivity openGoods(MainActivity main) {
        ShopListActivity shops = openShops(main);
        click(shops, "Fresh Market");
        GoodsListActivity goods = nextActivity(shops, GoodsListActivity.class);
        waitFor(hasTextCall(goods, "Apple 1kg"));
        return goods;
    }

    /**
     * The manage link is looked up in the direct parent of the shop name's view, so both must sit
     * in one layout. idle lets the click's dialog or start take effect.
     */
    private static void manage(ShopListActivity shops, String shopName) {
        View row = (View) findText(shops.getWindow().getDecorView(), shopName).getParent();
        row.findViewById(R.id.idTv_managerShop).performClick();
        idle();
    }
}
