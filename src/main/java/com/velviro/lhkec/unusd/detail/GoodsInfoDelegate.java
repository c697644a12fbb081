/*
 * Shows a goods detail panel. findViews() caches three text views, and onBindView() fills them
 * with fixed title, description and price text. create() stores a goods string in the arguments,
 * and onCreate() reads it back.
 */
package com.velviro.lhkec.unusd.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.velviro.lhk.delegates.LhkDelegate;
import com.velviro.lhkec.R;

public class GoodsInfoDelegate extends LhkDelegate {

    /**
     * Bundle key shared by create() and onCreate().
     */
    private static final String ARG_GOODS_DATA = "ARG_GOODS_DATA";
    /**
     * These are null until findViews() assigns them, so onBindView() needs findViews() to run
     * first.
     */
    AppCompatTextView mGoodsInfoTitle = null;
    AppCompatTextView mGoodsInfoDesc = null;
    AppCompatTextView mGoodsInfoPrice = null;

    @Override
    public Object setLayout() {
        return R.layout.delegate_goods_info;
    }

    @Override
    public void findViews(View rootView) {
        mGoodsInfoTitle = rootView.findViewById(R.id.tv_goods_info_title);
        mGoodsInfoDesc = rootView.findViewById(R.id.tv_goods_info_desc);
        mGoodsInfoPrice = rootView.findViewById(R.id.tv_goods_info_price);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null for an instance built without create(), so the next line would then throw.
        final Bundle args = getArguments();
        final String goodsInfoData = args.getString(ARG_GOODS_DATA);
    }

    public static GoodsInfoDelegate create(String goodsInfo) {
        final Bundle args = new Bundle();
        args.putString(ARG_GOODS_DATA, goodsInfo);
        final GoodsInfoDelegate delegate = new GoodsInfoDelegate();
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        mGoodsInfoTitle.setText("OPPO FINDX 高品质 高配置");
        mGoodsInfoDesc.setText("oppoFindx定位于顶级旗舰的，口号是“探索未来，勇往直前”，对于“未来”一词，oppoFindx的确不负众望，给人以身处未来之感。在其主要的几点性能与外观的设计上，未来感很有体现");
        // String.valueOf(1299.00) gives "1299.0", with one decimal place.
        mGoodsInfoPrice.setText(String.valueOf(1299.00));
    }
}
