/*
 * Screen that shows only a toolbar with a title and a back button. setLayout supplies its layout,
 * findViews defers to the base class, and onBindView sets the inherited title text and left
 * navigation icon.
 */
package com.velviro.lhkec.main.personal.exchangebuy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.velviro.lhk.delegates.LhkDelegate;
import com.velviro.lhkec.R;

/**
 * 兑换积分
 */
public class ExchangeBuyDelegate extends LhkDelegate {

    @Override
    public Object setLayout() {
        return R.layout.delegate_exchangebuy;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
         initData();
    }
   private void  initData(){
       mTitleTextView.setText(R.string.ct_exchangeBuyText);
       showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
   }
    @Override
    protected int setTitleBar() {
        return R.id.toolbar;
    }

    /**
     * Returns the base class value unchanged.
     */
    @Override
    protected int setStatusBarView() {
        return super.setStatusBarView();
    }

    @Override
    public void findViews(View rootView) {
        super.findViews(rootView);

    }


}
