package com.bigkoo.alertview;

/**
 * Small working replacement for the AlertView library: only the members this app calls.
 * o is the AlertView that was dismissed.
 */
public interface OnDismissListener {

    void onDismiss(Object o);
}
