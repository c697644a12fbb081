/*
 * Shows a shop's orders as a paged list with pull-to-refresh and load-more, plus a picker in the
 * title bar that filters by order status. Every refresh or load-more goes through getNewData,
 * which sets mCurrentPage from the layout's state and calls requestQueryOrderList2. That method
 * first fetches the total order count to set totalPageCounts, then fetches the requested page.
 * changeRslStatus closes the refresh or load-more and decides whether more pages remain. Tapping
 * an order opens LogisticsProcessActivity2; an OK result copies the new status back onto the
 * matching order.
 */
package com.velviro.lhkec.zoldproject.other.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velviro.lhkec.R;
import com.velviro.lhkec.abc.base.bean.user.UserBean;
import com.velviro.lhkec.common.http.RetrofitTools;
import com.velviro.lhkec.common.util.EcUtil;
import com.velviro.lhkec.zoldproject.base.BaseActivity;
import com.velviro.lhkec.zoldproject.other.adpater.OrderManageListAdapter;
import com.velviro.lhkec.zoldproject.other.bean.OrderBean;
import com.velviro.lhkec.zoldproject.other.bean.ShopBean;
import com.velviro.lhkec.zoldproject.other.bean.ShopEmployeeBean;
import com.velviro.retrofitrxjavalibrary.http.base.BaseObserver;
import com.velviro.retrofitrxjavalibrary.http.bean.JsonResultModel;
import com.velviro.retrofitrxjavalibrary.http.rx.RxUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 商家订单管理页
 */
public class OrderManageListActivity extends BaseActivity {
    private static final int REQUEST_CODE_LOGISTICS2 = 256;
    private static final String TAG = "OrderListActivity";
    private OrderManageListActivity mOrderManageListActivity;

    RecyclerView idRecycler;
    SmartRefreshLayout idRefreshLayout;

    private List<OrderBean> mOrderBeanList = new ArrayList<>();
    private OrderManageListAdapter mOrderManageListAdapter;
    /**
     * One-based page counter. A refresh resets it to 1, a load-more increments it before the
     * request, and a failed load-more decrements it again.
     */
    private int mCurrentPage = 1;
    /**
     * Written inside the flatMap on the io scheduler and read by changeRslStatus on the main
     * thread.
     */
    private int totalPageCounts;
    private UserBean mUserBean;
    private ShopBean mShopBean;
    private ShopEmployeeBean mShopEmployeeBean;
    private OptionsPickerView pvStatusOptions;
    /**
     * The status filter sent with each query. It starts at -1 and is set to the picker index minus
     * one, so the first picker entry gives -1.
     */
    private int mPickStatus = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_activity_shoporder_manage);
        mOrderManageListActivity = this;
        initTitleNavBar();
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        idRecycler = findViewById(R.id.id_recycler);
        idRefreshLayout = findViewById(R.id.id_refreshLayout);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {
        mTitleTextView.setText(R.string.ct_tradeOrderManageTitle);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        showRightTxtBtn(getString(R.string.ct_shopOrderStatus));
        // initData must run before initRefresh, because initRefresh calls autoRefresh, which leads
        // to getNewData reading mShopBean.
        initData();
        initRecycler();
        initRefresh();
    }

    private void initData() {
        initPvTypeOptions();
        mUserBean = EcUtil.getBindUserBean(mOrderManageListActivity);
        mShopBean = getIntent().getParcelableExtra("ShopBean");
        // Both extras are expected from the starting intent; mShopBean is dereferenced on every
        // query without a null check.
        mShopEmployeeBean = getIntent().getParcelableExtra("ShopEmployeeBean");
    }

    @Override
    protected void HandleRightNavBtn() {
        // The picker is created in initData; the check covers a tap before it exists.
        if (pvStatusOptions != null) {
            pvStatusOptions.show();
        }
    }

    public void initPvTypeOptions() {
        String[] statusAll = getResources().getStringArray(R.array.ct_shop_logisticsStatusAll);
        //条件选择器初始化
        pvStatusOptions = new OptionsPickerView.Builder(mOrderManageListActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Example: choosing the third entry gives options1 = 2, so mPickStatus = 1.
                // autoRefresh then reloads from page 1 with the new filter through onRefresh.
                mPickStatus = options1 - 1;
                idRefreshLayout.autoRefresh();
            }
        }).setContentTextSize(20)
                .setDividerColor(ContextCompat.getColor(mOrderManageListActivity, R.color.gray))
                .setSelectOptions(0)//选中item
                .setBgColor(Color.WHITE)
                .setTitleBgColor(ContextCompat.getColor(mOrderManageListActivity, R.color.blue_title_bar_color))
                .setTitleColor(ContextCompat.getColor(mOrderManageListActivity, R.color.blue_title_bar_color))
                .setCancelColor(Color.WHITE)
                .setSubmitColor(Color.WHITE)
                .setTextColorCenter(ContextCompat.getColor(mOrderManageListActivity, R.color.blue_title_bar_color))
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();
        // Only one list is supplied, so the picker has a single column and only options1 carries
        // the choice.
        pvStatusOptions.setPicker(Arrays.asList(statusAll));
    }

    private void initRecycler() {
        mOrderManageListAdapter = new OrderManageListAdapter(mOrderBeanList);
        mOrderManageListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent toLogisticsIntent = new Intent(mOrderManageListActivity, LogisticsProcessActivity2.class);
                // The order object is passed along; the result is matched back to the list by
                // orderId, not by position.
                toLogisticsIntent.putExtra("OrderBean", mOrderBeanList.get(position));
                toLogisticsIntent.putExtra("ShopEmployeeBean", mShopEmployeeBean);
                startActivityForResult(toLogisticsIntent, REQUEST_CODE_LOGISTICS2);
            }
        });
        idRecycler.setLayoutManager(new LinearLayoutManager(mOrderManageListActivity));
        idRecycler.setItemAnimator(new DefaultItemAnimator());
        idRecycler.addItemDecoration(EcUtil.getDefaultItemDecoration(mOrderManageListActivity));
        idRecycler.setAdapter(mOrderManageListAdapter);
    }

    private void initRefresh() {
        idRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more and refresh share getNewData, which tells them apart by the layout's
                // current state.
                getNewData(refreshlayout);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getNewData(refreshlayout);
            }
        });
        idRefreshLayout.autoRefresh();
    }

    private void getNewData(RefreshLayout refreshlayout) {
        // Refreshing is checked before loading. If neither state is active, no request is made and
        // the page stays unchanged.
        if (refreshlayout.isRefreshing()) {
            mCurrentPage = 1;
        } else if (refreshlayout.isLoading()) {
            mCurrentPage++;
        } else {
            return;
        }
        // Both values are sent as strings; mPickStatus of -1 is sent as "-1".
        requestQueryOrderList2(mShopBean.getShopId() + "", mPickStatus + "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_LOGISTICS2: {
                if (resultCode == RESULT_OK && data != null) {
                    OrderBean orderBeanResult = data.getParcelableExtra("orderBeanResult");
                    for (OrderBean orderBeen : mOrderBeanList) {
                        // Orders are matched by equals on orderId. Only the status and status name
                        // are copied, and the first match ends the loop.
                        if (orderBeen.getOrderId().equals(orderBeanResult.getOrderId())) {
                            orderBeen.setOrderStatus(orderBeanResult.getOrderStatus());
                            orderBeen.setStatusName(orderBeanResult.getStatusName());
                            mOrderManageListAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 根据条件查询交易订单总个数和列表
     */
    private void requestQueryOrderList2(String orderShopId, String orderStatus) {
        // Two chained requests: the count query runs first, and its result sets totalPageCounts
        // before the page itself is fetched.
        RetrofitTools.getApiService().queryOrderList2Counts("5", orderShopId, orderStatus)
                .compose(RxUtil.applySchedulers(mOrderManageListActivity, ActivityEvent.DESTROY))
                .observeOn(Schedulers.io())
                .flatMap(new Function<JsonResultModel<Integer>, Observable<JsonResultModel<List<OrderBean>>>>() {
                    @Override
                    public Observable<JsonResultModel<List<OrderBean>>> apply(@NonNull JsonResultModel<Integer> integerJsonResultModel) throws Exception {
                        //查询数量后请求数据
                        totalPageCounts = EcUtil.getTotalpages(integerJsonResultModel.getResult(), 0);
                        // The page number is read when this function runs, so it uses the value
                        // getNewData just set.
                        return RetrofitTools.getApiService().queryOrderList2("5", orderShopId, orderStatus,
                                mCurrentPage + "", EcUtil.DEFAULT_PAGE_SIZE + "");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<OrderBean>>() {
                    @Override
                    public void onSuccess(List<OrderBean> newOrderBeanList) {
                        dismissProgressDialog();
                        if (newOrderBeanList != null) {
                            // Page 1 replaces the list and later pages append. A null page keeps
                            // the current contents but still counts as success for
                            // changeRslStatus.
                            if (mCurrentPage == 1) {
                                mOrderBeanList.clear();
                            }
                            mOrderBeanList.addAll(newOrderBeanList);
                            mOrderManageListAdapter.notifyDataSetChanged();
                        }
                        changeRslStatus(true);
                    }

                    @Override
                    public void onCodeError() {
                        dismissProgressDialog();
                        ToastUtils.showShort(R.string.code_error);
                        // Both error paths close the spinner with failure, which also rolls back
                        // the page counter of a load-more.
                        changeRslStatus(false);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dismissProgressDialog();
                        LogUtils.d(TAG, "根据条件查询交易订单总个数和列表onFailure: " + e.getMessage());
                        changeRslStatus(false);
                        ToastUtils.showShort(R.string.service_is_busy);
                    }
                });
    }

    private void changeRslStatus(boolean isSuccess) {
        // Decides by which gesture is still active. A finished refresh, successful or not,
        // re-enables load-more, since the list restarts at page 1.
        if (idRefreshLayout.isRefreshing()) {
            idRefreshLayout.finishRefresh(isSuccess);
            idRefreshLayout.setLoadmoreFinished(false);//下拉刷新后，可以加载更多
        } else {
            idRefreshLayout.finishLoadmore(isSuccess);
            // Example: a failed load of page 3 sets mCurrentPage back to 2, so the next load-more
            // asks for page 3 again.
            if (!isSuccess) {//加载失败，重置一下页数
                mCurrentPage--;
            }
        }
        //最后一页情况,无论刷新还是加载，都判定一下是否最后一页
        if (totalPageCounts == mCurrentPage) {
            idRefreshLayout.setLoadmoreFinished(true);
        }
    }
}
