/*
 * Lists the reviews of the item passed in the intent, using a pull-to-refresh layout over a
 * RecyclerView. init reads the GoodsBean, binds the adapter to mItemEvaluateInfoBeanList, then
 * registers the refresh listener and calls autoRefresh, which starts the first request. Both
 * pull-down and load-more go through getNewData, which moves mCurrentPage before
 * requestQueryEvaluateList runs. Each reply refills the shared list, and changeRslStatus ends the
 * refresh or load-more, rolls the page back after a failed load-more and stops load-more once the
 * last page is reached.
 */
package com.velviro.lhkec.zoldproject.other.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velviro.lhkec.R;
import com.velviro.lhkec.common.http.RetrofitTools;
import com.velviro.lhkec.common.util.EcUtil;
import com.velviro.lhkec.zoldproject.base.BaseActivity;
import com.velviro.lhkec.zoldproject.other.adpater.EvaLuateListAdapter;
import com.velviro.lhkec.zoldproject.other.bean.GoodsBean;
import com.velviro.lhkec.zoldproject.other.bean.ItemEvaluateInfoBean;
import com.velviro.retrofitrxjavalibrary.http.base.BaseObserver;
import com.velviro.retrofitrxjavalibrary.http.rx.RxUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

public class GoodsEvaluateListActivity extends BaseActivity {

    private GoodsEvaluateListActivity mGoodsEvaluateListActivity;

    private final static String TAG = "GoodsEvaluateListActivity";
    /**
     * Handed to the adapter in initRecycler and only changed in place with clear and addAll, so
     * notifyDataSetChanged sees the new items.
     */
    private List<ItemEvaluateInfoBean> mItemEvaluateInfoBeanList = new ArrayList<>();

    /**
     * Page counter: set to 1 by a refresh, raised by load-more and lowered again when a load-more
     * fails.
     */
    private int mCurrentPage = 1;

    /**
     * Set only on a successful reply with a non-null list, and compared with mCurrentPage in
     * changeRslStatus to decide when load-more stops.
     */
    private int totalPageCounts;
    private GoodsBean mGoodsBean;
    RecyclerView idRecycler;
    SmartRefreshLayout idRefreshLayout;
    private EvaLuateListAdapter mEvaLuateListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_activity_evaluatelist);
        mGoodsEvaluateListActivity=this;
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
        mTitleTextView.setText(R.string.ct_evaluateListTitle);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        initData();
        initRecycler();
        initRefresh();
    }

    private void initData() {
        // Must run before initRefresh, because autoRefresh leads to getNewData, which reads this
        // bean's item id.
        mGoodsBean = getIntent().getParcelableExtra("GoodsBean");
    }

    private void initRecycler() {
        mEvaLuateListAdapter=new EvaLuateListAdapter(mItemEvaluateInfoBeanList);
        idRecycler.setLayoutManager(new LinearLayoutManager(mGoodsEvaluateListActivity));
        idRecycler.setItemAnimator(new DefaultItemAnimator());
        idRecycler.addItemDecoration(EcUtil.getDefaultItemDecoration(mGoodsEvaluateListActivity));
        idRecycler.setAdapter(mEvaLuateListAdapter);
    }

    private void initRefresh() {
        idRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getNewData(refreshlayout);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getNewData(refreshlayout);
            }
        });
        // Starts a refresh, which calls onRefresh and so sends the first request. Without it the
        // list stays empty until the user pulls down.
        idRefreshLayout.autoRefresh();
    }

    private void getNewData(RefreshLayout refreshlayout) {
        // The layout's state tells which gesture made the call. A refresh resets to page 1, a
        // load-more moves on one page, and if neither is active no request is sent.
        if (refreshlayout.isRefreshing()) {
            mCurrentPage = 1;
        } else if (refreshlayout.isLoading()) {
            mCurrentPage++;
        } else {
            return;
        }
        // mCurrentPage itself is not sent. The request carries a fixed "5" and the item id as a
        // string.
        requestQueryEvaluateList(""+mGoodsBean.getItemId());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 请求查询查询评价接口
     */
    private void requestQueryEvaluateList(String itemId) {
        // applySchedulers is given this activity and ActivityEvent.DESTROY, the lifecycle event
        // this stream is tied to.
        RetrofitTools.getApiService().queryEvaluateList("5", itemId)
                .compose(RxUtil.<List<ItemEvaluateInfoBean>>applySchedulers(mGoodsEvaluateListActivity, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<List<ItemEvaluateInfoBean>>() {
                    @Override
                    public void onSuccess(List<ItemEvaluateInfoBean> itemEvaluateInfoBeanList) {
                        dismissProgressDialog();
                        // The reply holds every review of the item, as the request names no page,
                        // so each page replaces the current items instead of appending to them.
                        mItemEvaluateInfoBeanList.clear();
                        // A null result leaves the list empty and totalPageCounts unchanged.
                        if (itemEvaluateInfoBeanList != null) {
                            // The page count is taken from the size of the reply, and
                            // changeRslStatus compares it with mCurrentPage.
                            totalPageCounts = EcUtil.getTotalpages(itemEvaluateInfoBeanList.size(), 0);
                            mItemEvaluateInfoBeanList.addAll(itemEvaluateInfoBeanList);
                        }
                        mEvaLuateListAdapter.notifyDataSetChanged();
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
                        LogUtils.d(TAG, "查询评价列表Throwable------" + e.getMessage());
                        ToastUtils.showShort(R.string.service_is_busy);
                    }
                });
    }

    private void changeRslStatus(boolean isSuccess) {
        // isRefreshing is read before finishRefresh changes it, so it still tells which gesture
        // this reply answers.
        if (idRefreshLayout.isRefreshing()) {
            idRefreshLayout.finishRefresh(isSuccess);
            // A refresh starts over from page 1, so load-more is turned back on in case an earlier
            // last page turned it off.
            idRefreshLayout.setLoadmoreFinished(false);
        } else {
            idRefreshLayout.finishLoadmore(isSuccess);
            if (!isSuccess) {
                // Undoes the increment made in getNewData, so the next load-more asks for the same
                // page again. For example, a failed load from page 1 moves the counter to 2 and
                // then back to 1.
                mCurrentPage--;
            }
        }
        // Example: after a refresh mCurrentPage is 1, so a totalPageCounts of 1 turns load-more
        // off at once. An error reply leaves totalPageCounts at its previous value.
        if (totalPageCounts == mCurrentPage) {
            idRefreshLayout.setLoadmoreFinished(true);
        }
    }

}
