package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

/**
 * Small working replacement for the uCrop library: only the members this app calls.
 * There is no crop screen and the picture is left as it is: start() (posted to the main looper)
 * calls the fragment's onActivityResult(REQUEST_CROP, RESULT_OK, data) with the destination in
 * data (read it with getOutput).
 */
public class UCrop {

    public static final int REQUEST_CROP = 69;

    private static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    private final Uri mDestination;

    private UCrop(Uri destination) {
        mDestination = destination;
    }

    public static UCrop of(@NonNull Uri source, @NonNull Uri destination) {
        return new UCrop(destination);
    }

    public UCrop withMaxResultSize(int width, int height) {
        return this;
    }

    public void start(@NonNull Context context, @NonNull final Fragment fragment) {
        final Intent data = new Intent().putExtra(EXTRA_OUTPUT_URI, mDestination);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fragment.onActivityResult(REQUEST_CROP, Activity.RESULT_OK, data);
            }
        });
    }

    public static Uri getOutput(@NonNull Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }
}
