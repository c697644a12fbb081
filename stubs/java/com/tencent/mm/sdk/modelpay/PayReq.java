/*
 * Stand-in for the WeChat open SDK (WeChat sign-in and pay, not rebuilt): only what this app uses.
 * A payment request as the app fills it in.
 */
package com.tencent.mm.sdk.modelpay;

public class PayReq {

    public String appId;
    /** 商品描述 */
    public String body;
    /** 金额, in fen */
    public String totalFee;
    /** 商户订单号 */
    public String outTradeNo;
    public String notifyUrl;
}
