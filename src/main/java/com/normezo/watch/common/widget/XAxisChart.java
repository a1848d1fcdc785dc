package com.normezo.watch.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the charts: an x axis of mMaxXSize slots along the bottom, with its labels under it and
 * an optional grid line per slot. A subclass draws its values above the axis, down to mYMaxHeight,
 * and shows the first x slots at the height fraction y.
 */
public class XAxisChart extends View {
    private static final float LABEL_GAP = 4f;

    protected int mMaxXSize;
    protected int x;
    protected float y;
    protected float mYMaxHeight;
    protected boolean mParamsInitialized = false;
    protected boolean mAnimate = false;
    protected boolean mDrawGrid = true;

    private String[] mXLabels = new String[0];
    private boolean mDontPaintLastXLabel;
    private float mAxisLeft, mAxisRight, mAxisTop;
    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        final float density = getResources().getDisplayMetrics().density;
        mAxisPaint.setColor(Color.GRAY);
        mAxisPaint.setStrokeWidth(density);
        mLabelPaint.setColor(Color.WHITE);
        mLabelPaint.setTextSize(12 * density);
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Places the axis at the bottom of the given area, leaving room for one line of labels. */
    protected void calculateXAxisParams(float left, float width, float top, float height) {
        Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
        mAxisLeft = left;
        mAxisRight = left + width;
        mAxisTop = top;
        // The y of the axis line is the area's bottom less one label line and LABEL_GAP; top 0,
        // height 200 and a 16px line give 180.
        mYMaxHeight = top + height - (fm.descent - fm.ascent) - LABEL_GAP;
    }

    public void setData(String[] xLabels, float xRange) {
        setData(xLabels, xRange, false);
    }

    /** xRange is the number of slots; each label sits under the centre of its own share of the axis. */
    public void setData(String[] xLabels, float xRange, boolean dontPaintLastXLabel) {
        mXLabels = xLabels == null ? new String[0] : xLabels;
        // Truncated, so 7.9 gives 7 slots.
        mMaxXSize = (int) xRange;
        mDontPaintLastXLabel = dontPaintLastXLabel;
        mParamsInitialized = false;
        invalidate();
    }

    /** The centre of slot i of count slots along the axis. */
    private float slotCenter(int i, int count) {
        // With an axis from 0 to 100 and 4 slots, slot 1 is centred at 37.5.
        return mAxisLeft + (mAxisRight - mAxisLeft) * (i + 0.5f) / count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDrawGrid) {
            // With 0 slots, no grid is drawn, so slotCenter is never called with a count of 0.
            for (int i = 0; i < mMaxXSize; i++) {
                float gx = slotCenter(i, mMaxXSize);
                canvas.drawLine(gx, mAxisTop, gx, mYMaxHeight, mAxisPaint);
            }
        }
        canvas.drawLine(mAxisLeft, mYMaxHeight, mAxisRight, mYMaxHeight, mAxisPaint);
        // The last label is skipped, but spacing still uses the full label count, so the other
        // labels keep their places.
        int count = mDontPaintLastXLabel ? mXLabels.length - 1 : mXLabels.length;
        // The ascent is negative, so the top of the text sits LABEL_GAP below the axis.
        float baseline = mYMaxHeight + LABEL_GAP - mLabelPaint.getFontMetrics().ascent;
        for (int i = 0; i < count; i++) {
            if (mXLabels[i] != null) {
                canvas.drawText(mXLabels[i], slotCenter(i, mXLabels.length), baseline, mLabelPaint);
            }
        }
    }
}
