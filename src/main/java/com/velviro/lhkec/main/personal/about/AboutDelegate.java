/*
 * Shows the about-us page: a toolbar with a title and a back button, and the app's version name in
 * a text view.
 */
package com.velviro.lhkec.main.personal.about;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.velviro.lhk.delegates.LhkDelegate;
import com.velviro.lhkec.R;
import com.velviro.lhkec.common.config.AppConfig;


public class AboutDelegate extends LhkDelegate {

    private TextView mVesionCodeTv;

    @Override
    public Object setLayout() {
        return R.layout.delegate_about_us;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        initData();
    }


    /**
     * mVesionCodeTv is assigned in findViews, so findViews must have run before this; the version
     * shown is AppConfig.APP_VERSION_NAME.
     */
    private void initData(){
    //显示标题
        mTitleTextView.setText(R.string.ct_about_us_text);
        //显示左边返回按钮
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
    //显示当前版本号
        mVesionCodeTv.setText(AppConfig.APP_VERSION_NAME);
    }

    @Override
    protected int setTitleBar() {
        // Returns the toolbar id, whereas PersonalDelegate returns 0 here.
        return R.id.toolbar;
    }

    @Override
    protected int setStatusBarView() {
        return super.setStatusBarView();
    }

    @Override
    public void findViews(View rootView) {
        // The base findViews runs first, then the version text view is looked up in the same root
        // view.
        super.findViews(rootView);
        mVesionCodeTv = rootView.findViewById(R.id.vesion_code_tv);
    }

}
