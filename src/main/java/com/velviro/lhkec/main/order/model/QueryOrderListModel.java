/*
 * Fetches one member's order list from the API service and delivers it to the observer it is
 * given. The request is composed with RxUtil.applySchedulers, which receives the lifecycle
 * provider and FragmentEvent.DESTROY.
 */
package com.velviro.lhkec.main.order.model;

import com.velviro.lhkec.common.http.RetrofitTools;
import com.velviro.lhkec.zoldproject.other.bean.OrderBean;
import com.velviro.retrofitrxjavalibrary.http.base.BaseObserver;
import com.velviro.retrofitrxjavalibrary.http.rx.RxUtil;
import com.velviro.retrofitrxjavalibrary.mvp.base.BaseModel;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;

public class QueryOrderListModel extends BaseModel<List<OrderBean>> {

    @Override
    public void execute(BaseObserver<List<OrderBean>> baseObserver) {
        // mParams[0] is the first value passed to this model's params; the first argument is a
        // fixed literal sent as is.
        RetrofitTools.getApiService().queryOrderList("5",mParams[0])
                .compose(RxUtil.applySchedulers(mProvider, FragmentEvent.DESTROY))
                .subscribe(baseObserver);
    }
}
