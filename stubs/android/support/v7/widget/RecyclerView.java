// Stand-in for android.support.v7.widget.RecyclerView (support library, served only as an AAR that
// drags in the rest of the support library): a vertical list that binds one view per adapter item
// (no recycling), lays them out in rows through its LayoutManager's spans, and scrolls by moving its
// children, as the library does. Only the members the project calls.
package android.support.v7.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private ItemAnimator mItemAnimator;
    private boolean mBindPending;
    private int mScrollOffset;
    private int mPendingScrollPosition = NO_POSITION;
    private int mContentHeight;
    private int mScrollState = SCROLL_STATE_IDLE;
    private ValueAnimator mScroller;
    private final int mTouchSlop;
    private float mLastY;
    private boolean mDragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLayout = new LayoutManager();
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerView = null;
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerView = this;
        }
        rebuild();
        // As in the library, the items are bound (again) when the list is next laid out, with what
        // the caller set up after setAdapter.
        mBindPending = true;
        requestLayout();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        // A null manager makes the next measure throw here; the library accepts null and skips
        // layout.
        mLayout = layout;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    /** This list does not animate item changes, so the animator is only kept. */
    public void setItemAnimator(ItemAnimator animator) {
        mItemAnimator = animator;
    }

    /** Creates and binds a view for each adapter item. */
    void rebuild() {
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolder(getChildAt(i));
            if (mAdapter != null && holder != null) {
                mAdapter.onViewRecycled(holder);
            }
        }
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int position = 0; position < mAdapter.getItemCount(); position++) {
            ViewHolder holder = mAdapter.onCreateViewHolder(this, mAdapter.getItemViewType(position));
            holder.mPosition = position;
            holder.mItemViewType = mAdapter.getItemViewType(position);
            mAdapter.onBindViewHolder(holder, position);
            ViewGroup.LayoutParams p = holder.itemView.getLayoutParams();
            LayoutParams lp = p == null ? generateDefaultLayoutParams()
                    : p instanceof LayoutParams ? (LayoutParams) p : generateLayoutParams(p);
            lp.mViewHolder = holder;
            addView(holder.itemView, lp);
        }
    }

    public ViewHolder getChildViewHolder(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        return p instanceof LayoutParams ? ((LayoutParams) p).mViewHolder : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mBindPending && mAdapter != null) {
            mBindPending = false;
            for (int i = 0; i < getChildCount(); i++) {
                ViewHolder holder = getChildViewHolder(getChildAt(i));
                if (holder != null) {
                    mAdapter.onBindViewHolder(holder, holder.mPosition);
                }
            }
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int span = mLayout.getSpanCount();
        int column = (width - getPaddingLeft() - getPaddingRight()) / span;
        int total = 0;
        int rowHeight = 0;
        int used = span;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = Math.min(span, mLayout.getSpanSizeAt(i));
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int w = column * size;
            child.measure(lp.width == LayoutParams.MATCH_PARENT ? MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY)
                            : lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST),
                    lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (used + size > span) {
                total += rowHeight;
                rowHeight = 0;
                used = 0;
            }
            used += size;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        mContentHeight = total + rowHeight;
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? mContentHeight + getPaddingTop() + getPaddingBottom()
                : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int span = mLayout.getSpanCount();
        int column = (r - l - getPaddingLeft() - getPaddingRight()) / span;
        int rowTop = getPaddingTop() - mScrollOffset;
        int rowHeight = 0;
        int used = span;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = Math.min(span, mLayout.getSpanSizeAt(i));
            if (used + size > span) {
                rowTop += rowHeight;
                rowHeight = 0;
                used = 0;
            }
            int left = getPaddingLeft() + used * column;
            child.layout(left, rowTop, left + child.getMeasuredWidth(), rowTop + child.getMeasuredHeight());
            used += size;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // a scroll asked for before the items were laid out, or a range that changed
        int target = mPendingScrollPosition != NO_POSITION ? getOffsetForPosition(mPendingScrollPosition) : mScrollOffset;
        mPendingScrollPosition = NO_POSITION;
        scrollBy(0, target - mScrollOffset);
    }

    /** Smallest scroll offset; a list can scroll its first item up to the top. */
    protected int getMinScrollOffset() {
        return 0;
    }

    /** Largest scroll offset; a list can scroll its last item up to the bottom. */
    protected int getMaxScrollOffset() {
        return Math.max(0, mContentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    /** The scroll offset that shows the given item at the top. */
    protected int getOffsetForPosition(int position) {
        View child = getChildAt(position);
        return child == null ? mScrollOffset : child.getTop() - getPaddingTop() + mScrollOffset;
    }

    private int clampOffset(int offset) {
        return Math.max(getMinScrollOffset(), Math.min(getMaxScrollOffset(), offset));
    }

    protected int getScrollOffset() {
        return mScrollOffset;
    }

    @Override
    public void scrollBy(int x, int y) {
        int delta = clampOffset(mScrollOffset + y) - mScrollOffset;
        if (delta == 0) {
            return;
        }
        mScrollOffset += delta;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(-delta);
        }
        onScrolled(0, delta);
        invalidate();
    }

    public void onScrolled(int dx, int dy) {
    }

    public void scrollToPosition(int position) {
        stopScroll();
        if (isLayoutRequested() || position >= getChildCount()) {
            mPendingScrollPosition = position;
            requestLayout();
            return;
        }
        scrollBy(0, getOffsetForPosition(position) - mScrollOffset);
    }

    public void smoothScrollToPosition(int position) {
        if (isLayoutRequested() || position >= getChildCount()) {
            scrollToPosition(position);
            return;
        }
        stopScroll();
        int target = clampOffset(getOffsetForPosition(position));
        if (target == mScrollOffset) {
            return;
        }
        // A fixed 200 ms animation; the library's smooth scroller sets the duration from the
        // distance.
        mScroller = ValueAnimator.ofInt(mScrollOffset, target);
        mScroller.setDuration(200);
        mScroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollBy(0, (Integer) animation.getAnimatedValue() - mScrollOffset);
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

    public void stopScroll() {
        if (mScroller != null) {
            ValueAnimator scroller = mScroller;
            mScroller = null;
            scroller.cancel();
        }
    }

    public int getScrollState() {
        return mScrollState;
    }

    void setScrollState(int state) {
        if (state != mScrollState) {
            mScrollState = state;
            onScrollStateChanged(state);
            dispatchOnScrollStateChanged(state);
        }
    }

    /** Called when the scroll state changes; subclasses hook in here. */
    public void onScrollStateChanged(int state) {
    }

    protected void dispatchOnScrollStateChanged(int state) {
    }

    /** Called when a drag ends; a list stays where it was left. */
    protected void onDragEnd() {
        setScrollState(SCROLL_STATE_IDLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getY();
            mDragging = false;
            stopScroll();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - mLastY) > mTouchSlop) {
            mDragging = true;
            mLastY = ev.getY();
            setScrollState(SCROLL_STATE_DRAGGING);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mDragging = false;
                stopScroll();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getY() - mLastY) > mTouchSlop) {
                    mDragging = true;
                    mLastY = ev.getY();
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (mDragging) {
                    scrollBy(0, (int) (mLastY - ev.getY()));
                    mLastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // Releasing a drag never flings here; the library keeps scrolling with the
                    // release velocity.
                    onDragEnd();
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    onTap(ev.getY());
                }
                return true;
            default:
                return true;
        }
    }

    /** Called for a touch that ended without a drag. */
    protected void onTap(float y) {
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends MarginLayoutParams {
        ViewHolder mViewHolder;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /** Lays the items out in rows; this plain one puts one item in each row. */
    public static class LayoutManager {
        public int getSpanCount() {
            return 1;
        }

        int getSpanSizeAt(int position) {
            return 1;
        }

        public int getPosition(View view) {
            ViewGroup.LayoutParams p = view.getLayoutParams();
            return p instanceof LayoutParams && ((LayoutParams) p).mViewHolder != null
                    ? ((LayoutParams) p).mViewHolder.getLayoutPosition() : NO_POSITION;
        }
    }

    /** Animates the items' changes in the library; this list shows changes at once. */
    public abstract static class ItemAnimator {
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getPosition() {
            return mPosition;
        }

        public final int getLayoutPosition() {
            return mPosition;
        }

        /**
         * All three give the same value here; in the library the adapter position can differ from
         * the layout position, or be NO_POSITION, while updates are pending.
         */
        public final int getAdapterPosition() {
            return mPosition;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_POSITION;
        }

        public void onViewRecycled(VH holder) {
        }

        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) {
                // Rebuilds every view at once; the library waits for the next layout pass and
                // reuses holders.
                mRecyclerView.rebuild();
            }
        }

        public final void notifyItemRemoved(int position) {
            // Rebuilds every item, where the library removes just the one.
            notifyDataSetChanged();
        }
    }
}
