/*
 * Builds an OkHttp logging interceptor that writes each logged line through Log.d under the tag
 * OkHttp.
 */
package com.velviro.retrofitrxjavalibrary.http.Interceptor;

import android.util.Log;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs each request and response, bodies included, to the "OkHttp" log tag.
 */
public class LogInterceptorUtil {

    public static Interceptor LogInterceptor() {
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("OkHttp", message);
            }
        });
        // BODY level logs headers and full bodies as well as the request and response lines.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }
}
