/*
 * Extends SmartRefreshLayout so every instance starts with over-scroll drag and bounce turned off.
 * It also adds thin Cjy-named wrappers that pass straight to the inherited refresh and load-more
 * calls. Callers register one RefreshListenerCjy, which is adapted onto the library's listener,
 * and then end each refresh or load-more through the wrappers.
 */
package com.velviro.lhkec.ui.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 setEnableOverScrollDrag(false); 不要越界拖动
 setEnableOverScrollBounce(false); 不要弹跳效果
 */
public class CjySmartRefreshLayout extends SmartRefreshLayout {

    public CjySmartRefreshLayout(Context context) {
        super(context);
        // Each of the three constructors repeats both calls after super, so the settings hold
        // whether the view is built in code or inflated from XML.
        this.setEnableOverScrollDrag(false);
        this.setEnableOverScrollBounce(false);
    }

    public CjySmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setEnableOverScrollDrag(false);
        this.setEnableOverScrollBounce(false);
    }

    public CjySmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setEnableOverScrollDrag(false);
        this.setEnableOverScrollBounce(false);
    }

    /**
     * auto refresh to trigger refreshListener
     */
    public boolean autoRefreshCjy() {
        // Passes on the library's boolean unchanged; RefreshHandler sends its request itself when
        // this is false.
        return super.autoRefresh();
    }

    /**
     * set refresh&load listener
     *
     * @param refreshListenerCjy
     */
    public void setOnRefreshLoadmoreListener(final RefreshListenerCjy refreshListenerCjy) {
        // Adapts the library listener to RefreshListenerCjy, mapping onLoadmore to onLoadMore. The
        // given listener is used without a null check, so it must be non-null by the time the
        // layout fires.
        setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshListenerCjy.onLoadMore(refreshlayout);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshListenerCjy.onRefresh(refreshlayout);
            }
        });
    }

    /**
     * 自定义监听
     */
    public interface RefreshListenerCjy {
        // 刷新监听
        void onRefresh(RefreshLayout refreshLayout);
        // 加载更多监听
        void onLoadMore(RefreshLayout refreshLayout);
    }

    /**
     * is refresh or not
     *
     * @return
     */
    public boolean isRefreshingCjy() {
        return super.isRefreshing();
    }

    /**
     * finish refresh
     */
    public void finishRefreshCjy() {
        super.finishRefresh();
    }

    /**
     * finish refresh with result
     *
     * @param isSuccess
     */
    public void finishRefreshCjy(boolean isSuccess) {
        super.finishRefresh(isSuccess);
    }

    /**
     * finish loadmore status
     *
     * @param finished
     */
    public void setLoadmoreFinishedCjy(boolean finished) {
        // RefreshHandler passes false after a refresh, which reopens load-more, and true after a
        // load-more, which marks that there is no more to load.
        super.setLoadmoreFinished(finished);
    }

    /**
     * finish loadmore with result
     *
     * @param success
     */
    public void finishLoadmoreCjy(boolean success) {
        super.finishLoadmore(success);
    }
}
