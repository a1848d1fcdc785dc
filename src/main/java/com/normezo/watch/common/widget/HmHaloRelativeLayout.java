/*
 * A RelativeLayout that draws a white stroked circle for two effects sharing one paint, one
 * animator, one centre and one radius. The click halo grows and fades; the loading ring spins a
 * gradient until it is cancelled. Each effect turns on drawing while its animator runs and
 * restores the previous willNotDraw flag when it ends. onDraw paints the circle only while
 * mEnableHalo is set. Starting a click halo cancels whatever is running and can hand over to the
 * loading ring when it finishes normally.
 */
package com.normezo.watch.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.normezo.watch.utils.QuadInterpolator;

public class HmHaloRelativeLayout extends HmRelativeLayout {
    public HmHaloRelativeLayout(Context context) {
        super(context);
    }

    public HmHaloRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HmHaloRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HmHaloRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private Paint paint;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the start methods create paint and set this flag, so the circle is never drawn
        // before one of them has run.
        if (mEnableHalo) {
            canvas.drawCircle(mHaloCenterX, mHaloCenterY, mHaloRadius, paint);
        }
    }

    private boolean mEnableHalo = false;
    private float mHaloCenterX;
    private float mHaloCenterY;
    private float mHaloRadius;

    public void setHaloCenter(float x, float y) {
        this.mHaloCenterX = x;
        this.mHaloCenterY = y;
    }

    public void setHaloRadius(float r) {
        this.mHaloRadius = r;
    }

    private Matrix m;
    private SweepGradient mShader;
    /**
     * The gradient is centred on the halo centre as it is at this call, so setHaloCenter should
     * come first. With null positions the three colours spread evenly around the sweep:
     * transparent through the first half, then fading to opaque white by the end.
     */
    private void initLoadingPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        m = new Matrix();
        int[] color = new int[]{0x00ffffff, 0x00ffffff, 0xffffffff};
        mShader = new SweepGradient(mHaloCenterX, mHaloCenterY, color, null);
        paint.setShader(mShader);
    }

    /**
     * 可调用cancelLoadingAnimation终止
     * @param radius 自定义光圈半径
     */
    public void startLoadingAnimation(float radius) {
        // Returns while any effect is showing, including a click halo.
        if (mEnableHalo) {
            return;
        }
        initLoadingPaint();

        mHaloRadius = radius;
        mEnableHalo = true;
        mAnim = ValueAnimator.ofFloat(0f, 1f);
        mAnim.setInterpolator(new LinearInterpolator());
        mAnim.setDuration(1000);
        // Repeats forever, so the ring stops only through cancelLoadingAnimation or
        // cancelAnimation.
        mAnim.setRepeatCount(ValueAnimator.INFINITE);
        mAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (Float) animation.getAnimatedValue();
                // Rotates the gradient rather than the circle: v from 0 to 1 each second maps to 0
                // to 360 degrees about the centre, e.g. v = 0.25 gives 90 degrees.
                m.setRotate(360f * v, mHaloCenterX, mHaloCenterY);
                mShader.setLocalMatrix(m);
                paint.setShader(mShader);
                invalidate();
            }
        });
        mAnim.addListener(new AnimatorListenerAdapter() {
            boolean willNotDraw = false;
            @Override
            public void onAnimationStart(Animator animation) {
                mEnableHalo = true;
                // A layout skips onDraw when willNotDraw is set. The old flag is saved here so it
                // can be restored when the ring stops.
                willNotDraw = willNotDraw();
                setWillNotDraw(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mEnableHalo = false;
                setWillNotDraw(willNotDraw);
            }
        });
        mAnim.start();
    }

    public void cancelLoadingAnimation() {
        cancelAnimation();
    }

    /**
     * Clears the flag, then cancels the animator, whose end callback restores willNotDraw.
     * invalidate redraws without the circle.
     */
    public void cancelAnimation() {
        mEnableHalo = false;
        if (mAnim != null && mAnim.isStarted()) {
            mAnim.cancel();
        }
        mAnim = null;
        invalidate();
    }
    private ValueAnimator mAnim;

    private void initHaloPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xffffffff);
        // 0.64 * 255 truncates to 163, the same starting alpha the halo update uses.
        paint.setAlpha((int)(0.64f * 0xff));
        paint.setStrokeWidth(2f);
    }
    public void startHaloClickAnimation(float centerX, float centerY, float startRadius, float endRadius) {
        // Plays the halo without a loading hand-over; endRadius fills loadingRadius only to
        // complete the call.
        startHaloClickAnimation(centerX, centerY, startRadius, endRadius, endRadius, false);
    }

    /**
     * loadingAfter为true时,光圈动画结束后将自动执行loading动画
     */
    public void startHaloClickAnimation(float centerX, float centerY, final float startRadius, final float endRadius,
                                        final float loadingRadius, final boolean loadingAfter) {
        cancelAnimation();
        initHaloPaint();
        setHaloCenter(centerX, centerY);
        mHaloRadius = startRadius;

        mAnim = ValueAnimator.ofFloat(0f, 1f);
        mAnim.setDuration(330);
        mAnim.setInterpolator(new QuadInterpolator((byte) 1));
        mAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (Float) animation.getAnimatedValue();
                // Interpolates on the eased value: radius runs from startRadius to endRadius and
                // alpha from 163 to 0. For example, start 10, end 50 and v = 0.5 give radius 30
                // and alpha 81.
                mHaloRadius = startRadius + (endRadius - startRadius) * v;
                paint.setAlpha((int) ((1.0F - v) * 163.0F));
                invalidate();
            }
        });
        mAnim.addListener(new AnimatorListenerAdapter() {
            private boolean willNotDraw = false;
            private boolean canceled = false;
            @Override
            public void onAnimationStart(Animator animation) {
                mEnableHalo = true;
                willNotDraw = willNotDraw();
                setWillNotDraw(false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // This must be cleared before startLoadingAnimation, which returns early while the
                // flag is set.
                mEnableHalo = false;
                setWillNotDraw(willNotDraw);
                // a canceled halo must not start a loading animation that nothing can stop
                if (loadingAfter && !canceled) {
                    startLoadingAnimation(loadingRadius);
                }
            }
        });
        mAnim.start();
    }
}
