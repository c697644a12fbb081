package com.velviro.lhk.ui.camera;

import android.net.Uri;

/**
 * The file Uri the camera writes its photo to (set by LhkCamera, read after TAKE_PHOTO).
 */
public final class CameraImageBean {

    private Uri mPath = null;

    private static final CameraImageBean INSTANCE = new CameraImageBean();

    public static CameraImageBean getInstance() {
        return INSTANCE;
    }

    public Uri getPath() {
        return mPath;
    }

    public void setPath(Uri path) {
        this.mPath = path;
    }
}
