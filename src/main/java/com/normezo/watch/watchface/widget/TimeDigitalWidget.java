/*
 * Draws a digital hour:minute time from an ImageFont, with an optional seconds field and an AM/PM
 * label drawn on every frame. The shorter constructors pass -1 for unset positions, null fonts and
 * seconds off to the long one, which stores geometry, fonts and tint, then computes a fixed layout
 * with the colon centred on half the width. onDataUpdate turns the time fields into text and fills
 * in any AM/PM position left non-positive; onDraw only reads that state. Setters change the minute
 * tint, seconds drawing, padding and PM position after construction.
 */
package com.normezo.watch.watchface.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.Log;

import com.normezo.watch.watchface.util.Util;

public class TimeDigitalWidget extends AbsWatchFaceDataWidget {

    private final static String TAG = TimeDigitalWidget.class.getSimpleName();

    private int x, y, width, height, hCenter, mModel = 0, gap;

    private int color = 0, xSeconds, ySeconds;
    private ImageFont mImageFont, secondFont, amFont;
    private int seconds = 30, minutes = 9, hours = 10, ampm = 0;

    private Paint.Align alignHour, alignMinutes, alignSeconds, alignIndicator, alignAM;

    private Paint mPaint;
    private PorterDuffColorFilter mSecondsColorFilter, mMinuteColorFilter, mHourColorFilter, mAMPMColorFilter, mDefaultColorFilter, mColonColorFilter;
    private boolean mEnableIndicator = true, mDrawTimeIndicator = true, mDrawSeconds = false;
    private String secondsText, minutesText, hoursText;
    private int xHour, xMinutes, xIndicator, xAm, xPm;
    private int yHour, yMinutes, yIndicator, yAm, yPm, mPaddingToIndicator = 0;

    public TimeDigitalWidget(int model, int x, int y, int width, int height, ImageFont font, int color, int gap) {
        // -1 for both AM/PM coordinates makes onDataUpdate place the label right after the
        // minutes.
        this(model, x, y, width, height, font, color, gap, -1, -1);
    }

    public TimeDigitalWidget(int model, int x, int y, int width, int height, ImageFont font, int color, int gap, int AmPosX, int AmPosY) {
        // No separate seconds or AM font, seconds position -1 and seconds not drawn.
        this(model, x, y, width, height, font, color, gap, AmPosX, AmPosY, null, null, -1, -1, false);
    }

    public TimeDigitalWidget(int model, int x, int y, int width, int height, ImageFont font, int color, int gap, int AmPosX, int AmPosY, ImageFont secondFont, ImageFont amFont, int secondsX, int secondsY, boolean drawSecond) {
        this.mModel = model;
        this.x = x;
        this.y = y;
        this.xSeconds = secondsX;
        this.ySeconds = secondsY;
        mDrawSeconds = drawSecond;
        this.width = width;
        // The unsigned shift halves the width, so 201 gives 100, the same as integer division for
        // non-negative widths.
        hCenter = this.width >>> 1;
        this.height = height;
        this.color = color;
        this.gap = gap;
        Log.d(TAG, "TimeDigitalWidget x = " + x + " y = " + y + " size: " + width + " x " + height + " color:" + Integer.toHexString(color) + " gap: " + gap);
        mImageFont = font;
        this.secondFont = secondFont;
        this.amFont = amFont;
        mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        // Color 0 leaves mDefaultColorFilter null, so pieces without their own filter are drawn
        // untinted.
        if (this.color != 0) {
            mDefaultColorFilter = new PorterDuffColorFilter(this.color, PorterDuff.Mode.SRC_ATOP);
        }
        // initLayout runs here with mPaddingToIndicator still 0, so padding set later through
        // setPaddingToIndicator does not shift the hour and minute positions computed now.
        initLayout();
        // AM and PM start at the same spot; setPmPosition can move PM on its own.
        xAm = AmPosX;
        yAm = AmPosY;
        xPm = AmPosX;
        yPm = AmPosY;
        alignAM = Paint.Align.LEFT;
        if (mDrawSeconds) {
            secondsText = Util.formatTime(seconds);
        }
        minutesText = Util.formatTime(minutes);
        hoursText = Util.formatTime(hours);
    }

    private void initLayout() {
        // Every model takes this one default branch, so the model value does not change the
        // layout.
        switch (mModel) {
            default:
                yMinutes = 0;
                yIndicator = 0;
                yHour = 0;
                mEnableIndicator = true;
                xIndicator = hCenter;
                alignIndicator = Paint.Align.CENTER;

                int wIndicator = mImageFont.getCharWidth(':');
                // Hours end half a colon left of centre and minutes start half a colon right of
                // it; hCenter 100 and colon width 12 give xHour 94 and xMinutes 106.
                xHour = hCenter - wIndicator / 2 - mPaddingToIndicator;
                alignHour = Paint.Align.RIGHT;
                xMinutes = hCenter + wIndicator / 2 + mPaddingToIndicator;
                alignMinutes = Paint.Align.LEFT;
                alignSeconds = Paint.Align.LEFT;
                break;
        }
    }

    @Override
    public int getDataType() {
        return 7;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public void onDataUpdate(int dataType, Object... newData) {
        // newData holds seconds, minutes, hours and the AM/PM flag at indexes 0 to 3 as Integer
        // values.
        seconds = (int) newData[0];
        if (mDrawSeconds) {
            secondsText = Util.formatTime(seconds);
        }
        minutes = (int) newData[1];
        minutesText = Util.formatTime(minutes);
        hours = (int) newData[2];
        hoursText = Util.formatTime(hours);

        // 0 draws AM, 1 draws PM and any other value draws neither.
        ampm = (int) newData[3];

        // A non-positive coordinate means after the minutes: x becomes the end of the minute text
        // and y the minutes' row, 0; xMinutes 106 and a minute text width 40 give 146, and once
        // positive the value is kept on later updates.
        if (xAm <= 0) {
            xAm = xMinutes + mImageFont.getFontWidth(minutesText);
        }
        if (yAm <= 0) {
            yAm = yMinutes;
        }
        // PM is filled in separately, so a positive PM position from setPmPosition is kept.
        if (xPm <= 0) {
            xPm = xMinutes + mImageFont.getFontWidth(minutesText);
        }
        if (yPm <= 0) {
            yPm = yMinutes;
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        switch (mModel) {
            default:
                if (mEnableIndicator) {
                    mPaint.setTextAlign(alignIndicator);
                    // The colon blinks: it is drawn on even seconds only.
                    if (seconds % 2 == 0) {
                        if (mColonColorFilter != null) {
                            mPaint.setColorFilter(mColonColorFilter);
                        } else {
                            mPaint.setColorFilter(mDefaultColorFilter);
                        }
                        mImageFont.drawText(canvas, ":", xIndicator, yIndicator, mPaint);
                    }
                }
                mPaint.setTextAlign(alignHour);
                if (mHourColorFilter != null) {
                    mPaint.setColorFilter(mHourColorFilter);
                } else {
                    mPaint.setColorFilter(mDefaultColorFilter);
                }
                mImageFont.drawText(canvas, hoursText, xHour, yHour, mPaint);

                mPaint.setTextAlign(alignMinutes);
                if (mMinuteColorFilter != null) {
                    mPaint.setColorFilter(mMinuteColorFilter);
                } else {
                    mPaint.setColorFilter(mDefaultColorFilter);
                }
                mImageFont.drawText(canvas, minutesText, xMinutes, yMinutes, mPaint);

                if (mDrawSeconds) {
                    // alignSeconds is LEFT after initLayout; the null check otherwise keeps the
                    // paint's previous alignment.
                    if (alignSeconds != null) {
                        mPaint.setTextAlign(alignSeconds);
                    }
                    if (mSecondsColorFilter != null) {
                        mPaint.setColorFilter(mSecondsColorFilter);
                    } else {
                        mPaint.setColorFilter(mDefaultColorFilter);
                    }
                    if (secondFont != null) {
                        secondFont.drawText(canvas, secondsText, xSeconds, ySeconds, mPaint);
                    } else {
                        mImageFont.drawText(canvas, secondsText, xSeconds, ySeconds, mPaint);
                    }
                }
                break;
        }

        // The AM/PM label is drawn on every frame outside the model switch, always with
        // mImageFont.
        mPaint.setTextAlign(alignAM);
        if (mAMPMColorFilter != null) {
            mPaint.setColorFilter(mAMPMColorFilter);
        } else {
            mPaint.setColorFilter(mDefaultColorFilter);
        }
        switch (ampm) {
            case 0:
                mImageFont.drawText(canvas, "AM", xAm, yAm, mPaint);
                break;
            case 1:
                mImageFont.drawText(canvas, "PM", xPm, yPm, mPaint);
                break;
            default:
                break;
        }
    }

    public void setMinuteColor(int color) {
        // SRC_ATOP replaces the glyph colors with the given color while keeping their alpha, and
        // overrides the default tint for the minutes only.
        mMinuteColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public void setDrawSeconds(boolean mDrawSeconds) {
        // secondsText is refreshed on the next onDataUpdate once this is true.
        this.mDrawSeconds = mDrawSeconds;
    }

    public void setPaddingToIndicator(int mPaddingToIndicator) {
        // Read only by initLayout, which has already run in the constructor.
        this.mPaddingToIndicator = mPaddingToIndicator;
    }

    /**
     * Positive values are kept by onDataUpdate; non-positive ones are replaced by the
     * after-minutes position on the next update.
     */
    public void setPmPosition(int xPm , int yPm){
        this.xPm = xPm;
        this.yPm = yPm;
    }
}
