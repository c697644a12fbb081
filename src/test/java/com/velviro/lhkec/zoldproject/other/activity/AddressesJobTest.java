/*
 * Walks the address book from the Me tab: opening the list, adding an address, editing one,
 * deleting one after the confirm dialog, and picking one as the current consignee. Edit screens
 * hand their result back to the list through TrackingRulesTest.returnResult, and each step is
 * checked both on screen and in the server store.
 */
package com.velviro.lhkec.zoldproject.other.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.velviro.lhkec.R;
import com.velviro.lhkec.common.config.SpKey;
import com.velviro.shop_android_client_trunk.AppTest;
import com.velviro.shop_android_client_trunk.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Addresses from the Me tab: list, add, edit, delete with confirm, select. */
public class AddressesJobTest extends AppTest {

    @Test
    public void listAddEditDeleteAndSelect() {
        MainActivity main = signIn();
        click(main, "我的");
        click(main, "收货地址");
        // The list loads from the server, so the test waits for a known name before going on.
        ConsigneeInfoManagerActivity list = nextActivity(main, ConsigneeInfoManagerActivity.class);
        waitFor(hasTextCall(list, "Han Mei"));

        click(list, "新增收货地址");
        ConsigneeEditActivity add = nextActivity(list, ConsigneeEditActivity.class);
        TrackingRulesTest.fill(add, "Wang Wu", "13700137000", "3 River Road");
        click(add, "保存");
        TrackingRulesTest.returnResult(add, list);
        waitFor(hasTextCall(list, "Wang Wu"));
        // The new address is stored at index 2, after the two already there.
        assertEquals("3 River Road", server.store().addresses.get(2).userDeliveryAddrAddress);

        click(list, "编辑");
        ConsigneeEditActivity edit = nextActivity(list, ConsigneeEditActivity.class);
        // The edit screen opens prefilled with the stored name of the address being edited.
        assertEquals("Li Lei", ((EditText) edit.findViewById(R.id.id_editName)).getText().toString());
        ((EditText) edit.findViewById(R.id.id_editDetailAddress)).setText("9 New Street");
        click(edit, "保存");
        TrackingRulesTest.returnResult(edit, list);
        waitFor(hasTextCall(list, "9 New Street"));

        click(list, "删除");
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> !hasText(list, "9 New Street"));
        // Confirming the delete leaves two addresses in the store, and the one with id 1 is no
        // longer first, so it was the one removed.
        assertEquals(2, server.store().addresses.size());
        assertFalse(server.store().addresses.get(0).userDeliveryAddrId == 1L);

        // Picking a row finishes the list with RESULT_OK and saves that address id, 2 here, as the
        // current consignee.
        click(list, "Han Mei");
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals(2L, SPUtils.getInstance().getLong(SpKey.JKEY_SHOP_CURRENT_CONSIGNEE_ID.name(), -1));
    }
}
