/*
 * Callback contract for a request's outcomes: a success payload, login expiry, code errors, empty
 * responses, completion, failures and any other numeric code.
 */
package com.velviro.retrofitrxjavalibrary.http.bean;

public interface ResultCodeI<T> {
    void onSuccess(T response);
    void onLoginOverdue();
    void onCodeError();
    void onEmptyResponse();
    void onRequestComplete();
    void onFailure(Throwable errorMsg);
    void onOtherCode(int responseCode);
}
