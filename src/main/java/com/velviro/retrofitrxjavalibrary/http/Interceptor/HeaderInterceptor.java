/*
 * Copies each request, sets on the copy every header from the map given at construction, and sends
 * the copy on down the OkHttp chain.
 */
package com.velviro.retrofitrxjavalibrary.http.Interceptor;

import android.support.v4.util.ArrayMap;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sets the given headers on every request; a null map sets none.
 */
public class HeaderInterceptor implements Interceptor {

    private final ArrayMap<String, String> mHeaders;

    public HeaderInterceptor(ArrayMap<String, String> headers) {
        this.mHeaders = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request.Builder builder = chain.request().newBuilder();
        if (mHeaders != null) {
            for (int i = 0; i < mHeaders.size(); i++) {
                // header() replaces any value of the same name already on the request instead of
                // adding a second one.
                builder.header(mHeaders.keyAt(i), mHeaders.valueAt(i));
            }
        }
        return chain.proceed(builder.build());
    }
}
