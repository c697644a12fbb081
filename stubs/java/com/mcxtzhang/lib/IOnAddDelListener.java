package com.mcxtzhang.lib;

/**
 * Small working replacement for the AnimShopButton library: only the members this app calls.
 * Told the new count after "+" or "-", or the unchanged count and the reason when refused.
 */
public interface IOnAddDelListener {

    enum FailType {
        COUNT_MAX,
        COUNT_MIN
    }

    void onAddSuccess(int count);

    void onAddFailed(int count, FailType failType);

    void onDelSuccess(int count);

    void onDelFaild(int count, FailType failType);
}
