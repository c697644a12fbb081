/*
 * Builds one shared Retrofit instance, backed by an OkHttp client with cookies, fixed timeouts and
 * interceptors, and hands out service proxies from it. init(baseUrl) must run before getInstance,
 * and the instance also holds a RetryLoginI that callers set and fetch.
 */
package com.velviro.retrofitrxjavalibrary;

import android.support.v4.util.ArrayMap;

import com.velviro.retrofitrxjavalibrary.http.Interceptor.HeaderInterceptor;
import com.velviro.retrofitrxjavalibrary.http.Interceptor.LogInterceptorUtil;
import com.velviro.retrofitrxjavalibrary.http.Interceptor.ParamsInterceptor;
import com.velviro.retrofitrxjavalibrary.http.bean.RetryLoginI;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetroFactory {

    private static RetroFactory mRetroFactory;
    private Retrofit mRetrofit;
    private RetryLoginI mRetryLoginI;

    /**
     * Returns a new map on each call, so callers can change it freely; every request gets async=y
     * through the ParamsInterceptor.
     */
    public static ArrayMap<String,String> getRequestParams(){
        ArrayMap<String,String> params=new ArrayMap<>();
        params.put("async", "y");
        return params;
    }

    /**
     * Returns null, so the HeaderInterceptor is built with no header map.
     */
    private static ArrayMap<String,String> getRequestHeader(){
        return null;
    }
    private RetroFactory(String baseUrl) {

        // ACCEPT_ALL keeps every cookie a server sets, and the manager's default store is in
        // memory, so cookies last only as long as this client.
        final CookieManager cookieManager=new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        // The header and then the params interceptor run before the network interceptor, so the
        // logged request already carries the added params; each timeout is 10 seconds.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor(getRequestHeader()))
                .addInterceptor(new ParamsInterceptor(getRequestParams()))
                .addNetworkInterceptor(LogInterceptorUtil.LogInterceptor())
                .cookieJar(new JavaNetCookieJar(cookieManager))
                .build();

        // Gson turns bodies into objects, and the RxJava2 adapter lets service methods return
        // Observables as well as Calls.
        mRetrofit = new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(mOkHttpClient)
                .build();
    }

    /**
     * Only the first call builds the instance; a later call with a different baseUrl is ignored
     * and the first URL stays in use.
     */
    public static void init(String baseUrl){
        if(mRetroFactory==null){
            synchronized (RetroFactory.class){
                if(mRetroFactory==null){
                    mRetroFactory=new RetroFactory(baseUrl);
                }
            }
        }
    }

    /**
     * If init has not run, this only prints a stack trace and returns null, so the caller fails
     * later when it uses the result.
     */
    public static RetroFactory getInstance(){
        if(mRetroFactory==null) {
            try {
                throw new Exception("Please Call the init(String baseUrl) method first");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mRetroFactory;
    }

    /**
     * Every proxy shares the one client, so all of them get the same cookies, timeouts and
     * interceptors.
     */
    public <T> T create(Class<T> service){
        return mRetrofit.create(service);
    }

    public RetryLoginI getmRetryLoginI() {
        return mRetryLoginI;
    }

    /**
     * Only stored here; other code reads it back through getmRetryLoginI.
     */
    public void setRetryLoginImpl(RetryLoginI mRetryLoginI) {
        this.mRetryLoginI = mRetryLoginI;
    }
}
