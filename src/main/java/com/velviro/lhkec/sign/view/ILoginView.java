/*
 * Callbacks that LoginPresenter uses to report the login outcome, on top of the loading and toast
 * methods from IBaseView.
 */
package com.velviro.lhkec.sign.view;

import com.velviro.lhkec.abc.base.bean.user.UserBean;
import com.velviro.retrofitrxjavalibrary.mvp.base.IBaseView;

import java.util.List;

public interface ILoginView extends IBaseView {

    void loginSuccess(List<UserBean> userBeanList);

    /**
     * Called both on a code error and on a request failure, without any detail about which one
     * happened.
     */
    void loginFail();
}
