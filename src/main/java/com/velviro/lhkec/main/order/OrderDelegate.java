/*
 * Trade-order tab that lists the bound user's orders and keeps them current. The presenter is
 * attached in onCreate. Lazy init binds the user, registers a global ON_LOGISTICS callback, builds
 * the list and refresh layout, then issues the first query. Replies arrive through the
 * IOrderListView methods, which either refill the shared order list or close the pending pull
 * gesture. Tapping an order opens the logistics screen, and the callback patches status on the
 * matching order.
 */
package com.velviro.lhkec.main.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velviro.lhk.delegates.bottom.BottomItemDelegate;
import com.velviro.lhk.util.callback.CallbackManager;
import com.velviro.lhk.util.callback.CallbackType;
import com.velviro.lhk.util.callback.IGlobalCallback;
import com.velviro.lhkec.R;
import com.velviro.lhkec.abc.base.bean.user.UserBean;
import com.velviro.lhkec.common.util.EcUtil;
import com.velviro.lhkec.main.order.presenter.OrderListPresenter;
import com.velviro.lhkec.main.order.view.IOrderListView;
import com.velviro.lhkec.ui.refresh.CjySmartRefreshLayout;
import com.velviro.lhkec.zoldproject.other.activity.LogisticsProcessActivity;
import com.velviro.lhkec.zoldproject.other.adpater.OrderListAdapter;
import com.velviro.lhkec.zoldproject.other.bean.OrderBean;
import com.velviro.lhk.ui.camera.RequestCodes;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 交易
 */
public class OrderDelegate extends BottomItemDelegate implements View.OnClickListener, IOrderListView {

    /**
     * Both views are bound in findViews and used only after lazy init.
     */
    RecyclerView idOrdersList;
    CjySmartRefreshLayout srlOrder;

    /**
     * Fetched in initData; its phone number keys every order query.
     */
    private UserBean mUserBean;
    private OrderListPresenter mOrderListPresenter;
    private OrderListAdapter mOrderListAdapter;
    /**
     * One list instance is shared by the adapter, the item click handler and the logistics
     * callback. It is only cleared and refilled, never reassigned, so the adapter keeps seeing it.
     */
    private List<OrderBean> mOrderBeanList = new ArrayList<>();


    @Override
    public Object setLayout() {
        return R.layout.delegate_order;
    }

    @Override
    protected int setTitleBar() {
        return R.id.toolbar;
    }

    @Override
    protected int setStatusBarView() {
        return 0;
    }

    @Override
    public void findViews(View rootView) {
        super.findViews(rootView);
        idOrdersList = rootView.findViewById(R.id.id_ordersList);
        srlOrder = rootView.findViewById(R.id.srl_order);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, so onDestroyView can detach it even when the tab was never shown.
        initPresenter();
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {

    }


    /**
     * Setup runs here rather than in onBindView, so the list and first order query start only at
     * lazy init.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        init();
    }

    private void init() {
        mTitleTextView.setText(R.string.ct_tradeOrderTitle);
        // initData must come first because the query below reads mUserBean. The adapter must exist
        // before that query, since queryOrderListSuccess notifies it.
        initData();
        initRecycler();
        initRefresh();
        //获取订单列表
        mOrderListPresenter.queryOrderList(mUserBean.getPhone(), true);
    }

    private void initPresenter() {
        mOrderListPresenter = new OrderListPresenter();
        mOrderListPresenter.attachView(this, this);
    }

    private void initData() {
        mUserBean = EcUtil.getBindUserBean(getLhkActivity());
        // Registered during lazy init. It finds the order whose id matches the returned bean,
        // copies the status code and status name onto it, refreshes the list, and stops at the
        // first match.
        CallbackManager.getInstance().addCallback(CallbackType.ON_LOGISTICS, new IGlobalCallback<Intent>() {
            @Override
            public void executeCallback(Intent args) {
                if (args != null) {
                    final OrderBean orderBeanResult = args.getParcelableExtra("orderBeanResult");
                    for (OrderBean orderBeen : mOrderBeanList) {
                        if (orderBeen.getOrderId().equals(orderBeanResult.getOrderId())) {
                            orderBeen.setOrderStatus(orderBeanResult.getOrderStatus());
                            orderBeen.setStatusName(orderBeanResult.getStatusName());
                            mOrderListAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        });
    }

    private void initRefresh() {
        srlOrder.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getNewData(refreshlayout);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getNewData(refreshlayout);
            }
        });
    }

    /**
     * Both pull directions issue the same query with false. The guard skips it unless the layout
     * reports a refresh or load-more in progress.
     */
    private void getNewData(RefreshLayout refreshlayout) {
        if (refreshlayout.isRefreshing() || refreshlayout.isLoading()) {
            mOrderListPresenter.queryOrderList(mUserBean.getPhone(), false);
        }
    }

    private void initRecycler() {
        mOrderListAdapter = new OrderListAdapter(mOrderBeanList);
        mOrderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final Intent toLogisticsIntent = new Intent(getLhkActivity(), LogisticsProcessActivity.class);
                toLogisticsIntent.putExtra("OrderBean", mOrderBeanList.get(position));
                // Started from the parent delegate with RequestCodes.LOGISTICS; the clicked
                // OrderBean travels under the OrderBean extra.
                getParentDelegate().startActivityForResult(toLogisticsIntent, RequestCodes.LOGISTICS);
            }
        });
        idOrdersList.setLayoutManager(new LinearLayoutManager(getLhkActivity()));
        idOrdersList.setItemAnimator(new DefaultItemAnimator());
        idOrdersList.setAdapter(mOrderListAdapter);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void queryOrderListSuccess(List<OrderBean> orderBeanList) {
        // Closes the gesture before swapping data. The list is cleared and then refilled, so a
        // load-more shows the returned list rather than appending to it.
        changeRslStatus(true);
        mOrderBeanList.clear();
        mOrderBeanList.addAll(orderBeanList);
        mOrderListAdapter.notifyDataSetChanged();
    }

    @Override
    public void queryOrderCodeError() {
        // Code errors and network failures both close the gesture with a failed flag and leave the
        // current orders on screen.
        changeRslStatus(false);
    }

    @Override
    public void queryOnFailure() {
        changeRslStatus(false);
    }

    @Override
    public void onDestroyView() {
        mOrderListPresenter.detachView();
        super.onDestroyView();
    }

    /**
     * Ends whichever gesture is in progress and passes on the success flag. A refresh opens
     * load-more again; a load-more, which gets the whole list, marks it finished.
     */
    private void changeRslStatus(boolean isSuccess) {
        // Worked case: the first query from init starts with no gesture, so isRefreshing is false
        // and the else branch runs. That marks load-more finished until a pull-to-refresh clears
        // it.
        if (srlOrder.isRefreshing()) {
            srlOrder.finishRefresh(isSuccess);
            srlOrder.setLoadmoreFinished(false);
        } else {
            srlOrder.finishLoadmore(isSuccess);
            srlOrder.setLoadmoreFinished(true);
        }
    }
}
