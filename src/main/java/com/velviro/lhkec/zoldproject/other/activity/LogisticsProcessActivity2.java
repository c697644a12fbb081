/*
 * Shows one shop order's delivery details and progress, and lets a staff member confirm that the
 * order has been shipped. onCreate reads the OrderBean and ShopEmployeeBean extras and the bound
 * UserBean. It then builds a horizontal step bar from the order status and fills the text views
 * from the same OrderBean. Tapping confirm-send checks the employee's delivery flag, asks for
 * confirmation, and then calls the orderShipments API. On success the order is marked finished
 * locally, the step bar is rebuilt, and the updated bean is handed back to the caller as the
 * activity result.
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
import com.velviro.lhkec.abc.base.bean.user.UserBean;
import com.velviro.lhkec.common.http.RetrofitTools;
import com.velviro.lhkec.common.util.EcUtil;
import com.velviro.lhkec.zoldproject.base.ActivityCollector;
import com.velviro.lhkec.zoldproject.base.BaseActivity;
import com.velviro.lhkec.zoldproject.other.bean.OrderBean;
import com.velviro.lhkec.zoldproject.other.bean.ShopEmployeeBean;
import com.velviro.lhkec.zoldproject.other.config.ShopTAGConstant;
import com.velviro.retrofitrxjavalibrary.http.base.BaseObserver;
import com.velviro.retrofitrxjavalibrary.http.rx.RxUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明:<p>
 *     确认发货页
 */
public class LogisticsProcessActivity2 extends BaseActivity implements View.OnClickListener{

   private static final String TAG="LogisticsProcessActivity2";
   /**
    * Holds this activity so that anonymous listeners and observers can pass it as a Context
    * without having to qualify this.
    */
   private LogisticsProcessActivity2 mLogisticsProcessActivity2;

   private UserBean mUserBean;
   private ShopEmployeeBean mShopEmployeeBean;

   /**
    * Read from the "OrderBean" extra in init. Nearly every method here dereferences it, so the
    * screen depends on the caller supplying that extra.
    */
   private OrderBean mOrderBean;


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

    TextView idTvConfirmSend;
    RelativeLayout idRlOrderOtherStatus;
    TextView idTvOrderOtherStatus;

    RelativeLayout idRlGoodsBuyDetail;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_activity_logistics2);
        mLogisticsProcessActivity2 = this;
        initTitleNavBar();
        // Must run before setListener and init, because both of them use the view fields that it
        // assigns.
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
        idTvConfirmSend = findViewById(R.id.id_tv_confirmSend);
        idRlOrderOtherStatus = findViewById(R.id.idRl_orderOtherStatus);
        idTvOrderOtherStatus = findViewById(R.id.idTv_orderOtherStatus);
        idRlGoodsBuyDetail = findViewById(R.id.id_rlGoodsBuyDetail);
    }

    @Override
    protected void setListener() {

        idTvConfirmSend.setOnClickListener(this);
        idRlGoodsBuyDetail.setOnClickListener(this);
    }

    @Override
    protected void init() {

        mTitleTextView.setText(R.string.ct_logistics2_hint);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);

        // The extras are read before initLogisticsStatus and initDisplayView below, because both
        // of those read mOrderBean. mShopEmployeeBean is used only later, in onClick.
        mOrderBean = getIntent().getParcelableExtra("OrderBean");
        mUserBean = EcUtil.getBindUserBean(mLogisticsProcessActivity2);
        mShopEmployeeBean = getIntent().getParcelableExtra("ShopEmployeeBean");

        // The step bar is built first because it also calls showViewByStatus. That sets the
        // visibility of the confirm button, the step bar and the alternate-status row.
        initLogisticsStatus();
        initDisplayView();
    }

    private void initDisplayView(){

        idConsigneeName.setText(mOrderBean.getOrderDeliveryUsername());
        idConsigneePhone.setText(mOrderBean.getOrderDeliveryPhone());
        idConsigneeAddress.setText(mOrderBean.getOrderDeliveryAddress());

        idTvOutTradeNo.setText(mOrderBean.getOrderNo());
        idTvPayTradeTime.setText(mOrderBean.getOrderCreateTime());

        // The book-time row appears only when the order has a booking time that is not blank. A
        // whitespace-only string is treated the same as a missing one.
        if(StringUtils.isTrimEmpty(mOrderBean.getOrderBookTime())){
            idLlBookTimeAll.setVisibility(View.GONE);
        }else{
            idLlBookTimeAll.setVisibility(View.VISIBLE);
            idTvBookTime.setText(mOrderBean.getOrderBookTime());
        }

        String orderCategoryText = EcUtil.getOrderCategoryText(mLogisticsProcessActivity2, mOrderBean.getOrderCategory());
        idTvOrderCategory.setText(orderCategoryText);

        // The numeric pay way is turned into a string with String.valueOf before EcUtil maps it to
        // a display label.
        String payMethodText = EcUtil.getPayWayText(mLogisticsProcessActivity2, String.valueOf(mOrderBean.getOrderPayWay()));
        idTvPayMethod.setText(payMethodText);


        // A null remark is shown as an empty string rather than being passed to setText.
        idTvRemark.setText(mOrderBean.getOrderRemark()==null?"":mOrderBean.getOrderRemark());


        // Both the goods-total field and the actual-pay field display getOrderTotalPrice, prefixed
        // by the currency-symbol string resource.
        idTvGoodsTotalMoney.setText(getResources().getString(R.string.ct_unitPriceSymbol_hint)+mOrderBean.getOrderTotalPrice());
        idTvActualPay.setText(getResources().getString(R.string.ct_unitPriceSymbol_hint)+mOrderBean.getOrderTotalPrice());

    }

    /**
     * Builds one StepBean for each label in the ct_shop_logisticsStatus array. The state is 1 for
     * completed, 0 for current and -1 for not yet reached. It then styles the step view with
     * completed and uncompleted colours and icons. It runs from init and again after a successful
     * shipment, so it depends only on mOrderBean's current status.
     */
    private void initLogisticsStatus(){

        showViewByStatus();

        String[] logisticsStatus = getResources().getStringArray(R.array.ct_shop_logisticsStatus);
        List<StepBean> stepsBeanList = new ArrayList<>();
        // For unpaid orders only the first step is marked current and all the rest pending. For
        // finished orders every step is marked completed.
        switch (mOrderBean.getOrderStatus()) {
            case ShopTAGConstant.TAG_LOGISTICS_NO_PAID:
                for(int j=0; j<logisticsStatus.length; j++){
                    StepBean stepBean=null;
                    if(j==0){
                        stepBean = new StepBean(logisticsStatus[j], 0);
                    }else{
                        stepBean = new StepBean(logisticsStatus[j], -1);
                    }
                    stepsBeanList.add(stepBean);
                }

                break;
            case ShopTAGConstant.TAG_LOGISTICS_FINISH:
                for(String logisticsStatu:logisticsStatus){
                    StepBean stepBean = new StepBean(logisticsStatu, 1);
                    stepsBeanList.add(stepBean);
                }
                break;
            // Here the status value is used as an index into the labels. Steps before it are
            // completed, the step at it is current and later steps are pending. For example, a
            // status of 2 reaching this branch with four labels gives the states 1, 1, 0, -1. A
            // status at or beyond the label count marks every step completed.
            default:
                for(int j=0; j<logisticsStatus.length; j++){
                    StepBean stepBean=null;
                    if(j==mOrderBean.getOrderStatus()){
                        stepBean = new StepBean(logisticsStatus[j], 0);
                    }
                    if(j<mOrderBean.getOrderStatus()){
                        stepBean = new StepBean(logisticsStatus[j], 1);
                    }

                    if(j>mOrderBean.getOrderStatus()){
                        stepBean = new StepBean(logisticsStatus[j], -1);
                    }

                    stepsBeanList.add(stepBean);
                }

                break;
        }

        // Each setter returns the step view, so the texts, colours and icons are all applied in
        // one chain.
        stepView.setStepViewTexts(stepsBeanList)//总步骤
                .setTextSize(12)//set textSize
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(mLogisticsProcessActivity2, android.R.color.white))// StepsViewIndicator已完成线的颜色
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(mLogisticsProcessActivity2, R.color.uncompleted_text_color))// StepsViewIndicator未完成线的颜色
                .setStepViewComplectedTextColor(ContextCompat.getColor(mLogisticsProcessActivity2, android.R.color.white))//StepsView text完成时的颜色
                .setStepViewUnComplectedTextColor(ContextCompat.getColor(mLogisticsProcessActivity2, R.color.uncompleted_text_color))//StepsView text未完成时的颜色
                .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(mLogisticsProcessActivity2, R.drawable.complted))//设置StepsViewIndicator完成时的Drawable
                .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(mLogisticsProcessActivity2, R.drawable.default_icon))//设置StepsViewIndicator默认的Drawable
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(mLogisticsProcessActivity2, R.drawable.attention));//设置runStepViewIndicator选中的Drawable

    }

    /**
     * 显示方式
     * */
    private void showViewByStatus() {
        //已支付：1，已发货：2，已取消:3,申请退款：4,已退款:5
        if(ShopTAGConstant.TAG_LOGISTICS_PAID==mOrderBean.getOrderStatus()){
            // Only the paid status shows the confirm-send button, so shipment can be started only
            // from that state.
            idTvConfirmSend.setVisibility(View.VISIBLE);
        }else{
            idTvConfirmSend.setVisibility(View.GONE);
        }

        // The cancelled status and the two refund statuses replace the step bar with a single text
        // row, filled in by setOtherStatusText. Every other status shows the step bar instead.
        if(ShopTAGConstant.TAG_LOGISTICS_CANCEL==mOrderBean.getOrderStatus()||mOrderBean.getOrderStatus()==ShopTAGConstant.TAG_LOGISTICS_FOUR
                ||mOrderBean.getOrderStatus()==ShopTAGConstant.TAG_LOGISTICS_FiVE
                ){

            stepView.setVisibility(View.GONE);
            idRlOrderOtherStatus.setVisibility(View.VISIBLE);
            setOtherStatusText();
        }else{

            stepView.setVisibility(View.VISIBLE);
            idRlOrderOtherStatus.setVisibility(View.GONE);
        }

    }

    private void setOtherStatusText() {
        // Any status outside the three cases leaves the text empty. showViewByStatus calls this
        // method only for those three statuses.
        String statusText="";
        switch (mOrderBean.getOrderStatus()){
            case ShopTAGConstant.TAG_LOGISTICS_CANCEL:
                statusText=getString(R.string.ct_orderIsCancel);
                break;
            case ShopTAGConstant.TAG_LOGISTICS_FOUR:
                statusText=getString(R.string.ct_orderIsApplyRefund);
                break;
            case ShopTAGConstant.TAG_LOGISTICS_FiVE:
                statusText=getString(R.string.ct_orderIsRefund);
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
        // A tap is ignored whenever EcUtil.isFastDoubleClick reports a repeat, which keeps a
        // double tap from opening two dialogs or sending two requests.
        if (!EcUtil.isFastDoubleClick()) {
            int id = v.getId();
            if (id == R.id.id_tv_confirmSend) {
                // The delivery permission comes from the ShopEmployeeBean extra. Without
                // TAG_IS_CAN_SEND the user sees a no-permission alert instead of the confirmation
                // dialog.
                if(mShopEmployeeBean.getCan_deliver()==ShopTAGConstant.TAG_IS_CAN_SEND){
                    EcUtil.showAlertView(null, mLogisticsProcessActivity2.getString(R.string.ct_ConfirmSendIs),
                            mLogisticsProcessActivity2.getResources().getString(R.string.ct_cancel),
                            new String[] { getResources().getString(R.string.ct_ConfirmSendTwo) },
                            null, mLogisticsProcessActivity2, true, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    // The button array has a single entry, and only position 0,
                                    // that entry, starts the request.
                                    if(position==0){
                                        // The order id is sent as a string, and the phone number
                                        // comes from the bound UserBean.
                                        requestConfirmSend(mOrderBean.getOrderId()+"",mUserBean.getPhone());
                                    }
                                }
                            }, true, null, true);
                }else{
                    showNoAuthorityDialog();
                }
            } else if (id == R.id.id_rlGoodsBuyDetail) {
                // Opens the goods detail screen for this order, passing the same OrderBean under
                // the "OrderBean" key.
                Intent toDetail = new Intent(mLogisticsProcessActivity2, OrderGoodsDetailActivity.class);
                toDetail.putExtra("OrderBean", mOrderBean);
                startActivity(toDetail);
            }
        }
    }

    private void showNoAuthorityDialog() {
        EcUtil.showAlertView(null, getString(R.string.ct_shopNoSendOrderPermission),
                getResources().getString(R.string.ct_ok),
                null, null, mLogisticsProcessActivity2, true, null, true,
                null, true);
    }

    /**
     * 确认发货
     * */
    private void requestConfirmSend(String orderId,String userTel){
        // Every observer callback below dismisses the progress dialog shown here.
        loadProgressDialog(getResources().getString(R.string.ct_commiting));
        // applySchedulers is given ActivityEvent.DESTROY, which ties the request to the activity's
        // destroy event through RxLifecycle.
        RetrofitTools.getApiService().orderShipments(
                "5", orderId, userTel)
                .compose(RxUtil.<String>applySchedulers(mLogisticsProcessActivity2, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<String>() {

                    @Override
                    public void onSuccess(String data) {
                        dismissProgressDialog();
                        ToastUtils.showShort(mLogisticsProcessActivity2.getResources().getString(R.string.ct_ConfirmSend_success));

                        // The status is updated locally rather than fetched again. The status name
                        // is then recomputed from it, so the bean returned to the caller stays
                        // consistent.
                        mOrderBean.setOrderStatus(ShopTAGConstant.TAG_LOGISTICS_FINISH);
                        mOrderBean.setStatusName(EcUtil.getOrderStatusText(mLogisticsProcessActivity2,mOrderBean.getOrderStatus()));
                        initLogisticsStatus();

                        // The caller receives the modified bean under "orderBeanResult" with
                        // RESULT_OK. setResult is called before ActivityCollector's
                        // finishActivity.
                        Intent intentResult = new Intent();
                        intentResult.putExtra("orderBeanResult", mOrderBean);
                        setResult(RESULT_OK, intentResult);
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
                        LogUtils.d(TAG, "确认收货Throwable------" + e.getMessage());
                        ToastUtils.showShort(R.string.service_is_busy);
                    }

                    @Override
                    public void onOtherCode(int errCode) {
                        dismissProgressDialog();
                        // Only error code 2 shows a message. Any other code just closes the
                        // progress dialog.
                        switch (errCode){
                            case 2:
                                ToastUtils.showShort(R.string.ct_orderNoDo_hint);
                                break;
                        }
                    }
                });
    }

}
