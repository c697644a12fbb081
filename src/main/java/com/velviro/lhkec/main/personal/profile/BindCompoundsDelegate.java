/*
 * Lists the bound user's compounds and lets a tap choose the current one. findViews looks up the
 * RecyclerView, then onBindView sets the title and back icon and builds the list from EcUtil's
 * bound user bean. A click stores the tapped position in SharedPreferences under the
 * current-compound key. It then redraws every row so BindCompoundsAdapter re-reads that key, and
 * posts an EventBus message with the index-title message id.
 */
package com.velviro.lhkec.main.personal.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velviro.lhk.delegates.LhkDelegate;
import com.velviro.lhkec.R;
import com.velviro.lhkec.abc.base.bean.user.UserBean;
import com.velviro.lhkec.common.config.SpKey;
import com.velviro.lhkec.common.util.EcUtil;
import com.velviro.lhkec.main.personal.profile.adapter.BindCompoundsAdapter;
import com.velviro.lhkec.zoldproject.other.config.ShopConstant;

/**
 * 选择小区
 */

public class BindCompoundsDelegate extends LhkDelegate implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Assigned in findViews; initRecycler dereferences it, so it must be set before onBindView
     * runs.
     */
    RecyclerView mRvList=null;
    private BindCompoundsAdapter mBindCompoundsAdapter=null;
    @Override
    public Object setLayout() {
        return R.layout.delegate_bindcompounds;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
           initData();
    }
    private void initData(){
        mTitleTextView.setText(R.string.ct_bind_compounds_text);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        initRecycler();
    }

    @Override
    protected int setTitleBar() {
        return R.id.toolbar;
    }

    private void initRecycler(){
        // The adapter gets the user's compound list, and its row positions are what onItemClick
        // saves.
        final UserBean userBean = EcUtil.getBindUserBean(getLhkActivity());
        mBindCompoundsAdapter = new BindCompoundsAdapter(userBean.getCompoundsList());
        mBindCompoundsAdapter.setOnItemClickListener(this);
        mRvList.addItemDecoration(EcUtil.getDefaultItemDecoration(getLhkActivity()));
        mRvList.setLayoutManager(new LinearLayoutManager(getLhkActivity()));
        mRvList.setAdapter(mBindCompoundsAdapter);

    }
    @Override
    public void findViews(View rootView) {
        super.findViews(rootView);
        mRvList = rootView.findViewById(R.id.rvList);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the list position is saved, not a compound id, so it identifies a compound only
        // while the list keeps the same order.
        SPUtils.getInstance().put(SpKey.JKEY_CURRENT_BINDCOMPOUNDS.name(), position);
        // Both the previously bound row and the newly tapped row change their label, so every row
        // is rebound rather than a single item.
        mBindCompoundsAdapter.notifyDataSetChanged();
        EcUtil.sendEventBusPost(ShopConstant.MSG_ID_SET_INDEX_TITLE_MESSAGE);
    }
}
