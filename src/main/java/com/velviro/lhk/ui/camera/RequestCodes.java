package com.velviro.lhk.ui.camera;

import com.yalantis.ucrop.UCrop;

/**
 * code不要重复
 */

public class RequestCodes {
    /**
     * Matched against requestCode in PermissionCheckerDelegate.onActivityResult.
     */
    public static final int TAKE_PHOTO = 4;
    public static final int PICK_PHOTO = 5;
    public static final int LOGISTICS = 6;//物流信息
    public static final int SCAN = 7;//扫描
    public static final int CROP_PHOTO = UCrop.REQUEST_CROP;
    // The result code of a failed crop, matched against resultCode there.
    public static final int CROP_ERROR = 96;

}
