/*
 * Supplies the shared activity lifecycle and the title-bar helpers for the screens that extend it.
 * onCreate hides the title and action bar, applies ImmersionBar, and passes the activity to
 * ActivityCollector; onDestroy passes it back through finishActivity(this). A subclass sets its
 * content view, then calls initTitleNavBar, and only after that the show and hide helpers. Each
 * show helper attaches one of two shared listeners, which forward clicks to HandleLeftNavBtn or
 * HandleRightNavBtn for subclasses to override. One cached ProgressDialog is shared through
 * loadProgressDialog and dismissProgressDialog.
 */
package com.velviro.lhkec.zoldproject.base;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.velviro.lhkec.R;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Base activity which registers itself with ActivityCollector and provides the title navigation bar.
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    public static final String TAG = BaseActivity.class.getSimpleName();
    protected LinearLayoutCompat mBtnNavLeft;
    protected AppCompatTextView mBtnNavLeftTv;
    protected LinearLayoutCompat mBtnNavRight;
    protected AppCompatTextView mBtnNavRightTv;
    protected AppCompatTextView mTitleTextView;
    protected InputMethodManager mInputMethodManager;
    protected ProgressDialog mMainProgressDialog;
    private AppCompatImageView mLeftLine;
    private AppCompatImageView mRightLine;
    protected RelativeLayout small_title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // This must run before any content view is set, and subclasses set theirs only after this
        // method returns; the framework throws if a window feature is requested later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        ImmersionBar.with(this).init();
        // Paired with the finishActivity(this) call in onDestroy.
        ActivityCollector.newInStance().addActivity(this);
        // onPause and hideSoftKeyboard use this manager, so neither works before onCreate has run.
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        // hideSoftInputFromWindow needs a window token, so the keyboard is hidden only when a
        // focused view is attached. HIDE_NOT_ALWAYS leaves a keyboard that was shown with
        // SHOW_FORCED in place.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onPause();
    }

    protected void hideSoftKeyboard() {
        // softInputMode combines state bits and adjust bits, so this equality holds only when the
        // mode is exactly SOFT_INPUT_STATE_HIDDEN with no adjust flag set.
        if (getWindow().getAttributes().softInputMode != WindowManager
                .LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onDestroy() {
        ActivityCollector.newInStance().finishActivity(this);
        super.onDestroy();
    }

    /**
     * 加载进度动画
     *
     * @param message 进度查询信息
     */
    public void loadProgressDialog(String message) {
        // The dialog is built once and then reused, and its message is set only here. A second
        // call with different text shows the first message until dismissProgressDialog clears the
        // field.
        if (mMainProgressDialog == null) {
            mMainProgressDialog = new ProgressDialog(this);
            mMainProgressDialog.setMessage(message);
            // Neither the back key nor an outside touch closes it, so only dismissProgressDialog
            // can remove it.
            mMainProgressDialog.setCancelable(false);
            mMainProgressDialog.setCanceledOnTouchOutside(false);
        }
        mMainProgressDialog.show();
    }

    /**
     * 关闭进度动画
     */
    public void dismissProgressDialog() {
        // The cached instance is dropped only when it is showing; a dialog that exists but is
        // hidden stays cached.
        if (mMainProgressDialog != null && mMainProgressDialog.isShowing()) {
            mMainProgressDialog.dismiss();
            mMainProgressDialog = null;
        }
    }

    /**
     * 初始化NavigationBar
     */
    protected void initTitleNavBar() {
        // findViewById returns null for an id that is not in the current layout. So call this
        // after setContentView, or the show and hide helpers below throw.
        mTitleTextView = findViewById(R.id.sys_title_txt);
        mBtnNavLeft = findViewById(R.id.btn_nav_left);
        mBtnNavLeftTv = findViewById(R.id.btn_nav_left_tv);
        mBtnNavRight = findViewById(R.id.btn_nav_right);
        mBtnNavRightTv = findViewById(R.id.btn_nav_right_tv);
        mLeftLine = findViewById(R.id.title_line_left);
        mRightLine = findViewById(R.id.title_line_right);
        small_title = findViewById(R.id.small_title);
    }

    /**
     * 隐藏右边导航按钮的图标
     */
    protected void hideRightNavaBtn() {
        // INVISIBLE keeps the text view's space in the bar. Only the text is hidden: the
        // container, its listener and the divider line stay as they are.
        mBtnNavRightTv.setVisibility(View.INVISIBLE);
    }

    /**
     * 隐藏右边导航按钮
     */
    protected void hideRightNavaBtnGone() {
        mBtnNavRightTv.setVisibility(View.GONE);
    }

    /**
     * 显示左边导航按钮
     *
     * @param drawableId 导航按钮的图标
     */
    protected void showLeftNavaBtn(@DrawableRes int drawableId) {
        mBtnNavLeftTv.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(drawableId);
        // setCompoundDrawables draws using the bounds already set on the drawable. For example, an
        // icon with a 48×48 minimum size gets bounds (0, 0, 48, 48).
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mBtnNavLeftTv.setCompoundDrawables(drawable, null, null, null);
        mLeftLine.setVisibility(View.VISIBLE);
        // The listener goes on the container, so the whole left area responds and not just the
        // text.
        mBtnNavLeft.setOnClickListener(leftNavBtnListener);
    }

    protected void showLeftTxtBtn(String txt) {
        mBtnNavLeftTv.setVisibility(View.VISIBLE);
        mBtnNavLeftTv.setText(txt);
        mLeftLine.setVisibility(View.VISIBLE);
        mBtnNavLeft.setOnClickListener(leftNavBtnListener);
    }

    /**
     * 显示右边导航按钮
     *
     * @param drawableId 导航按钮的图标
     */
    protected void showRightNavaBtn(@DrawableRes int drawableId) {
        mBtnNavRightTv.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The icon is placed at the left of the right-hand text view, the same position as on the
        // left button.
        mBtnNavRightTv.setCompoundDrawables(drawable, null, null, null);
        mRightLine.setVisibility(View.VISIBLE);
        mBtnNavRight.setOnClickListener(rightNavBtnListener);
    }

    protected void showRightTxtBtn(String txt) {
        mBtnNavRightTv.setVisibility(View.VISIBLE);
        mBtnNavRightTv.setText(txt);
        mRightLine.setVisibility(View.VISIBLE);
        mBtnNavRight.setOnClickListener(rightNavBtnListener);
    }

    /**
     * 左边导航按钮按下处理事件，默认为关闭Activity，子类重写实现方法
     */
    protected void HandleLeftNavBtn() {
        // The default closes the screen; subclasses override this to change the back action.
        finish();
    }

    /**
     * 右边导航按钮按下处理事件，默认为无动作。子类重写实现方法
     */
    protected void HandleRightNavBtn() {
    }

    /**
     * The listener calls an overridable method, so a subclass's override is used when the click
     * happens.
     */
    private View.OnClickListener leftNavBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HandleLeftNavBtn();
        }
    };

    private View.OnClickListener rightNavBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HandleRightNavBtn();
        }
    };

    /**
     * 找到id对应的view
     */
    protected abstract void findViewById();

    /**
     * 初始化
     */
    protected abstract void init();

    /**
     * 设置监听器
     */
    protected abstract void setListener();
}
