/*
 * Stand-in for the UnionPay payment plug-in (billing, not rebuilt): its pay screen, which answers
 * "cancel" at once and closes.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UPPayPluginActivity extends Activity {

    static final String EXTRA_TN = "tn";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
        finish();
    }
}
