/*
 * A LinearLayout that paints one 2 px stroked circle in onDraw while an animation runs: either a
 * click halo that grows from a start to an end radius while fading out, or a loading ring whose
 * sweep gradient turns once per second until cancelled. Both animations share the same paint,
 * center, radius, enable flag and single animator field, so only one can own them at a time.
 * Starting a halo cancels whatever is running, and a halo can hand over to the loading ring when
 * it finishes without being cancelled. While an animation runs, its listener switches drawing on
 * and then puts back the view's earlier will-not-draw flag.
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
import android.widget.LinearLayout;

import com.normezo.watch.utils.QuadInterpolator;

/**
 * the basic layout which can draw a click halo and a loading ring
 */
public class HmLinearLayout extends LinearLayout {
    public HmLinearLayout(Context context) {
        super(context);
    }

    public HmLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HmLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HmLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * The circle is drawn only while mEnableHalo is set. Both start methods build the paint before
     * that flag can become true, so paint is never null here.
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(mEnableHalo){
            canvas.drawCircle(mHaloCenterX,mHaloCenterY,mHaloRadius,paint);
        }

    }


    /**
     * Center and radius of the circle in view coordinates, shared by the halo and the loading
     * ring. The ring's gradient keeps whatever center the last halo set.
     */
    private float mHaloCenterX;
    private float mHaloCenterY;
    private float mHaloRadius;
    /**
     * Set while either animation shows a circle. startLoadingAnimation also uses it as a guard, so
     * a second call while a circle is up does nothing.
     */
    private boolean mEnableHalo = false;
    /**
     * The one animator currently driving the circle. Each start method replaces it and
     * cancelAnimation clears it.
     */
    private ValueAnimator mAnim;
    public void setHaloCenter(float x, float y){
        mHaloCenterX = x;
        mHaloCenterY = y;
    }
    public void setHaloRadius(float radius){
        mHaloRadius = radius;
    }

    private SweepGradient mShader;

    private Paint paint;
    private Matrix m;
    /**
     * Three evenly spaced gradient stops put transparent white over the first half of the sweep,
     * then ramp to opaque white, which gives a fading tail. The gradient is centered on the
     * current halo center, so the center must be set before this runs.
     */
    private void initLoadingPaint(){
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        m = new Matrix();
        mShader = new SweepGradient(mHaloCenterX,mHaloCenterY,new int[] {0x00FFFFFF,0x00FFFFFF,0xFFFFFFFF},null);
        paint.setShader(mShader);
    }

    /**
     * Sets mEnableHalo before starting so drawing begins at once. Each frame rotates the shader's
     * local matrix by 360 times the fraction about the center: fraction 0.25 gives 90 degrees.
     * That makes one turn per 1000 ms, repeating until cancelled.
     */
    public void startLoadingAnimation(float radius){
        if(mEnableHalo) return;
        initLoadingPaint();
        mHaloRadius = radius;
        mEnableHalo = true;
        mAnim = ValueAnimator.ofFloat(0,1);
        mAnim.setInterpolator(new LinearInterpolator());
        mAnim.setDuration(1000);
        mAnim.setRepeatCount(ValueAnimator.INFINITE);
        mAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float input = (float) animation.getAnimatedValue();
                m.setRotate(360* input, mHaloCenterX, mHaloCenterY);
                mShader.setLocalMatrix(m);
                paint.setShader(mShader);
                invalidate();
            }
        });
        mAnim.addListener(new AnimatorListenerAdapter() {
            // Holds the view's flag from the moment of start so onAnimationEnd can put it back.
            // setWillNotDraw(false) is needed because a ViewGroup without a background normally
            // skips onDraw.
            boolean willNotDraw = false;
            @Override
            public void onAnimationStart(Animator animation) {
                mEnableHalo = true;
                willNotDraw=willNotDraw();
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

    public void cancelLoadingAnimation(){
        cancelAnimation();
    }



    /**
     * Clears the flag and invalidates even when no animator exists, so the circle disappears on
     * the next frame in every case. Calling it with mAnim null only does that.
     */
    public void cancelAnimation(){
        mEnableHalo = false;
        if(mAnim != null && mAnim.isStarted()){
            // Cancelling fires onAnimationEnd; a cancelled click halo does not go on to start the
            // loading ring.
            mAnim.cancel();
        }
        mAnim = null;
        invalidate();
    }


    /**
     * White stroke at alpha 163 of 255, the same peak alpha the halo update fades down from.
     */
    private void initHaloPaint(){
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFFFFFF);
        paint.setAlpha(163);
        paint.setStrokeWidth(2);
    }

    /**
     * A halo with no loading ring afterwards; loadingRadius is passed but unused when loadingAfter
     * is false.
     */
    public void startHaloClickAnimation(float x,float y,final float startRadius,final float endRadius) {
        this.startHaloClickAnimation(x,y,startRadius,endRadius,endRadius,false);
    }

    /**
     * Cancels first so two animators never write the shared fields. Over 330 ms the radius moves
     * from startRadius to endRadius and the alpha from 163 to 0, both linear in the interpolated
     * fraction. For example, start 20 and end 40 at fraction 0.5 give radius 30 and alpha (int)
     * 81.5 = 81.
     */
    public void startHaloClickAnimation(float x, float y,final float startRadius, final float endRadius,final float loadingRadius, final  boolean loadingAfter){
        cancelAnimation();
        initHaloPaint();
        setHaloCenter(x,y);
        mHaloRadius = startRadius;
        mAnim = ValueAnimator.ofFloat(0,1);
        mAnim.setDuration(330);
        mAnim.setInterpolator(new QuadInterpolator((byte) 1));
        mAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float input = (float) animation.getAnimatedValue();
                mHaloRadius = startRadius + (endRadius - startRadius) * input;
                paint.setAlpha((int) ((1 - input) * 163f));
                invalidate();
            }
        });
        mAnim.addListener(new AnimatorListenerAdapter() {
            boolean willNotDraw = false;
            @Override
            public void onAnimationStart(Animator animation) {
                mEnableHalo = true;
                willNotDraw = willNotDraw();
                setWillNotDraw(false);
            }

            // ValueAnimator calls onAnimationCancel before onAnimationEnd, so this flag is already
            // set when the end handler checks it.
            boolean cancelled = false;
            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // mEnableHalo is cleared before startLoadingAnimation runs, which lets that
                // method's guard pass. The ring then reuses this halo's center.
                mEnableHalo = false;
                setWillNotDraw(willNotDraw);
                if(loadingAfter && !cancelled) {
                    startLoadingAnimation(loadingRadius);
                }
            }
        });
        mAnim.start();
    }


}
