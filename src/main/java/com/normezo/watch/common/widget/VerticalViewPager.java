package com.normezo.watch.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager whose pages are stacked top to bottom: it instantiates every page of its PagerAdapter,
 * follows a vertical drag, settles on the nearest page (or the next one after a fling) and reports
 * to its OnPageChangeListeners with the ViewPager scroll states. It can claim horizontal
 * scrolling, so that a horizontal swipe on it is not taken by its parent.
 */
public class VerticalViewPager extends ViewGroup {

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    private static class ItemInfo {
        Object object;
        int position;
    }

    private PagerAdapter mAdapter;
    /**
     * One entry per instantiated page. The position is the adapter position, and the object is
     * what instantiateItem returned.
     */
    private final List<ItemInfo> mItems = new ArrayList<ItemInfo>();
    private final List<ViewPager.OnPageChangeListener> mListeners = new ArrayList<ViewPager.OnPageChangeListener>();
    /**
     * The adapter's notifyDataSetChanged reaches dataSetChanged through this observer.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };
    private int mCurItem;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;
    private ValueAnimator mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private float mDownY, mLastY;
    private boolean mDragging;
    private boolean mForceCanScrollHorizontally;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            // Unregistering first keeps the old adapter from calling back into this pager while
            // its pages are destroyed.
            mAdapter.unregisterDataSetObserver(mObserver);
            mAdapter.startUpdate(this);
            for (ItemInfo info : mItems) {
                mAdapter.destroyItem(this, info.position, info.object);
            }
            mAdapter.finishUpdate(this);
            mItems.clear();
        }
        mAdapter = adapter;
        mCurItem = 0;
        scrollTo(0, 0);
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
            populate();
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return mAdapter;
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setCurrentItem(int item) {
        // Animates only once the pager has been laid out. Before that, the jump is immediate.
        setCurrentItem(item, isLaidOut());
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        // Clamps to the adapter's range; with 5 pages, 7 becomes 4 and -2 becomes 0.
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        boolean changed = item != mCurItem;
        mCurItem = item;
        // With no height, every target offset would be 0, so the pager jumps instead of animating.
        if (smoothScroll && getHeight() > 0) {
            settleTo(item);
        } else {
            // Stops a running settle so it cannot move the scroll away after the jump.
            stopScroller();
            scrollTo(0, item * getPageHeight());
        }
        if (changed) {
            // The copy lets a listener add listeners while being notified.
            for (ViewPager.OnPageChangeListener listener : new ArrayList<ViewPager.OnPageChangeListener>(mListeners)) {
                listener.onPageSelected(item);
            }
        }
    }

    /** While set, the pager says it can scroll horizontally, so its parent leaves such swipes to it. */
    public void setForceCanScrollHorizontally(boolean force) {
        mForceCanScrollHorizontally = force;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return mForceCanScrollHorizontally || super.canScrollHorizontally(direction);
    }

    /**
     * Instantiates every page that is not yet instantiated. Pages are never dropped here, only in
     * dataSetChanged or setAdapter.
     */
    private void populate() {
        mAdapter.startUpdate(this);
        int count = mAdapter.getCount();
        for (int position = 0; position < count; position++) {
            if (infoForPosition(position) == null) {
                ItemInfo info = new ItemInfo();
                info.position = position;
                info.object = mAdapter.instantiateItem(this, position);
                mItems.add(info);
            }
        }
        mAdapter.finishUpdate(this);
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo info : mItems) {
            if (info.position == position) {
                return info;
            }
        }
        return null;
    }

    private void dataSetChanged() {
        int count = mAdapter.getCount();
        // Walks backwards so remove(i) does not skip the next entry.
        for (int i = mItems.size() - 1; i >= 0; i--) {
            ItemInfo info = mItems.get(i);
            int newPosition = mAdapter.getItemPosition(info.object);
            // Uses the old position. A page the adapter drops, or one beyond the new count, is
            // destroyed; a moved page takes its new position.
            if (newPosition == PagerAdapter.POSITION_NONE || info.position >= count) {
                mItems.remove(i);
                mAdapter.destroyItem(this, info.position, info.object);
            } else if (newPosition != PagerAdapter.POSITION_UNCHANGED) {
                info.position = newPosition;
            }
        }
        populate();
        // Keeps the current page in range. With a count of 0, setCurrentItem returns at once.
        setCurrentItem(Math.min(mCurItem, Math.max(0, count - 1)), false);
        requestLayout();
    }

    private int positionOf(View child) {
        for (ItemInfo info : mItems) {
            if (mAdapter.isViewFromObject(child, info.object)) {
                return info.position;
            }
        }
        // A child that belongs to no page gives -1, and onLayout then places it on page 0.
        return -1;
    }

    private int getPageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size the parent offers. Under UNSPECIFIED this is 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int h = getPageHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Page p sits p page heights down; with h=300, page 2's top is paddingTop + 600.
            int top = getPaddingTop() + Math.max(0, positionOf(child)) * h;
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        // Re-snaps to the current page after a layout, for example after a resize, unless an
        // animation or a drag owns the scroll position.
        if (mScroller == null && !mDragging) {
            scrollTo(0, mCurItem * h);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int h = getPageHeight();
        if (h <= 0) {
            return;
        }
        awakenScrollBars();
        // With h=300 and t=450, this reports page 1, offset 150 and fraction 0.5.
        int position = t / h;
        int offsetPixels = t - position * h;
        for (ViewPager.OnPageChangeListener listener : new ArrayList<ViewPager.OnPageChangeListener>(mListeners)) {
            listener.onPageScrolled(position, offsetPixels / (float) h, offsetPixels);
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        return mAdapter == null ? 0 : mAdapter.getCount() * getPageHeight();
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return getPageHeight();
    }

    private void setScrollState(int state) {
        // Listeners hear only real state changes.
        if (state != mScrollState) {
            mScrollState = state;
            for (ViewPager.OnPageChangeListener listener : new ArrayList<ViewPager.OnPageChangeListener>(mListeners)) {
                listener.onPageScrollStateChanged(state);
            }
        }
    }

    private void stopScroller() {
        if (mScroller != null) {
            ValueAnimator scroller = mScroller;
            // Cleared before cancel(), so the onAnimationEnd that cancel fires fails its identity
            // check and reports no IDLE.
            mScroller = null;
            scroller.cancel();
        }
    }

    private void settleTo(int item) {
        stopScroller();
        int target = item * getPageHeight();
        // Already on the target: report IDLE without starting an animation.
        if (target == getScrollY()) {
            setScrollState(ViewPager.SCROLL_STATE_IDLE);
            return;
        }
        mScroller = ValueAnimator.ofInt(getScrollY(), target);
        mScroller.setDuration(250);
        mScroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mScroller.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the animation still current may clear the state; a cancelled one has
                // already been replaced.
                if (mScroller == animation) {
                    mScroller = null;
                    setScrollState(ViewPager.SCROLL_STATE_IDLE);
                }
            }
        });
        setScrollState(ViewPager.SCROLL_STATE_SETTLING);
        mScroller.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A DOWN always resets the gesture. The pager takes the events from its children only
        // after the vertical move passes the touch slop.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = mLastY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
            startDrag(ev.getY());
        }
        return mDragging;
    }

    private void startDrag(float y) {
        mDragging = true;
        mLastY = y;
        stopScroller();
        setScrollState(ViewPager.SCROLL_STATE_DRAGGING);
        if (getParent() != null) {
            // Keeps the parent from taking over the gesture once this pager drags.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no pages, touches are not consumed.
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    // startDrag sets mLastY to this event, so the slop distance itself is not
                    // scrolled.
                    startDrag(ev.getY());
                }
                if (mDragging) {
                    // The last page's top is the farthest scroll; 5 pages of 300 give 1200.
                    int max = (mAdapter.getCount() - 1) * getPageHeight();
                    // A finger moving up (y falling) scrolls further down the pages.
                    int y = (int) (getScrollY() + mLastY - ev.getY());
                    scrollTo(0, Math.max(0, Math.min(max, y)));
                    mLastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // The velocity is in pixels per second. A negative value is an upward fling.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getYVelocity();
                    int h = getPageHeight();
                    int page = getScrollY() / h;
                    float offset = (getScrollY() - page * h) / (float) h;
                    // With h=300 and scrollY=420: page 1, offset 0.4. A slow release stays on 1,
                    // an upward fling goes to 2 and a downward fling goes to 1.
                    int target = Math.abs(velocity) > mMinFlingVelocity ? (velocity < 0 ? page + 1 : page)
                            : Math.round(page + offset);
                    // Clamping in setCurrentItem keeps page + 1 on the last page.
                    setCurrentItem(target, true);
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }
}
