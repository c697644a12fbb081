package com.blankj.utilcode.util;

import android.util.Log;

/**
 * Small working replacement for the AndroidUtilCode library: only the members this app calls.
 * Writes the contents, separated by spaces, to the debug log under the tag "LogUtils".
 */
public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void d(Object... contents) {
        StringBuilder message = new StringBuilder();
        if (contents != null) {
            for (int i = 0; i < contents.length; i++) {
                if (i > 0) {
                    message.append(' ');
                }
                message.append(contents[i]);
            }
        }
        Log.d(TAG, message.toString());
    }
}
