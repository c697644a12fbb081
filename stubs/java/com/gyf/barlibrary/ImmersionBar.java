package com.gyf.barlibrary;

import android.app.Activity;

/**
 * Small working replacement for the ImmersionBar library: only the members this app calls.
 * init() leaves the status bar as the theme draws it.
 */
public class ImmersionBar {

    private ImmersionBar() {
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar();
    }

    public void init() {
    }
}
