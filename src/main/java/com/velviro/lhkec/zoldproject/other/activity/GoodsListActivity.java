/*
 * Shows a shop's goods in a paged pull-to-refresh list, keeps an in-memory cart with a flying-icon
 * animation on each add, and opens the order screen that matches the shop's category. onCreate
 * binds the views, then setListener, then init, which reads the shop or a single goods id from the
 * Intent and starts an automatic refresh. The refresh layout calls getNewData, which picks the
 * full shop list, a name search or a single-item lookup by mRequestType. Each request path
 * finishes in changeRslStatus, which closes the refresh or load-more state, fixes the page counter
 * and resets mRequestType. The search button, the keyboard search action and a QR scan result all
 * switch to the name search and refresh again, while the adapter and the cart dialog call back so
 * the total price display can be redrawn.
 */
package com.velviro.lhkec.zoldproject.other.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velviro.lhkec.R;
import com.velviro.lhkec.abc.base.bean.user.CompoundsBean;
import com.velviro.lhkec.abc.base.bean.user.UserBean;
import com.velviro.lhkec.common.http.RetrofitTools;
import com.velviro.lhkec.common.util.EcUtil;
import com.velviro.lhkec.zoldproject.base.BaseActivity;
import com.velviro.lhkec.zoldproject.other.activity.ranyou.RanYouActivity;
import com.velviro.lhkec.zoldproject.other.adpater.GoodsListAdapter;
import com.velviro.lhkec.zoldproject.other.bean.GoodsBean;
import com.velviro.lhkec.zoldproject.other.bean.ShopBean;
import com.velviro.lhkec.zoldproject.other.bean.ShopCart;
import com.velviro.lhkec.zoldproject.other.imp.ShopCartImp;
import com.velviro.lhkec.zoldproject.other.wiget.FakeAddImageView;
import com.velviro.lhkec.zoldproject.other.wiget.PointFTypeEvaluator;
import com.velviro.lhkec.zoldproject.other.wiget.ShopCartDialog;
import com.velviro.lhkec.zoldproject.other.config.ShopConstant;
import com.velviro.lhkec.zoldproject.other.config.ShopTAGConstant;
import com.velviro.retrofitrxjavalibrary.http.base.BaseObserver;
import com.velviro.retrofitrxjavalibrary.http.bean.JsonResultModel;
import com.velviro.retrofitrxjavalibrary.http.rx.RxUtil;
import com.mcxtzhang.lib.AnimShopButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The adapter calls add and remove through ShopCartImp, the cart dialog calls dialogDismiss, and
 * this class is also the click listener for the cart area, the buy button and the search icon.
 */
public class GoodsListActivity extends BaseActivity implements ShopCartImp, ShopCartDialog.ShopCartDialogImp, View.OnClickListener {
    private static final String TAG = "GoodsListActivity";
    /**
     * Holds this activity. It serves as the Context for Intents and dialogs, and as the lifecycle
     * owner handed to RxUtil.applySchedulers with ActivityEvent.DESTROY.
     */
    private GoodsListActivity mGoodsListActivity;
    private UserBean mUserBean;
    private CompoundsBean mCompoundsBean;

    /**
     * This is the same list instance the adapter is built on. Requests clear and refill it in
     * place and then notify the adapter, so it must never be reassigned, and click positions index
     * straight into it.
     */
    private List<GoodsBean> mGoodsBeanList = new ArrayList<>();
    private GoodsListAdapter mGoodsListAdapter;
    /**
     * Page numbers start at 1. A refresh sets this to 1, a load-more raises it before the request
     * is sent, and a failed load-more lowers it again in changeRslStatus.
     */
    private int mCurrentPage = 1;
    /**
     * Compared with mCurrentPage in changeRslStatus. When the two match, load-more is switched
     * off.
     */
    private int totalPageCounts;

    /**
     * Request mode used by getNewData. changeRslStatus resets it to NORMAL after each request, or
     * to SINGLE while no shop is known.
     */
    private static final int NORMAL = 0;
    /**
     * LIKE searches by the trimmed text of the input field within the current shop. Its result
     * replaces the whole list and ignores mCurrentPage.
     */
    private static final int LIKE = 1;
    /**
     * SINGLE fetches only the item named by mSingleGoodsId and then loads that item's shop.
     */
    private static final int SINGLE = 2;
    private int mRequestType = NORMAL;
    /**
     * Taken from the "GoodsId" Intent extra. It is used only by the SINGLE request.
     */
    private String mSingleGoodsId;

    /**
     * Created in initShopCart before initRecycler runs, because the adapter receives this same
     * object. The cart dialog also gets it, and it travels as an extra to the order screen.
     */
    private ShopCart mShopCart;
    /**
     * Comes from the "ShopBean" Intent extra, or later from requestShopById. The NORMAL and LIKE
     * requests read its id, and changeRslStatus checks it for null to choose the next mode.
     */
    private ShopBean mShopBean;

    RecyclerView idRecycler;
    SmartRefreshLayout idRefreshLayout;
    TextView shoppingCartTotalTv;
    ImageView shoppingCart;
    TextView shoppingCartTotalNum;
    FrameLayout shoppingCartLayout;
    LinearLayout shoppingCartBottom;
    TextView idTvBuyNow;
    RelativeLayout mainLayout;
    EditText idEditInputText;
    ImageView idImgSearch;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before findViewById, and the view fields must be filled before
        // setListener and init touch them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_activity_goodslistlayout);
        mGoodsListActivity = this;
        initTitleNavBar();
        findViewById();
        setListener();
        init();

    }

    @Override
    protected void findViewById() {
        idRecycler = findViewById(R.id.id_recycler);
        idRefreshLayout = findViewById(R.id.id_refreshLayout);
        mainLayout = findViewById(R.id.mainLayout);
        shoppingCartTotalTv = findViewById(R.id.shopping_cart_total_tv);
        shoppingCart = findViewById(R.id.shopping_cart);
        shoppingCartTotalNum = findViewById(R.id.shopping_cart_total_num);
        shoppingCartLayout = findViewById(R.id.shopping_cart_layout);
        idTvBuyNow = findViewById(R.id.id_tv_buyNow);

        idEditInputText = findViewById(R.id.idEdit_inputText);
        idImgSearch = findViewById(R.id.idImg_search);
        shoppingCartBottom = findViewById(R.id.shopping_cart_bottom);
    }

    @Override
    protected void setListener() {
        shoppingCartLayout.setOnClickListener(this);
        idTvBuyNow.setOnClickListener(this);
        idImgSearch.setOnClickListener(this);
        idEditInputText.setOnEditorActionListener(new Editor());


    }

    @Override
    protected void init() {
        // Sets the title and the two nav buttons. The right one opens the QR scanner through
        // HandleRightNavBtn.
        mTitleTextView.setText(R.string.ct_GoodsTitle);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        showRightNavaBtn(R.drawable.ct_qrcode_logonew);

        Intent intent = getIntent();
        mShopBean = intent.getParcelableExtra("ShopBean");
        mSingleGoodsId = intent.getStringExtra("GoodsId");
        mUserBean = EcUtil.getBindUserBean(mGoodsListActivity);
        mCompoundsBean = EcUtil.getBindCompoundsBean(mGoodsListActivity, mUserBean);
        // Example: an Intent with only "GoodsId" gives SINGLE mode, and the buy button label is
        // set later in requestShopById once the shop arrives. With a shop present, the label is
        // set here from its category.
        if (mShopBean == null && !StringUtils.isTrimEmpty(mSingleGoodsId)) {
            mRequestType = SINGLE;
        } else {
            initBuyBtnTxt(mShopBean);
        }
        // The cart has to exist before initRecycler passes it to the adapter.
        initShopCart();

        initRecycler();
        // This comes last because its autoRefresh fires the first request, which fills the list
        // through the adapter created just above.
        initRefresh();

    }

    @Override
    protected void HandleRightNavBtn() {
        // isFastDoubleClick blocks a second scanner launch from a quick repeated tap.
        if (!EcUtil.isFastDoubleClick()) {
            EcUtil.openNewQRCodeActivity(mGoodsListActivity);
        }
    }

    /**
     * The button label depends on the shop category. Other categories keep the layout's default
     * text, and a null shop changes nothing.
     */
    private void initBuyBtnTxt(ShopBean shopBean) {
        if (shopBean != null) {
            switch (shopBean.getShopCategory()) {
                case ShopTAGConstant.TAG_SHOP_CATEGORY_GENERAL://一般档口
                    idTvBuyNow.setText(R.string.ct_buyGoodsNow);
                    break;
                case ShopTAGConstant.TAG_SHOP_CATEGORY_APPIONTMENT:
                    idTvBuyNow.setText(R.string.ct_buyGoodsAppointment);
                    break;
                default:

                    break;
            }
        }
    }

    private void initRecycler() {
        mGoodsListAdapter = new GoodsListAdapter(mGoodsBeanList, mShopCart);
        mGoodsListAdapter.setmShopCartImp(GoodsListActivity.this);
        mGoodsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsBean goodsBean = mGoodsBeanList.get(position);
                // isTrimEmpty treats a blank or whitespace-only description as empty, so such
                // items show a toast instead of opening the detail screen.
                if (StringUtils.isTrimEmpty(goodsBean.getItemDesc())) {
                    ToastUtils.showShort(R.string.ct_goodsDetailEmpty);
                } else {
                    Intent toDetail = new Intent(mGoodsListActivity, GoodsDetailActivity.class);
                    toDetail.putExtra("GoodsBean", goodsBean);
                    startActivity(toDetail);
                }
            }
        });
        mGoodsListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener(){
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A click on any child view of a row opens RanYouActivity with that item and the
                // current shop. In SINGLE mode the shop is still null until requestShopById has
                // finished.
                GoodsBean goodsBean = mGoodsBeanList.get(position);
                Intent toRanYou = new Intent(mGoodsListActivity, RanYouActivity.class);
                toRanYou.putExtra("GoodsBean", goodsBean);
                toRanYou.putExtra("ShopBean",mShopBean);
                startActivity(toRanYou);
            }
        });
        idRecycler.setLayoutManager(new LinearLayoutManager(mGoodsListActivity));
        idRecycler.setItemAnimator(new DefaultItemAnimator());
        idRecycler.setAdapter(mGoodsListAdapter);
    }

    private void initRefresh() {
        // Pull-to-refresh and load-more share one handler. getNewData tells them apart from the
        // layout's current state.
        idRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getNewData(refreshlayout);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getNewData(refreshlayout);
            }
        });
        // This starts the refresh animation and fires onRefresh, which loads the first page.
        idRefreshLayout.autoRefresh();
    }

    private void getNewData(RefreshLayout refreshlayout) {
        // Example: the first pull sets the page to 1, and two load-mores after it make it 3. If
        // the layout is neither refreshing nor loading, no request is sent.
        if (refreshlayout.isRefreshing()) {
            mCurrentPage = 1;
        } else if (refreshlayout.isLoading()) {
            mCurrentPage++;
        } else {
            return;
        }
        switch (mRequestType) {
            case NORMAL:
                requestNewsListAndCounts(mShopBean.getShopId());
                break;
            case LIKE://模糊搜索
                // The search text is read when the request is sent. The shop id is passed to the
                // search call as a string.
                String inputText = idEditInputText.getText().toString().trim();
                requestNewsListByName(inputText, "" + mShopBean.getShopId());
                break;
            case SINGLE:
                // The single-item lookup does not use the page counter.
                requestNewsById(mSingleGoodsId);
                break;
            default:
                break;
        }
    }

    private void initShopCart() {
        mShopCart = new ShopCart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onClick(View v) {
        if (!EcUtil.isFastDoubleClick()) {
            int viewId = v.getId();
            // The cart area opens the cart dialog, which showCart only shows when the cart holds
            // items.
            if (viewId == R.id.shopping_cart_layout) {
                showCart(v);
            } else if (viewId == R.id.id_tv_buyNow) {
                // Buying needs a total price above 0. Each cart entry, with its name, quantity and
                // unit price, is logged before the order screen is chosen.
                if (mShopCart != null && mShopCart.getShoppingTotalPrice() > 0) {
                    LogUtils.d(TAG, "所有商品总个数" + mShopCart.getShoppingAccount());
                    LogUtils.d(TAG, "商品种类数量" + mShopCart.getGoodsAccount());
                    for (Map.Entry<GoodsBean, Integer> shoppingSingle : mShopCart.getShoppingSingle().entrySet()) {
                        LogUtils.d(TAG, "商品名:" + shoppingSingle.getKey().getItemName() + ",--购买数量:" + String.valueOf(shoppingSingle.getValue()) + ",--单价:" + shoppingSingle.getKey().getNewItemPrice());

                    }
                    if (mShopBean != null) {
                        Intent toOderAffirmIntent = new Intent();
                        toOderAffirmIntent.putExtra("ShopBean", mShopBean);
                        toOderAffirmIntent.putExtra("ShopCart", mShopCart);

                        // The shop category decides which order confirmation screen receives the
                        // shop and the cart.
                        switch (mShopBean.getShopCategory()) {
                            case ShopTAGConstant.TAG_SHOP_CATEGORY_GENERAL://一般档口
                                toOderAffirmIntent.setClass(mGoodsListActivity, OrderAffirmByGeneralActivity.class);
                                break;
                            case ShopTAGConstant.TAG_SHOP_CATEGORY_APPIONTMENT:
                                toOderAffirmIntent.setClass(mGoodsListActivity, OrderAffirmByAppointmentActivity.class);
                                break;
                            default:

                                break;
                        }
                        // Other categories have no order screen, and the Intent stays without one.
                        if (toOderAffirmIntent.getComponent() != null) {
                            startActivity(toOderAffirmIntent);
                        }
                    }
                }
            } else if (viewId == R.id.idImg_search) {
                String inputText = idEditInputText.getText().toString().trim();
                // An empty search shows a toast. Otherwise the mode switches to LIKE, and
                // autoRefresh makes getNewData see a refresh, so the page resets to 1.
                if (StringUtils.isTrimEmpty(inputText)) {
                    ToastUtils.showShort(R.string.ct_searchGoodsEmptyText);
                } else {
                    mRequestType = LIKE;
                    idRefreshLayout.autoRefresh();
                }
            }
        }
    }

    /**
     * 判断购物车商品总数是否满3个
     */
    private boolean checkBuyShoppingACCount(ShopCart mShopCart) {
        // The result compares getShoppingAccount with 3. For example, a count of 3 gives true and
        // a count of 2 gives false.
        return mShopCart.getShoppingAccount() >= 3;
    }

    @Override
    public void add(View view, final int postion) {
        int[] addLocation = new int[2];
        int[] cartLocation = new int[2];
        int[] recycleLocation = new int[2];
        // All three positions are window coordinates, so they can be combined into the start, end
        // and control points of one curve.
        view.getLocationInWindow(addLocation);
        shoppingCart.getLocationInWindow(cartLocation);
        idRecycler.getLocationInWindow(recycleLocation);
        final PointF startP = new PointF();
        final PointF endP = new PointF();
        final PointF controlP = new PointF();
        AnimShopButton animShopButton = null;
        if (view instanceof AnimShopButton) {
            animShopButton = (AnimShopButton) view;
        }

        // The start x is moved right from the button's left edge by the button's gap plus its
        // radius. Example: a left edge of 600, a gap of 30 and a radius of 20 give 650.
        startP.x = addLocation[0] + animShopButton.getGapBetweenCircle() + animShopButton.getRadius();
        // The start y is one button height above the button's top.
        startP.y = addLocation[1] - view.getHeight();
        endP.x = cartLocation[0];
        // The end y is the cart's y minus the list's top. Example: a cart at 1800 and a list top
        // at 200 give 1600.
        endP.y = cartLocation[1] - recycleLocation[1];
        // With the control point at the cart's x and the start's y, the quadratic curve leaves the
        // start heading sideways and bends down into the cart.
        controlP.x = endP.x;
        controlP.y = startP.y;
        final FakeAddImageView fakeAddImageView = new FakeAddImageView(this);
        // The view is added to mainLayout first, because getLayoutParams below is only filled in
        // once the view has a parent.
        mainLayout.addView(fakeAddImageView);
        fakeAddImageView.setImageResource(R.drawable.shop_add_circle_blue_700_36dp);
        fakeAddImageView.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.common_measure_25dp);
        fakeAddImageView.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.common_measure_25dp);
        fakeAddImageView.setVisibility(View.VISIBLE);
        // 二阶贝塞尔路径动画
        ObjectAnimator addAnimator = ObjectAnimator.ofObject(fakeAddImageView, "mPointF", new PointFTypeEvaluator(controlP), startP, endP);
        // The accelerating interpolator makes the icon speed up as it nears the cart.
        addAnimator.setInterpolator(new AccelerateInterpolator());
        addAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                fakeAddImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The temporary icon is removed when its path ends, so repeated adds do not pile
                // up children in mainLayout.
                fakeAddImageView.setVisibility(View.GONE);
                mainLayout.removeView(fakeAddImageView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The cart area springs from 70% to full size with a bounce on both axes.
        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(shoppingCartLayout, "scaleX", 0.7f, 1f);
        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(shoppingCartLayout, "scaleY", 0.7f, 1f);
        scaleAnimatorX.setInterpolator(new BounceInterpolator());
        scaleAnimatorY.setInterpolator(new BounceInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        // 路径动画结束后，X、Y方向的缩放一起执行
        animatorSet.play(scaleAnimatorX).with(scaleAnimatorY).after(addAnimator);
        // setDuration on the set applies to each child animator. The path therefore runs for 500
        // ms, and then both scales run together for another 500 ms.
        animatorSet.setDuration(500);
        animatorSet.start();
        // The totals are redrawn right away and do not wait for the animation to finish.
        showTotalPrice();
    }

    @Override
    public void remove(View view, final int postion) {
        // This only redisplays the totals read from mShopCart.
        showTotalPrice();
    }

    private void showTotalPrice() {
        // The price and the count appear only while the cart total is above 0. At 0 or with no
        // cart, both are hidden.
        if (mShopCart != null && mShopCart.getShoppingTotalPrice() > 0) {
            shoppingCartTotalTv.setVisibility(View.VISIBLE);
            String price = EcUtil.getPriceFormat(mShopCart.getShoppingTotalPrice());
            shoppingCartTotalTv.setText(getResources().getString(R.string.ct_unitPriceSymbol_hint) + price);
            LogUtils.d(TAG, "price =" + price);
            shoppingCartTotalNum.setVisibility(View.VISIBLE);
            // The badge shows getShoppingAccount as text.
            shoppingCartTotalNum.setText("" + mShopCart.getShoppingAccount());
        } else {
            shoppingCartTotalTv.setVisibility(View.GONE);
            shoppingCartTotalNum.setVisibility(View.GONE);
        }
    }


    private void showCart(View view) {
        // Nothing opens when the cart is empty.
        if (mShopCart != null && mShopCart.getShoppingAccount() > 0) {
            ShopCartDialog dialog = new ShopCartDialog(mGoodsListActivity, mShopCart, mShopBean, R.style.cartdialog);
            Window window = dialog.getWindow();
            dialog.setShopCartDialogImp(this);
            dialog.setCancelable(true);
            dialog.show();
            dialog.setCanceledOnTouchOutside(true);
            // The window attributes are changed after show(). They make the dialog full width,
            // anchor it at the bottom and dim what lies behind it by half.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            params.dimAmount = 0.5f;
            window.setAttributes(params);
        }
    }

    @Override
    public void dialogDismiss() {
        // The dialog works on the shared cart, so both the totals and the list rows are redrawn
        // when it closes.
        showTotalPrice();
        mGoodsListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A successful scan puts the "result" string into the search field and runs it as a
            // LIKE search through a fresh refresh.
            case ShopConstant.OPEN_QRCODE_REQUESTCODE:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        //显示扫描成功后的回执消息
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            String str = bundle.getString("result");//二维编码商品Id
                            idEditInputText.setText(str);
                            mRequestType = LIKE;
                            idRefreshLayout.autoRefresh();
                        }
                    }

                }
                break;
            default:

                break;
        }
    }

    private void requestNewsListAndCounts(long cid) {
        // First the item count for the shop is fetched, then flatMap switches to the request for
        // the page itself, and only that page's list reaches the observer on the main thread.
        RetrofitTools.getApiService().queryNewsListCounts("5", "" + cid)
                .compose(RxUtil.<JsonResultModel<Integer>>applySchedulers(mGoodsListActivity, ActivityEvent.DESTROY))
                .observeOn(Schedulers.io())
                .flatMap(new Function<JsonResultModel<Integer>, Observable<JsonResultModel<List<GoodsBean>>>>() {

                    @Override
                    public Observable<JsonResultModel<List<GoodsBean>>> apply(@NonNull JsonResultModel<Integer> integerJsonResultModel) throws Exception {
                        LogUtils.d(TAG, "Thread=" + Thread.currentThread().getName());
                        // The page total is stored before the page request, so changeRslStatus can
                        // compare it once the page arrives.
                        totalPageCounts = EcUtil.getTotalpages(integerJsonResultModel.getResult(), 0);
                        return RetrofitTools.getApiService().queryNewsList("5", "" + cid, "" + mCurrentPage,mCompoundsBean.getId());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())//回到主线程
                .subscribe(new BaseObserver<List<GoodsBean>>() {

                    @Override
                    public void onSuccess(List<GoodsBean> newGoodsBeanList) {//请求成功
                        LogUtils.d(TAG, "当前页个数=" + newGoodsBeanList.size());
                        dismissProgressDialog();
                        // Page 1 replaces the list, and later pages are appended to it.
                        if (mCurrentPage == 1) {
                            mGoodsBeanList.clear();
                        }
                        mGoodsBeanList.addAll(newGoodsBeanList);
                        mGoodsListAdapter.notifyDataSetChanged();
                        changeRslStatus(true);
                    }

                    @Override
                    public void onCodeError() {
                        dismissProgressDialog();
                        ToastUtils.showShort(R.string.code_error);
                        changeRslStatus(false);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dismissProgressDialog();
                        LogUtils.d(TAG, "onFailure: " + e.getMessage());
                        changeRslStatus(false);
                        ToastUtils.showShort(R.string.service_is_busy);
                    }
                });
    }

    private void requestNewsListByName(String itemName, String marketId) {
        RetrofitTools.getApiService().querySearchList("5", itemName,
                marketId,mCompoundsBean.getId())
                .compose(RxUtil.<List<GoodsBean>>applySchedulers(mGoodsListActivity, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<List<GoodsBean>>() {

                    @Override
                    public void onSuccess(List<GoodsBean> goodsBeanLists) {//请求成功
                        dismissProgressDialog();
                        // A search replaces the whole list, and the page total is derived from the
                        // size of the result. A null result leaves the list as it was.
                        if (goodsBeanLists != null) {
                            totalPageCounts = EcUtil.getTotalpages(goodsBeanLists.size(), 0);
                            mGoodsBeanList.clear();
                            mGoodsBeanList.addAll(goodsBeanLists);
                            mGoodsListAdapter.notifyDataSetChanged();
                        }
                        //如果搜索到就显示没有就显示空
                        changeRslStatus(true);
                    }

                    @Override
                    public void onCodeError() {
                        dismissProgressDialog();
                        ToastUtils.showShort(R.string.code_error);
                        changeRslStatus(false);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dismissProgressDialog();
                        LogUtils.d(TAG, "获取商品列表模糊搜索Throwable------" + e.getMessage());
                        ToastUtils.showShort(R.string.service_is_busy);
                        changeRslStatus(false);
                    }
                });
    }

    private void requestNewsById(String itemId) {
        RetrofitTools.getApiService().queryNewsById("5", itemId,mCompoundsBean.getId())
                .compose(RxUtil.<GoodsBean>applySchedulers(mGoodsListActivity, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<GoodsBean>() {

                    @Override
                    public void onSuccess(GoodsBean goodsBean) {//请求成功
                        dismissProgressDialog();
                        if (goodsBean != null) {
                            // The shop is requested before anything else, and that request's
                            // callbacks close the refresh. The page total is set to 1 so load-more
                            // gets switched off.
                            requestShopById("" + goodsBean.getShopId());
                            totalPageCounts = 1;
                            mGoodsBeanList.clear();
                            mGoodsBeanList.add(goodsBean);
                            mGoodsListAdapter.notifyDataSetChanged();
                        } else {
                            // No goods, so no shop is asked for: the refresh ends here.
                            changeRslStatus(true);
                        }
                    }

                    @Override
                    public void onCodeError() {
                        dismissProgressDialog();
                        changeRslStatus(false);
                        ToastUtils.showShort(R.string.code_error);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dismissProgressDialog();
                        changeRslStatus(false);
                        LogUtils.d(TAG, "获取商品信息byIDThrowable------" + e.getMessage());
                        ToastUtils.showShort(R.string.service_is_busy);
                    }
                });
    }

    private void requestShopById(String shopId) {
        RetrofitTools.getApiService().queryShopById("5", shopId)
                .compose(RxUtil.<ShopBean>applySchedulers(mGoodsListActivity, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<ShopBean>() {

                    @Override
                    public void onSuccess(ShopBean shopBean) {//请求成功
                        dismissProgressDialog();
                        // Storing the shop here makes changeRslStatus return to NORMAL, and the
                        // buy label then follows the shop's category.
                        mShopBean = shopBean;
                        initBuyBtnTxt(mShopBean);
                        changeRslStatus(true);

                    }

                    @Override
                    public void onCodeError() {
                        dismissProgressDialog();
                        ToastUtils.showShort(R.string.code_error);
                        changeRslStatus(false);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dismissProgressDialog();
                        LogUtils.d(TAG, "获取商品信息byIDThrowable------" + e.getMessage());
                        ToastUtils.showShort(R.string.service_is_busy);
                        changeRslStatus(false);
                    }
                });

    }


    /**
     * A finished refresh re-enables load-more. A failed load-more steps the page back, so page 3
     * failing returns it to 2 and the next load-more asks for 3 again. Reaching the last page
     * turns load-more off; with 4 pages that happens once page 4 has loaded.
     */
    private void changeRslStatus(boolean isSuccess) {
        if (idRefreshLayout.isRefreshing()) {
            idRefreshLayout.finishRefresh(isSuccess);
            idRefreshLayout.setLoadmoreFinished(false);
        } else {
            idRefreshLayout.finishLoadmore(isSuccess);
            if (!isSuccess) {
                mCurrentPage--;
            }
        }
        if (totalPageCounts == mCurrentPage) {
            idRefreshLayout.setLoadmoreFinished(true);
        }
        // Every finished request drops back to NORMAL once the shop is known. A LIKE or SINGLE query
        // runs only for the refresh that triggered it, and the next pull or load-more lists the
        // whole shop again; without a shop, the next pull asks for the single item again.
        mRequestType = null == mShopBean ? SINGLE : NORMAL;
    }

    /**
     * Handles the keyboard's search action with the same rules as the search icon, after hiding
     * the keyboard.
     */
    class Editor implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideSoftKeyboard();
                String inputText = idEditInputText.getText().toString().trim();
                if (StringUtils.isTrimEmpty(inputText)) {
                    ToastUtils.showShort(R.string.ct_searchGoodsEmptyText);
                } else {
                    mRequestType = LIKE;
                    idRefreshLayout.autoRefresh();
                }
                // The search action is consumed by returning true. Every other editor action
                // returns false and keeps its default handling.
                return true;
            }
            return false;
        }
    }

}
