/*
 * Lists the user's delivery addresses in a RecyclerView and lets the user pick, edit, add or
 * delete one. The list starts from a "ConsigneeBeanList" extra when the caller sends one;
 * otherwise it is fetched from the server by phone. Picking an address stores its id in SPUtils
 * and returns. Add and edit both open ConsigneeEditActivity with one request code, and a RESULT_OK
 * reply reloads the whole list. Deleting asks for confirmation, calls the server, then removes the
 * row locally and posts an event when the removed id matches the stored current one. Both the left
 * nav button and a pick hand the current list back under the same extra key.
 */
package com.velviro.lhkec.zoldproject.other.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.alertview.OnItemClickListener;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velviro.lhkec.R;
import com.velviro.lhkec.abc.base.bean.user.UserBean;
import com.velviro.lhkec.common.config.SpKey;
import com.velviro.lhkec.common.http.RetrofitTools;
import com.velviro.lhkec.common.util.EcUtil;
import com.velviro.lhkec.zoldproject.base.ActivityCollector;
import com.velviro.lhkec.zoldproject.base.BaseActivity;
import com.velviro.lhkec.zoldproject.other.adpater.ConsigneeInfoManagerAdapter;
import com.velviro.lhkec.zoldproject.other.bean.ConsigneeBean;
import com.velviro.lhkec.zoldproject.other.config.ShopConstant;
import com.velviro.retrofitrxjavalibrary.http.base.BaseObserver;
import com.velviro.retrofitrxjavalibrary.http.rx.RxUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货人信息 管理
 */
public class ConsigneeInfoManagerActivity extends BaseActivity implements View.OnClickListener
{
    private static final String TAG          = "ConsigneeInfoManagerActivity";
    /**
     * One request code is used for both the add and the edit launches, so onActivityResult handles
     * both the same way, with a full reload.
     */
    private static final int    TO_EDIT_REQUEST_CODE = 0x88;
    RecyclerView                idRecyclerConsigneeAddress;
    TextView                    idTvAddNewConsignee;

    private ConsigneeInfoManagerActivity mConsigneeInfoManagerActivity;
    private ConsigneeInfoManagerAdapter  mConsigneeInfoManagerAdapter;
    private UserBean                     mUserBean;

    /**
     * The single list instance is given to the adapter in init. Every later refresh changes it in
     * place with clear, addAll and remove, and never replaces the field. This same list is
     * returned to the caller.
     */
    private ArrayList<ConsigneeBean> mConsigneeBeanArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_activity_consignees_info);
        mConsigneeInfoManagerActivity = ConsigneeInfoManagerActivity.this;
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
        idRecyclerConsigneeAddress = findViewById(R.id.id_RecyclerConsigneeAddress);
        idTvAddNewConsignee = findViewById(R.id.id_tv_addNewConsignee);
    }

    /**
     * 2.0 设置监听(在 findViewById()之后 且在 init()之前调用)
     */
    @Override
    protected void setListener()
    {
        idTvAddNewConsignee.setOnClickListener(ConsigneeInfoManagerActivity.this);
    }

    /**
     * The left nav button returns the list with RESULT_OK whether or not anything changed.
     * onBackPressed is empty, so this button and a row pick are the only ways out that this class
     * provides.
     */
    @Override
    protected void HandleLeftNavBtn()
    {
        //1.0 返回收货信息给上一个页面
        Intent resultIntent = new Intent();
        //2.0将消息放入传递过去
        resultIntent.putParcelableArrayListExtra("ConsigneeBeanList", mConsigneeBeanArrayList);
        //中间数据添加完了，把意图返回过去，
        setResult(RESULT_OK, resultIntent);
        ActivityCollector.newInStance().finishActivity();
    }

    /**
     * 3.0 业务操作
     */
    @Override
    protected void init()
    {
        mTitleTextView.setText(R.string.ct_consigneeManagerTitle);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        //获取用户信息
        mUserBean = EcUtil.getBindUserBean(mConsigneeInfoManagerActivity);

        //获取传递过来的 集合数据
        ArrayList<ConsigneeBean> subList = getIntent().getParcelableArrayListExtra("ConsigneeBeanList");
        // The extra decides where the list comes from. When the caller sends none, the page starts
        // empty and fills in when the query succeeds.
        if (subList == null)//没有传递集合数据，由这个页面自己去获取所有的收货地址信息 并更新展示
        {
            requestQueryConsigneeList(mUserBean.getPhone());
        } else//本来就有传递过来的集合数据 那就直接加入集合数据中即可
        {
            // A list passed in is copied into the existing instance and no request is made, so the
            // screen shows the caller's data until an add or edit returns and triggers a reload.
            mConsigneeBeanArrayList.addAll(subList);
        }

        // The adapter is built right away, even while a query may still be in flight. Its
        // callbacks cover the three row actions: select, edit and delete.
        mConsigneeInfoManagerAdapter = new ConsigneeInfoManagerAdapter(mConsigneeInfoManagerActivity, mConsigneeBeanArrayList, new ConsigneeInfoManagerAdapter.OnThisClickListenerI()
        {
            @Override
            public void OnRlSelectThisClik(ConsigneeBean consigneeBean)
            {
                //1.0 设置当前使用的 地址信息id 进入缓存
                SPUtils.getInstance().put(SpKey.JKEY_SHOP_CURRENT_CONSIGNEE_ID.name(), consigneeBean.getUserDeliveryAddrId().longValue());

                //2.0 返回收货信息给上一个页面
                Intent resultIntent = new Intent();
                //2.1将消息放入传递过去
                resultIntent.putParcelableArrayListExtra("ConsigneeBeanList", mConsigneeBeanArrayList);
                //中间数据添加完了，把意图返回过去，
                setResult(RESULT_OK, resultIntent);
                ActivityCollector.newInStance().finishActivity();
            }

            @Override
            public void OnTvEditThisClik(ConsigneeBean consigneeBean)
            {
                Intent toConsigneeEditIntent = new Intent(mConsigneeInfoManagerActivity, ConsigneeEditActivity.class);
                toConsigneeEditIntent.putExtra("ConsigneeBean", consigneeBean);
                // Passing the bean puts ConsigneeEditActivity into edit mode; the launch from the
                // add button passes none.
                startActivityForResult(toConsigneeEditIntent, TO_EDIT_REQUEST_CODE);
            }

            // A confirmation is shown with a cancel text and a one-entry button array. The row's
            // bean and adapter position are captured as finals for the delete request.
            @Override
            public void OnTvDeleteThisClik(final ConsigneeBean consigneeBean, final int position)
            {
                //确认后执行删除的网络请求
                EcUtil.showAlertView(mConsigneeInfoManagerActivity.getString(R.string.ct_Shop_TiShi),
                        mConsigneeInfoManagerActivity.getString(R.string.ct_deleteAddress_hint),
                        mConsigneeInfoManagerActivity.getResources().getString(R.string.ct_cancel),
                        new String[]{getResources().getString(R.string.ct_ok)},
                        null,
                        mConsigneeInfoManagerActivity,
                        true, new OnItemClickListener()
                        {
                            @Override
                            public void onItemClick(Object o, int itemPosition)
                            {
                                // Only position 0, the single entry of the button array, starts
                                // the delete; any other position does nothing.
                                if (itemPosition == 0)//最终确定删除
                                {
                                    loadProgressDialog(getResources().getString(R.string.ct_deleteing));
                                    // The adapter position is passed along so that success can
                                    // remove exactly that row without fetching the list again.
                                    requestDeleteConsignee(consigneeBean.getUserDeliveryAddrId() + "", position);
                                }
                            }
                        }, false, null, true);
            }
        });
        idRecyclerConsigneeAddress.setLayoutManager(new LinearLayoutManager(mConsigneeInfoManagerActivity));
        idRecyclerConsigneeAddress.setItemAnimator(new DefaultItemAnimator());
        idRecyclerConsigneeAddress.setAdapter(mConsigneeInfoManagerAdapter);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onClick(View v)
    {
        if (!EcUtil.isFastDoubleClick())
        {
            switch (v.getId())
            {
                case R.id.id_tv_addNewConsignee:
                    Intent toEditIntent = new Intent(mConsigneeInfoManagerActivity, ConsigneeEditActivity.class);
                    // No extra is attached, so ConsigneeEditActivity opens in add mode.
                    startActivityForResult(toEditIntent, TO_EDIT_REQUEST_CODE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case TO_EDIT_REQUEST_CODE://编辑界面返回的标记 重新获取数据
                // Both conditions have to hold. ConsigneeEditActivity's startResult sends
                // RESULT_OK with a non-null intent, while leaving the edit page without setting a
                // result gives RESULT_CANCELED and no reload.
                if (resultCode == RESULT_OK && data != null)
                {
                    //后端获取新的数据，重新展示
                    loadProgressDialog(getResources().getString(R.string.ct_loading));
                    requestQueryConsigneeList(mUserBean.getPhone());
                }
                break;
            default:
                break;
        }
    }

    /**
     * The empty body means the system back key does nothing here. Only the left nav button or a
     * row pick closes the page, and both return the list.
     */
    @Override
    public void onBackPressed()
    {
        //屏蔽系统的返回键 需按下 导航栏的左键去点击效果
    }

    private void requestQueryConsigneeList(String phone)
    {
        // The address list is looked up by the bound user's phone.
        RetrofitTools.getApiService().queryConsigneeList("5", phone)
                .compose(RxUtil.applySchedulers(mConsigneeInfoManagerActivity, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<List<ConsigneeBean>>()
                {
                    @Override
                    public void onSuccess(List<ConsigneeBean> consigneeBeans)
                    {
                        dismissProgressDialog();
                        //1.0 移除所有
                        mConsigneeBeanArrayList.clear();
                        //2.0 把请求下来的数据加入
                        mConsigneeBeanArrayList.addAll(consigneeBeans);
                        //3.0 更新页面展示
                        mConsigneeInfoManagerAdapter.notifyDataSetChanged();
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
                        LogUtils.d(TAG, "获取收货地址信息 Throwable------" + e.getMessage());
                        ToastUtils.showLong(R.string.service_is_busy);
                    }
                });
    }

    private void requestDeleteConsignee(String deliveryId, final int localPosition)
    {
        RetrofitTools.getApiService().deleteConsignee("5", deliveryId)
                .compose(RxUtil.applySchedulers(mConsigneeInfoManagerActivity, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<String>()
                {
                    @Override
                    public void onSuccess(String s)
                    {
                        dismissProgressDialog();
                        //1.0 判断删除的地址 是否是当前使用的地址
                        long currentSelectId = SPUtils.getInstance().getLong(SpKey.JKEY_SHOP_CURRENT_CONSIGNEE_ID.name(), -1);
                        // The comparison is done on Strings: a deliveryId of "12" and a stored 12
                        // become "12" and "12", which are equal, so the event is posted.
                        if (deliveryId.equals(currentSelectId + ""))//如果删除的是当前正在使用的地址id，发送事件通知
                        {
                            EcUtil.sendEventBusPost(ShopConstant.MSG_CONSIGNEE_IS_DELETE);
                        }
                        //2.0 把当前删除的地址直接从集合中删除 更新页面即可
                        mConsigneeBeanArrayList.remove(localPosition);
                        mConsigneeInfoManagerAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCodeError()
                    {
                        dismissProgressDialog();
                        // The list is left unchanged, so the row stays visible after a failed
                        // delete.
                        ToastUtils.showLong(R.string.code_error);
                    }

                    @Override
                    public void onFailure(Throwable e)
                    {
                        dismissProgressDialog();
                        LogUtils.d(TAG, "删除收货地址信息 Throwable------" + e.getMessage());
                        // As with a code error, the list is unchanged and only the message
                        // differs.
                        ToastUtils.showLong(R.string.service_is_busy);
                    }
                });
    }
}
