/*
 * Lists shops, each row showing the shop picture and shop name. Each row also has a manage-shop
 * text whose taps are passed on to the screen that uses this adapter.
 */
package com.velviro.lhkec.zoldproject.other.adpater;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velviro.lhk_imageloader.CjyImageLoaderStrategyManager;
import com.velviro.lhkec.R;
import com.velviro.lhkec.zoldproject.other.bean.ShopBean;

import java.util.List;

/**
 * 店铺列表
 */

public class ShopListAdapter extends BaseQuickAdapter<ShopBean, BaseViewHolder> {

    public ShopListAdapter(@Nullable List<ShopBean> data) {
        super(R.layout.shop_item_recycler_shop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopBean item) {
        // The shop picture is loaded with icon_yuan passed in the default options, the same as the
        // evaluation avatars.
        CjyImageLoaderStrategyManager.newInstance().
                showImage(helper.getView(R.id.id_item_img), item.getShopPicUrl(),
                        CjyImageLoaderStrategyManager.getDefaultOptions(true, R.mipmap.icon_yuan));

        helper.setText(R.id.id_tv_name, item.getShopName());
        // Taps on the manage-shop text go to the adapter's item-child click listener, which the
        // screen sets.
        helper.addOnClickListener(R.id.idTv_managerShop);

    }
}
