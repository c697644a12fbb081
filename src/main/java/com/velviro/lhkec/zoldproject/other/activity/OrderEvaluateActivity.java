/*
 * Lets the user rate one ordered item with stars and text and posts the review. Submit runs from
 * HandleRightNavBtn, the title bar's right text button. The rating listener stores the first
 * character of the star value as the score. Submit requires a nonzero score and non-blank text,
 * then sends the item id, score, text and the bound user's name and phone. On success it sets
 * RESULT_OK with the item's order detail id and closes the screen.
 */
package com.velviro.lhkec.zoldproject.other.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velviro.lhkec.R;
import com.velviro.lhkec.abc.base.bean.user.UserBean;
import com.velviro.lhkec.common.http.RetrofitTools;
import com.velviro.lhkec.common.util.EcUtil;
import com.velviro.lhkec.zoldproject.base.ActivityCollector;
import com.velviro.lhkec.zoldproject.base.BaseActivity;
import com.velviro.lhkec.zoldproject.other.bean.OrderBean;
import com.velviro.lhkec.zoldproject.other.bean.OrderGoodsDetailBean;
import com.velviro.retrofitrxjavalibrary.http.base.BaseObserver;
import com.velviro.retrofitrxjavalibrary.http.rx.RxUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class OrderEvaluateActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "OrderEvaluateActivity";
    private OrderEvaluateActivity mOrderEvaluateActivity;
    EditText describeEdit;
    RatingBar starsRb;
    Button commitBtn;
    /**
     * Score as a one-character string; it is "" until the bar is first changed, which submit
     * treats like a zero rating.
     */
    private String mReturnVisitScore = "";
    /**
     * Read from the intent in initData; both the request and the success result depend on it being
     * non-null.
     */
    private OrderGoodsDetailBean mOrderGoodsDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_activity_evaluate);
        mOrderEvaluateActivity = this;
        initTitleNavBar();
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        describeEdit = findViewById(R.id.describe_edit);
        starsRb = findViewById(R.id.stars_rb);
        commitBtn = findViewById(R.id.commit_btn);
        commitBtn.setOnClickListener(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void HandleRightNavBtn() {
        if (EcUtil.isFastDoubleClick()) {
            return;
        }
        // Rejects both an untouched bar ("") and a bar set back to zero ("0").
        if (StringUtils.isTrimEmpty(mReturnVisitScore) || "0".equals(mReturnVisitScore)) {
            ToastUtils.showShort(R.string.shop_starNumHint_text);
            return;
        }
        // The trimmed text is what gets sent, so outer spaces never reach the server.
        String describe = describeEdit.getText().toString().trim();
        if (StringUtils.isTrimEmpty(describe)) {
            ToastUtils.showShort(R.string.ct_goodsEvaluateInput_hint);
        } else {
            UserBean userBean = EcUtil.getBindUserBean(mOrderEvaluateActivity);
            // The reviewer's name and phone come from the bound user, not from any field on this
            // screen.
            requestAddEvaluate(mOrderGoodsDetailBean.getItemId() + "",
                    mReturnVisitScore, describe, userBean.getName(), userBean.getPhone());
        }
    }

    @Override
    protected void init() {
        mTitleTextView.setText(R.string.ct_goodsEvaluate_hint);
        showLeftNavaBtn(R.drawable.ct_img_white_back_page_selector);
        // This right text button is the one that triggers HandleRightNavBtn.
        showRightTxtBtn(getString(R.string.ct_commit));
        initData();
        initView();
    }

    private void initData() {
        OrderBean order = getIntent().getParcelableExtra("OrderBean");
        mOrderGoodsDetailBean = getIntent().getParcelableExtra("OrderGoodsDetailBean");

    }

    private void initView() {
        starsRb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Takes the first character of the float text: 4.0 gives "4" and 3.5 gives "3", so
                // half stars round down.
                mReturnVisitScore = String.valueOf(rating).substring(0, 1);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (EcUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.commit_btn) {
        }
    }

    private void requestAddEvaluate(String itemId, String itemStar, String description, String userName, String userPhone) {
        // The dialog opens before the request and is dismissed in each of the three callbacks.
        loadProgressDialog(getResources().getString(R.string.ct_loading));
        RetrofitTools.getApiService().addEvaluate("5", itemId, itemStar, description, userName, userPhone)
                .compose(RxUtil.<Object>applySchedulers(mOrderEvaluateActivity, ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        dismissProgressDialog();
                        Intent intent = new Intent();
                        // The result carries the order detail id so the calling screen can tell
                        // which item was just reviewed.
                        intent.putExtra("OrderDetailId", mOrderGoodsDetailBean.getOrderDetailId());
                        setResult(Activity.RESULT_OK, intent);
                        // Closes the screen only after the request succeeds; on failure the user
                        // stays here with the text intact.
                        ActivityCollector.newInStance().finishActivity();
                        ToastUtils.showShort(R.string.ct_goodsEvaluateSuccess_hint);
                    }

                    @Override
                    public void onCodeError() {
                        dismissProgressDialog();
                        ToastUtils.showShort(R.string.code_error);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dismissProgressDialog();
                        LogUtils.d(TAG, "添加商品评价Throwable------" + e.getMessage());
                        ToastUtils.showShort(R.string.service_is_busy);
                    }
                });
    }
}
