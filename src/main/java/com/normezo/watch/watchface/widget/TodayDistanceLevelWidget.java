/*
 * Turns today's distance into a 0 to 1 fraction, where 3 is full, and hands it to LevelWidget with
 * the given level images at the given position.
 */
package com.normezo.watch.watchface.widget;

import android.graphics.Bitmap;

public class TodayDistanceLevelWidget extends LevelWidget {

    private int mX;
    private int mY;

    public TodayDistanceLevelWidget(int x, int y, Bitmap[] levels) {
        super(levels);

        mX = x;
        mY = y;
    }

    @Override
    public int getDataType() {
        return 2;
    }

    @Override
    public int getX() {
        return mX;
    }

    @Override
    public int getY() {
        return mY;
    }

    @Override
    public void onDataUpdate(int dataType,Object... objects) {
        // Other data types, a null array or a null first value are ignored; the value must be a
        // Double.
        if (2 == dataType && objects != null && objects[0] != null) {
            double value = (Double) objects[0];
            float raw = 0.0f;
            // 0.75 gives 0.25, and 6 is clamped to 1. The fraction is passed to the superclass as
            // a boxed Float.
            if (value > 0) {
                raw = (float) Math.min((value / 3.0), 1.0);
            } else {
                raw = 0.0f;
            }
            super.onDataUpdate(dataType,raw);
        }
    }
}
