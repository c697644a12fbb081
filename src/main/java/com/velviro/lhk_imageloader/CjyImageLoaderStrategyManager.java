package com.velviro.lhk_imageloader;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * Loads images into ImageViews through Glide. Options may be null (Glide's defaults).
 */
public class CjyImageLoaderStrategyManager {

    /**
     * How an image is shown: an optional placeholder (also used on error), centre-cropped or
     * not, faded in or not.
     */
    public static class Options {
        private final boolean crossFade;
        private final int placeholder;
        private final boolean centerCrop;

        private Options(boolean crossFade, int placeholder, boolean centerCrop) {
            this.crossFade = crossFade;
            this.placeholder = placeholder;
            this.centerCrop = centerCrop;
        }
    }

    public static CjyImageLoaderStrategyManager newInstance() {
        return new CjyImageLoaderStrategyManager();
    }

    /**
     * @param crossFade fade the image in when true
     */
    public static Options getDefaultOptions(boolean crossFade) {
        return new Options(crossFade, 0, false);
    }

    /**
     * @param placeholder drawable shown while loading and on error
     */
    public static Options getDefaultOptions(boolean crossFade, int placeholder) {
        return new Options(crossFade, placeholder, false);
    }

    /**
     * Like getDefaultOptions(boolean), centre-cropped.
     */
    public static Options getDefaultOptionsTwo(boolean crossFade) {
        return new Options(crossFade, 0, true);
    }

    public void showImage(ImageView imageView, String url, Options options) {
        show(Glide.with(imageView.getContext()).load(url), imageView, options);
    }

    public void showImage(ImageView imageView, int resId, Options options) {
        show(Glide.with(imageView.getContext()).load(resId), imageView, options);
    }

    private static <T> void show(DrawableRequestBuilder<T> request, ImageView imageView, Options options) {
        if (options != null) {
            if (options.placeholder != 0) {
                request = request.placeholder(options.placeholder).error(options.placeholder);
            }
            if (options.centerCrop) {
                request = request.centerCrop();
            }
            request = options.crossFade ? request.crossFade() : request.dontAnimate();
        }
        request.into(imageView);
    }
}
