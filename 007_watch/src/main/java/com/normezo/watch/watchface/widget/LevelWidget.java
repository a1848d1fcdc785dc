/*
 * Shows one of a set of pre-drawn bitmaps, chosen by a fraction from 0 to 1, and draws it at the
 * canvas origin. onDataUpdate converts the fraction to an index into the array, and onDraw draws
 * whichever bitmap that index selects.
 */
package com.normezo.watch.watchface.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class LevelWidget extends AbsWatchFaceDataWidget {
    private int mProgressLevel;

    private Bitmap[] mLevels;
    private int mMaxProgress;

    private Paint mGPaint;


    public LevelWidget(Bitmap[] bitmaps) {
        mLevels = bitmaps;

        if (mLevels != null && mLevels.length > 0) {
            // The last index stands for the full level. With a null or empty array it stays 0, and
            // onDraw draws nothing.
            mMaxProgress = mLevels.length - 1;
        }

        mGPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mGPaint.setStyle(Paint.Style.STROKE);
        mGPaint.setStrokeWidth(17);
    }

    public int getDataType() {
        return 0;
    }

    private void updateBatteryLevel(float value) {
        // Values above 1 clamp to the last bitmap, and the int cast truncates. With 5 bitmaps (max
        // 4), 0.6 gives 2.4 and so index 2.
        if (value > 0) {
            value = Math.min(value, 1);
            mProgressLevel = (int) (mMaxProgress * value);
        } else {
            mProgressLevel = 0;
        }
    }


    @Override
    public int getX() {
        return 0;
    }

    @Override
    public int getY() {
        return 0;
    }

    @Override
    public void onDataUpdate(int type, Object... values) {
        // The type is not checked, so every update must carry a boxed Float first.
        updateBatteryLevel((float) values[0]);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mLevels != null && mLevels.length > 0) {
            Bitmap bitmap = mLevels[mProgressLevel];
            if (bitmap != null && !bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, 0, 0, mGPaint);
            }
        }
    }
}
