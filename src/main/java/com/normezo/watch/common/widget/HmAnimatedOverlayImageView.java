/*
 * An ImageView that plays animated drawables on the view overlay of itself or of a chosen parent.
 * Drawable classes are registered globally under integer feature types, and each view creates one
 * instance per type through addOverlayAnimationFeature. playOverlayDrawableAnimation sizes each
 * drawable around the image, adds it to the overlay, runs its animator and removes it when the
 * animator ends. Several features run in sequence inside one AnimatorSet, and isMultiple records
 * this so a cancel stops the whole set. An optional task runs when the animations complete.
 */
package com.normezo.watch.common.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.wearable.view.SimpleAnimatorListener;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOverlay;
import android.widget.ImageView;

import com.normezo.watch.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class HmAnimatedOverlayImageView extends ImageView {

    public static void registerAnimatorDrawableType(int featureType,
            Class<? extends HmAbstractOverlayAnimatorDrawable> cls) {
        // Only positive types pass here; the protected internal variant skips the check.
        if (featureType <= 0) {
            throw new IllegalArgumentException("The type must be > 0");
        }
        registerAnimatorDrawableTypeInternal(featureType, cls);
    }

    /**
     * @hide
     */
    protected static void registerAnimatorDrawableTypeInternal(int featureType,
            Class<? extends HmAbstractOverlayAnimatorDrawable> cls) {
        // The registry is static and shared by every view; registering a type again replaces its
        // class.
        sRegisterAnimDrawableTypes.put(featureType, cls);
    }

    /**
     * Subclasses supply the ratio used to size their bounds, the animator that drives them and a
     * way to cancel it.
     */
    public static abstract class HmAbstractOverlayAnimatorDrawable extends Drawable {

        protected abstract float getContentRatio();

        protected abstract ValueAnimator getOverlayAnmiator();
        
        protected abstract void cancelOverlayAnimator();
    }

    private static final String TAG = "HmAnimatedOverlayImageView";
    private static final boolean DEBUG = false;
    private static final int FEATURE_ANIMATION_INVALID = -1;

    private static final HashMap<Integer, Class<? extends HmAbstractOverlayAnimatorDrawable>> sRegisterAnimDrawableTypes =
            new HashMap<Integer, Class<? extends HmAbstractOverlayAnimatorDrawable>>();

    /**
     * Compared with each drawable's getContentRatio to decide how far its bounds extend past this
     * view; setContentRatio changes it.
     */
    private float mContentRatio = 200f / 255f;

    private ViewGroup mOverlayParent;
    /**
     * Holds at most one drawable instance per feature type for this view.
     */
    private final SparseArray<HmAbstractOverlayAnimatorDrawable> mDrawables =
            new SparseArray<HmAbstractOverlayAnimatorDrawable>(5);
    private AnimatorSet mAnimators;

    /**
     * True from the start of a sequential set until its end callback, which switches
     * cancelOverlayDrawableAnimation to cancelling the whole set.
     */
    private boolean isMultiple = false;

    public HmAnimatedOverlayImageView(Context context) {
        this(context, null);
    }

    public HmAnimatedOverlayImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HmAnimatedOverlayImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addOverlayAnimationFeature(int featureType) {
        // A type must be registered before a view can add it.
        if (!sRegisterAnimDrawableTypes.containsKey(featureType)) {
            throw new IllegalArgumentException("No FeatureType " + featureType
                    + " register! Please call ");
        }

        // Adding a type twice keeps the first instance. If newInstance fails the error is
        // swallowed, the feature stays absent and play calls skip it.
        if (mDrawables.get(featureType) == null) {
            try {
                final HmAbstractOverlayAnimatorDrawable d = sRegisterAnimDrawableTypes.get(
                        featureType).newInstance();
                mDrawables.put(featureType, d);
            } catch (InstantiationException | IllegalAccessException e) {
                // ignore
            }
        }
    }

    /**
     * Overlay host: the parent set through setOverlayParent if any, else this view.
     */
    private View getVoverlayViewContainer() {
        if (mOverlayParent != null) {
            return mOverlayParent;
        }
        return this;
    }

    public final void playOverlayDrawableAnimation(int... featureTypes) {
        playOverlayDrawableAnimation(null, featureTypes);
    }

    public final void playOverlayDrawableAnimation(final Runnable task, final int... featureTypes) {
        // A null or empty type list does nothing.
        if (featureTypes == null || featureTypes.length == 0) {
            return;
        }

        final ViewOverlay viewOverlay = getVoverlayViewContainer().getOverlay();

        // Multiple features, played one after another.
        if (featureTypes.length > 1) {
            // Starting a new sequence cancels any running one first.
            if (mAnimators != null && mAnimators.isStarted()) {
                mAnimators.cancel();
            }

            boolean setupTask = false;
            Animator taskAnimator = null;
            SimpleAnimatorListener taskListener = null;
            final ArrayList<Animator> anims = new ArrayList<Animator>(5);
            for (int i = 0; i < featureTypes.length; i++) {
                final HmAbstractOverlayAnimatorDrawable d = mDrawables.get(featureTypes[i]);
                if (d == null) {
                    continue;
                }
                ValueAnimator animator = d.getOverlayAnmiator();
                // Cancels this animator in case it is still running before it is reused in the new
                // sequence.
                animator.cancel();
                
                setOverlayDrawableBounds(d);
                viewOverlay.add(d);
                
                // Setup the action on end.
                if (task != null && !setupTask && animator.getRepeatCount() == ValueAnimator.INFINITE) {
                    if (anims.size() < 1) {
                        throw new IllegalArgumentException("Can not setup the task on the animator end, the first animator will be run infinite.");
                    }
                    
                    final Animator last = anims.get(anims.size() - 1);
                    taskListener = new SimpleAnimatorListener() {
                        @Override
                        public void onAnimationComplete(Animator animator) {
                            if (task != null) {
                                task.run();
                            }
                        }
                    };
                    last.addListener(taskListener);
                    taskAnimator = last;
                    setupTask = true;
                }
                
                anims.add(animator);
            }
            
            // With no infinite animator, the task instead runs when the whole set completes.
            final boolean runTaskLast = !setupTask;
            final Animator taskOwner = taskAnimator;
            final SimpleAnimatorListener ownerListener = taskListener;
            
            mAnimators = new AnimatorSet();
            mAnimators.playSequentially(anims);
            mAnimators.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // Cleanup removes this listener and detaches the task listener from its owner,
                    // so a later play does not run the task twice. It then takes every drawable
                    // off the same overlay it was added to.
                    mAnimators.removeListener(this);
                    if (taskOwner != null) {
                        taskOwner.removeListener(ownerListener);
                    }
                    for (int i = 0; i < featureTypes.length; i++) {
                        final HmAbstractOverlayAnimatorDrawable d = mDrawables.get(featureTypes[i]);
                        if (d == null) {
                            continue;
                        }
                        viewOverlay.remove(d);
                    }
                    
                    isMultiple = false;
                    super.onAnimationEnd(animator);
                }
                
                @Override
                public void onAnimationComplete(Animator animator) {
                    if (task != null && runTaskLast) {
                        task.run();
                    }
                }
            });
            isMultiple = true;
            mAnimators.start();
        } else {
            final HmAbstractOverlayAnimatorDrawable d = mDrawables.get(featureTypes[0]);
            if (d == null) {
                return;
            }

            ValueAnimator animator = d.getOverlayAnmiator();
            animator.cancel();
            
            // A task cannot wait on an animator that repeats forever, so that combination is
            // rejected.
            if (task != null && animator.getRepeatCount() == ValueAnimator.INFINITE) {
                throw new IllegalArgumentException("Can not setup the task on the animator end, the animator will be run infinite.");
            }

            setOverlayDrawableBounds(d);
            viewOverlay.add(d);
            // The listener removes itself and the drawable at the end, so repeated plays do not
            // pile listeners onto the shared animator.
            animator.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    animator.removeListener(this);
                    viewOverlay.remove(d);
                    super.onAnimationEnd(animator);
                }
                
                @Override
                public void onAnimationComplete(Animator animator) {
                    if (task != null) {
                        task.run();
                    }
                }
            });
            animator.start();
        }
    }

    public final void cancelOverlayDrawableAnimation(int featureType) {
        // While a sequence is running, featureType is ignored and the whole set is cancelled and
        // dropped.
        if (isMultiple) {
            if (mAnimators != null && mAnimators.isStarted()) {
                mAnimators.cancel();
            }
            mAnimators = null;
        } else {
            HmAbstractOverlayAnimatorDrawable d = mDrawables.get(featureType);
            
            if (d != null) {
                d.cancelOverlayAnimator();
            }
        }
    }

    public void setContentRatio(float ratio) {
        mContentRatio = ratio;
    }

    private void setOverlayDrawableBounds(HmAbstractOverlayAnimatorDrawable d) {
        // Set the bounds of the feature drawable relative to it's view bounds.
        final View overlayContainerView = getVoverlayViewContainer();

        final Rect bounds = new Rect();
        // The bounds start from the rect that Utils.getDescendantRectRelativeToParent fills for
        // this view within the overlay container.
        Utils.getDescendantRectRelativeToParent(this, overlayContainerView, bounds);

        int width = bounds.width();
        int height = bounds.height();
        
        // Each side grows by half the relative difference. With mContentRatio 0.8 and a drawable
        // ratio of 0.5 this is (1.6-1)*0.5=0.3, so a 100px wide view gets 30px per side. The 160px
        // bounds then hold 80px of drawable content, matching 0.8 of the view. A larger drawable
        // ratio gives a negative value and shrinks the bounds.
        float expandWidthRatio = (mContentRatio / d.getContentRatio() - 1.0f) * 0.5f;
        float expandHeightRatio = expandWidthRatio;
        
        int hOffset = (int) Math.ceil(width * expandWidthRatio);
        int vOffset = (int) Math.ceil(height * expandHeightRatio);

        bounds.left -= hOffset;
        bounds.top -= vOffset;
        bounds.right += hOffset;
        bounds.bottom += vOffset;

        d.setBounds(bounds);
    }

    /**
     * The container is read at each play, and each sequence's cleanup removes drawables from the
     * overlay captured when it started.
     */
    public void setOverlayParent(ViewGroup parent) {
        mOverlayParent = parent;
    }
}
