/*
 * A ListView that pages vertically: it wraps the given adapter so each row fills the list's inner
 * area, then snaps to a whole row when a drag ends. onTouchEvent keeps mTouchY at the tracked
 * pointer's latest Y, and the scroll listener reads it. A drag sets mScrolling; when the list goes
 * idle the more visible of the top two rows is chosen, while a fling picks the direction by
 * comparing the current Y with the Y at the drag start. mScrolling is cleared once a target is
 * chosen, so the snap's own smooth scroll does not trigger another snap.
 */
package com.normezo.watch.common.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class HmSnappedVerticalPagerView extends ListView {
    private boolean mScrolling = false;
    private int mChildHeight = -1;
    private int mChildWidth = -1;
    private float mTouchY = 0;
    private int mActivePointerId = 0;
    private int mInBox = 0;

    private static float FACTOR = 0.146467f;

    private static final int DURATION = 100;

    public HmSnappedVerticalPagerView(Context context) {
        super(context);
        init(context, null);
    }

    public HmSnappedVerticalPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HmSnappedVerticalPagerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }



    /**
     * A null adapter is ignored and the previous one stays; the unwrapped adapter is kept for the
     * page-count bound checks.
     */
    public void setAdapter(ListAdapter adapter) {
        if(adapter == null){
            return;
        }

        this.mAdapter = adapter;
        super.setAdapter(new VerticalSnapViewAdapter(adapter));
    }


    public void init(Context context ,AttributeSet attrs){
        // A listener replaces the view's own inset handling, so insets are handed back unchanged
        // instead of being applied as padding.
        setOnApplyWindowInsetsListener(new OnApplyWindowInsetsListener(){
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                return insets;
            }
        });

        this.setOnScrollListener(new OnScrollListener() {
            private float mStartTouchY = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if(mAdapter == null) {return;}

                final ListView listView = (ListView)view;
                switch (scrollState) {
                    case OnScrollListener.SCROLL_STATE_IDLE:
                        if(mScrolling){
                            mScrolling = false;
                            View topView = null;
                            int curPosition = listView.getFirstVisiblePosition();
                            int curOffsetTop = 0;
                            int anchorOffsetTop = 0;
                            int nextPosition = curPosition;
                            topView = listView.getChildAt(0);
                            // curOffsetTop is how far the top row sits above the list and
                            // anchorOffsetTop is how much of it still shows; with 300-pixel rows,
                            // a top of -200 gives 200 > 100 and snaps to the next row, while -100
                            // stays.
                            curOffsetTop = Math.abs(topView.getTop());
                            anchorOffsetTop = Math.abs(topView.getBottom());
                            if (curOffsetTop > anchorOffsetTop) {
                                nextPosition = curPosition + 1;
                            }

                            // Keeping the target inside the adapter's count stops the last row
                            // from snapping past the end.
                            if(nextPosition >= 0 && nextPosition < mAdapter.getCount()) {
                                final int dstPosition = nextPosition;
                                // Posting defers the smooth scroll until the current scroll-state
                                // callback has returned.
                                listView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listView.smoothScrollToPositionFromTop(dstPosition, 0, DURATION);
                                    }
                                });
                            }
                        }
                        break;
                    case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        mScrolling = true;
                        // The Y at the start of the drag is the reference for the fling direction.
                        mStartTouchY = mTouchY;
                        break;
                    case OnScrollListener.SCROLL_STATE_FLING:
                        if (mScrolling) {
                            mScrolling = false;
                            int curPosition = listView.getFirstVisiblePosition();
                            int nextPosition = curPosition;
                            // A finger moving down keeps the first visible row, which is the
                            // partly shown upper one; moving up goes to the next row, e.g. from
                            // row 3 with Y 200 to 120 the target is row 4.
                            if(mTouchY > mStartTouchY) {
                                nextPosition = curPosition;
                            } else {
                                nextPosition = curPosition + 1;
                            }

                            if(nextPosition >= 0 && nextPosition < mAdapter.getCount()) {
                                final int dstPosition = nextPosition;
                                listView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listView.smoothScrollToPositionFromTop(dstPosition, 0, DURATION);
                                    }
                                });
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode  = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthBoundry = MeasureSpec.getSize(widthMeasureSpec);
        int heightBoundry = MeasureSpec.getSize(heightMeasureSpec);

        // Measuring is left to ListView; the measured size is only logged afterwards.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.w("zftest","width  : " + getMeasuredWidth() + ", height : " + getMeasuredHeight());
    }

    /**
     * Forwards every call to the wrapped adapter and relays its change notifications, forcing each
     * row view to one cached width and height.
     */
    public class VerticalSnapViewAdapter extends BaseAdapter {

        public VerticalSnapViewAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            // The list observes this wrapper, so changes notified on the wrapped adapter are passed on.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            if(mAdapter == null) {
                return 0;
            }
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int i) {
            if(mAdapter == null) {
                return null;
            }
            return mAdapter.getItem(i);
        }

        @Override
        public long getItemId(int i) {
            if(mAdapter == null) {
                return 0;
            }
            return mAdapter.getItemId(i);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if(mAdapter == null) {
                return null;
            }

            // The size is computed once, from the first getView call, and reused afterwards, so
            // later changes to the list's size do not resize the rows.
            if(mChildHeight <= 0) {
                Rect appContextRect = new Rect();
                getWindowVisibleDisplayFrame(appContextRect);

                // The parent's height minus its vertical padding, e.g. a height of 320 with 10
                // pixels top and bottom gives rows 300 high.
                mChildHeight = viewGroup.getBottom() - viewGroup.getTop() - viewGroup.getPaddingTop() - viewGroup.getPaddingBottom();
                mChildWidth  = viewGroup.getRight() - viewGroup.getLeft() - viewGroup.getPaddingLeft() - viewGroup.getPaddingRight();
            }
            final View v = mAdapter.getView(i, view, viewGroup);

            v.setLayoutParams(new AbsListView.LayoutParams(mChildWidth, mChildHeight));
            return v;
        }
    }

    /**
     * Shared by the outer list and the wrapper, this holds the caller's unwrapped adapter.
     */
    private ListAdapter mAdapter = null;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        final int actionId = ev.getActionMasked();
        if (actionId == MotionEvent.ACTION_DOWN) {
            // The first pointer of a gesture becomes the one whose Y is tracked until the next
            // down event.
            mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
        }
        final int index = ev.findPointerIndex(mActivePointerId);
        // the tracked pointer may already be lifted in a multi-touch gesture
        if (index >= 0) {
            mTouchY = ev.getY(index);
        }
        return super.onTouchEvent(ev);
    }
}
