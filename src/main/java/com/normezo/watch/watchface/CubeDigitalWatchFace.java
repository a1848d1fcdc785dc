/*
 * Draws a digital clock of four animated WholeNumber digits (hour tens and ones, minute tens and
 * ones), two dots between them, and a date and weekday line at the bottom. onPrepareResources
 * reads sizes and strings from resources and lays out the digits. onDrawDigital clears the canvas,
 * passes the hour and minute to updateCurrentTime, then draws the dots, digits and text. The
 * engine registers itself as listener of every digit, and refreshView requests a redraw through
 * postInvalidate.
 */
package com.normezo.watch.watchface;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;

import com.normezo.watch.watchface.cubedigital.WholeNumber;
import com.normezo.watch.watchface.cubedigital.WholeNumber.IWholeNumber;
import com.normezo.watch.watchface.util.Util;

public class CubeDigitalWatchFace extends AbstractWatchFace {
    @Override
    protected Class<? extends AbstractSlptClock> slptClockClass() {
        return CubeDigitalSlptClock.class;
    }

    @Override
    public Engine onCreateEngine() {
        notifyStatusBarPosition(31.0f);
        return new Engine();
    }

    private class Engine extends AbstractWatchFace.DigitalEngine implements IWholeNumber{
        private Paint mTextPaint;
        private Paint mSecPaint;

        private WholeNumber mHourH;
        private WholeNumber mHourL;
        private WholeNumber mMinH;
        private WholeNumber mMinL;

        private float mStartLeft; //整体框距离view左侧预留距离
        private float mStartTop; //整体框距离view顶侧预留距离
        private float mTextSize; //底部文字大小
        private float mTextMarginBottom; //底部文字距离view的距离
        private float mRectWidth; //圆角矩形的宽度
        private float mMarginLeft; //4个时间框体之间的左右间距
        private float mRadius; //圆点的半径
        private float mSecMarginTop; //圆点距离整体框上侧距离Y
        private float mSecMarginLeft; //圆点距离整体框左侧距离X
        private String mMonthStr;
        private String mDayStr;

        /**
         * True until the first updateCurrentTime call, which sets the digits without animation;
         * later calls animate the changes.
         */
        private boolean mIsFirstLoaded = true;

        @Override
        protected void onPrepareResources(Resources resources) {
            mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DITHER_FLAG);
            mSecPaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DITHER_FLAG);
            mSecPaint.setColor(Color.BLUE);
            mStartLeft = resources.getDimension(R.dimen.start_left);

            mStartTop = resources.getDimension(R.dimen.start_top);
            mRectWidth = resources.getDimension(R.dimen.rect_h_width);
            mRadius = resources.getDimension(R.dimen.sec_radius);
            mMarginLeft = resources.getDimension(R.dimen.margin_left);
            mSecMarginTop = resources.getDimension(R.dimen.sec_margin_top);
            mSecMarginLeft = resources.getDimension(R.dimen.sec_margin_left);
            mTextSize = resources.getDimension(R.dimen.text_size);
            mTextMarginBottom = resources.getDimension(R.dimen.text_margin_bottom);
            mMonthStr = resources.getString(R.string.text_month);
            mDayStr = resources.getString(R.string.text_day);
            mTextPaint.setTextSize(mTextSize);
            mTextPaint.setColor(Color.WHITE);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            //初始化四个数字动画控件
            mHourH = new WholeNumber(mStartLeft, mStartTop, mRectWidth, 0);
            // Digit x positions step by two rect widths plus a margin, with an extra 6 radii
            // between hours and minutes for the dots. With start 10, width 20, margin 5 and radius
            // 4 they are 10, 55, 119 and 164. The last argument is the digit index 0 to 3.
            mHourL = new WholeNumber(mStartLeft + mRectWidth * 2 + mMarginLeft, mStartTop, mRectWidth, 1);
            mMinH = new WholeNumber(mStartLeft + 4 * mRectWidth + mMarginLeft + mRadius * 6, mStartTop, mRectWidth, 2);
            mMinL = new WholeNumber(mStartLeft + mRectWidth * 6 + mMarginLeft * 2 + mRadius * 6, mStartTop, mRectWidth, 3);

            mHourH.setListener(this);
            mHourL.setListener(this);
            mMinH.setListener(this);
            mMinL.setListener(this);
        }

        @Override
        protected void onDrawDigital(Canvas canvas, float width, float height, float centerX, float centerY, int s, int m, int h, int year, int month, int day, int week, int ms) {
            // Clears the previous frame's pixels, because the face paints no full background.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            updateCurrentTime(h, m);
            //画2个圆点 用来表示秒
            if (!mDrawTimeIndicator){
                // Both dots have their center at x = mSecMarginLeft + mRadius, with y centers 4
                // radii apart. They are skipped while the base class flag mDrawTimeIndicator is
                // set.
                canvas.drawCircle(mSecMarginLeft + mRadius, mSecMarginTop + mRadius, mRadius, mSecPaint);
                canvas.drawCircle(mSecMarginLeft + mRadius, mSecMarginTop + 5 * mRadius, mRadius, mSecPaint);
            }

            //画四个数字
            mHourH.drawSelf(canvas);
            mHourL.drawSelf(canvas);
            mMinH.drawSelf(canvas);
            mMinL.drawSelf(canvas);

            //画底部日期与星期文字
            String[] weekTexts = getApplicationContext().getResources().getStringArray(R.array.week_text);
            // week is used as 1-based: 1 picks the first entry, and a value outside 1 to the array
            // length throws.
            String weekText = weekTexts[week - 1];
            String format = Util.formatTime(month) + mMonthStr + Util.formatTime(day)+mDayStr + " " + weekText;
            // The text is centered on centerX, with its baseline at 300 minus the bottom margin.
            canvas.drawText(format, centerX, 300.0f - mTextMarginBottom, mTextPaint);
        }

        @Override
        protected int getInitAnimDuration() {
            return 1;
        }

        public void refreshView(){
            postInvalidate();
        }

        public void updateCurrentTime(int h, int m){

            // Splits into tens and ones digits, e.g. 13:07 gives 1, 3, 0, 7.
            int hH = h / 10;
            int hL = h % 10;
            int mH = m / 10;
            int mL = m % 10;
            if (mIsFirstLoaded){
                mHourH.setCurNumber(hH, false, 0);
                mHourL.setCurNumber(hL, false, 0);
                mMinH.setCurNumber(mH, false, 0);
                mMinL.setCurNumber(mL, false, 0);
                mIsFirstLoaded = false;
            }else {
                // each changed digit delays the next one's animation by 50
                int delay = 0;
                // From 09:59 to 10:00 all four digits change and start after 0, 50, 100 and 150.
                // If only the last minute digit changes, it starts with no delay.
                if (mHourH.setCurNumber(hH)) delay += 50;
                if (mHourL.setCurNumber(hL, delay)) delay += 50;
                if (mMinH.setCurNumber(mH, delay)) delay += 50;
                mMinL.setCurNumber(mL, delay);
            }


        }
    }
}
