/*
 * Works like StepTextWidget without a position: it draws the stored integer as digit bitmaps
 * centred on the canvas origin, and getX and getY return 0. It reports data type 0, but
 * onDataUpdate takes values[0] whatever type is passed.
 */
package com.normezo.watch.watchface.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class TextWidget extends AbsWatchFaceDataWidget {

    private Bitmap[] NUMS;

    private int mFontWidth = 0;

    private Paint mGPaint;

    /**
     * Last value from onDataUpdate, 0 until the first one.
     */
    private int mStepCount;


    public TextWidget(Bitmap[] nums) {

        NUMS = nums;
        // Only a ten-image array with a non-null first image sets the width; otherwise onDraw
        // draws nothing.
        if (NUMS != null && NUMS.length == 10 && NUMS[0] != null ) {
            mFontWidth = NUMS[0].getWidth();
        }

        mGPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mGPaint.setStyle(Paint.Style.STROKE);
        mGPaint.setStrokeWidth(17);
    }

    public int getDataType() {
        return 0;
    }

    @Override
    public int getX() {
        return 0;
    }

    @Override
    public int getY() {
        return 0;
    }

    public void onDataUpdate(int dataType,Object... values) {
        // values[0] must be an Integer.
        mStepCount = (Integer)values[0];
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mFontWidth > 0) {
            String text = String.valueOf(mStepCount);
            int length = text.length();
            // Value 7 with digit width 30 gives xStart -15, so one digit spans -15 to 15.
            int xStart = - length * mFontWidth / 2;
            for (int i = 0 ; i < length; i++) {
                int num = ((int)text.charAt(i)) - 48;
                canvas.drawBitmap(NUMS[num],xStart + mFontWidth * i, 0,mGPaint);
            }


        }
    }


}
