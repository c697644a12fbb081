/*
 * Binds each category bean to one grid cell of item_sorttype_grid. The name goes to tvName and the
 * logo is loaded into imgLogo through the shared image loader.
 */
package com.velviro.lhkec.main.index.sortxz.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velviro.lhk_imageloader.CjyImageLoaderStrategyManager;
import com.velviro.lhkec.R;
import com.velviro.lhkec.main.index.sortxz.bean.SortTypeBean;

import java.util.List;

public class SortTypeAdapter extends BaseQuickAdapter<SortTypeBean, BaseViewHolder> {

    public SortTypeAdapter(@Nullable List<SortTypeBean> data) {
        super(R.layout.item_sorttype_grid, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SortTypeBean item) {
        helper.setText(R.id.tvName, item.getName());
        // The image load goes through CjyImageLoaderStrategyManager with
        // getDefaultOptionsTwo(true) rather than a direct loader call.
        CjyImageLoaderStrategyManager.newInstance().showImage(helper.getView(R.id.imgLogo), item.getLogo(), CjyImageLoaderStrategyManager.getDefaultOptionsTwo(true));
    }
}
