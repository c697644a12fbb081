package com.velviro.shop_android_client_trunk;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test code only: WeChat as a paying user meets it. Records the app id registered and answers
 * every payment paid. Use with @Config(shadows = PaidWeChat.class, instrumentedPackages = WECHAT).
 */
@Implements(WXAPIFactory.class)
public class PaidWeChat {

    public static final String WECHAT = "com.tencent.mm.sdk.openapi";

    public static String registeredAppId;

    @Implementation
    protected static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                registeredAppId = id;
                return true;
            }

            @Override
            public int sendReq(PayReq req) {
                return ERR_OK;
            }
        };
    }
}
