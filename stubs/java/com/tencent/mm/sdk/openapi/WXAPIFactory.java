/*
 * Stand-in for the WeChat open SDK (WeChat sign-in and pay, not rebuilt): only what this app uses.
 * Payments answer "cancelled by the user".
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public int sendReq(PayReq req) {
                return ERR_USER_CANCEL;
            }
        };
    }
}
