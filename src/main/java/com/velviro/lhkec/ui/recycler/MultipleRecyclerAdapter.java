/*
 * Binds a list of MultipleItemEntity rows to several layouts in a RecyclerView. init maps each
 * numeric item type to a layout and registers the adapter as its own span lookup, convert fills
 * each row from the entity's fields by that type, and getSpanSize reads each entity's SPAN_SIZE
 * for grid layouts. Data comes in at construction, either as a list or from a DataConverter, and
 * is later replaced through refresh or emptied with clearData. Banner clicks use the LhkDelegate
 * to start activities, and a shop click first fetches the shop over the network through
 * requestShopById.
 */
package com.velviro.lhkec.ui.recycler;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velviro.lhk.delegates.LhkDelegate;
import com.velviro.lhk_imageloader.CjyImageLoaderStrategyManager;
import com.velviro.lhkec.R;
import com.velviro.lhkec.common.http.RetrofitTools;
import com.velviro.lhkec.common.util.EcUtil;
import com.velviro.lhkec.main.index.bean.MainBannerBean;
import com.velviro.lhkec.ui.banner.BannerCreator;
import com.velviro.lhkec.zoldproject.other.activity.GoodsListActivity;
import com.velviro.lhkec.zoldproject.other.bean.GoodsBean;
import com.velviro.lhkec.zoldproject.other.bean.ShopBean;
import com.velviro.lhkec.zoldproject.other.config.ShopTAGConstant;
import com.velviro.retrofitrxjavalibrary.http.base.BaseObserver;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/************************************************
 * 类的功能描述: 普通适配器
 ************************************************/
public class MultipleRecyclerAdapter extends BaseMultiItemQuickAdapter<MultipleItemEntity, MultipleViewHolder>
        implements BaseQuickAdapter.SpanSizeLookup {

    //item响应
    private LhkDelegate mLhkDelegate = null;

    /**
     * Builds the adapter without a delegate, so mLhkDelegate stays null; the layout map is still
     * set up through init.
     */
    protected MultipleRecyclerAdapter(List<MultipleItemEntity> data) {
        super(data);
        init();
    }

    /**
     * Keeps the delegate that the banner click handlers use to get the activity and start screens,
     * then registers the layouts.
     */
    protected MultipleRecyclerAdapter(List<MultipleItemEntity> data, LhkDelegate lhkDelegate) {
        super(data);
        mLhkDelegate = lhkDelegate;
        init();
    }

    public static MultipleRecyclerAdapter create(List<MultipleItemEntity> data, LhkDelegate lhkDelegate) {
        return new MultipleRecyclerAdapter(data, lhkDelegate);
    }

    /**
     * Runs the converter's convert once, here, and uses its result as the adapter data, so setData
     * must already have been called on the converter or getData throws.
     */
    public static MultipleRecyclerAdapter create(DataConverter converter, LhkDelegate lhkDelegate) {
        return new MultipleRecyclerAdapter(converter.convert(), lhkDelegate);
    }

    /**
     * 供给外界刷新数据
     *
     * @param data
     */
    public void refresh(List<MultipleItemEntity> data) {
        // Empties the list the adapter holds now, then setNewData swaps in the new list and
        // notifyDataSetChanged redraws every row.
        getData().clear();
        setNewData(data);
        notifyDataSetChanged();
    }

    /**
     * Maps each item type number to its layout; an entity's type must be one of these numbers, and
     * convert below branches on the same numbers.
     */
    private void init() {
        //文本item
        addItemType(1, R.layout.item_multiple_text);
        //图片
        addItemType(2, R.layout.item_multiple_image);
        //图文
        addItemType(3, R.layout.item_multiple_image_text);
        //轮播
        addItemType(4, R.layout.item_multiple_banner);

        //在按钮上显示的数量
        addItemType(7, R.layout.item_multiple_tabbtn);

        //拼团的头
        addItemType(8, R.layout.item_multiple_pintuan_header);
        //拼团的列表
        addItemType(9, R.layout.item_multiple_pintuan);

        //拼团的条幅
        addItemType(10, R.layout.item_multiple_banner_shop_header);
        //拼团的店铺
        addItemType(11, R.layout.item_multiple_banner_shop);

        //拼团的商品
        addItemType(12, R.layout.item_multiple_goods);
        // Once this is registered, a GridLayoutManager asks getSpanSize for each position.
        setSpanSizeLookup(this);
    }

    @Override
    protected MultipleViewHolder createBaseViewHolder(View view) {
        // Makes the base adapter build MultipleViewHolder instances, the type convert expects.
        return MultipleViewHolder.create(view);
    }

    @Override
    protected void convert(final MultipleViewHolder holder, MultipleItemEntity entity) {
        // The holder's view type is the item type registered in init, so each case reads only the
        // fields that type's entities carry.
        switch (holder.getItemViewType()) {
            case 1:
                final String text = entity.getField(MultipleFields.TEXT);
                holder.setText(R.id.text_single, text);
                break;
            case 2:
                final String imageUrl2 = entity.getField(MultipleFields.IMAGE_URL);
                CjyImageLoaderStrategyManager
                        .newInstance()
                        .showImage(holder.getView(R.id.img_single), imageUrl2, CjyImageLoaderStrategyManager.getDefaultOptionsTwo(false));

                break;
            case 3:
                final String text3 = entity.getField(MultipleFields.TEXT);
                final String imageUrl3 = entity.getField(MultipleFields.IMAGE_URL);
                CjyImageLoaderStrategyManager
                        .newInstance()
                        .showImage(holder.getView(R.id.img_multiple), imageUrl3,
                                CjyImageLoaderStrategyManager.getDefaultOptionsTwo(true));
                holder.setText(R.id.tv_multiple, text3);

                break;
            case 4:
                //防止轮播图重复加载: the banner view keeps the images it was set up with, so a
                // rebind with the same images leaves it running, and a new or recycled view, or
                // new banner data, sets it up again.
                final ArrayList images = entity.getField(MultipleFields.BANNERS);
                final Banner banner = holder.getView(R.id.banner_recycler_item);
                // The check compares object identity, not contents: an equal but new image list
                // still sets the banner up again, while the same list object skips it.
                if (banner.getTag() != images) {
                    // The bean list is read only when the banner is set up, and the click handler
                    // keeps it; click position i maps to bean i.
                    final List<MainBannerBean> mainBannerBeans = entity.getField(MultipleFields.BANNERBEAN_LIST);
                    BannerCreator.setDefault(banner, images, new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // Clicks past the end of the bean list do nothing; for example, with
                            // five images and three beans, a click at position 4 is ignored.
                            if (mainBannerBeans.size() > position) {

                                MainBannerBean mainBannerBean = mainBannerBeans.get(position);
                                // The bean's bid, parsed as an integer, picks the matching
                                // ShopTAGConstant case, with getGTo carrying the target URL or id;
                                // values 4 to 9, and any value not listed, do nothing.
                                switch (Integer.parseInt(mainBannerBean.getBid())) {

                                /**
                                 * 区域 1表示跳转网页,2表示店铺,3表示商品
                                 */
                                    case ShopTAGConstant.TAG_IS_GTO_URL:
                                        //通过webview跳转到网页
                                        EcUtil.goToNet(mLhkDelegate.getLhkActivity(), null, mainBannerBean.getGTo());
                                        break;
                                    case ShopTAGConstant.TAG_IS_GTO_SHOP:
                                        //跳转到店铺
                                        requestShopById(mainBannerBean.getGTo());
                                        break;
                                    case ShopTAGConstant.TAG_IS_GTO_GOODS:
                                        //通过商品Id跳转到详情界面
                                        Intent toGoods = new Intent(mLhkDelegate.getLhkActivity(), GoodsListActivity.class);
                                        toGoods.putExtra("GoodsId", mainBannerBean.getGTo());
                                        mLhkDelegate.startActivity(toGoods);
                                        break;
                                    case 4:
                                        break;
                                    case 5:
                                        break;
                                    case 6:
                                        break;
                                    case 7:
                                        break;
                                    case 8:
                                        break;
                                    case 9:
                                        break;
                                }
                            }
                        }
                    });
                    // Tagging the view with this exact list object after setup is what lets the
                    // identity check above skip later binds.
                    banner.setTag(images);
                }
                break;
            case 7:
                // Type 7 shows an image with text; the image loader gets null options here, unlike
                // the other image cases.
                final String text7 = entity.getField(MultipleFields.TEXT);
                final String imageUrl7 = entity.getField(MultipleFields.IMAGE_URL);
                CjyImageLoaderStrategyManager
                        .newInstance()
                        .showImage(holder.getView(R.id.idTabImg), imageUrl7, null);
                holder.setText(R.id.idTabText, text7);
                break;
            case 9:
                //拼团一个商品
                GoodsBean bean = entity.getField(MultipleFields.GOODS_BEAN);
                holder.setText(R.id.pdName, bean.getItemName());
                String price = mContext.getResources().getString(R.string.ct_unitPriceSymbol_hint) + bean.getNewItemPrice();
                holder.setText(R.id.id_tv_price, price);
                //已拼单数
                holder.setText(R.id.pdNum, "已拼" + (99 - holder.getAdapterPosition()) + "单");
                //加载图片
                CjyImageLoaderStrategyManager
                        .newInstance()
                        .showImage(holder.getView(R.id.iv_imgaePin), bean.getImgUrl(),
                                CjyImageLoaderStrategyManager.getDefaultOptionsTwo(true));
                //划线价
                TextView textView = holder.getView(R.id.id_tv_priceBefore);
                // Strike-through is set on the paint at each bind, so a recycled view of this type
                // keeps it.
                textView.getPaint().setStrikeThruText(true);
                String priceBefore = mContext.getResources().getString(R.string.ct_unitPriceSymbol_hint) + bean.getItemPrice();
                holder.setText(R.id.id_tv_priceBefore, priceBefore);
                break;
            case 11:
                // Type 11 sets the shop banner up on every bind, with no tag check as in type 4,
                // and passes titles for the captions.
                final ArrayList banners = entity.getField(MultipleFields.BANNERS_SHOP);
                final List<String> titles = entity.getField(MultipleFields.TITLES);
                final ArrayList<ShopBean> shopBeans = entity.getField(MultipleFields.SHOPBEAN_LIST);
                final Banner bannerShop = holder.getView(R.id.banner_recycler_itemShop);
                BannerCreator.setDefaultByTitles(bannerShop, banners, new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int i) {//点击店铺条幅进入该店铺
                        // Click position i indexes shopBeans directly, so the shop list must line
                        // up with the banner images and hold at least as many entries.
                        ShopBean shopBean = shopBeans.get(i);
                        //进入店铺列表页
                        Intent toIntent = new Intent(mLhkDelegate.getLhkActivity(), GoodsListActivity.class);
                        toIntent.putExtra("ShopBean", shopBean);
                        mLhkDelegate.startActivity(toIntent);
                    }
                }, titles);
                break;
            case 12:
                // Type 12 binds one goods bean as its name, its current price with the currency
                // symbol, and its image.
                GoodsBean bean12 = entity.getField(MultipleFields.GOODS_BEAN);
                    holder.setText(R.id.tv_multiple, bean12.getItemName());
                    String price12 = mContext.getResources().getString(R.string.ct_unitPriceSymbol_hint) + bean12.getNewItemPrice();
                    holder.setText(R.id.tv_multiplePrice, price12);
                    //加载图片
                    CjyImageLoaderStrategyManager
                            .newInstance()
                            .showImage(holder.getView(R.id.img_multiple), bean12.getImgUrl(),
                                    CjyImageLoaderStrategyManager.getDefaultOptionsTwo(true));
                break;
        }
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        // The SPAN_SIZE value stored on each entity is unboxed to an int giving the number of grid
        // columns its row takes, so every entity needs it set.
        return getData().get(position).getField(MultipleFields.SPAN_SIZE);
    }

    /**
     * 清空数据
     */
    public void clearData() {
        // Only empties the list; no notify call is made, so the caller must refresh the view
        // itself.
        getData().clear();
    }

    // 根据店铺id跳转到店铺
    private void requestShopById(String id) {
        // The request runs on an IO thread and its result is delivered on the main thread, so the
        // toasts and startActivity below run on the UI thread.
        RetrofitTools.getApiService().queryShopById("5", id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ShopBean>() {
                    // A shop found opens the goods list screen with the ShopBean as an extra; a
                    // null body shows an empty-shop toast instead.
                    @Override
                    public void onSuccess(ShopBean shopBean) {
                        //获取该店铺成功
                        if (shopBean != null) {
                            //跳转店铺列表页
                            Intent toShop = new Intent(mLhkDelegate.getLhkActivity(), GoodsListActivity.class);
                            toShop.putExtra("ShopBean", shopBean);
                            mLhkDelegate.startActivity(toShop);
                        } else {
                            ToastUtils.showShort(R.string.ct_shopInfoIsEmpty);
                        }

                    }

                    // A response with an error code only shows a toast.
                    @Override
                    public void onCodeError() {
                        //返回报错
                        ToastUtils.showShort(R.string.code_error);
                    }

                    // A failed request logs the throwable's message and shows a service-busy
                    // toast.
                    @Override
                    public void onFailure(Throwable e) {
                        //返回失败
                        LogUtils.d(TAG, "获取商品信息byIDThrowable------" + e.getMessage());
                        ToastUtils.showShort(R.string.service_is_busy);

                    }

                });
    }
}
