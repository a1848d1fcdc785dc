/*
 * Shows a calorie count drawn by AbsTextWidget with an ImageFont, followed by a fixed drawable
 * placed just after the text. onDataUpdate stores the truncated value for type 4. onDraw lets the
 * base class draw the text, then draws the drawable to its right.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.R;

public class FatBurnTextWidget extends AbsTextWidget {
    private String mText = "--";
    private Drawable mUnit;


    public FatBurnTextWidget(Resources res, int x, int y, ImageFont fonts) {
        super(x, y, fonts);

        mUnit = res.getDrawable(R.drawable.icon_jiahao, null);
        // Bounds must be set before draw, or the drawable has no area to fill. Using the intrinsic
        // size draws it unscaled from its own origin.
        mUnit.setBounds(0, 0, mUnit.getIntrinsicWidth(), mUnit.getIntrinsicHeight());
    }

    @Override
    public int getDataType() {
        return 4;
    }

    @Override
    protected String getText() {
        return mText;
    }

    @Override
    public void onDataUpdate(int type, Object... values) {
        if (4 == type) {
            if (values != null) {
                if (values[0] != null) {
                    // The first value must be a boxed Float. The int cast truncates, so 123.9
                    // shows as "123".
                    float value = (float) values[0];
                    mText = String.valueOf((int)value);
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // save and restore confine the translation to the drawable, so drawing done afterwards is
        // not shifted.
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        // Places the drawable 4 px past the text width reported by getTextWidth, and 12 px down.
        canvas.translate(getTextWidth() + 4, 12);
        mUnit.draw(canvas);
        canvas.restore();
    }
}
