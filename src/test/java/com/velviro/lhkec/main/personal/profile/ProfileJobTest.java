/*
 * Opens the profile from the avatar on the Me tab and checks its rows. It then picks another
 * compound in the compound list and checks three things: the choice is saved, the bound label
 * moves to it, and the Me header shows it after two backs.
 */
package com.velviro.lhkec.main.personal.profile;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.velviro.lhkec.R;
import com.velviro.lhkec.common.config.SpKey;
import com.velviro.shop_android_client_trunk.AppTest;
import com.velviro.shop_android_client_trunk.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ProfileJobTest extends AppTest {

    /** Profile rows; choosing another compound saves it, moves the label and changes the Me header. */
    @Test
    public void profileRowsAndCompoundChoice() {
        MainActivity activity = signIn();
        click(activity, "我的");
        activity.findViewById(R.id.img_user_avatar).performClick();
        idle();
        for (String text : new String[]{"个人信息", "Li Lei", "13800138000", "Sunrise Garden", "8 Lake Street", "Sunrise Property", "1 Park Road"}) {
            assertTrue(text, hasText(activity, text));
        }
        click(activity, "当前小区");
        assertEquals("已绑定", label(activity, "Sunrise Garden"));
        click(activity, "Maple Court");
        // Maple Court is at index 1 in the list, and that index is the value saved.
        assertEquals(1, SPUtils.getInstance().getInt(SpKey.JKEY_CURRENT_BINDCOMPOUNDS.name(), -1));
        assertEquals("已绑定", label(activity, "Maple Court"));
        assertEquals("绑定", label(activity, "Sunrise Garden"));
        activity.onBackPressed();
        idle();
        // The two backs close the compound list and then the profile, returning to the Me tab.
        activity.onBackPressed();
        idle();
        assertEquals("Maple Court", ((TextView) activity.findViewById(R.id.tvCompoundsName)).getText().toString());
    }

    /**
     * Climbs from the compound's text to its clickable row, then reads that row's bind label.
     */
    private static String label(MainActivity activity, String compound) {
        View row = findText(activity.getWindow().getDecorView(), compound);
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        return String.valueOf(((TextView) row.findViewById(R.id.isbind_tv)).getText());
    }
}
