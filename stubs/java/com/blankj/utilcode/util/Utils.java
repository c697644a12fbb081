package com.blankj.utilcode.util;

import android.app.Application;

/**
 * Small working replacement for the AndroidUtilCode library: only the members this app calls.
 * The running Application, found without an init call (android.app.ActivityThread's
 * currentApplication(), read by reflection).
 */
final class Utils {

    private Utils() {
    }

    static Application getApp() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null);
            if (app instanceof Application) {
                return (Application) app;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("no Application is running");
    }
}
