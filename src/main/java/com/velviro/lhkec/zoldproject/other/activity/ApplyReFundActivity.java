/*
 * Shows the basic details of an order passed in through the intent and lets the user submit a
 * refund request with a typed reason. onCreate runs the BaseActivity steps in a fixed order:
 * findViewById binds the views, setListener wires the commit button, and init reads the OrderBean
 * extra and the bound user, then fills the labels. Tapping commit checks the reason and calls
 * requestRefund, which sends the order id, the reason and the user's phone. On success a
 * confirmation dialog leads to a new LogisticsProcessActivity that carries the same order with its
 * status changed.
 */
package com.velviro.lhkec.zoldproject.other.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
import com.velviro.lhkec.zoldproject.other.config.ShopTAGConstant;
import com.velviro.retrofitrxjavalibrary.http.base.BaseObserver;
import com.velviro.retrofitrxjavalibrary.http.rx.RxUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * 申请售后/退款
 */
public class ApplyReFundActivity extends BaseActivity implements View.OnClickListener
{

    private static final String TAG = "ApplyReFundActivity";
    TextView idTvOutTradeNo;
    TextView idTvPayTradeTime;
    TextView idTvActualPay;
    EditText idEditReason;
    Button idBtnCommit;
    /**
     * Reference to this activity, set in onCreate, used as the Context inside anonymous callbacks
     * where this would mean the listener.
     */
    private ApplyReFundActivity      mApplyReFundActivity;
    /**
     * Set once in initData from the "OrderBean" extra; initDisplayView and onClick read it
     * directly, so the launching page must supply that extra.
     */
    private OrderBean mOrderBean;
    private UserBean mUserBean;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_activity_refund);
        mApplyReFundActivity = ApplyReFundActivity.this;
        initTitleNavBar();
        // findViewById has to run before setListener and init, because both of them use the view
        // fields it assigns.
        findViewById();
        setListener();
        init();
    }

    /**
     * 1.0 初始化组件(在setListener()之前调用)
     */
    @Override
    protected void findViewById()
    {
        idTvOutTradeNo = findViewById(R.id.id_tv_out_trade_no);
        idTvPayTradeTime = findViewById(R.id.id_tv_payTradeTime);
        idTvActualPay = findViewById(R.id.id_tv_actualPay);
        idEditReason = findViewById(R.id.idEdit_reason);
        idBtnCommit = findViewById(R.id.idBtn_commit);
    }

    /**
     * 2.0 设置监听(在 findViewById()之后 且在 init()之前调用)
     */
    @Override
    protected void setListener()
    {
        idBtnCommit.setOnClickListener(ApplyReFundActivity.this);
    }

    /**
     * 3.0 业务操作
     */
    @Override
    protected void init()
    {
        mTitleTextView.setText(R.string.ct_logisticsReFundApplyHint);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        initData();
        initDisplayView();
    }

    private void initData()
    {
        //获取传递过来的订单实体对象
        mOrderBean = getIntent().getParcelableExtra("OrderBean");
        // The bound user supplies the phone number sent with the refund request.
        mUserBean = EcUtil.getBindUserBean(mApplyReFundActivity);
    }

    private void initDisplayView()
    {
        //显示订单的基本信息
        idTvOutTradeNo.setText(mOrderBean.getOrderNo());
        idTvPayTradeTime.setText(mOrderBean.getOrderCreateTime());
        // The label is the price-symbol resource followed by the total price, so a total of 99.5
        // shows as that symbol directly followed by 99.5.
        idTvActualPay.setText(getResources().getString(R.string.ct_unitPriceSymbol_hint) + mOrderBean.getOrderTotalPrice());//实付金额
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.idBtn_commit://提交申请的操作
                // Trimming turns a reason made only of spaces, such as "   ", into "", which the
                // check below rejects with a toast and no request.
                String reasonStr = idEditReason.getText().toString().trim();
                if (StringUtils.isTrimEmpty(reasonStr))
                {
                    ToastUtils.showShort(R.string.ct_refundReason);
                    return;
                } else
                {
                    // The order id is joined with "" to get the String the API takes, so an id of
                    // 1024 is sent as "1024".
                    requestRefund(mOrderBean.getOrderId() + "", reasonStr, mUserBean.getPhone());
                }
                break;
            default:
                break;
        }
    }

    private void requestRefund(String orderId, String refundReason, String userPhone)
    {
        // The progress dialog opened here is dismissed in each of the four callbacks below. A new
        // callback path must dismiss it too.
        loadProgressDialog(getResources().getString(R.string.ct_commiting));
        // Every request in these screens passes "5" as the first argument. The chain is composed
        // with this activity and ActivityEvent.DESTROY through RxUtil.applySchedulers.
        RetrofitTools.getApiService().orderApplyRefund("5", orderId, refundReason, userPhone)
                .compose(RxUtil.applySchedulers(mApplyReFundActivity, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<Integer>()
                {
                    @Override
                    public void onSuccess(Integer integer)
                    {
                        dismissProgressDialog();
                        EcUtil.showAlertView(getString(R.string.ct_Shop_TiShi),
                                getString(R.string.ct_reFundApplySuccessHint),
                                getString(R.string.ct_Shop_ok),
                                null,
                                null,
                                mApplyReFundActivity,
                                true, new OnItemClickListener()
                                {
                                    @Override
                                    public void onItemClick(Object o, int position)
                                    {
                                        ToastUtils.showShort(mApplyReFundActivity.getResources().getString(R.string.ct_reFundApplySuccessHint));
                                        Intent intentResult = new Intent(mApplyReFundActivity, LogisticsProcessActivity.class);
                                        // The status is changed before putExtra, so the new page
                                        // receives the order already marked with
                                        // TAG_LOGISTICS_FOUR.
                                        mOrderBean.setOrderStatus(ShopTAGConstant.TAG_LOGISTICS_FOUR);
                                        intentResult.putExtra("OrderBean", mOrderBean);
                                        // The new page is started first. After that,
                                        // ActivityCollector is asked to finish the current page
                                        // and then LogisticsProcessActivity by class.
                                        startActivity(intentResult);
                                        ActivityCollector.newInStance().finishActivity();
                                        ActivityCollector.newInStance().finishActivity(LogisticsProcessActivity.class);
                                    }
                                }, false, null, true);
                    }

                    @Override
                    public void onCodeError()
                    {
                        dismissProgressDialog();
                        // A code error only shows a generic toast, and the user stays on the form
                        // with the reason still typed in.
                        ToastUtils.showShort(R.string.code_error);
                    }

                    @Override
                    public void onFailure(Throwable e)
                    {
                        dismissProgressDialog();
                        // The exception message goes only to the debug log; the user sees the
                        // generic busy text.
                        LogUtils.d(TAG, "退款申请Throwable------" + e.getMessage());
                        ToastUtils.showShort(R.string.service_is_busy);
                    }

                    @Override
                    public void onOtherCode(int code)
                    {
                        // For any other code the dialog is closed and no message is shown, so the
                        // form stays as it was and can be submitted again.
                        dismissProgressDialog();
                    }
                });
    }
}
