package com.gyf.barlibrary;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.WindowManager;

/**
 * Small working replacement for the ImmersionBar library: only the members this app calls.
 * init() tints the activity's status bar with the theme's colorPrimaryDark; the content keeps its
 * place below the status bar.
 */
public class ImmersionBar {

    private final Activity mActivity;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public void init() {
        TypedArray a = mActivity.obtainStyledAttributes(
                new int[]{android.support.v7.appcompat.R.attr.colorPrimaryDark});
        int color = a.getColor(0, 0xFF000000);
        a.recycle();
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        mActivity.getWindow().setStatusBarColor(color);
    }
}
