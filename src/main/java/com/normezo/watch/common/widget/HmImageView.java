/*
 * An ImageView that can shrink while pressed and spring back on release. When enabled, a touch
 * listener starts a 48 ms scale down to 0.9 on ACTION_DOWN, and a 200 ms scale back to 1.0 on
 * ACTION_UP or ACTION_CANCEL. Both animations start from the current scale and share one update
 * listener that copies each value into scaleX and scaleY.
 */
package com.normezo.watch.common.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.normezo.watch.utils.QuadInterpolator;

public class HmImageView extends ImageView {

    public HmImageView(Context context) {
        super(context);
    }

    public HmImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HmImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private static final QuadInterpolator QUAD_OUT = new QuadInterpolator((byte) 1);
    private boolean mClickAnimEnable = false;
    private View.OnTouchListener mOnTouchListener;

    /**
     * Enabling replaces any touch listener already set on the view. Disabling sets the touch
     * listener to null, whatever it then is.
     */
    public void setClickAnimationEnabel(boolean enable) {
        if (mClickAnimEnable == enable) {
            return;
        }
        this.mClickAnimEnable = enable;
        if (mClickAnimEnable) {
            mOnTouchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startAnimDown();
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            startAnimUp();
                            break;
                        default:
                            break;
                    }
                    // Returning false leaves the event unconsumed, so normal press and click
                    // handling still runs.
                    return false;
                }
            };
            setOnTouchListener(mOnTouchListener);
        } else {
            setOnTouchListener(null);
        }
    }

    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener =
            new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mScale = (Float) animation.getAnimatedValue();
                    setScaleX(mScale);
                    setScaleY(mScale);
                }
            };

    private void cancelAnim() {
        if (mAnim != null && mAnim.isStarted()) {
            mAnim.cancel();
        }
        mAnim = null;
    }

    /**
     * Last scale applied; each new animation starts from it. A release halfway through the press
     * therefore continues from, say, 0.95 rather than jumping.
     */
    private float mScale = 1.0f;
    public void startAnimDown() {
        startAnimDown(null);
    }
    public void startAnimDown(Animator.AnimatorListener listener) {
        // Cancelling first keeps only one animator writing the scale at a time.
        cancelAnim();
        mAnim = ValueAnimator.ofFloat(mScale, 0.9f);
        mAnim.setDuration(48);
        mAnim.setInterpolator(QUAD_OUT);
        mAnim.addUpdateListener(mAnimatorUpdateListener);
        if (listener != null) {
            mAnim.addListener(listener);
        }
        mAnim.start();
    }
    private ValueAnimator mAnim;
    public void startAnimUp() {
        cancelAnim();
        mAnim = ValueAnimator.ofFloat(mScale, 1.0f);
        mAnim.setDuration(200);
        mAnim.setInterpolator(QUAD_OUT);
        mAnim.addUpdateListener(mAnimatorUpdateListener);
        mAnim.start();
    }
}
