/*
 * Stand-in for the WeChat open SDK (WeChat sign-in and pay, not rebuilt): only what this app uses.
 * Payments answer "cancelled by the user"; only test code may switch them to "paid" with
 * setPaidForTests. The last app id registered is kept for tests to read.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    private static boolean sPaidForTests = false;
    private static String sRegisteredAppId = null;

    private WXAPIFactory() {
    }

    /**
     * For tests only: true makes every following payment answer paid.
     */
    public static void setPaidForTests(boolean paid) {
        sPaidForTests = paid;
    }

    /**
     * For tests: the app id last passed to registerApp, or null.
     */
    public static String getRegisteredAppIdForTests() {
        return sRegisteredAppId;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                sRegisteredAppId = id;
                return true;
            }

            @Override
            public int sendReq(PayReq req) {
                return sPaidForTests ? ERR_OK : ERR_USER_CANCEL;
            }
        };
    }
}
