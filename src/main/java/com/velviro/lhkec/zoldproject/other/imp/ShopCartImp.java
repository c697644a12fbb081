/*
 * Callback for adding or removing the item at a list position, given the clicked view.
 */
package com.velviro.lhkec.zoldproject.other.imp;

import android.view.View;

public interface ShopCartImp {
    void add(View view,int position);
    void remove(View view,int position);
}
