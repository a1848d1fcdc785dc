/*
 * Reveals a progress bitmap as a pie-shaped wedge: the bitmap is drawn centred on the canvas
 * origin and clipped to a sector that starts at a fixed angle and sweeps in proportion to a
 * progress value. Subclasses turn data parameters into that value through getProgress.
 * updateProgress converts it to an angle, rebuilds the shared clip path and requests a redraw.
 * pause, resume and an animator of 1.2 seconds move it between paused, animating and live states,
 * and onDataUpdate applies data directly only in the live state.
 */
package com.normezo.watch.watchface.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.wearable.watchface.CanvasWatchFaceService.Engine;
import android.view.animation.PathInterpolator;

public abstract class AbsProgressWidget extends AbsWatchFaceDataWidget {

    private Engine mEngine;

    private Bitmap mProgress;

    private RectF mBound;

    /**
     * Stays empty until the first updateProgress call, and clipping to an empty path leaves
     * nothing visible.
     */
    private Path mClipPathBig = new Path();

    private Paint mGPaint;

    private float mLeft;
    private float mTop;

    private ValueAnimator mAnim;
    private AnimatorListenerAdapter mAnimatorListener;
    private AnimatorUpdateListener mAnimatorUpdateListener;

    private float mStartDegree;

    private float mMaxDegree;

    private int mWidth;

    private int mHeight;

    private int mStep = 0;

    private float mStepDegree;

    private Object[] mValues = null;

    private float mDefaultProgress = 0;

    private float mProgressDegree;

    // 0: paused, 1: animating, 2: showing live data
    private int mState = 0;

    public AbsProgressWidget(Engine engine, Bitmap progress, float startDegree, float maxDegree,
            int count) {
        this.mEngine = engine;
        mStartDegree = startDegree;
        mMaxDegree = maxDegree;
        mProgress = progress;

        // A positive count snaps progress to whole steps; zero or a negative count leaves mStep at
        // 0 and progress continuous.
        if (count > 0) {
            mStep = count;
            mStepDegree = mMaxDegree / count;
        }

        if (mProgress != null) {
            mWidth = mProgress.getWidth();
            mHeight = mProgress.getHeight();

            float radiusWidth, radiusHeight;
            radiusWidth = mWidth * 0.5f;
            radiusHeight = mHeight * 0.5f;
            // Half-size offsets put the bitmap's centre on the origin, and mBound is the matching
            // oval for the arc.
            mLeft = -radiusWidth;
            mTop = -radiusHeight;
            mBound = new RectF(-radiusWidth, -radiusHeight, radiusWidth, radiusHeight);
        }

        mGPaint = new Paint(Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG);
        mGPaint.setStyle(Style.STROKE);
        mGPaint.setStrokeWidth(17);

        mAnimatorListener = new AnimatorListenerAdapter() {

            // Tells a cancel from a natural finish, since the animator also reports an end after a
            // cancel; only a natural finish switches to live data.
            boolean end = true;

            public void onAnimationCancel(Animator animation) {
                end = false;
            }

            public void onAnimationEnd(Animator animation) {
                if (end) {
                    mState = 2;
                    updateProgress(getProgress(mValues));
                }
            }

            public void onAnimationStart(Animator animation) {
                end = true;
            }
        };

        mAnimatorUpdateListener = new AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueanimator) {
                float value = ((Float)valueanimator.getAnimatedValue()).floatValue();
                updateProgress(value);
            }
        };

        mAnim = new ValueAnimator();
        mAnim.setDuration(1200);
        mAnim.setInterpolator(new PathInterpolator(0.22f, 0.22f, 0.32f, 0.99f));
        mAnim.addUpdateListener(mAnimatorUpdateListener);
        mAnim.addListener(mAnimatorListener);
    }

    protected abstract float getProgress(Object... params);

    @Override
    public void onDataUpdate(int type, Object... params) {
        this.mValues = params;
        switch (mState) {
        case 0:
            break;
        case 1:
            break;
        case 2:
            updateProgress(getProgress(mValues));
            break;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mProgress != null && !mProgress.isRecycled()) {
            canvas.save(Canvas.CLIP_SAVE_FLAG);
            canvas.clipPath(mClipPathBig);
            canvas.drawBitmap(mProgress, mLeft, mTop, mGPaint);
            canvas.restore();
        }
    }

    public void pause() {
        if (mAnim.isStarted())
            mAnim.cancel();
        mState = 0;
        updateProgress(mDefaultProgress);
    }

    public void resume() {
        if (!mAnim.isStarted()) {
            mState = 1;
            float end = getProgress(mValues);
            mAnim.setFloatValues(new float[] {
                    mDefaultProgress, end
            });

            mAnim.start();
            mEngine.invalidate();
        }
    }

    public void setAnimationStartDelay(int startDelay) {
        mAnim.setStartDelay(startDelay);
    }

    protected void updateProgress(float value) {
        if (value > 0) {
            if (mStep > 0) {
                // Example with max 360 and count 12: each step is 30 degrees, a value of 0.49
                // gives 5.88, truncated to 5 steps, so 150 degrees; values above 1 are capped at
                // 12 steps.
                int step = (int)(Math.min(value, 1.f) * mStep);
                mProgressDegree = mStepDegree * step;
            } else {
                value = Math.min(value, 1.f);
                // Example: a value of 0.25 with max 270 sweeps 67.5 degrees.
                mProgressDegree = value * mMaxDegree;
            }
        } else {
            // Zero, negative values and NaN all sweep nothing.
            mProgressDegree = 0;
        }
        // Rewind empties the path while keeping its storage, so the sector is rebuilt from scratch
        // on every update.
        mClipPathBig.rewind();
        if (mBound != null)
            mClipPathBig.addArc(mBound, mStartDegree, mProgressDegree);
        // Joining the arc's end to the centre and closing back to its start turns the arc into a
        // filled sector.
        mClipPathBig.lineTo(0, 0);
        mClipPathBig.close();
        mEngine.invalidate();
    }

}
