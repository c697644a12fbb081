package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Small working replacement for the Banner library: only the members this app calls.
 * Page change animations for Banner.setBannerAnimation: both are plain sliding pages.
 */
public class Transformer implements ViewPager.PageTransformer {

    public static final Transformer Default = new Transformer();

    public static final Transformer DepthPage = Default;

    private Transformer() {
    }

    @Override
    public void transformPage(View page, float position) {
    }
}
