/*
 * Draws a white anti-aliased ring, 2 px wide, centred in its bounds, and only while its own
 * animator runs. Over 330 ms the ring grows from about 64% of half the bounds width to the full
 * half width while its alpha fades from 0xB4 to 0. setBounds works out the centre and the start
 * and end radii, which the update listener reads on each frame before invalidating.
 */
package com.normezo.watch.common.widget;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;

import com.normezo.watch.utils.QuadInterpolator;

public class HmOverlayClickHaloDrawble extends
        HmAnimatedOverlayImageView.HmAbstractOverlayAnimatorDrawable {

    private ValueAnimator valueAnimator;
    private Paint mPaint;
    private float mRadius;
    private float mRadiusStart;
    private float mRadiusEnd;

    private int coordinateX;
    private int coordinateY;

    public HmOverlayClickHaloDrawble() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        mPaint.setAlpha(0xB4);
        valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setInterpolator(new QuadInterpolator((byte) 1));
        valueAnimator.setDuration(330);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float factor = (float) animation.getAnimatedValue();
                // For example, with bounds 110 px wide the radius goes from 35.36 to 55. At factor
                // 0.5 the radius is about 45.18 and the alpha is 90.
                mRadius = mRadiusStart + (mRadiusEnd - mRadiusStart) * factor;
                mPaint.setAlpha((int) (0xB4 * (1 - factor)));
                invalidateSelf();
            }
        });
    }

    public void cancelOverlayAnimator() {
        if (valueAnimator.isRunning())
            valueAnimator.cancel();
    }

    @Override
    public void draw(Canvas canvas) {
        // The drawable may stay in an overlay after the animation, so nothing is drawn once the
        // animator stops.
        if (valueAnimator.isRunning()) {
            canvas.drawCircle(coordinateX, coordinateY, mRadius, mPaint);
        }
    }

    public ValueAnimator getOverlayAnmiator() {
        return valueAnimator;
    }

    /**
     * Ignored; alpha is set only by the animator's fade.
     */
    @Override
    public void setAlpha(int v) {

    }

    /**
     * Read by the button to decide how much to enlarge the bounds beyond the button's own rect.
     */
    public float getContentRatio() {
        return 0.71428573f;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // The radius and both centre coordinates come from half the width, so the vertical centre
        // also uses the width rather than the height.
        int radius = (right - left) / 2;
        mRadiusStart = 0.6428571f * radius;
        mRadiusEnd = 1.000000f * radius;
        coordinateX = left + radius;
        coordinateY = top + radius;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }
};
