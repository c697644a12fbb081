/*
 * Lets the user enter either a quantity (idTvL) or an amount (idTvMoney) for one goods item passed
 * in by intent, then keeps the other field and a detail total in step and hands an order to
 * ShopPayTypeActivity. Tapping a hint row sets clickAlertViewType, builds a fresh input dialog in
 * initView(String) and shows it pre-filled through alertShowExt. On confirm, updateViewText sends
 * the parsed, price-formatted number to the matching recalculation. Prices are read back from the
 * text views that initView(Intent) filled, so those views act as the shared state.
 */
package com.velviro.lhkec.zoldproject.other.activity.ranyou;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velviro.lhk.util.DateUtil;
import com.velviro.lhkec.R;
import com.velviro.lhkec.abc.base.bean.user.CompoundsBean;
import com.velviro.lhkec.abc.base.bean.user.UserBean;
import com.velviro.lhkec.common.util.EcUtil;
import com.velviro.lhkec.zoldproject.base.BaseActivity;
import com.velviro.lhkec.zoldproject.other.activity.common.ShopPayTypeActivity;
import com.velviro.lhkec.zoldproject.other.bean.GoodsBean;
import com.velviro.lhkec.zoldproject.other.bean.ShopBean;
import com.velviro.lhkec.zoldproject.other.bean.common.AddPreOrderParamsBean;
import com.velviro.lhkec.zoldproject.other.bean.ranyou.ShopPaySuccessBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RanYouActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = RanYouActivity.class.getSimpleName();

    /**
     * Kept as the Context for EcUtil calls, dialogs and intents, so anonymous listeners can reach
     * it too.
     */
    private RanYouActivity mRanYouActivity;

    TextView idTvName;
    RelativeLayout idRlNameHint;
    TextView idTvL;
    RelativeLayout idRlLHint;
    TextView idTvMoney;
    RelativeLayout idRlMoneyHint;
    TextView idTvMoneyDetail;
    TextView idTvDanJia;
    TextView idTvYuanJia;
    TextView idTvXiaoLiang;
    Button idBtnNext;

    /**
     * Each hint tap replaces this with a new dialog. The confirm listener compares against it, so
     * only a click in the latest dialog is acted on.
     */
    private AlertView mAlertViewExtL;
    /**
     * 0 when the idTvL row opened the dialog, 1 for the idTvMoney row. updateViewText uses it to
     * pick the field to write and the value to derive.
     */
    private int clickAlertViewType;

    //自定义控件
    EditText idEditText;

    private ShopBean mShopBean;
    private UserBean mUserBean;
    private CompoundsBean mCompoundsBean;

    private GoodsBean mGoodsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_activity_jiayou);

        mRanYouActivity = this;

        // Views are looked up before init, because init and initView(Intent) write straight into
        // them.
        initTitleNavBar();
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        idTvName = findViewById(R.id.idTv_name);
        idRlNameHint = findViewById(R.id.idRl_nameHint);
        idTvL = findViewById(R.id.idTv_L);
        idRlLHint = findViewById(R.id.idRl_LHint);
        idTvMoney = findViewById(R.id.idTv_money);
        idRlMoneyHint = findViewById(R.id.idRl_moneyHint);
        idTvMoneyDetail = findViewById(R.id.idTv_moneyDetail);
        idTvDanJia = findViewById(R.id.idTv_danJia);
        idTvYuanJia = findViewById(R.id.idTv_yuanJia);
        idTvXiaoLiang = findViewById(R.id.idTv_xiaoLiang);
        idBtnNext = findViewById(R.id.idBtn_next);
    }

    @Override
    protected void setListener() {
        idRlLHint.setOnClickListener(this);
        idRlMoneyHint.setOnClickListener(this);
        idBtnNext.setOnClickListener(this);
    }

    @Override
    protected void init() {
        mTitleTextView.setText(R.string.ctShopRanYouTitleText);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);

        //加油
        Intent intent = getIntent();

        initView(intent);

        // Read after initView. onClick later takes the phone and name from this bean, so it must
        // be set before the next button is tapped.
        mUserBean = EcUtil.getBindUserBean(mRanYouActivity);
        mCompoundsBean = EcUtil.getBindCompoundsBean(mRanYouActivity, mUserBean);
    }

    private void initView(Intent intent) {
        // Both extras are required. mGoodsBean is dereferenced at once, and mShopBean is read when
        // the next button builds the order.
        mShopBean = intent.getParcelableExtra("ShopBean");
        mGoodsBean = intent.getParcelableExtra("GoodsBean");
        idTvName.setText(mGoodsBean.getItemName());
        idTvDanJia.setText(mGoodsBean.getNewItemPrice());
        // Concatenating with "" turns these values into text for setText. The calculations later
        // parse idTvYuanJia back with Float.parseFloat.
        idTvYuanJia.setText("" + mGoodsBean.getItemPrice());
        idTvXiaoLiang.setText("" + mGoodsBean.getItemSeq());

    }

    /**
     * Inflates the custom input layout and wraps it in a new AlertView with one confirm button. It
     * then rebinds idEditText to this layout's field, so alertShowExt, the listeners and
     * closeKeyboard all work on the dialog just built.
     */
    private void initView(String content) {
        // 自定义View 界面传递值 对话框
        ViewGroup extView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.shop_inclued_extview1, null);

        mAlertViewExtL = EcUtil.showAlertView(getString(R.string.ct_Shop_TiShi), content, getString(R.string.ct_cancel), new String[]{"确定"}, null,
                mRanYouActivity, true, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        closeKeyboard();
                        // Reacts only to the current dialog's confirm button. Blank input, or input
                        // that is no number, leaves both fields unchanged.
                        if (o == mAlertViewExtL) {
                            if (position != AlertView.CANCELPOSITION) {
                                String inputText = idEditText.getText().toString().trim();
                                if (!StringUtils.isTrimEmpty(inputText)) {
                                    //区别点击确定或取消点击事件,自定义输入处理事件
                                    try {
                                        // Parsing and then re-formatting normalises the typed text
                                        // before it reaches the fields that the update methods
                                        // parse again. For example, "2" becomes
                                        // EcUtil.getPriceFormat(2.0).
                                        updateViewText(EcUtil.getPriceFormat(Double.parseDouble(inputText)));
                                    } catch (NumberFormatException e) {
                                        // Not a number, such as a lone point: left as for blank input.
                                    }
                                }
                            }
                        }
                    }
                }, false, new OnDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        // The keyboard is hidden on dismiss as well, so cancelling or closing the
                        // dialog also removes it.
                        closeKeyboard();

                    }
                }, false, extView);

        // Looked up after the dialog is created. The listeners read idEditText at click time, so
        // they see this new field.
        idEditText = extView.findViewById(R.id.idEdit_text);
    }

    /**
     * For case 0, the typed quantity is written, then money is derived as idTvYuanJia × quantity,
     * then the detail total. For case 1, the money is written and the quantity is derived first,
     * because updateMoneyDetailByL reads idTvL and would otherwise use the old quantity. Any other
     * type value changes nothing.
     */
    public void updateViewText(String text) {
        switch (clickAlertViewType) {
            case 0:
                idTvL.setText(text);
                updateMoneyByL(text);
                updateMoneyDetailByL();
                break;
            case 1:
                idTvMoney.setText(text);
                updateLByMoney(text);
                updateMoneyDetailByL();
                break;
            default:
                break;
        }
    }

    /**
     * Quantity = money ÷ the idTvYuanJia value. For example, money 15 and price 7.5 give 2.0,
     * which is formatted into idTvL.
     */
    private void updateLByMoney(String m) {
        float aFloatYuanJia = Float.parseFloat(idTvYuanJia.getText().toString().trim());
        float aFloatMoney = Float.parseFloat(m);
        //计算。。。。
        double l = aFloatMoney/aFloatYuanJia;
        idTvL.setText(EcUtil.getPriceFormat(l));
    }

    /**
     * Money = the idTvYuanJia value × quantity. For example, price 7.5 and quantity 2 give 15.0,
     * which is written to idTvMoney.
     */
    private void updateMoneyByL(String l) {
        float aFloatYuanJia = Float.parseFloat(idTvYuanJia.getText().toString().trim());
        float aFloatL = Float.parseFloat(l);
        //计算。。。。
        double money = aFloatYuanJia*aFloatL;
        idTvMoney.setText(EcUtil.getPriceFormat(money));
    }

    /**
     * Uses idTvDanJia, not idTvYuanJia, times the quantity now shown in idTvL. For example, price
     * 7 and quantity 2 give 14.0. This total, not idTvMoney, becomes the order's total price.
     */
    private void updateMoneyDetailByL() {
        float aFloatDanJia = Float.parseFloat(idTvDanJia.getText().toString().trim());
        float aFloatL = Float.parseFloat(idTvL.getText().toString().trim());
        //计算。。。。
        double money = aFloatDanJia*aFloatL;
        idTvMoneyDetail.setText(EcUtil.getPriceFormat(money));
    }

    /**
     * Must follow initView(String), which creates both idEditText and mAlertViewExtL. The field is
     * pre-filled with the row's current text, so the user edits the existing value.
     */
    public void alertShowExt(String text) {
        //输入框有默认值
        idEditText.setText(text);
        mAlertViewExtL.show();
    }

    //关闭键盘
    private void closeKeyboard() {
        // Uses the window token of the current dialog's field, so the keyboard raised for that
        // field is the one hidden.
        mInputMethodManager.hideSoftInputFromWindow(idEditText.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // When EcUtil.isFastDoubleClick reports true, the tap is dropped, so a quick double tap
        // does not build two dialogs or start the payment screen twice.
        if (EcUtil.isFastDoubleClick())
            return;
        int viewId = v.getId();
        if (viewId == R.id.idBtn_next) {
            // True only when both fields are blank. After any confirmed input both fields hold
            // text, so this catches a tap before anything was entered.
            if (StringUtils.isTrimEmpty(idTvL.getText().toString().trim()) &&
                    StringUtils.isTrimEmpty(idTvMoney.getText().toString().trim())) {
                ToastUtils.showShort(R.string.ctShopInputBuyInfoText);
            } else if (!StringUtils.isTrimEmpty(idTvMoneyDetail.getText().toString().trim()) &&
                    !idTvMoneyDetail.getText().toString().equals("0.00")) {
                // Reached when the detail total is set and differs from the text "0.00". A blank
                // or "0.00" total shows the toast at the end instead.
                AddPreOrderParamsBean addPreOrderParamsBean = new AddPreOrderParamsBean();
                // Only the shop's first address is sent, and none at all when the list is null or
                // empty.
                if (mShopBean.getShopAddress()!= null && mShopBean.getShopAddress().size()>0){
                    addPreOrderParamsBean.setAddress(mShopBean.getShopAddress().get(0));//地址
                }
                addPreOrderParamsBean.setPhone(mUserBean.getPhone());//联系电话
                addPreOrderParamsBean.setDeliveryName(mUserBean.getName());//联系人
                addPreOrderParamsBean.setUserPhone(mUserBean.getPhone());//联系电话
                addPreOrderParamsBean.setRemark("");//备注
                addPreOrderParamsBean.setTotalPrice(idTvMoneyDetail.getText().toString());//总价
                addPreOrderParamsBean.setShopId(""+mShopBean.getShopId());//店铺id
                List<GoodsBean> mShopOrderItemServiceList = new ArrayList<>();
                // The shared mGoodsBean is updated in place with the quantity text and becomes the
                // only item in the list that both beans below carry.
                mGoodsBean.setItemNumbersFloat(idTvL.getText().toString());
                mShopOrderItemServiceList.add(mGoodsBean);
                addPreOrderParamsBean.setmShopOrderItemServiceList(mShopOrderItemServiceList);
                // The booking time is the device's current time in the given pattern.
                addPreOrderParamsBean.setBookTime(DateUtil.getFormatDateTime(new Date(),
                        "yyyy-MM-dd HH:mm:ss"));
                ShopPaySuccessBean shopPaySuccessBean = new ShopPaySuccessBean();
                shopPaySuccessBean.setIdTvMoney(idTvMoney.getText().toString().trim());
                // The success bean gets the money text and the same total price and item list as
                // the order, for the success screen to display.
                shopPaySuccessBean.setIdTvMoneyDetail(addPreOrderParamsBean.getTotalPrice());
                shopPaySuccessBean.setmShopOrderItemServiceList(addPreOrderParamsBean.getmShopOrderItemServiceList());
                Intent toShopPayType = new Intent(mRanYouActivity, ShopPayTypeActivity.class);
                toShopPayType.putExtra("AddPreOrderParamsBean", addPreOrderParamsBean);
                toShopPayType.putExtra("ShopPaySuccessBean", shopPaySuccessBean);
                startActivity(toShopPayType);
            } else {
                ToastUtils.showShort(R.string.ctShopInputBuyMoneyDetailText);
            }
        } else if (viewId == R.id.idRl_LHint) {
            // The type is set before the dialog is built, since the confirm callback reads it
            // later to choose the field.
            clickAlertViewType = 0;
            initView(getString(R.string.ctShopInputBuyCountsText));
            alertShowExt(idTvL.getText().toString().trim());
        } else if (viewId == R.id.idRl_moneyHint) {
            clickAlertViewType = 1;
            initView(getString(R.string.ctShopInputBuyMoneyText));
            alertShowExt(idTvMoney.getText().toString().trim());
        }
    }
}
