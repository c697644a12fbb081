package com.velviro.lhk.delegates;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.trello.rxlifecycle2.components.support.RxFragment;
import com.velviro.lhk.activities.ProxyActivity;

/**
 * Root of every delegate: a support Fragment that is a LifecycleProvider&lt;FragmentEvent&gt; and
 * carries the navigation of {@link SupportFragmentDelegate}.
 */

public abstract class BaseDelegate extends RxFragment {

    /**
     * The host activity, set in onAttach.
     */
    protected FragmentActivity _mActivity = null;

    private SupportFragmentDelegate mSupportDelegate = null;

    /**
     * onLazyInitView runs once per instance, and only after the view exists.
     */
    private boolean mIsViewReady = false;
    private boolean mIsLazyInitDone = false;
    private Bundle mSavedInstanceState = null;

    /**
     * A layout id (Integer) or a ready View.
     */
    public abstract Object setLayout();

    public abstract void onBindView(@Nullable Bundle savedInstanceState, View rootView);

    /**
     * Runs between inflating setLayout() and onBindView.
     */
    public void findViews(View rootView) {
    }

    /**
     * Id of the view used as title bar, 0 for none.
     */
    protected int setTitleBar() {
        return 0;
    }

    /**
     * Id of the status-bar placeholder view, 0 for none.
     */
    protected int setStatusBarView() {
        return 0;
    }

    public SupportFragmentDelegate getSupportDelegate() {
        if (mSupportDelegate == null) {
            mSupportDelegate = new SupportFragmentDelegate(this);
        }
        return mSupportDelegate;
    }

    /**
     * The host activity, or null once detached.
     */
    public ProxyActivity getLhkActivity() {
        return (ProxyActivity) getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final Object layout = setLayout();
        final View rootView;
        if (layout instanceof Integer) {
            rootView = inflater.inflate((Integer) layout, container, false);
        } else if (layout instanceof View) {
            rootView = (View) layout;
        } else {
            throw new ClassCastException("setLayout() must return a layout id or a View");
        }
        findViews(rootView);
        onBindView(savedInstanceState, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mIsViewReady = true;
        mSavedInstanceState = savedInstanceState;
        if (!isHidden()) {
            dispatchLazyInit();
        }
    }

    /**
     * A delegate added hidden (a tab not shown yet) gets its lazy init on its first show.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && mIsViewReady) {
            dispatchLazyInit();
        }
    }

    private void dispatchLazyInit() {
        if (!mIsLazyInitDone) {
            mIsLazyInitDone = true;
            onLazyInitView(mSavedInstanceState);
        }
    }

    /**
     * Called once, when this delegate is first visible (after onBindView).
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Asked by the host activity on back press, the active child first. True consumes the press.
     */
    public boolean onBackPressedSupport() {
        return false;
    }

    public void showSoftInput(View view) {
        final InputMethodManager imm =
                (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
