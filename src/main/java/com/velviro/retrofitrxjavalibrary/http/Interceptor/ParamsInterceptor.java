/*
 * Rebuilds form bodies so that the fixed params come after the request's own fields, keeping the
 * method and the rest of the request as they were.
 */
package com.velviro.retrofitrxjavalibrary.http.Interceptor;

import android.support.v4.util.ArrayMap;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the given params as extra fields of every form-encoded body (every ApiService call is a
 * form POST). Other requests pass unchanged.
 */
public class ParamsInterceptor implements Interceptor {

    private final ArrayMap<String, String> mParams;

    public ParamsInterceptor(ArrayMap<String, String> params) {
        this.mParams = params;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A null body, a multipart body or any other body type fails this check, and the request
        // passes unchanged.
        if (request.body() instanceof FormBody) {
            final FormBody oldBody = (FormBody) request.body();
            final FormBody.Builder body = new FormBody.Builder();
            for (int i = 0; i < oldBody.size(); i++) {
                // addEncoded keeps the old fields exactly as they were already encoded; add would
                // encode them a second time.
                body.addEncoded(oldBody.encodedName(i), oldBody.encodedValue(i));
            }
            for (int i = 0; i < mParams.size(); i++) {
                // add encodes the fixed params, which are held as raw strings.
                body.add(mParams.keyAt(i), mParams.valueAt(i));
            }
            request = request.newBuilder().method(request.method(), body.build()).build();
        }
        return chain.proceed(request);
    }
}
