package com.velviro.retrofitrxjavalibrary.http.bean;

/**
 * A server reply {"code": int, "result": T}. Codes: -1 login expired, 0 error, 1 ok, others per
 * call.
 */
public class JsonResultModel<T> {

    private int code;
    private T result;

    public int getCode() {
        return code;
    }

    public T getResult() {
        return result;
    }
}
