/*
 * Adapts Retrofit's asynchronous Callback to the ResultCodeI hooks, with empty defaults for the
 * login-expired and empty-body hooks, so subclasses supply only the hooks they need.
 */
package com.velviro.retrofitrxjavalibrary.http.base;

import com.velviro.retrofitrxjavalibrary.http.bean.JsonResultModel;
import com.velviro.retrofitrxjavalibrary.http.bean.ResultCodeI;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Routes Retrofit callbacks by the body's code: -1 means login expired, 0 a code error, 1
 * success and any other code onOtherCode.
 */
public abstract class BaseCallBack<T> implements Callback<JsonResultModel<T>>, ResultCodeI<T> {

    @Override
    public void onLoginOverdue() {

    }

    @Override
    public void onEmptyResponse() {

    }

    @Override
    public void onResponse(Call<JsonResultModel<T>> call, Response<JsonResultModel<T>> response) {
        // Retrofit gives a null body for a non-2xx HTTP status, so an HTTP error reaches
        // onEmptyResponse here, not onFailure.
        JsonResultModel<T> resultModel = response.body();
        if (resultModel != null) {
            switch (resultModel.getCode()) {
                case -1:
                    onLoginOverdue();
                    break;
                case 0:
                    onCodeError();
                    break;
                case 1:
                    onSuccess(resultModel.getResult());
                    break;
                // Other codes go to onOtherCode, as in BaseObserver.
                default:
                    onOtherCode(resultModel.getCode());
                    break;
            }
        } else {
            onEmptyResponse();
        }
    }

    @Override
    public void onFailure(Call<JsonResultModel<T>> call, Throwable t) {
            // This calls the one-argument onFailure from ResultCodeI, not this method again.
            // Network and parsing errors land there, and unlike BaseObserver no onRequestComplete
            // follows.
            onFailure(t);
    }

}
