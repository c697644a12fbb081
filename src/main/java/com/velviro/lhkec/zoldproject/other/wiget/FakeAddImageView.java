package com.velviro.lhkec.zoldproject.other.wiget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.AppCompatImageView;

/**
 * The dot that flies from a goods row into the cart, moved by an ObjectAnimator through the
 * property "mPointF".
 */
public class FakeAddImageView extends AppCompatImageView {

    public FakeAddImageView(Context context) {
        super(context);
    }

    /**
     * Moves the view's top left corner to the point.
     */
    public void setMPointF(PointF pointF) {
        setX(pointF.x);
        setY(pointF.y);
    }
}
