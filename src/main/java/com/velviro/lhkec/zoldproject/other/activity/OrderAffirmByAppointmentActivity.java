/*
 * Shows an order confirmation screen for booking an appointment. It reads a cart and a shop from
 * the launching intent, shows the cart total, and fills the contact name and phone from the bound
 * user. It then asks the server for the shop's work dates to fill a time picker, and fills an
 * address picker from the shop's address list. Confirming a picker sets that row's text and marks
 * its view selected; submit reads those selected flags as proof that a choice was made before it
 * sends the order with the cart as JSON. On success, an alert's OK closes this screen and
 * GoodsListActivity.
 */
package com.velviro.lhkec.zoldproject.other.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velviro.lhk.util.GsonUtil;
import com.velviro.lhkec.R;
import com.velviro.lhkec.abc.base.bean.user.UserBean;
import com.velviro.lhkec.common.http.RetrofitTools;
import com.velviro.lhkec.common.util.EcUtil;
import com.velviro.lhkec.zoldproject.base.ActivityCollector;
import com.velviro.lhkec.zoldproject.base.BaseActivity;
import com.velviro.lhkec.zoldproject.other.bean.GoodsBean;
import com.velviro.lhkec.zoldproject.other.bean.ShopBean;
import com.velviro.lhkec.zoldproject.other.bean.ShopCart;
import com.velviro.lhkec.zoldproject.other.bean.ShopWorkDateBean;
import com.velviro.lhkec.zoldproject.other.config.ShopTAGConstant;
import com.velviro.retrofitrxjavalibrary.http.base.BaseObserver;
import com.velviro.retrofitrxjavalibrary.http.rx.RxUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderAffirmByAppointmentActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "OrderAffirmByAppointmentActivity";
    /**
     * Kept as a self reference so the anonymous picker and network callbacks can use it as a
     * Context and pass it to ActivityCollector.finishActivity.
     */
    private OrderAffirmByAppointmentActivity mOrderAffirmByAppointmentActivity;
    private ShopCart mShopCart;
    private ShopBean mShopBean;
    private UserBean mUserBean;
    /**
     * JSON array of the cart's goods, each carrying its quantity; built once by
     * initShopOrderItemService and sent unchanged as the order's item list.
     */
    private String itemIds = null;
    // 选送货时间
    private OptionsPickerView pvOptions;
    // 选送货地点
    private OptionsPickerView preAddressOptions;
    TextView idFinalMoney;
    /**
     * The selected state of idTvBookTime and idBookAddress records that a time or address was
     * chosen; onClick refuses to submit until both are true.
     */
    TextView idTvBookTime;
    TextView idTvCommitOrder;
    EditText idEditRemark;
    TextView idBookAddress;
    EditText idEditBookName;
    EditText idEditBookPhone;
    RelativeLayout idLlMaintenance;
    RelativeLayout idRlBookAddressInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, the views must exist before setListener
        // attaches to them, and init needs both.
        setContentView(R.layout.shop_activity_oderaffirm_appoint);
        mOrderAffirmByAppointmentActivity = this;
        initTitleNavBar();
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        idFinalMoney = findViewById(R.id.id_final_money);
        idLlMaintenance = findViewById(R.id.id_ll_maintenance);
        idTvBookTime = findViewById(R.id.id_tvBookTime);
        idTvCommitOrder = findViewById(R.id.id_tv_commitOrder);
        idEditRemark = findViewById(R.id.id_editRemark);
        idBookAddress = findViewById(R.id.id_bookAddress);
        idEditBookName = findViewById(R.id.id_editBookName);
        idEditBookPhone = findViewById(R.id.id_editBookPhone);
        idRlBookAddressInfo = findViewById(R.id.id_rl_bookAddressInfo);
    }

    @Override
    protected void setListener() {
        idTvCommitOrder.setOnClickListener(this);
        idLlMaintenance.setOnClickListener(this);
        idRlBookAddressInfo.setOnClickListener(this);
    }

    @Override
    protected void init() {
        mTitleTextView.setText(R.string.ct_finalMoney_rev_hint);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        // initData must run first because initShopOrderItemService reads mShopCart, which initData
        // loads from the intent.
        initData();
        initShopOrderItemService();
    }

    private void initData() {
        mUserBean = EcUtil.getBindUserBean(mOrderAffirmByAppointmentActivity);
        // Both extras must be present; a missing one throws at the first getter call just below.
        mShopCart = getIntent().getParcelableExtra("ShopCart");
        mShopBean = getIntent().getParcelableExtra("ShopBean");
        idFinalMoney.setText(EcUtil.getPriceFormat(mShopCart.getShoppingTotalPrice()) + "");
        // Asynchronous: pvOptions stays null until the response arrives, so tapping the time row
        // before then does nothing.
        requestQueryShopsWorkTime(mShopBean.getShopId() + "");
        initOptionAddress();
        idEditBookName.setText(mUserBean.getName());
        idEditBookPhone.setText(mUserBean.getPhone());
        // Runs after initOptionAddress, so in the fixed-address case its text and hidden row
        // replace the picker setup.
        changViewByFixAddress(mShopBean.getFixAddress());
    }

    private void changViewByFixAddress(int fixAddress) {
        // Only TAG_FIX_ADDRESS_TWO is handled; any other value leaves the address row visible and
        // the picker usable.
        switch (fixAddress) {
            case ShopTAGConstant.TAG_FIX_ADDRESS_TWO:
                // For a fixed address, the first shop address is shown, copied into the remark,
                // and marked selected, and the row is hidden so it cannot be changed. With an
                // empty or null list the address is blank but still counts as chosen on submit.
                String text = "";
                if (mShopBean.getShopAddress() != null && mShopBean.getShopAddress().size() > 0) {
                    text = mShopBean.getShopAddress().get(0);
                }
                idBookAddress.setText(text);
                idBookAddress.setSelected(true);
                idRlBookAddressInfo.setVisibility(View.GONE);
                idEditRemark.setText(text);
                break;
        }
    }

    /**
     * Turns the cart map of goods to count into a list, writing each count onto its goods as a
     * string (count 3 becomes itemNumbers "3") before serializing.
     */
    private void initShopOrderItemService() {
        List<GoodsBean> mShopOrderItemServiceList = new ArrayList<>();
        for (Map.Entry<GoodsBean, Integer> shoppingSingle : mShopCart.getShoppingSingle().entrySet()) {
            GoodsBean goodsBean = shoppingSingle.getKey();
            goodsBean.setItemNumbers(shoppingSingle.getValue() + "");
            mShopOrderItemServiceList.add(goodsBean);
        }
        itemIds = GsonUtil.toJson(mShopOrderItemServiceList);
    }

    /*
     *  初始化时间选择器
     * @param shopStrTime
     */
    private void initOptionTime(final List<String> shopStrTime) {
        // Preselects the first slot so a time is already chosen before the picker is ever opened.
        if (shopStrTime != null && shopStrTime.size() > 0) {
            setBookTimeDataToView(shopStrTime, 0);
        }
        pvOptions = new OptionsPickerView.Builder(mOrderAffirmByAppointmentActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the index of the confirmed row in shopStrTime, the same list handed
                // to setPicker.
                setBookTimeDataToView(shopStrTime, options1);
            }
        })
                .setContentTextSize(20).setDividerColor(ContextCompat.getColor(mOrderAffirmByAppointmentActivity, R.color.gray))
                .setSelectOptions(0).setBgColor(Color.WHITE)
                .setTitleBgColor(ContextCompat.getColor(mOrderAffirmByAppointmentActivity, R.color.blue_title_bar_color))
                .setTitleColor(ContextCompat.getColor(mOrderAffirmByAppointmentActivity, R.color.blue_title_bar_color))
                .setCancelColor(Color.WHITE)//取消按钮字体颜色
                .setSubmitColor(Color.WHITE)
                .setTextColorCenter(ContextCompat.getColor(mOrderAffirmByAppointmentActivity, R.color.blue_title_bar_color))
                .setBackgroundId(0x66000000).build();
        // The picker is built even for an empty list; it then shows no rows and nothing is
        // preselected.
        pvOptions.setPicker(shopStrTime);
    }

    private void setBookTimeDataToView(List<String> shopStrTime, int options) {
        // An empty list has no slot to choose, so a confirm there changes nothing.
        if (options < shopStrTime.size()) {
            idTvBookTime.setText(shopStrTime.get(options));
            idTvBookTime.setSelected(true);
        }
    }

    /*
     *  初始化地点选择器
     */
    private void initOptionAddress() {
        // Preselects the first address when there is one, matching the picker's default row 0.
        if (mShopBean.getShopAddress() != null && mShopBean.getShopAddress().size() > 0) {
            setBookAddressDataToView(0);
        }
        preAddressOptions = new OptionsPickerView.Builder(mOrderAffirmByAppointmentActivity,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        setBookAddressDataToView(options1);
                    }
                })
                .setContentTextSize(20)
                .setDividerColor(ContextCompat.getColor(mOrderAffirmByAppointmentActivity, R.color.gray))
                .setSelectOptions(0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(ContextCompat.getColor(mOrderAffirmByAppointmentActivity, R.color.blue_title_bar_color))
                .setTitleColor(ContextCompat.getColor(mOrderAffirmByAppointmentActivity, R.color.blue_title_bar_color))
                .setCancelColor(Color.WHITE)//取消按钮字体颜色
                .setSubmitColor(Color.WHITE)
                .setTextColorCenter(ContextCompat.getColor(mOrderAffirmByAppointmentActivity, R.color.blue_title_bar_color))
                .setBackgroundId(0x66000000).build();
        // With a null address list the picker exists but has no data, and setBookAddressDataToView
        // ignores any confirm.
        if (mShopBean.getShopAddress() != null) {
            LogUtils.d(TAG, mShopBean.getShopAddress().size() + "initOptionAddress: " + mShopBean.getShopAddress());
            preAddressOptions.setPicker(mShopBean.getShopAddress());
        }
    }

    private void setBookAddressDataToView(int options) {
        // A shop without addresses has none to choose, so a confirm there changes nothing.
        if (mShopBean.getShopAddress() != null && options < mShopBean.getShopAddress().size()) {
            idBookAddress.setText(mShopBean.getShopAddress().get(options));
            idBookAddress.setSelected(true);
        }
    }

    @Override
    public void onClick(View view) {
        // Drops rapid repeat taps so a double tap cannot open a picker twice or submit twice.
        if (EcUtil.isFastDoubleClick()) {
            return;
        }
        // The total sent to the server is the formatted price text set in initData, not a
        // recomputed number.
        String totalPrice = idFinalMoney.getText().toString();
        int id = view.getId();
        if (id == R.id.id_rl_bookAddressInfo) {//取货地点
            if (preAddressOptions != null) {
                preAddressOptions.show();
            }
        } else if (id == R.id.id_ll_maintenance) {//取货时间
            if (pvOptions != null) {
                pvOptions.show();
            }
        } else if (id == R.id.id_tv_commitOrder) {//提交订单
            // Checks run in order (address, time, name, phone); the first failure shows its toast
            // and stops, so later fields go unchecked.
            if (!idBookAddress.isSelected()) {
                ToastUtils.showShort(R.string.ct_preAddressSelect_hint);
                return;
            }
            String bookAddress = idBookAddress.getText().toString();
            if (!idTvBookTime.isSelected()) {
                ToastUtils.showShort(R.string.ct_bookTimeSelect_hint);
                return;
            }
            String bookName = idEditBookName.getText().toString();
            if (StringUtils.isTrimEmpty(bookName)) {
                ToastUtils.showShort(R.string.ct_bookNameEmpty_hint);
                return;
            }
            String bookPhone = idEditBookPhone.getText().toString();
            if (StringUtils.isTrimEmpty(bookPhone)) {
                ToastUtils.showShort(R.string.ct_bookPhoneEmpty_hint);
                return;
            }
            // The dialog is dismissed in each callback of requestAddSubOrder.
            loadProgressDialog("正在提交");
            // Only the date part of the chosen slot is sent; see formatBookTime.
            String bookTime = formatBookTime(idTvBookTime.getText().toString());
            String remark = idEditRemark.getText().toString();
            // The contact phone typed in the form becomes deliveryShopPhone, while the bound
            // user's own phone becomes deliveryPhone; buyWay is sent as "0".
            requestAddSubOrder(bookAddress, bookPhone, bookName, mUserBean.getPhone(), ShopTAGConstant.TAG_PAY_TYPE_APPIONTMENT + "", remark, "0", bookTime, totalPrice, mShopBean.getShopId() + "", itemIds);
        }
    }

    /**
     * Keeps the text before the first space, which is the work date at the front of each slot
     * string, and appends midnight. For example, "D Mon 09:00~18:00" becomes "D 00:00:00".
     */
    private String formatBookTime(String originBookTime) {
        String[] split = originBookTime.split(" ");
        return split[0] + " 00:00:00";
    }

    private void requestAddSubOrder(String deliveryShopPath, String deliveryShopPhone, String deliveryName, String deliveryPhone, String payWay, String remark, String buyWay, String applyTime, final String orderTotalPrice, String shopId, String itemIds) {
        // The request is composed with this activity and ActivityEvent.DESTROY.
        RetrofitTools.getApiService().addSubOrder("5", deliveryShopPath, deliveryShopPhone, deliveryName, deliveryPhone, payWay,
                remark, buyWay, applyTime,
                orderTotalPrice, shopId, itemIds)
                .compose(RxUtil.<Object>applySchedulers(mOrderAffirmByAppointmentActivity, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        dismissProgressDialog();
                        EcUtil.showAlertView(mOrderAffirmByAppointmentActivity.getString(R.string.ct_appointSuccessTitle),
                                mOrderAffirmByAppointmentActivity.getString(R.string.ct_successContent),
                                mOrderAffirmByAppointmentActivity.getResources().getString(R.string.ct_ok),
                                null, null, mOrderAffirmByAppointmentActivity, true, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Runs when the alert's OK is tapped; it closes this screen and
                                // the goods list behind it.
                                ActivityCollector.newInStance().finishActivity(mOrderAffirmByAppointmentActivity);
                                ActivityCollector.newInStance().finishActivity(GoodsListActivity.class);
                            }
                        }, false, null, true);
                    }

                    @Override
                    public void onCodeError() {
                        dismissProgressDialog();
                        ToastUtils.showShort(R.string.code_error);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dismissProgressDialog();
                        LogUtils.d(TAG, "提交预定订单Throwable------" + e.getMessage());
                        ToastUtils.showShort(R.string.service_is_busy);
                    }

                    @Override
                    public void onOtherCode(int code) {
                        dismissProgressDialog();
                        // Only code 2 gets its own message; any other code just dismisses the
                        // dialog.
                        switch (code) {
                            case 2:
                                ToastUtils.showShort(R.string.ct_stocksNotMatchAgain_hint);
                                break;
                        }
                    }
                });
    }

    private void requestQueryShopsWorkTime(String shopId) {
        // The slot strings built here feed the time picker, and submit later reads one back
        // through formatBookTime.
        RetrofitTools.getApiService().queryShopsWorkTime("5", shopId)
                .compose(RxUtil.<List<ShopWorkDateBean>>applySchedulers(mOrderAffirmByAppointmentActivity, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<List<ShopWorkDateBean>>() {
                    @Override
                    public void onSuccess(List<ShopWorkDateBean> shopWorkDateBeans) {
                        dismissProgressDialog();
                        List<String> shopTimeStr = new ArrayList<>();
                        // A null response leaves pvOptions null, so the time row never opens and
                        // submit stays blocked on the time check.
                        if (shopWorkDateBeans != null) {
                            for (ShopWorkDateBean shopWorkDateBean : shopWorkDateBeans) {
                                // Builds "workDate week beginTime~endTime"; for example, work date
                                // D, Mon, 09:00 and 18:00 give "D Mon 09:00~18:00".
                                StringBuilder sb = new StringBuilder(shopWorkDateBean.getWorkDate());
                                sb.append(" ").append(shopWorkDateBean.getWeek())
                                        .append(" ").append(shopWorkDateBean.getBeginTime())
                                        .append("~").append(shopWorkDateBean.getEndTime());
                                shopTimeStr.add(sb.toString());
                            }
                            initOptionTime(shopTimeStr);
                        }
                    }

                    @Override
                    public void onCodeError() {
                        dismissProgressDialog();
                        ToastUtils.showShort(R.string.code_error);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dismissProgressDialog();
                        LogUtils.d(TAG, "查询取货时间Throwable------" + e.getMessage());
                        ToastUtils.showShort(R.string.service_is_busy);
                    }
                });
    }
}
