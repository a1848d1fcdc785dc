/*
 * Shows one bitmap from an ordered array, picking the index from a fraction passed to
 * onDataUpdate. The constructor derives the highest index from the array length and supplies a
 * default paint when none is given. updateBatteryLevel maps the fraction to mProgressLevel. onDraw
 * draws that bitmap at the origin, shifted left according to the paint's text alignment.
 */
package com.normezo.watch.watchface.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;

public class LevelWidget extends AbsWatchFaceDataWidget {

    private Bitmap[] mLevels;

    private Paint mGPaint;

    /**
     * Index into mLevels, kept between 0 and mMaxProgress by updateBatteryLevel.
     */
    private int mProgressLevel;

    private int mMaxProgress;

    public LevelWidget(Bitmap[] levels) {
        this(levels, null);
    }

    public LevelWidget(Bitmap[] levels, Paint gPaint) {
        mLevels = levels;
        // A null or empty array leaves the maximum at 0, and onDraw then draws nothing.
        if (mLevels != null && mLevels.length > 0) {
            this.mMaxProgress = mLevels.length - 1;
        }
        this.mGPaint = gPaint;
        if (mGPaint == null) {
            mGPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            mGPaint.setStyle(Style.STROKE);
        }
    }

    @Override
    public int getDataType() {
        return 0;
    }

    /**
     * 获取x坐标
     *
     * @return x坐标
     */
    @Override
    public int getX() {
        return 0;
    }

    /**
     * 获取y坐标
     *
     * @return y坐标
     */
    @Override
    public int getY() {
        return 0;
    }

    @Override
    public void onDataUpdate(int type, Object... values) {
        updateBatteryLevel((float) values[0]);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mLevels == null || mLevels.length <= 0) {
            return;
        }
        Bitmap bt = mLevels[mProgressLevel];
        if (null == bt || bt.isRecycled()) {
            return;
        }

        int x = 0;
        // Alignment is taken from the paint: RIGHT makes the bitmap end at x 0, CENTER centres it
        // there, and LEFT leaves it starting there.
        switch (mGPaint.getTextAlign()) {
            case RIGHT:
                x -= bt.getWidth();
                break;
            case CENTER:
                x -= bt.getWidth() / 2;
                break;
        }

        canvas.drawBitmap(bt, x, 0, mGPaint);
    }

    public void setTextAlign(Paint.Align align) {
        mGPaint.setTextAlign(align);
    }

    private void updateBatteryLevel(float progress) {
        // Values of 0 or below select the first bitmap; larger values are capped at 1 and
        // truncated. For example, 5 bitmaps give a maximum of 4, and 0.6 yields index 2.
        if (progress > 0) {
            progress = Math.min(progress, 1.0f);
            mProgressLevel = (int) (mMaxProgress * progress);
            return;
        }
        mProgressLevel = 0;
    }

}
