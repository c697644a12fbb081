package com.velviro.lhkec.main;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.velviro.lhk.delegates.LhkDelegate;
import com.velviro.lhk.delegates.bottom.BottomItemDelegate;
import com.velviro.lhkec.R;
import com.velviro.lhkec.main.index.IndexDelegate;
import com.velviro.lhkec.main.order.OrderDelegate;
import com.velviro.lhkec.main.personal.PersonalDelegate;

import java.util.ArrayList;

/**
 * The signed-in main page: the home, orders and personal tabs as child delegates above a bottom
 * bar of three text tabs. Pages the tabs open are started on this delegate's stack, and activity
 * results asked for through it (request 6, order tracking) reach PermissionCheckerDelegate.
 */
public class EcBottomDelegate extends LhkDelegate implements View.OnClickListener {

    private final ArrayList<BottomItemDelegate> ITEM_DELEGATES = new ArrayList<>();
    private final ArrayList<TextView> ITEM_TABS = new ArrayList<>();
    //当前显示的tab
    private int mCurrentDelegate = 0;

    @Override
    public Object setLayout() {
        return R.layout.app_delegate_bottom;
    }

    @Override
    public void findViews(View rootView) {
        ITEM_TABS.clear();
        ITEM_TABS.add(rootView.findViewById(R.id.app_bottom_tab_index));
        ITEM_TABS.add(rootView.findViewById(R.id.app_bottom_tab_order));
        ITEM_TABS.add(rootView.findViewById(R.id.app_bottom_tab_personal));
        for (TextView tab : ITEM_TABS) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        ITEM_DELEGATES.clear();
        ITEM_DELEGATES.add(new IndexDelegate());
        ITEM_DELEGATES.add(new OrderDelegate());
        ITEM_DELEGATES.add(new PersonalDelegate());
        final BottomItemDelegate[] delegates = ITEM_DELEGATES.toArray(new BottomItemDelegate[ITEM_DELEGATES.size()]);
        getSupportDelegate().loadMultipleRootFragment(R.id.app_bottom_container, mCurrentDelegate, delegates);
        tintTabs();
    }

    @Override
    public void onClick(View v) {
        final int position = ITEM_TABS.indexOf(v);
        if (position < 0 || position == mCurrentDelegate) {
            return;
        }
        getSupportDelegate().showHideFragment(ITEM_DELEGATES.get(position), ITEM_DELEGATES.get(mCurrentDelegate));
        mCurrentDelegate = position;
        tintTabs();
    }

    /**
     * The shown tab's label takes the title bar colour, the others grey.
     */
    private void tintTabs() {
        final int selectedColor = ContextCompat.getColor(getContext(), R.color.blue_title_bar_color);
        for (int i = 0; i < ITEM_TABS.size(); i++) {
            ITEM_TABS.get(i).setTextColor(i == mCurrentDelegate ? selectedColor : Color.GRAY);
        }
    }
}
