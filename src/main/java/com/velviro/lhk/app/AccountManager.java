package com.velviro.lhk.app;

import android.content.Context;

/**
 * Keeps the signed-in flag in SharedPreferences, so it survives a restart.
 */
public class AccountManager {

    private static final String PREFERENCES = "lhk_account";
    private static final String SIGN_TAG = "SIGN_TAG";

    public static void setSignState(boolean state) {
        Lhk.getApplicationContext()
                .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(SIGN_TAG, state)
                .apply();
    }
}
