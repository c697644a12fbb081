/*
 * Stand-in for the UnionPay payment plug-in (billing, not rebuilt): its pay screen, which answers
 * at once and closes. The answer is "cancel" unless test code switched it to "success"
 * (UPPayAssistEx.setPaidForTests); a success carries the result_data
 * {"sign":"","data":"pay_result=success&tn=<tn>"}.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UPPayPluginActivity extends Activity {

    static final String EXTRA_TN = "tn";
    static final String EXTRA_MODE = "mode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent result = new Intent();
        if (UPPayAssistEx.sPaidForTests) {
            final String tn = getIntent().getStringExtra(EXTRA_TN);
            result.putExtra("pay_result", "success");
            result.putExtra("result_data", "{\"sign\":\"\",\"data\":\"pay_result=success&tn=" + tn + "\"}");
        } else {
            result.putExtra("pay_result", "cancel");
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
