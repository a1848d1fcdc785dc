/*
 * Combines a ProgressWidget and a TextWidget to show a step count both as an arc and as digits.
 * Each step update of type 1 goes to the text widget as it is, and to the progress widget as the
 * fraction of the step goal. onDraw draws the arc, then the text at its own offset.
 */
package com.normezo.watch.watchface.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class StepProgressTextWidget extends AbsWatchFaceDataWidget {
    private int mCenterX;
    private int mCenterY;

    private int mTextX;
    private int mTextY;


    private ProgressWidget mProgressWidget;
    private TextWidget mTextWidget;

    private int mStepCount = 0;
    /**
     * Stays at 8000 until setTotalStepTarget is called.
     */
    private int mTotalStepTarget = 8000;

    public StepProgressTextWidget(int progressX, int progressY, int textX, int textY,
                                  Bitmap[] source, Bitmap progress,
                                  float startDegree, float maxDegree, int step) {
        mCenterX = progressX;
        mCenterY = progressY;

        mTextX = textX;
        mTextY = textY;

        mProgressWidget = new ProgressWidget(progress, startDegree, maxDegree, step);
        mTextWidget = new TextWidget(source);
    }


    public int getDataType() {
        return 1;
    }

    private void updateProgress() {
        // With a goal of zero or less, the arc is left as it was. With a goal of 8000, 6000 steps
        // sends 0.75.
        if (mTotalStepTarget > 0) {
            float ratio = mStepCount * 1f / mTotalStepTarget;
            mProgressWidget.onDataUpdate(0, ratio);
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
    public void onDataUpdate(int type, Object... values) {
        if (1 == type) {
            // The first value must be a boxed Integer.
            mStepCount = (int) values[0];

            mTextWidget.onDataUpdate(0, mStepCount);
            updateProgress();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mProgressWidget != null) {
            mProgressWidget.onDraw(canvas);
        }

        if (mTextWidget != null) {
            // An opposite translate undoes the offset instead of save and restore, so the canvas
            // ends where it started.
            canvas.translate(mTextX, mTextY);
            mTextWidget.onDraw(canvas);
            canvas.translate(-mTextX, -mTextY);
        }
    }

    /**
     * A new goal changes the arc only at the next step update.
     */
    public void setTotalStepTarget(int totalStepTarget) {
        this.mTotalStepTarget = totalStepTarget;
    }
}
