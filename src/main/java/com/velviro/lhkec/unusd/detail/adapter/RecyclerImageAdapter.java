/*
 * Binds image rows for a multi-type recycler list: the constructor registers view type 6 with the
 * item_image layout, and convert loads each type-6 entity's IMAGE_URL field into that layout's
 * image view through Glide, doing nothing extra for other types.
 */
package com.velviro.lhkec.unusd.detail.adapter;

import android.support.v7.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.velviro.lhkec.R;
import com.velviro.lhkec.ui.recycler.MultipleFields;
import com.velviro.lhkec.ui.recycler.MultipleItemEntity;
import com.velviro.lhkec.ui.recycler.MultipleRecyclerAdapter;
import com.velviro.lhkec.ui.recycler.MultipleViewHolder;

import java.util.List;

public class RecyclerImageAdapter extends MultipleRecyclerAdapter {

    public RecyclerImageAdapter(List<MultipleItemEntity> data) {
        super(data);
        addItemType(6, R.layout.item_image);
    }

    @Override
    protected void convert(MultipleViewHolder holder, MultipleItemEntity entity) {
        // The parent binding always runs first, so this override only adds the image load for type
        // 6.
        super.convert(holder, entity);
        final int type = holder.getItemViewType();
        switch (type) {
            case 6:
                AppCompatImageView imageView = holder.getView(R.id.image_rv_item);
                final String url = entity.getField(MultipleFields.IMAGE_URL);
                Glide.with(mContext)
                        .load(url)
                        .into(imageView);
                break;

            default:
                break;
        }
    }
}
