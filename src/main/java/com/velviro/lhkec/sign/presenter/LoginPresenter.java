/*
 * Drives login by checking that a view is attached, showing loading, asking DataModel for
 * LoginModel by class name with the code, and mapping the observer callbacks onto the view. On
 * success the users go to SignHandler before the view is told, and on a code error SignHandler
 * receives null. Every callback rechecks attachment because the reply can arrive after the view
 * has detached.
 */
package com.velviro.lhkec.sign.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.velviro.lhkec.abc.base.bean.user.UserBean;
import com.velviro.lhkec.sign.SignHandler;
import com.velviro.lhkec.sign.view.ILoginView;
import com.velviro.retrofitrxjavalibrary.http.base.BaseObserver;
import com.velviro.retrofitrxjavalibrary.mvp.base.BasePresenter;
import com.velviro.retrofitrxjavalibrary.mvp.manager.DataModel;

import java.util.List;

/**
 * 登录
 */

public class LoginPresenter extends BasePresenter<ILoginView> {


    public void login(String code) {
        if (!isViewAttached()) {
            LogUtils.d("没有建立连接");
            return;
        }
        getView().showLoading();
        // The string must match LoginModel's fully qualified name, so a rename or move is not
        // caught by the compiler.
        DataModel.request("com.velviro.lhkec.sign.model.LoginModel")
                .params(code)
                .lifecycleProvider(getLifeProvider())
                .execute(new BaseObserver<List<UserBean>>() {
                    @Override
                    public void onSuccess(List<UserBean> userBeans) {
                        if (isViewAttached()) {
                            SignHandler.onSignIn(userBeans);
                            getView().loginSuccess(userBeans);
                        }
                    }

                    @Override
                    public void onCodeError() {
                        if (isViewAttached()) {
                            // Passing null to SignHandler here, unlike in onSuccess, reports the
                            // code error as a sign-in with no users.
                            SignHandler.onSignIn(null);
                            getView().loginFail();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (isViewAttached()) {
                            getView().loginFail();
                        }
                    }

                    // The loading shown at the start is hidden only here and not in the other
                    // branches.
                    @Override
                    public void onRequestComplete() {
                        if (isViewAttached()) {
                            getView().hideLoading();
                        }
                    }
                });
    }
}
