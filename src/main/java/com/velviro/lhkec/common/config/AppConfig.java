package com.velviro.lhkec.common.config;

/**
 * App-wide settings.
 */
public class AppConfig {

    /**
     * 当前版本号, shown on the about page (the manifest's versionName).
     */
    public static final String APP_VERSION_NAME = "1.0";
}
