/*
 * Draws one coloured piece of a cube digit onto a canvas: the constructor fixes colour, shape,
 * grid cell and cell width, and drawSmallRect first computes the piece's top-left corner from the
 * animation input, then fills the chosen triangle, square, quarter disc or half disc there. The
 * paint colour is set once, while the corner and the shared path are recomputed on every draw, so
 * one instance can be redrawn each animation frame.
 */
package com.normezo.watch.watchface.cubedigital;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;

public class SmallRect{
    //粒子点颜色：0 黄色，1 蓝色，其他 红色
    private int mColor = -0xff0000;
    // 0:直角在左下的三角形  1:直角在右上的三角形  2:直角在左上的三角形  3:直角在右下的三角形  4:正方形
    // 5:左上弧形  6:右上弧形  7:左下弧形  8:右下弧形  9:左半圆  10:右半圆
    private int mShape = -1;
    private Paint mPaint;
    /**
     * Shared by all triangle shapes; each triangle case resets it first so outlines from earlier
     * frames don't pile up.
     */
    private Path mPath;
    // 0 左上 ， 1 右上 ， 2 左中 ， 3 右中 ， 4 左下 ， 5 右下
    private int mPosition = -1;
    // 起始位置x
    private float mStartX = 0;
    // 起始位置y
    private float mStartY = 0;
    /**
     * Side of one grid cell; a digit spans two cells across and three down.
     */
    private float mRectWidth = 0;

    public SmallRect(int color, int shape, int position, float width) {
        mColor = color;
        mShape = shape;
        mPosition = position;
        mRectWidth = width;
        mPath = new Path();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaint.setStyle(Style.FILL);
        mPaint.setColor((mColor == 0 ? Color.YELLOW :
            ((mColor == 1 ? Color.BLUE : Color.RED))));
    }

    private void drawTriangle(Canvas canvas, Path path) {
        canvas.drawPath(path, mPaint);
    }

    private void drawRect(Canvas canvas, RectF rectF) {
        canvas.drawRect(rectF, mPaint);
    }

    private void drawArc(Canvas canvas, RectF rectF, float startAngle, float sweepAngle) {
        canvas.drawArc(rectF, startAngle, sweepAngle, true, mPaint);
    }

    /**
     * Moves the cell corner between its rest place and a common collapse point: input 1 puts cells
     * 0 to 5 at (0,0), (w,0), (0,w), (w,w), (0,2w) and (w,2w), while input 0 sends every cell to
     * (0,w). With w of 10 and input 0.5, cell 1 sits at (5,5) and cell 4 at (0,15). A position
     * outside 0 to 5 keeps the previous corner.
     */
    private void initPosition(float input) {
        switch (mPosition) {
            case 0:
                mStartX = 0;
                mStartY = mRectWidth * (1 - input);
                break;
            case 1:
                mStartX = mRectWidth - mRectWidth * (1 - input);
                mStartY = mRectWidth * (1 - input);
                break;
            case 2:
                mStartX = 0;
                mStartY = mRectWidth;
                break;
            case 3:
                mStartX = mRectWidth - mRectWidth * (1 - input);
                mStartY = mRectWidth;
                break;
            case 4:
                mStartX = 0;
                mStartY = mRectWidth * 2 - mRectWidth * (1 - input);
                break;
            case 5:
                mStartX = mRectWidth - mRectWidth * (1 - input);
                mStartY = mRectWidth * 2 - mRectWidth * (1 - input);
                break;
        }
    }

    /**
     * input is the 0 to 1 progress handed to initPosition; shapes outside 0 to 10 draw nothing.
     */
    public void drawSmallRect(Canvas canvas, float input) {
        initPosition(input);
        switch (mShape) {
            // 直角在左下的三角形
            case 0:
                mPath.reset();
                mPath.moveTo(mStartX, mStartY);
                mPath.lineTo(mStartX, mStartY + mRectWidth);
                mPath.lineTo(mStartX + mRectWidth, mStartY + mRectWidth);
                mPath.close();
                drawTriangle(canvas, mPath);
                break;
            // 直角在右上的三角形
            case 1:
                mPath.reset();
                mPath.moveTo(mStartX, mStartY);
                mPath.lineTo(mStartX + mRectWidth, mStartY);
                mPath.lineTo(mStartX + mRectWidth, mStartY + mRectWidth);
                mPath.close();
                drawTriangle(canvas, mPath);
                break;
            // 直角在左上的三角形
            case 2:
                mPath.reset();
                mPath.moveTo(mStartX, mStartY);
                mPath.lineTo(mStartX, mStartY + mRectWidth);
                mPath.lineTo(mStartX + mRectWidth, mStartY);
                mPath.close();
                drawTriangle(canvas, mPath);
                break;
            // 直角在右下的三角形
            case 3:
                mPath.reset();
                mPath.moveTo(mStartX + mRectWidth, mStartY);
                mPath.lineTo(mStartX + mRectWidth, mStartY + mRectWidth);
                mPath.lineTo(mStartX, mStartY + mRectWidth);
                mPath.close();
                drawTriangle(canvas, mPath);
                break;
            // 正方形
            case 4:
                drawRect(canvas, new RectF(mStartX, mStartY, mStartX + mRectWidth,
                        mStartY + mRectWidth));
                break;
            // 左上弧形
            case 5:
                // For a quarter disc, the oval of radius w is centred on the cell's bottom-right
                // corner, and the pie from top round to left fills the cell with its curve at
                // top-left; cases 6 to 8 put the centre on the other corners the same way.
                drawArc(canvas, new RectF(mStartX, mStartY, mStartX + 2 * mRectWidth,
                        mStartY + 2 * mRectWidth), -90, -90);
                break;
            // 右上弧形
            case 6:
                drawArc(canvas, new RectF(mStartX - mRectWidth, mStartY, mStartX + mRectWidth,
                        mStartY + 2 * mRectWidth), -90, 90);
                break;
            // 左下弧形
            case 7:
                drawArc(canvas, new RectF(mStartX, mStartY - mRectWidth, mStartX + 2 * mRectWidth,
                        mStartY + mRectWidth), 90, 90);
                break;
            // 右下弧形
            case 8:
                drawArc(canvas, new RectF(mStartX - mRectWidth, mStartY - mRectWidth,
                        mStartX + mRectWidth, mStartY + mRectWidth), 90, -90);
                break;
            // 左半圆
            case 9:
                // A half disc of radius w/2 centred on the middle of the cell's right edge fills
                // only the right half of the cell, and case 10 mirrors this onto the left edge.
                // Digit 8 puts shape 9 in cell 0 and shape 10 in cell 1, so the two halves meet as
                // one circle.
                drawArc(canvas, new RectF(mStartX + mRectWidth / 2, mStartY,
                        mStartX + mRectWidth * 3 / 2, mStartY + mRectWidth), -90, -180);
                break;
            // 右半圆
            case 10:
                drawArc(canvas, new RectF(mStartX - mRectWidth / 2, mStartY,
                        mStartX + mRectWidth / 2, mStartY + mRectWidth), -90, 180);
                break;
        }
    }
}
