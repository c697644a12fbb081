/*
 * Edits the ShopCart passed in directly and keeps no counts of its own. onCreate binds the views,
 * wires the clear button and calls showCart. showCart rebuilds every row and the total from the
 * cart after each change, so the rows always match the cart. Every way of closing, whether by
 * clear, by the last remove or by the user, ends in onDismiss.
 */
package com.velviro.lhkec.zoldproject.other.wiget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velviro.lhkec.R;
import com.velviro.lhkec.common.util.EcUtil;
import com.velviro.lhkec.zoldproject.other.bean.GoodsBean;
import com.velviro.lhkec.zoldproject.other.bean.ShopBean;
import com.velviro.lhkec.zoldproject.other.bean.ShopCart;

import java.util.ArrayList;

/**
 * 购物车弹窗: lists the lines of the shared cart, each with -/+ (within the goods' stock), and
 * empties it with "清空". It closes by itself when the cart is empty, and tells its
 * ShopCartDialogImp when it has closed so the goods list can show the new counts.
 */
public class ShopCartDialog extends Dialog implements DialogInterface.OnDismissListener {

    /**
     * Must not be null: onCreate and every button use it without a check.
     */
    private final ShopCart mShopCart;
    /**
     * Used only for the title and may be null.
     */
    private final ShopBean mShopBean;
    /**
     * Optional; if it is never set, closing the dialog informs nobody.
     */
    private ShopCartDialogImp mShopCartDialogImp;

    private TextView mTotalTv;
    private LinearLayout mListLayout;

    public ShopCartDialog(@NonNull Context context, ShopCart shopCart, ShopBean shopBean, int themeResId) {
        super(context, themeResId);
        this.mShopCart = shopCart;
        this.mShopBean = shopBean;
        // Because the dialog registers itself in the constructor, onDismiss also runs for back
        // presses and outside taps, not only for the dismiss calls in this class.
        setOnDismissListener(this);
    }

    public void setShopCartDialogImp(ShopCartDialogImp shopCartDialogImp) {
        this.mShopCartDialogImp = shopCartDialogImp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_dialog_shopcart);
        final TextView titleTv = findViewById(R.id.app_shopcart_title);
        mTotalTv = findViewById(R.id.app_shopcart_total);
        mListLayout = findViewById(R.id.app_shopcart_list);
        // A blank or whitespace-only shop name keeps the layout's own title text.
        if (mShopBean != null && !StringUtils.isTrimEmpty(mShopBean.getShopName())) {
            titleTv.setText(mShopBean.getShopName());
        }
        findViewById(R.id.app_shopcart_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing comes before dismiss, so the listener, which runs on dismiss, already
                // sees an empty cart.
                mShopCart.clear();
                dismiss();
            }
        });
        showCart();
    }

    /**
     * Rebuilds the rows and the total from the cart.
     */
    private void showCart() {
        final String unit = getContext().getResources().getString(R.string.ct_unitPriceSymbol_hint);
        mTotalTv.setText(unit + EcUtil.getPriceFormat(mShopCart.getShoppingTotalPrice()));
        // Without removing the old rows, each rebuild after a - or + would append a second copy of
        // every line.
        mListLayout.removeAllViews();
        final ArrayMap<GoodsBean, Integer> lines = mShopCart.getShoppingSingle();
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final GoodsBean goodsBean : new ArrayList<>(lines.keySet())) {
            // Each row captures its own count. That count stays right because every change calls
            // showCart again, which builds new handlers with the new count.
            final int count = lines.get(goodsBean);
            final View row = inflater.inflate(R.layout.app_item_shopcart, mListLayout, false);
            ((TextView) row.findViewById(R.id.app_shopcart_item_name)).setText(goodsBean.getItemName());
            ((TextView) row.findViewById(R.id.app_shopcart_item_price)).setText(unit + goodsBean.getNewItemPrice());
            ((TextView) row.findViewById(R.id.app_shopcart_item_count)).setText(String.valueOf(count));
            row.findViewById(R.id.app_shopcart_item_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check compares the shown count with the stock. With stock 3 and count 3,
                    // + only toasts and leaves the cart unchanged; with count 2 it adds one and
                    // the rebuild shows 3.
                    if (count >= goodsBean.getItemStocks()) {
                        ToastUtils.showShort(R.string.ct_stocksNotMatch_hint);//库存不足
                        return;
                    }
                    mShopCart.addShoppingSingle(goodsBean);
                    showCart();
                }
            });
            row.findViewById(R.id.app_shopcart_item_sub).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mShopCart.subShoppingSingle(goodsBean);
                    // The cart-wide total decides whether to close, not this line's count.
                    // Removing from one line while other lines still hold units just rebuilds the
                    // list.
                    if (mShopCart.getShoppingAccount() <= 0) {
                        dismiss();
                    } else {
                        showCart();
                    }
                }
            });
            mListLayout.addView(row);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mShopCartDialogImp != null) {
            mShopCartDialogImp.dialogDismiss();
        }
    }

    /**
     * Told when the dialog has closed.
     */
    public interface ShopCartDialogImp {
        void dialogDismiss();
    }
}
