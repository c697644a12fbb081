package com.scwang.smartrefresh.layout.api;

/**
 * Small working replacement for the SmartRefreshLayout library: only the members this app calls.
 * The refresh layout as its listeners see it.
 */
public interface RefreshLayout {

    boolean isRefreshing();

    boolean isLoading();
}
