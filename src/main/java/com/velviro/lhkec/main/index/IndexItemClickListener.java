/*
 * Handles taps on the home recycler by reading the clicked MultipleItemEntity's item type. Type 7
 * opens SortTypeDelegate with the entity's sort list when TAG is true, and the general shop list
 * otherwise. Types 8 and 9 only show a short "not yet open" toast. Type 10 opens the general shop
 * list. Type 12 opens GoodsListActivity for the entity's goods. Other types do nothing. Every
 * navigation goes through the delegate given to create.
 */
package com.velviro.lhkec.main.index;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.velviro.lhk.delegates.LhkDelegate;
import com.velviro.lhkec.main.index.sortxz.SortTypeDelegate;
import com.velviro.lhkec.main.index.sortxz.bean.SortTypeBean;
import com.velviro.lhkec.ui.recycler.MultipleFields;
import com.velviro.lhkec.ui.recycler.MultipleItemEntity;
import com.velviro.lhkec.zoldproject.other.activity.GoodsListActivity;
import com.velviro.lhkec.zoldproject.other.activity.ShopListActivity;
import com.velviro.lhkec.zoldproject.other.bean.GoodsBean;
import com.velviro.lhkec.zoldproject.other.config.ShopTAGConstant;

import java.util.ArrayList;

public class IndexItemClickListener extends SimpleClickListener {
    /**
     * Starts both the SortTypeDelegate fragment and the activities, and supplies the activity used
     * as the Intent context.
     */
    private final LhkDelegate DELEGATE;

    private IndexItemClickListener(LhkDelegate DELEGATE) {
        this.DELEGATE = DELEGATE;
    }

    /**
     * The constructor is private, so this factory is the only way to build the listener.
     */
    public static SimpleClickListener create(LhkDelegate delegate) {
        return new IndexItemClickListener(delegate);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Every adapter item must be a MultipleItemEntity, or this cast throws ClassCastException.
        final MultipleItemEntity entity = (MultipleItemEntity) adapter.getData().get(position);
        final int itemType = entity.getItemType();

        switch (itemType) {
            case 7:
                final boolean isMore = entity.getField(MultipleFields.TAG);
                // The stored list is cast to ArrayList here. IndexDataConverter stores whatever
                // list getSortTypeBeanList returned.
                ArrayList< SortTypeBean> sortTypeBeans = entity.getField(MultipleFields.SORTXZVIEWBEAN_LIST);
                if (isMore) {

                    // The sort page is pushed onto the delegate's own stack, so back returns to
                    // the home screen.
                    DELEGATE.getSupportDelegate().start(SortTypeDelegate.create(sortTypeBeans));
                } else {
                    //转至商铺列表
                   final Intent intent = new Intent(DELEGATE.getLhkActivity(),ShopListActivity.class);
                    // This is the same extra and category that type 10 sends, so both branches
                    // open the same shop list.
                    intent.putExtra("shopCategory",ShopTAGConstant.TAG_SHOP_CATEGORY_GENERAL);
                    DELEGATE.startActivity(intent);
                }
                break;
            case 8:
                ToastUtils.showShort("更多拼团暂未开放");
                break;
            case 9:
                ToastUtils.showShort("拼团功能暂未开放");
                break;
        case 10:
            //转至商铺列表
            final Intent intent = new Intent(DELEGATE.getLhkActivity(),ShopListActivity.class);
            intent.putExtra("shopCategory",ShopTAGConstant.TAG_SHOP_CATEGORY_GENERAL);
            DELEGATE.startActivity(intent);
            break;

            case 12:
                // GOODS_BEAN must be set for type 12 rows, because a null bean throws at
                // getItemId.
                final GoodsBean goodsBean = entity.getField(MultipleFields.GOODS_BEAN);
                final Intent toGoodsIntent = new Intent(DELEGATE.getLhkActivity(), GoodsListActivity.class);
                // The id is sent as a string. For example, an item id of 42 becomes "42".
                toGoodsIntent.putExtra("GoodsId", "" + goodsBean.getItemId());
                DELEGATE.startActivity(toGoodsIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
