/*
 * A button that delays its click callback until a two-stage animation has finished. The listener
 * given to setOnClickListener is only stored. The internal listener installed by initClickTask
 * plays a shrink-and-return scale animation. At its turning point, the halo drawable's animator is
 * started in the root view's overlay. Only when that animator ends without being cancelled does
 * clickTask deliver onClick and reopen the clickFinished gate. Taps arriving while the gate is
 * closed are dropped, and detaching from the window cancels the halo and reopens the gate.
 */
package com.normezo.watch.common.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewOverlay;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;

import java.util.ArrayList;

public class HmHaloButton extends Button {

    private OnClickListener mOnClickListener;

    private View mOverlayParent;

    /**
     * Target ratio of button size to halo size. It is compared with the drawable's own ratio to
     * decide how far the halo bounds are enlarged around the button.
     */
    private float mContentRatio = 200f / 255f;

    /**
     * When false, the halo is still shown but its bounds are left as they were instead of being
     * fitted to the button.
     */
    private boolean withHalo = true;

    private HmOverlayClickHaloDrawble mAnimateDrawable;

    public HmHaloButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mAnimateDrawable = new HmOverlayClickHaloDrawble();
        initClickTask();
    }

    public HmHaloButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAnimateDrawable = new HmOverlayClickHaloDrawble();
        initClickTask();
    }

    public HmHaloButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAnimateDrawable = new HmOverlayClickHaloDrawble();
        initClickTask();
    }

    public HmHaloButton(Context context) {
        super(context);
        mAnimateDrawable = new HmOverlayClickHaloDrawble();
        initClickTask();
    }

    private void cancelOverlayDrawableAnimation() {
        if (mAnimateDrawable != null)
            mAnimateDrawable.cancelOverlayAnimator();
    }

    // Maps coord (in descendant's space) into ancestor's space in place; returns the accumulated X scale.
    private static float getDescendantCoordRelativeToParent(View descendant, View ancestor, int[] coord,
                                                            boolean includeRootScroll) {
        // Collects the descendant and each parent up to, but not including, the ancestor, ordered
        // from the descendant outward.
        ArrayList<View> ancestorChain = new ArrayList<>();
        float[] pt = new float[2];
        pt[0] = coord[0];
        pt[1] = coord[1];

        View v = descendant;

        while (v != ancestor && v != null) {
            ancestorChain.add(v);
            v = (View) v.getParent();
        }

        float scaleX = 1f;
        int i = 0;

        for (int count = ancestorChain.size(); i < count; ++i) {
            v = ancestorChain.get(i);
            // The descendant's own scroll is skipped unless includeRootScroll is set; every view
            // above it always has its scroll subtracted.
            if (v != descendant || includeRootScroll) {
                pt[0] -= v.getScrollX();
                pt[1] -= v.getScrollY();
            }

            // Each view's transform is applied before its left/top offset. For example, with no
            // scroll or transforms, a button at left 10 inside a parent at left 20 maps x 0 to 30.
            v.getMatrix().mapPoints(pt);

            pt[0] += v.getLeft();
            pt[1] += v.getTop();

            scaleX *= v.getScaleX();

        }

        coord[0] = Math.round(pt[0]);
        coord[1] = Math.round(pt[1]);

        return scaleX;
    }

    // Computes descendant's scaled bounds in ancestor's coordinate space.
    private static float getDescendantRectRelativeToParent(View descendant, View ancestor, Rect r) {

        int[] coord = {0, 0};

        float scale = getDescendantCoordRelativeToParent(descendant, ancestor, coord, false);

        // The height is also multiplied by the X scale, since that is the only scale the mapping
        // returns.
        r.set(coord[0], coord[1],
                (int) (coord[0] + descendant.getMeasuredWidth() * scale),
                (int) (coord[1] + descendant.getMeasuredHeight() * scale));

        return scale;
    }

    private View getVoverlayViewContainer() {
        if (mOverlayParent != null) {
            return mOverlayParent;
        } else {
            // Cached on first use; later calls return this view even if the button's root has
            // since changed.
            mOverlayParent = getRootView();
        }

        return mOverlayParent;

    }

    /**
     * True while idle. It is set to false when a click sequence starts, and back to true by
     * clickTask or on detach.
     */
    private boolean clickFinished = true;

    private Runnable clickTask = new Runnable() {
        @Override
        public void run() {
            if (mOnClickListener != null)
                mOnClickListener.onClick(HmHaloButton.this);

            clickFinished = true;
        }
    };

    private void initClickTask() {

        if (!isClickable())
            setClickable(true);

        clickFinished = true;

        // Uses super so that the public override, which only stores the listener, is bypassed.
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

    private static final Interpolator QUAD_OUT = new Interpolator() {
        public float getInterpolation(float input) {
            // t(2 - t) gives 0 at 0, 0.75 at 0.5 and 1 at 1, so the motion slows toward each end
            // of the stroke.
            return -input*(input-2); // 变化率趋向于0的单调递增函数
        }
    };

    private float SCALE_FROM = 1.0f;
    private float SCALE_TO = 0.9f;

    public void playClickAnimation(final Runnable callback) {

        // Clears any running view animation so that the new scale starts from its first frame.
        clearAnimation();
        ScaleAnimation animation = new ScaleAnimation(SCALE_FROM, SCALE_TO, SCALE_FROM, SCALE_TO, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        animation.setInterpolator(QUAD_OUT);
        animation.setDuration(125);
        // One reverse repeat makes the button shrink to 0.9 in 125 ms and grow back in another 125
        // ms, pivoting on its centre.
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // The repeat callback fires at the smallest size, so the halo begins about 125 ms
                // after the tap.
                playOverlayDrawableAnimation(callback);

            }

        });

        startAnimation(animation);

    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        mOnClickListener = l;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelOverlayDrawableAnimation();
        clickFinished = true;
    }

    private void playOverlayDrawableAnimation(final Runnable task) {
        if (mAnimateDrawable != null) {
            ViewOverlay viewOverlay = getVoverlayViewContainer().getOverlay();
            ValueAnimator overlayAnmiator = mAnimateDrawable.getOverlayAnmiator();
            // The drawable's animator is shared between clicks. Cancelling a previous run makes
            // that run's listener see a cancel and then an end, which removes the drawable without
            // running that run's task.
            overlayAnmiator.cancel();
            // An infinitely repeating animator never ends, so it could never run the task.
            if(task != null && overlayAnmiator.getRepeatCount() == ValueAnimator.INFINITE) {
                throw new IllegalArgumentException("Can not setup the task on the animator end," +
                        " the animator will be run infinite.");
            }
            if (withHalo)
                setOverlayDrawableBounds(mAnimateDrawable);
            viewOverlay.add(mAnimateDrawable);
            // A new listener is added for each run, and it removes itself in onAnimationEnd so
            // listeners do not pile up.
            overlayAnmiator.addListener(new Animator.AnimatorListener() {

                boolean notCancel = true;

                @Override
                public void onAnimationStart(Animator animation) {
                    notCancel = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animation.removeListener(this);
                    viewOverlay.remove(mAnimateDrawable);
                    // A cancel is always followed by an end callback; notCancel keeps the task
                    // from running after a cancel.
                    if(task != null && notCancel) {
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
            overlayAnmiator.start();
        }

    }

    private void setOverlayDrawableBounds(HmOverlayClickHaloDrawble halo) {
        View container = getVoverlayViewContainer();
        Rect containerBounds = new Rect();
        getDescendantRectRelativeToParent(HmHaloButton.this, container, containerBounds);
        int width = containerBounds.width();
        int height = containerBounds.height();

        // For example, 200/255 ÷ 0.71428573 − 1 ≈ 0.098. A 100-px-wide button then gets ceil(4.9)
        // = 5 px added on each side, for a 110-px halo.
        float ratioDiff = mContentRatio / halo.getContentRatio() - 1.0f;
        int widthOffset = (int) Math.ceil(width * ratioDiff * 0.5f);
        int heightOffset = (int) Math.ceil(height * ratioDiff * 0.5f);

        containerBounds.left -= widthOffset;
        containerBounds.top -= heightOffset;
        containerBounds.right += widthOffset;
        containerBounds.bottom += heightOffset;

        halo.setBounds(containerBounds);
    }

}
