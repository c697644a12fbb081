/*
 * Drives sign-up as a chain: addEmployee posts the employee record, then register posts the code
 * and phone, then the held LoginPresenter logs in with the same code. getAuthCode separately
 * requests a captcha and starts the view's countdown with it. Before every request the phone goes
 * through RC4.rc4, while the code is sent unchanged. Loading shown by addEmployee is hidden in the
 * failure and reply-code branches rather than on completion, so it stays visible across the
 * chained calls.
 */
package com.velviro.lhkec.sign.presenter;

import com.velviro.lhk.app.Lhk;
import com.velviro.lhk.util.RC4;
import com.velviro.lhkec.R;
import com.velviro.lhkec.abc.base.bean.other.OtherParamsBean;
import com.velviro.lhkec.sign.view.IRegisterView;
import com.velviro.retrofitrxjavalibrary.http.base.BaseObserver;
import com.velviro.retrofitrxjavalibrary.mvp.base.BasePresenter;
import com.velviro.retrofitrxjavalibrary.mvp.manager.DataModel;

public class RegisterPresenter extends BasePresenter<IRegisterView> {

    /**
     * The login presenter that finishes sign-up; it must be non-null before register reaches
     * onSuccess.
     */
    private LoginPresenter mLoginPresenter = null;

    public RegisterPresenter(LoginPresenter mLoginPresenter) {
        this.mLoginPresenter = mLoginPresenter;
    }


    /**
     * 注册
     */
    public void register(final String code, final String phone) {
        // With no view attached the call does nothing, and no loading is shown here because
        // addEmployee has already shown it when it chains into this method.
        if (isViewAttached()) {
            DataModel.request("com.velviro.lhkec.sign.model.RegisterModel")
                    .params(code, RC4.rc4(phone, ""))
                    .lifecycleProvider(getLifeProvider())
                    .execute(new BaseObserver<Object>() {
                        @Override
                        public void onSuccess(Object object) {
                            if (isViewAttached()) {
                                // Logs in with the same code, so the login presenter's
                                // onRequestComplete is what finally hides the loading.
                                mLoginPresenter.login(code);
                            }
                        }

                        @Override
                        public void onCodeError() {
                            super.onCodeError();
                            if (isViewAttached()) {
                                getView().hideLoading();
                            }
                        }


                        @Override
                        public void onFailure(Throwable e) {
                            if (isViewAttached()) {
                                getView().hideLoading();
                            }
                        }

                        // Left empty so the loading indicator stays up while the chained login
                        // runs.
                        @Override
                        public void onRequestComplete() {

                        }

                        // Codes 2 and 3 each pick a different toast string, and any other code
                        // only hides the loading.
                        @Override
                        public void onOtherCode(int code) {
                            if (isViewAttached()) {
                                getView().hideLoading();
                                switch (code) {
                                    case 2:
                                        getView().showToast(R.string.ct_phonedevice_is_register);
                                        break;
                                    case 3:
                                        getView().showToast(R.string.ct_phone_is_register);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    });

        }
    }


    /**
     * 先添加雇员记录，然后再调用注册
     */
    public void addEmployee(final String code, final String phone, String name, String remarks) {
        // If the view has detached, the whole chain is skipped without showing anything.
        if (isViewAttached()) {
            getView().showLoading(R.string.ct_sending_text);
            DataModel.request("com.velviro.lhkec.sign.model.AddEmployeeModel")
                    .params(code, RC4.rc4(phone, ""), name, remarks)
                    .lifecycleProvider(getLifeProvider())
                    .execute(new BaseObserver<Object>() {
                        @Override
                        public void onSuccess(Object object) {
                            if (isViewAttached()) {
                                // The raw phone is passed on because register encodes it itself;
                                // encoding it here as well would encode it twice.
                                register(code, phone);
                            }
                        }

                        @Override
                        public void onCodeError() {
                            super.onCodeError();
                            if (isViewAttached()) {
                                getView().hideLoading();
                            }
                        }


                        @Override
                        public void onFailure(Throwable e) {
                            if (isViewAttached()) {
                                getView().hideLoading();
                            }
                        }

                        // Empty so that loading stays visible into register and login.
                        @Override
                        public void onRequestComplete() {

                        }

                        @Override
                        public void onOtherCode(int codees) {
                            if (isViewAttached()) {
                                getView().hideLoading();
                                switch (codees) {
                                    case 2:
                                        getView().showToast(R.string.ct_phonedevice_is_register);
                                        break;
                                    case 3:
                                        getView().showToast(R.string.ct_phone_is_register);
                                        break;
                                    // Code 4 continues exactly like success: a reply of 4 leads to
                                    // register(code, phone) and then login, while 2 or 3 stop the
                                    // chain with a toast.
                                    case 4:
                                        register(code, phone);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    });
        }
    }


    /**
     * Requests a captcha for the phone; on success a toast is shown and the returned captcha goes
     * to showTimeAnimator.
     */
    public void getAuthCode(String phone) {
        if (isViewAttached()) {
            getView().showLoading();
            DataModel.request("com.velviro.lhkec.sign.model.GetAuthCodeModel")
                    .params(RC4.rc4(phone, ""))
                    .lifecycleProvider(getLifeProvider())
                    .execute(new BaseObserver<OtherParamsBean>() {

                        @Override
                        public void onSuccess(OtherParamsBean otherParamsBean) {
                            if (isViewAttached()) {
                                getView().showToast(Lhk.getApplicationContext().getString(R.string.ct_get_code_success));
                                getView().showTimeAnimator(otherParamsBean.getCaptcha());
                            }
                        }
                        @Override
                        public void onCodeError() {
                            // Only the base handling runs here, and loading is cleared by
                            // onRequestComplete.
                            super.onCodeError();
                        }

                        @Override
                        public void onFailure(Throwable e) {

                        }

                        @Override
                        public void onRequestComplete() {
                            // The only place where this request's loading is hidden.
                            if (isViewAttached()) {
                                getView().hideLoading();
                            }
                        }
                    });
        }
    }


}
