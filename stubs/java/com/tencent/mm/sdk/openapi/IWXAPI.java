/*
 * Stand-in for the WeChat open SDK (WeChat sign-in and pay, not rebuilt): only what this app uses.
 * Unlike the real service, which reports a payment to the app's pay entry activity later, the
 * stand-in answers sendReq at once with the payment's error code.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    /** errCode of a completed payment. */
    int ERR_OK = 0;
    /** errCode of a payment the user cancelled. */
    int ERR_USER_CANCEL = -2;

    /**
     * Registers the app id with WeChat.
     */
    boolean registerApp(String appId);

    /**
     * Asks WeChat to pay; answers the errCode (the stand-in: ERR_USER_CANCEL).
     */
    int sendReq(PayReq req);
}
