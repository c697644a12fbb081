/*
 * ViewHolder for the multi-type recycler adapter; the private constructor leaves the static create
 * factory as the only way to make one.
 */
package com.velviro.lhkec.ui.recycler;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/************************************************
 * 类的功能描述: MultipleRecyclerAdapter的ViewHolder
 ************************************************/
public class MultipleViewHolder extends BaseViewHolder {

    private MultipleViewHolder(View view) {
        super(view);
    }

    public static MultipleViewHolder create(View view) {
        return new MultipleViewHolder(view);
    }
}
