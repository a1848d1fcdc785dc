/*
 * A drawable for an expanding, fading ring. Its animator drives progress from 0 to 1 over 330 ms.
 * On each frame, the radius moves from 90/140 of half the bounds width up to the full half-width,
 * alpha falls from 180 to 0, and the drawable asks for a redraw. setBounds derives the centre and
 * both radii, and drawing happens only while the animator runs.
 */
package com.normezo.watch.common.widget;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;

import com.normezo.watch.utils.QuadInterpolator;

public class HmOverlayClickHaloDrawble extends HmAnimatedOverlayImageView.HmAbstractOverlayAnimatorDrawable {

    private Paint mPaint;
    private float mRadius;
    private float mRadiusStart;
    private float mRadiusEnd;
    private int coordinateX;
    private int coordinateY;
    private ValueAnimator valueAnimator;

    public HmOverlayClickHaloDrawble() {
        // A 2 px white anti-aliased stroke, so only the ring outline is drawn.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2.0f);
        mPaint.setAlpha(180);

        valueAnimator = ValueAnimator.ofFloat(0.f, 1.f);
        valueAnimator.setInterpolator(new QuadInterpolator((byte) 1));
        valueAnimator.setDuration(330);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float ratio = (Float) animation.getAnimatedValue();
                // Example: with bounds 110 wide, the radius goes from about 35.4 to 55, and at
                // ratio 0.5 it is about 45.2.
                mRadius = mRadiusStart + (mRadiusEnd - mRadiusStart) * ratio;
                // At ratio 0.5 the alpha is 90; at 1 it is 0.
                mPaint.setAlpha((int) ((1 - ratio) * 180.0f));

                // Asks the drawable's callback, such as the view whose overlay holds it, to
                // redraw.
                invalidateSelf();
            }
        });
    }


    public void cancelOverlayAnimator() {
        if (valueAnimator.isRunning()) {
            valueAnimator.cancel();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Draws nothing once the animator stops, even if the drawable is still attached to an
        // overlay.
        if (valueAnimator.isRunning()) {
            canvas.drawCircle(coordinateX, coordinateY, mRadius, mPaint);
        }
    }

    public float getContentRatio() {
        return 0.71428573f;
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    public ValueAnimator getOverlayAnmiator() {
        return valueAnimator;
    }

    /**
     * Alpha is controlled only by the animator, so calls from outside are ignored.
     */
    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // The radius comes from the width alone, and the centre's y also uses half the width. The
        // circle is centred in the bounds only when they are square.
        int radius = (right - left) / 2;
        mRadiusStart = radius * (90.f / 140);
        mRadiusEnd = radius * (140.f / 140);
        coordinateX = left + radius;
        coordinateY = top + radius;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }
}
