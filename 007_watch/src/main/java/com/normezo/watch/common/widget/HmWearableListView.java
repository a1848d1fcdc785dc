/*
 * A WearableListView that registers itself as its own scroll listener to record the central
 * position. When a header is flagged, it shifts smooth scrolls away from position 0 and swallows
 * downward drags at the top. Before drawing its children, it can paint a filled band or two thin
 * lines around the child nearest the vertical centre. That child is found by comparing each
 * child's padded centre with the list's own centre.
 */
package com.normezo.watch.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.view.WearableListView;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.normezo.watch.extendsapi.ModelUtil;

public class HmWearableListView extends WearableListView implements WearableListView.OnScrollListener {

    /**
     * Updated only from onCentralPositionChanged.
     */
    private int lastCenterIndex = 0;
    private boolean canAccept = true;

    private boolean cannotClickOnCenterKey = false;

    /**
     * When true, position 0 is treated as a header: smooth scrolls skip it, and dispatchTouchEvent
     * guards downward drags.
     */
    private boolean hasHeaderView = false;
    /**
     * Enables the filled band, but only when isModeEverestReal is also true.
     */
    private boolean hasFouced = false;
    private boolean hasFocusedSelector = false;

    /**
     * Inset from both the left and right edges for the selector lines.
     */
    private int focusedSelectorLineMargin = 0;


    /**
     * Computed once in each constructor from ModelUtil.isRealModelEverest(null).
     */
    private boolean isModeEverestReal;

    /**
     * Created lazily and shared by both highlight passes in dispatchDraw.
     */
    private Paint paint;
    float downY = 0;
    /**
     * The finger's y at ACTION_DOWN and its offset from it; a positive delta means the finger
     * moved down.
     */
    float deltaY = 0;


    public HmWearableListView(Context context) {
        super(context);
        isModeEverestReal = ModelUtil.isRealModelEverest(null);
        addOnScrollListener(this);
    }

    public HmWearableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        isModeEverestReal = ModelUtil.isRealModelEverest(null);
        addOnScrollListener(this);
    }

    public HmWearableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        isModeEverestReal = ModelUtil.isRealModelEverest(null);
        addOnScrollListener(this);
    }

    @Override
    public void onAbsoluteScrollChange(int i) {
    }

    /**
     * Returns a child index, not an adapter position. On ties the earlier child wins. With no
     * children it returns 0, and callers wrap their use of it in try blocks.
     */
    private int findCenterViewIndex() {
        int index = -1;
        int minDistance = Integer.MAX_VALUE;
        int distance;
        int count = getChildCount();
        int center = HmWearableListView.getCenterYPos(this);

        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            // Both centres are in the parent's coordinates: the list's centre uses its own top,
            // and a child's centre is shifted by the list's top. Example: list top 0, height 320
            // gives 160; a child at top 120, height 80 is also centred at 160, so the distance is
            // 0.
            distance = Math.abs(center - (getTop() + HmWearableListView.getCenterYPos(v)));
            if (distance < minDistance) {
                minDistance = distance;
                index = i;
            }
        }
        if (index == -1) {
            index = 0;
        }
        return index;
    }

    @Override
    public void onScroll(int i) {
    }

    @Override
    public void onCentralPositionChanged(int center) {
        lastCenterIndex = center;
    }

    @Override
    public void smoothScrollToPosition(int position) {
        // With a header, a request for position 0 becomes 1, so the first real item is scrolled to
        // instead of the header.
        position =
                (position == 0 && hasHeaderView) ? position + 1 : position;
        super.smoothScrollToPosition(position);
    }

    private static int getCenterYPos(View child) {
        // Example: top 100, padding 10 above and below, height 80 gives 100 + 10 + 60/2 = 140.
        return child.getTop() + child.getPaddingTop() +
                getAdjustedHeight(child) / 2;
    }

    private static int getAdjustedHeight(View view) {
        return view.getHeight() - view.getPaddingBottom() -
                view.getPaddingTop();
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            // The band spans the full display width, not just the view's width, from the centred
            // child's top to its bottom.
            if (hasFouced && isModeEverestReal) {
                View mView = getChildAt(findCenterViewIndex());
                if (paint == null) {
                    paint = new Paint();
                    paint.setColor(Color.parseColor("#2D313A"));
                    paint.setStyle(Paint.Style.FILL);
                }
                canvas.drawRect(0, mView.getTop(), getResources().getDisplayMetrics().widthPixels, mView.getBottom(), paint);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            if (hasFocusedSelector) {
                if (paint == null)
                    paint = new Paint();
                // The colour is set on every draw because this paint object may also serve the
                // filled band.
                paint.setColor(Color.parseColor("#00FF34"));
                paint.setStyle(Paint.Style.FILL);

                View mView = getChildAt(findCenterViewIndex());
                // The PX unit returns the value unchanged, so each line is 3 px thick.
                float lineWidthInPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1.5f * 2, getContext()
                        .getResources().getDisplayMetrics());

                float left = focusedSelectorLineMargin;
                float top = mView.getTop();
                float right = getWidth() - focusedSelectorLineMargin;
                float buttom = mView.getTop();
                float bottomTop = mView.getBottom();
                float bottomButtom = mView.getBottom();

                // One line sits on the centred child's top edge and the next on its bottom edge,
                // each extending downward by the line width.
                canvas.drawRect(left, top, right, buttom + lineWidthInPx, paint);
                canvas.drawRect(left, bottomTop, right, bottomButtom + lineWidthInPx, paint);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Called last, so the children draw over both highlights.
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (hasHeaderView) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downY = event.getY();
            }
            // On ACTION_DOWN itself deltaY is 0, so the down event always reaches super.
            deltaY = event.getY() - downY;

            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            int centerIndex = -1;
            try {
                centerIndex = findCenterViewIndex();
                int centerViewPosition = layoutManager.getPosition(getChildAt(centerIndex));
                // Swallow downward drags while the first item below the header is centered and the top is fully shown.
                if (centerViewPosition == 1 && getChildAt(0).getTop() >= 0 && deltaY > 0) {
                    // Returning true consumes the event, so super never sees it and the list does
                    // not scroll.
                    return true;
                }
            } catch (Exception e) {
                // Failures, such as having no children or no layout manager, are logged, and the
                // event still falls through to super.
                e.printStackTrace();
                Log.i(HmWearableListView.class.getSimpleName(), " findCenterViewIndex:" + centerIndex + " --- getChildCount:" + getChildCount());
            }
        }

        return super.dispatchTouchEvent(event);
    }
}
