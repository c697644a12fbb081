/*
 * Login screen. The sign-in button reads the device IMEI stored in SPUtils under JKEY_PHONE_IMEI
 * and hands it to LoginPresenter. The presenter reports back through the ILoginView callbacks, and
 * loginSuccess replaces this screen with EcBottomDelegate. The sign-up link pushes SignUpDelegate
 * on top. The presenter is created and attached in onBindView and detached in onDestroyView.
 */
package com.velviro.lhkec.sign;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.velviro.lhk.delegates.LhkDelegate;
import com.velviro.lhkec.R;
import com.velviro.lhkec.abc.base.bean.user.UserBean;
import com.velviro.lhkec.common.config.SpKey;
import com.velviro.lhkec.main.EcBottomDelegate;
import com.velviro.lhkec.sign.presenter.LoginPresenter;
import com.velviro.lhkec.sign.view.ILoginView;

import java.util.List;

public class SignInDelegate extends LhkDelegate implements View.OnClickListener,ILoginView {
    private AppCompatButton mBtnSignIn;
    private AppCompatTextView mTvLinkSignUp;
    private LoginPresenter mLoginPresenter;

    @Override
    public Object setLayout() {
        return R.layout.delegate_sign_in;
    }

    @Override
    public void findViews(View rootView) {
        super.findViews(rootView);
        initView(rootView);
    }

    private void initView(View view) {
        super.findViews(view);
        mBtnSignIn = view.findViewById(R.id.btn_sign_in);
        mTvLinkSignUp = view.findViewById(R.id.tv_link_sign_up);

        mBtnSignIn.setOnClickListener(this);
        mTvLinkSignUp.setOnClickListener(this);
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        init();
    }

    private void init() {
        mTitleTextView.setText(R.string.app_name);
        initPresenter();
    }
    private void initPresenter(){
        mLoginPresenter = new LoginPresenter();
        mLoginPresenter.attachView(this,this);
    }

    @Override
    protected void HandleRightNavBtn() {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i==R.id.btn_sign_in) {
            clickLoginBtn();

        }
        // This id is checked independently of the sign-in id, but a view has a single id, so at
        // most one branch runs per click.
        if (i==R.id.tv_link_sign_up) {
            clickRegisterBtn();

        }

    }

    private void clickLoginBtn(){

        // The IMEI must already have been saved under this key; this screen only reads it.
        String imei = SPUtils.getInstance().getString(SpKey.JKEY_PHONE_IMEI.name());
        mLoginPresenter.login(imei);
    }

    private void clickRegisterBtn(){
        getSupportDelegate().start(new SignUpDelegate());
    }

    @Override
    public void loginSuccess(List<UserBean> data) {

        // startWithPop removes this login screen while starting the main screen, so pressing back
        // from there does not return to login.
        getSupportDelegate().startWithPop(new EcBottomDelegate());
    }

    @Override
    public void loginFail() {

    }

    @Override
    public void onDestroyView() {
        mLoginPresenter.detachView();
        super.onDestroyView();
    }
}
