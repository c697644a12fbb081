package com.chad.library.adapter.base.entity;

/**
 * Small working replacement for the BaseRecyclerViewAdapterHelper library: only the members this
 * app calls. An item that tells BaseMultiItemQuickAdapter which view type (layout) it uses.
 */
public interface MultiItemEntity {

    int getItemType();
}
