/*
 * Draws a shop counter from sizes fixed in dp and scaled by display density, and turns the x
 * position where a tap is released into a count change that it reports to the listener. Unlike the
 * library, which animates the minus circle and the count sliding and rotating in and out, this
 * stub redraws at once. It also reads no custom XML attributes, so the radius, gap and colours
 * stay fixed, and the maximum comes only from setMaxCount.
 */
package com.mcxtzhang.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Small working replacement for the AnimShopButton library: only the members this app calls.
 * A "-" circle, the count and a "+" circle in a row (the "-" circle and the count only while the
 * count is above 0). Layout from the left padding: "-" circle of getRadius(), a gap of
 * getGapBetweenCircle() holding the count, "+" circle. A tap released on "+" calls onAddClick():
 * below the max count it counts up and reports onAddSuccess(count), at the max it reports
 * onAddFailed(count, COUNT_MAX). A tap on "-" calls onDelClick(): above 0 it counts down and
 * reports onDelSuccess(count), else onDelFaild(count, COUNT_MIN). In the replenish state the
 * button shows "补货中" and ignores taps.
 */
public class AnimShopButton extends View {

    private static final int COLOR = 0xFF1976D2;
    private static final String REPLENISH_TEXT = "补货中";

    private final float mRadius;
    private final float mGap;
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mMaxCount = Integer.MAX_VALUE;
    private boolean mIsReplenish;
    private IOnAddDelListener mOnAddDelListener;

    public AnimShopButton(Context context) {
        this(context, null);
    }

    public AnimShopButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimShopButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 11 * density;
        mGap = 30 * density;
        mCirclePaint.setStrokeWidth(1.5f * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * density);
    }

    public float getRadius() {
        return mRadius;
    }

    public float getGapBetweenCircle() {
        return mGap;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
        invalidate();
    }

    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
    }

    public void setReplenish(boolean replenish) {
        mIsReplenish = replenish;
        invalidate();
    }

    public void setOnAddDelListener(IOnAddDelListener onAddDelListener) {
        mOnAddDelListener = onAddDelListener;
    }

    protected void onAddClick() {
        if (mCount < mMaxCount) {
            mCount++;
            invalidate();
            if (mOnAddDelListener != null) {
                mOnAddDelListener.onAddSuccess(mCount);
            }
        } else if (mOnAddDelListener != null) {
            mOnAddDelListener.onAddFailed(mCount, IOnAddDelListener.FailType.COUNT_MAX);
        }
    }

    protected void onDelClick() {
        if (mCount > 0) {
            mCount--;
            invalidate();
            if (mOnAddDelListener != null) {
                mOnAddDelListener.onDelSuccess(mCount);
            }
        } else if (mOnAddDelListener != null) {
            mOnAddDelListener.onDelFaild(mCount, IOnAddDelListener.FailType.COUNT_MIN);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (getPaddingLeft() + 4 * mRadius + mGap + getPaddingRight());
        int height = (int) (getPaddingTop() + 2 * mRadius + getPaddingBottom());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float centerY() {
        return getPaddingTop() + mRadius;
    }

    private float delCenterX() {
        return getPaddingLeft() + mRadius;
    }

    private float addCenterX() {
        return getPaddingLeft() + 3 * mRadius + mGap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = centerY();
        float textY = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        if (mIsReplenish) {
            mTextPaint.setColor(Color.GRAY);
            canvas.drawText(REPLENISH_TEXT, (delCenterX() + addCenterX()) / 2, textY, mTextPaint);
            return;
        }
        float arm = mRadius / 2;
        mCirclePaint.setColor(COLOR);
        if (mCount > 0) {
            float dx = delCenterX();
            mCirclePaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(dx, cy, mRadius, mCirclePaint);
            canvas.drawLine(dx - arm, cy, dx + arm, cy, mCirclePaint);
            mTextPaint.setColor(Color.DKGRAY);
            canvas.drawText(String.valueOf(mCount), dx + mRadius + mGap / 2, textY, mTextPaint);
        }
        float ax = addCenterX();
        mCirclePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(ax, cy, mRadius, mCirclePaint);
        mCirclePaint.setColor(Color.WHITE);
        canvas.drawLine(ax - arm, cy, ax + arm, cy, mCirclePaint);
        canvas.drawLine(ax, cy - arm, ax, cy + arm, mCirclePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIsReplenish || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                float x = event.getX();
                if (x >= addCenterX() - mRadius && x <= addCenterX() + mRadius) {
                    onAddClick();
                } else if (mCount > 0 && x >= delCenterX() - mRadius && x <= delCenterX() + mRadius) {
                    onDelClick();
                }
                return true;
            default:
                return true;
        }
    }
}
