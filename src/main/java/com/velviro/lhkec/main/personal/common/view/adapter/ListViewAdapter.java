/*
 * Binds ListViewBean rows to one of four row layouts chosen by each item's type. The constructor
 * registers one layout per ListItemType constant with the multi-item base adapter. convert then
 * fills each recycled row by branching on the holder's view type. Normal rows show text, a value
 * and an optional arrow. Avatar rows load an image. Switch rows wire the item's own change
 * listener.
 */
package com.velviro.lhkec.main.personal.common.view.adapter;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velviro.lhk_imageloader.CjyImageLoaderStrategyManager;
import com.velviro.lhkec.R;
import com.velviro.lhkec.main.personal.common.view.bean.ListViewBean;
import com.velviro.lhkec.main.personal.common.view.other.ListItemType;

import java.util.List;

public class ListViewAdapter extends BaseMultiItemQuickAdapter<ListViewBean,BaseViewHolder> {


    /**
     * Each addItemType call maps one type constant to a layout, and the base adapter uses these
     * pairs when it creates rows.
     */
    public ListViewAdapter(List<ListViewBean> data) {
        super(data);
        addItemType(ListItemType.ITEM_NORMAL, R.layout.arrow_item_layout);
        addItemType(ListItemType.ITEM_AVATAR, R.layout.arrow_item_avatar);
        addItemType(ListItemType.ITEM_SWITCH, R.layout.arrow_switch_layout);
        addItemType(ListItemType.ITEM_NORMAL_TWO, R.layout.arrow_item_layout_two);
    }
    @Override
    protected void convert(BaseViewHolder helper, ListViewBean item) {
        // The holder's view type comes from the item's type as registered in the constructor, so
        // each case matches one layout; any other type leaves the row unfilled.
        switch (helper.getItemViewType()) {
            case ListItemType.ITEM_NORMAL:
                helper.setText(R.id.id_logo, item.getImageUrl());
                helper.setText(R.id.tv_arrow_text,item.getText());
                helper.setText(R.id.tv_arrow_value,item.getValue());
                View nextView = helper.getView(R.id.icon_arrow);
                // INVISIBLE rather than GONE keeps the arrow's space in the layout, so the value
                // text stays in place whether or not the arrow shows.
                nextView.setVisibility(item.isIsNext() ? View.VISIBLE : View.INVISIBLE);
                break;
            // Same text fields as ITEM_NORMAL, but its layout has no arrow view to toggle.
            case ListItemType.ITEM_NORMAL_TWO:
                helper.setText(R.id.id_logo, item.getImageUrl());
                helper.setText(R.id.tv_arrow_text,item.getText());
                helper.setText(R.id.tv_arrow_value,item.getValue());
                break;
            case ListItemType.ITEM_AVATAR:
                View arrowImageView = helper.getView(R.id.tv_arrow_img_text);
                arrowImageView.setVisibility(item.isIsNext() ? View.VISIBLE : View.INVISIBLE);
                // The avatar image is loaded from the item's image URL through the image loader's
                // default options, not through setText.
                CjyImageLoaderStrategyManager.newInstance().showImage(helper.getView(R.id.img_arrow_avatar), item.getImageUrl(),
                        CjyImageLoaderStrategyManager.getDefaultOptions(true));
                break;
            case ListItemType.ITEM_SWITCH:
                helper.setText(R.id.tv_arrow_switch_text,item.getText());
                SwitchCompat switchCompat = helper.getView(R.id.list_item_switch);
                // A recycled row still holds the previous item's listener: it is taken off first,
                // so setChecked reaches neither that listener nor this item's.
                switchCompat.setOnCheckedChangeListener(null);
                switchCompat.setChecked(true);
                switchCompat.setOnCheckedChangeListener(item.getmOnCheckedChangeListener());

                break;
            default:
                break;
        }
}
}
