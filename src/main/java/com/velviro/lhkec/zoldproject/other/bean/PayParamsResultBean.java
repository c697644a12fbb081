package com.velviro.lhkec.zoldproject.other.bean;

/**
 * des:提交订单后返回的支付参数. out_trade_no and notifyUrl serve Alipay and WeChat pay; tn,
 * orderId and txnTime serve UnionPay.
 */
public class PayParamsResultBean {

    private String out_trade_no;
    private String notifyUrl;
    /**
     * 银联交易流水号
     */
    private String tn;
    private String orderId;
    /**
     * 银联交易时间 yyyyMMddHHmmss
     */
    private String txnTime;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getTn() {
        return tn;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTxnTime() {
        return txnTime;
    }
}
