/*
 * Sort page screen that inflates app_delegate_sort and, once the view is bound, loads
 * VerticalListDelegate as the root fragment of app_sort_list_container.
 */
package com.velviro.lhkec.unusd.sort;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.velviro.lhk.delegates.LhkDelegate;
import com.velviro.lhkec.R;
import com.velviro.lhkec.unusd.sort.list.VerticalListDelegate;

/**
 * 分类页: hosts the left menu (VerticalListDelegate) as its child.
 */
public class SortDelegate extends LhkDelegate {

    @Override
    public Object setLayout() {
        return R.layout.app_delegate_sort;
    }

    @Override
    public void findViews(View rootView) {
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        // The container id comes from app_delegate_sort, so the child can only go in once that
        // layout is inflated.
        getSupportDelegate().loadRootFragment(R.id.app_sort_list_container, new VerticalListDelegate());
    }
}
