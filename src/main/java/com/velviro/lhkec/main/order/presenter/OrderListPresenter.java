/*
 * Requests a member's order list through the model named by QueryOrderListModel's class path, and
 * forwards each outcome to the attached IOrderListView. Success, code error and failure each map
 * to one view method, and completion hides the loader. Every callback rechecks that a view is
 * attached, because a response can arrive after the view has detached. Showing the loader is
 * optional per call.
 */
package com.velviro.lhkec.main.order.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.velviro.lhkec.R;
import com.velviro.lhkec.main.order.view.IOrderListView;
import com.velviro.lhkec.zoldproject.other.bean.OrderBean;
import com.velviro.retrofitrxjavalibrary.http.base.BaseObserver;
import com.velviro.retrofitrxjavalibrary.mvp.base.BasePresenter;
import com.velviro.retrofitrxjavalibrary.mvp.manager.DataModel;

import java.util.List;

public class OrderListPresenter extends BasePresenter<IOrderListView>{
    public void queryOrderList(String memberId,boolean isShow){
        // Without an attached view nothing is requested; the call only logs and returns.
        if(!isViewAttached()){
            LogUtils.d("没有建立连接");
            return;
        }
        if(isShow){
            getView().showLoading(R.string.ct_loading_text);
        }
        // This string must match the package and class name of QueryOrderListModel; keep it in
        // step if that class is moved or renamed.
        DataModel.request("com.velviro.lhkec.main.order.model.QueryOrderListModel")
                .params(memberId)
                .lifecycleProvider(getLifeProvider())
                .execute(new BaseObserver<List<OrderBean>>() {
                    @Override
                    public void onSuccess(List<OrderBean> orders) {
                        if(isViewAttached()){
                            getView().queryOrderListSuccess(orders);
                        }
                    }

                    @Override
                    public void onCodeError() {
                        if(isViewAttached()){
                            getView().queryOrderCodeError();
                        }

                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if(isViewAttached()){
                            getView().queryOnFailure();
                        }

                    }

                    // hideLoading is called here even when isShow was false, so the view must
                    // tolerate hiding a loader it never showed.
                    @Override
                    public void onRequestComplete() {
                        if(isViewAttached()){
                            getView().hideLoading();
                        }

                    }
                });


    }
}
