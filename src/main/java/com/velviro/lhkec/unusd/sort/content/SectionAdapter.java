/*
 * Renders a sectioned product list: header rows set the SectionBean's header text, and content
 * rows read the wrapped item t for a thumbnail value and a name, set the name text and hand the
 * image view to the image loader manager.
 */
package com.velviro.lhkec.unusd.sort.content;

import android.support.v7.widget.AppCompatImageView;
import android.util.Log;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velviro.lhk_imageloader.CjyImageLoaderStrategyManager;
import com.velviro.lhkec.R;
import com.velviro.lhkec.unusd.sort.bean.SectionBean;

import java.util.List;

public class SectionAdapter extends BaseSectionQuickAdapter<SectionBean,BaseViewHolder> {

    private static final String TAG="SectionAdapter";

    public SectionAdapter(int layoutResId, int sectionHeadResId, List<SectionBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionBean item) {
        helper.setText(R.id.header,item.header);
        Log.d(TAG,"convertHead: "+item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionBean item) {

        final String thumb = item.t.getGoodsThumb();
        final String name = item.t.getGoodsName();

        helper.setText(R.id.tv, name);
        AppCompatImageView goodsImageView = helper.getView(R.id.iv);
        // The thumbnail string is parsed as an int before showImage is called, so a null or
        // non-numeric thumb throws NumberFormatException here.
        CjyImageLoaderStrategyManager.newInstance().showImage(goodsImageView, Integer.parseInt(thumb), CjyImageLoaderStrategyManager.getDefaultOptionsTwo(false));
        Log.d(TAG,"convert: "+thumb+"  "+name);
    }
}
