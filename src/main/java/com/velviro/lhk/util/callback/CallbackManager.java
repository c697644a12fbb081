package com.velviro.lhk.util.callback;

import java.util.HashMap;

/**
 * App-wide callbacks by tag. A new callback under a tag replaces the old one.
 */
public class CallbackManager {

    private static final HashMap<Object, IGlobalCallback> CALLBACKS = new HashMap<>();

    private static class Holder {
        private static final CallbackManager INSTANCE = new CallbackManager();
    }

    public static CallbackManager getInstance() {
        return Holder.INSTANCE;
    }

    public CallbackManager addCallback(Object tag, IGlobalCallback callback) {
        CALLBACKS.put(tag, callback);
        return this;
    }

    /**
     * Null when nothing is registered under the tag.
     */
    @SuppressWarnings("unchecked")
    public <T> IGlobalCallback<T> getCallback(Object tag) {
        return CALLBACKS.get(tag);
    }
}
