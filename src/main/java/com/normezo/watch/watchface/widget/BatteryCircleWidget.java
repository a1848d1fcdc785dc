/*
 * Battery ring widget centred on the canvas origin. A battery update turns (level, scale) into a
 * bitmap index and a sweep angle, and rebuilds a pie-slice clip path. onDraw shows only the slice
 * of the progress ring bitmap inside that path, then draws the battery bitmap chosen by the index,
 * both centred on (0,0). getX and getY report the centre that the widget is placed at.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;

public class BatteryCircleWidget extends AbsWatchFaceDataWidget {
    private Paint mGPaint;
    private Bitmap[] mBatterys;
    private Bitmap mProgress;
    private int mCenterX;
    private int mCenterY;
    private Path mClipPathBig = new Path();
    private float mStartDegree;
    private float mMaxDegree;
    private int mMaxProgress;
    private int mProgressBattery;
    private float mProgressDegreeBattery;
    private RectF mBound = new RectF();
    private int mWidth;
    private int mHeight;
    private float mLeft;
    private float mTop;

    public BatteryCircleWidget(Resources resources, int centerX, int centerY, Bitmap[] batterys,
            Bitmap progress, float startDegree, float maxDegree) {
        this.mCenterX = centerX;
        this.mCenterY = centerY;
        this.mBatterys = batterys;
        this.mStartDegree = startDegree;
        this.mMaxDegree = maxDegree;
        // The highest index in mBatterys; it stays 0 when no bitmaps are given.
        if (mBatterys != null && mBatterys.length > 0) {
            this.mMaxProgress = mBatterys.length - 1;
        }
        this.mProgress = progress;
        if (mProgress != null) {
            this.mWidth = mProgress.getWidth();
            this.mHeight = mProgress.getHeight();
            float left = mWidth * 0.5f;
            float top = mHeight * 0.5f;
            this.mLeft = -left;
            this.mTop = -top;
            // Centres the bounds on the origin, so an arc on this rectangle follows the ring
            // bitmap drawn at (mLeft, mTop).
            this.mBound = new RectF(-left, -top, left, top);
        }
        mGPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mGPaint.setStyle(Style.STROKE);
        mGPaint.setStrokeWidth(17);
    }

    /**
     * With 11 bitmaps (mMaxProgress 10) and a 270° maximum, level 50 of 100 gives a ratio of 0.5,
     * so index 5 and a 135° sweep. The ratio is capped at 1 so the index stays in range, and a
     * scale of 0 or less resets both values to 0.
     */
    private void updateBatteryLevel(int current, int max) {
        if (max > 0) {
            float ratio = Math.min(current * 1.0f / max, 1.0f);
            mProgressBattery = (int) (mMaxProgress * ratio);
            mProgressDegreeBattery = mMaxDegree * ratio;
        } else {
            mProgressBattery = 0;
            mProgressDegreeBattery = 0.0f;
        }
        // Rewinds and refills the same Path on each update; the arc plus a line back to the centre
        // closes it into a wedge.
        mClipPathBig.rewind();
        mClipPathBig.addArc(mBound, mStartDegree, mProgressDegreeBattery);
        mClipPathBig.lineTo(0, 0);
        mClipPathBig.close();
    }

    @Override
    public void onDataUpdate(int type, Object... values) {
        switch (type){
            case 10:
                int level = (Integer) values[0];
                int scale = (Integer) values[1];
                updateBatteryLevel(level, scale);
                break;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mProgress != null && !mProgress.isRecycled()) {
            canvas.save(Canvas.CLIP_SAVE_FLAG);
            // The clip limits the full ring bitmap to the swept wedge, which produces the partial
            // ring.
            canvas.clipPath(mClipPathBig);
            canvas.drawBitmap(mProgress, mLeft, mTop, mGPaint);
            canvas.restore();
        }
        if (mBatterys != null && mBatterys.length > 0) {
            Bitmap battery = mBatterys[mProgressBattery];
            if (battery != null && !battery.isRecycled()) {
                int w = battery.getWidth();
                int h = battery.getHeight();
                float left = w * -0.5f;
                float top = h * -0.5f;
                canvas.drawBitmap(battery, left, top, mGPaint);
            }
        }
    }

    @Override
    public int getX() {
        return mCenterX;
    }

    @Override
    public int getY() {
        return mCenterY;
    }

    @Override
    public int getDataType() {
        return 10;
    }
}
