package com.velviro.retrofitrxjavalibrary.mvp.base;

import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * Holds the view and the lifecycle its requests are bound to, between attachView and detachView.
 */
public abstract class BasePresenter<V extends IBaseView> {

    private V mView;
    private LifecycleProvider mProvider;

    public void attachView(V view, LifecycleProvider provider) {
        this.mView = view;
        this.mProvider = provider;
    }

    public void detachView() {
        this.mView = null;
        this.mProvider = null;
    }

    public boolean isViewAttached() {
        return mView != null;
    }

    public V getView() {
        return mView;
    }

    public LifecycleProvider getLifeProvider() {
        return mProvider;
    }
}
