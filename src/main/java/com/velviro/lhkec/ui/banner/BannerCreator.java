/*
 * Static helpers that configure a Banner in one chained call, load its pages through ImageHolder,
 * and start it. setDefault auto-plays with a depth-page transition, while setDefaultByTitles adds
 * titles, uses the default transition and does not auto-play.
 */
package com.velviro.lhkec.ui.banner;

import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class BannerCreator {

    /**
     * 设置默认
     */
    public static void setDefault(Banner mBanner, ArrayList mBannerList, OnBannerListener listener) {
        mBanner.setBannerStyle(1)
                .setOnBannerListener(listener)
                .setBannerAnimation(Transformer.DepthPage)
                .isAutoPlay(true)
                .setDelayTime(3000)
                .setIndicatorGravity(6)
                .setImages(mBannerList)
                .setImageLoader(new ImageHolder());
        // start is called after every setter so that the banner picks up the whole configuration.
        mBanner.start();
    }


    /**
     * 设置默认
     */
    public static void setDefaultByTitles(Banner mBanner, ArrayList mBannerList, OnBannerListener listener, List<String> titleList) {
        mBanner.setBannerStyle(3)
                .setOnBannerListener(listener)
                .setBannerAnimation(Transformer.Default)
                .setBannerTitles(titleList)
                .isAutoPlay(false)
                .setDelayTime(3000)
                .setIndicatorGravity(7)
                .setImages(mBannerList)
                .setImageLoader(new ImageHolder());
        // Each call creates a new ImageHolder, which keeps no per-banner state.
        mBanner.start();
    }

}
