/*
 * Posts the registration request and hands the untyped reply to the observer, bound to the
 * fragment lifecycle.
 */
package com.velviro.lhkec.sign.model;

import com.velviro.lhkec.common.http.RetrofitTools;
import com.velviro.retrofitrxjavalibrary.http.base.BaseObserver;
import com.velviro.retrofitrxjavalibrary.http.rx.RxUtil;
import com.velviro.retrofitrxjavalibrary.mvp.base.BaseModel;
import com.trello.rxlifecycle2.android.FragmentEvent;

public class RegisterModel extends BaseModel<Object> {

    @Override
    public void execute(BaseObserver<Object> baseObserver) {
        // Expects two params: the code, then the phone already passed through RC4.rc4 by
        // RegisterPresenter.register.
        RetrofitTools.getApiService().register("5", mParams[0], mParams[1])

                .compose(RxUtil.applySchedulers(mProvider, FragmentEvent.DESTROY))
                .subscribe(baseObserver);
    }
}
