package com.youth.banner.listener;

/**
 * Small working replacement for the Banner library: only the members this app calls.
 * Told the position (0-based, in the image list) of a tapped page.
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
