/*
 * Stores configuration in one static map keyed by ConfigKeys and shared through a single lazily
 * made instance, whose constructor adds a Handler on the main looper. withIcon collects icon fonts
 * in call order, and configure hands them to Iconify.
 */
package com.velviro.lhk.app;

import android.os.Handler;
import android.os.Looper;

import com.joanzapata.iconify.IconFontDescriptor;
import com.joanzapata.iconify.Iconify;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the configuration under ConfigKeys: the application context and a main-thread Handler.
 */
public class Configurator {

    /**
     * Static, so every caller reads and writes the same map; Lhk.init adds the application context
     * here.
     */
    private static final HashMap<Object, Object> LHK_CONFIGS = new HashMap<>();
    private static final ArrayList<IconFontDescriptor> ICONS = new ArrayList<>();

    private Configurator() {
        LHK_CONFIGS.put(ConfigKeys.HANDLER, new Handler(Looper.getMainLooper()));
    }

    private static class Holder {
        /**
         * Holder idiom: this class loads on the first getInstance call, so the Handler is created
         * then, and class initialization runs only once even across threads.
         */
        private static final Configurator INSTANCE = new Configurator();
    }

    static Configurator getInstance() {
        return Holder.INSTANCE;
    }

    final HashMap<Object, Object> getLhkConfigs() {
        return LHK_CONFIGS;
    }

    public final Configurator withIcon(IconFontDescriptor descriptor) {
        ICONS.add(descriptor);
        return this;
    }

    public final void configure() {
        initIcons();
    }

    /**
     * Registers the collected icon fonts with Iconify.
     */
    private void initIcons() {
        // With no icons nothing is registered; otherwise the first font starts Iconify.with and
        // the rest are chained after it in order.
        if (ICONS.size() > 0) {
            final Iconify.IconifyInitializer initializer = Iconify.with(ICONS.get(0));
            for (int i = 1; i < ICONS.size(); i++) {
                initializer.with(ICONS.get(i));
            }
        }
    }
}
