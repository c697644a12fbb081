/*
 * Adapts the banner library's ImageLoader to the app's image loader. A String path is loaded as a
 * URL and an Integer as a resource id, both with the same default options.
 */
package com.velviro.lhkec.ui.banner;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.velviro.lhk_imageloader.CjyImageLoaderStrategyManager;
import com.youth.banner.loader.ImageLoader;

public class ImageHolder extends ImageLoader {
    private static final String TAG = ImageHolder.class.getSimpleName();

    //Banner引入默认的图片加载器，重写方法即可
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Any other path type, including null, leaves the ImageView unchanged.
        if (path instanceof String) {
            String url = (String) path;
            Log.d(TAG, "displayImage: " + url);
            CjyImageLoaderStrategyManager.newInstance().showImage(imageView, url,
                    CjyImageLoaderStrategyManager.getDefaultOptionsTwo(false));
        } else if (path instanceof Integer) {
            // Unboxing the Integer gives the resource id that is passed to the int overload of
            // showImage.
            int imageRes = (int) path;
            CjyImageLoaderStrategyManager.newInstance().showImage(imageView, imageRes,
                    CjyImageLoaderStrategyManager.getDefaultOptionsTwo(false));
        }
    }
}
