package com.bigkoo.alertview;

/**
 * Small working replacement for the AlertView library: only the members this app calls.
 * o is the AlertView; position 0 is the first button after cancel (destructive ones first, then
 * the others), AlertView.CANCELPOSITION (-1) the cancel button.
 */
public interface OnItemClickListener {

    void onItemClick(Object o, int position);
}
