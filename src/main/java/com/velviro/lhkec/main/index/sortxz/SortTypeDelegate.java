/*
 * Shows a four-column grid of category types with a title and a back button. The beans are handed
 * in through create and travel in the fragment arguments; onCreate filters them and onBindView
 * binds them.
 */
package com.velviro.lhkec.main.index.sortxz;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velviro.lhk.delegates.LhkDelegate;
import com.velviro.lhkec.R;
import com.velviro.lhkec.main.index.sortxz.adapter.SortTypeAdapter;
import com.velviro.lhkec.main.index.sortxz.bean.SortTypeBean;
import com.velviro.lhkec.zoldproject.other.activity.ShopListActivity;
import com.velviro.lhkec.zoldproject.other.config.ShopTAGConstant;

import java.util.ArrayList;

public class SortTypeDelegate extends LhkDelegate implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Assigned in findViews and read by initRecycler, so findViews has to run before onBindView.
     */
    RecyclerView mRvSort = null;

    private SortTypeAdapter mSortTypeAdapter = null;
    /**
     * Backing list handed to the adapter; onCreate fills it before any view exists.
     */
    private ArrayList<SortTypeBean> mSortTypeBeanList = new ArrayList<>();

    private static final String ARG_SORTXZBEAN_LIST = "ARG_SORTXZBEAN_LIST";

    /**
     * Factory that stores the list in the arguments under ARG_SORTXZBEAN_LIST, so onCreate can
     * read it back.
     */
    public static SortTypeDelegate create(ArrayList<SortTypeBean> sortTypeBeanList) {
        final Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_SORTXZBEAN_LIST, sortTypeBeanList);
        final SortTypeDelegate fragment = new SortTypeDelegate();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            final ArrayList<SortTypeBean> typeBeanList = args.getParcelableArrayList(ARG_SORTXZBEAN_LIST);
            if (typeBeanList != null) {
                for (int i = 0; i < typeBeanList.size(); i++) {
                    // Drops only the first bean whose type sequence number is 8: the break ends
                    // the scan after one removal, so a second bean with 8 stays in the list.
                    if (8 == typeBeanList.get(i).getTypeSequenceNumber()) {
                        typeBeanList.remove(i);
                        break;
                    }
                }
            }

            if (typeBeanList != null) {
                // Clearing first keeps entries from piling up if onCreate runs again on the same
                // instance.
                mSortTypeBeanList.clear();
                mSortTypeBeanList.addAll(typeBeanList);
            }
        }
    }

    @Override
    public Object setLayout() {
        return R.layout.delegate_sortxz;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        initData();
    }

    private void initData() {
        mTitleTextView.setText(R.string.ct_sortText);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        initRecycler();
    }

    private void initRecycler() {
        mSortTypeAdapter = new SortTypeAdapter(mSortTypeBeanList);
        mSortTypeAdapter.setOnItemClickListener(this);
        mRvSort.setLayoutManager(new GridLayoutManager(getLhkActivity(), 4));
        mRvSort.setAdapter(mSortTypeAdapter);
    }

    @Override
    public void findViews(View rootView) {
        super.findViews(rootView);
        mRvSort = rootView.findViewById(R.id.rvSort);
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
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped position and adapter are not read, so every cell starts ShopListActivity with
        // TAG_SHOP_CATEGORY_GENERAL under the shopCategory key.
        final Intent intent = new Intent(getLhkActivity(), ShopListActivity.class);
        intent.putExtra("shopCategory", ShopTAGConstant.TAG_SHOP_CATEGORY_GENERAL);
        startActivity(intent);
    }
}
