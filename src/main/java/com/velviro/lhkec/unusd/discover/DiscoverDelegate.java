/*
 * A bottom-bar tab page that supplies its layout, its toolbar id and 0 for the status bar view; it
 * finds and binds no views, so it shows the delegate_discover layout as it is.
 */
package com.velviro.lhkec.unusd.discover;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.velviro.lhk.delegates.bottom.BottomItemDelegate;
import com.velviro.lhkec.R;

public class DiscoverDelegate extends BottomItemDelegate {


    @Override
    public Object setLayout() {
        return R.layout.delegate_discover;
    }

    @Override
    protected int setTitleBar() {
        return R.id.toolbar;
    }


    @Override
    protected int setStatusBarView() {
        return 0;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {

    }

    @Override
    public void findViews(View rootView) {
    }
}
