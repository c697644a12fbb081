package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * Small working replacement for the SmartRefreshLayout library: only the members this app calls.
 * Pull to refresh is the support library's SwipeRefreshLayout. Load more starts when the inner
 * RecyclerView is scrolled to its end, or when the list is dragged upwards while it cannot scroll
 * further down; it is off after setLoadmoreFinished(true) until setLoadmoreFinished(false).
 *
 * autoRefresh() enters the refreshing state at once and posts the listener's onRefresh to the
 * main looper. Load more enters the loading state at once and posts onLoadmore the same way.
 * finishRefresh / finishLoadmore end those states.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnRefreshLoadmoreListener mListener;
    private boolean mLoading;
    private boolean mLoadmoreFinished;
    private final int mTouchSlop;
    private float mDownY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mLoading) {
                    setRefreshing(false);
                } else if (mListener != null) {
                    mListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Starts a refresh as if pulled; false when a refresh or load more is already running.
     */
    public boolean autoRefresh() {
        if (isRefreshing() || mLoading) {
            return false;
        }
        setRefreshing(true);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    @Override
    public boolean isLoading() {
        return mLoading;
    }

    public SmartRefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    public SmartRefreshLayout finishRefresh(boolean success) {
        return finishRefresh();
    }

    public SmartRefreshLayout finishLoadmore(boolean success) {
        mLoading = false;
        return this;
    }

    public SmartRefreshLayout setLoadmoreFinished(boolean finished) {
        mLoadmoreFinished = finished;
        return this;
    }

    /**
     * Accepted; this layout has no over-scroll drag.
     */
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enable) {
        return this;
    }

    /**
     * Accepted; this layout has no over-scroll bounce.
     */
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enable) {
        return this;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadmore();
                    }
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDownY - ev.getY() > mTouchSlop && !canContentScrollDown()) {
                    startLoadmore();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean canContentScrollDown() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                return child.canScrollVertically(1);
            }
        }
        return true;
    }

    private void startLoadmore() {
        if (mListener == null || mLoading || mLoadmoreFinished || isRefreshing()) {
            return;
        }
        mLoading = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onLoadmore(SmartRefreshLayout.this);
                }
            }
        });
    }
}
