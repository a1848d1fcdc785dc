/*
 * Draws a ring stroked with a rotating sweep gradient, used as the animated layer of an overlay
 * image view whose base class calls getOverlayAnmiator, cancelOverlayAnimator and getContentRatio.
 * setBounds must run before the animator starts, because it creates the matrix and shader that
 * each animation tick rotates. The animator runs linearly from 0 to 1 every 1000 ms, forever; each
 * tick turns the gradient by 360 times the value around the ring's centre and requests a redraw.
 * draw paints the circle only while the animator is running, so a cancelled animator leaves
 * nothing on screen.
 */
package com.normezo.watch.common.widget;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.view.animation.LinearInterpolator;

public class HmOverlayLoadingDrawble extends HmAnimatedOverlayImageView.HmAbstractOverlayAnimatorDrawable {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private float coordinateX;
    private float coordinateY;
    private SweepGradient mShader;
    private Matrix matrix; //梯度渐变位置
    private ValueAnimator valueAnimator;

    private static final int mDurationHalo = 1000;


    private static final float DRAWABLE_CONTENT_RATIO = 0.8f;

    @Override
    protected float getContentRatio() {
        return DRAWABLE_CONTENT_RATIO;
    }

    public HmOverlayLoadingDrawble() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2); // 设置画笔宽度
        valueAnimator = ValueAnimator.ofFloat(0f, 1); // 0-1循环
        valueAnimator.setInterpolator(new LinearInterpolator()); // 设置属性动画的插值器
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE); // 重复次数
        valueAnimator.setDuration(mDurationHalo); // 属性动画周期
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // The value maps linearly to degrees, e.g. 0.25 rotates the gradient 90 degrees
                // about the circle centre.
                matrix.setRotate(360 * value, coordinateX, coordinateY); // 设置动画中心点
                mShader.setLocalMatrix(matrix);
                mPaint.setShader(mShader);
                invalidateSelf(); // 触发画布
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        // Skipping the draw once the animator stops hides the ring after cancelOverlayAnimator.
        if (valueAnimator.isRunning()) {
            canvas.drawCircle(coordinateX, coordinateY, mRadius, mPaint); //绘制圆环
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Integer division on the width alone, e.g. width 45 gives radius 22; the height is
        // ignored, so a square bounds is expected.
        mRadius = (right - left) / 2; // 半径
        coordinateX = left + mRadius;
        coordinateY = top + mRadius;
        matrix = new Matrix();
        // With null positions the three colours sit at 0, 0.5 and 1, so the first half of the
        // sweep is transparent and the second fades to opaque white.
        mShader = new SweepGradient(coordinateX, coordinateY, new int[]{0x00ffffff, 0x00ffffff, 0xffffffff}, null); // 设置渐变
        mPaint.setShader(mShader); // 设置渐变

    }

    @Override
    public ValueAnimator getOverlayAnmiator() {

        return valueAnimator;
    }

    @Override
    protected void cancelOverlayAnimator() {
        // Cancelling only a running animator avoids redundant cancel callbacks.
        if(valueAnimator.isRunning()) {
            valueAnimator.cancel();
        }
    }
}
