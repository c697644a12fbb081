/*
 * Shows the category menu of the sort page: findViews grabs the recycler view, onBindView gives it
 * a linear layout manager, and onLazyInitView builds beans from the label array, converts them
 * with VerticalListDataConverter and attaches a SortRecyclerAdapter tied to the parent delegate.
 * Both later steps rely on findViews having set mRecyclerView first.
 */
package com.velviro.lhkec.unusd.sort.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velviro.lhk.delegates.LhkDelegate;
import com.velviro.lhkec.R;
import com.velviro.lhkec.ui.recycler.MultipleItemEntity;
import com.velviro.lhkec.unusd.sort.SortDelegate;
import com.velviro.lhkec.unusd.sort.bean.VerticalListBean;

import java.util.ArrayList;

public class VerticalListDelegate extends LhkDelegate {

    RecyclerView mRecyclerView=null;

    /**
     * Menu labels; each label's array index becomes its entry's id.
     */
    String [] tabBtnText={ "美食", "酒水饮料","生鲜","鲜花","生活","酒店","工会福利","丽人","酒店住宿","酒","休闲娱乐","更多"};

    @Override
    public Object setLayout() {
        return R.layout.delegate_vertical_list;
    }

    @Override
    public void findViews(View rootView) {
        mRecyclerView=rootView.findViewById(R.id.rv_vertical_menu_list);
    }

    private void initRecyclerView(){
        final LinearLayoutManager manager=new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        // Passing null turns off item change animations for this list.
        mRecyclerView.setItemAnimator(null);
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        initRecyclerView();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        final ArrayList<VerticalListBean> verticalListBeanList=new ArrayList<>();

        // Stops one short of the array length, so the last label never becomes an entry; with the
        // 12 labels shown, entries with ids 0 to 10 are built.
        for(int i=0;i<tabBtnText.length-1;i++){
            VerticalListBean verticalListBean=new VerticalListBean();
            verticalListBean.setId(i);
            verticalListBean.setName(tabBtnText[i]);
            verticalListBeanList.add(verticalListBean);
        }
        final ArrayList<MultipleItemEntity> data= new VerticalListDataConverter().setData(verticalListBeanList).convert();
        // This page must be hosted inside SortDelegate, or this line throws ClassCastException.
        final SortDelegate delegate = getParentDelegate();
        final SortRecyclerAdapter adapter = new SortRecyclerAdapter(data, delegate);
        mRecyclerView.setAdapter(adapter);
    }
}
