/*
 * Lays out child views as a horizontal carousel for a watch screen, with one child centered and
 * its neighbours peeking in from the edges, partly off screen. Touches pass through
 * onInterceptTouchEvent and onTouchEvent into a GestureDetectorCompat driven by GestureWatcher,
 * which moves children while dragging and, on release, either finishes the move to a neighbour or
 * snaps back; taps near an edge step one page. getTargetState computes end positions for a given
 * center, initTeaserViewInfo pairs them with current positions, and ScrollHelper interpolates
 * between the two, setting each child's X and reporting a per-child percent to the Listener and
 * page indicator. Apart from init, setCenterIndex is the only place mCenterIndex changes, and it
 * fires the activate and passivate callbacks.
 */
package com.normezo.watch.picker;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.support.wearable.view.SimpleAnimatorListener;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.normezo.watch.indicator.PageIndicatorListener;
import com.normezo.watch.indicator.PagerIndicatorAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TeaserLayout extends FrameLayout implements PagerIndicatorAdapter, ViewGroup.OnHierarchyChangeListener {

    /**
     * Index of the centered child, -1 until setCenterIndex accepts an index; onLayout only
     * positions children once it is set.
     */
    private int mCenterIndex;
    /**
     * Fraction of a neighbour's width pushed off screen; with 0.4, a 200 px neighbour shows 120
     * px.
     */
    private float mTeaserPercentHiding;
    private GestureDetectorCompat mGestureDetector;
    /**
     * Scales are copied into TargetState.scale: activated for the center child, passivated for
     * every other child.
     */
    private float mActivatedScale;
    private float mPassivatedScale;
    /**
     * Fraction of the width at each edge where a tap steps one page; 0.25 on a 400 px view means
     * taps below x=100 or above x=300.
     */
    private float mTeaserTapPercent;
    private Listener mListener;
    private ActivatorPassivator mActivatorPassivator;
    private GestureWatcher mGestureWatcher;
    private float mStartX;
    private float mStartY;
    private int mTouchSlop;
    /**
     * Three states: null until the drag passes the touch slop, then true for horizontal and false
     * for vertical; reset on each ACTION_DOWN.
     */
    private Boolean mHorizontalScrollDetected;
    /**
     * One slot only: adding a listener replaces the previous one.
     */
    private PageIndicatorListener pageIndicatorListener;

    public TeaserLayout(Context context) {
        this(context, null);
    }

    public TeaserLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TeaserLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        setOnHierarchyChangeListener(this);
    }

    private void init(Context context) {
        mGestureWatcher = new GestureWatcher();

        mGestureDetector = new GestureDetectorCompat(context, mGestureWatcher);
        mGestureDetector.setIsLongpressEnabled(false);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mCenterIndex = -1;
        mTeaserPercentHiding = 0.4f;
        mActivatedScale = 1.0f;
        mPassivatedScale = 0.5f;
        mTeaserTapPercent = 0.25f;
    }

    protected int getCenterIndex() {
        return mCenterIndex;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void measureTeaserLayout(View child, int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Caps the child width so the child plus two hidden margins fit the width; 400 px at 0.4
        // gives 400 / 1.8 = 222 px.
        int maxWidth = (int) (width / (1 + 2 * mTeaserPercentHiding));
        child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are placed with setX over the frame's own layout, so after each layout the
        // positions are set again without animation and the activation callbacks are sent again.
        super.onLayout(changed, left, top, right, bottom);
        if (mCenterIndex != -1) {
            immediatelyCenter(mCenterIndex);
            onActivatorPassivator();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The detector sees DOWN here, so that it holds the down event when onScroll is later fed
        // the intercepted moves.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = event.getX();
                mStartY = event.getY();
                mHorizontalScrollDetected = null;
                mGestureDetector.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_UP:
                mGestureDetector.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(mStartX - event.getX());
                float dy = Math.abs(mStartY - event.getY());
                if (mHorizontalScrollDetected == null) {
                    // Direction is fixed once the drag leaves the slop circle; with slop 8, dx 6
                    // and dy 6 give 72 > 64, and since dx is not greater than dy the drag counts
                    // as vertical.
                    if (dx * dx + dy * dy > mTouchSlop * mTouchSlop) {
                        if (dx > dy) {
                            mHorizontalScrollDetected = true;
                        } else {
                            mHorizontalScrollDetected = false;
                        }
                    }
                    {
                        // Intercept moves that started outside the center child
                        if (mCenterIndex >= 0 && mCenterIndex < getChildCount()) {
                            // This check runs on every move while the direction is unknown, so a
                            // gesture that began on a peeking neighbour is taken from the child at
                            // the first move.
                            View centerView = getChildAt(mCenterIndex);
                            // The center child's right edge is its X plus its width, so the test
                            // covers the child's whole visible span.
                            if (mStartX < centerView.getX() || mStartX > centerView.getX() + (centerView.getRight() - centerView.getLeft())) {
                                return true;
                            }
                        }
                    }
                }
                // Once the drag is horizontal, moves go to the detector; onScroll returns true, so
                // the gesture is intercepted and later events reach onTouchEvent.
                if (mHorizontalScrollDetected != null && mHorizontalScrollDetected) {
                    boolean ret = mGestureDetector.onTouchEvent(event);
                    return ret;
                }
                break;
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onUp runs before the detector handles UP, so the drag is settled first; the detector may
        // then also report a single tap.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mGestureWatcher.onUp(event);
        }
        return mGestureDetector.onTouchEvent(event);
    }

    private void immediatelyCenter(int index) {
        ArrayList<TeaserViewInfo> viewsSet = new ArrayList<>();
        initTeaserViewInfo(index, viewsSet);
        ScrollHelper scrollHelper = new ScrollHelper(viewsSet);
        // A fraction of 1.0 puts each child directly at its end X.
        scrollHelper.handleHorizontally(1.0f);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Ignores direction: it reports true whenever a child lies left of the center.
        return mCenterIndex > 0;
    }

    /**
     * Start positions are read from the children now, so a move begun mid-drag continues from
     * where the children are; a new helper starts at fraction 0, which gives the full 300 ms.
     */
    private void animateToCenter(int centerIndex) {
        final ArrayList<TeaserViewInfo> leftViewsSet = new ArrayList<>();
        initTeaserViewInfo(centerIndex, leftViewsSet);
        final ScrollHelper scrollHelper = new ScrollHelper(leftViewsSet);
        ValueAnimator animator = scrollHelper.createScrollAnimator();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollHelper.handleHorizontally((float) animation.getAnimatedValue());
            }
        });

        animator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
            }
        });
        animator.start();
    }

    /**
     * Covers every child in index order; getTargetState must be given a valid centerIndex, because
     * it reads that child's width without a null check.
     */
    private void initTeaserViewInfo(int centerIndex, List<TeaserViewInfo> infos) {
        TargetState targetState = getTargetState(centerIndex);
        for (int i = 0; i < targetState.getCount(); ++i) {
            View view = getChildAt(i);
            TeaserViewInfo viewInfo = new TeaserViewInfo();
            viewInfo.startX = view.getX();
            viewInfo.endX = targetState.x[i];
            viewInfo.view = view;
            viewInfo.index = i;
            infos.add(viewInfo);
        }
    }

    public void setActivatorPassivator(ActivatorPassivator activatorPassivator) {
        mActivatorPassivator = activatorPassivator;
        onActivatorPassivator();
    }

    /**
     * Activates the center child and passivates each other child; when mCenterIndex is -1, every
     * child is passivated.
     */
    private void onActivatorPassivator() {
        if (mActivatorPassivator != null) {
            for (int viewIndex = 0; viewIndex < getChildCount(); ++viewIndex) {
                View view = getChildAt(viewIndex);
                if (viewIndex == mCenterIndex) {
                    mActivatorPassivator.onActivate(view, mCenterIndex);
                } else {
                    mActivatorPassivator.onPassivate(view, viewIndex);
                }
            }
        }
    }

    public void setCenterIndex(int centerIndex, boolean animate) {
        // Out-of-range indices and the current index are ignored, so the callbacks and the
        // listener fire only on a real change.
        if (centerIndex < 0 || centerIndex >= getChildCount() || mCenterIndex == centerIndex) {
            return;
        }
        if (mActivatorPassivator != null) {
            if (mCenterIndex >= 0 && mCenterIndex < getChildCount()) {
                mActivatorPassivator.onPassivate(getChildAt(mCenterIndex), mCenterIndex);
            }
            if (centerIndex >= 0 && centerIndex < getChildCount()) {
                mActivatorPassivator.onActivate(getChildAt(centerIndex), centerIndex);
            }
        }
        mCenterIndex = centerIndex;
        if (animate) {
            animateToCenter(centerIndex);
        } else {
            immediatelyCenter(centerIndex);
        }
        // The listener fires when the move starts, not when the animation ends.
        if (mListener != null) {
            mListener.onCenterIndexChanged(mCenterIndex);
        }
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Target X and scale for each child, indexed the same way as the children.
     */
    private static class TargetState {
        private TargetState(int count) {
            x = new int[count];
            scale = new float[count];
        }

        private final int[] x;
        private final float[] scale;

        public int getCount() {
            return x.length;
        }
    }

    /**
     * Example: a 400 px view with 200 px children and hiding 0.4 gives center x 100, left
     * neighbour -80, right neighbour 400 - 120 = 280, and the children beyond them -260 and 460.
     */
    private TargetState getTargetState(int centerIndex) {
        TargetState targetState = new TargetState(getChildCount());

        int totalWidth = getWidth();
        int halfWidth = totalWidth / 2;

        {
            // Centers the chosen child: 200 - 200 / 2 = 100.
            int centerChildLeftEadge = halfWidth - getChildAt(centerIndex).getWidth() / 2;
            targetState.x[centerIndex] = centerChildLeftEadge;
        }

        {
            // getChildAt returns null for index -1 or past the end, so a missing neighbour is
            // skipped.
            View leftView = getChildAt(centerIndex - 1);
            if (leftView != null) {
                int childWidth = leftView.getWidth();
                int hideWidth = Math.round(mTeaserPercentHiding * childWidth);
                targetState.x[centerIndex - 1] = -hideWidth;
            }
        }

        {
            View rightView = getChildAt(centerIndex + 1);
            if (rightView != null) {
                int childWidth = rightView.getWidth();
                int showWidth = childWidth - Math.round(mTeaserPercentHiding * childWidth);
                targetState.x[centerIndex + 1] = totalWidth - showWidth;
            }
        }

        {
            // Each further left child is placed half a screen left of its right neighbour's
            // center, less its own hidden part: the neighbour's center is -80 + 100 = 20, so 20 -
            // 200 - 80 = -260.
            for (int leftChildIndex = centerIndex - 2; leftChildIndex >= 0; --leftChildIndex) {
                int leftRightChildX = targetState.x[leftChildIndex + 1];
                int leftRightChildWidth = getChildAt(leftChildIndex + 1).getWidth() / 2;
                int leftChildWidth = getChildAt(leftChildIndex).getWidth();
                int hideWidth = Math.round(mTeaserPercentHiding * leftChildWidth);
                targetState.x[leftChildIndex] = leftRightChildX + leftRightChildWidth - halfWidth - hideWidth;
            }
        }

        {
            // Mirror of the left loop: the neighbour's center is 280 + 100 = 380, so 200 + 380 -
            // 120 = 460.
            for (int rightChildIndex = centerIndex + 2; rightChildIndex < targetState.getCount(); ++rightChildIndex) {
                int rightLeftChildX = targetState.x[rightChildIndex - 1];
                int rightLeftChildWidth = getChildAt(rightChildIndex - 1).getWidth() / 2;
                int rightChildWidth = getChildAt(rightChildIndex).getWidth();
                int showWidth = rightChildWidth - Math.round(mTeaserPercentHiding * rightChildWidth);
                targetState.x[rightChildIndex] = halfWidth + (rightLeftChildX + rightLeftChildWidth) - showWidth;
            }
        }

        for (int scaleIndex = 0; scaleIndex < targetState.getCount(); ++scaleIndex) {
            targetState.scale[scaleIndex] = (scaleIndex == centerIndex ? mActivatedScale : mPassivatedScale);
        }

        return targetState;
    }

    /**
     * onScrollListener is called with the whole list on every ScrollHelper update, during drags
     * and animations alike.
     */
    protected interface Listener {
        void onCenterIndexChanged(int centerIndex);

        void onScrollListener(List<TeaserViewInfo> viewInfos);
    }

    /**
     * Holds the state of one gesture; onDown resets it before each new touch sequence.
     */
    private class GestureWatcher extends GestureDetector.SimpleOnGestureListener {

        /**
         * Signed drag from the down point; positive means the finger moved right, which reveals
         * the left neighbour.
         */
        private float mScrollDistance;
        /**
         * Absolute drag divided by half the width, capped at 1; it is also the fraction handed to
         * the scroll helpers.
         */
        private float mScrollPercentage;
        private ValueAnimator mScrollLeftAnimator = null;
        private ValueAnimator mScrollRightAnimator = null;
        private ScrollHelper mLeftScrollHelper;
        private ScrollHelper mRightScrollHelper;

        private boolean canMoveLeft() {
            return mCenterIndex > 0;
        }

        private boolean canMoveRight() {
            return mCenterIndex < getChildCount() - 1;
        }

        private float mDownX;

        private void onUp(MotionEvent event) {
            // 0.5 means a quarter of the width; on a 400 px view, a 100 px drag is enough to
            // change pages.
            if (mScrollPercentage >= 0.5) {
                // Both indices are taken at release, so the end callbacks use the center as it was
                // before the move.
                final int nextRightIndex = mCenterIndex + 1;
                final int nextLeftIndex = mCenterIndex - 1;
                if (mScrollDistance < 0 && canMoveRight()) {
                    cancelAnimator(mScrollRightAnimator);
                    mScrollRightAnimator = mRightScrollHelper.createScrollAnimator();
                    mScrollRightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            mRightScrollHelper.handleHorizontally((float) animation.getAnimatedValue());
                        }
                    });
                    mScrollRightAnimator.addListener(new SimpleAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // The children are already at their targets, so setCenterIndex
                            // animates over no distance; it is used to update the index, fire the
                            // callbacks and notify the listener.
                            setCenterIndex(nextRightIndex, true);
                        }
                    });
                    mScrollRightAnimator.start();
                } else if (mScrollDistance > 0 && canMoveLeft()) {
                    cancelAnimator(mScrollLeftAnimator);
                    mScrollLeftAnimator = mLeftScrollHelper.createScrollAnimator();
                    mScrollLeftAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            mLeftScrollHelper.handleHorizontally((float) animation.getAnimatedValue());
                        }
                    });
                    mScrollLeftAnimator.addListener(new SimpleAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            setCenterIndex(nextLeftIndex, true);
                        }
                    });
                    mScrollLeftAnimator.start();
                }
            } else if (mCenterIndex != -1) {
                // Short drags animate back to the current center from wherever the children were
                // left; a long drag toward a missing neighbour moved nothing, so nothing is
                // animated.
                animateToCenter(mCenterIndex);
            }
        }

        private void cancelAnimator(ValueAnimator valueAnimator) {
            if (valueAnimator != null && valueAnimator.isRunning()) {
                valueAnimator.cancel();
            }
        }

        @Override
        public boolean onDown(MotionEvent event) {
            // Clears the previous gesture: running animations stop and the helpers are dropped, so
            // the next drag captures fresh start positions.
            mScrollDistance = 0;
            mDownX = event.getX();
            cancelAnimator(mScrollLeftAnimator);
            cancelAnimator(mScrollRightAnimator);
            if (mLeftScrollHelper != null) {
                mLeftScrollHelper.destory();
                mLeftScrollHelper = null;
            }
            if (mRightScrollHelper != null) {
                mRightScrollHelper.destory();
                mRightScrollHelper = null;
            }
            if (pageIndicatorListener != null) {
                pageIndicatorListener.onPageIndicatorStateChanged(1);
            }
            mScrollPercentage = 0.0f;
            // Returning true lets the detector deliver the rest of the gesture to onScroll and
            // onSingleTapUp.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent downEvent, MotionEvent currentEvent, float scrollX, float scrollY) {
            // Measured from the down event, not from the incremental scrollX, so the percentage
            // always reflects the whole drag.
            mScrollDistance = currentEvent.getX() - downEvent.getX();
            float halfScreen = getWidth() / 2.0f;
            mScrollPercentage = Math.min(1.0f, Math.abs(mScrollDistance) / halfScreen);
            if (mScrollDistance > 0 && canMoveLeft()) {
                // A helper is built once per gesture, at the first move in that direction,
                // targeting the neighbour as the new center.
                if (mLeftScrollHelper == null) {
                    ArrayList<TeaserViewInfo> leftViewsSet = new ArrayList<>();
                    initTeaserViewInfo(mCenterIndex - 1, leftViewsSet);
                    mLeftScrollHelper = new ScrollHelper(leftViewsSet);
                }
                mLeftScrollHelper.handleHorizontally(mScrollPercentage);
            } else if (mScrollDistance < 0 && canMoveRight()) {
                if (mRightScrollHelper == null) {
                    ArrayList<TeaserViewInfo> rightViewsSet = new ArrayList<>();
                    initTeaserViewInfo(mCenterIndex + 1, rightViewsSet);
                    mRightScrollHelper = new ScrollHelper(rightViewsSet);
                }
                mRightScrollHelper.handleHorizontally(mScrollPercentage);
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // Uses the down position; with a width of 400 and delta 100, a tap at 50 steps left
            // and a tap at 350 steps right, because 350 + 100 > 400.
            int width = getWidth();
            float delta = mTeaserTapPercent * width;
            float x = mDownX;
            if (x < delta && canMoveLeft()) {
                setCenterIndex(mCenterIndex - 1, true);
            } else if (x + delta > width && canMoveRight()) {
                setCenterIndex(mCenterIndex + 1, true);
                // The right step returns here, so only a left step or a tap outside the edges
                // sends state 0 to the indicator.
                return true;
            }
            if (pageIndicatorListener != null) {
                pageIndicatorListener.onPageIndicatorStateChanged(0);
            }
            return true;
        }
    }

    /**
     * Per-child interpolation record; percent runs from -1 at the left teaser position through 0
     * when centered to 1 at the right teaser position.
     */
    public static class TeaserViewInfo {
        private float startX;
        private float endX;
        private float currentX;
        public float percent;
        public int index;
        public View view;
    }

    /**
     * Interpolates one set of start and end positions and remembers the last fraction, so a
     * release animation continues from it.
     */
    private class ScrollHelper {
        private List<TeaserViewInfo> mViewInfos;
        private float mCurrentFraction;

        public ScrollHelper(List<TeaserViewInfo> viewInfos) {
            mCurrentFraction = 0.0f;
            mViewInfos = viewInfos;
        }

        /**
         * Empties the list; the helper must not be used afterwards.
         */
        private void destory() {
            if (mViewInfos != null) {
                mViewInfos.clear();
                mViewInfos = null;
            }
        }

        private void handleHorizontally(float fraction) {
            // Before the first layout the width is 0, which would make the percent arithmetic
            // meaningless, so nothing moves.
            if (getWidth() == 0) {
                return;
            }
            mCurrentFraction = fraction;

            Iterator<TeaserViewInfo> iterator = mViewInfos.iterator();

            int width = (getRight() - getLeft());
            int halfWidth = width / 2;
            int centerX = halfWidth;

            TeaserViewInfo centerInfo = null;

            while (iterator.hasNext()) {
                TeaserViewInfo viewInfo = iterator.next();

                // Linear interpolation: start 280, end 100 and fraction 0.5 give 190.
                viewInfo.currentX = viewInfo.startX + (viewInfo.endX - viewInfo.startX) * fraction;

                viewInfo.view.setX(viewInfo.currentX);

                float percent = 0;

                float temp = 0;

                // centerLeft is the X this child would have if centered; width1 is the distance
                // from there to the teaser position on the child's side.
                float centerLeft = halfWidth - viewInfo.view.getWidth() / 2;
                float width1 = 0;
                if (viewInfo.view.getX() + viewInfo.view.getWidth() / 2 <= centerX) {
                    // Left side with 400 px width and a 200 px child: 100 + 80 = 180, the span
                    // from x 100 down to -80.
                    width1 = centerLeft + viewInfo.view.getWidth() * mTeaserPercentHiding;
                } else {
                    // Right side: 400 - 120 - 100 = 180, the span from x 100 to 280.
                    width1 = getRight() - getLeft() - viewInfo.view.getWidth() * (1 - mTeaserPercentHiding) - centerLeft;
                }

                if (viewInfo.view.getX() + viewInfo.view.getWidth() / 2 < centerX) {
                    temp = (viewInfo.view.getX() - centerLeft) / width1;
                } else {
                    temp = (viewInfo.view.getX() - centerLeft) / width1;
                }
                if (viewInfo.index == mCenterIndex) {
                    centerInfo = viewInfo;
                }
                // Clamping keeps children beyond the neighbours at ±1; x = -260 would otherwise
                // give (-260 - 100) / 180 = -2.
                if (temp > 1) {
                    temp = 1;
                }
                if (temp < -1) {
                    temp = -1;
                }
                percent = temp;

                viewInfo.percent = percent;
            }
            if (mListener != null) {
                mListener.onScrollListener(mViewInfos);
            }
            // The indicator gets the negated percent of the current center child, which is only
            // found when that child is in the list.
            if (centerInfo != null) {
                if (pageIndicatorListener != null) {
                    pageIndicatorListener.onPageIndicatorScrolled(mCenterIndex,-centerInfo.percent,0);
                }
            }
        }

        private ValueAnimator createScrollAnimator() {
            // Clamping keeps the animation range within [0, 1]; a fraction of 0.6 animates from
            // 0.6 to 1.0.
            if (mCurrentFraction < 0) {
                mCurrentFraction = 0.0f;
            }
            if (mCurrentFraction > 1.0f) {
                mCurrentFraction = 1.0f;
            }
            // Remaining part of a 300 ms scroll
            long time = (long) (300.0f * (1 - mCurrentFraction));
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(mCurrentFraction, 1.0f);
            valueAnimator.setDuration(time);
            return valueAnimator;
        }
    }

    /**
     * Called for the center child and for every other child whenever the center changes or the
     * layout runs.
     */
    public interface ActivatorPassivator {

        void onActivate(View view, int index);

        void onPassivate(View view, int index);
    }

    @Override
    public void addPageIndicatorListener(PageIndicatorListener listener) {
        this.pageIndicatorListener = listener;
    }

    @Override
    public void removePageIndicatorListener(PageIndicatorListener listener) {
        // Clears the slot whatever listener is passed.
        this.pageIndicatorListener = null;
    }

    @Override
    public int getCount() {
        return getChildCount();
    }

    @Override
    public int getCurrentIndex() {
        return mCenterIndex;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // Registered in the constructor, so each child added reports the new page count.
        if (pageIndicatorListener != null) {
            pageIndicatorListener.onPageIndicatorNumChanged(getChildCount());
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        if (pageIndicatorListener != null) {
            pageIndicatorListener.onPageIndicatorNumChanged(getChildCount());
        }
    }
}
