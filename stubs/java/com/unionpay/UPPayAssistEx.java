/*
 * Stand-in for the UnionPay payment plug-in (billing, not rebuilt): only the member this app
 * calls. startPay opens the stand-in plug-in screen (UPPayPluginActivity) for result with request
 * code 10; it answers "cancel".
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UPPayAssistEx {

    /** Request code of the plug-in's answer in onActivityResult. */
    public static final int REQUEST_CODE = 10;

    private UPPayAssistEx() {
    }

    /**
     * Pays the transaction tn; the plug-in answers the activity's onActivityResult (REQUEST_CODE)
     * with extras "pay_result" ("success", "fail" or "cancel") and, on success, "result_data".
     */
    public static void startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        final Intent intent = new Intent(context, UPPayPluginActivity.class);
        intent.putExtra(UPPayPluginActivity.EXTRA_TN, tn);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }
}
