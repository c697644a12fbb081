/*
 * Holds paging counters as ints that all start at 0 and are read only through getters; this class
 * has no method that changes them.
 */
package com.velviro.lhkec.ui.refresh;

/**
 * Paging state of one RefreshHandler.
 */
public final class PagingBean {

    //当前是第几页
    private int mPageIndex = 0;
    //总数据条数
    private int mTotal = 0;
    //一页显示几条数据
    private int mPageSize = 0;
    //当前已经显示了几条数据
    private int mCurrentCount = 0;

    public int getPageIndex() {
        return mPageIndex;
    }

    public int getTotal() {
        return mTotal;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public int getCurrentCount() {
        return mCurrentCount;
    }
}
