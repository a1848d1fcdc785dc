/*
 * A Button that runs a two-stage animation on each tap before the app's click listener fires.
 * First it shrinks and restores itself; at the turning point, an expanding halo ring plays in the
 * root view's overlay. The app's listener is only stored. An internal framework listener calls
 * playClickAnimation with clickTask, which runs the stored listener only when the halo animator
 * ends without being cancelled. The clickFinished flag ignores further taps until that sequence
 * finishes or is cancelled. The halo's bounds come from mapping the button's rectangle into the
 * overlay container's coordinates.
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

public class HmHaloButton extends Button {

    /**
     * Quadratic ease-out f(t) = t(2 - t): f(0) = 0, f(0.5) = 0.75, f(1) = 1, so motion slows
     * toward the end.
     */
    private static final Interpolator QUAD_OUT = new Interpolator() {
        @Override
        public float getInterpolation(float input) {
            return -input * (input - 2);
        }
    };
    private float SCALE_FROM = 1;
    /**
     * The button shrinks to 90% of its size about its own centre.
     */
    private float SCALE_TO = 0.9f;
    /**
     * Filled lazily with the root view on first use, then cached.
     */
    private View mOverlayParent;
    /**
     * Only clickTask calls it, so the app's callback fires after the halo ends.
     */
    private View.OnClickListener mOnClickListener;
    private Runnable clickTask;
    /**
     * True while no click sequence is running; reset by clickTask, the halo's cancel handler, or a
     * scale animation that ends before its repeat.
     */
    private boolean clickFinished = true;
    /**
     * About 0.784; compared with the drawable's content ratio to decide how far the halo bounds
     * extend past the button.
     */
    private float mContentRatio = 200.f / 255.f;
    /**
     * When false, the halo keeps whatever bounds it last had instead of being fitted to the
     * button.
     */
    private boolean withHalo = true;
    /**
     * One drawable is reused for every click, so its animator and bounds are shared state between
     * clicks.
     */
    private HmOverlayClickHaloDrawble mAnimateDrawable = new HmOverlayClickHaloDrawble();

    public HmHaloButton(Context context) {
        super(context);
        initClickTask();
    }

    public HmHaloButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClickTask();
    }

    public HmHaloButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClickTask();
    }

    public HmHaloButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initClickTask();
    }

    private void cancelOverlayDrawableAnimation() {
        if (mAnimateDrawable != null) {
            // A running animator reports the cancel to the listener added in
            // playOverlayDrawableAnimation, which resets clickFinished.
            mAnimateDrawable.cancelOverlayAnimator();
        }
    }

    // Maps a point in the descendant's coordinates into the ancestor's, returning the accumulated scale.
    private static float getDescendantCoordRelativeToParent(View descendant, View ancestor, int[] coord, boolean includeRootScroll) {
        // Holds the descendant and each parent above it, stopping before the ancestor; the
        // ancestor itself is never mapped.
        ArrayList<View> ancestorChain = new ArrayList<>();

        float[] pt = {(float)coord[0], (float)coord[1]};

        for (View v = descendant; v != ancestor && v != null; v = (View)v.getParent()) {
            ancestorChain.add(v);
        }

        float scale = 1;
        int count = ancestorChain.size();

        for(int i = 0; i < count; ++i) {
            View v = ancestorChain.get(i);
            // Each step converts the point from a view's content into its parent: subtract that
            // view's scroll, apply its transform matrix, then add its left and top. The
            // descendant's own scroll is skipped unless includeRootScroll is set.
            if (v != descendant || includeRootScroll) {
                pt[0] -= (float) v.getScrollX();
                pt[1] -= (float) v.getScrollY();
            }

            v.getMatrix().mapPoints(pt);
            pt[0] += (float) v.getLeft();
            pt[1] += (float) v.getTop();
            // Only the X scale is accumulated, and callers apply it to both width and height.
            scale *= v.getScaleX();
        }

        coord[0] = Math.round(pt[0]);
        coord[1] = Math.round(pt[1]);
        return scale;
    }

    /**
     * Maps the descendant's local origin into the root and sizes the rect by measured size times
     * scale. Example: a 100×50 button at (40,60) with scale 1 gives (40,60,140,110).
     */
    private static float getDescendantRectRelativeToParent(View descendant, View root, Rect rect) {
        int[] pos = new int[2];
        pos[0] = 0;
        pos[1] = 0;
        float scale = getDescendantCoordRelativeToParent(descendant, root, pos, false);
        rect.set(pos[0], pos[1], (int)((float)pos[0] + (float)descendant.getMeasuredWidth() * scale), (int)((float)pos[1] + (float)descendant.getMeasuredHeight() * scale));
        return scale;
    }

    private View getVoverlayViewContainer() {
        return this.mOverlayParent != null ? this.mOverlayParent : (this.mOverlayParent = this.getRootView());
    }

    private void initClickTask() {
        if (!isClickable()) {
            setClickable(true);
        }
        clickFinished = true;
        // super is required because this class's setOnClickListener only stores the listener and
        // never registers it.
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (clickFinished) {
                    playClickAnimation(clickTask);
                    // Cleared only after playClickAnimation has been called.
                    clickFinished = false;
                }
            }
        });
        clickTask = new Runnable() {
            @Override
            public void run() {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(HmHaloButton.this);
                }
                // Reset only after the user listener has run; if the halo animation is cancelled,
                // clickTask never runs and the cancel handling resets the flag instead.
                clickFinished = true;
            }
        };
    }

    private void playOverlayDrawableAnimation(final Runnable task) {
        if (mAnimateDrawable != null) {
            // The root's overlay lets the halo draw outside the button's own bounds.
            final ViewOverlay viewOverlay = getVoverlayViewContainer().getOverlay();
            ValueAnimator overlayAnmiator = mAnimateDrawable.getOverlayAnmiator();
            // Reset the animator, make sure it starts correctly.
            overlayAnmiator.cancel();

            if (task != null && overlayAnmiator.getRepeatCount() == ValueAnimator.INFINITE) {
                throw new IllegalArgumentException("Can not setup the task on the animator end, the animator will be run infinite.");
            }
            if (withHalo) {
                setOverlayDrawableBounds(mAnimateDrawable);
            }
            // Added after the cancel above. Cancelling fires the old listener's end callback,
            // which removes the drawable, so the removal happens before this add.
            viewOverlay.add(mAnimateDrawable);

            // A new listener is added for each start. It removes itself in onAnimationEnd, so
            // listeners do not pile up on the shared animator.
            overlayAnmiator.addListener(new Animator.AnimatorListener() {

                // onAnimationEnd also fires after a cancel, so this flag tells a natural end apart
                // from a cancelled one.
                private boolean notCancel = true;

                @Override
                public void onAnimationStart(Animator animation) {
                    notCancel = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animation.removeListener(this);
                    viewOverlay.remove(mAnimateDrawable);
                    if (task != null && notCancel) {
                        task.run();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    notCancel = false;
                    // clickTask will not run after a cancel, so the flag is reset here so the
                    // button can take taps again.
                    clickFinished = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            overlayAnmiator.start();
        }
    }

    private void setOverlayDrawableBounds(HmOverlayClickHaloDrawble mAnimateDrawable) {
        final View viewOverlayContainer = getVoverlayViewContainer();
        Rect rect = new Rect();
        getDescendantRectRelativeToParent(this, viewOverlayContainer, rect);
        int width = rect.width();
        int height = rect.height();
        // Grows the rect so the button fills mContentRatio of it, as the drawable's content fills
        // its own ratio. Example: v = (0.7843 / 0.7143 − 1) × 0.5 ≈ 0.049; a width of 100 gives pW
        // = ceil(4.9) = 5 px on each side.
        float v = (mContentRatio / mAnimateDrawable.getContentRatio() - 1) * .5f;
        int pW = (int) Math.ceil(width * v);
        int pH = (int) Math.ceil(height * v);
        rect.left -= pW;
        rect.top -= pH;
        rect.right += pW;
        rect.bottom += pH;
        mAnimateDrawable.setBounds(rect);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the halo; this also drops the pending click task.
        cancelOverlayDrawableAnimation();
        super.onDetachedFromWindow();
    }

    /**
     * Scales from 1 to 0.9 over 125 ms, then reverses for another 125 ms. The repeat callback at
     * the shrunk point starts the halo, and the halo passes the callback on to run when it ends.
     */
    public void playClickAnimation(final Runnable callback) {
        clearAnimation();
        ScaleAnimation scaleAnimation = new ScaleAnimation(SCALE_FROM, SCALE_TO, SCALE_FROM, SCALE_TO,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(QUAD_OUT);
        scaleAnimation.setDuration(125);
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            private boolean repeated;

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Ending without a repeat means the halo and callback never started, so the flag
                // must be reset here.
                if (!repeated) {
                    clickFinished = true;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                repeated = true;
                playOverlayDrawableAnimation(callback);
            }
        });
        startAnimation(scaleAnimation);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // The framework listener stays the internal one installed in initClickTask.
        this.mOnClickListener = l;
    }

}
