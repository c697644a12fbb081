package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Small working replacement for the BaseRecyclerViewAdapterHelper library: only the members this
 * app calls. Added with RecyclerView.addOnItemTouchListener, it reports clicks on the rows of a
 * BaseQuickAdapter with (adapter, view, position).
 *
 * A tap on a row (detected with a GestureDetector on the RecyclerView) clicks the row view; the
 * adapter's row click listener then calls onItemClick here, so a tap and a performClick on a row
 * view take the same path. A tap that lands on a clickable child inside the row is left to that
 * child (children set up with BaseViewHolder.addOnClickListener report onItemChildClick). A long
 * press on a row calls onItemLongClick.
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView mRecyclerView;
    private GestureDetector mGestureDetector;
    private View mTappedItem;

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemLongClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (mGestureDetector == null || mRecyclerView != rv) {
            mRecyclerView = rv;
            mGestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    View item = rowUnder(event);
                    if (item != null) {
                        View clickable = clickableChildAt(item, event.getX() - item.getLeft() - item.getTranslationX(),
                                event.getY() - item.getTop() - item.getTranslationY());
                        if (clickable == null || clickable == item) {
                            mTappedItem = item;
                        }
                    }
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent event) {
                    View item = rowUnder(event);
                    if (item != null && mRecyclerView.getAdapter() instanceof BaseQuickAdapter) {
                        int position = mRecyclerView.getChildAdapterPosition(item);
                        if (position != RecyclerView.NO_POSITION) {
                            onItemLongClick((BaseQuickAdapter) mRecyclerView.getAdapter(), item, position);
                        }
                    }
                }
            });
        }
        mTappedItem = null;
        mGestureDetector.onTouchEvent(e);
        if (mTappedItem != null) {
            View item = mTappedItem;
            mTappedItem = null;
            // Taking the rest of the gesture cancels the row's own click, so it is reported once.
            item.performClick();
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private View rowUnder(MotionEvent event) {
        return mRecyclerView.findChildViewUnder(event.getX(), event.getY());
    }

    /**
     * The deepest visible clickable view under (x, y), given in view's own coordinates.
     */
    private static View clickableChildAt(View view, float x, float y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (child.getVisibility() == View.VISIBLE && cx >= 0 && cy >= 0
                        && cx < child.getWidth() && cy < child.getHeight()) {
                    View found = clickableChildAt(child, cx, cy);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return view.isClickable() && view.isEnabled() ? view : null;
    }
}
