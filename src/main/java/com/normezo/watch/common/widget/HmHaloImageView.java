/*
 * An image view that plays a press-and-halo animation on click, using overlay drawable features
 * run by its superclass. It has two features, a click halo and a loading animation, both
 * registered statically and enabled per instance. Click handling is wired only once a non-null
 * listener is set. Each accepted click shrinks and restores the view and plays the overlay at the
 * turning point. Depending on onClickAfterAnimation, the caller's listener runs when the overlay
 * animation ends or at once.
 */
package com.normezo.watch.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.normezo.watch.utils.QuadInterpolator;

public class HmHaloImageView extends HmAnimatedOverlayImageView {

    public static final int FEATURE_CLICKHALO_ANIMATION = -101;
    public static final int FEATURE_LOADING_ANIMATION = -102;
    static {
        registerAnimatorDrawableTypeInternal(FEATURE_CLICKHALO_ANIMATION, HmOverlayClickHaloDrawble.class);
        registerAnimatorDrawableTypeInternal(FEATURE_LOADING_ANIMATION, HmOverlayLoadingDrawble.class);
    }

    public HmHaloImageView(Context context) {
        this(context, null);
    }

    public HmHaloImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, so every instance enables both features once.
     */
    public HmHaloImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOverlayAnimationFeature(FEATURE_CLICKHALO_ANIMATION);
        addOverlayAnimationFeature(FEATURE_LOADING_ANIMATION);
    }

    /**
     * Blocks new clicks while a deferred callback is pending. In immediate mode it is set back to
     * true straight away, so nothing is blocked.
     */
    private boolean clickFinished = true;
    private Runnable clickTask = new Runnable() {
        @Override
        public void run() {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(HmHaloImageView.this);
            }
            clickFinished = true;
        }
    };
    private OnClickListener mOnClickListener;

    //默认先播放光圈后回调
    private boolean onClickAfterAnimation = true;
    private boolean mLoading = false;

    public void setOnClickAfterAnimation(boolean value) {
        this.onClickAfterAnimation = value;
    }
    public void setLoadingAfterClick(boolean value) {
        mLoading = value;
    }

    private float SCALE_FROM = 1.0f;
    private float SCALE_TO =  0.9f;
    private final static int mDurationIconScale = 125;
    private final static QuadInterpolator QUAD_OUT = new QuadInterpolator((byte) 1);
    private void initClickTask() {
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called on every click, including clicks then dropped because the previous one
                // has not finished.
                if (mStateListener != null) {
                    mStateListener.enterClickState();
                }
                if (clickFinished) {
                    // Deferred mode hands clickTask to the animation, so the listener runs after
                    // the overlay ends. Immediate mode passes null and runs clickTask right here,
                    // once the scale has started.
                    if (onClickAfterAnimation) {
                        //动画结束后再回调点击事件
                        if (mLoading) {
                            playLoadingAnimationAfterClick(clickTask);
                        } else {
                            playClickAnimation(clickTask);
                        }
                        clickFinished = false;
                    } else {
                        //不等动画结束立即回调点击事件
                        if (mLoading) {
                            playLoadingAnimationAfterClick(null);
                        } else {
                            playClickAnimation(null);
                        }
                        if (clickTask != null) {
                            clickTask.run();
                        }
                        clickFinished = true;
                    }
                }
            }
        });
    }

    /**
     * Scales to 0.9 about the centre in 125 ms and back again. At the midpoint it plays only the
     * click halo feature with callback.
     */
    public void playClickAnimation(Runnable callback) {
        ScaleAnimation mScaleAnim = new ScaleAnimation(SCALE_FROM, SCALE_TO, SCALE_FROM, SCALE_TO,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mScaleAnim.setInterpolator(QUAD_OUT);
        mScaleAnim.setDuration(mDurationIconScale);
        mScaleAnim.setRepeatCount(1);
        mScaleAnim.setRepeatMode(Animation.REVERSE);
        mScaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                playOverlayDrawableAnimation(callback, new int[]{FEATURE_CLICKHALO_ANIMATION});
            }
        });
        startAnimation(mScaleAnim);
    }

    /**
     * Same press animation, but at the midpoint it plays the halo and loading features together.
     * When the scale finishes it disables the view until cancelLoadingAnimation re-enables it.
     */
    public void playLoadingAnimationAfterClick(Runnable callback) {
        ScaleAnimation mScaleAnim = new ScaleAnimation(SCALE_FROM, SCALE_TO, SCALE_FROM, SCALE_TO,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mScaleAnim.setInterpolator(QUAD_OUT);
        mScaleAnim.setDuration(mDurationIconScale);
        mScaleAnim.setRepeatCount(1);
        mScaleAnim.setRepeatMode(Animation.REVERSE);
        mScaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                setEnabled(false);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
                playOverlayDrawableAnimation(callback, new int[]{FEATURE_CLICKHALO_ANIMATION, FEATURE_LOADING_ANIMATION});
            }
        });
        startAnimation(mScaleAnim);
    }

    /**
     * Starts only the loading feature, with no press animation or callback, and disables the view
     * meanwhile.
     */
    public void playLoadingAnimation() {
        setEnabled(false);
        playOverlayDrawableAnimation(new int[]{FEATURE_LOADING_ANIMATION});
    }

    public void cancelLoadingAnimation() {
        cancelOverlayDrawableAnimation(FEATURE_LOADING_ANIMATION);
        setEnabled(true);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // A non-null listener makes the view clickable and installs the internal handler through
        // super. Null removes the handler and resets clickFinished, so a later listener is not
        // blocked by a pending click.
        if (l != null) {
            if (!isClickable()) {
                setClickable(true);
            }
            initClickTask();
        } else {
            super.setOnClickListener(null);
            clickFinished = true;
        }
        mOnClickListener = l;
    }

    /**
     * 收到点击时回调,早于点击事件的处理
     */
    public static interface IClickStateListener {
        void enterClickState();
    }

    public void setClickStateListener(IClickStateListener clickStateListener) {
        mStateListener = clickStateListener;
    }
    private IClickStateListener mStateListener;
}
