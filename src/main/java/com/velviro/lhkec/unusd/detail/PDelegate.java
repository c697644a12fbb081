/*
 * Shows the image layout with no view lookups and no binding.
 */
package com.velviro.lhkec.unusd.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.velviro.lhk.delegates.LhkDelegate;
import com.velviro.lhkec.R;

public class PDelegate extends LhkDelegate {
    @Override
    public Object setLayout() {
        return R.layout.delegate_image;
    }

    @Override
    public void findViews(View rootView) {
    }

    /**
     * Sets no arguments, so getArguments() returns null on instances built here.
     */
    public static PDelegate create() {
        return new PDelegate();
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
    }
}
