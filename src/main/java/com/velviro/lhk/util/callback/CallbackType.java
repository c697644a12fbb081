package com.velviro.lhk.util.callback;

/**
 * Tags of the global callbacks.
 */
public enum CallbackType {
    ON_SCAN, ON_LOGISTICS, ON_CROP
}
