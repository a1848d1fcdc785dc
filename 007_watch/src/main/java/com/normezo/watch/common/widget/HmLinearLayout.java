/*
 * A LinearLayout that, after its normal drawing, can paint a circle at a stored centre and radius
 * when mEnableHalo is set.
 */
package com.normezo.watch.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HmLinearLayout extends LinearLayout {
    private Paint paint;
    private boolean mEnableHalo = false;
    /**
     * These are in this layout's own coordinates, as passed to the canvas in onDraw.
     */
    private float mHaloRadius, mHaloCenterX, mHaloCenterY;

    public HmLinearLayout(Context context) {
        super(context);
    }

    public HmLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HmLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HmLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // ViewGroups skip onDraw by default unless they have a background or willNotDraw is
        // cleared. Children are drawn after onDraw, so they cover the circle.
        if (mEnableHalo) {
            canvas.drawCircle(mHaloCenterX, mHaloCenterY, mHaloRadius, paint);
        }
    }
}
