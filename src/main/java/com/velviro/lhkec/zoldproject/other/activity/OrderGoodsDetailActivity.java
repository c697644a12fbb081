/*
 * Shows the goods lines of one order: the order header (shop name, paid total) comes from the
 * OrderBean passed in the starting intent, and the lines are fetched from the server by that
 * order's id. The fetched lines fill a list that the adapter shares. Tapping a line's child view
 * opens the evaluation screen, but only for a finished order. When that screen returns OK, the
 * matching line is marked evaluated in place.
 */
package com.velviro.lhkec.zoldproject.other.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velviro.lhkec.R;
import com.velviro.lhkec.common.http.RetrofitTools;
import com.velviro.lhkec.common.util.EcUtil;
import com.velviro.lhkec.zoldproject.base.BaseActivity;
import com.velviro.lhkec.zoldproject.other.adpater.OrderGoodsDetailAdapter;
import com.velviro.lhkec.zoldproject.other.bean.OrderBean;
import com.velviro.lhkec.zoldproject.other.bean.OrderGoodsDetailBean;
import com.velviro.lhkec.zoldproject.other.config.ShopTAGConstant;
import com.velviro.retrofitrxjavalibrary.http.base.BaseObserver;
import com.velviro.retrofitrxjavalibrary.http.rx.RxUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单物品详情页
 */
public class OrderGoodsDetailActivity extends BaseActivity {
    private static final int REQUEST_CODE_TO_EVALUATE = 777;
    private static final String TAG = "OrderGoodsDetailActivity";
    /**
     * Kept as the Context for the anonymous listener and observer classes, where `this` would
     * refer to the inner object instead.
     */
    private OrderGoodsDetailActivity mOrderGoodsDetailActivity;

    RecyclerView idRecycler;
    TextView idTvActualPay;
    TextView idShopName;

    /**
     * The adapter is built on this same list object, so it is only cleared and refilled, never
     * reassigned; each change is followed by notifyDataSetChanged.
     */
    private List<OrderGoodsDetailBean> mOrderGoodsDetailBeanList = new ArrayList<>();
    private OrderGoodsDetailAdapter mOrderGoodsDetailAdapter;
    private OrderBean mOrderBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_activity_orderdetail);
        mOrderGoodsDetailActivity = this;
        initTitleNavBar();
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        idRecycler = findViewById(R.id.id_recycler);
        idTvActualPay = findViewById(R.id.id_tv_actualPay);
        idShopName = findViewById(R.id.id_shopName);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {
        mTitleTextView.setText(R.string.ct_orderDetail_hint);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        // The order matters: initData sets mOrderBean, which the request below reads for the order
        // id. initRecycler creates the adapter that the request callbacks notify.
        initData();
        initRecycler();
        requestQueryOrderDetail(mOrderBean.getOrderId() + "");
    }

    private void initData() {
        // The starting intent must carry an OrderBean under the key "OrderBean"; the next lines
        // and the request dereference it without a null check.
        mOrderBean = getIntent().getParcelableExtra("OrderBean");
        idShopName.setText(mOrderBean.getShopName());
        // The currency symbol string is prefixed to the raw total, so a symbol "¥" and a total
        // 12.5 display as "¥12.5".
        idTvActualPay.setText(getResources().getString(R.string.ct_unitPriceSymbol_hint)
                + mOrderBean.getOrderTotalPrice());
    }

    private void initRecycler() {
        mOrderGoodsDetailAdapter = new OrderGoodsDetailAdapter(mOrderGoodsDetailBeanList);
        mOrderGoodsDetailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Evaluation is allowed only when the order status equals TAG_LOGISTICS_FINISH;
                // any other status only shows a toast.
                if (mOrderBean.getOrderStatus() != ShopTAGConstant.TAG_LOGISTICS_FINISH) {//不是完成状态
                    ToastUtils.showShort(R.string.ct_evaluateNeedOrderFinish_hint);
                } else {
                    Intent toEvaluateIntent = new Intent(mOrderGoodsDetailActivity, OrderEvaluateActivity.class);
                    toEvaluateIntent.putExtra("OrderBean", mOrderBean);
                    // The position indexes the shared list directly, which is the same list the
                    // adapter is displaying.
                    toEvaluateIntent.putExtra("OrderGoodsDetailBean",
                            mOrderGoodsDetailBeanList.get(position));
                    // The reply arrives in onActivityResult under REQUEST_CODE_TO_EVALUATE.
                    startActivityForResult(toEvaluateIntent, REQUEST_CODE_TO_EVALUATE);
                }
            }
        });
        idRecycler.setLayoutManager(new LinearLayoutManager(mOrderGoodsDetailActivity));
        idRecycler.addItemDecoration(EcUtil.getDefaultItemDecoration(mOrderGoodsDetailActivity, 20, 0));
        idRecycler.setItemAnimator(new DefaultItemAnimator());
        idRecycler.setAdapter(mOrderGoodsDetailAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_TO_EVALUATE: {
                if (resultCode == RESULT_OK && data != null) {
                    LogUtils.d(TAG, "onActivityResult: refresh");
                    // If the extra is absent this is -1, and no line is marked unless one has that
                    // id. The loop stops at the first matching id, and the adapter is refreshed
                    // either way.
                    long orderDetailId = data.getLongExtra("OrderDetailId", -1);
                    for (OrderGoodsDetailBean orderGoodsDetailBean : mOrderGoodsDetailBeanList) {
                        if (orderDetailId == orderGoodsDetailBean.getOrderDetailId()) {
                            orderGoodsDetailBean.setEvalute(true);
                            break;
                        }
                    }
                    mOrderGoodsDetailAdapter.notifyDataSetChanged();
                }
                break;
            }
            default:
                break;
        }
    }

    private void requestQueryOrderDetail(String orderId) {
        RetrofitTools.getApiService().queryOrderDetailList("5", orderId)
                .compose(RxUtil.applySchedulers(mOrderGoodsDetailActivity, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<List<OrderGoodsDetailBean>>() {
                    @Override
                    public void onSuccess(List<OrderGoodsDetailBean> orderGoodsDetailBeans) {
                        dismissProgressDialog();
                        // Clearing first makes each response replace the list rather than append
                        // to it; a null response leaves the list empty.
                        mOrderGoodsDetailBeanList.clear();
                        if (orderGoodsDetailBeans != null) {
                            mOrderGoodsDetailBeanList.addAll(orderGoodsDetailBeans);
                        }
                        // Called even when the result was null, so the view reflects the emptied
                        // list.
                        mOrderGoodsDetailAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCodeError() {
                        dismissProgressDialog();
                        ToastUtils.showShort(R.string.code_error);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dismissProgressDialog();
                        LogUtils.d(TAG, "查询订单明细Throwable------" + e.getMessage());
                        ToastUtils.showShort(R.string.service_is_busy);
                    }
                });
    }
}
