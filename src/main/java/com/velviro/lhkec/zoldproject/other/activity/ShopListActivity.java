/*
 * Shows a paged, pull-to-refresh list of shops for the bound user's compound and shop category,
 * and sends taps on it to other screens. Each refresh or load-more first asks for the employee's
 * shop permissions and stores them by shop id in mShopIdMap. It then asks for the shop list in the
 * same Rx chain, so the permissions are already in the map when the list is shown. A row tap opens
 * the shop's goods list. A tap on a row's child view opens order management only when the stored
 * permission allows queries, and shows an alert otherwise.
 */
package com.velviro.lhkec.zoldproject.other.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velviro.lhkec.R;
import com.velviro.lhkec.abc.base.bean.user.UserBean;
import com.velviro.lhkec.common.http.RetrofitTools;
import com.velviro.lhkec.common.util.EcUtil;
import com.velviro.lhkec.zoldproject.base.BaseActivity;
import com.velviro.lhkec.zoldproject.other.adpater.ShopListAdapter;
import com.velviro.lhkec.zoldproject.other.bean.ShopBean;
import com.velviro.lhkec.zoldproject.other.bean.ShopEmployeeBean;
import com.velviro.lhkec.zoldproject.other.config.ShopTAGConstant;
import com.velviro.retrofitrxjavalibrary.http.base.BaseObserver;
import com.velviro.retrofitrxjavalibrary.http.bean.JsonResultModel;
import com.velviro.retrofitrxjavalibrary.http.rx.RxUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ShopListActivity extends BaseActivity {
    private static final String TAG = "ShopListActivity";

    private RecyclerView mIdRecycler;
    private SmartRefreshLayout mIdRefreshLayout;

    private UserBean mUserBean;
    private ShopListActivity mShopListActivity;
    private ShopListAdapter mShopListAdapter;
    /**
     * Read from the "shopCategory" extra, -1 when absent, and sent as text with the shop list
     * request.
     */
    private int shopCategory;
    /**
     * Filled from the permission response and keyed by shop id. Entries are only added or
     * overwritten by key and never removed, so a shop keeps its last known permission. It is
     * filled on an io thread and read on the main thread, so every access is synchronized.
     */
    private Map<Long, ShopEmployeeBean> mShopIdMap = Collections.synchronizedMap(new ArrayMap<Long, ShopEmployeeBean>());
    /**
     * Backs the adapter directly, so it is changed only on the main thread and followed by
     * notifyDataSetChanged; click handlers index into it by adapter position.
     */
    private List<ShopBean> mShopBeanList = new ArrayList<>();

    /**
     * Page being requested: reset to 1 on refresh, raised on load-more and lowered again if that
     * load fails.
     */
    private int mCurrentPage = 1;
    /**
     * Compared with mCurrentPage after each request to decide whether load-more is switched off.
     */
    private int totalPageCounts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_activity_shoplistlayout);
        // Kept so anonymous listeners and Rx callbacks can pass the activity as a Context.
        mShopListActivity = this;
        initTitleNavBar();
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        mIdRecycler = findViewById(R.id.id_recycler);
        mIdRefreshLayout = findViewById(R.id.id_refreshLayout);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {
        mTitleTextView.setText(R.string.ct_ShopsTitle);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        // initData must run before initRefresh, because autoRefresh leads to getNewData, which
        // reads mUserBean.
        initData();
        initRecycle();
        initRefresh();
    }

    private void initData() {
        shopCategory = getIntent().getIntExtra("shopCategory",-1);
        mUserBean = EcUtil.getBindUserBean(mShopListActivity);
    }

    /**
     * 初始化RecycleView
     */
    private void initRecycle() {
        mShopListAdapter = new ShopListAdapter(mShopBeanList);
        mShopListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent toIntent = new Intent(mShopListActivity, GoodsListActivity.class);
                ShopBean shopBean = mShopBeanList.get(position);
                toIntent.putExtra("ShopBean", shopBean);
                startActivity(toIntent);
            }
        });
        mShopListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ShopBean shopBean = mShopBeanList.get(position);
                // A shop with no permission entry, for example before any permission response has
                // arrived, falls through to the no-authority dialog.
                ShopEmployeeBean shopEmployeeBean = mShopIdMap.get(shopBean.getShopId());
                if (shopEmployeeBean != null && shopEmployeeBean.getCan_inquiry() == ShopTAGConstant.TAG_IS_CAN_QUERY) {
                    Intent toOrderManage = new Intent(mShopListActivity, OrderManageListActivity.class);
                    toOrderManage.putExtra("ShopBean", shopBean);
                    toOrderManage.putExtra("ShopEmployeeBean", shopEmployeeBean);
                    startActivity(toOrderManage);
                } else {
                    //显示无权限窗口
                    showNoAuthorityDialog();
                }
            }
        });
        mIdRecycler.setLayoutManager(new LinearLayoutManager(mShopListActivity));
        mIdRecycler.setItemAnimator(new DefaultItemAnimator());
        mIdRecycler.setAdapter(mShopListAdapter);
    }

    /**
     * 初始化刷新
     */
    private void initRefresh() {
        mIdRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getNewData(refreshlayout);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getNewData(refreshlayout);
            }
        });
        // Starts the first load: the layout enters the refreshing state, so onRefresh calls
        // getNewData with page 1.
        mIdRefreshLayout.autoRefresh();
    }

    /**
     * 重新设置页数、调用请求获取数据
     */
    private void getNewData(RefreshLayout refreshlayout) {
        // Both listener callbacks land here, so the layout's state picks the page. Example: after
        // a refresh (page 1), a load-more makes it 2, and if that load fails changeRslStatus puts
        // it back to 1. If neither state is active, nothing is requested.
        if (refreshlayout.isRefreshing()) {
            mCurrentPage = 1;
        } else if (refreshlayout.isLoading()) {
            mCurrentPage++;
        } else {
            return;
        }
        // The compound id is turned into a string with + "" before it is passed as compoundsId.
        requestEmployeeShopPermission(mUserBean.getId(),
                EcUtil.getBindCompoundsBean(mShopListActivity, mUserBean).getId() + "");
    }

    private void showNoAuthorityDialog() {
        EcUtil.showAlertView(null, getString(R.string.ct_shopNoQueryOrderPermission),
                getResources().getString(R.string.ct_ok), null, null,
                mShopListActivity, true, null, true, null, true);
    }

    /**
     * 请求用户商店权限列表，再请求商店列表
     *
     * @param employeeId
     * @param compoundsId
     */
    private void requestEmployeeShopPermission(String employeeId, final String compoundsId) {
        // applySchedulers ties the chain to the activity until DESTROY; the observeOn(io) after it
        // moves the flatMap, which writes mShopIdMap and builds the second request, off the main
        // thread.
        RetrofitTools.getApiService()
                .queryEmployeeShopPermission("5", employeeId)
                .compose(RxUtil.<JsonResultModel<List<ShopEmployeeBean>>>applySchedulers(mShopListActivity, ActivityEvent.DESTROY))
                .observeOn(Schedulers.io())
                .flatMap(new Function<JsonResultModel<List<ShopEmployeeBean>>, Observable<JsonResultModel<List<ShopBean>>>>() {
                    @Override
                    public Observable<JsonResultModel<List<ShopBean>>> apply(@NonNull JsonResultModel<List<ShopEmployeeBean>> listJsonResultModel) throws Exception {
                        List<ShopEmployeeBean> shopEmployeeBeanList = listJsonResultModel.getResult();
                        // Entries from earlier responses stay, so a shop missing from this
                        // response keeps its older permission.
                        for (ShopEmployeeBean shopEmployeeBean : shopEmployeeBeanList) {
                            mShopIdMap.put(shopEmployeeBean.getShopId(), shopEmployeeBean);
                        }
                        return RetrofitTools.getApiService().queryShopsList("5",
                                compoundsId, shopCategory+"");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ShopBean>>() {
                    @Override
                    public void onSuccess(List<ShopBean> newShopBeanList) {
                        dismissProgressDialog();
                        // Page 1 means a refresh, so the old rows are dropped; for later pages the
                        // new rows are appended.
                        if (mCurrentPage == 1) {
                            mShopBeanList.clear();
                        }
                        // Both arguments are the size of the returned list; the result feeds the
                        // load-more check in changeRslStatus.
                        totalPageCounts = EcUtil.getTotalpages(newShopBeanList.size(),newShopBeanList.size());
                        mShopBeanList.addAll(newShopBeanList);
                        mShopListAdapter.notifyDataSetChanged();
                        changeRslStatus(true);
                    }

                    @Override
                    public void onCodeError() {
                        dismissProgressDialog();
                        changeRslStatus(false);
                        ToastUtils.showShort(R.string.code_error);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dismissProgressDialog();
                        changeRslStatus(false);
                        LogUtils.d("onFailure: " + e.getMessage());
                        ToastUtils.showShort(R.string.service_is_busy);
                    }
                });
    }

    /**
     * 改变刷新状态
     */
    private void changeRslStatus(boolean isSuccess) {
        // A finished refresh turns load-more back on, since the list starts over from page 1; a
        // failed load-more rolls back the page raised in getNewData.
        if (mIdRefreshLayout.isRefreshing()) {
            mIdRefreshLayout.finishRefresh(isSuccess);
            mIdRefreshLayout.setLoadmoreFinished(false);
        } else {
            mIdRefreshLayout.finishLoadmore(isSuccess);
            if (!isSuccess) {
                mCurrentPage--;
            }
        }
        // Runs after success and failure alike: when the current page equals totalPageCounts, the
        // layout stops offering more.
        if (totalPageCounts == mCurrentPage) {
            mIdRefreshLayout.setLoadmoreFinished(true);
        }
    }

}
