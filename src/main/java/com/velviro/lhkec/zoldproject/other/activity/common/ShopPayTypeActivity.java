/*
 * Payment-method screen for a shop order, built on OrderPayTypeActivity. It reads the order draft
 * and the success-page data from the intent and shows the total. After a confirmed commit it
 * submits the order and passes the returned pay parameters to startToPayWayBy. The activity
 * listens on the event bus from onCreate to onDestroy, and an Integer event closes it along with
 * the RanYouActivity and GoodsListActivity screens, then opens ShopPaySuccessActivity. The alert
 * listener set in initDialogClick closes the same three screens.
 */
package com.velviro.lhkec.zoldproject.other.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.bigkoo.alertview.OnItemClickListener;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velviro.lhk.util.DateUtil;
import com.velviro.lhk.util.GsonUtil;
import com.velviro.lhkec.R;
import com.velviro.lhkec.common.http.RetrofitTools;
import com.velviro.lhkec.common.util.EcUtil;
import com.velviro.lhkec.zoldproject.base.ActivityCollector;
import com.velviro.lhkec.zoldproject.base.OrderPayTypeActivity;
import com.velviro.lhkec.zoldproject.other.activity.GoodsListActivity;
import com.velviro.lhkec.zoldproject.other.activity.ranyou.RanYouActivity;
import com.velviro.lhkec.zoldproject.other.activity.ranyou.ShopPaySuccessActivity;
import com.velviro.lhkec.zoldproject.other.bean.GoodsBean;
import com.velviro.lhkec.zoldproject.other.bean.PayParamsResultBean;
import com.velviro.lhkec.zoldproject.other.bean.common.AddPreOrderParamsBean;
import com.velviro.lhkec.zoldproject.other.bean.ranyou.ShopPaySuccessBean;
import com.velviro.lhkec.zoldproject.other.config.ShopTAGConstant;
import com.velviro.retrofitrxjavalibrary.http.base.BaseObserver;
import com.velviro.retrofitrxjavalibrary.http.rx.RxUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.Date;
import java.util.List;

/**
 * 超市订单支付单独类：
 * 警告框点击或支付成功后需要关闭整个下单界面
 */
public class ShopPayTypeActivity extends OrderPayTypeActivity {
    private static final String TAG = "ShopPayTypeActivity";

    /**
     * Kept so anonymous listeners and the delayed runnable can refer to the activity.
     */
    private ShopPayTypeActivity mShopPayTypeActivity;
    /**
     * Order draft from the "AddPreOrderParamsBean" extra; it supplies the submit arguments except
     * pay way and order category, and the total reaches the request through idFinalMoney, which
     * initData fills from it.
     */
    private AddPreOrderParamsBean mAddPreOrderParamsBean;
    /**
     * Data for the success page; its date is stamped only when the event arrives.
     */
    private ShopPaySuccessBean mShopPaySuccessBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ct_activity_paytype_layout2);
        mShopPayTypeActivity = this;
        // Paired with unregistering in onDestroy, so onEventMainThread is delivered only while the
        // activity exists.
        EcUtil.registerEventBus(this);
        initTitleNavBar();
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        super.findViewById();
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    protected void init() {
        initData();
        mTitleTextView.setText(R.string.ct_allzffsText);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        mAddPreOrderParamsBean = intent.getParcelableExtra("AddPreOrderParamsBean");
        mShopPaySuccessBean = intent.getParcelableExtra("ShopPaySuccessBean");
        // The text shown here is read back in onClick as the totalPrice sent to the server.
        idFinalMoney.setText(mAddPreOrderParamsBean.getTotalPrice());
        List<GoodsBean> mShopOrderItemServiceList = mAddPreOrderParamsBean.getmShopOrderItemServiceList();
        // The item list must hold at least one entry, since get(0) supplies the first item's name;
        // the list size is passed with it.
        initRequestParamsService(mShopOrderItemServiceList.get(0).getItemName(), mShopOrderItemServiceList.size());
        //初始化点击事件
        initDialogClick();
    }

    /**
     * 初始化警告框点击事件
     */
    private void initDialogClick() {
        // Replaces the inherited alert listener, so any alert item closes this screen and then the
        // two earlier order screens.
        mOnItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                ActivityCollector.newInStance().finishActivity(mShopPayTypeActivity);
                ActivityCollector.newInStance().finishActivity(RanYouActivity.class);
                ActivityCollector.newInStance().finishActivity(GoodsListActivity.class);
            }
        };
    }

    //接收事件后关闭下单界面并跳转至支付成功页面
    public void onEventMainThread(Integer event) {
        // The event's Integer value is not read, so every such event leads here; the work is
        // posted to the main looper with a 250 ms delay.
        Handler mHandler = new Handler(mShopPayTypeActivity.getMainLooper());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityCollector.newInStance().finishActivity(mShopPayTypeActivity);
                ActivityCollector.newInStance().finishActivity(RanYouActivity.class);
                ActivityCollector.newInStance().finishActivity(GoodsListActivity.class);
                //跳转至商店支付成功页面
                mShopPaySuccessBean.setIdTvDate(DateUtil.getFormatDateTime(new Date(), "yyyy-MM-dd HH:mm:ss"));
                Intent toShopPaySuccess = new Intent(mShopPayTypeActivity, ShopPaySuccessActivity.class);
                toShopPaySuccess.putExtra("ShopPaySuccessBean", mShopPaySuccessBean);
                startActivity(toShopPaySuccess);
            }
        }, 250);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.id_tv_commitOrder) {//提交订单
                // -1 means no payment way has been chosen yet, so only a hint is shown and nothing
                // is submitted.
                if (currentPayWay == -1) {
                    ToastUtils.showShort(R.string.ct_payWay_hint);
                } else {
                    EcUtil.showAlertView(mShopPayTypeActivity.getString(R.string.ct_Shop_TiShi),
                            mShopPayTypeActivity.getString(R.string.ctShopCommitOrderYesNoText),
                            mShopPayTypeActivity.getResources().getString(R.string.ct_cancel),
                            new String[]{getResources().getString(R.string.ct_ok)},
                            null, mShopPayTypeActivity, true,
                            new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    // Position 0 is the confirm button, the only entry in the
                                    // others array passed above.
                                    if (position == 0) {
                                        // Reads the total from the view that initData filled from
                                        // the order draft.
                                        String totalPrice = idFinalMoney.getText().toString();
                                        loadProgressDialog("正在提交");
                                        requestAddPreOrder(mAddPreOrderParamsBean.getAddress(),
                                                mAddPreOrderParamsBean.getPhone(),
                                                mAddPreOrderParamsBean.getDeliveryName(),
                                                mAddPreOrderParamsBean.getUserPhone(),
                                                currentPayWay + "",
                                                mAddPreOrderParamsBean.getRemark(),
                                                ShopTAGConstant.TAG_ORDER_CATEGORY_ONE + "",
                                                totalPrice,
                                                mAddPreOrderParamsBean.getShopId(),
                                                GsonUtil.toJson(mAddPreOrderParamsBean.getmShopOrderItemServiceList()),
                                                mAddPreOrderParamsBean.getBookTime());
                                    }
                                }
                            }, false, null, true);
                }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EcUtil.unregisterEventBus(this);
    }

    /**
     * 提交普通订单、并按所选支付方式去支付
     *
     * @param address       地址
     * @param phone         电话
     * @param deliveryName  送货人名字
     * @param userPhone     用户电话
     * @param payWay        支付方式
     * @param remark        备注信息
     * @param orderCategory 订单类型
     * @param totalPrice    整个订单的总价
     * @param shopId        商店id
     * @param itemIds       商品列表（json）
     * @param bookTime      预约时间
     */
    private void requestAddPreOrder(String address, String phone, String deliveryName,
                                    String userPhone, final String payWay, String remark,
                                    String orderCategory, final String totalPrice, String shopId,
                                    String itemIds, String bookTime) {
        RetrofitTools.getApiService()
                .addPreOrder("5", address, phone, deliveryName, userPhone, payWay, remark,
                        orderCategory, totalPrice, shopId, itemIds, bookTime)
                .compose(RxUtil.applySchedulers(mShopPayTypeActivity, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<PayParamsResultBean>() {
                    @Override
                    public void onSuccess(PayParamsResultBean payParamsResultBean) {
                        dismissProgressDialog();
                        // The pay way and total are the values captured at submit time;
                        // startToPayWayBy carries on the payment with the server's pay parameters.
                        startToPayWayBy(payWay, totalPrice, payParamsResultBean);
                    }

                    @Override
                    public void onCodeError() {
                        dismissProgressDialog();
                        ToastUtils.showShort(R.string.code_error);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dismissProgressDialog();
                        LogUtils.d(TAG, "提交普通订单Throwable------" + e.getMessage());
                        // A network failure shows the same code_error message as onCodeError; the
                        // cause is only logged.
                        ToastUtils.showShort(R.string.code_error);
                    }

                    @Override
                    public void onOtherCode(int code) {
                        dismissProgressDialog();
                        // Only code 2 shows a message, ct_stocksNotMatchAgain_hint; any other code
                        // just closes the progress dialog.
                        switch (code) {
                            case 2:
                                ToastUtils.showShort(R.string.ct_stocksNotMatchAgain_hint);
                                break;
                        }
                    }
                });
    }

}
