/*
 * Turns today's step count and step goal into a 0 to 1 progress fraction for AbsPointerDataWidget,
 * and draws three tick labels in a digit ImageFont. onDataUpdate feeds both numbers to
 * updateStepProgress. That method first refreshes the goal and its labels through updateTotalStep,
 * then divides steps by the goal. onDrawInternal draws the labels, each at its own point with its
 * own alignment.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.normezo.watch.watchface.util.Util;

public class PointerTodayStepWidget extends AbsPointerDataWidget {
    private Paint mBitmapPaint;
    private ImageFont mFonts;
    private Kedu[] mKedus;


    private float mProgress; // 进度
    private int mTotalStepTarget = 0;

    public PointerTodayStepWidget(Resources res, int hourPointerId, int minutePointerId, int centerX, int centerY) {
        super(res, hourPointerId, minutePointerId, centerX, centerY, 1);
        mKedus = new Kedu[3];
        // One Paint is shared by all labels. Only its text alignment changes per label, and
        // ImageFont reads that alignment to place the text.
        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

        // 各刻度的位置
        mKedus[0] = new Kedu(94, 50, Paint.Align.RIGHT);
        // With these alignments, the first label ends at x 94, the second is centred on 54, and
        // the third starts at 14.
        mKedus[1] = new Kedu(54, 87, Paint.Align.CENTER);
        mKedus[2] = new Kedu(14, 50, Paint.Align.LEFT);


        mFonts = new ImageFont("everestStepKedu");

        // 使用做好的图刻度图片
        for (int i = 0; i < 10; i++) {
            // Only digits, '.' and 'k' are loaded, and these are all the characters the tick
            // labels can contain.
            Bitmap bm = Util.decodeImage(res, String.format("datawidget/step_everest/%d.png", i));
            mFonts.addChar(Character.forDigit(i, 10), bm);
        }

        Bitmap bm = Util.decodeImage(res, "datawidget/step_everest/point.png");
        mFonts.addChar('.', bm);

        bm = Util.decodeImage(res, "datawidget/step_everest/k.png");
        mFonts.addChar('k', bm);

    }

    private void updateStepProgress(int currentProgress, int totalStep) {

        // A goal of zero or less falls back to 8000, so the divisor below is never zero.
        if (totalStep > 0) {
            updateTotalStep(totalStep);
        } else {
            updateTotalStep(8000);
        }

        if (currentProgress > 0) {
            // 4000 steps against a goal of 8000 gives 0.5. More steps than the goal clamps to 1.
            mProgress = Math.min(currentProgress * 1f / mTotalStepTarget, 1);
        } else {
            mProgress = 0;
        }
    }

    /**
     * 更新步数目标及各刻度的文字
     *
     * @param target 步数目标
     */
    private void updateTotalStep(int target) {
        // mTotalStepTarget starts at 0 and the goal passed in is always positive, so the labels
        // are built on the first update. After that they are rebuilt only when the goal changes.
        // Before the first update each label is null, and drawText draws nothing.
        if (mTotalStepTarget != target) {
            mTotalStepTarget = target;
            // The labels mark a quarter, a half and three quarters of the goal, so 8000 gives
            // "2k", "4k" and "6k".
            int delta = mTotalStepTarget / 4;

            for (int i = 0; i < mKedus.length; i++) {
                int kedu = delta * (i + 1);
                if (kedu < 1000) {
                    mKedus[i].text = String.valueOf(kedu);
                } else if (kedu % 1000 == 0) {
                    mKedus[i].text = (kedu / 1000) + "k";
                } else {
                    // Rounds to the nearest hundred and shows one decimal. For example, 2250
                    // becomes (2300 / 100) / 10F = 2.3, shown as "2.3k".
                    mKedus[i].text = ((kedu + 50) / 100 / 10F) + "k";
                }
            }
        }
    }


    @Override
    protected float getProgress() {
        return mProgress;
    }


    @Override
    public void onDataUpdate(int type, Object... params) {
        if (type == 1) {
            // Both values must be boxed Integers, with the steps first and the goal second.
            final int currentProgress = (int) params[0];
            final int totalStep = (int) params[1];
            updateStepProgress(currentProgress, totalStep);
        }
    }

    @Override
    protected void onDrawInternal(Canvas canvas) {
        for (int i = 0; i < mKedus.length; i++) {
            Kedu kedu = mKedus[i];
            mBitmapPaint.setTextAlign(kedu.align);
            mFonts.drawText(canvas, kedu.text, kedu.x, kedu.y, mBitmapPaint);
        }
    }

    private class Kedu {
        String text;
        int x;
        int y;
        Paint.Align align;

        public Kedu(int x, int y, Paint.Align align) {
            this.x = x;
            this.y = y;
            this.align = align;
        }
    }

}
