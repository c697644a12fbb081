/*
 * Binds order rows showing status name, total price, order number, payment method text and
 * creation time. Prices are prefixed with the unit price symbol string resource.
 */
package com.velviro.lhkec.zoldproject.other.adpater;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velviro.lhkec.R;
import com.velviro.lhkec.common.util.EcUtil;
import com.velviro.lhkec.zoldproject.other.bean.OrderBean;

import java.util.List;

/**
 * 订单列表
 */

public class OrderListAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {

    public OrderListAdapter(@Nullable List<OrderBean> data) {
        super(R.layout.shop_item_list_shoporder, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        helper.setText(R.id.id_tv_status, item.getStatusName());
        helper.setText(R.id.id_tv_fee, mContext.getResources().getString(R.string.ct_unitPriceSymbol_hint) + item.getOrderTotalPrice());

        helper.setText(R.id.id_tv_out_trade_no, item.getOrderNo());

		/*获取支付方式*/
        String payWayText = EcUtil.getPayWayText(mContext, String.valueOf(item.getOrderPayWay()));
        helper.setText(R.id.id_tv_pay_way, payWayText);
        helper.setText(R.id.id_tv_gmt_payment, item.getOrderCreateTime());
    }
}
