package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Small working replacement for the Banner library: only the members this app calls.
 * Page change animations for Banner.setBannerAnimation.
 */
public abstract class Transformer implements ViewPager.PageTransformer {

    /**
     * Plain sliding pages.
     */
    public static final Transformer Default = new Transformer() {
        @Override
        public void transformPage(View page, float position) {
        }
    };

    /**
     * The page leaving to the left slides; the page coming from the right fades in and grows
     * from behind it.
     */
    public static final Transformer DepthPage = new Transformer() {
        @Override
        public void transformPage(View page, float position) {
            if (position > 0 && position < 1) {
                page.setAlpha(1 - position);
                page.setTranslationX(page.getWidth() * -position);
                float scale = 0.75f + 0.25f * (1 - position);
                page.setScaleX(scale);
                page.setScaleY(scale);
            } else {
                page.setAlpha(1);
                page.setTranslationX(0);
                page.setScaleX(1);
                page.setScaleY(1);
            }
        }
    };
}
