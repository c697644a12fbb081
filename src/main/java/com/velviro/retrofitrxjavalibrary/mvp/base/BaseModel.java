/*
 * Base for models that collect string parameters and a lifecycle provider through chained setters,
 * then run a request that reports to a BaseObserver.
 */
package com.velviro.retrofitrxjavalibrary.mvp.base;

import com.velviro.retrofitrxjavalibrary.http.base.BaseObserver;
import com.trello.rxlifecycle2.LifecycleProvider;

public abstract class BaseModel<T> {
    protected String[] mParams;

    protected LifecycleProvider mProvider;

    /**
     * Replaces any earlier parameters and returns this model, so calls can be chained before
     * execute.
     */
    public BaseModel params(String... params){
        this.mParams = params;
        return this;
    }

    public BaseModel lifecycleProvider(LifecycleProvider provider){
        this.mProvider = provider;
        return this;
    }

    /**
     * Subclasses read mParams and mProvider here, so both setters should be called first.
     */
    public abstract void execute(BaseObserver<T> baseObserver);
}
