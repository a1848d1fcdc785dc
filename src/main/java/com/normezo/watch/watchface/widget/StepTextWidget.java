/*
 * Draws the step count as a row of digit bitmaps centred horizontally on the canvas origin, at y
 * 0. getX and getY report the centre and y given to the constructor. Updates of type 1 store the
 * count. Drawing happens only when a ten-image digit array with a non-null first image was
 * supplied.
 */
package com.normezo.watch.watchface.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class StepTextWidget extends AbsWatchFaceDataWidget {

    private int mCenterX;

    private int mY;

    /**
     * Ten digit images, where the index equals the digit's value; each is placed using the width
     * of NUMS[0].
     */
    private Bitmap[] NUMS;

    private int mFontWidth = 0;

    private Paint mGPaint;

    private int mStepCount;

    public StepTextWidget(int x, int y,  Bitmap[] nums) {
        mCenterX = x;
        mY = y;

        NUMS = nums;
        if (NUMS != null && NUMS.length == 10 && NUMS[0] != null ) {
            mFontWidth = NUMS[0].getWidth();
        }

        mGPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mGPaint.setStyle(Paint.Style.STROKE);
        mGPaint.setStrokeWidth(17);
    }

    public int getDataType() {
        return 1;
    }

    @Override
    public int getX() {
        return mCenterX;
    }

    @Override
    public int getY() {
        return mY;
    }

    public void onDataUpdate(int dataType,Object... objects) {
        if (dataType == 1) {
            // objects[0] must be an Integer.
            mStepCount = (Integer)objects[0];
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mFontWidth > 0) {
            String text = String.valueOf(mStepCount);
            int length = text.length();
            // Count 1234 with digit width 20 gives length 4 and xStart -40, so the digits sit at
            // -40, -20, 0 and 20 and span -40 to 40.
            int xStart = - length * mFontWidth / 2;
            for (int i = 0 ; i < length; i++) {
                // Subtracting 48, the code of '0', turns a digit character into its array index.
                int num = ((int)text.charAt(i)) - 48;
                canvas.drawBitmap(NUMS[num],xStart + mFontWidth * i, 0,mGPaint);
            }


        }
    }


}
