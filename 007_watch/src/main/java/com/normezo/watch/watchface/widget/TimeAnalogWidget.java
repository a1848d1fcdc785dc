/*
 * Draws hour, minute and second hand bitmaps rotated about the current canvas origin, while getX
 * and getY report the centre given to the constructor. The constructor caches negative half sizes
 * so each hand is drawn centred on the origin. onDataUpdate turns the time into rotation angles,
 * and onDraw applies them in hour, minute, second order, so the second hand lands on top. Missing
 * or recycled bitmaps are skipped.
 */
package com.normezo.watch.watchface.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class TimeAnalogWidget extends AbsWatchFaceDataWidget {

    private int mCenterX;

    private int mCenterY;

    /**
     * A caller-supplied paint is used as given; otherwise the constructor builds a default with
     * anti-aliasing and bitmap filtering.
     */
    private Paint mGPaint;

    private Bitmap mSecBitmap;

    private Bitmap mMinBitmap;

    private Bitmap mHourBitmap;

    /**
     * Negative half sizes: translating by them after rotating puts the bitmap's centre on the
     * pivot. For example, a 20 by 200 image gives -10 and -100.
     */
    private float hHalfW;

    private float hHalfH;

    private float mHalfW;

    private float mHalfH;

    private float sHalfW;

    private float sHalfH;

    private float hrRot ;

    private float minRot;

    private float secRot ;


    public TimeAnalogWidget(int x,int y,Paint paint,Bitmap hour, Bitmap min, Bitmap sec) {
        mCenterX = x;
        mCenterY = y;
        if (paint != null) {
            mGPaint = paint;
        } else {
            mGPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            mGPaint.setStyle(Paint.Style.STROKE);
            mGPaint.setStrokeWidth(17);
        }
        mHourBitmap = hour;
        if (mHourBitmap != null) {
            hHalfW = -mHourBitmap.getWidth() * 0.5f ;
            hHalfH = -mHourBitmap.getHeight() * 0.5f;
        }
        mMinBitmap = min;
        if (mMinBitmap != null) {
            mHalfW  = -mMinBitmap.getWidth() * 0.5f;
            mHalfH  = -mMinBitmap.getHeight() * 0.5f;
        }
        mSecBitmap = sec;
        if (mSecBitmap != null) {
            sHalfW = -mSecBitmap.getWidth() * 0.5f;
            sHalfH = -mSecBitmap.getHeight() * 0.5f;
        }

    }

    /**
     * Seconds and minutes turn 6 degrees each (360 / 60). Hours turn 30 degrees each, plus 6
     * degrees per whole 12 minutes through integer division. For 3:30 the hour angle is 90 + (30 /
     * 12 = 2) * 6 = 102. Hour 15 gives 450, which points the same way as 90.
     */
    private void updateDegree(int sec,int min,int hour) {
        secRot = sec * 6;
        minRot = min * 6;
        hrRot = (hour *5 * 6) + (min / 12) * 6;
    }

    public int getDataType() {
        return 7;
    }

    @Override
    public int getX() {
        return mCenterX;
    }

    @Override
    public int getY() {
        return mCenterY;
    }

    public void onDataUpdate(int dataType,Object... objects) {
        // Expects Integer seconds, minutes and hours at indexes 0 to 2. The data type is not
        // checked.
        updateDegree((Integer)objects[0],(Integer)objects[1],(Integer)objects[2]);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mHourBitmap != null && !mHourBitmap.isRecycled()) {
            // Saving and restoring keeps each hand's rotate and translate from affecting the next
            // hand.
            canvas.save(Canvas.MATRIX_SAVE_FLAG);
            canvas.rotate(hrRot);
            canvas.translate(hHalfW, hHalfH);
            canvas.drawBitmap(mHourBitmap, 0, 0,mGPaint);
            canvas.restore();
        }

        if (mMinBitmap != null && !mMinBitmap.isRecycled()) {
            canvas.save(Canvas.MATRIX_SAVE_FLAG);
            canvas.rotate(minRot);
            canvas.translate(mHalfW, mHalfH);
            canvas.drawBitmap(mMinBitmap, 0, 0,mGPaint);
            canvas.restore();
        }

        if (mSecBitmap != null && !mSecBitmap.isRecycled()) {
            canvas.save(Canvas.MATRIX_SAVE_FLAG);
            canvas.rotate(secRot);
            canvas.translate(sHalfW, sHalfH);
            canvas.drawBitmap(mSecBitmap, 0, 0,mGPaint);
            canvas.restore();
        }
    }


}
