/*
 * Each setter stores its value and then rebuilds every column from scratch, so the setters may
 * come in any order and each call replaces all child views; a null step list leaves the row empty.
 * The line between steps i and i+1 is two halves, the right half of column i and the left half of
 * column i+1, and both take step i+1's colour, so the whole segment shows as reached only once the
 * later step is. The first left half and the last right half are hidden, and each icon gets its
 * own mutated copy of the shared drawable.
 */
package com.baoyachi.stepview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyachi.stepview.bean.StepBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Small working replacement for the StepView library: only the members this app calls.
 * A row of equal columns, one per step: an icon on a connecting line, the label below it.
 * Done steps (state 1) use the complete icon, the current one (0) the attention icon, the rest
 * (-1) the default icon; labels and lines of reached steps (done or current) use the completed
 * colours, the others the uncompleted colours.
 */
public class HorizontalStepView extends LinearLayout {

    private List<StepBean> mSteps = new ArrayList<>();
    private int mTextSize = 14;
    private int mCompletedLineColor = Color.WHITE;
    private int mUnCompletedLineColor = Color.GRAY;
    private int mCompletedTextColor = Color.WHITE;
    private int mUnCompletedTextColor = Color.GRAY;
    private Drawable mCompleteIcon;
    private Drawable mDefaultIcon;
    private Drawable mAttentionIcon;

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public HorizontalStepView setStepViewTexts(List<StepBean> steps) {
        mSteps = steps == null ? new ArrayList<StepBean>() : steps;
        rebuild();
        return this;
    }

    /**
     * Label size in sp.
     */
    public HorizontalStepView setTextSize(int textSize) {
        mTextSize = textSize;
        rebuild();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorCompletedLineColor(int color) {
        mCompletedLineColor = color;
        rebuild();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorUnCompletedLineColor(int color) {
        mUnCompletedLineColor = color;
        rebuild();
        return this;
    }

    public HorizontalStepView setStepViewComplectedTextColor(int color) {
        mCompletedTextColor = color;
        rebuild();
        return this;
    }

    public HorizontalStepView setStepViewUnComplectedTextColor(int color) {
        mUnCompletedTextColor = color;
        rebuild();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorCompleteIcon(Drawable icon) {
        mCompleteIcon = icon;
        rebuild();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorDefaultIcon(Drawable icon) {
        mDefaultIcon = icon;
        rebuild();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorAttentionIcon(Drawable icon) {
        mAttentionIcon = icon;
        rebuild();
        return this;
    }

    private void rebuild() {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int iconSize = (int) (18 * density);
        int lineHeight = Math.max(1, (int) (2 * density));
        for (int i = 0; i < mSteps.size(); i++) {
            StepBean step = mSteps.get(i);
            boolean reached = step.getState() != -1;
            boolean nextReached = i + 1 < mSteps.size() && mSteps.get(i + 1).getState() != -1;

            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL);

            FrameLayout indicator = new FrameLayout(getContext());
            LinearLayout line = new LinearLayout(getContext());
            line.setOrientation(HORIZONTAL);
            View left = new View(getContext());
            left.setBackgroundColor(reached ? mCompletedLineColor : mUnCompletedLineColor);
            left.setVisibility(i == 0 ? INVISIBLE : VISIBLE);
            line.addView(left, new LayoutParams(0, lineHeight, 1));
            View right = new View(getContext());
            right.setBackgroundColor(nextReached ? mCompletedLineColor : mUnCompletedLineColor);
            right.setVisibility(i == mSteps.size() - 1 ? INVISIBLE : VISIBLE);
            line.addView(right, new LayoutParams(0, lineHeight, 1));
            indicator.addView(line, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    lineHeight, Gravity.CENTER_VERTICAL));
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(copy(step.getState() == 1 ? mCompleteIcon
                    : step.getState() == 0 ? mAttentionIcon : mDefaultIcon));
            indicator.addView(icon, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));
            column.addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, iconSize));

            TextView label = new TextView(getContext());
            label.setText(step.getName());
            label.setGravity(Gravity.CENTER_HORIZONTAL);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
            label.setTextColor(reached ? mCompletedTextColor : mUnCompletedTextColor);
            LayoutParams labelParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            labelParams.topMargin = (int) (4 * density);
            column.addView(label, labelParams);

            addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private static Drawable copy(Drawable drawable) {
        if (drawable == null || drawable.getConstantState() == null) {
            return drawable;
        }
        return drawable.getConstantState().newDrawable().mutate();
    }
}
