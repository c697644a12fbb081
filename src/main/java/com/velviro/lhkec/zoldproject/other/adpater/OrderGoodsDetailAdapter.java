/*
 * Lists the products of one order, each with its name, unit price and quantity. Each product also
 * has an evaluate field: it is marked done for products that are already evaluated and can be
 * tapped for the rest.
 */
package com.velviro.lhkec.zoldproject.other.adpater;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velviro.lhkec.R;
import com.velviro.lhkec.zoldproject.other.bean.OrderGoodsDetailBean;

import java.util.List;

/**
 * 订单详情列表
 */

public class OrderGoodsDetailAdapter extends BaseQuickAdapter<OrderGoodsDetailBean, BaseViewHolder> {

    public OrderGoodsDetailAdapter(@Nullable List<OrderGoodsDetailBean> data) {
        super(R.layout.shop_item_list_shoporder_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderGoodsDetailBean item) {
        helper.setText(R.id.id_itemName, item.getItemName())
                .setText(R.id.id_itemPrice, mContext.getResources().getString(R.string.ct_unitPriceSymbol_hint) + item.getItemPrice())
                .setText(R.id.id_itemNum, mContext.getResources().getString(R.string.ct_unitNum_hint) + item.getItemNumbers());
        // An evaluated product shows the evaluated text and its evaluate field is made
        // unclickable.
        if (item.isEvalute()) {//已评价
            helper.setText(R.id.id_itemEvaluate, R.string.ct_toEvaluated_hint);
            helper.getView(R.id.id_itemEvaluate).setClickable(false);
        } else {//未评价
            // A recycled row may show an evaluated item's text: the evaluate text is set again.
            helper.setText(R.id.id_itemEvaluate, R.string.ct_evaluateList_hint);
            // Taps on the evaluate field go to the adapter's item-child click listener, which the
            // screen using this adapter supplies.
            helper.addOnClickListener(R.id.id_itemEvaluate);
        }

    }
}
