/*
 * Gives static access to the Configurator map: init stores the application context taken from the
 * given context and returns the Configurator for chaining, and the getters cast entries back to
 * their types.
 */
package com.velviro.lhk.app;

import android.content.Context;
import android.os.Handler;

/**
 * Entry to the app-wide configuration: Lhk.init(context).withIcon(..).configure().
 */
public final class Lhk {

    public static Configurator init(Context context) {
        Configurator.getInstance()
                .getLhkConfigs()
                .put(ConfigKeys.APPLICATION_CONTEXT, context.getApplicationContext());
        return Configurator.getInstance();
    }

    private static Object getConfiguration(ConfigKeys key) {
        return Configurator.getInstance().getLhkConfigs().get(key);
    }

    public static Context getApplicationContext() {
        // Null until init has run, since nothing else stores this key.
        return (Context) getConfiguration(ConfigKeys.APPLICATION_CONTEXT);
    }

    public static Handler getHandler() {
        return (Handler) getConfiguration(ConfigKeys.HANDLER);
    }
}
