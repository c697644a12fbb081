/*
 * Shows a two-item choice dialog and starts either the camera or a content picker, with the
 * delegate receiving the result. For a photo, the target Uri is stored in CameraImageBean before
 * the camera starts, so the file can be found when TAKE_PHOTO comes back.
 */
package com.velviro.lhk.ui.camera;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import com.velviro.lhk.app.Lhk;
import com.velviro.lhk.delegates.PermissionCheckerDelegate;

import java.io.File;

/**
 * Take a photo or pick one from the album; the result comes back to the delegate's
 * onActivityResult (TAKE_PHOTO / PICK_PHOTO).
 */
public class LhkCamera {

    public static void start(final PermissionCheckerDelegate delegate) {
        new AlertDialog.Builder(delegate.getContext())
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped item: 0 is the first string, and any
                        // other index opens the album picker.
                        if (which == 0) {
                            takePhoto(delegate);
                        } else {
                            pickPhoto(delegate);
                        }
                    }
                })
                .show();
    }

    private static void takePhoto(PermissionCheckerDelegate delegate) {
        final Uri photoUri = Uri.fromFile(newImageFile("IMG_"));
        CameraImageBean.getInstance().setPath(photoUri);
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        delegate.startActivityForResult(intent, RequestCodes.TAKE_PHOTO);
    }

    private static void pickPhoto(PermissionCheckerDelegate delegate) {
        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Any image MIME type is accepted, and the result arrives under PICK_PHOTO.
        delegate.startActivityForResult(intent, RequestCodes.PICK_PHOTO);
    }

    /**
     * A new file for a cropped picture.
     */
    public static File createCropFile() {
        return newImageFile("CROP_");
    }

    private static File newImageFile(String prefix) {
        // Files go in the app-specific external Pictures directory.
        final File dir = Lhk.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The name is prefix, current milliseconds and .jpg, e.g. CROP_ followed by the
        // millisecond count; two calls in the same millisecond with the same prefix get the same
        // name.
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }
}
