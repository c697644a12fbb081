/*
 * Static screen that inflates delegate_youhuiquan, sets the toolbar title from ct_youHuiQuanText
 * and shows the back button; it registers no listeners and loads no data.
 */
package com.velviro.lhkec.main.personal.youhuiquan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.velviro.lhk.delegates.LhkDelegate;
import com.velviro.lhkec.R;

public class YouHuiQuanDelegate extends LhkDelegate {

    @Override
    public Object setLayout() {
        return R.layout.delegate_youhuiquan;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        initData();
    }

    private void initData() {
        mTitleTextView.setText(R.string.ct_youHuiQuanText);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
    }

    @Override
    protected int setTitleBar() {
        // The layout must contain a view with this id, since it is handed to the base delegate as
        // the title bar.
        return R.id.toolbar;
    }

    @Override
    protected int setStatusBarView() {
        return super.setStatusBarView();
    }

    @Override
    public void findViews(View rootView) {
        super.findViews(rootView);
    }
}
