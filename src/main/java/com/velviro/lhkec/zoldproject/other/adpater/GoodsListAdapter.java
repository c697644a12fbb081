/*
 * Binds product rows on the home list and keeps each row's quantity button in step with a shared
 * ShopCart. A row shows the image, stock, sales value, name, current price and a struck-through
 * earlier price. Rows from the shop whose id equals TAG_SHOP_JIAYOU_SHOPID show a buy text; all
 * other rows show an add and remove button. The button's count comes from the cart's
 * shoppingSingle map. Add and remove taps change the cart first and then notify a ShopCartImp,
 * which must be set through setmShopCartImp before any tap can change the cart.
 */
package com.velviro.lhkec.zoldproject.other.adpater;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velviro.lhk_imageloader.CjyImageLoaderStrategyManager;
import com.velviro.lhkec.R;
import com.velviro.lhkec.zoldproject.other.bean.GoodsBean;
import com.velviro.lhkec.zoldproject.other.bean.ShopCart;
import com.velviro.lhkec.zoldproject.other.imp.ShopCartImp;
import com.velviro.lhkec.zoldproject.other.wiget.CjyAnimaShopButton;
import com.velviro.lhkec.zoldproject.other.config.ShopTAGConstant;
import com.mcxtzhang.lib.IOnAddDelListener;

import java.util.List;

/**
 * 首页商品列表
 */

public class GoodsListAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    /**
     * Shared cart whose shoppingSingle map holds a quantity for each GoodsBean; it is read on
     * every bind and changed by the add and remove taps.
     */
    private ShopCart mShopCart;
    /**
     * Null until setmShopCartImp is called; while it is null, add and remove taps return false and
     * leave the cart unchanged.
     */
    private ShopCartImp mShopCartImp;

    //得到购物车接口
    public ShopCartImp getmShopCartImp() {
        return mShopCartImp;
    }

    //填充购物车接口
    public void setmShopCartImp(ShopCartImp mShopCartImp) {
        this.mShopCartImp = mShopCartImp;
    }

    public GoodsListAdapter(@Nullable List<GoodsBean> data, ShopCart shopCart) {
        super(R.layout.shop_item_goodslist, data);
        mShopCart = shopCart;
    }

    /**
     * @param helper view -->viewHolder 帮助类 里面有convertView
     * @param item   Goodsbean 数据
     */

    @Override
    protected void convert(final BaseViewHolder helper, final GoodsBean item) {
        // The layout position is captured once here, so the cart callbacks report the position
        // this row had when it was bound.
        final int finalPosition = helper.getLayoutPosition();//item 从0开始 比如是刷新列表，第一个就是0

        //加载图片
        CjyImageLoaderStrategyManager.newInstance().
                showImage(helper.getView(R.id.id_item_img), item.getImgUrl(),
                        CjyImageLoaderStrategyManager.getDefaultOptionsTwo(true));

        helper.setText(R.id.id_tv_stocks, "" + item.getItemStocks())
                .setText(R.id.id_tv_salesVolume, "" + item.getItemSeq())
                .setText(R.id.id_tv_name, item.getItemName())
                .setText(R.id.id_tv_price, mContext.getResources().getString(R.string.ct_unitPriceSymbol_hint) + item.getNewItemPrice());

        // When the item price's text form is blank, the current price is shown in the
        // earlier-price field as well.
        if (StringUtils.isTrimEmpty("" + item.getItemPrice())) {
            helper.setText(R.id.id_tv_priceBefore, mContext.getResources().getString(R.string.ct_unitPriceSymbol_hint) + item.getNewItemPrice());
        } else {
            helper.setText(R.id.id_tv_priceBefore, mContext.getResources().getString(R.string.ct_unitPriceSymbol_hint) + item.getItemPrice());
        }

        //删除线
        TextView idTvPriceBefore = helper.getView(R.id.id_tv_priceBefore);
        idTvPriceBefore.getPaint().setStrikeThruText(true);

        //指定店铺显示购买按钮,其余显示加减按钮
        boolean isJiaYouShop = (ShopTAGConstant.TAG_SHOP_JIAYOU_SHOPID == item.getShopId());
        // The buy text's clicks go to the adapter's item-child click listener, which the screen
        // using this adapter sets.
        helper.addOnClickListener(R.id.idTvBuy);
        helper.setVisible(R.id.idTvBuy, isJiaYouShop);
        helper.setVisible(R.id.btnEle, !isJiaYouShop);
        final CjyAnimaShopButton btnEle = helper.getView(R.id.btnEle);
        // A stock of 0 puts the button into its replenish state.
        btnEle.setReplenish(item.getItemStocks() == 0); //库存是0就补货

        int count = 0;
        LogUtils.d(TAG, "mShopCart.getShoppingSingle()" + mShopCart.getShoppingSingle().containsKey(item));
        LogUtils.d(TAG, "mShopCart.getShoppingSingle()" + mShopCart.getShoppingSingle().size());
        // Items missing from the cart map show a count of 0; with an entry of 3, the button shows
        // 3.
        if (mShopCart.getShoppingSingle().containsKey(item)) {
            count = mShopCart.getShoppingSingle().get(item);
        }
        LogUtils.d(TAG, "count" + count);

        btnEle.invalidate();
        btnEle.setCount(count);
        // The maximum is the stock, so the button cannot count past what is available.
        btnEle.setMaxCount(item.getItemStocks());

        btnEle.setmOnClickImpl(new CjyAnimaShopButton.OnClickImpl() {
            @Override
            public boolean onAddBtnClick() {
                // Stock is checked before the cart changes. With 5 in stock and a count of 5, a
                // toast is shown, false is returned, and the cart is left as it was.
                if (btnEle.getCount() >= item.getItemStocks()) {//判断库存
                    ToastUtils.showShort(R.string.ct_stocksNotMatch_hint);//库存不足
                    return false;
                }
                // The cart only changes when a ShopCartImp is set; mShopCartImp.add is then told
                // only if addShoppingSingle returned true.
                if (mShopCartImp != null && mShopCart.addShoppingSingle(item)) {
                    LogUtils.d(TAG, "onAddBtnClick= true");
                    mShopCartImp.add(btnEle, finalPosition);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDelBtnClick() {
                // Removal follows the same rule: subShoppingSingle must succeed before
                // mShopCartImp.remove is called with this row's button and position.
                if (mShopCartImp != null && mShopCart.subShoppingSingle(item)) {
                    mShopCartImp.remove(btnEle, finalPosition);
                    return true;
                }
                return false;
            }
        });

        // Successful add and delete results write the new count back onto the button; failures
        // change nothing.
        btnEle.setOnAddDelListener(new IOnAddDelListener() {
            @Override
            public void onAddSuccess(int i) {

                LogUtils.d(TAG, finalPosition + "=onAddSuccess: " + i);
                btnEle.setCount(i);

            }

            @Override
            public void onAddFailed(int errNum, FailType failType) {

            }

            @Override
            public void onDelSuccess(int i) {
                LogUtils.d(TAG, finalPosition + "= onDelSuccess: " + i);
                btnEle.setCount(i);
            }

            @Override
            public void onDelFaild(int errNum, FailType failType) {

            }
        });


    }

}
