/*
 * Stand-in for the Alipay payment service (billing, not rebuilt): only the member this app calls.
 * Every payment answers "cancelled by the user" (resultStatus 6001); only test code may switch it
 * to "paid" (9000) with setPaidForTests.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** resultStatus of a completed payment. */
    public static final String RESULT_PAID = "9000";
    /** resultStatus of a payment the user cancelled. */
    public static final String RESULT_CANCELLED = "6001";

    private static boolean sPaidForTests = false;

    /**
     * For tests only: true makes every following payment answer paid.
     */
    public static void setPaidForTests(boolean paid) {
        sPaidForTests = paid;
    }

    public PayTask(Activity activity) {
    }

    /**
     * Pays the order described by orderInfo; answers at once with its resultStatus (and result,
     * memo).
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        final Map<String, String> result = new HashMap<>();
        if (sPaidForTests) {
            result.put("resultStatus", RESULT_PAID);
            result.put("result", orderInfo);
            result.put("memo", "");
        } else {
            result.put("resultStatus", RESULT_CANCELLED);
            result.put("result", "");
            result.put("memo", "用户取消");
        }
        return result;
    }
}
