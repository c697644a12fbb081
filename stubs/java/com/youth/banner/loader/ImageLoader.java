package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Small working replacement for the Banner library: only the members this app calls.
 * Draws one entry of the banner's image list into the page's ImageView.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
