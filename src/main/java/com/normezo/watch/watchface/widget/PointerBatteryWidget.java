/*
 * Turns a battery level and scale into a 0 to 1 progress fraction for AbsPointerDataWidget, which
 * reads it through getProgress.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;

public class PointerBatteryWidget extends AbsPointerDataWidget {
    private float mProgress;

    public PointerBatteryWidget(Resources res, int hourPointerId, int minutePointerId, int centerX, int centerY) {
        // Passes 10, the type that onDataUpdate accepts.
        super(res, hourPointerId, minutePointerId, centerX, centerY, 10);
    }

    private void updateBatteryLevel(final int level, final int scale) {
        // A scale of 0 or less gives 0 instead of dividing by it. Otherwise 45 of 100 gives 0.45,
        // and a level above the scale clamps to 1.
        if (scale > 0) {
            final float percent = level * 1f / scale;
            mProgress = Math.min(percent, 1);
        } else {
            mProgress = 0;
        }

    }


    @Override
    protected float getProgress() {
        return mProgress;
    }

    @Override
    public void onDataUpdate(int type, Object... params) {
        if (type == 10) {
            // Both values must be boxed Integers, with the level first.
            final int level = (int) params[0];
            final int scale = (int) params[1];

            updateBatteryLevel(level, scale);
        }
    }
}
