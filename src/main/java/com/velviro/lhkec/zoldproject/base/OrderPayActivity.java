package com.velviro.lhkec.zoldproject.base;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.velviro.lhkec.common.util.EcUtil;
import com.velviro.lhkec.wxpay.Constants;
import com.velviro.lhkec.zoldproject.other.bean.PayParamsResultBean;
import com.velviro.lhkec.zoldproject.other.config.ShopConstant;

import java.util.Map;

/**
 * Base of the screens that pay an order. A completed Alipay payment posts EventBus
 * MSG_PAY_BY_ALIPAY_SUCCESS_MESSAGE (71), a WeChat one MSG_PAY_BY_WX_SUCCESS_MESSAGE (70). A
 * UnionPay success goes to the UnionPayListener, whose checks end in 72; without a listener 72 is
 * posted at once.
 */
public abstract class OrderPayActivity extends BaseActivity {

    /**
     * 银联支付环境 "00" 正式
     */
    private static final String UNION_PAY_MODE = "00";

    private UnionPayListener mUnionPayListener;
    /**
     * The order being paid with UnionPay, handed to the listener with the result.
     */
    private PayParamsResultBean mUnionPayOrderBean;

    /**
     * Checks a UnionPay result with the server.
     */
    public interface UnionPayListener {
        /**
         * The plug-in reported success with signed result data, to be verified.
         */
        void verifyUnionResultData(PayParamsResultBean unionPayOrderBean, String resultData);

        /**
         * The plug-in reported success without result data; the order status is to be queried.
         */
        void QueryUnionOrderStatus(PayParamsResultBean unionPayOrderBean);
    }

    protected void setUnionPayListener(UnionPayListener unionPayListener) {
        this.mUnionPayListener = unionPayListener;
    }

    /**
     * 支付宝支付
     *
     * @param totalPrice 金额(元)
     */
    protected void payByAlipay(String subject, String body, String totalPrice, String outTradeNo, String notifyUrl) {
        final String orderInfo = "subject=" + subject
                + "&body=" + body
                + "&total_amount=" + totalPrice
                + "&out_trade_no=" + outTradeNo
                + "&notify_url=" + notifyUrl;
        final Map<String, String> result = new PayTask(this).payV2(orderInfo, true);
        // resultStatus 9000: paid
        if ("9000".equals(result.get("resultStatus"))) {
            EcUtil.sendEventBusPost(ShopConstant.MSG_PAY_BY_ALIPAY_SUCCESS_MESSAGE);
        } else {
            ToastUtils.showShort("支付未完成");
        }
    }

    /**
     * 微信支付
     *
     * @param totalFee 金额(分)
     */
    protected void payByWX(String subject, String totalFee, String outTradeNo, String notifyUrl) {
        final IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        api.registerApp(Constants.APP_ID);
        final PayReq req = new PayReq();
        req.appId = Constants.APP_ID;
        req.body = subject;
        req.totalFee = totalFee;
        req.outTradeNo = outTradeNo;
        req.notifyUrl = notifyUrl;
        if (api.sendReq(req) == IWXAPI.ERR_OK) {
            EcUtil.sendEventBusPost(ShopConstant.MSG_PAY_BY_WX_SUCCESS_MESSAGE);
        } else {
            ToastUtils.showShort("支付未完成");
        }
    }

    /**
     * 银联支付: the plug-in answers in onActivityResult.
     */
    protected void payByUnion(PayParamsResultBean unionPayOrderBean) {
        mUnionPayOrderBean = unionPayOrderBean;
        UPPayAssistEx.startPay(this, null, null, unionPayOrderBean.getTn().trim(), UNION_PAY_MODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != UPPayAssistEx.REQUEST_CODE || data == null || data.getExtras() == null) {
            return;
        }
        final String payResult = data.getExtras().getString("pay_result");
        if ("success".equalsIgnoreCase(payResult)) {
            if (mUnionPayListener == null) {
                EcUtil.sendEventBusPost(ShopConstant.MSG_PAY_BY_UNIONPAY_SUCCESS_MESSAGE);
            } else if (data.hasExtra("result_data")) {
                mUnionPayListener.verifyUnionResultData(mUnionPayOrderBean, data.getExtras().getString("result_data"));
            } else {
                mUnionPayListener.QueryUnionOrderStatus(mUnionPayOrderBean);
            }
        } else if ("fail".equalsIgnoreCase(payResult)) {
            ToastUtils.showShort("支付失败");
        } else if ("cancel".equalsIgnoreCase(payResult)) {
            ToastUtils.showShort("支付未完成");
        }
    }
}
