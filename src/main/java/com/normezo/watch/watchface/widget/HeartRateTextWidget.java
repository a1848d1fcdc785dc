/*
 * Shows the heart rate drawn by AbsTextWidget with an ImageFont, followed by a fixed drawable.
 * onDataUpdate stores an integer reading of type 5 as text. onDraw draws the text through the base
 * class, then the drawable to its right.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.R;

public class HeartRateTextWidget extends AbsTextWidget {
    private String mText = "--";
    private Drawable mUnit;

    public HeartRateTextWidget(Resources res, int x, int y, ImageFont fonts) {
        super(x, y, fonts);
        mUnit = res.getDrawable(R.drawable.icon_bpm, null);
        // Bounds set to the intrinsic size let the drawable draw at its own size from its origin.
        mUnit.setBounds(0, 0, mUnit.getIntrinsicWidth(), mUnit.getIntrinsicHeight());
    }

    @Override
    public int getDataType() {
        return 5;
    }

    @Override
    protected String getText() {
        return mText;
    }

    @Override
    public void onDataUpdate(int type, Object... values) {
        if (5 == type) {
            // The array is not null-checked, and the first value must be a boxed Integer.
            if (values[0] != null) {
                int heartRate = (int) values[0];
                // Zero or negative readings show "--" instead of a number.
                if (heartRate > 0) {
                    mText = String.valueOf(heartRate);
                } else {
                    mText = "--";
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // restore undoes the translation so it does not leak into later drawing. The drawable sits
        // 4 px after the text width and 12 px down.
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        canvas.translate(getTextWidth() + 4, 12);
        mUnit.draw(canvas);
        canvas.restore();
    }

}
