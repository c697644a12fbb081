/*
 * Applies BaseCallBack's code routing to RxJava streams, adding toasts and an onRequestComplete
 * hook. Under the Observable contract a stream ends by onError or by onComplete, never both, so
 * onRequestComplete runs once for each finished request.
 */
package com.velviro.retrofitrxjavalibrary.http.base;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.velviro.retrofitrxjavalibrary.http.bean.JsonResultModel;
import com.velviro.retrofitrxjavalibrary.http.bean.ResultCodeI;
import com.example.retrofitrxjavalibrary.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<JsonResultModel<T>>, ResultCodeI<T> {

    private static final String TAG = "BaseObserver";

    @Override
    public void onSubscribe(Disposable d) {
        Log.d(TAG, "onSubscribe: ----------------");
    }

    @Override
    public void onNext(JsonResultModel<T> result) {
        if (result != null) {
            switch (result.getCode()) {
                case -1:
                    onLoginOverdue();
                    break;
                case 0:
                    onCodeError();
                    break;
                case 1:
                    onSuccess(result.getResult());
                    break;
                default:
                    onOtherCode(result.getCode());
                    break;
            }
        } else {
            onEmptyResponse();
            // The toast follows the onEmptyResponse hook, so overriding that hook adds to the
            // toast rather than replacing it.
            ToastUtils.showShort(R.string.empty_response);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.d(TAG, "onError: --------------");
        // Completion work runs before onFailure, and the busy toast always shows afterwards, even
        // when onFailure is overridden.
        onRequestComplete();
        onFailure(e);
        ToastUtils.showShort(R.string.service_is_busy);
    }

    @Override
    public void onComplete() {
        Log.d(TAG, "onComplete------------");
        onRequestComplete();
    }

    @Override
    public void onCodeError() {
         ToastUtils.showShort(R.string.code_error);
    }

    @Override
    public void onLoginOverdue() {

    }

    @Override
    public void onOtherCode(int code) {

    }

    @Override
    public void onEmptyResponse() {

    }

    @Override
    public void onRequestComplete() {

    }

}
