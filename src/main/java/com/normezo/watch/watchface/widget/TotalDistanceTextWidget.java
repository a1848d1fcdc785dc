/*
 * Draws the total distance as right-aligned text and then a unit image. Type-3 data brings a
 * distance and a measurement code: the distance is formatted with Util.getFormatDistance, and the
 * unit drawable is reloaded only when the code changes. onDraw draws the text through the base
 * class, then draws the unit at an offset.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.R;
import com.normezo.watch.watchface.util.Util;

public class TotalDistanceTextWidget extends AbsTextWidget {
    private Resources resources = null;
    private Drawable mUnit = null;
    private String mText = "--";
    /**
     * Starting at -1 means the first valid update always runs updateUnit.
     */
    private int measurement = -1;

    public TotalDistanceTextWidget(Resources res, int x, int y, ImageFont font) {
        super(x, y, font);
        this.resources = res;
        setTextAlign(Paint.Align.RIGHT);
    }

    @Override
    public int getDataType() {
        return 3;
    }

    @Override
    public void onDataUpdate(int type, Object... data) {
        // data[0] must be a Double, because the cast to double unboxes it, and data[1] must be an
        // Integer.
        if (type == 3 && data != null && data[0] != null && data[1] != null) {
            mText = Util.getFormatDistance((double) data[0]);
            int newMeasurement = (int) data[1];
            if (measurement != newMeasurement) {
                measurement = newMeasurement;
                updateUnit();
            }
        }
    }

    private void updateUnit() {
        // Code 0 picks the m unit image and 1 picks the mi image. Any other code returns early, so
        // the previous unit drawable stays while measurement still records the new code.
        switch (measurement) {
            case 0:
                mUnit = resources.getDrawable(R.drawable.watchface_custom_fun_on_off_unit_m_bg, null);
                break;
            case 1:
                mUnit = resources.getDrawable(R.drawable.watchface_custom_fun_on_off_unit_mi_bg, null);
                break;
            default:
                return;
        }
        if (null == mUnit) {
            return;
        }

        // Bounds start at the origin at the image's own size; the translate in onDraw then
        // positions it.
        mUnit.setBounds(0, 0, mUnit.getIntrinsicWidth(), mUnit.getIntrinsicHeight());
    }

    @Override
    protected String getText() {
        return mText;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // save and restore keep the translate by (4, 12) from affecting anything drawn after this
        // widget.
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        canvas.translate(4, 12);
        if (mUnit != null) {
            mUnit.draw(canvas);
        }
        canvas.restore();
    }

}
