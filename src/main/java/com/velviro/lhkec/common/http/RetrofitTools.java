package com.velviro.lhkec.common.http;

import com.velviro.retrofitrxjavalibrary.RetroFactory;

/**
 * Gives the app's one ApiService, created from RetroFactory's Retrofit on first use and kept.
 * RetroFactory.init(baseUrl) must have run before (BaseApp does it).
 */
public class RetrofitTools {

    private static ApiService mApiService;

    public static ApiService getApiService() {
        if (mApiService == null) {
            synchronized (RetrofitTools.class) {
                if (mApiService == null) {
                    mApiService = RetroFactory.getInstance().create(ApiService.class);
                }
            }
        }
        return mApiService;
    }
}
