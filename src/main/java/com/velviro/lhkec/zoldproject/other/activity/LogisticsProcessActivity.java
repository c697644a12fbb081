/*
 * Shows one order, passed in under the intent extra "OrderBean": a horizontal step bar of its
 * progress, the consignee and payment details, and the actions its status allows. onCreate binds
 * the views, attaches click handling, and then calls init. init reads the order and runs
 * initLogisticsStatus (which first calls showViewByStatus) and then initDisplayView, all of which
 * read the shared mOrderBean field. A confirm-receipt or cancel-order tap sends a request through
 * RetrofitTools; on success the local order gets its new status, the step bar is rebuilt, and the
 * updated order is returned to the caller as RESULT_OK before ActivityCollector finishes. The
 * right navigation button, shown only in the paid state, opens the refund screen with the same
 * order.
 */
package com.velviro.lhkec.zoldproject.other.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyachi.stepview.HorizontalStepView;
import com.baoyachi.stepview.bean.StepBean;
import com.bigkoo.alertview.OnItemClickListener;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velviro.lhkec.R;
import com.velviro.lhkec.common.http.RetrofitTools;
import com.velviro.lhkec.common.util.EcUtil;
import com.velviro.lhkec.zoldproject.base.ActivityCollector;
import com.velviro.lhkec.zoldproject.base.BaseActivity;
import com.velviro.lhkec.zoldproject.other.bean.OrderBean;
import com.velviro.lhkec.zoldproject.other.config.ShopTAGConstant;
import com.velviro.retrofitrxjavalibrary.http.base.BaseObserver;
import com.velviro.retrofitrxjavalibrary.http.rx.RxUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

public class LogisticsProcessActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "LogisticsProcessActivity";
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
    /**
     * Holds this activity so the anonymous listeners and Rx observers below can pass it as a
     * Context without qualifying this.
     */
    private LogisticsProcessActivity mLogisticsProcessActivity;
    /**
     * The order on display, read once in init and changed in place after a successful request.
     * Callers must pass it under the key "OrderBean"; if it is absent, the first call on it, in
     * showViewByStatus, throws a NullPointerException.
     */
    private OrderBean mOrderBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_activity_logistics);
        mLogisticsProcessActivity = this;
        initTitleNavBar();
        // findViewById must run before setListener and init, since both dereference the view
        // fields it fills.
        findViewById();
        setListener();
        init();
    }


    @Override
    protected void findViewById() {
        stepView = findViewById(R.id.step_view);
        idConsigneeName = findViewById(R.id.id_ConsigneeName);
        idConsigneePhone = findViewById(R.id.id_ConsigneePhone);
        idConsigneeAddress = findViewById(R.id.id_ConsigneeAddress);
        idTvOutTradeNo = findViewById(R.id.id_tv_out_trade_no);
        idTvPayTradeTime = findViewById(R.id.id_tv_payTradeTime);
        idLlBookTimeAll = findViewById(R.id.id_ll_bookTimeAll);
        idTvBookTime = findViewById(R.id.id_tv_bookTime);
        idTvOrderCategory = findViewById(R.id.id_tv_OrderCategory);
        idTvPayMethod = findViewById(R.id.id_tv_PayMethod);
        idTvRemark = findViewById(R.id.id_tv_remark);
        idTvGoodsTotalMoney = findViewById(R.id.id_tv_goodsTotalMoney);
        idTvActualPay = findViewById(R.id.id_tv_actualPay);
        idTvConfirmReceipt = findViewById(R.id.id_tv_confirmReceipt);
        idTvCancelOrder = findViewById(R.id.idTv_cancelOrder);
        idLineOne = findViewById(R.id.id_LineOne);
        idRlOrderOtherStatus = findViewById(R.id.idRl_orderOtherStatus);
        idTvOrderOtherStatus = findViewById(R.id.idTv_orderOtherStatus);
        idRlGoodsBuyDetail = findViewById(R.id.id_rlGoodsBuyDetail);
    }

    @Override
    protected void setListener() {
        idTvConfirmReceipt.setOnClickListener(this);
        idTvCancelOrder.setOnClickListener(this);
        idRlGoodsBuyDetail.setOnClickListener(this);
    }

    @Override
    protected void init() {
        mTitleTextView.setText(R.string.ct_logistics_hint);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        // The order has to be read before initLogisticsStatus and initDisplayView, which both read
        // mOrderBean; initLogisticsStatus also decides whether the title bar's right button is
        // shown.
        mOrderBean = getIntent().getParcelableExtra("OrderBean");
        initLogisticsStatus();
        initDisplayView();
    }

    @Override
    protected void HandleRightNavBtn() {
        // This is reachable only when showViewByStatus has shown the right text button, that is
        // while the status is TAG_LOGISTICS_PAID; the refund screen receives the same order under
        // the same extra key.
        Intent toReFund = new Intent(mLogisticsProcessActivity, ApplyReFundActivity.class);
        toReFund.putExtra("OrderBean", mOrderBean);
        startActivity(toReFund);
    }

    /**
     * 初始化显示
     */
    private void initDisplayView() {
        idConsigneeName.setText(mOrderBean.getOrderDeliveryUsername());
        idConsigneePhone.setText(mOrderBean.getOrderDeliveryPhone());
        idConsigneeAddress.setText(mOrderBean.getOrderDeliveryAddress());
        idTvOutTradeNo.setText(mOrderBean.getOrderNo());
        idTvPayTradeTime.setText(mOrderBean.getOrderCreateTime());
        // A blank or missing booking time hides the whole booking row rather than showing an empty
        // value.
        if (StringUtils.isTrimEmpty(mOrderBean.getOrderBookTime())) {
            idLlBookTimeAll.setVisibility(View.GONE);
        } else {
            idLlBookTimeAll.setVisibility(View.VISIBLE);
            idTvBookTime.setText(mOrderBean.getOrderBookTime());
        }
        String orderCategoryText = EcUtil.getOrderCategoryText(mLogisticsProcessActivity, mOrderBean.getOrderCategory());
        idTvOrderCategory.setText(orderCategoryText);


        // The numeric pay way is turned into a string before the lookup, so EcUtil.getPayWayText
        // is keyed on its decimal text.
        String payMethodText = EcUtil.getPayWayText(mLogisticsProcessActivity, String.valueOf(mOrderBean.getOrderPayWay()));
        idTvPayMethod.setText(payMethodText);
        // A null remark is mapped to empty text.
        idTvRemark.setText(mOrderBean.getOrderRemark() == null ? "" : mOrderBean.getOrderRemark());
        // Both the goods total and the actual payment show getOrderTotalPrice with the currency
        // symbol prefixed by string concatenation; nothing is subtracted between the two here.
        idTvGoodsTotalMoney.setText(getResources().getString(R.string.ct_unitPriceSymbol_hint) + mOrderBean.getOrderTotalPrice());
        idTvActualPay.setText(getResources().getString(R.string.ct_unitPriceSymbol_hint) + mOrderBean.getOrderTotalPrice());
    }

    private void initLogisticsStatus() {
        showViewByStatus();
        // Each label in the ct_shop_logisticsStatus array becomes one step; the second StepBean
        // argument marks it as current (0), done (1) or not yet reached (-1), matching the
        // comments in the default branch.
        String[] logisticsStatus = getResources().getStringArray(R.array.ct_shop_logisticsStatus);
        List<StepBean> stepsBeanList = new ArrayList<>();
        switch (mOrderBean.getOrderStatus()) {
            // An unpaid order makes the first step current and every other step pending, whatever
            // the numeric value of the status.
            case ShopTAGConstant.TAG_LOGISTICS_NO_PAID:
                for (int i = 0; i < logisticsStatus.length; i++) {
                    StepBean stepBean;
                    if (i == 0) {
                        stepBean = new StepBean(logisticsStatus[i], 0);
                    } else {
                        stepBean = new StepBean(logisticsStatus[i], -1);
                    }
                    stepsBeanList.add(stepBean);
                }

                break;
            // A finished order marks every step as done.
            case ShopTAGConstant.TAG_LOGISTICS_FINISH:
                for (String logisticsStatu : logisticsStatus) {
                    StepBean stepBean = new StepBean(logisticsStatu, 1);
                    stepsBeanList.add(stepBean);
                }
                break;
            default:
                // Here the status value is used directly as an index into the labels: steps before
                // it are done, the step equal to it is current, and steps after it are pending.
                // For example, with four labels and status 2 the states are 1, 1, 0, -1. A status
                // at or beyond the array length marks all steps done. For each i exactly one of
                // the three tests holds, so no null bean is added.
                for (int i = 0; i < logisticsStatus.length; i++) {
                    StepBean stepBean = null;
                    if (i == mOrderBean.getOrderStatus()) {//当前状态
                        stepBean = new StepBean(logisticsStatus[i], 0);
                    }
                    if (i < mOrderBean.getOrderStatus()) {//之前状态
                        stepBean = new StepBean(logisticsStatus[i], 1);
                    }
                    if (i > mOrderBean.getOrderStatus()) {//之后状态
                        stepBean = new StepBean(logisticsStatus[i], -1);
                    }
                    stepsBeanList.add(stepBean);
                }
                break;
        }
        // The step view is configured after the list is built: completed lines and text use white,
        // and uncompleted ones use uncompleted_text_color.
        stepView.setStepViewTexts(stepsBeanList)//总步骤
                .setTextSize(12)//set textSize
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(mLogisticsProcessActivity, android.R.color.white))//设置StepsViewIndicator完成线的颜色
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(mLogisticsProcessActivity, R.color.uncompleted_text_color))//设置StepsViewIndicator未完成线的颜色
                .setStepViewComplectedTextColor(ContextCompat.getColor(mLogisticsProcessActivity, android.R.color.white))//设置StepsView text完成线的颜色
                .setStepViewUnComplectedTextColor(ContextCompat.getColor(mLogisticsProcessActivity, R.color.uncompleted_text_color))//设置StepsView text未完成线的颜色
                .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(mLogisticsProcessActivity, R.drawable.complted))//设置StepsViewIndicator CompleteIcon
                .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(mLogisticsProcessActivity, R.drawable.default_icon))//设置StepsViewIndicator DefaultIcon
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(mLogisticsProcessActivity, R.drawable.attention));//设置StepsViewIndicator AttentionIcon
    }


    /**
     * 根据商品物流状态显示其他不同视图
     */
    private void showViewByStatus() {
        // The four blocks below each set visibility on their own from the current status; the
        // right text button becomes the refund entry handled in HandleRightNavBtn.
        if (mOrderBean.getOrderStatus() == ShopTAGConstant.TAG_LOGISTICS_PAID) {//待收货
            showRightTxtBtn(getString(R.string.ct_logisticsReFundHint));
        } else {
            hideRightNavaBtnGone();
        }

        // Cancel and its separator line appear only for TAG_LOGISTICS_NO_PAID.
        if (mOrderBean.getOrderStatus() == ShopTAGConstant.TAG_LOGISTICS_NO_PAID) {//待处理
            idTvCancelOrder.setVisibility(View.VISIBLE);
            idLineOne.setVisibility(View.VISIBLE);
        } else {
            idTvCancelOrder.setVisibility(View.GONE);
            idLineOne.setVisibility(View.GONE);
        }

        if (ShopTAGConstant.TAG_LOGISTICS_FINISH == mOrderBean.getOrderStatus() || ShopTAGConstant.TAG_LOGISTICS_CANCEL == mOrderBean.getOrderStatus() || ShopTAGConstant.TAG_LOGISTICS_FOUR == mOrderBean.getOrderStatus() || ShopTAGConstant.TAG_LOGISTICS_FiVE == mOrderBean.getOrderStatus()) {//待评价，已取消，退款中，已退款#状态都不显示"确认收货"按钮
            idTvConfirmReceipt.setVisibility(View.GONE);
        } else {
            idTvConfirmReceipt.setVisibility(View.VISIBLE);
            // Even where confirm receipt would otherwise show, an order of category
            // TAG_ORDER_CATEGORY_ONE that is still TAG_LOGISTICS_NO_PAID hides it.
            if (mOrderBean.getOrderCategory() == ShopTAGConstant.TAG_ORDER_CATEGORY_ONE && mOrderBean.getOrderStatus() == ShopTAGConstant.TAG_LOGISTICS_NO_PAID) {
                idTvConfirmReceipt.setVisibility(View.GONE);
            }
        }


        // For cancelled, refunding and refunded orders a single status line replaces the step bar;
        // every other status shows the step bar.
        if (ShopTAGConstant.TAG_LOGISTICS_CANCEL != mOrderBean.getOrderStatus() && mOrderBean.getOrderStatus() != ShopTAGConstant.TAG_LOGISTICS_FOUR && mOrderBean.getOrderStatus() != ShopTAGConstant.TAG_LOGISTICS_FiVE) {
            stepView.setVisibility(View.VISIBLE);
            idRlOrderOtherStatus.setVisibility(View.GONE);
        } else {//已取消，退款中#，已退款
            stepView.setVisibility(View.GONE);
            idRlOrderOtherStatus.setVisibility(View.VISIBLE);
            setOtherStatusText();
        }
    }

    /**
     * 设置其余状态文本
     */
    private void setOtherStatusText() {
        // Only the three statuses that lead here from showViewByStatus get text; any other status
        // would leave the line empty.
        String statusText = "";
        switch (mOrderBean.getOrderStatus()) {
            case ShopTAGConstant.TAG_LOGISTICS_CANCEL:
                statusText = getString(R.string.ct_orderIsCancel);
                break;
            case ShopTAGConstant.TAG_LOGISTICS_FOUR:
                statusText = getString(R.string.ct_orderIsApplyRefund);
                break;
            case ShopTAGConstant.TAG_LOGISTICS_FiVE:
                statusText = getString(R.string.ct_orderIsRefund);
                break;
        }
        idTvOrderOtherStatus.setText(statusText);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // When EcUtil.isFastDoubleClick reports a fast repeat tap, the whole click is ignored.
        if (!EcUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.id_rlGoodsBuyDetail:
                    Intent toDetail = new Intent(mLogisticsProcessActivity, OrderGoodsDetailActivity.class);
                    toDetail.putExtra("OrderBean", mOrderBean);
                    startActivity(toDetail);
                    break;
                case R.id.idTv_cancelOrder:
                    // Cancel is sent straight away with the order id as text; unlike confirm
                    // receipt, it asks for no confirmation.
                    requestCancelOrder(mOrderBean.getOrderId() + "");
                    break;
                case R.id.id_tv_confirmReceipt:
                    EcUtil.showAlertView(null, mLogisticsProcessActivity.getString(R.string.ct_ConfirmReceiptIs), mLogisticsProcessActivity.getResources().getString(R.string.ct_cancel), new String[]{getResources().getString(R.string.ct_ConfirmReceiptTwo)}, null, mLogisticsProcessActivity, true, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // The alert offers a single confirm item, so position 0 is the only
                            // choice that sends the request.
                            if (position == 0) {
                                requestConfirmReceipt(mOrderBean.getOrderId() + "");
                            }
                        }
                    }, true, null, true);

                    break;
            }
        }
    }

    /**
     * 确认收货
     */
    private void requestConfirmReceipt(String orderId) {
        // The progress dialog opened here is dismissed in each of the four observer callbacks;
        // RxUtil.applySchedulers ties the subscription to this activity's DESTROY event.
        loadProgressDialog(getResources().getString(R.string.ct_commiting));
        RetrofitTools.getApiService()
                .orderFinish("5", orderId)
                .compose(RxUtil.applySchedulers(mLogisticsProcessActivity, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        dismissProgressDialog();
                        ToastUtils.showShort(mLogisticsProcessActivity.getResources().getString(R.string.ct_ConfirmReceipt_success));

                        // The status and its display name are updated locally first, so the step
                        // bar rebuilt next and the bean returned to the caller both reflect the
                        // finished state.
                        mOrderBean.setOrderStatus(ShopTAGConstant.TAG_LOGISTICS_FINISH);
                        mOrderBean.setStatusName(EcUtil.getOrderStatusText(mLogisticsProcessActivity, mOrderBean.getOrderStatus()));
                        initLogisticsStatus();
                        // The updated bean goes back as RESULT_OK under "orderBeanResult", and
                        // this is set before ActivityCollector.finishActivity is called.
                        Intent intentResult = new Intent();
                        intentResult.putExtra("orderBeanResult", mOrderBean);
                        LogisticsProcessActivity.this.setResult(RESULT_OK, intentResult);
                        ActivityCollector.newInStance().finishActivity();
                    }

                    @Override
                    public void onCodeError() {
                        dismissProgressDialog();
                        ToastUtils.showShort(R.string.code_error);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dismissProgressDialog();
                        // A failure delivered as a Throwable is logged at debug level with its
                        // message and reported to the user as service busy.
                        LogUtils.d(TAG, "确认收货Throwable------" + e.getMessage());


                        ToastUtils.showShort(R.string.service_is_busy);
                    }

                    @Override
                    public void onOtherCode(int code) {
                        dismissProgressDialog();
                        // Only code 2 gets a message. Other codes just close the progress dialog.
                        switch (code) {
                            case 2:
                                ToastUtils.showShort(R.string.ct_orderNoDo_hint);
                                break;
                        }
                    }
                });
    }

    /**
     * 取消订单
     */
    private void requestCancelOrder(String orderId) {
        // This follows the same pattern as requestConfirmReceipt: the dialog opens, the request is
        // bound to DESTROY, and every callback dismisses the dialog.
        loadProgressDialog(getResources().getString(R.string.ct_commiting));
        RetrofitTools.getApiService()
                .orderCancel("5", orderId)
                .compose(RxUtil.applySchedulers(mLogisticsProcessActivity, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(String s) {
                        dismissProgressDialog();
                        ToastUtils.showShort(mLogisticsProcessActivity.getResources().getString(R.string.ct_cancelOrder_success));
                        initLogisticsStatus();
                        // The rebuild after the status changes to TAG_LOGISTICS_CANCEL makes
                        // showViewByStatus hide the step bar and show the cancelled text; the
                        // rebuild just before it still uses the old status.
                        mOrderBean.setOrderStatus(ShopTAGConstant.TAG_LOGISTICS_CANCEL);
                        mOrderBean.setStatusName(EcUtil.getOrderStatusText(mLogisticsProcessActivity, mOrderBean.getOrderStatus()));
                        initLogisticsStatus();
                        Intent intentResult = new Intent();
                        intentResult.putExtra("orderBeanResult", mOrderBean);
                        LogisticsProcessActivity.this.setResult(RESULT_OK, intentResult);
                        ActivityCollector.newInStance().finishActivity();
                    }

                    @Override
                    public void onCodeError() {
                        dismissProgressDialog();
                        ToastUtils.showShort(R.string.code_error);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dismissProgressDialog();
                        LogUtils.d(TAG, "取消订单Throwable------" + e.getMessage());
                        ToastUtils.showShort(R.string.service_is_busy);
                    }

                    @Override
                    public void onOtherCode(int code) {
                        // Unlike confirm receipt, no result code gets a message here; the dialog
                        // is simply closed.
                        dismissProgressDialog();
                    }
                });
    }


}
