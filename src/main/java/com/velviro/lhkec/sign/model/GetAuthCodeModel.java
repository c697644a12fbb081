/*
 * Requests a captcha for one phone value and passes the OtherParamsBean reply to the observer; the
 * stream is tied to the provider until the fragment's DESTROY event.
 */
package com.velviro.lhkec.sign.model;

import com.velviro.lhkec.abc.base.bean.other.OtherParamsBean;
import com.velviro.lhkec.common.http.RetrofitTools;
import com.velviro.retrofitrxjavalibrary.http.base.BaseObserver;
import com.velviro.retrofitrxjavalibrary.http.rx.RxUtil;
import com.velviro.retrofitrxjavalibrary.mvp.base.BaseModel;
import com.trello.rxlifecycle2.android.FragmentEvent;

public class GetAuthCodeModel extends BaseModel<OtherParamsBean> {

    @Override
    public void execute(BaseObserver<OtherParamsBean> baseObserver) {
        // mParams[0] is the phone after RegisterPresenter.getAuthCode has passed it through
        // RC4.rc4.
        RetrofitTools.getApiService().getCaptcha("5", mParams[0])
                .compose(RxUtil.applySchedulers(mProvider, FragmentEvent.DESTROY))
                .subscribe(baseObserver);
    }
}
