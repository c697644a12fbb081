package com.velviro.lhkec.unusd.sort.list;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.velviro.lhkec.R;
import com.velviro.lhkec.ui.recycler.MultipleFields;
import com.velviro.lhkec.ui.recycler.MultipleItemEntity;
import com.velviro.lhkec.ui.recycler.MultipleRecyclerAdapter;
import com.velviro.lhkec.ui.recycler.MultipleViewHolder;
import com.velviro.lhkec.unusd.sort.SortDelegate;

import java.util.List;

/**
 * The sort page's left menu (item type 5): the name, highlighted when TAG is true; a tap moves
 * the highlight to the tapped entry.
 */
public class SortRecyclerAdapter extends MultipleRecyclerAdapter {

    public SortRecyclerAdapter(List<MultipleItemEntity> data, SortDelegate delegate) {
        super(data, delegate);
        addItemType(5, R.layout.app_item_vertical_menu_list);
    }

    @Override
    protected void convert(final MultipleViewHolder holder, final MultipleItemEntity entity) {
        super.convert(holder, entity);
        if (holder.getItemViewType() == 5) {
            final String text = entity.getField(MultipleFields.TEXT);
            final boolean isSelected = entity.getField(MultipleFields.TAG);
            final TextView name = holder.getView(R.id.app_tv_vertical_item_name);
            name.setText(text);
            name.setTextColor(isSelected ? Color.RED : Color.DKGRAY);
            name.setBackgroundColor(isSelected ? Color.WHITE : Color.LTGRAY);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (MultipleItemEntity item : getData()) {
                        item.setField(MultipleFields.TAG, item == entity);
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }
}
