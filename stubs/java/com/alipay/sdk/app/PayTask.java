/*
 * Stand-in for the Alipay payment service (billing, not rebuilt): only the member this app calls.
 * Every payment answers "cancelled by the user" (resultStatus 6001).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Would pay the order described by orderInfo; answers at once that the user cancelled.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        final Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        return result;
    }
}
