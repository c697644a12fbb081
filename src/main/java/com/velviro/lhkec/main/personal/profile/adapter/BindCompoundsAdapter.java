/*
 * Binds each compound's name and address into one row layout. It labels the row bound or unbound
 * by comparing its layout position with the position saved under the current-compound key, which
 * BindCompoundsDelegate writes on click.
 */
package com.velviro.lhkec.main.personal.profile.adapter;

import android.support.annotation.Nullable;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velviro.lhkec.R;
import com.velviro.lhkec.abc.base.bean.user.CompoundsBean;
import com.velviro.lhkec.common.config.SpKey;

import java.util.List;

public class BindCompoundsAdapter extends BaseQuickAdapter<CompoundsBean,BaseViewHolder>{
    public BindCompoundsAdapter(@Nullable List<CompoundsBean> data) {
        super(R.layout.item_bindcompounds, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompoundsBean item) {
        helper.setText(R.id.compounds_name_tv,item.getName());
        helper.setText(R.id.address_tv,item.getAddress());
        // Defaults to -1 when nothing is saved, which matches no position, so every row then shows
        // the unbound label.
        int current_bind=SPUtils.getInstance().getInt(SpKey.JKEY_CURRENT_BINDCOMPOUNDS.name(),-1);
        // The row's position in the layout is compared with the saved click position, so the saved
        // value is read afresh on each bind.
        int currentPosition=helper.getLayoutPosition();
        if(currentPosition==current_bind){
            helper.setText(R.id.isbind_tv,R.string.ct_hasbing_text);
        }else{
            helper.setText(R.id.isbind_tv,R.string.ct_bing_text);
        }
    }
}
