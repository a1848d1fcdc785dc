/*
 * A Button whose clicks wait behind a two-stage animation. The button shrinks to 90% and back, and
 * at the turning point a halo drawable is added to an overlay and animated. The caller's listener
 * runs only when the halo animator ends without being cancelled, and after that another click is
 * accepted. Every constructor installs an internal listener that gates clicks through
 * clickFinished, while setOnClickListener only records the caller's listener for clickTask to
 * call.
 */
package com.normezo.watch.common.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOverlay;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;

import com.normezo.watch.utils.Utils;

public class HmHaloButton extends Button {

    public HmHaloButton(Context context) {
        super(context);
        mAnimateDrawable = new HmOverlayClickHaloDrawble();
        initClickTask();
    }

    public HmHaloButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAnimateDrawable = new HmOverlayClickHaloDrawble();
        initClickTask();
    }

    public HmHaloButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mAnimateDrawable = new HmOverlayClickHaloDrawble();
        initClickTask();
    }

    public HmHaloButton(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        mAnimateDrawable = new HmOverlayClickHaloDrawble();
        initClickTask();
    }

    /**
     * Size ratio of this button's content, 200/255 (about 0.784) by default. It is compared with
     * the drawable's own ratio to decide how far the halo reaches past the button.
     */
    private float mContentRatio = 200f / 255f;
    private HmOverlayClickHaloDrawble mAnimateDrawable;
    private View mOverlayParent;

    /**
     * Picks the root view on first use unless setOverlayParent already set a container. The result
     * is cached and kept until setOverlayParent replaces it.
     */
    private View getVoverlayViewContainer() {
        if (mOverlayParent != null) {
            return mOverlayParent;
        }
        mOverlayParent = getRootView();
        return mOverlayParent;
    }

    /**
     * Cancelling here ends the halo early, so the pending click task does not run after detach;
     * clickFinished is reset so later clicks are accepted again.
     */
    @Override
    protected void onDetachedFromWindow() {
        cancelOverlayDrawableAnimation();
        clickFinished = true;
        super.onDetachedFromWindow();
    }

    private void playOverlayDrawableAnimation(final Runnable task) {
        if (mAnimateDrawable == null) {
            return;
        }
        final ViewOverlay viewOverlay = getVoverlayViewContainer().getOverlay();
        final ValueAnimator animator = mAnimateDrawable.getOverlayAnmiator();
        // Cancelling any earlier run first lets the old listener see a cancel, remove the drawable
        // and skip its task before the drawable is added again. Otherwise that late end callback
        // would remove the newly added drawable.
        animator.cancel();
        // An infinitely repeating animator never reaches onAnimationEnd, so a task attached to it
        // could never run.
        if (task != null && animator.getRepeatCount() == ValueAnimator.INFINITE) {
            throw new IllegalArgumentException("Can not setup the task on the animator end," +
                    " the animator will be run infinite.");
        }

        setOverlayDrawableBounds(mAnimateDrawable);
        viewOverlay.add(mAnimateDrawable);
        animator.addListener(new Animator.AnimatorListener() {

            // Reset on each start and cleared by onAnimationCancel, which the animator delivers
            // before onAnimationEnd. This lets the end callback tell a finished run from a
            // cancelled one.
            boolean notCancel = true;

            @Override
            public void onAnimationStart(Animator animation) {
                notCancel = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animator.removeListener(this);
                viewOverlay.remove(mAnimateDrawable);
                if (task != null && notCancel) {
                    task.run();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                notCancel = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    private void cancelOverlayDrawableAnimation() {
        if (mAnimateDrawable != null) {
            mAnimateDrawable.cancelOverlayAnimator();
        }
    }

    /**
     *
     * @param ratio 目标动画与自身控件大小比例,此控件默认设为200/255
     */
    public void setContentRatio(float ratio) {
        this.mContentRatio = ratio;
    }

    private void setOverlayDrawableBounds(HmOverlayClickHaloDrawble d) {
        View overlayContainerView = getVoverlayViewContainer();
        Rect bounds = new Rect();
        Utils.getDescendantRectRelativeToParent(this, overlayContainerView, bounds);
        int width = bounds.width();
        int height = bounds.height();
        // Each side grows by expand times the size, where expand = (viewRatio / drawableRatio - 1)
        // / 2. If this view's ratio were twice the drawable's, expand is 0.5, so a 100-pixel-wide
        // rect gains 50 pixels on each side and becomes 200 wide. Equal ratios leave the rect
        // unchanged, and ceil rounds offsets up.
        float expand = (mContentRatio / d.getContentRatio() - 1) * 0.5f;
        int hOffset = (int) Math.ceil(width * expand);
        int vOffset = (int) Math.ceil(height * expand);
        bounds.left -= hOffset;
        bounds.top -= vOffset;
        bounds.right += hOffset;
        bounds.bottom += vOffset;
        d.setBounds(bounds);
    }

    public void setOverlayParent(final ViewGroup viewGroup) {
        mOverlayParent = viewGroup;
    }

    /**
     * False from the moment a click starts the animation until clickTask has called the listener.
     * Clicks arriving in between are ignored.
     */
    private boolean clickFinished = true;
    private Runnable clickTask = new Runnable() {
        @Override
        public void run() {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(HmHaloButton.this);
            }
            clickFinished = true;
        }
    };
    private OnClickListener mOnClickListener;

    private float SCALE_FROM = 1.0f;
    private float SCALE_TO =  0.9f;
    private final static int mDurationIconScale = 125;
    /**
     * Ease-out curve f(t) = 2t - t², with f(0.5) = 0.75, so the scale moves fast at first and
     * slows near the end.
     */
    private final static Interpolator QUAD_OUT = new Interpolator() {
        @Override
        public float getInterpolation(float input) {
            return -input * (input - 2);
        }
    };
    private void initClickTask() {
        if (!isClickable()) {
            setClickable(true);
        }
        clickFinished = true;
        // Goes through super because this class's override only stores the listener.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickFinished) {
                    playClickAnimation(clickTask);
                    clickFinished = false;
                }
            }
        });
    }

    /**
     * Scales from 1.0 to 0.9 about the centre in 125 ms, then reverses, 250 ms in all.
     * onAnimationRepeat fires at the turning point and starts the halo there, passing callback on.
     * clearAnimation first drops any scale still running.
     */
    public void playClickAnimation(Runnable callback) {
        clearAnimation();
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
                playOverlayDrawableAnimation(callback);
            }
        });
        startAnimation(mScaleAnim);
    }

    /**
     * Only stores the listener, which clickTask calls after the halo. Passing null still leaves
     * the animation playing on each click.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        mOnClickListener = l;
    }
}
