package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Small working replacement for the Banner library: only the members this app calls.
 * A support ViewPager with one ImageView page per entry of setImages, drawn by the ImageLoader;
 * a tap on a page reports its position to the OnBannerListener. Below the pages: dots (style 1)
 * or "n/N" with the page's title (style 3), placed by the indicator gravity (5 left, 6 centre,
 * 7 right). With isAutoPlay(true) the pages advance every setDelayTime milliseconds (paused while
 * touched and while detached). Settings take effect at start().
 */
public class Banner extends FrameLayout {

    private static final int STYLE_CIRCLE_INDICATOR = 1;
    private static final int STYLE_NUM_INDICATOR_TITLE = 3;
    private static final int GRAVITY_LEFT = 5;
    private static final int GRAVITY_RIGHT = 7;

    private final ViewPager mViewPager;
    private final LinearLayout mBottomBar;
    private final TextView mTitleView;
    private final TextView mNumView;
    private final LinearLayout mDots;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private int mBannerStyle = STYLE_CIRCLE_INDICATOR;
    private int mIndicatorGravity = 6;
    /**
     * Auto-play stays off here until isAutoPlay(true) is called, whereas the Banner library starts
     * with auto-play on.
     */
    private boolean mAutoPlay;
    private int mDelayTime = 2000;
    private List<?> mImages = new ArrayList<>();
    private List<String> mTitles;
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    private Transformer mTransformer;
    private boolean mStarted;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = mImages.size();
            if (count > 1) {
                // After the last page this jumps straight back to page 0 without a slide, whereas
                // the Banner library pads its pages so that the loop keeps scrolling smoothly.
                int next = (mViewPager.getCurrentItem() + 1) % count;
                mViewPager.setCurrentItem(next, next != 0);
                mHandler.postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });

        mBottomBar = new LinearLayout(context);
        mBottomBar.setOrientation(LinearLayout.HORIZONTAL);
        mBottomBar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (8 * density);
        mBottomBar.setPadding(padding, padding / 2, padding, padding / 2);
        addView(mBottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mBottomBar.addView(mTitleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mNumView = new TextView(context);
        mNumView.setTextColor(Color.WHITE);
        mBottomBar.addView(mNumView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mDots = new LinearLayout(context);
        mDots.setOrientation(LinearLayout.HORIZONTAL);
        mBottomBar.addView(mDots, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public Banner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    public Banner setBannerAnimation(Transformer transformer) {
        mTransformer = transformer;
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        mTitles = titles;
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        mAutoPlay = isAutoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner setIndicatorGravity(int type) {
        mIndicatorGravity = type;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        mImages = imageUrls == null ? new ArrayList<>() : imageUrls;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner start() {
        mStarted = true;
        mHandler.removeCallbacks(mAutoPlayTask);
        boolean hasTitles = mTitles != null && !mTitles.isEmpty();
        mTitleView.setVisibility(hasTitles ? VISIBLE : GONE);
        mBottomBar.setBackgroundColor(hasTitles ? 0x44000000 : Color.TRANSPARENT);
        // Only styles 1 and 3 show an indicator here. The Banner library also has a number-only
        // style (2) and title styles (4, 5); in this stub those show no dots and no number.
        mNumView.setVisibility(mBannerStyle == STYLE_NUM_INDICATOR_TITLE ? VISIBLE : GONE);
        mDots.setVisibility(mBannerStyle == STYLE_CIRCLE_INDICATOR ? VISIBLE : GONE);
        if (mIndicatorGravity == GRAVITY_LEFT) {
            mBottomBar.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        } else if (mIndicatorGravity == GRAVITY_RIGHT) {
            mBottomBar.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        } else {
            mBottomBar.setGravity(Gravity.CENTER);
        }
        mDots.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < mImages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (8 * density), (int) (8 * density));
            params.leftMargin = params.rightMargin = (int) (3 * density);
            mDots.addView(dot, params);
        }
        if (mTransformer != null) {
            mViewPager.setPageTransformer(true, mTransformer);
        }
        mViewPager.setAdapter(new BannerPagerAdapter());
        mViewPager.setCurrentItem(0, false);
        showPosition(0);
        scheduleAutoPlay();
        return this;
    }

    private void scheduleAutoPlay() {
        mHandler.removeCallbacks(mAutoPlayTask);
        if (mStarted && mAutoPlay && mImages.size() > 1) {
            mHandler.postDelayed(mAutoPlayTask, mDelayTime);
        }
    }

    private void showPosition(int position) {
        int count = mImages.size();
        mNumView.setText(count == 0 ? "" : (position + 1) + "/" + count);
        if (mTitles != null && position < mTitles.size()) {
            mTitleView.setText(mTitles.get(position));
        } else {
            mTitleView.setText("");
        }
        for (int i = 0; i < mDots.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            mDots.getChildAt(i).setBackground(circle);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mHandler.removeCallbacks(mAutoPlayTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scheduleAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mAutoPlayTask);
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (mImageLoader != null) {
                mImageLoader.displayImage(getContext(), mImages.get(position), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnBannerClick(position);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
