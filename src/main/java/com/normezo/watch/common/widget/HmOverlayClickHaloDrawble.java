/*
 * An overlay drawable that shows a click halo: a white stroked circle centered in its bounds. Over
 * 330 ms its radius grows from 0.64285713 of half the bounds' width to the full half width while
 * its alpha falls from 180 to 0. The single animator is built once and handed out through
 * getOverlayAnmiator. draw shows the circle only while that animator runs, so it vanishes once the
 * animator ends or is cancelled. setBounds must run before the animator starts, since it sets the
 * center and both radii.
 */
package com.normezo.watch.common.widget;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;

import com.normezo.watch.utils.QuadInterpolator;

public class HmOverlayClickHaloDrawble extends HmAnimatedOverlayImageView.HmAbstractOverlayAnimatorDrawable {
    private Paint mPaint;
    private ValueAnimator valueAnimator;
    private int coordinateX, coordinateY;
    private static final int mDurationHalo = 330;
    private float mRadius ;
    private static final float DRAWABLE_CONTENT_RATIO = 0.71428573F;//Radio of the size of the drawble respect to the imageview which has been applied with backgound
    private static final float mHaloStartScale = 0.64285713F;    //Radio of the size of the halo_start respect to the imageview which has been applied with backgound
    private static final float mHaloEndScale = 1.0F;
    private float mRadiusStart,mRadiusEnd;

    public HmOverlayClickHaloDrawble(){
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        mPaint.setAlpha(180);
        valueAnimator= ValueAnimator.ofFloat(0,1 );
        valueAnimator.setInterpolator(new QuadInterpolator((byte) 1));
        valueAnimator.setDuration(mDurationHalo);
        // The radius and alpha follow the interpolated fraction linearly; fraction 0.5 gives alpha
        // (int) 90.0 = 90.
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float input = (float) animation.getAnimatedValue();
                mRadius = mRadiusStart + (mRadiusEnd - mRadiusStart) * input;
                mPaint.setAlpha((int) ((1 - input) * 180f));
                invalidateSelf();
            }
        });

    }

    @Override
    protected float getContentRatio() {
        return DRAWABLE_CONTENT_RATIO;
    }

    @Override
    public void draw(Canvas canvas) {
        if(valueAnimator.isRunning()) {
            canvas.drawCircle(coordinateX, coordinateY, mRadius, mPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }

    /**
     * Only the width sets the center and radii, so the bounds are treated as square. Bounds
     * 0,0,140,140 give center (70,70) and radii 45 and 70.
     */
    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        int r = (right - left) / 2;
        mRadiusStart = r * mHaloStartScale;
        mRadiusEnd = r * mHaloEndScale;
        coordinateX = left + r;
        coordinateY = top  + r;
    }

    @Override
    public ValueAnimator getOverlayAnmiator() {
        return valueAnimator;
    }

    @Override
    protected void cancelOverlayAnimator() {
        if(valueAnimator.isRunning()){
            valueAnimator.cancel();
        }
    }

}
