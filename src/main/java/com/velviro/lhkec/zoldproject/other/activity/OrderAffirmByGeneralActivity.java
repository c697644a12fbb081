/*
 * Shows an order-confirmation screen for a shop cart and submits it as a pre-order, then starts
 * the chosen payment. In onCreate, init reads the cart and shop from the Intent and builds the
 * payment subject and item JSON. The shop's fixAddress value then picks one of two forms. One is a
 * door-service form, filled from the server's consignee list and the consignee id saved in
 * SPUtils. The other is an in-shop form, with address and time pickers filled from the shop data
 * and the server's work-time list. Submitting validates that form and calls addPreOrder, and its
 * reply starts Alipay, WeChat or UnionPay. Payment-success codes arrive through onEventMainThread,
 * which marks the order paid using the outTradeNo stored from that reply.
 */
package com.velviro.lhkec.zoldproject.other.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velviro.lhk.util.GsonUtil;
import com.velviro.lhkec.R;
import com.velviro.lhkec.abc.base.bean.user.UserBean;
import com.velviro.lhkec.common.config.SpKey;
import com.velviro.lhkec.common.http.RetrofitTools;
import com.velviro.lhkec.common.util.EcUtil;
import com.velviro.lhkec.zoldproject.base.ActivityCollector;
import com.velviro.lhkec.zoldproject.base.OrderPayActivity;
import com.velviro.lhkec.zoldproject.other.bean.ConsigneeBean;
import com.velviro.lhkec.zoldproject.other.bean.GoodsBean;
import com.velviro.lhkec.zoldproject.other.bean.PayParamsResultBean;
import com.velviro.lhkec.zoldproject.other.bean.ShopBean;
import com.velviro.lhkec.zoldproject.other.bean.ShopCart;
import com.velviro.lhkec.zoldproject.other.bean.ShopWorkDateBean;
import com.velviro.lhkec.zoldproject.other.config.ShopConstant;
import com.velviro.lhkec.zoldproject.other.config.ShopTAGConstant;
import com.velviro.retrofitrxjavalibrary.http.base.BaseObserver;
import com.velviro.retrofitrxjavalibrary.http.rx.RxUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类描述  确认订单
 */
public class OrderAffirmByGeneralActivity extends OrderPayActivity implements View.OnClickListener {
    /**
     * Tag for the LogUtils.d lines that each request's onFailure writes.
     */
    private static final String TAG = "OrderAffirmByGeneralActivity";

    TextView idConsigneeName; //收货人姓名
    TextView idConsigneePhone;  //收货人手机
    TextView idConsigneeAddress; //收货人地址
    RelativeLayout idRlConsignee; //收货人地址总layout
    LinearLayout idLlIncludeConsigneeAll; //收货地址总layout
    EditText idEditRemark;   //备注栏
    TextView idFinalMoney; //最终价格

    TextView idTvCommitOrder;//提交订单

    ImageView idImgSelectAlipay; //支付宝选择框
    RelativeLayout alipayPaytypesClientRl;


    LinearLayout idLlWeixinTextAll;
    ImageView idImgSelectWeiXin; //微信选择框
    RelativeLayout weixinPaytypesClientRl;

    ImageView idImgSelectUnion;  //银联选择框
    RelativeLayout unionpayPaytypesClientRl;

    //到店预约
    TextView idTvBookTime; //预约时间
    LinearLayout idLlIncludePickGoodsAll;

    RelativeLayout idLlMaintenance; //预约保养时间
    TextView idBookAddress; //预约地址
    EditText idEditBookName; //预约姓名
    EditText idEditBookPhone;//预约电话
    RelativeLayout idRlBookAddressInfo;


    /**
     * Set from a string resource in initShopOrderItemService and passed only to payByAlipay.
     */
    private String body;
    /**
     * First cart item's name, cut to 15 characters, with "等" added when the cart has more than one
     * entry; both Alipay and WeChat receive it.
     */
    private String subject;
    /**
     * Written only inside addPreOrder's onSuccess: out_trade_no for Alipay and WeChat, orderId for
     * UnionPay. It is read later by onEventMainThread, so a success event that arrives before a
     * pre-order reply sends whatever value is stored.
     */
    private String outTradeNo;//订单编号
    /**
     * -1 means no payment method chosen yet, and checkParamsByFixAddress refuses to submit while
     * it holds -1. The pay-type rows in onClick store one of the ShopTAGConstant.TAG_PAY_TYPE_*
     * values here.
     */
    private int currentPayWay = -1;//记录支付方式 0 支付宝 1 微信 2 银联

    //保存选择框
    private ImageView[] imgSelectArray = new ImageView[3];

    /**
     * Stays null until queryShopsWorkTime returns a non-null list, so onClick checks it for null
     * before showing it.
     */
    private OptionsPickerView pvOptions; //预约时间，时间选择器
    /**
     * Built in changeViewByFixAddressOne; it stays null for door-service shops, which is why
     * onClick checks it before use.
     */
    private OptionsPickerView preAddressOptions; //预约地址选择器

    private ShopBean mShopBean;
    private ShopCart mShopCart;
    private UserBean mUserBean;

    /**
     * Currently chosen consignee, or null when the saved id matches nothing in mConsigneeBeanList;
     * null blocks door-service submission.
     */
    private ConsigneeBean mConsigneeBean;
    /**
     * Replaced entirely, never merged, by the server query and by the list returned from the
     * consignee manager screen.
     */
    private ArrayList<ConsigneeBean> mConsigneeBeanList = new ArrayList<>(); //保存查询到的收货地址列表

    /**
     * JSON array of the cart's GoodsBean objects with quantities filled in, built once in
     * initShopOrderItemService and sent unchanged with every submit.
     */
    private String itemIds = null;
    /**
     * Alias of this activity, used as the Context and target inside the anonymous listeners and
     * observers.
     */
    private OrderAffirmByGeneralActivity mOrderAffirmByGeneralActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_activity_oderaffirm_general);
        mOrderAffirmByGeneralActivity = this;
        // Registers for onEventMainThread; the matching unregister is in onDestroy, so events stop
        // once the screen is destroyed.
        EcUtil.registerEventBus(this);
        initTitleNavBar();
        // Views must be bound before setListener and init, because both dereference them right
        // away.
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        //收货人，地址等信息
        idConsigneeName = findViewById(R.id.id_ConsigneeName);
        idConsigneePhone = findViewById(R.id.id_ConsigneePhone);
        idConsigneeAddress = findViewById(R.id.id_ConsigneeAddress);
        idRlConsignee = findViewById(R.id.id_rl_Consignee);
        idLlIncludeConsigneeAll = findViewById(R.id.id_ll_IncludeConsigneeAll);

        idFinalMoney = findViewById(R.id.id_final_money);

        idTvCommitOrder = findViewById(R.id.id_tv_commitOrder);

        idEditRemark = findViewById(R.id.id_editRemark);
        //选择支付宝的支付方式
        idImgSelectAlipay = findViewById(R.id.id_imgSelectAlipay);
        alipayPaytypesClientRl = findViewById(R.id.alipay_paytypes_client_rl);

        //选择微信的支付方式
        idLlWeixinTextAll = findViewById(R.id.id_ll_weixin_text_all);
        idImgSelectWeiXin = findViewById(R.id.id_imgSelectWeiXin);
        weixinPaytypesClientRl = findViewById(R.id.weixin_paytypes_client_rl);

        //选择银联的支付方式
        idImgSelectUnion = findViewById(R.id.id_imgSelectUnion);
        unionpayPaytypesClientRl = findViewById(R.id.unionpay_paytypes_client_rl);
        //预约时间
        idTvBookTime = findViewById(R.id.id_tvBookTime);
        idLlIncludePickGoodsAll = findViewById(R.id.id_ll_IncludePickGoodsAll);
        idLlMaintenance = findViewById(R.id.id_ll_maintenance);
        idBookAddress = findViewById(R.id.id_bookAddress);
        idEditBookName = findViewById(R.id.id_editBookName);
        idEditBookPhone = findViewById(R.id.id_editBookPhone);
        idRlBookAddressInfo = findViewById(R.id.id_rl_bookAddressInfo);
    }

    @Override
    protected void setListener() {
        idTvCommitOrder.setOnClickListener(this);
        idRlConsignee.setOnClickListener(this);
        alipayPaytypesClientRl.setOnClickListener(this);
        weixinPaytypesClientRl.setOnClickListener(this);
        unionpayPaytypesClientRl.setOnClickListener(this);
        idLlMaintenance.setOnClickListener(this);
        idRlBookAddressInfo.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // init loads data and fires the first network requests, so it runs last in onCreate.
        mTitleTextView.setText(R.string.ct_finalMoney_rev_hint);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        initData();
        initShopOrderItemService();

    }

    private void initData() {
        // Fills the array that updateSelectStatus walks; it must be filled before any pay row is
        // tapped, or that loop would hit null entries.
        imgSelectArray[0] = idImgSelectAlipay;
        imgSelectArray[1] = idImgSelectWeiXin;
        imgSelectArray[2] = idImgSelectUnion;

        mUserBean = EcUtil.getBindUserBean(mOrderAffirmByGeneralActivity);
        Intent mIntent = getIntent();

        // Both extras are required: their getters are called without a null check, here and in
        // initShopOrderItemService and changViewByFixAddress.
        mShopCart = mIntent.getParcelableExtra("ShopCart");
        mShopBean = mIntent.getParcelableExtra("ShopBean");
        // This formatted text is the price that checkParamsByFixAddress later reads back as
        // totalPrice for the order and payment.
        idFinalMoney.setText("" + EcUtil.getPriceFormat(mShopCart.getShoppingTotalPrice()));

        initUnion();

        // Picks the form and starts the matching request; a fixAddress value outside the three
        // cases leaves the layout as inflated and starts nothing.
        changViewByFixAddress(mShopBean.getFixAddress()); //根据服务类型fixaddress的值改变布局
    }

    /**
     * 根据服务类型fixaddress的值改变布局
     *
     * @param fixAddress
     */
    private void changViewByFixAddress(int fixAddress) {
        // ZERO shows the consignee block; ONE and TWO show the pick-up block; TWO also locks the
        // address to the shop's first one.
        switch (fixAddress) {
            case ShopTAGConstant.TAG_FIX_ADDRESS_ZERO://上门
                // Fetches the consignee list by the bound user's phone; its reply fills
                // mConsigneeBeanList and picks the current consignee.
                requestQueryConsigneeListData(mUserBean.getPhone());

                idLlIncludeConsigneeAll.setVisibility(View.VISIBLE);
                idLlIncludePickGoodsAll.setVisibility(View.GONE);
                break;
            case ShopTAGConstant.TAG_FIX_ADDRESS_ONE://到店保养
                changeViewByFixAddressOne();
                break;
            // Runs the full in-shop setup first, then overrides the address it preselected.
            case ShopTAGConstant.TAG_FIX_ADDRESS_TWO://到店取送
                changeViewByFixAddressOne();

                // An empty string stays when the shop has no addresses, but the field is still
                // marked selected below, so address validation passes with empty text.
                String text = "";
                if (mShopBean.getShopAddress()!=null&&mShopBean.getShopAddress().size() > 0) {
                    text = mShopBean.getShopAddress().get(0);
                }
                idBookAddress.setText(text);
                // The selected flag, not the text, is what checkParamsByFixAddress treats as
                // "address chosen".
                idBookAddress.setSelected(true);

                // Hiding the row removes the only click target that opens the address picker, so
                // this fixed address cannot be changed.
                idRlBookAddressInfo.setVisibility(View.GONE);
                // The fixed address is also copied into the remark, so it is sent as the remark
                // unless the user edits it.
                idEditRemark.setText(text);
                break;
        }
    }

    /**
     * 根据服务类型fixaddress的值改变布局，之一，展示“到店保养”内容
     */
    private void changeViewByFixAddressOne() {
        // Builds the address picker and preselects the first address before the work-time request
        // is sent.
        initOptionAddress();
        // The reply builds the time picker asynchronously; until it arrives, the time field is
        // unselected and submission is refused.
        requestQueryShopsWorkTime("" + mShopBean.getShopId());
        idLlIncludeConsigneeAll.setVisibility(View.GONE);
        idLlIncludePickGoodsAll.setVisibility(View.VISIBLE);

        // Prefills the booking contact from the bound user; the user may edit both before
        // submitting.
        idEditBookName.setText(mUserBean.getName());
        idEditBookPhone.setText(mUserBean.getPhone());
    }

    /**
     * 开启银联监听
     */
    private void initUnion() {
        //开启银联支付功能
        setUnionPayListener(new UnionPayListener() {
            // Used for a UnionPay result that carries data to verify: the server checks it, then
            // the order status is queried.
            @Override
            public void verifyUnionResultData(PayParamsResultBean unionPayOrderBean, String resultData) {
                // The dialog is dismissed by requestVerifyUnionInfo's callbacks and again by the
                // status query that follows.
                loadProgressDialog("正在查询支付结果");
                requestVerifyUnionInfo(unionPayOrderBean, resultData);
            }

            @Override
            public void QueryUnionOrderStatus(PayParamsResultBean unionPayOrderBean) {
                // Skips verification and asks the server for the order status directly, using the
                // orderId and txnTime from the pre-order reply.
                requestQueryUnionOrderStatus(unionPayOrderBean.getOrderId(), unionPayOrderBean.getTxnTime());
            }
        });
    }

    /**
     * 初始化预约时间选择器
     *
     * @param shopStrTime
     */
    private void initOptionTime(List<String> shopStrTime) {
        // Preselects the first slot so a default time is shown and marked selected without opening
        // the picker.
        if (shopStrTime != null && shopStrTime.size() > 0) {
            setBookTimeDataToView(shopStrTime, 0);
        }

        // On confirm, the picker's first-column index is mapped back into the same list, so the
        // displayed slot text and the picker rows always share one source.
        pvOptions = new OptionsPickerView.Builder(mOrderAffirmByGeneralActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                setBookTimeDataToView(shopStrTime, options1);
            }
        }).setContentTextSize(20)
                .setDividerColor(ContextCompat.getColor(mOrderAffirmByGeneralActivity, R.color.gray))
                .setSelectOptions(0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(ContextCompat.getColor(mOrderAffirmByGeneralActivity, R.color.blue_title_bar_color))
                .setTitleColor(ContextCompat.getColor(mOrderAffirmByGeneralActivity, R.color.blue_title_bar_color))
                .setCancelColor(Color.WHITE)
                .setSubmitColor(Color.WHITE)
                .setTextColorCenter(ContextCompat.getColor(mOrderAffirmByGeneralActivity, R.color.blue_title_bar_color)) //设置字体颜色
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();
        // Single-column picker whose rows are the formatted slot strings built in
        // requestQueryShopsWorkTime.
        pvOptions.setPicker(shopStrTime);

    }


    /**
     * 设置预约时间到view
     *
     * @param shopStrTime
     * @param options1
     */
    private void setBookTimeDataToView(List<String> shopStrTime, int options1) {
        // An empty list has no slot to choose, so a confirm there changes nothing.
        if (options1 < shopStrTime.size()) {
            idTvBookTime.setText(shopStrTime.get(options1));
            idTvBookTime.setSelected(true);
        }
    }


    /**
     * 初始化预约地址选择器
     */
    private void initOptionAddress() {
        // Preselects the first address and marks it selected, so the in-shop form starts valid for
        // the address check.
        if (mShopBean.getShopAddress() != null && mShopBean.getShopAddress().size() > 0) {

            setBookAddressDataToView(0);
        }

        // On confirm, the chosen index is looked up again in mShopBean's address list through
        // setBookAddressDataToView.
        preAddressOptions = new OptionsPickerView.Builder(mOrderAffirmByGeneralActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                setBookAddressDataToView(options1);
            }
        }).setContentTextSize(20)
                .setDividerColor(ContextCompat.getColor(mOrderAffirmByGeneralActivity, R.color.gray))
                .setSelectOptions(0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(ContextCompat.getColor(mOrderAffirmByGeneralActivity, R.color.blue_title_bar_color))
                .setTitleColor(ContextCompat.getColor(mOrderAffirmByGeneralActivity, R.color.blue_title_bar_color))
                .setCancelColor(Color.WHITE)
                .setSubmitColor(Color.WHITE)
                .setTextColorCenter(ContextCompat.getColor(mOrderAffirmByGeneralActivity, R.color.blue_title_bar_color)) //设置字体颜色
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();

        // Without addresses the picker gets no data; opening it then offers nothing to confirm.
        if (mShopBean.getShopAddress() != null)
            preAddressOptions.setPicker(mShopBean.getShopAddress());
    }

    /**
     * 设置预约地址数据到View
     *
     * @param options1
     */
    private void setBookAddressDataToView(int options1) {
        // A shop without addresses has none to choose, so a confirm there changes nothing.
        if (mShopBean.getShopAddress() != null && options1 < mShopBean.getShopAddress().size()) {
            // Writes the address text and marks it selected; checkParamsByFixAddress reads both.
            idBookAddress.setText(mShopBean.getShopAddress().get(options1));
            idBookAddress.setSelected(true);
        }
    }


    /**
     * 初始化订单项服务
     */
    private void initShopOrderItemService() {

        // The cart must hold at least one entry, since entry 0 is read without a size check.
        GoodsBean goodsBean0 = mShopCart.getShoppingSingle().keyAt(0);
        String goodsName = goodsBean0.getItemName();
        // Caps the subject at 15 characters: a 20-character name keeps only its first 15.
        if (goodsName.length() > 15) {
            goodsName = goodsName.substring(0, 15);
        }
        subject = goodsName;
        body = getResources().getString(R.string.ct_body_hint);
        // With two or more distinct entries the subject becomes, for example, the first name plus
        // "等".
        if (mShopCart.getShoppingSingle().size() > 1) {
            subject += "等";
        }

        List<GoodsBean> mShopOrderItemServiceList = new ArrayList<>();
        // Each entry maps a GoodsBean to its quantity; the quantity is written into the bean
        // itself, so the cart's beans are changed in place.
        for (Map.Entry<GoodsBean, Integer> shoppingSingle : mShopCart.getShoppingSingle().entrySet()) {
            GoodsBean goodsBean = shoppingSingle.getKey();
            // A quantity of 3 is stored as the string "3" in itemNumbers before serialization.
            goodsBean.setItemNumbers(String.valueOf(shoppingSingle.getValue()));
            //拼装该购物车下面的项目服务
            mShopOrderItemServiceList.add(goodsBean);
        }
        // Serialized once here; later changes to the cart do not reach the submitted itemIds.
        itemIds = GsonUtil.toJson(mShopOrderItemServiceList);
    }


    /**
     * 初始化收货人地址数据
     */
    private void initConsigneeDatas() {
        // Re-resolves the selection from the saved id each time, so it follows the list after a
        // reload or a deletion.
        mConsigneeBean = getDefault();
        updateDisplayInfo();
    }

    /**
     * 获取mConsigneeBeanList中当前数据
     *
     * @return
     */
    public ConsigneeBean getDefault() {
        ConsigneeBean consigneeBean = null;
        // The consignee manager screen is expected to store the chosen id under this key; -1L when
        // nothing is stored.
        long currentSelectId = SPUtils.getInstance().getLong(SpKey.JKEY_SHOP_CURRENT_CONSIGNEE_ID.name(), -1L);//获取当前选择的收货人ID
        for (ConsigneeBean consigneeBean1 : mConsigneeBeanList) {
            // Compares the unboxed id, so an entry with a null id would throw here; the first
            // match wins.
            if (consigneeBean1.getUserDeliveryAddrId().longValue() == currentSelectId) {
                consigneeBean = consigneeBean1;
                break;
            }
        }
        return consigneeBean;
    }

    /**
     * 更新显示信息
     */
    private void updateDisplayInfo() {
        // A null consignee shows the no-address hint in the name field and clears the other two.
        if (mConsigneeBean != null) {
            idConsigneeName.setText(mConsigneeBean.getUserDeliveryAddrUsername());
            idConsigneePhone.setText(mConsigneeBean.getUserDeliveryAddrPhone());
            idConsigneeAddress.setText(mConsigneeBean.getUserDeliveryAddrAddress());
        } else {
            idConsigneeName.setText(R.string.ct_noAddress_hint);
            idConsigneePhone.setText("");
            idConsigneeAddress.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the consignee manager result is handled; other request codes are passed to the
        // superclass only.
        switch (requestCode) {
            case ShopConstant.TO_CONSIGNEEMANAGER_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The returned list replaces the local one, and the selection is then taken
                    // from the saved id, not from the Intent.
                    ArrayList<ConsigneeBean> newConsigneeBeanList = data.getParcelableArrayListExtra("ConsigneeBeanList");
                    mConsigneeBeanList.clear();
                    mConsigneeBeanList.addAll(newConsigneeBeanList);
                    initConsigneeDatas();
                }
                break;
        }
    }

    /**
     * 检查是否选择收货地址
     *
     * @return
     */
    public boolean checkConsigneeIsSelect() {
        // Door-service submission depends only on whether a consignee was resolved, not on its
        // fields being filled.
        if (mConsigneeBean != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 注册循环事件
     *
     * @param code
     */
    public void onEventMainThread(Integer code) {
        // Event-bus handler, delivered on the main thread, for codes posted elsewhere or by
        // requestQueryUnionOrderStatus.
        switch (code) {
            // Called after a consignee is deleted elsewhere; it re-resolves the saved id against
            // the current list.
            case ShopConstant.MSG_CONSIGNEE_IS_DELETE://当选择其他收货人地址时
                initConsigneeDatas();
                break;
            // All three payment-success codes do the same thing: show the success dialog and
            // report outTradeNo as paid.
            case ShopConstant.MSG_PAY_BY_WX_SUCCESS_MESSAGE:
                successShowDialog();
                requestUpdateOrderPayStatusSuccess(outTradeNo);
                break;
            case ShopConstant.MSG_PAY_BY_ALIPAY_SUCCESS_MESSAGE:
                successShowDialog();
                requestUpdateOrderPayStatusSuccess(outTradeNo);
                break;
            case ShopConstant.MSG_PAY_BY_UNIONPAY_SUCCESS_MESSAGE:
                successShowDialog();
                requestUpdateOrderPayStatusSuccess(outTradeNo);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown, so no event reaches a half-destroyed
        // activity.
        EcUtil.unregisterEventBus(this);
        super.onDestroy();
    }

    /**
     * 支付成功提示
     */
    private void successShowDialog() {

        // The success dialog has one confirm button and no other buttons.
        EcUtil.showAlertView(mOrderAffirmByGeneralActivity.getString(R.string.ct_paySuccessTitle),
                mOrderAffirmByGeneralActivity.getString(R.string.ct_successContent),
                mOrderAffirmByGeneralActivity.getResources().getString(R.string.ct_ok),
                null,
                null,
                mOrderAffirmByGeneralActivity, true, new OnItemClickListener() {

                    @Override
                    public void onItemClick(Object o, int position) {
                        // Confirming closes this screen and every GoodsListActivity tracked by
                        // ActivityCollector, returning the user past the goods list.
                        ActivityCollector.newInStance().finishActivity(mOrderAffirmByGeneralActivity); //关闭“确认订单”
                        ActivityCollector.newInStance().finishActivity(GoodsListActivity.class);//关闭商品列表
                    }
                }, false, null, true);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped, which keeps double submits and stacked pickers or
        // dialogs from opening.
        if (EcUtil.isFastDoubleClick()) return;
        int id = v.getId();
        // The address row is hidden for fixAddress TWO, so this branch is reached only in the ONE
        // layout.
        if (id == R.id.id_rl_bookAddressInfo) { //地址

            if (preAddressOptions != null)
                preAddressOptions.show();
        } else if (id == R.id.id_ll_maintenance) {//预约保养
            if (pvOptions != null)
                pvOptions.show();
        } else if (id == R.id.id_rl_Consignee) {//默认收货人地址
            // Sends the current list to the manager screen and expects an updated list back in
            // onActivityResult under the same extra key.
            Intent toConsigneeInfoIntent = new Intent(mOrderAffirmByGeneralActivity, ConsigneeInfoManagerActivity.class);

            toConsigneeInfoIntent.putParcelableArrayListExtra("ConsigneeBeanList", mConsigneeBeanList);
            startActivityForResult(toConsigneeInfoIntent, ShopConstant.TO_CONSIGNEEMANAGER_REQUEST_CODE);
        } else if (id == R.id.id_tv_commitOrder) {//提交订单
            // Submission needs a second confirmation in a dialog with a cancel button and a single
            // OK entry.
            EcUtil.showAlertView(mOrderAffirmByGeneralActivity.getString(R.string.ct_Shop_TiShi),
                    mOrderAffirmByGeneralActivity.getString(R.string.ctShopCommitOrderYesNoText),
                    mOrderAffirmByGeneralActivity.getResources().getString(R.string.ct_cancel),
                    new String[]{getResources().getString(R.string.ct_ok)},
                    null,
                    mOrderAffirmByGeneralActivity, true, new OnItemClickListener() {

                        @Override
                        public void onItemClick(Object o, int position) {
                            // Position 0 is the only entry in the others array, OK; validation and
                            // submission start only from there.
                            if (position == 0) {//点击确定提交
                                checkParamsByFixAddress();
                            }
                        }
                    }, false, null, true);

        } else if (id == R.id.alipay_paytypes_client_rl) {
            // Each pay row stores its pay-type constant and refreshes the check marks so exactly
            // that one appears checked.
            currentPayWay = ShopTAGConstant.TAG_PAY_TYPE_ALIPAY;
            updateSelectStatus(idImgSelectAlipay);
        } else if (id == R.id.weixin_paytypes_client_rl) {
            currentPayWay = ShopTAGConstant.TAG_PAY_TYPE_WEIXIN;
            updateSelectStatus(idImgSelectWeiXin);
        } else if (id == R.id.unionpay_paytypes_client_rl) {
            currentPayWay = ShopTAGConstant.TAG_PAY_TYPE_UNION;
            updateSelectStatus(idImgSelectUnion);
        }
    }

    /**
     * 更新支付方式的选择状态
     *
     * @param selectedImg
     */
    private void updateSelectStatus(ImageView selectedImg) {
        // Marks the tapped image as checked and every other image in imgSelectArray as unchecked,
        // giving radio-button behaviour across the three pay types.
        selectedImg.setImageResource(R.drawable.img_mail_center_list_item_check_selected);
        for (ImageView imgSelectArray1 : imgSelectArray) {
            if (imgSelectArray1 != selectedImg) {
                imgSelectArray1.setImageResource(R.drawable.img_mail_center_list_item_check_normal);
            }
        }
    }

    /**
     * 检查参数
     */
    private void checkParamsByFixAddress() {
        // Pay type is checked first, for every fixAddress value, before any form field is looked
        // at.
        if (currentPayWay == -1) {
            ToastUtils.showShort(R.string.ct_payWay_hint);
            return;
        }
        // Sends the displayed, formatted price text rather than recomputing it from the cart.
        final String totalPrice = idFinalMoney.getText().toString();
        final String remark = idEditRemark.getText().toString();

        // A fixAddress value outside ZERO, ONE and TWO passes the pay-type check but submits
        // nothing and shows no message.
        switch (mShopBean.getFixAddress()) {
            case ShopTAGConstant.TAG_FIX_ADDRESS_ZERO: //上门
                if (!checkConsigneeIsSelect()) { //判断收货人地址
                    ToastUtils.showShort(R.string.ct_noAddressPlease_hint);
                } else {
                    loadProgressDialog("正在提交");
                    // Door service sends the consignee's address, phone and name, and an empty
                    // bookTime.
                    requestAddPreOrder(mConsigneeBean.getUserDeliveryAddrAddress(), mConsigneeBean.getUserDeliveryAddrPhone(), mConsigneeBean.getUserDeliveryAddrUsername(),
                            mUserBean.getPhone(), "" + currentPayWay, remark, ShopTAGConstant.TAG_ORDER_CATEGORY_ONE + "", totalPrice, "" + mShopBean.getShopId(),
                            itemIds, "");
                }
                break;

            // ONE and TWO share this validation: address, then time, then name, then phone; the
            // first failure shows a toast and stops.
            case ShopTAGConstant.TAG_FIX_ADDRESS_ONE: //到店保养
            case ShopTAGConstant.TAG_FIX_ADDRESS_TWO: //到店取货
                // The selected flags are set only by the setters and the fixed-address branch, so
                // an empty address or time list keeps them false.
                if (!idBookAddress.isSelected()) { //判断预约地址
                    ToastUtils.showShort(R.string.ct_preAddressSelect_hint);
                    return;
                }
                String bookAddress = idBookAddress.getText().toString();

                if (!idTvBookTime.isSelected()) { //判断预约时间
                    ToastUtils.showShort(R.string.ct_bookTimeSelect_hint);
                    return;
                }
                String bookName = idEditBookName.getText().toString();
                // isTrimEmpty rejects empty and whitespace-only names, and the same rule is
                // applied to the phone below.
                if (StringUtils.isTrimEmpty(bookName)) {
                    ToastUtils.showShort(R.string.ct_bookNameEmpty_hint);
                    return;
                }

                String bookPhone = idEditBookPhone.getText().toString();
                if (StringUtils.isTrimEmpty(bookPhone)) {
                    ToastUtils.showShort(R.string.ct_bookPhoneEmpty_hint);
                    return;
                }
                // Slot text has the form "workDate week begin~end", built in
                // requestQueryShopsWorkTime.
                String bookTime = idTvBookTime.getText().toString(); //格式：日期 星期 开始时间~结束时间
                bookTime = formatBookTime(bookTime);
                loadProgressDialog("正在提交");
                // The in-shop order uses the same order category constant as door service; only
                // the address source and bookTime differ.
                requestAddPreOrder(bookAddress, bookPhone, bookName, mUserBean.getPhone(), "" + currentPayWay, remark, ShopTAGConstant.TAG_ORDER_CATEGORY_ONE + "", totalPrice, "" + mShopBean.getShopId(), itemIds, bookTime);
                break;
        }

    }

    /**
     * 格式化预约时间
     *
     * @param bookTime
     * @return 格式yyyy-MM-dd HH:mm:ss
     */
    private String formatBookTime(String bookTime) {
        // Keeps only the text before the first space: a slot "D W B~E" becomes "D 00:00:00", so
        // the begin and end times are not sent.
        String[] strs = bookTime.split(" ");
        return strs[0] + " 00:00:00";
    }

    /**
     * 提交预订单
     *
     * @param bookTime
     */
    private void requestAddPreOrder(final String address, final String phone, final String deliveryName, final String userPhone, final String payWay,
                                    final String remark, final String orderCategory, final String totalPrice, final String shopId, final String itemIds, final String bookTime) {

        // The request is tied to the activity's DESTROY event through RxUtil.applySchedulers, so
        // its callbacks target this screen's lifecycle.
        RetrofitTools.getApiService().addPreOrder("5", address, phone, deliveryName, userPhone, payWay, remark, orderCategory, totalPrice, shopId, itemIds, bookTime)
                .compose(RxUtil.applySchedulers(mOrderAffirmByGeneralActivity, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<PayParamsResultBean>() {
                    @Override
                    public void onSuccess(PayParamsResultBean payParamsResultBean) {
                        dismissProgressDialog();
                        // payWay came in as a string, so it is parsed back to pick the payment
                        // branch.
                        switch (Integer.parseInt(payWay)) {
                            case ShopTAGConstant.TAG_PAY_TYPE_ALIPAY: //支付宝支付
                                // Stored before validation, so a blank value is still written into
                                // the field even when payment does not start.
                                outTradeNo = payParamsResultBean.getOut_trade_no();
                                String notifyUrl = payParamsResultBean.getNotifyUrl();
                                if (!StringUtils.isTrimEmpty(outTradeNo) && !StringUtils.isTrimEmpty(notifyUrl)) {
                                    payByAlipay(subject, body, totalPrice, outTradeNo, notifyUrl);
                                } else {
                                    dismissProgressDialog();
                                    ToastUtils.showShort(R.string.ct_pay_params_empty);
                                }
                                break;
                            case ShopTAGConstant.TAG_PAY_TYPE_WEIXIN: //微信支付
                                outTradeNo = payParamsResultBean.getOut_trade_no();
                                String notifyUrl2 = payParamsResultBean.getNotifyUrl();
                                if (!StringUtils.isTrimEmpty(outTradeNo) && !StringUtils.isTrimEmpty(notifyUrl2)) {
                                    // WeChat gets the amount through EcUtil.yuanToFen, while
                                    // Alipay gets totalPrice as displayed.
                                    payByWX(subject, EcUtil.yuanToFen(totalPrice), outTradeNo, notifyUrl2);
                                } else {
                                    dismissProgressDialog();
                                    ToastUtils.showShort(R.string.ct_pay_params_empty);
                                }

                                break;
                            case ShopTAGConstant.TAG_PAY_TYPE_UNION://银联支付
                                // UnionPay needs a non-blank tn, orderId and txnTime; orderId and
                                // txnTime are later reused for verification and the status query.
                                if (payParamsResultBean == null || StringUtils.isTrimEmpty(payParamsResultBean.getTn())
                                        || StringUtils.isTrimEmpty(payParamsResultBean.getOrderId()) || StringUtils.isTrimEmpty((payParamsResultBean.getTxnTime()))) {//error
                                    dismissProgressDialog();
                                    ToastUtils.showShort(R.string.ct_pay_params_empty);
                                } else {//success
                                    // UnionPay uses orderId as the trade number that the success
                                    // event later reports as paid.
                                    outTradeNo = payParamsResultBean.getOrderId();
                                    payByUnion(payParamsResultBean);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onCodeError() {
                        // Every failure callback first dismisses the "正在提交" dialog opened before
                        // the request.
                        dismissProgressDialog();
                        ToastUtils.showShort(R.string.code_error);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dismissProgressDialog();
                        LogUtils.d(TAG, "提交普通订单Throwable------" + e.getMessage());
                        ToastUtils.showShort(R.string.service_is_busy);
                    }

                    @Override
                    public void onOtherCode(int other) {
                        dismissProgressDialog();
                        switch (other) {
                            // Only other-code 2 shows a message (the ct_stocksNotMatchAgain_hint
                            // string); any other code only closes the dialog.
                            case 2:
                                ToastUtils.showShort(R.string.ct_stocksNotMatchAgain_hint);
                                break;
                        }
                    }
                });
    }

    /**
     * 更新订单状态为已支付
     *
     * @param outTradeNo
     */
    private void requestUpdateOrderPayStatusSuccess(final String outTradeNo) {

        // The outcome is not shown to the user: every callback only dismisses the dialog, and
        // failures are logged.
        RetrofitTools.getApiService().updateOrderPayStatusSuccess("5", outTradeNo)
                .compose(RxUtil.applySchedulers(mOrderAffirmByGeneralActivity, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onCodeError() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dismissProgressDialog();
                        LogUtils.d(TAG, "通知更新支付状态Throwable------" + e.getMessage());
                    }
                });
    }

    private void requestQueryUnionOrderStatus(String orderId, String txnTime) {

        // Reached from both UnionPay listener paths; success is broadcast on the event bus rather
        // than handled inline.
        RetrofitTools.getApiService().QueryUnionOrderStatus("5", orderId, txnTime)
                .compose(RxUtil.applySchedulers(mOrderAffirmByGeneralActivity, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        dismissProgressDialog();
                        // This post is delivered back to onEventMainThread, which shows the
                        // success dialog and marks outTradeNo as paid.
                        EcUtil.sendEventBusPost(ShopConstant.MSG_PAY_BY_UNIONPAY_SUCCESS_MESSAGE);
                    }

                    @Override
                    public void onCodeError() {
                        dismissProgressDialog();
                        ToastUtils.showLong(R.string.code_error);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dismissProgressDialog();
                        LogUtils.d(TAG, "获取银联支付状态Throwable------" + e.getMessage());
                        ToastUtils.showLong(R.string.service_is_busy);
                    }
                });
    }

    private void requestVerifyUnionInfo(final PayParamsResultBean unionPayOrderBean, final String resultData) {

        // Sends the raw UnionPay result data to the server for verification.
        RetrofitTools.getApiService().unionVerify("5", resultData)
                .compose(RxUtil.applySchedulers(mOrderAffirmByGeneralActivity, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        dismissProgressDialog();
                        // A successful verification moves on to the order status query.
                        requestQueryUnionOrderStatus(unionPayOrderBean.getOrderId(), unionPayOrderBean.getTxnTime());
                    }

                    @Override
                    public void onCodeError() {
                        dismissProgressDialog();
                        // A code error from verification also proceeds to the status query, so
                        // only a transport failure ends the flow here.
                        requestQueryUnionOrderStatus(unionPayOrderBean.getOrderId(), unionPayOrderBean.getTxnTime());
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // On failure the order status is not queried, and the user sees only the
                        // busy toast.
                        dismissProgressDialog();
                        LogUtils.d(TAG, "银联验签Throwable------" + e.getMessage());
                        ToastUtils.showLong(R.string.service_is_busy);
                    }
                });
    }

    private void requestQueryShopsWorkTime(String shopId) {
        // Work slots are loaded for fixAddress ONE and TWO; the reply builds the time picker.
        RetrofitTools.getApiService().queryShopsWorkTime("5", shopId)
                .compose(RxUtil.applySchedulers(mOrderAffirmByGeneralActivity, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<List<ShopWorkDateBean>>() {
                    @Override
                    public void onSuccess(List<ShopWorkDateBean> shopWorkDateBeen) {
                        dismissProgressDialog();

                        // Each slot becomes "workDate week beginTime~endTime"; formatBookTime
                        // later splits it at the first space.
                        List<String> shopTimeStr = new ArrayList<>();

                        // A null reply builds no picker, leaving pvOptions null and the time
                        // unselected, which blocks submission.
                        if (shopWorkDateBeen != null) {
                            for (ShopWorkDateBean shopWorkDateBean : shopWorkDateBeen) {
                                StringBuilder sb = new StringBuilder(shopWorkDateBean.getWorkDate());
                                sb.append(" ");
                                sb.append(shopWorkDateBean.getWeek());
                                sb.append(" ");
                                sb.append(shopWorkDateBean.getBeginTime());
                                sb.append("~");
                                sb.append(shopWorkDateBean.getEndTime());
                                shopTimeStr.add(sb.toString());
                            }

                            // Called even with an empty list: nothing is preselected and the
                            // picker gets no rows.
                            initOptionTime(shopTimeStr);
                        }
                    }

                    @Override
                    public void onCodeError() {
                        dismissProgressDialog();
                        ToastUtils.showLong(R.string.code_error);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dismissProgressDialog();
                        LogUtils.d(TAG, "查询取货时间Throwable------" + e.getMessage());
                        ToastUtils.showLong(R.string.service_is_busy);
                    }
                });
    }


    private void requestQueryConsigneeListData(String phone) {

        // Queried only for fixAddress ZERO, keyed by the bound user's phone.
        RetrofitTools.getApiService().queryConsigneeList("5", phone)
                .compose(RxUtil.applySchedulers(mOrderAffirmByGeneralActivity, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<List<ConsigneeBean>>() {
                    @Override
                    public void onSuccess(List<ConsigneeBean> consigneeBeens) {
                        dismissProgressDialog();
                        // An empty reply writes the no-address hint into the phone field and
                        // leaves the old list and selection unchanged.
                        if (consigneeBeens.size() == 0) {
                            idConsigneePhone.setText(R.string.ct_noAddress_hint);
                        } else {
                            // A non-empty reply replaces the list, then re-resolves the current
                            // consignee from the saved id.
                            mConsigneeBeanList.clear();
                            mConsigneeBeanList.addAll(consigneeBeens);
                            initConsigneeDatas();
                        }
                    }

                    @Override
                    public void onCodeError() {
                        dismissProgressDialog();
                        ToastUtils.showLong(R.string.code_error);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dismissProgressDialog();
                        LogUtils.d(TAG, "获取收货地址信息Throwable------" + e.getMessage());
                        ToastUtils.showLong(R.string.service_is_busy);
                    }
                });
    }

}
