/*
 * Makes a Button play a click effect before it reports the click. A tap first scales the button
 * down to 90% and back. At the midpoint of that scale animation, a halo drawable is added to the
 * root view's overlay and its animator is started. When that animator ends without being
 * cancelled, clickTask calls the listener given to setOnClickListener. The clickFinished flag
 * drops further taps from the start of a click until clickTask has run.
 */
package com.normezo.watch.common.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOverlay;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;

import java.util.ArrayList;

public class HmHaloButton extends Button{

    private float SCALE_FROM;

    private float SCALE_TO;

    private static final Interpolator QUAD_OUT = new Interpolator() {

        @Override
        public float getInterpolation(float input) {
            // Quadratic ease-out, f(t) = t(2 - t): for example f(0.5) = 0.75, and the curve
            // reaches 1 at t = 1 with zero slope, so the shrink slows down as it ends.
            return -input * (input - 2.0f);
        }
    };

    /**
     * Set false when a click starts its animation and true again only inside clickTask, so a tap
     * during an animation in progress is dropped.
     */
    private boolean clickFinished;

    /**
     * Runs only after the halo animator ends normally; it forwards the click to mOnClickListener
     * and then reopens the button for clicks.
     */
    private Runnable clickTask;

    /**
     * Called last in every constructor; it makes the view clickable so taps produce onClick.
     */
    private void initClickTask() {
        if (!isClickable()) {
            setClickable(true);
        }
        clickFinished = true;
        // Registered through super because this class's own setOnClickListener only stores the
        // caller's listener, so callers can never replace this internal handler.
        super.setOnClickListener(new View.OnClickListener() {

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
     * Stores the listener for clickTask to call once the animations are done; with null the
     * animation still plays but nothing is called.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    public HmHaloButton(Context context) {
        super(context);
        clickFinished = true;
        clickTask = new Runnable() {

            @Override
            public void run() {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(HmHaloButton.this);
                }
                clickFinished = true;
            }
        };
        // The button shrinks from full size (1) to 0.9 around its centre.
        SCALE_FROM = 1f;
        SCALE_TO = 0.9f;
        mAnimateDrawable = new HmOverlayClickHaloDrawble();
        initClickTask();
    }

    public HmHaloButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        clickFinished = true;
        clickTask = new Runnable() {

            @Override
            public void run() {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(HmHaloButton.this);
                }
                clickFinished = true;
            }
        };
        SCALE_FROM = 1f;
        SCALE_TO = 0.9f;
        mAnimateDrawable = new HmOverlayClickHaloDrawble();
        initClickTask();
    }

    public HmHaloButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        clickFinished = true;
        clickTask = new Runnable() {

            @Override
            public void run() {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(HmHaloButton.this);
                }
                clickFinished = true;
            }
        };
        SCALE_FROM = 1f;
        SCALE_TO = 0.9f;
        mAnimateDrawable = new HmOverlayClickHaloDrawble();
        initClickTask();
    }

    public HmHaloButton(Context context, AttributeSet attrs, int defStyle, int defRes) {
        super(context, attrs, defStyle, defRes);
        clickFinished = true;
        clickTask = new Runnable() {

            @Override
            public void run() {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(HmHaloButton.this);
                }
                clickFinished = true;
            }
        };
        SCALE_FROM = 1f;
        SCALE_TO = 0.9f;
        mAnimateDrawable = new HmOverlayClickHaloDrawble();
        initClickTask();
    }

    private HmOverlayClickHaloDrawble mAnimateDrawable;

    /**
     * Compared with the drawable's own content ratio in setOverlayDrawableBounds to work out how
     * far the halo extends past the button.
     */
    private float mContentRatio = 0.78431374f;

    /**
     * When false, the halo is added with whatever bounds the drawable already has.
     */
    private boolean withHalo = true;

    /**
     * Overlay host, resolved lazily to the root view and then kept.
     */
    private View mOverlayParent;

    private OnClickListener mOnClickListener;

    private void playOverlayDrawableAnimation(Runnable task) {
        if (mAnimateDrawable == null) {
            return;
        }
        // The root view's overlay is used so the halo can draw past the button's own bounds.
        final ViewOverlay overlay = getVoverlayViewContainer().getOverlay();
        final ValueAnimator anim = mAnimateDrawable.getOverlayAnmiator();
        // Cancelling first makes any earlier run's listener see cancel and then end, so it removes
        // its drawable and skips its task before this run re-adds the drawable.
        anim.cancel();
        // An infinitely repeating animator never ends, so the task could never run; this is
        // rejected at once rather than leaving the button stuck.
        if (task != null && anim.getRepeatCount() == ValueAnimator.INFINITE) {
            throw new IllegalArgumentException("Can not setup the task on the animator end, the animator will be run infinite.");
        }
        if (withHalo) {
            setOverlayDrawableBounds(mAnimateDrawable);
        }
        overlay.add(mAnimateDrawable);
        anim.addListener(new Animator.AnimatorListener() {
            // Per-run flag; onAnimationCancel clears it so the end callback that follows a cancel
            // skips the task.
            boolean notCancel = true;

            @Override
            public void onAnimationStart(Animator animation) {
                notCancel = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes itself so listeners do not pile up on the shared animator across clicks.
                animation.removeListener(this);
                overlay.remove(mAnimateDrawable);
                if (task != null) {
                    if (notCancel) {
                        task.run();
                    }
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
        anim.start();
    }

    /**
     * Expands the button's rectangle in the container symmetrically by the ratio of content
     * ratios. Example: if mContentRatio were twice the drawable's, delta = (2 - 1) * 0.5 = 0.5, so
     * a 100x60 button grows by 50 and 30 px on each side, giving a 200x120 halo.
     */
    private void setOverlayDrawableBounds(HmOverlayClickHaloDrawble drawable) {
        final View container = getVoverlayViewContainer();
        Rect bounds = new Rect();
        getDescendantRectRelativeToParent(this, container, bounds);
        int width = bounds.width();
        int height = bounds.height();
        float delta = mContentRatio / drawable.getContentRatio();
        delta = (delta - 1f) * 0.5f;
        // Rounded up, so any fractional growth adds a whole pixel.
        int deltaWidth = (int)Math.ceil(delta * width);
        int deltaHeight = (int)Math.ceil(delta *  height);
        bounds.left -= deltaWidth;
        bounds.top -= deltaHeight;
        bounds.right += deltaWidth;
        bounds.bottom += deltaHeight;
        drawable.setBounds(bounds);
    }

    private View getVoverlayViewContainer() {
        if (mOverlayParent != null) {
            return mOverlayParent;
        }
        mOverlayParent = getRootView();
        return mOverlayParent;
    }

    /**
     * Puts the descendant's top-left corner, in root coordinates, into out, and sizes the
     * rectangle from the measured size times the accumulated scale. The horizontal scale is
     * applied to both width and height.
     */
    private static float getDescendantRectRelativeToParent(View descendant, View root, Rect out) {
        int[] offset = new int[2];
        offset[0] = 0;
        offset[1] = 0;
        final float scale = getDescendantCoordRelativeToParent(descendant, root, offset, false);
        int width = descendant.getMeasuredWidth();
        int height = descendant.getMeasuredHeight();
        out.set(offset[0], offset[1], (int)(offset[0] + scale * width), (int)(offset[1] + scale * height));
        return scale;
    }

    /**
     * Walks from descendant up to root, moving the point through each view's scroll, transform
     * matrix and left/top offset in turn. If root is not an ancestor, the walk stops at the top of
     * the hierarchy. The returned scale is the product of every scaleX on the path.
     */
    private static float getDescendantCoordRelativeToParent(View descendant, View root, int[] coord, boolean includeRootScroll) {
        ArrayList ancestorChain = new ArrayList();
        float[] pt = new float[2];
        pt[0] = (float)coord[0];
        pt[1] = (float)coord[1];
        View v = descendant;

        while(v != root && v != null) {
            ancestorChain.add(v);
            v = (View)v.getParent();
        }
        float scale = 1f;
        int i = 0;
        for(int count = ancestorChain.size(); i < count; ++i) {
            View v1 = (View)ancestorChain.get(i);
            // The descendant's own scroll moves its content, not its frame, so it is only
            // subtracted when includeRootScroll is set.
            boolean tx = v1 != descendant || includeRootScroll;
            if(tx) {
                pt[0] -= (float) v1.getScrollX();
                pt[1] -= (float) v1.getScrollY();
            }
            v1.getMatrix().mapPoints(pt);
            pt[0] += (float) v1.getLeft();
            pt[1] += (float) v1.getTop();
            scale *= v1.getScaleX();
        }

        // Rounded to the nearest pixel.
        coord[0] = Math.round(pt[0]);
        coord[1] = Math.round(pt[1]);
        return scale;
    }

    /**
     * Shrinks for 125 ms, then reverses for another 125 ms. The halo is started from
     * onAnimationRepeat, the smallest point, so endTask runs when the halo animator ends, not when
     * the scale finishes. Public callers can pass their own task.
     */
    public void playClickAnimation(Runnable endTask) {
        // Drops any scale animation still running so the new one starts from full size.
        clearAnimation();
        final Runnable task = endTask;
        final ScaleAnimation sa = new ScaleAnimation(SCALE_FROM, SCALE_TO, SCALE_FROM, SCALE_TO,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        sa.setInterpolator(QUAD_OUT);
        sa.setDuration(125);
        // One repeat in REVERSE mode gives a single shrink pass and a single grow-back pass.
        sa.setRepeatCount(1);
        sa.setRepeatMode(Animation.REVERSE);
        sa.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
                playOverlayDrawableAnimation(task);
            }

            public void onAnimationEnd(Animation animation) {
            }
        });
        this.startAnimation(sa);
    }

    private void cancelOverlayDrawableAnimation() {
        if (mAnimateDrawable != null) {
            mAnimateDrawable.cancelOverlayAnimator();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Runs the parent detach logic, then cancels the halo animator.
        super.onDetachedFromWindow();
        cancelOverlayDrawableAnimation();
    }
}
