/*
 * Holds compile-time string constants; AppRegister passes APP_ID to registerApp.
 */
package com.velviro.lhkec.wxpay;

public class Constants {
    public static final String APP_ID = "YOUR_WX_APP_ID";
    public static final String MCH_ID = "YOUR_MCH_ID";
    public static final String API_KEY = "YOUR_API_KEY";
}
