/*
 * Base for business screens: it binds the shared title bar views, lets subclasses show an icon or
 * text on the left and right nav buttons, and passes the loading, toast and error calls of
 * IBaseView on to the host activity. findViews must run before any show or hide method, since
 * those use the fields it fills. Clicks on either nav container go through fixed listeners to
 * HandleLeftNavBtn, which pops this delegate by default, or to HandleRightNavBtn, which does
 * nothing unless overridden. Every dialog call first checks that getLhkActivity is non-null and
 * throws ActivityNotAttachedException if it is not.
 */
package com.velviro.lhk.delegates;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.RelativeLayout;

import com.velviro.lhk.R;
import com.velviro.retrofitrxjavalibrary.mvp.base.IBaseView;

/**
 * 业务Delegate基类
 */

public abstract class LhkDelegate extends PermissionCheckerDelegate implements IBaseView {

    /**
     * 头部布局 左按钮线
     */
    private AppCompatImageView mLeftLine;
    /**
     * 头部布局 右按钮线
     */
    private AppCompatImageView mRightLine;
    /**
     * 头部布局左导航按钮 文本
     */
    protected AppCompatTextView mBtnNavLeftTv;
    /**
     * 头部布局 标题
     */
    protected AppCompatTextView mTitleTextView;
    /**
     * 头部布局 左导航按钮
     */
    protected LinearLayoutCompat mBtnNavLeft;
    /**
     * 头部布局 右导航按钮
     */
    protected LinearLayoutCompat mBtnNavRight;
    /**
     * 头部布局 右导航按钮 文本
     */
    protected AppCompatTextView mBtnNavRightTv;

    /**
     * 头部布局
     */
    protected RelativeLayout small_title;

    /**
     * 子类主要使用的方法来调用子类控制器的方法 自动加载
     *
     * @param rootView
     */
    @Override
    public void findViews(View rootView) {

        // 初始化头部导航栏
        initTitleNavBar(rootView);

    }

    /**
     * 初始化头部导航栏
     */
    protected void initTitleNavBar(View rootView) {

        // Each field assumes the layout has that id with this widget type. A missing id leaves the
        // field null, and the show/hide methods then throw.
        mTitleTextView = rootView.
                findViewById(R.id.sys_title_txt);
        // Each side has a clickable container, a text view that carries the icon or text, and a
        // divider line.
        mBtnNavLeft = rootView.
                findViewById(R.id.btn_nav_left);
        mBtnNavLeftTv = rootView.
                findViewById(R.id.btn_nav_left_tv);
        mBtnNavRight = rootView.
                findViewById(R.id.btn_nav_right);
        mBtnNavRightTv = rootView.
                findViewById(R.id.btn_nav_right_tv);

        mLeftLine = rootView
                .findViewById(R.id.title_line_left);
        mRightLine = rootView
                .findViewById(R.id.title_line_right);

        small_title = rootView
                .findViewById(R.id.small_title);

    }

    /**
     * INVISIBLE keeps the text view's layout space, while GONE in hideRightNavaBtnGone frees it.
     * Both touch only the text view, so the right line and the click listener stay as the earlier
     * show calls left them.
     */
    protected void hideRightNavaBtn() {
        mBtnNavRightTv.setVisibility(View.INVISIBLE);
    }

    protected void hideRightNavaBtnGone() {
        mBtnNavRightTv.setVisibility(View.GONE);
    }

    /**
     * 设置标题栏 左按钮 图标
     */
    protected void showLeftNavaBtn(@DrawableRes int mipmap_id) {
        mBtnNavLeftTv.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(mipmap_id);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The icon goes on the left side of the text view, and any text already set stays beside
        // it.
        mBtnNavLeftTv.setCompoundDrawables(drawable, null, null,
                null);
        mLeftLine.setVisibility(View.VISIBLE);
        // The listener sits on the container, not on the text view, so the whole button area takes
        // the click; calling a show method again only sets the same listener again.
        mBtnNavLeft.setOnClickListener(leftNavBtnListener);
    }

    /**
     * 设置标题栏 左按钮 文字
     */
    protected void showLeftTxtBtn(String txt) {
        mBtnNavLeftTv.setVisibility(View.VISIBLE);
        // Only the text changes; an icon set earlier by showLeftNavaBtn is not cleared.
        mBtnNavLeftTv.setText(txt);
        mLeftLine.setVisibility(View.VISIBLE);
        mBtnNavLeft.setOnClickListener(leftNavBtnListener);
    }

    /**
     * 设置标题栏 右按钮
     */
    protected void showRightNavaBtn(@DrawableRes int mipmap_id) {
        mBtnNavRightTv.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(mipmap_id);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mBtnNavRightTv.setCompoundDrawables(drawable, null, null,
                null);
        mRightLine.setVisibility(View.VISIBLE);
        // Right-side clicks reach HandleRightNavBtn, which is empty here, so the button does
        // nothing until a subclass overrides it.
        mBtnNavRight.setOnClickListener(rightNavBtnListener);
    }

    /**
     * 设置标题栏 右按钮
     */
    protected void showRightTxtBtn(String txt) {
        mBtnNavRightTv.setVisibility(View.VISIBLE);
        mBtnNavRightTv.setText(txt);
        mRightLine.setVisibility(View.VISIBLE);
        mBtnNavRight.setOnClickListener(rightNavBtnListener);
    }

    /**
     * 左导航按钮点击处理，默认返回上一页
     */
    protected void HandleLeftNavBtn() {
        // Pops this delegate off the support delegate's fragment stack; a subclass overrides this
        // to handle the left button another way.
        getSupportDelegate().pop();
    }

    /**
     * 右导航按钮点击处理，由子类重写
     */
    protected void HandleRightNavBtn() {
    }

    /**
     * The listeners call the protected handlers at click time, so a subclass override takes effect
     * without registering the listener again.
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


    // ////////////////////////////////////////////////////////////////////
    //                   自定义弹出框
    // ////////////////////////////////////////////////////////////////////

    /**
     * 显示通用加载（旋转的菊花）
     */
    @Override
    public void showLoading() {
        // Checking first turns a detached delegate into ActivityNotAttachedException rather than a
        // null dereference on getLhkActivity().
        checkActivityAttached();
        getLhkActivity().showLoading();
    }

    /**
     * 显示通用加载（旋转的菊花）
     *
     * @param msg
     */
    @Override
    public void showLoading(String msg) {
        checkActivityAttached();
        getLhkActivity().showLoading(msg);
    }

    /**
     * 显示通用加载（旋转的菊花）
     *
     * @param msg
     */
    @Override
    public void showLoading(@android.support.annotation.StringRes int msg) {
        checkActivityAttached();
        getLhkActivity().showLoading(msg);
    }

    /**
     * 消失通用加载（旋转的菊花）
     */
    @Override
    public void hideLoading() {
        checkActivityAttached();
        getLhkActivity().hideLoading();
    }

    /**
     * 显示通用提示
     *
     * @param msg
     */
    @Override
    public void showToast(String msg) {
        checkActivityAttached();
        getLhkActivity().showToast(msg);
    }

    /**
     * 显示通用提示
     *
     * @param msg
     */
    @Override
    public void showToast(@android.support.annotation.StringRes int msg) {
        checkActivityAttached();
        getLhkActivity().showToast(msg);
    }

    /**
     * 显示系统错误
     */
    @Override
    public void showErr() {
        checkActivityAttached();
        getLhkActivity().showErr();
    }


    // ////////////////////////////////////////////////////////////////////
    //                   Activity施放异常
    // ////////////////////////////////////////////////////////////////////

    //判断fragment是否存在
    protected boolean isAttachedContext() {
        // Attachment is judged only by getLhkActivity() returning non-null.
        return getLhkActivity() != null;
    }

    public void checkActivityAttached() {
        if (!isAttachedContext()) {
            throw new ActivityNotAttachedException();
        }
    }

    /**
     * It is unchecked, so callers of the dialog methods need not declare it, and its
     * package-private constructor limits creation to this package.
     */
    public static class ActivityNotAttachedException extends RuntimeException {
        ActivityNotAttachedException() {
            super("Fragment has disconnected from Activity ! - -.");
        }
    }
    // ////////////////////////////////////////////////////////////////////
    //                   Activity施放异常 END
    // ////////////////////////////////////////////////////////////////////

    // ////////////////////////////////////////////////////////////////////
    //                   设置关联 Delegate
    // ////////////////////////////////////////////////////////////////////

    /**
     * 获取当前delegate的parentDelegate
     *
     * @param <T>
     * @return
     */
    public <T extends LhkDelegate> T getParentDelegate() {
        // 如果不是做过了类型装换,就必须强转,否则全是BUG,
        return (T) getParentFragment();
    }
    // ////////////////////////////////////////////////////////////////////
    //                   设置关联 Delegate END
    // ////////////////////////////////////////////////////////////////////

}
