/*
 * Draws today's floor count as right-aligned text from type-12 data. Positive counts are shown as
 * numbers, and anything else shows "--".
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.Paint;

public class TodayFloorTextWidget extends AbsTextWidget {
    private String mText = "--";

    public TodayFloorTextWidget(Resources res, int x, int y, ImageFont font) {
        super(x, y, font);
        setTextAlign(Paint.Align.RIGHT);
    }

    @Override
    protected String getText() {
        return mText;
    }

    @Override
    public int getDataType() {
        return 12;
    }

    @Override
    public void onDataUpdate(int type, Object... data) {
        // data[0] must be an Integer. A null first value or another type keeps the previous text.
        if (type == 12 && data[0] != null) {
            int floor = (int) data[0];
            if (floor > 0) {
                mText = String.valueOf(floor);
            } else {
                mText = "--";
            }
        }
    }
}
