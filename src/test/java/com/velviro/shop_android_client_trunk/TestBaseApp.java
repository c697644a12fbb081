package com.velviro.shop_android_client_trunk;

/** The app as Robolectric runs it (found by name): AppTest sets shop.api.host before BaseApp reads it. */
public class TestBaseApp extends BaseApp {

    @Override
    public void onCreate() {
        try {
            Class.forName(AppTest.class.getName(), true, getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
