/*
 * View contract a presenter calls for toasts, errors and loading indicators. Text can be passed as
 * a string or a string resource ID.
 */
package com.velviro.retrofitrxjavalibrary.mvp.base;

import android.content.Context;
import android.support.annotation.StringRes;

public interface IBaseView {

    void showToast(String msg);

    void showToast(@StringRes int res);

    void showErr();

    void showLoading(String msg);

    void showLoading(@StringRes int res);

    void showLoading();

    void hideLoading();

    Context getContext();
}
