/*
 * Adds to IBaseView the hook that RegisterPresenter.getAuthCode calls with the returned captcha.
 */
package com.velviro.lhkec.sign.view;

import com.velviro.retrofitrxjavalibrary.mvp.base.IBaseView;

/**
 * 注册
 */
public interface IRegisterView extends IBaseView {

    void showTimeAnimator(String code);

}
