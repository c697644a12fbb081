/*
 * Registration screen where the user enters company, contact name and phone, requests a
 * verification code, then submits. clickGetAuth checks the phone and asks RegisterPresenter for a
 * code. showTimeAnimator, called through IRegisterView, stores the expected code and runs a
 * 30-second countdown on the request button. clickSignUp runs checkForm, which compares the typed
 * code with the stored one, then calls addEmployee. loginSuccess cancels the countdown and moves
 * to EcBottomDelegate.
 */
package com.velviro.lhkec.sign;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.view.WindowManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velviro.lhk.delegates.LhkDelegate;
import com.velviro.lhkec.R;
import com.velviro.lhkec.abc.base.bean.user.UserBean;
import com.velviro.lhkec.common.config.SpKey;
import com.velviro.lhkec.common.util.EcUtil;
import com.velviro.lhkec.main.EcBottomDelegate;
import com.velviro.lhkec.sign.presenter.LoginPresenter;
import com.velviro.lhkec.sign.presenter.RegisterPresenter;
import com.velviro.lhkec.sign.view.ILoginView;
import com.velviro.lhkec.sign.view.IRegisterView;

import java.util.List;

public class SignUpDelegate extends LhkDelegate implements View.OnClickListener,IRegisterView,ILoginView,View.OnFocusChangeListener  {
    private AppCompatButton mBtnSignUp;
    private TextInputLayout mTilCompany;
    private TextInputLayout mTilName;
    private TextInputLayout mTilPhone;
    private TextInputLayout mTilAuthCode;
    private TextInputEditText mIdEditCompany;
    private TextInputEditText mEditSignUpName;
    private TextInputEditText mEditSignUpPhone;
    private TextInputEditText mIdEditAuth;
    private AppCompatButton mIdBtnGetAuth;
    /**
     * Holds the code passed to showTimeAnimator. It is null until then, so checkForm rejects every
     * submission made before a code arrives.
     */
    private String mServiceCode=null;
    private RegisterPresenter mRegisterPresenter;
    private LoginPresenter mLoginPresenter;
    /**
     * Countdown for the code button; it is null until the first code is received, hence the null
     * checks before cancel.
     */
    private ValueAnimator va=null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void findViews(View rootView) {
        super.findViews(rootView);
        initView(rootView);
    }

    @Override
    public Object setLayout() {
        return R.layout.delegate_sign_up;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        init();
    }

    private void init() {
        mTitleTextView.setText(R.string.ct_reghist_msg_verifytitle);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        // ADJUST_PAN shifts the window so the focused field stays visible above the keyboard
        // instead of resizing the layout. The mode is set on the host activity's window, so it
        // stays after this screen is left.
        getLhkActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initPresenter();
    }

    @Override
    protected int setTitleBar() {
        return R.id.toolbar;
    }
     private void initPresenter(){
         mLoginPresenter = new LoginPresenter();
         // The register presenter receives the login presenter. Both report to this delegate,
         // which implements IRegisterView and ILoginView.
         mRegisterPresenter = new RegisterPresenter(mLoginPresenter);

            mRegisterPresenter.attachView(this,this);
            mLoginPresenter.attachView(this,this);
    }

    private void initView(View view) {
        mTilCompany = view.findViewById(R.id.til_company);
        mTilName = view.findViewById(R.id.til_name);
        mTilPhone = view.findViewById(R.id.til_phone);
        mTilAuthCode = view.findViewById(R.id.til_authCode);
        mIdEditCompany = view.findViewById(R.id.idEdit_company);
        mEditSignUpName = view.findViewById(R.id.edit_sign_up_name);
        mEditSignUpPhone = view.findViewById(R.id.edit_sign_up_phone);
        mIdEditAuth = view.findViewById(R.id.idEdit_auth);
        mIdBtnGetAuth = view.findViewById(R.id.idBtn_getAuth);
        mBtnSignUp = view.findViewById(R.id.btn_sign_up);

        mIdBtnGetAuth.setOnClickListener(this);
        mBtnSignUp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i==R.id.idBtn_getAuth) {
            clickGetAuth();
        }else if (i==R.id.btn_sign_up) {
            clickSignUp();
        }

    }



    private void clickSignUp() {
        if (checkForm()){
            // Only reached once checkForm passes; the typed code is not sent, having already been
            // matched locally against mServiceCode.
            String imei = SPUtils.getInstance().getString(SpKey.JKEY_PHONE_IMEI.name());
            String companyname = mIdEditCompany.getText().toString().trim();
            String companypeople = mEditSignUpName.getText().toString().trim() ;
            String phone = mEditSignUpPhone.getText().toString().trim();
            mRegisterPresenter.addEmployee(imei,phone,companypeople,companyname);
        }
    }
    private void clickGetAuth() {
        String phone = mEditSignUpPhone.getText().toString().trim();
       // An invalid number shows ct_phone_erro and no request is made, so the countdown cannot
       // start.
       if (!EcUtil.checkPhone(phone)){
           ToastUtils.showShort(R.string.ct_phone_erro);
       }else {
           mRegisterPresenter.getAuthCode(phone);
       }
    }

    private boolean checkForm(){
        boolean flag =false;
        String companyname = mIdEditCompany.getText().toString().trim();
        String companypeople = mEditSignUpName.getText().toString().trim();
        String phone = mEditSignUpPhone.getText().toString().trim();
        String authCode = mIdEditAuth.getText().toString().trim();
        // First gate: company, name and phone must all be non-blank. A name made only of spaces
        // fails here with ct_inputInfoNotFull.
        if (StringUtils.isTrimEmpty(companyname)||StringUtils.isTrimEmpty(companypeople)||StringUtils.isTrimEmpty(phone)){
           ToastUtils.showShort(R.string.ct_inputInfoNotFull);
        }else {
            // Second gate: the trimmed code must equal mServiceCode exactly. If 4821 was received,
            // typing 4821 with surrounding spaces passes, while 482, or any input before a code
            // arrives, fails with ct_code_is_four.
            if (StringUtils.isTrimEmpty(authCode)||!authCode.equals(mServiceCode)){
               ToastUtils.showShort(R.string.ct_code_is_four);
            }else {
                flag = true;
            }
        }


        return flag;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus){
            showSoftInput(v);
        }
    }


    @Override
    public void onDestroyView() {
        // Stop the countdown so it no longer touches this fragment once it is gone
        if (va!=null) {
            va.cancel();
        }
        mRegisterPresenter.detachView();
        mLoginPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void loginSuccess(List<UserBean> data) {
        // The countdown is cancelled before leaving so its listeners stop updating the button of a
        // screen being replaced.
        if (va!=null) {
            va.cancel();
        }
        getSupportDelegate().startWithPop(new EcBottomDelegate());
    }

    @Override
    public void loginFail() {

    }

    @Override
    public void showTimeAnimator(final String code) {
        mServiceCode = code;
        // Counts from 30 to 0 over 30000 ms, about one step per second. The button shows the
        // remaining seconds followed by ct_getAuthCodeCountDown, e.g. 30 at the start.
        va = ValueAnimator.ofInt(30, 0);
        va.setDuration(30000);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Clickability is switched off on every frame, which keeps the button disabled for
                // the whole countdown.
                mIdBtnGetAuth.setClickable(false);
                mIdBtnGetAuth.setText(animation.getAnimatedValue()+getString(R.string.ct_getAuthCodeCountDown));
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // onAnimationEnd also runs when cancel is called, so the button is re-enabled and
                // relabelled whether the countdown finishes or is stopped early.
                mIdBtnGetAuth.setClickable(true);
                mIdBtnGetAuth.setText(R.string.ct_getAuthCode);
                va.cancel();
            }
        });
        va.start();
    }

}
