/*
 * Single-method callback, stored in CallbackManager by tag; args may be null.
 */
package com.velviro.lhk.util.callback;

import android.support.annotation.Nullable;

public interface IGlobalCallback<T> {

    void executeCallback(@Nullable T args);
}
