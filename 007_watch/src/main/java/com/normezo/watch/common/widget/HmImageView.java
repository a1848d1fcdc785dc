/*
 * An ImageView that starts with mScale at 1, meaning unscaled. It defines an update listener that
 * copies an animator's value into both scaleX and scaleY, keeping the two axes equal.
 */
package com.normezo.watch.common.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.normezo.watch.utils.QuadInterpolator;

@SuppressLint("AppCompatCustomView")
public class HmImageView extends ImageView {

    private float mScale;

    private static final QuadInterpolator QUAD_OUT = new QuadInterpolator(
            (byte) 1);

    private boolean mClickAnimEnable = false;

    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The cast requires the driving animator to produce Float values, such as one made
            // with ValueAnimator.ofFloat. Otherwise it throws ClassCastException.
            mScale = (Float) animation.getAnimatedValue();
            HmImageView.this.setScaleX(mScale);
            HmImageView.this.setScaleY(mScale);
        }
    };

    public HmImageView(Context context) {
        super(context);
        mScale = 1.0f;
    }

    public HmImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScale = 1.0f;
    }

    public HmImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScale = 1.0f;
    }
}
