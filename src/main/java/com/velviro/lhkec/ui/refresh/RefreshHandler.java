/*
 * Drives pull-to-refresh and load-more for a RecyclerView, and registers itself as the layout's
 * listener when built. A refresh fetches banners and then, chained on that result, the index data
 * for the user's bound compound. The results become a flat list of IndexDataViewBean rows, each
 * with an item type and span size, which the converter and a freshly created
 * MultipleRecyclerAdapter put on the RecyclerView. mIndexArrayList is shared across the chain: it
 * is cleared on an io thread inside flatMap and filled on the main thread in onSuccess. Each
 * outcome ends in changeRslStatus, which closes whichever of refresh or load-more is running.
 */
package com.velviro.lhkec.ui.refresh;

import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velviro.lhk.app.Lhk;
import com.velviro.lhk.delegates.LhkDelegate;
import com.velviro.lhkec.abc.base.bean.user.CompoundsBean;
import com.velviro.lhkec.common.http.RetrofitTools;
import com.velviro.lhkec.common.util.EcUtil;
import com.velviro.lhkec.main.index.bean.IndexDataBean;
import com.velviro.lhkec.main.index.bean.IndexDataViewBean;
import com.velviro.lhkec.main.index.bean.MainBannerBean;
import com.velviro.lhkec.main.index.sortxz.bean.SortTypeBean;
import com.velviro.lhkec.ui.recycler.DataConverter;
import com.velviro.lhkec.ui.recycler.MultipleRecyclerAdapter;
import com.velviro.lhkec.zoldproject.other.bean.GoodsBean;
import com.velviro.lhkec.zoldproject.other.bean.ShopBean;
import com.velviro.retrofitrxjavalibrary.http.base.BaseObserver;
import com.velviro.retrofitrxjavalibrary.http.bean.JsonResultModel;
import com.velviro.retrofitrxjavalibrary.http.rx.RxUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RefreshHandler implements CjySmartRefreshLayout.RefreshListenerCjy {
    private final CjySmartRefreshLayout REFRESH_LAYOUT_CJY;
    private final RecyclerView RECYCLERVIEW;
    private final DataConverter CONVERTER;
    private final PagingBean BEAN;
    /**
     * Stays null until the first successful load; paging reads it to decide whether anything can
     * be paged, and each refresh replaces it with a new adapter.
     */
    private MultipleRecyclerAdapter mAdapter = null;
    /**
     * Supplies the lifecycle handed to RxUtil with FragmentEvent.DESTROY, the activity used to
     * look up the bound user, and the host for each adapter.
     */
    private LhkDelegate mLhkDelegate = null;

    // 用来装载商品数据
    private final ArrayList<IndexDataViewBean> mIndexArrayList = new ArrayList<>();

    /**
     * Private so instances come from create; registering in the constructor means the layout's
     * callbacks reach this handler from the start.
     */
    private RefreshHandler(CjySmartRefreshLayout refreshLayout, RecyclerView recyclerView,
                           DataConverter converter, PagingBean bean, LhkDelegate lhkDelegate) {
        this.REFRESH_LAYOUT_CJY = refreshLayout;
        this.RECYCLERVIEW = recyclerView;
        this.CONVERTER = converter;
        this.BEAN = bean;
        this.mLhkDelegate = lhkDelegate;
        REFRESH_LAYOUT_CJY.setOnRefreshLoadmoreListener(this);
    }

    /**
     * @param swipeRefreshLayout  刷新加载这个布局
     * @param recyclerView        展示数据的recyclerView
     * @param converter           转换器
     */
    public static RefreshHandler create(CjySmartRefreshLayout swipeRefreshLayout,
                                        RecyclerView recyclerView,
                                        DataConverter converter,
                                        LhkDelegate lhkDelegate) {
        // Each handler gets its own new PagingBean, whose counts paging later reads.
        return new RefreshHandler(swipeRefreshLayout, recyclerView, converter, new PagingBean(), lhkDelegate);
    }

    /**
     * 说明:  刷新
     */
    public void refresh() {
        // Starts the refresh animation before the request, so changeRslStatus later sees
        // isRefreshingCjy() as true and finishes the refresh. A started animation calls onRefresh,
        // which comes back here and sends the one request.
        if (!REFRESH_LAYOUT_CJY.autoRefreshCjy()) {
            // When the layout does not start the animation, the request is sent here directly; if
            // no refresh is running then, changeRslStatus takes its load-more branch.
            requestQueryBanner();
        }
    }

    /**
     * 虚假数据
     */
    private void initFalseData(IndexDataBean indexDataBean) {
        // Appends rows after any banner row already in mIndexArrayList, in this order: up to eight
        // type cells, the type 8 title, one type 9 row per goods item, the type 10 title with one
        // type 11 row holding the whole shop list, then the type 1 title and one type 12 card per
        // goods item. Example: 3 types, 2 goods and a shop list give 3 + 1 + 2 + 2 + 1 + 2 = 11
        // rows.
        ArrayList<SortTypeBean> shopTypesAll = indexDataBean.getShopTypes();
        ArrayList<GoodsBean> goodsBeans = indexDataBean.getGoodsBeans();
        if (null != shopTypesAll) {
            // At most the first eight types get a cell; fewer give fewer cells.
            final List<SortTypeBean> typeBeans = shopTypesAll.subList(0, Math.min(8, shopTypesAll.size()));
            for (SortTypeBean sortTypeBean : typeBeans) {
                final IndexDataViewBean indexDataViewBean = new IndexDataViewBean();
                indexDataViewBean.setItemType(7);
                indexDataViewBean.setSpanSize(1);
                indexDataViewBean.setImageUrl(sortTypeBean.getLogo());
                indexDataViewBean.setText(sortTypeBean.getName());
                // Each cell carries the full type list, not only the eight shown.
                indexDataViewBean.setSortTypeBeanList(shopTypesAll);
                // Only the cell whose sequence number is 8 gets the tag.
                if (8 == sortTypeBean.getTypeSequenceNumber()) {
                    indexDataViewBean.setTag(true);
                }
                mIndexArrayList.add(indexDataViewBean);
            }
        }

        // This title is added even when goodsBeans is null, so it can appear with no rows under
        // it.
        final IndexDataViewBean pdTitleBean = new IndexDataViewBean();
        pdTitleBean.setItemType(8);
        pdTitleBean.setSpanSize(4);
        mIndexArrayList.add(pdTitleBean);
        if (null != goodsBeans) {
            for (GoodsBean goodsBean : goodsBeans) {
                final IndexDataViewBean indexDataViewBean = new IndexDataViewBean();
                indexDataViewBean.setItemType(9);
                indexDataViewBean.setSpanSize(4);
                indexDataViewBean.setGoodsBean(goodsBean);
                mIndexArrayList.add(indexDataViewBean);
            }
        }

        ArrayList<ShopBean> shopBeans = indexDataBean.getShopBeans();
        if (null != shopBeans) {
            final IndexDataViewBean shopTitleBean = new IndexDataViewBean();
            shopTitleBean.setItemType(10);
            shopTitleBean.setSpanSize(4);
            mIndexArrayList.add(shopTitleBean);
            // All shops share this one row rather than one row each.
            final IndexDataViewBean indexDataViewBean = new IndexDataViewBean();
            indexDataViewBean.setItemType(11);
            indexDataViewBean.setSpanSize(4);
            indexDataViewBean.setShopBeanList(shopBeans);
            mIndexArrayList.add(indexDataViewBean);
        }
        if (null != goodsBeans) {
            final IndexDataViewBean goodsTitleBean = new IndexDataViewBean();
            goodsTitleBean.setItemType(1);
            goodsTitleBean.setSpanSize(4);
            goodsTitleBean.setText("* 品质优选 *");
            mIndexArrayList.add(goodsTitleBean);
            // The same goods list is used a second time, now as cards of span 2, half the span 4
            // the title rows take.
            for (GoodsBean goodsBean : goodsBeans) {
                final IndexDataViewBean indexDataViewBean = new IndexDataViewBean();
                indexDataViewBean.setItemType(12);
                indexDataViewBean.setSpanSize(2);
                indexDataViewBean.setText(goodsBean.getItemName());
                indexDataViewBean.setImageUrl(goodsBean.getImgUrl());
                indexDataViewBean.setGoodsBean(goodsBean);
                mIndexArrayList.add(indexDataViewBean);
            }
        }

    }

    public void firstPage(String url) {
    }

    private void paging(final String url) {
        // The three counts come from the PagingBean made in create.
        final int pageSize = BEAN.getPageSize();
        final int currentCount = BEAN.getCurrentCount();
        final int total = BEAN.getTotal();

        // mAdapter stays null until the first successful refresh: with nothing loaded there is
        // nothing to page, and the load-more ends. Example: with pageSize 20 and 12 loaded items,
        // loading ends.
        if (null == mAdapter) {
            changeRslStatus(false);
        } else if (mAdapter.getData().size() < pageSize || currentCount >= total) {
            //分别是一页的条目数，当前的数据库数据条目+页面条目总数，总的条目数。
            mAdapter.loadMoreEnd(true);
            // A load-more is not a refresh, so this finishes the load-more as a success and marks
            // that there is no more to load.
            changeRslStatus(true);
        } else {
            Lhk.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 1000);

        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more goes to paging, whose decision rests on the adapter and the PagingBean counts.
        paging("refresh.php?index=");
    }

    /**
     * 首页主数据
     */
    private void requestQueryBanner() {
        // The banner request is composed with RxUtil.applySchedulers for the delegate and
        // FragmentEvent.DESTROY; observeOn(io) then runs the flatMap, which rebuilds the first
        // rows and sends the index request, off the main thread.
        RetrofitTools.getApiService()
                .queryBanners("5")
                .compose(RxUtil.applySchedulers(mLhkDelegate, FragmentEvent.DESTROY))
                .observeOn(Schedulers.io())//下游
                .flatMap(new Function<JsonResultModel<java.util.List<MainBannerBean>>, ObservableSource<JsonResultModel<IndexDataBean>>>() {
                    @Override
                    public ObservableSource<JsonResultModel<IndexDataBean>> apply(JsonResultModel<List<MainBannerBean>> listJsonResultModel) throws Exception {
                        final List<MainBannerBean> mainBannerBeanList = listJsonResultModel.getResult();
                        // 加入到数据集合中. Every load rebuilds the rows; only a non-empty banner
                        // result adds the banner row.
                        mIndexArrayList.clear();
                        if (null != mainBannerBeanList && 0 != mainBannerBeanList.size()) {
                            final ArrayList<MainBannerBean> mainBannerBeanArrayList = new ArrayList<>();
                            mainBannerBeanArrayList.clear();
                            mainBannerBeanArrayList.addAll(mainBannerBeanList);

                            // 轮播图
                            IndexDataViewBean indexDataViewBean = new IndexDataViewBean();
                            indexDataViewBean.setItemType(4);
                            indexDataViewBean.setSpanSize(4);
                            indexDataViewBean.setBanners(mainBannerBeanArrayList);
                            mIndexArrayList.add(indexDataViewBean);
                        }

                        //用绑定用户的CompoundsBean的Id获取首页数据
                        CompoundsBean bindCompoundsBean = EcUtil.getBindCompoundsBean(mLhkDelegate.getLhkActivity(),
                                EcUtil.getBindUserBean(mLhkDelegate.getLhkActivity()));
                        // The second request waits on the first only for order; it needs the id of
                        // the compound bound to the current user, looked up through the delegate's
                        // activity.
                        return RetrofitTools.getApiService().queryIndexData("5", bindCompoundsBean.getId());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<IndexDataBean>() {
                    // Runs on the main thread after the observeOn above: the index rows are
                    // appended to those built in flatMap, the converter is emptied and refilled,
                    // and a new adapter replaces the old one, which also lets paging work.
                    @Override
                    public void onSuccess(IndexDataBean indexDataBean) {
                        //提交数据
                        initFalseData(indexDataBean);
                        CONVERTER.clearData();//清除之前的数据
                        mAdapter = MultipleRecyclerAdapter.create(CONVERTER.setData(mIndexArrayList), mLhkDelegate);
                        RECYCLERVIEW.setAdapter(mAdapter);
                        changeRslStatus(true);
                        ToastUtils.showShort("刷新成功");
                    }

                    // A code error from the server ends the refresh or load-more as failed after
                    // the base handling.
                    @Override
                    public void onCodeError() {
                        super.onCodeError();
                        changeRslStatus(false);
                    }

                    // Any error reaching here ends the refresh or load-more as failed and logs
                    // only the message.
                    @Override
                    public void onFailure(Throwable e) {
                        changeRslStatus(false);
                        LogUtils.d("Throwable------" + e.getMessage());
                    }
                });

    }

    /**
     * 修改刷新成功失败
     *
     * @param isSuccess
     */
    private void changeRslStatus(boolean isSuccess) {
        // The refreshing state decides whether this call ends a pull-to-refresh, which opens
        // load-more again, or a load-more, after which there is no more.
        if (REFRESH_LAYOUT_CJY.isRefreshingCjy()) {
            // Ending a refresh reopens load-more, which a previous load-more may have closed.
            REFRESH_LAYOUT_CJY.finishRefreshCjy(isSuccess);
            REFRESH_LAYOUT_CJY.setLoadmoreFinishedCjy(false);
        } else {
            // Load-more is marked finished after any finish, successful or not, and stays so until
            // the next refresh sets it back to false.
            REFRESH_LAYOUT_CJY.finishLoadmoreCjy(isSuccess);
            REFRESH_LAYOUT_CJY.setLoadmoreFinishedCjy(true);
        }
    }
}
