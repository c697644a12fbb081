package com.velviro.lhkec.zoldproject.other.wiget;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * Points along the quadratic Bezier curve from the start to the end value, bent towards the
 * control point.
 */
public class PointFTypeEvaluator implements TypeEvaluator<PointF> {

    private final PointF control;

    public PointFTypeEvaluator(PointF control) {
        this.control = control;
    }

    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        final float u = 1 - fraction;
        final PointF point = new PointF();
        point.x = u * u * startValue.x + 2 * fraction * u * control.x + fraction * fraction * endValue.x;
        point.y = u * u * startValue.y + 2 * fraction * u * control.y + fraction * fraction * endValue.y;
        return point;
    }
}
