package com.velviro.retrofitrxjavalibrary.http.Interceptor;

import android.support.v4.util.ArrayMap;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the given params to every request: as query parameters on a GET, as extra fields of a
 * form-encoded body otherwise. Other bodies pass unchanged.
 */
public class ParamsInterceptor implements Interceptor {

    private final ArrayMap<String, String> mParams;

    public ParamsInterceptor(ArrayMap<String, String> params) {
        this.mParams = params;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if ("GET".equals(request.method())) {
            final HttpUrl.Builder url = request.url().newBuilder();
            for (int i = 0; i < mParams.size(); i++) {
                url.addQueryParameter(mParams.keyAt(i), mParams.valueAt(i));
            }
            request = request.newBuilder().url(url.build()).build();
        } else if (request.body() instanceof FormBody) {
            final FormBody oldBody = (FormBody) request.body();
            final FormBody.Builder body = new FormBody.Builder();
            for (int i = 0; i < oldBody.size(); i++) {
                body.addEncoded(oldBody.encodedName(i), oldBody.encodedValue(i));
            }
            for (int i = 0; i < mParams.size(); i++) {
                body.add(mParams.keyAt(i), mParams.valueAt(i));
            }
            request = request.newBuilder().method(request.method(), body.build()).build();
        }
        return chain.proceed(request);
    }
}
