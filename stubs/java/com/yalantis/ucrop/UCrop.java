package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small working replacement for the uCrop library: only the members this app calls.
 * There is no crop screen: start() decodes the source picture, scales it down to fit the max
 * result size (keeping its proportions), writes it to the destination as JPEG, and then (posted to
 * the main looper) calls the fragment's onActivityResult(REQUEST_CROP, RESULT_OK, data) with the
 * destination in data (read it with getOutput), or onActivityResult(REQUEST_CROP, RESULT_ERROR,
 * data) when the picture cannot be read or written. Uris with the "file" scheme or no scheme are
 * file paths; others go through the ContentResolver.
 */
public class UCrop {

    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    private static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    private final Uri mSource;
    private final Uri mDestination;
    private int mMaxWidth;
    private int mMaxHeight;

    private UCrop(Uri source, Uri destination) {
        mSource = source;
        mDestination = destination;
    }

    public static UCrop of(@NonNull Uri source, @NonNull Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withMaxResultSize(int width, int height) {
        mMaxWidth = width;
        mMaxHeight = height;
        return this;
    }

    public void start(@NonNull Context context, @NonNull final Fragment fragment) {
        final Intent data = new Intent();
        int resultCode;
        try {
            Bitmap bitmap;
            InputStream in = open(context, mSource);
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (bitmap == null) {
                throw new IOException("cannot decode " + mSource);
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (mMaxWidth > 0 && mMaxHeight > 0 && (width > mMaxWidth || height > mMaxHeight)) {
                float scale = Math.min((float) mMaxWidth / width, (float) mMaxHeight / height);
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                        Math.max(1, Math.round(height * scale)), true);
            }
            OutputStream out = isFile(mDestination) ? new FileOutputStream(mDestination.getPath())
                    : context.getContentResolver().openOutputStream(mDestination);
            if (out == null) {
                throw new IOException("cannot write " + mDestination);
            }
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            data.putExtra(EXTRA_OUTPUT_URI, mDestination);
            resultCode = Activity.RESULT_OK;
        } catch (IOException | SecurityException e) {
            resultCode = RESULT_ERROR;
        }
        final int code = resultCode;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fragment.onActivityResult(REQUEST_CROP, code, data);
            }
        });
    }

    public static Uri getOutput(@NonNull Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        InputStream in = isFile(uri) ? new FileInputStream(uri.getPath())
                : context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot read " + uri);
        }
        return in;
    }

    private static boolean isFile(Uri uri) {
        return uri.getScheme() == null || "file".equals(uri.getScheme());
    }
}
