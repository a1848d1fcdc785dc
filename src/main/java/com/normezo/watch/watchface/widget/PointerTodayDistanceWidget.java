/*
 * Turns today's distance into a 0 to 1 progress fraction against a fixed divisor, and
 * AbsPointerDataWidget reads it through getProgress.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;

public class PointerTodayDistanceWidget extends AbsPointerDataWidget {
    private float mProgress; // 进度

    public PointerTodayDistanceWidget(Resources res, int hourPointerId, int minutePointerId, int centerX, int centerY) {
        // Passes 2, the type that onDataUpdate accepts.
        super(res, hourPointerId, minutePointerId, centerX, centerY, 2);
    }

    private void updateSportTodayDistance(double distance) {
        // A distance of 1.5 gives 0.5. A distance of 3 or more clamps to 1, and zero or negative
        // gives 0.
        if (distance > 0) {
            float ratio = (float) (distance / 3); // 3为目标的距离
            mProgress = (float) Math.min(ratio, 1);
        } else {
            mProgress = 0;
        }
    }

    @Override
    protected float getProgress() {
        return mProgress;
    }


    @Override
    public void onDataUpdate(int type, Object... values) {
        if (type == 2) {
            // The first value must be a boxed Double.
            double distance = (double) values[0];
            updateSportTodayDistance(distance);
        }
    }
}
