/*
 * Base for text widgets that count up from a default value to a data-driven value with an eased
 * animation of 1.2 seconds by default, then follow live data. Subclasses turn the latest data
 * parameters into a float with getValue and format floats with getText. The animator listeners and
 * the data callback all write mText, which getText() returns for drawing, and each asks the engine
 * for a redraw. pause and resume move the widget between its three states.
 */
package com.normezo.watch.watchface.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.support.wearable.watchface.CanvasWatchFaceService.Engine;
import android.view.animation.PathInterpolator;

public abstract class AbsAnimTextWidget extends AbsTextWidget {

    private AnimatorListenerAdapter mAnimatorListener;
    private AnimatorUpdateListener mAnimatorUpdateListener;
    private Engine mEngine;
    private ValueAnimator mAnim;
    private Object[] mValues = null;
    private String mText;

    private float mDefaultValue = 0;
    // 0: paused, 1: animating, 2: showing live data
    private int mState = 0;

    public AbsAnimTextWidget(Engine engine, int xOffset, int yOffset, ImageFont font) {
        super(xOffset, yOffset, font);
        mAnimatorListener = new AnimatorListenerAdapter() {

            // Set false on cancel so the end callback that ValueAnimator also sends after a cancel
            // does not switch to live data; reset when the next run starts.
            boolean end = true;

            public void onAnimationCancel(Animator animation) {
                end = false;
            }

            public void onAnimationEnd(Animator animation) {
                if (end) {
                    mState = 2;
                    // Reads mValues at the end rather than the animation's target, so data that
                    // arrived mid-animation is shown.
                    mText = getText(getValue(mValues));
                    mEngine.invalidate();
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
                mText = getText(value);
                mEngine.invalidate();
            }
        };

        this.mEngine = engine;

        mAnim = new ValueAnimator();
        mAnim.setDuration(1200);
        mAnim.setInterpolator(new PathInterpolator(0.22f, 0.22f, 0.32f, 0.99f));
        mAnim.addUpdateListener(mAnimatorUpdateListener);
        mAnim.addListener(mAnimatorListener);
    }

    protected abstract float getValue(Object... params);

    @Override
    protected String getText() {
        return mText;
    }

    protected abstract String getText(float value);

    @Override
    public void onDataUpdate(int type, Object... params) {
        // Values are always stored, but text changes here only in state 2; while paused or
        // animating, the stored values are used by the next resume or by the animation's end.
        mValues = params;
        switch (mState) {
        case 0:
            break;
        case 1:
            break;
        case 2:
            mText = getText(getValue(mValues));
            mEngine.invalidate();
            break;
        }
    }

    public void pause() {
        if (mAnim.isStarted())
            mAnim.cancel();
        mState = 0;
        mText = getText(mDefaultValue);
        mEngine.invalidate();
    }

    public void resume() {
        // A resume while the animation is running is ignored, so the count-up does not restart.
        if (!mAnim.isStarted()) {
            mState = 1;
            float end = getValue(mValues);
            mAnim.setFloatValues(new float[] {
                    mDefaultValue, end
            });
            mAnim.start();
            mEngine.invalidate();
        }
    }

    public void setAnimationDuration(int duration) {
        mAnim.setDuration(duration);
    }

    public void setAnimationStartDelay(int startDelay) {
        mAnim.setStartDelay(startDelay);
    }

    public void setDefaultValue(float defaultValue) {
        mDefaultValue = defaultValue;
    }
}
