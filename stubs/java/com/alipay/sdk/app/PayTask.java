/*
 * Stand-in for the Alipay payment service (billing, not rebuilt): only the member this app calls.
 * Every payment answers "cancelled by the user" (resultStatus 6001).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** resultStatus of a payment the user cancelled. */
    public static final String RESULT_CANCELLED = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Would pay the order described by orderInfo; answers at once that the user cancelled.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        final Map<String, String> result = new HashMap<>();
        result.put("resultStatus", RESULT_CANCELLED);
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
