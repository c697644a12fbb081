/*
 * Edits an existing delivery address or creates a new one from a name, a phone number and a
 * detailed address. When the intent carries a "ConsigneeBean", the form is filled in and saving
 * calls updateConsignee with that address id. Without it, saving calls addConsignee with the bound
 * user's phone. Both paths check the three fields in a fixed order and stop at the first failure,
 * and both show a progress dialog that each callback dismisses. On success, startResult returns
 * RESULT_OK with a non-null intent and finishes, which is the pair ConsigneeInfoManagerActivity
 * checks before it reloads its list.
 */
package com.velviro.lhkec.zoldproject.other.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velviro.lhkec.R;
import com.velviro.lhkec.abc.base.bean.user.UserBean;
import com.velviro.lhkec.common.http.RetrofitTools;
import com.velviro.lhkec.common.util.EcUtil;
import com.velviro.lhkec.zoldproject.base.ActivityCollector;
import com.velviro.lhkec.zoldproject.base.BaseActivity;
import com.velviro.lhkec.zoldproject.other.bean.ConsigneeBean;
import com.velviro.retrofitrxjavalibrary.http.base.BaseObserver;
import com.velviro.retrofitrxjavalibrary.http.rx.RxUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * 收货地址编辑
 */
public class ConsigneeEditActivity extends BaseActivity implements View.OnClickListener
{

    private static final String TAG = "ConsigneeEditActivity";
    EditText idEditName;
    EditText idEditPhone;
    EditText idEditDetailAddress;
    TextView idTvSaveConsignee;

    private ConsigneeEditActivity mConsigneeEditActivity;
    /**
     * Null means add mode and non-null means edit mode; init decides this once from the intent,
     * and onClick reads it again to pick the request.
     */
    private ConsigneeBean         mConsigneeBean;
    /**
     * Only the add path uses this user's phone; the update request sends the address id instead.
     */
    private UserBean mUserBean;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_activity_consignees_edit);
        mConsigneeEditActivity = ConsigneeEditActivity.this;
        initTitleNavBar();
        findViewById();
        setListener();
        init();
    }

    /**
     * 1.0 初始化组件(在setListener()之前调用)
     */
    @Override
    protected void findViewById()
    {
        idEditName = findViewById(R.id.id_editName);
        idEditPhone = findViewById(R.id.id_editPhone);
        idEditDetailAddress = findViewById(R.id.id_editDetailAddress);
        idTvSaveConsignee = findViewById(R.id.id_tv_saveConsignee);
    }

    /**
     * 2.0 设置监听(在 findViewById()之后 且在 init()之前调用)
     */
    @Override
    protected void setListener()
    {
        idTvSaveConsignee.setOnClickListener(ConsigneeEditActivity.this);
    }

    /**
     * 3.0 业务操作
     */
    @Override
    protected void init()
    {
        mTitleTextView.setText(R.string.ct_consigneeEditTitle);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        //获取用户信息
        mUserBean = EcUtil.getBindUserBean(mConsigneeEditActivity);
        //接受传递过来的数据
        mConsigneeBean = getIntent().getParcelableExtra("ConsigneeBean");
        // With no extra the fields stay empty and the page works in add mode.
        if (mConsigneeBean != null)
        {
            //更新展示
            UpdateDisplayInfo(mConsigneeBean);
        }
    }

    private void UpdateDisplayInfo(ConsigneeBean consigneeBean)
    {
        idEditName.setText(consigneeBean.getUserDeliveryAddrUsername());
        // The selection index equals the name length, so the cursor sits after the last character;
        // a three-letter name puts it at 3. This line needs a non-null name from the bean.
        idEditName.setSelection(consigneeBean.getUserDeliveryAddrUsername().length());//设置光标位置在最后面
        idEditPhone.setText(consigneeBean.getUserDeliveryAddrPhone());
        //设置详细地址
        idEditDetailAddress.setText(consigneeBean.getUserDeliveryAddrAddress());
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onClick(View v)
    {
        // Any tap for which EcUtil.isFastDoubleClick returns true is ignored entirely, including
        // the checks below.
        if (!EcUtil.isFastDoubleClick())
        {
            switch (v.getId())
            {
                case R.id.id_tv_saveConsignee:
                    String consignName = idEditName.getText().toString().trim();
                    // The fields are checked in the order name, phone, address. The first failure
                    // shows a toast and returns, so the later fields are not checked on that tap.
                    if (StringUtils.isTrimEmpty(consignName))
                    {
                        ToastUtils.showShort(R.string.ct_editConsigneeNameEmpty);
                        return;
                    }
                    String consignPhone = idEditPhone.getText().toString().trim();
                    if (StringUtils.isTrimEmpty(consignPhone))
                    {
                        ToastUtils.showShort(R.string.ct_editConsigneePhoneEmpty);
                        return;
                    } else if ((consignPhone.length() != 11 || !EcUtil.checkPhone(consignPhone)))
                    {
                        // Reached when the trimmed phone is not exactly 11 characters or
                        // EcUtil.checkPhone rejects it. A 10-digit entry fails the length test,
                        // and checkPhone is not even called because of short-circuit evaluation.
                        ToastUtils.showLong(R.string.ct_phone_erro);
                        return;// 手机号有误 直接返回 不做请求数据的操作
                    }
                    String consignAddress = idEditDetailAddress.getText().toString().trim();
                    if (StringUtils.isTrimEmpty(consignAddress))
                    {
                        ToastUtils.showShort(R.string.ct_editConsigneeAddressEmpty);
                        return;
                    } else
                    {
                        // Reached only after all three fields have passed, so the values logged
                        // here are the ones about to be sent.
                        LogUtils.d(TAG, "consignName=" + consignName
                                + ",consignPhone" + consignPhone
                                + ",consignAddress" + consignAddress);
                        // The mode chosen in init picks the request. Both branches open the same
                        // progress dialog, and the callbacks of either request close it.
                        if (mConsigneeBean == null)
                        {
                            loadProgressDialog(getResources().getString(R.string.ct_commiting));
                            requestAddConsignee(consignAddress, consignName, consignPhone, mUserBean.getPhone());
                        } else
                        {
                            loadProgressDialog(getResources().getString(R.string.ct_commiting));
                            // The update sends the stored address id as a String together with the
                            // new values, and no user phone.
                            requestUpdateConsignee(mConsigneeBean.getUserDeliveryAddrId() + "", consignAddress, consignName, consignPhone);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * An empty but non-null intent is returned because the list page reloads only when resultCode
     * is RESULT_OK and data is not null.
     */
    public void startResult()
    {
        Intent resultIntent = new Intent();
        //往回传递一个特定的标志，
        setResult(RESULT_OK, resultIntent);
        ActivityCollector.newInStance().finishActivity();//关闭该页面
    }

    private void requestAddConsignee(String address, String name, String deliveryPhone, String userPhone)
    {
        // The argument order is address, name, delivery phone, user phone. It differs from
        // updateConsignee, which takes an address id in place of the user phone.
        RetrofitTools.getApiService().addConsignee("5", address, name, deliveryPhone, userPhone)
                .compose(RxUtil.applySchedulers(mConsigneeEditActivity, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<String>()
                {
                    @Override
                    public void onSuccess(String s)
                    {
                        LogUtils.d(TAG, "添加成功");
                        dismissProgressDialog();
                        // The dialog is dismissed before startResult finishes the page.
                        startResult();
                    }

                    @Override
                    public void onCodeError()
                    {
                        dismissProgressDialog();
                        // On a code error the page stays open with the typed values, so the user
                        // can correct them and save again.
                        ToastUtils.showLong(R.string.code_error);
                    }

                    @Override
                    public void onFailure(Throwable e)
                    {
                        dismissProgressDialog();
                        LogUtils.d(TAG, "添加收货地址 Throwable------" + e.getMessage());
                        // The exception message is logged only; the page stays open for another
                        // try.
                        ToastUtils.showLong(R.string.service_is_busy);
                    }
                });
    }

    private void requestUpdateConsignee(String deliveryId, String address, String name, String deliveryPhone)
    {
        // The argument order is address id, address, name, delivery phone.
        RetrofitTools.getApiService().updateConsignee("5", deliveryId, address, name, deliveryPhone)
                .compose(RxUtil.applySchedulers(mConsigneeEditActivity, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<String>()
                {
                    @Override
                    public void onSuccess(String s)
                    {
                        dismissProgressDialog();
                        startResult();
                    }

                    @Override
                    public void onCodeError()
                    {
                        dismissProgressDialog();
                        ToastUtils.showLong(R.string.code_error);
                    }

                    @Override
                    public void onFailure(Throwable e)
                    {
                        dismissProgressDialog();
                        LogUtils.d(TAG, "更新收货地址 Throwable------" + e.getMessage());
                        // As on the add path, a failure leaves the form filled and does not return
                        // any result.
                        ToastUtils.showLong(R.string.service_is_busy);
                    }
                });
    }
}
