package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Small working replacement for the SmartRefreshLayout library: only the members this app calls.
 * onRefresh runs with isRefreshing() true, onLoadmore with isLoading() true.
 */
public interface OnRefreshLoadmoreListener {

    void onRefresh(RefreshLayout refreshlayout);

    void onLoadmore(RefreshLayout refreshlayout);
}
