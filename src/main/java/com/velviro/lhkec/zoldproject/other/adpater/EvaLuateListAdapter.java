/*
 * Lists evaluations using BaseQuickAdapter with the shop_item_list_evaluate row layout. Each row
 * shows a shortened user name, the date, a star rating, the description text and the user's avatar
 * image.
 */
package com.velviro.lhkec.zoldproject.other.adpater;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velviro.lhk_imageloader.CjyImageLoaderStrategyManager;
import com.velviro.lhkec.R;
import com.velviro.lhkec.zoldproject.other.bean.ItemEvaluateInfoBean;

import java.util.List;

/**
 * 评价---列表Adapter
 */

public class EvaLuateListAdapter extends BaseQuickAdapter<ItemEvaluateInfoBean, BaseViewHolder> {

    public EvaLuateListAdapter(@Nullable List<ItemEvaluateInfoBean> data) {
        super(R.layout.shop_item_list_evaluate, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ItemEvaluateInfoBean item) {
        // The star value has ".0" appended, so a star of 4 shows as "4.0". The name first goes
        // through getFormatUserName, so only its first and last characters are shown.
        helper.setText(R.id.id_tvName, getFormatUserName(item.getUserName()))
                .setText(R.id.id_tvDate, item.getReturnDate())
                .setText(R.id.id_tvStars, item.getStar() + ".0")
                .setText(R.id.id_tvDesc, item.getDescription());

        //设置用户头像
        CjyImageLoaderStrategyManager.newInstance().
                showImage(helper.getView(R.id.id_imgHead), item.getImageUrl(),
                        CjyImageLoaderStrategyManager.getDefaultOptions(true, R.mipmap.icon_yuan));
    }


    /**
     * 获取显示用户名,超过两个字则只显示首尾两个字
     */
    private String getFormatUserName(String userName) {
        // Two or more characters keep only the first and the last: "AB" becomes "A**B" and "ABC"
        // becomes "A**C". One character becomes "A*", and an empty name stays empty.
        char[] chars = userName.toCharArray();
        if (chars.length >= 2) {
            return chars[0] + "**" + chars[chars.length - 1];
        } else if (chars.length == 1) {
            return chars[0] + "*";
        } else {
            return userName;
        }
    }

}
