/*
 * Callbacks through which OrderListPresenter reports a loaded order list, a code error or a
 * request failure.
 */
package com.velviro.lhkec.main.order.view;

import com.velviro.lhkec.zoldproject.other.bean.OrderBean;
import com.velviro.retrofitrxjavalibrary.mvp.base.IBaseView;

import java.util.List;

public interface IOrderListView extends IBaseView{
    void queryOrderListSuccess(List<OrderBean>orderList);
    void queryOrderCodeError();
    void queryOnFailure();
}
