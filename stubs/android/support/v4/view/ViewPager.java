// Stand-in for android.support.v4.view.ViewPager (support library, not served as a jar): a
// horizontal pager that instantiates every page of its PagerAdapter side by side, follows a drag,
// settles on the nearest page (or the next one after a fling) and reports to its
// OnPageChangeListeners as the library does.
package android.support.v4.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private static class ItemInfo {
        Object object;
        int position;
    }

    private PagerAdapter mAdapter;
    private final List<ItemInfo> mItems = new ArrayList<ItemInfo>();
    private final List<OnPageChangeListener> mListeners = new ArrayList<OnPageChangeListener>();
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };
    private int mCurItem;
    private int mScrollState = SCROLL_STATE_IDLE;
    private ValueAnimator mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private float mDownX, mLastX;
    private boolean mDragging;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
            for (ItemInfo info : mItems) {
                mAdapter.destroyItem(this, info.position, info.object);
            }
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

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    public int getCurrentItem() {
        return mCurItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, isLaidOut());
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        // Asking for the current item scrolls to it again here; the library ignores such a call.
        boolean changed = item != mCurItem;
        mCurItem = item;
        if (smoothScroll && getWidth() > 0) {
            settleTo(item);
        } else {
            stopScroller();
            scrollTo(item * getPageWidth(), 0);
        }
        if (changed) {
            for (OnPageChangeListener listener : new ArrayList<OnPageChangeListener>(mListeners)) {
                listener.onPageSelected(item);
            }
        }
    }

    /** Creates the pages the adapter has and no page holds yet. */
    private void populate() {
        int count = mAdapter.getCount();
        for (int position = 0; position < count; position++) {
            if (infoForPosition(position) == null) {
                ItemInfo info = new ItemInfo();
                info.position = position;
                info.object = mAdapter.instantiateItem(this, position);
                mItems.add(info);
            }
        }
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
        for (int i = mItems.size() - 1; i >= 0; i--) {
            ItemInfo info = mItems.get(i);
            int newPosition = mAdapter.getItemPosition(info.object);
            if (newPosition == PagerAdapter.POSITION_NONE || info.position >= count) {
                mItems.remove(i);
                mAdapter.destroyItem(this, info.position, info.object);
            } else if (newPosition != PagerAdapter.POSITION_UNCHANGED) {
                info.position = newPosition;
            }
        }
        populate();
        setCurrentItem(Math.min(mCurItem, Math.max(0, count - 1)), false);
        requestLayout();
    }

    private int positionOf(View child) {
        for (ItemInfo info : mItems) {
            if (mAdapter.isViewFromObject(child, info.object)) {
                return info.position;
            }
        }
        return -1;
    }

    private int getPageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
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
        int w = getPageWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + Math.max(0, positionOf(child)) * w;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        if (mScroller == null && !mDragging) {
            scrollTo(mCurItem * w, 0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int w = getPageWidth();
        if (w <= 0) {
            return;
        }
        int position = l / w;
        int offsetPixels = l - position * w;
        for (OnPageChangeListener listener : new ArrayList<OnPageChangeListener>(mListeners)) {
            listener.onPageScrolled(position, offsetPixels / (float) w, offsetPixels);
        }
    }

    private void setScrollState(int state) {
        if (state != mScrollState) {
            mScrollState = state;
            for (OnPageChangeListener listener : new ArrayList<OnPageChangeListener>(mListeners)) {
                listener.onPageScrollStateChanged(state);
            }
        }
    }

    private void stopScroller() {
        if (mScroller != null) {
            ValueAnimator scroller = mScroller;
            mScroller = null;
            scroller.cancel();
        }
    }

    private void settleTo(int item) {
        stopScroller();
        int target = item * getPageWidth();
        if (target == getScrollX()) {
            setScrollState(SCROLL_STATE_IDLE);
            return;
        }
        mScroller = ValueAnimator.ofInt(getScrollX(), target);
        // Fixed 250 ms; the library scales the duration with distance and fling velocity.
        mScroller.setDuration(250);
        mScroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        mScroller.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mScroller == animation) {
                    mScroller = null;
                    setScrollState(SCROLL_STATE_IDLE);
                }
            }
        });
        setScrollState(SCROLL_STATE_SETTLING);
        mScroller.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Any horizontal move past the slop starts a drag here; the library also requires it to be
        // more than twice the vertical move.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = mLastX = ev.getX();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            startDrag(ev.getX());
        }
        return mDragging;
    }

    private void startDrag(float x) {
        mDragging = true;
        mLastX = x;
        stopScroller();
        setScrollState(SCROLL_STATE_DRAGGING);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Down does not stop a running settle here, unlike the library, which catches the
                // page.
                mDownX = mLastX = ev.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    startDrag(ev.getX());
                }
                if (mDragging) {
                    int max = (mAdapter.getCount() - 1) * getPageWidth();
                    int x = (int) (getScrollX() + mLastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(max, x)), 0);
                    mLastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getXVelocity();
                    int w = getPageWidth();
                    int page = getScrollX() / w;
                    float offset = (getScrollX() - page * w) / (float) w;
                    // Velocity alone decides a fling here; the library also needs a minimum drag
                    // distance and rounds with a directional bias.
                    int target = Math.abs(velocity) > mMinFlingVelocity ? (velocity < 0 ? page + 1 : page)
                            : Math.round(page + offset);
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
