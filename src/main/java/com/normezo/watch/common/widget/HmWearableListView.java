/*
 * Extends WearableListView with a highlight for the child nearest the vertical centre and with
 * protection for a header row. The highlight is a nine-patch background or a filled rectangle,
 * depending on model flags read once at construction, and/or two selector lines. The highlight is
 * drawn before the children so they paint over it. With a header, a smooth scroll to position 0
 * goes to 1, and a downward drag is swallowed once item 1 is centred.
 */
package com.normezo.watch.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.wearable.view.WearableListView;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.normezo.watch.extendsapi.ModelUtil;
import com.normezo.watch.ui.R;

public class HmWearableListView extends WearableListView implements WearableListView.OnScrollListener {
    private int lastCenterIndex = 0;

    private boolean canAccept = true;

    private boolean cannotClickOnCenterKey = false;

    private boolean hasHeaderView = false;

    private boolean hasFouced = false;

    private boolean hasFocusedSelector = false;

    /**
     * Inset, in pixels, of the selector lines from the left and right edges.
     */
    private int focusedSelectorLineMargin = 0;

    private boolean isModeEverestReal;

    private boolean isQogir;

    public HmWearableListView(Context context) {
        super(context);
        isModeEverestReal = ModelUtil.isRealModelEverest(null);
        isQogir = ModelUtil.isModelQogir();
        addOnScrollListener(this);
    }

    public HmWearableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        isModeEverestReal = ModelUtil.isRealModelEverest(null);
        isQogir = ModelUtil.isModelQogir();
        addOnScrollListener(this);
    }

    public HmWearableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        isModeEverestReal = ModelUtil.isRealModelEverest(null);
        isQogir = ModelUtil.isModelQogir();
        addOnScrollListener(this);
    }

    private Paint paint;

    /**
     * Height inside the vertical padding.
     */
    private static int getAdjustedHeight(View view) {
        return view.getHeight() - view.getPaddingBottom() - view.getPaddingTop();
    }

    /**
     * Centre of the padded content area, in the parent's coordinates, since it starts from getTop.
     */
    private static int getCenterYPos(View view) {
        return view.getTop() + view.getPaddingTop() + getAdjustedHeight(view) / 2;
    }

    private Bitmap qogirSelectBack;

    /**
     * The three highlight modes are tried in order. The nine-patch mode returns early; the other
     * two can both draw. Each sits in its own try so a failure, such as a missing centre child,
     * only skips that highlight.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            if (isQogir && hasFouced) {
                if (qogirSelectBack == null) {
                    // Decoded once and kept until onDetachedFromWindow recycles it.
                    qogirSelectBack = BitmapFactory.decodeResource(getResources(), R.drawable.lan_list_select_bg);
                }
                NinePatch patch = new NinePatch(qogirSelectBack,
                        qogirSelectBack.getNinePatchChunk(), null);
                View selectChild = getChildAt(findCenterViewIndex());
                // Spans the full screen width and the centre child's vertical extent.
                patch.draw(canvas, new Rect(0, selectChild.getTop(), getResources().getDisplayMetrics().widthPixels, selectChild.getBottom()));
                super.dispatchDraw(canvas);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (hasFouced && isModeEverestReal) {
                //绘制一个等大的矩形
                View selectChild = getChildAt(findCenterViewIndex());
                if (paint == null) {
                    paint = new Paint();
                    // Shared with the selector branch, which sets its own colour and style over
                    // these.
                    paint.setColor(Color.parseColor("#2D313A"));
                    paint.setStyle(Paint.Style.FILL);
                }
                canvas.drawRect(0, selectChild.getTop(), getResources().getDisplayMetrics().widthPixels, selectChild.getBottom(), paint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (hasFocusedSelector) {
                if (paint == null) {
                    paint = new Paint();
                }
                // Draws two 3 px bars inset by focusedSelectorLineMargin: one starts at the centre
                // child's top edge and one at its bottom edge, and both extend downward.
                int color_select = Color.parseColor("#00FF34");
                paint.setColor(color_select);
                paint.setStyle(Paint.Style.FILL);
                //find selected item
                View centerView = getChildAt(findCenterViewIndex());
                //paint two line on up & down edge
                float lineWidth = 3;
                // COMPLEX_UNIT_PX returns the value unchanged, so this stays 3 px whatever the
                // screen density.
                float lineWidthDP = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_PX, lineWidth, getContext().getResources().getDisplayMetrics());

                float toUpX = focusedSelectorLineMargin;
                float toUpY = centerView.getTop();
                float toLeftX = this.getWidth() - focusedSelectorLineMargin;
                float toLeftY = centerView.getTop() + lineWidthDP;
                canvas.drawRect(toUpX, toUpY, toLeftX, toLeftY, paint);

                float toDownX = focusedSelectorLineMargin;
                float toDownY = centerView.getBottom();
                float toRightX = this.getWidth() - focusedSelectorLineMargin;
                float toRightY = centerView.getBottom() + lineWidthDP;
                canvas.drawRect(toDownX, toDownY, toRightX, toRightY, paint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Returns the child whose centre is closest to the list's centre. Example: list from 0 to 300
     * has centre 150; children at 0, 100 and 200 with height 100 have centres 50, 150 and 250,
     * giving index 1. A tie keeps the earlier child, and an empty list gives 0.
     */
    private int findCenterViewIndex() {
        int centerViewIndex = -1;
        int shortest = Integer.MAX_VALUE;
        for (int i = 0, n = getChildCount(); i < n; i++) {
            final View child = getChildAt(i);
            final int distance = Math.abs(getCenterYPos(this) - (getTop() + getCenterYPos(child)));
            if (distance < shortest) {
                shortest = distance;
                centerViewIndex = i;
            }
        }
        if (centerViewIndex == -1) {
            centerViewIndex = 0;
        }
        return centerViewIndex;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (qogirSelectBack != null && !qogirSelectBack.isRecycled()) {
            qogirSelectBack.recycle();
            // Cleared so the next qualifying draw decodes the bitmap again.
            qogirSelectBack = null;
        }
    }

    @Override
    public void addView(final View child, int index) {
        super.addView(child, index);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        // Position 0 is the header, so scrolls aimed at it land on the first real item.
        if (position == 0 && hasHeaderView) {
            position = 1;
        }
        super.smoothScrollToPosition(position);
    }

    /**
     * Stored across calls: downY is set on ACTION_DOWN, and a positive deltaY means the finger has
     * moved down since the press.
     */
    float downY = 0;
    float deltaY = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // When adapter position 1 is centred and the first child's top is at or below the list
        // top, a downward move is consumed without reaching super, so the header cannot be dragged
        // into the centre. Errors, such as having no children, are logged and the event passes on.
        if (hasHeaderView) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
            }
            deltaY = ev.getY() - downY;
            LayoutManager layoutManager = this.getLayoutManager();
            int findCenterViewIndex = findCenterViewIndex();
            try {
                if (layoutManager.getPosition(this.getChildAt(findCenterViewIndex)) == 1) {
                    if (this.getChildAt(0).getTop() >= 0 && deltaY > 0) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(HmWearableListView.class.getSimpleName(), " findCenterViewIndex:"+findCenterViewIndex+" --- getChildCount:"+getChildCount());
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCentralPositionChanged(int index) {
        // Stores the index the base class reports as the new centre.
        lastCenterIndex = index;
    }

    @Override
    public void onScroll(int offset) {
    }

    @Override
    public void onAbsoluteScrollChange(int offset) {

    }

}
