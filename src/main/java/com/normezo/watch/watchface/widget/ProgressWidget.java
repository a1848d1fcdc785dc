/*
 * Reveals part of a bitmap as a pie-shaped wedge whose sweep follows a 0 to 1 fraction.
 * onDataUpdate turns the fraction into a sweep angle, either continuous or snapped to whole steps,
 * and rebuilds a clip path. onDraw clips to that path and draws the bitmap centred on the canvas
 * origin, so the wedge and the bitmap share that origin as their centre.
 */
package com.normezo.watch.watchface.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class ProgressWidget extends AbsWatchFaceDataWidget {
    private int mCenterX;
    private int mCenterY;

    private int mWidth;
    private int mHeight;
    private float mLeft;
    private float mTop;

    private RectF mBound = new RectF();

    private Paint mGPaint;
    private Bitmap mProgress;

    private int mStep = 0; // 步数  0为连续  大于0为步数

    private float mProgressDegreeToday;// 进度的度数
    private float mStepDegree; // 单步的度数

    private float mStartDegree;
    private float mMaxDegree;


    private Path mClipPathBig;


    public ProgressWidget(Bitmap bitmap, float startDegree, float maxDegree, int step) {
        mClipPathBig = new Path();

        mStartDegree = startDegree;
        mMaxDegree = maxDegree;

        // A positive step count splits maxDegree into equal steps, for example 270 over 10 gives
        // 27 degrees each. Otherwise progress is continuous.
        if (step > 0) {
            mStep = step;
            mStepDegree = mMaxDegree / mStep;
        }

        mProgress = bitmap;


        // The bounds are centred on the origin so the arc lines up with the bitmap. With no bitmap
        // they stay empty, and onDraw skips drawing.
        if (mProgress != null) {
            mWidth = mProgress.getWidth();
            mHeight = mProgress.getHeight();

            float halfW = mWidth * 0.5f;
            float halfH = mHeight * 0.5f;

            mLeft = -halfW;
            mTop = -halfH;

            mBound = new RectF(-halfW, -halfH, halfW, halfH);
        }


        mGPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mGPaint.setStyle(Paint.Style.STROKE);
        mGPaint.setStrokeWidth(17);
    }

    public int getDataType() {
        return 0;
    }

    private void updateSportTodayDistance(float value) {
        if (value > 0) {
            // Stepped mode truncates to whole steps, so 0.55 with 10 steps of 27 degrees gives 5
            // steps, or 135 degrees. Continuous mode with a 270 degree maximum gives 148.5.
            if (mStep > 0) {
                int minStep = (int) (Math.min(value, 1) * mStep);
                mProgressDegreeToday = mStepDegree * minStep;
            } else {
                value = Math.min(value, 1);
                mProgressDegreeToday = value * mMaxDegree;
            }
        } else {
            mProgressDegreeToday = 0;
        }

        // rewind clears the old wedge before the new one is added.
        mClipPathBig.rewind();

        mClipPathBig.addArc(mBound, mStartDegree, mProgressDegreeToday);
        // Joining the arc back through the centre turns it into a wedge. Until the first update
        // the path is empty, and the clip hides the whole bitmap.
        mClipPathBig.lineTo(0, 0);
        mClipPathBig.close();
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
    public void onDataUpdate(int type, Object... values) {
        // The type is ignored, and the first value must be a boxed Float fraction.
        updateSportTodayDistance((float) values[0]);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mProgress != null && !mProgress.isRecycled()) {
            // save and restore limit the clip to this bitmap.
            canvas.save(Canvas.CLIP_SAVE_FLAG);
            canvas.clipPath(mClipPathBig);
            canvas.drawBitmap(mProgress, mLeft, mTop, mGPaint);
            canvas.restore();
        }
    }
}
