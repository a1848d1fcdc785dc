/*
 * Reveals a progress bitmap as a pie slice centred on the canvas origin, whose sweep grows with
 * today's distance. Each type 2 update rebuilds the clip path: an arc on the bitmap's bounds from
 * the start angle, sweeping a share of maxDegree, then closed through the centre. onDraw clips to
 * that path and draws the bitmap centred on the origin. Without a bitmap nothing is drawn.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class TodayDistanceProgressWidget extends AbsWatchFaceDataWidget {

    private int mCenterX;

    private int mCenterY;

    private Paint mGPaint;

    private float mLeft;

    private float mTop;

    private int mWidth;

    private int mHeight;

    /**
     * Current sweep in degrees, from 0 to mMaxDegree.
     */
    private float mProgressDegreeToday;

    private float mMaxDegree;

    /**
     * In degrees, as Path.addArc takes them: 0 is the positive x axis, and positive angles turn
     * clockwise on screen.
     */
    private float mStartDegree;


    private RectF mBound;
    private Bitmap mProgress;
    /**
     * Empty until the first update, so clipping to it hides the bitmap entirely.
     */
    private Path mClipPathBig = new Path();


    public TodayDistanceProgressWidget(Resources resources,int centerX, int centerY, Bitmap progress,float startDegree, float maxDegree) {
        mCenterX = centerX;
        mCenterY = centerY;
        mStartDegree = startDegree;
        mMaxDegree = maxDegree;

        mProgress = progress;

        if (mProgress != null) {
            mWidth = mProgress.getWidth();
            mHeight = mProgress.getHeight();
            float wHalf = mWidth * 0.5f;
            float hHalf = mHeight * 0.5f;
            mLeft  = -wHalf;
            mTop  = -hHalf;
            mBound  = new RectF(-wHalf,-hHalf, wHalf,hHalf);
        }


        mGPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mGPaint.setStyle(Paint.Style.STROKE);
        mGPaint.setStrokeWidth(17);
    }

    private void updateSportTodayDistance(double distance) {

        //a distance of 3 = 100%
        if (distance > 0) {
            // Distance 1.5 with maxDegree 360 gives a 180 degree sweep; anything from 3 up gives
            // the full maxDegree.
            mProgressDegreeToday = (float) (Math.min((distance / 3.0),1) * mMaxDegree);
        } else {
            mProgressDegreeToday = 0.0f;
        }
        // rewind clears the previous slice so the new one replaces it.
        mClipPathBig.rewind();
        if (mBound != null) {
            mClipPathBig.addArc(mBound, mStartDegree,mProgressDegreeToday);
            // The line to the centre plus close turns the arc into a wedge from arc end to centre
            // and back to arc start.
            mClipPathBig.lineTo(0, 0);
            mClipPathBig.close();
        }
    }

    public int getDataType() {
        return 2;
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
        if (2 == dataType) {
            // objects[0] must be a Double.
            double value = (Double) objects[0];
            updateSportTodayDistance(value);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mProgress != null && !mProgress.isRecycled()) {
            // Restoring the saved clip keeps later drawing on this canvas from being limited to
            // the slice.
            canvas.save(Canvas.CLIP_SAVE_FLAG);
            canvas.clipPath(mClipPathBig);
            canvas.drawBitmap(mProgress, mLeft, mTop,mGPaint);
            canvas.restore();
        }
    }


}
