/*
 * Battery widget that hands drawing to LevelWidget, passing on the charge fraction.
 */
package com.normezo.watch.watchface.widget;

import android.graphics.Bitmap;

public class BatteryLevelWidget extends LevelWidget{
    private int mX;
    private int mY;

    public BatteryLevelWidget(int x, int y, Bitmap[] levels){
        super(levels);
        mX = x;
        mY = y;
    }

    @Override
    public void onDataUpdate(int type, Object... values) {
        switch (type){
            case 10:
                int level = (Integer) values[0];
                int scale = (Integer) values[1];
                // Turns level/scale into a fraction, e.g. 40/100 gives 0.4, and keeps 0 when the
                // scale is not positive so there is no division by zero.
                float percent = 0f;
                if (scale > 0){
                    percent = level * 1.0f / scale;
                }
                super.onDataUpdate(type, percent);
                break;
        }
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
    public int getDataType() {
        return 10;
    }
}
