/*
 * Settings screen whose only interactive row is clear-cache. onBindView sets the toolbar title and
 * back button. findViews wires the row to onClick, which shows the host activity's loading
 * indicator for two seconds and then a success toast.
 */
package com.velviro.lhkec.main.personal.setting;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.velviro.lhk.delegates.LhkDelegate;
import com.velviro.lhkec.R;
import com.velviro.lhkec.common.util.EcUtil;

public class SettingDelegate extends LhkDelegate implements View.OnClickListener {

    RelativeLayout mRlClearCache = null;

    @Override
    public Object setLayout() {
        return R.layout.delegate_setting;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        initData();
    }

    private void initData() {
        mTitleTextView.setText(R.string.ct_setting_title_text);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
    }

    @Override
    protected int setTitleBar() {
        return R.id.toolbar;
    }

    @Override
    protected int setStatusBarView() {
        return super.setStatusBarView();
    }

    @Override
    public void findViews(View rootView) {
        super.findViews(rootView);
        // The layout must contain rlClearCache: findViewById would otherwise return null and the
        // next line would throw.
        mRlClearCache =  rootView.findViewById(R.id.rlClearCache);
        mRlClearCache.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks for which EcUtil.isFastDoubleClick returns true are ignored, so only the first of
        // two rapid taps starts a loading cycle.
        if (!EcUtil.isFastDoubleClick()){
            int id = v.getId();
            if (id == R.id.rlClearCache) {
                getLhkActivity().showLoading("正在清除");
                // The Handler is bound to the thread handling the click, which is the UI thread.
                // run therefore executes there after 2000 ms and may touch the activity's views.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getLhkActivity().hideLoading();
                        ToastUtils.showShort("清除缓存成功");
                    }
                }, 2000L);
            }
        }
    }
}
