package com.velviro.lhkec.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.blankj.utilcode.util.SPUtils;
import com.velviro.lhk.util.BaseUtil;
import com.velviro.lhkec.R;
import com.velviro.lhkec.abc.base.bean.user.CompoundsBean;
import com.velviro.lhkec.abc.base.bean.user.UserBean;
import com.velviro.lhkec.common.config.SpKey;
import com.velviro.lhkec.zoldproject.base.ScanCodeActivity;
import com.velviro.lhkec.zoldproject.other.config.ShopConstant;
import com.velviro.lhkec.zoldproject.other.config.ShopTAGConstant;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Locale;

import de.greenrobot.event.EventBus;

/**
 * Helpers of the shop app (isFastDoubleClick, getEmptyStrIsNull and goToNet come from BaseUtil).
 */
public class EcUtil extends BaseUtil {

    /**
     * 服务器分页的每页条数. A page size of 0 given to getTotalpages means this one, so the server
     * must page its lists with it.
     */
    public static final int DEFAULT_PAGE_SIZE = 15;

    // ////////////////////////////////////////////////////////////////////
    //                   当前绑定的用户、小区
    // ////////////////////////////////////////////////////////////////////

    /**
     * 当前绑定的用户: the user at the stored index of the logged-in user list, or null when
     * there is none.
     */
    public static UserBean getBindUserBean(Context context) {
        final List<UserBean> userList = GlobalVariables.global_userlist;
        if (userList == null) {
            return null;
        }
        final int index = SPUtils.getInstance().getInt(SpKey.JKEY_CURRENT_BINDUSERS.name(), -1);
        if (index < 0 || index >= userList.size()) {
            return null;
        }
        return userList.get(index);
    }

    /**
     * 当前绑定的小区: the user's compound at the stored index, or null when there is none.
     */
    public static CompoundsBean getBindCompoundsBean(Context context, UserBean userBean) {
        if (userBean == null || userBean.getCompoundsList() == null) {
            return null;
        }
        final List<CompoundsBean> compoundsList = userBean.getCompoundsList();
        final int index = SPUtils.getInstance().getInt(SpKey.JKEY_CURRENT_BINDCOMPOUNDS.name(), -1);
        if (index < 0 || index >= compoundsList.size()) {
            return null;
        }
        return compoundsList.get(index);
    }

    // ////////////////////////////////////////////////////////////////////
    //                   格式、文字
    // ////////////////////////////////////////////////////////////////////

    /**
     * 检查手机号码: an 11-digit mainland mobile number (1, then 3 to 9, then nine digits).
     */
    public static boolean checkPhone(String strPhone) {
        return strPhone != null && strPhone.matches("1[3-9]\\d{9}");
    }

    /**
     * 价格格式: two decimals with a dot and no grouping, e.g. 1234.5 gives "1234.50".
     */
    public static String getPriceFormat(double price) {
        return String.format(Locale.US, "%.2f", price);
    }

    /**
     * 元转分, e.g. "12.5" gives "1250".
     */
    public static String yuanToFen(String yuan) {
        return new BigDecimal(yuan.trim()).movePointRight(2)
                .setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 支付方式: "0" Alipay, "1" WeChat, "2" UnionPay, "3" pay in the shop.
     */
    public static String getPayWayText(Context context, String payWay) {
        if (String.valueOf(ShopTAGConstant.TAG_PAY_TYPE_ALIPAY).equals(payWay)) {
            return "支付宝";
        } else if (String.valueOf(ShopTAGConstant.TAG_PAY_TYPE_WEIXIN).equals(payWay)) {
            return "微信支付";
        } else if (String.valueOf(ShopTAGConstant.TAG_PAY_TYPE_UNION).equals(payWay)) {
            return "银联支付";
        } else if (String.valueOf(ShopTAGConstant.TAG_PAY_TYPE_APPIONTMENT).equals(payWay)) {
            return "到店支付";
        }
        return "未知";
    }

    /**
     * 订单状态: 0 to 5, as listed after "全部" in R.array.ct_shop_logisticsStatusAll.
     */
    public static String getOrderStatusText(Context context, int orderStatus) {
        final String[] statusTexts = context.getResources().getStringArray(R.array.ct_shop_logisticsStatusAll);
        if (orderStatus < 0 || orderStatus + 1 >= statusTexts.length) {
            return "";
        }
        return statusTexts[orderStatus + 1];
    }

    /**
     * 订单类型: 0 appointment, 1 ordinary (paid online).
     */
    public static String getOrderCategoryText(Context context, int orderCategory) {
        switch (orderCategory) {
            case ShopTAGConstant.TAG_ORDER_CATEGORY_ZERO:
                return "预约订单";
            case ShopTAGConstant.TAG_ORDER_CATEGORY_ONE:
                return "普通订单";
            default:
                return "";
        }
    }

    /**
     * 总页数 of totalCount items, at least 1. A pageSize of 0 means DEFAULT_PAGE_SIZE.
     */
    public static int getTotalpages(int totalCount, int pageSize) {
        final int size = pageSize > 0 ? pageSize : DEFAULT_PAGE_SIZE;
        final int pages = (totalCount + size - 1) / size;
        return Math.max(pages, 1);
    }

    // ////////////////////////////////////////////////////////////////////
    //                   列表分割线
    // ////////////////////////////////////////////////////////////////////

    /**
     * A light grey line, 1dp high, under every row.
     */
    public static RecyclerView.ItemDecoration getDefaultItemDecoration(Context context) {
        final int height = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        return new DividerDecoration(height, 0xFFE5E5E5);
    }

    /**
     * A gap of the given height in pixels under every row, drawn in the given color (0 leaves
     * it transparent).
     */
    public static RecyclerView.ItemDecoration getDefaultItemDecoration(Context context, int height, int color) {
        return new DividerDecoration(height, color);
    }

    private static class DividerDecoration extends RecyclerView.ItemDecoration {

        private final int mHeight;
        private final Paint mPaint = new Paint();

        DividerDecoration(int height, int color) {
            this.mHeight = height;
            mPaint.setColor(color);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, mHeight);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            if (Color.alpha(mPaint.getColor()) == 0) {
                return;
            }
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();
            final int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int top = child.getBottom() + params.bottomMargin;
                c.drawRect(left, top, right, top + mHeight, mPaint);
            }
        }
    }

    // ////////////////////////////////////////////////////////////////////
    //                   弹出框
    // ////////////////////////////////////////////////////////////////////

    /**
     * 弹出提示框
     *
     * @param cancel           取消按钮文字, null for none (its position is AlertView.CANCELPOSITION)
     * @param destructive      buttons at positions 0.., then the others
     * @param isAlert          true a centred alert, false an action sheet
     * @param cancelable       whether a touch outside closes it
     * @param isShow           true shows it at once, false leaves show() to the caller
     */
    public static AlertView showAlertView(String title, String msg, String cancel, String[] destructive,
                                          String[] others, Context context, boolean isAlert,
                                          OnItemClickListener onItemClickListener, boolean cancelable,
                                          OnDismissListener onDismissListener, boolean isShow) {
        return showAlertView(title, msg, cancel, destructive, others, context, isAlert,
                onItemClickListener, cancelable, onDismissListener, isShow, null);
    }

    /**
     * 弹出提示框 with an extra view (e.g. an input field) under the message.
     */
    public static AlertView showAlertView(String title, String msg, String cancel, String[] destructive,
                                          String[] others, Context context, boolean isAlert,
                                          OnItemClickListener onItemClickListener, boolean cancelable,
                                          OnDismissListener onDismissListener, boolean isShow, View extView) {
        final AlertView alertView = new AlertView(title, msg, cancel, destructive, others, context,
                isAlert ? AlertView.Style.Alert : AlertView.Style.ActionSheet, onItemClickListener);
        alertView.setCancelable(cancelable);
        if (onDismissListener != null) {
            alertView.setOnDismissListener(onDismissListener);
        }
        if (extView != null) {
            alertView.addExtView(extView);
        }
        if (isShow) {
            alertView.show();
        }
        return alertView;
    }

    // ////////////////////////////////////////////////////////////////////
    //                   扫码
    // ////////////////////////////////////////////////////////////////////

    /**
     * 打开扫码页面; the scanned text comes back to the activity's onActivityResult (request 23)
     * under "result".
     */
    public static void openNewQRCodeActivity(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ScanCodeActivity.class),
                ShopConstant.OPEN_QRCODE_REQUESTCODE);
    }

    // ////////////////////////////////////////////////////////////////////
    //                   EventBus
    // ////////////////////////////////////////////////////////////////////

    /**
     * The subscriber receives posted codes in its onEventMainThread(Integer).
     */
    public static void registerEventBus(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregisterEventBus(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /**
     * Posts the code as an Integer to every registered subscriber.
     */
    public static void sendEventBusPost(int code) {
        EventBus.getDefault().post(code);
    }
}
