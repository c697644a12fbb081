/*
 * Runs the login request for a single code and hands the returned list of users to the observer;
 * the stream is bound to the lifecycle provider until the fragment's DESTROY event.
 */
package com.velviro.lhkec.sign.model;

import com.velviro.lhkec.abc.base.bean.user.UserBean;
import com.velviro.lhkec.common.http.RetrofitTools;
import com.velviro.retrofitrxjavalibrary.http.base.BaseObserver;
import com.velviro.retrofitrxjavalibrary.http.rx.RxUtil;
import com.velviro.retrofitrxjavalibrary.mvp.base.BaseModel;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;

public class LoginModel extends BaseModel<List<UserBean>>{

    @Override
    public void execute(BaseObserver<List<UserBean>> baseObserver) {
        // Only mParams[0] is sent, which is the code given to LoginPresenter.login.
        RetrofitTools.getApiService().login("5", mParams[0])
                .compose(RxUtil.applySchedulers(mProvider, FragmentEvent.DESTROY))
                .subscribe(baseObserver);
    }
}
