/*
 * Implements choosing a payment method and dispatching the payment for order screens, on top of
 * OrderPayActivity. A subclass calls findViewById, setListener and initData, then
 * initRequestParamsService to build the subject and body. Tapping one of three rows records
 * currentPayWay and marks that row's check image. startToPayWayBy then checks the server's
 * PayParamsResultBean for the chosen method and either calls the inherited payByAlipay, payByWX or
 * payByUnion, or dismisses the progress dialog and shows a toast. The two success helpers show
 * alert views whose clicks go to mOnItemClickListener.
 */
package com.velviro.lhkec.zoldproject.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.alertview.OnItemClickListener;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velviro.lhkec.R;
import com.velviro.lhkec.common.util.EcUtil;
import com.velviro.lhkec.zoldproject.other.bean.PayParamsResultBean;
import com.velviro.lhkec.zoldproject.other.config.ShopTAGConstant;

public abstract class OrderPayTypeActivity extends OrderPayActivity implements View.OnClickListener {

    private static final String TAG = "OrderPayTypeActivity";
    /**
     * Equals this once onCreate has run; the dialog helpers use it as their context.
     */
    private OrderPayTypeActivity mOrderPayTypeActivity;
    public ImageView idImgSelectAlipay, idImgSelectWeiXin, idImgSelectUnion;
    public RelativeLayout alipayPaytypesClientRl, weixinPaytypesClientRl, unionpayPaytypesClientRl;

    public TextView idTvCommitOrder, idFinalMoney;
    /**
     * initData fills slots 0 to 2. updateSelectStatus loops over every slot, so initData must run
     * before the first row tap, or the loop dereferences null.
     */
    protected ImageView[] imgSelectArray = new ImageView[3];
    protected String subject, body, outTradeNo;
    /**
     * -1 means no method chosen yet. onClick sets this field from the ShopTAGConstant values.
     */
    protected int currentPayWay = -1; // 0-支付宝  1-微信  2-银联支付
    protected OnItemClickListener mOnItemClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrderPayTypeActivity = this;
    }

    @Override
    protected void findViewById() {
        idImgSelectAlipay = findViewById(R.id.id_imgSelectAlipay);
        alipayPaytypesClientRl = findViewById(R.id.alipay_paytypes_client_rl);
        idImgSelectWeiXin = findViewById(R.id.id_imgSelectWeiXin);
        weixinPaytypesClientRl = findViewById(R.id.weixin_paytypes_client_rl);
        idImgSelectUnion = findViewById(R.id.id_imgSelectUnion);
        unionpayPaytypesClientRl = findViewById(R.id.unionpay_paytypes_client_rl);
        idTvCommitOrder = findViewById(R.id.id_tv_commitOrder);
        idFinalMoney = findViewById(R.id.id_final_money);
    }

    @Override
    protected void setListener() {
        idTvCommitOrder.setOnClickListener(this);
        alipayPaytypesClientRl.setOnClickListener(this);
        weixinPaytypesClientRl.setOnClickListener(this);
        unionpayPaytypesClientRl.setOnClickListener(this);
    }

    protected void initData() {
        imgSelectArray[0] = idImgSelectAlipay;
        imgSelectArray[1] = idImgSelectWeiXin;
        imgSelectArray[2] = idImgSelectUnion;
    }

    protected void initRequestParamsService(String goodsName, int size) {
        // A 20-character name keeps its first 15 characters. With size 3 the subject becomes those
        // 15 characters plus "等"; with size 1 or less it is left as is. A null goodsName throws.
        subject = goodsName.length() > 15 ? goodsName.substring(0, 15) : goodsName;
        body = getResources().getString(R.string.ct_body_hint);
        if (size > 1) {
            subject += "等";
        }
    }

    /**
     * Passes one button built from the OK text, and routes its clicks to mOnItemClickListener,
     * which a subclass assigns beforehand.
     */
    protected void successShowDialog() {
        EcUtil.showAlertView(
                mOrderPayTypeActivity.getString(R.string.ct_paySuccessTitle),
                mOrderPayTypeActivity.getString(R.string.ct_successContent), null,
                new String[]{mOrderPayTypeActivity.getResources().getString(R.string.ct_ok)},
                null, mOrderPayTypeActivity, true, mOnItemClickListener, false, null, true);
    }

    /**
     * Uses the same call as successShowDialog, except the OK text moves to the third argument and
     * the button array holds the query-order text.
     */
    protected void successShowDialogTwo() {
        EcUtil.showAlertView(
                mOrderPayTypeActivity.getString(R.string.ct_paySuccessTitle),
                mOrderPayTypeActivity.getString(R.string.ct_successContent),
                    mOrderPayTypeActivity.getResources().getString(R.string.ct_ok),
                new String[]{mOrderPayTypeActivity.getResources().getString(R.string.ct_queryOrder_hint)},
                null, mOrderPayTypeActivity, true, mOnItemClickListener, false, null, true);
    }

    @Override
    public void onClick(View v) {
        // Taps that EcUtil.isFastDoubleClick reports as too quick are ignored. The commit button
        // also routes here but matches no branch, so any action for it has to come from an
        // override.
        if (!EcUtil.isFastDoubleClick()) {
            int id = v.getId();
            if (id == R.id.alipay_paytypes_client_rl) {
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
    }

    private void updateSelectStatus(ImageView selectedImg) {
        // Rows are compared by reference, so the selected image is marked and every other entry is
        // reset.
        selectedImg.setImageResource(R.drawable.img_mail_center_list_item_check_selected);
        for (ImageView anImgSelectArray : imgSelectArray) {
            if (anImgSelectArray != selectedImg)
                anImgSelectArray.setImageResource(R.drawable.img_mail_center_list_item_check_normal);
        }
    }

    /**
     * 发起支付请求
     *
     * @param payWay      支付方式
     * @param totalPrice  应付总金额
     */
    protected void startToPayWayBy(String payWay, String totalPrice, PayParamsResultBean paramsResultBean) {
        // A payWay that is not numeric throws NumberFormatException. A number that matches no case
        // does nothing and leaves any progress dialog showing.
        switch (Integer.parseInt(payWay)) {
            case ShopTAGConstant.TAG_PAY_TYPE_ALIPAY: // 支付宝
                // outTradeNo is stored before the checks run, so the field keeps the new value
                // even when the checks fail.
                outTradeNo = paramsResultBean.getOut_trade_no();
                String notifyUrl = paramsResultBean.getNotifyUrl();
                // isTrimEmpty treats null and whitespace-only strings as empty. Both the trade
                // number and the notify URL must be present, or the dialog is dismissed and a
                // toast is shown.
                if (!StringUtils.isTrimEmpty(outTradeNo) && !StringUtils.isTrimEmpty(notifyUrl)) {
                    payByAlipay(subject, body, totalPrice, outTradeNo, notifyUrl);
                } else {
                    dismissProgressDialog();
                    ToastUtils.showShort(R.string.ct_pay_params_empty);
                }
                break;
            case ShopTAGConstant.TAG_PAY_TYPE_WEIXIN: // 微信
                outTradeNo = paramsResultBean.getOut_trade_no();
                String notifyUrl2 = paramsResultBean.getNotifyUrl();
                if (!StringUtils.isTrimEmpty(outTradeNo) && !StringUtils.isTrimEmpty(notifyUrl2)) {
                    // This branch passes the amount through EcUtil.yuanToFen and sends no body.
                    // The Alipay branch passes the totalPrice string unchanged.
                    payByWX(subject, EcUtil.yuanToFen(totalPrice), outTradeNo, notifyUrl2);
                } else {
                    dismissProgressDialog();
                    ToastUtils.showShort(R.string.ct_pay_params_empty);
                }
                break;
            case ShopTAGConstant.TAG_PAY_TYPE_UNION: // 银联
                // This is the only branch that accepts a null bean. It also needs tn, orderId and
                // txnTime to be non-blank, and it returns early the same way the other branches
                // break.
                if (paramsResultBean == null
                        || StringUtils.isTrimEmpty(paramsResultBean.getTn())
                        || StringUtils.isTrimEmpty(paramsResultBean.getOrderId())
                        || StringUtils.isTrimEmpty(paramsResultBean.getTxnTime())) {
                    dismissProgressDialog();
                    ToastUtils.showShort(R.string.ct_pay_params_empty);
                    return;
                }
                payByUnion(paramsResultBean);
                break;
        }
    }
}
