/*
 * A delegate that inflates shop_activity_logistics and looks up the same order-detail views as the
 * confirm-send activity, plus confirm-receipt and cancel-order buttons and a divider. findViews
 * assigns each field from the given root view after the base class's own lookup. onBindView and
 * onClick have empty bodies, so this class neither fills the views with order data nor reacts to
 * taps.
 */
package com.velviro.lhkec.zoldproject.other.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyachi.stepview.HorizontalStepView;
import com.velviro.lhk.delegates.LhkDelegate;
import com.velviro.lhkec.R;

public class LogisticsProcessDelegate extends LhkDelegate implements View.OnClickListener{

   private static final String TAG="LogisticsProcessDelegate";

    HorizontalStepView stepView;

    TextView idConsigneeName;
    TextView idConsigneePhone;
    TextView idConsigneeAddress;
    TextView idTvOutTradeNo;
    TextView idTvPayTradeTime;
    LinearLayout idLlBookTimeAll;
    TextView idTvBookTime;
    TextView idTvOrderCategory;
    TextView idTvPayMethod;
    TextView idTvRemark;

    TextView idTvGoodsTotalMoney;
    TextView idTvActualPay;

    TextView idTvConfirmReceipt;
    TextView idTvCancelOrder;

    View idLineOne;

    RelativeLayout idRlOrderOtherStatus;
    TextView idTvOrderOtherStatus;

    RelativeLayout idRlGoodsBuyDetail;

    @Override
    public void findViews(View view) {
        // The base implementation runs first, and then each field is resolved from the view that
        // was passed in.
        super.findViews(view);

        stepView = view.findViewById(R.id.step_view);
        idConsigneeName = view.findViewById(R.id.id_ConsigneeName);
        idConsigneePhone = view.findViewById(R.id.id_ConsigneePhone);
        idConsigneeAddress = view.findViewById(R.id.id_ConsigneeAddress);

        idTvOutTradeNo = view.findViewById(R.id.id_tv_out_trade_no);
        idTvPayTradeTime = view.findViewById(R.id.id_tv_payTradeTime);
        idLlBookTimeAll = view.findViewById(R.id.id_ll_bookTimeAll);
        idTvBookTime = view.findViewById(R.id.id_tv_bookTime);
        idTvOrderCategory = view.findViewById(R.id.id_tv_OrderCategory);
        idTvPayMethod = view.findViewById(R.id.id_tv_PayMethod);
        idTvRemark = view.findViewById(R.id.id_tv_remark);



        idTvGoodsTotalMoney = view.findViewById(R.id.id_tv_goodsTotalMoney);
        idTvActualPay = view.findViewById(R.id.id_tv_actualPay);

        // These two actions and the divider have no counterpart among the confirm-send activity's
        // view lookups.
        idTvConfirmReceipt = view.findViewById(R.id.id_tv_confirmReceipt);
        idTvCancelOrder = view.findViewById(R.id.idTv_cancelOrder);

        idLineOne = view.findViewById(R.id.id_LineOne);

        idRlOrderOtherStatus = view.findViewById(R.id.idRl_orderOtherStatus);
        idTvOrderOtherStatus = view.findViewById(R.id.idTv_orderOtherStatus);

        idRlGoodsBuyDetail = view.findViewById(R.id.id_rlGoodsBuyDetail);
    }

    @Override
    public Object setLayout() {
        // Returns the layout resource id, boxed as an Object.
        return R.layout.shop_activity_logistics;
    }

    /**
     * Nothing is bound here, so the views keep whatever the layout itself defines.
     */
    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {

    }

    @Override
    public void onClick(View v) {

    }
}
