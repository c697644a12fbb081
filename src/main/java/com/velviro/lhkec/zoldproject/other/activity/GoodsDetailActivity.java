/*
 * Shows one item's HTML description in a WebView and links to that item's review list. onCreate
 * runs the BaseActivity steps in a fixed order. The WebView is built in findViewById, configured
 * by initWebView and then filled by requestDetail, so the settings and client are in place before
 * any content loads. The GoodsBean read from the intent in requestDetail is the same one the right
 * title button passes on, and onDestroy releases the WebView.
 */
package com.velviro.lhkec.zoldproject.other.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.velviro.lhkec.R;
import com.velviro.lhkec.zoldproject.base.BaseActivity;
import com.velviro.lhkec.zoldproject.other.bean.GoodsBean;

/**
 * 商品详情
 */
public class GoodsDetailActivity extends BaseActivity {

    /**
     * Set in onCreate and used as the Context for the Intent built in HandleRightNavBtn.
     */
    private GoodsDetailActivity mGoodsDetailActivity;

    private final static String TAG = "GoodsDetailActivity";

    private GoodsBean mGoodsBean;

    LinearLayout goodsDetail_webView_ll;

    private WebView goodsDetail_webView;

    private WebSettings mWebSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_activity_goodsdetail_layout);
        mGoodsDetailActivity=this;
        initTitleNavBar();
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        goodsDetail_webView_ll = findViewById(R.id.goodsDetail_webView_ll);
        //创建webView
        goodsDetail_webView = new WebView(this);
        // MATCH_PARENT on both axes makes the WebView fill the LinearLayout it is added to on the
        // next line.
        goodsDetail_webView.setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //添加到作为布局容器的LinearLayout中
        goodsDetail_webView_ll.addView(goodsDetail_webView);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {
        mTitleTextView.setText(R.string.ct_GoodsDetailTitle);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        showRightTxtBtn(getString(R.string.ct_evaluateList_hint));
        initWebView();
        requestDetail();
    }

    @Override
    protected void HandleRightNavBtn() {
        // Passes the same parcelable GoodsBean under the key "GoodsBean", which
        // GoodsEvaluateListActivity reads back in initData. mGoodsBean is only set once
        // requestDetail has run from init.
        Intent mIntent=new Intent(mGoodsDetailActivity,GoodsEvaluateListActivity.class);
        mIntent.putExtra("GoodsBean",mGoodsBean);
        startActivity(mIntent);
    }

    private void requestDetail() {
        mGoodsBean=getIntent().getParcelableExtra("GoodsBean");
        // The client set in initWebView closes this dialog in onPageFinished or onReceivedError.
        loadProgressDialog("正在加载");
        // The description string is loaded directly as HTML text with a null base URL and a null
        // history URL, not fetched from a URL.
        goodsDetail_webView.loadDataWithBaseURL(null, mGoodsBean.getItemDesc(), "text/html", "utf-8",null);
    }

    /**
     * 设置webview
     */
    private void initWebView() {
        mWebSettings = goodsDetail_webView.getSettings();
        // Below KITKAT, image loading starts off and is switched on in onPageFinished, so images
        // wait until the page has finished. From KITKAT on, images load with the page.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebSettings.setLoadsImagesAutomatically(true);
        } else {
            mWebSettings.setLoadsImagesAutomatically(false);
        }
        /*自适应屏幕*/
        mWebSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        mWebSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        /*支持javascript交互*/
        mWebSettings.setJavaScriptEnabled(true);
        goodsDetail_webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                dismissProgressDialog();
                if(!mWebSettings.getLoadsImagesAutomatically()){
                    mWebSettings.setLoadsImagesAutomatically(true);
                }
                // onDestroy sets goodsDetail_webView to null, so this check keeps a late callback
                // from touching it.
                if (goodsDetail_webView != null && !goodsDetail_webView.isShown()) {
                    goodsDetail_webView.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                dismissProgressDialog();
                ToastUtils.showShort("加载失败，请稍后再试");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // removeAllViews runs before destroy, and the field is then nulled so the callbacks in
        // initWebView see the WebView as gone.
        if (goodsDetail_webView != null) {
            goodsDetail_webView.removeAllViews();
            goodsDetail_webView.destroy();
            goodsDetail_webView = null;
        }
        super.onDestroy();
    }
}
