/*
 * Left-menu adapter of the sort page: it registers item type 5 with the vertical menu layout and
 * binds each entity's TEXT field to the name view.
 */
package com.velviro.lhkec.unusd.sort.list;

import com.velviro.lhkec.R;
import com.velviro.lhkec.ui.recycler.MultipleFields;
import com.velviro.lhkec.ui.recycler.MultipleItemEntity;
import com.velviro.lhkec.ui.recycler.MultipleRecyclerAdapter;
import com.velviro.lhkec.ui.recycler.MultipleViewHolder;
import com.velviro.lhkec.unusd.sort.SortDelegate;

import java.util.List;

/**
 * The sort page's left menu (item type 5): each entry shows its name.
 */
public class SortRecyclerAdapter extends MultipleRecyclerAdapter {

    public SortRecyclerAdapter(List<MultipleItemEntity> data, SortDelegate delegate) {
        super(data, delegate);
        // Entities built with setItemType(5) use this layout; this constructor registers no layout
        // for any other type.
        addItemType(5, R.layout.app_item_vertical_menu_list);
    }

    @Override
    protected void convert(MultipleViewHolder holder, MultipleItemEntity entity) {
        final String text = entity.getField(MultipleFields.TEXT);
        holder.setText(R.id.app_tv_vertical_item_name, text);
    }
}
