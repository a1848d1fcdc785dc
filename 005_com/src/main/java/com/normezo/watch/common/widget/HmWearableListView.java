/*
 * Extends WearableListView to draw highlight bars around the child nearest the list's vertical
 * center, and to keep a leading header row out of reach. Drawing and touch handling both find that
 * centered child by comparing padded child midpoints with the list's own midpoint. dispatchDraw
 * paints a full-width band and/or two thin lines at the child's edges before the children draw.
 * When a header is present, downward drags are swallowed once position 1 is centered at the top,
 * and scrolling to position 0 is redirected to 1.
 */
package com.normezo.watch.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.wearable.view.WearableListView;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.normezo.watch.extendsapi.ModelUtil;

public class HmWearableListView extends WearableListView implements WearableListView.OnScrollListener {

    private int focusedSelectorLineMargin;
    private boolean hasFocusedSelector;
    private boolean hasFouced;
    private boolean hasHeaderView;

    public HmWearableListView(Context context) {
        super(context);
        this.canAccept = true;
        this.lastCenterIndex = 0;
        this.cannotClickOnCenterKey = false;
        this.hasHeaderView = false;
        this.hasFouced = false;
        this.hasFocusedSelector = false;
        this.focusedSelectorLineMargin = 0;
        this.isModeEverestReal = ModelUtil.isRealModelEverest(null);
        this.downY = 0.0f;
        this.deltaY = 0.0f;
        // Registers the view as its own scroll listener so onCentralPositionChanged keeps
        // lastCenterIndex current.
        addOnScrollListener(this);
    }

    public HmWearableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.canAccept = true;
        this.lastCenterIndex = 0;
        this.cannotClickOnCenterKey = false;
        this.hasHeaderView = false;
        this.hasFouced = false;
        this.hasFocusedSelector = false;
        this.focusedSelectorLineMargin = 0;
        this.isModeEverestReal = ModelUtil.isRealModelEverest(null);
        this.downY = 0.0f;
        this.deltaY = 0.0f;
        addOnScrollListener(this);
    }

    public HmWearableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.canAccept = true;
        this.lastCenterIndex = 0;
        this.cannotClickOnCenterKey = false;
        this.hasHeaderView = false;
        this.hasFouced = false;
        this.hasFocusedSelector = false;
        this.focusedSelectorLineMargin = 0;
        this.isModeEverestReal = ModelUtil.isRealModelEverest(null);
        this.downY = 0.0f;
        this.deltaY = 0.0f;
        addOnScrollListener(this);
    }

    /**
     * Returns a child index, not an adapter position. Both midpoints are in parent coordinates,
     * which is why the child's value is offset by getTop(). Example: list top 0, height 400, no
     * padding, so its midpoint is 200. Children at tops 0, 150 and 300, each 150 high, have
     * midpoints 75, 225 and 375. Their distances are 125, 25 and 175, so index 1 wins. The strict
     * less-than keeps the earlier child on a tie. With no children it returns 0, not -1.
     */
    private int findCenterViewIndex() {
        int childCount = getChildCount();
        int centerIndex = -1;
        int centerY = getCenterYPos(this);
        int minDistance = Integer.MAX_VALUE;
        for (int index = 0; index < childCount; ++index) {
            View child = getChildAt(index);
            int childCenterY = getCenterYPos(child);
            int distance = Math.abs(centerY - (getTop() + childCenterY));
            if (distance < minDistance) {
                centerIndex = index;
                minDistance = distance;
            }
        }
        if (centerIndex == -1) {
            return 0;

        }
        return centerIndex;
    }

    private static int getAdjustedHeight(View child) {
        return child.getHeight() - child.getPaddingBottom() - child.getPaddingTop();
    }

    /**
     * Midpoint of the content area, from top plus top padding plus half the padding-free height.
     */
    private static int getCenterYPos(View child) {
        return child.getTop() + child.getPaddingTop() + getAdjustedHeight(child) / 2;
    }

    private boolean canAccept;
    private boolean cannotClickOnCenterKey;
    private int lastCenterIndex;
    private Paint paint;

    private boolean isModeEverestReal;


    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Each highlight block is guarded separately so a failure in one still lets the other and
        // super.dispatchDraw run.
        try {
            if (this.hasFouced && this.isModeEverestReal) {
                View centerView = getChildAt(findCenterViewIndex());
                // The paint is created lazily and shared with the selector-line block below.
                if (paint == null) {
                    paint = new Paint();
                    paint.setColor(Color.parseColor("#2D313A"));
                    paint.setStyle(Paint.Style.FILL);
                }
                // The band spans the display width from display metrics rather than this view's
                // width, between the centered child's top and bottom.
                canvas.drawRect(0, centerView.getTop(), getResources().getDisplayMetrics().widthPixels, centerView.getBottom(), paint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (this.hasFocusedSelector) {
                if (paint == null) {
                    paint = new Paint();
                }
                paint.setColor(Color.parseColor("#00FF34"));
                paint.setStyle(Paint.Style.FILL);

                View centerView = getChildAt(findCenterViewIndex());
                // COMPLEX_UNIT_PX returns the value unchanged, so each line is 3 pixels thick
                // regardless of density.
                float lineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 3, this.getContext().getResources().getDisplayMetrics());

                float topLineLeftX = focusedSelectorLineMargin;
                float topLineLeftY = centerView.getTop();
                // Both lines are inset by focusedSelectorLineMargin on each side; width 320 with
                // margin 20 draws from x 20 to x 300.
                float topLineRightX = this.getWidth() - focusedSelectorLineMargin;
                float topLineRightY = centerView.getTop();

                float bottomLineLeftX = focusedSelectorLineMargin;
                float bottomLineLeftY = centerView.getBottom();
                float bottomLineRightX = this.getWidth() - focusedSelectorLineMargin;
                float bottomLineRightY = centerView.getBottom();

                // Each line extends downward from its edge by lineHeight, so the bottom line sits
                // just below the centered child.
                canvas.drawRect(topLineLeftX, topLineLeftY, topLineRightX, topLineRightY + lineHeight, paint);
                canvas.drawRect(bottomLineLeftX, bottomLineLeftY, bottomLineRightX, bottomLineRightY + lineHeight, paint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Called last so the child views paint over the highlight band and lines.
        super.dispatchDraw(canvas);
    }

    float downY;
    float deltaY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (hasHeaderView) {
            // downY is captured only on press; deltaY is then positive while the finger is below
            // that point, that is, dragging down.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downY = event.getY();
            }
            deltaY = event.getY() - downY;

            LayoutManager layoutManager = getLayoutManager();
            int findIndex = findCenterViewIndex();
            // Failures here, such as a missing child or layout manager, are logged with the index
            // and child count, and the event falls through to normal dispatch.
            try {
                View centerView = getChildAt(findIndex);
                // Swallow downward drags while the first item after the header is centered and the top is reached
                if (layoutManager.getPosition(centerView) == 1 && getChildAt(0).getTop() >= 0 && deltaY > 0) {
                    // Consuming the event stops the list from scrolling the header at position 0
                    // into view.
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(HmWearableListView.class.getSimpleName(), " findCenterViewIndex:" + findIndex + " --- getChildCount:" + getChildCount());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public void onAbsoluteScrollChange(int scroll) {
    }

    public void onCentralPositionChanged(int centralPosition) {
        this.lastCenterIndex = centralPosition;
    }

    public void onScroll(int scroll) {
    }

    @Override
    public void smoothScrollToPosition(int position) {
        int targetPosition = position;
        // With a header, scrolling to the top lands on the first real item at position 1 instead.
        if (position == 0 && hasHeaderView) {
            targetPosition = 1;
        }
        super.smoothScrollToPosition(targetPosition);
    }
}
