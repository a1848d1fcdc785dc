/*
 * Draws a digital hour:minute time from an ImageFont onto a canvas, with an optional seconds field
 * and an AM/PM label. The constructor stores geometry, fonts and the default tint, then initLayout
 * fixes alignments and, for models other than 1, fixed positions around the horizontal centre.
 * onDataUpdate takes the time values, rebuilds the text and, for model 1, recomputes positions
 * from the glyph widths; onDraw paints from that stored state only. One Paint is shared by every
 * piece, so each draw step sets its own alignment and color filter before drawing.
 */
package com.normezo.watch.watchface.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.Log;

import com.normezo.watch.watchface.util.Util;

public class TimeDigitalAnimWidget extends AbsWatchFaceDataWidget {

    private final static String TAG = TimeDigitalAnimWidget.class.getSimpleName();

    /**
     * hCenter is half the width and is the x every layout centres on; mModel picks the branch in
     * initLayout and onDataUpdate.
     */
    private int x, y, width, height, hCenter, mModel = 0, gap;

    private int color = 0, xSeconds, ySeconds;
    private ImageFont mImageFont, secondFont, amFont;
    /**
     * Starting values so the text exists before the first update; ampm 0 means the AM label is
     * drawn until data says otherwise.
     */
    private int seconds = 30, minutes = 9, hours = 10, ampm = 0;

    private Paint.Align alignHour, alignMinutes, alignSeconds, alignIndicator, alignAM;

    private Paint mPaint;
    /**
     * A null piece filter falls back to mDefaultColorFilter, which is itself null when color is 0,
     * so setColorFilter(null) leaves the glyphs untinted.
     */
    private PorterDuffColorFilter mSecondsColorFilter, mMinuteColorFilter, mHourColorFilter, mAMPMColorFilter, mDefaultColorFilter, mColonColorFilter;
    private boolean mEnableIndicator = true, mDrawTimeIndicator = true, mDrawSeconds = false, mDrawAM = true;
    private String secondsText, minutesText, hoursText;
    private int wIndicator;
    private int xHour, xMinutes, xIndicator, xAm, xPm;
    private int yHour, yMinutes, yIndicator, yAm, yPm, mPaddingToIndicator = 0;

    public TimeDigitalAnimWidget(int model, int x, int y, int width, int height, ImageFont font, int color,int gap, int AmPosX, int AmPosY, ImageFont secondFont, ImageFont amFont, int secondsX, int secondsY, boolean drawSecond) {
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
        if (this.color != 0) {
            mDefaultColorFilter = new PorterDuffColorFilter(this.color, PorterDuff.Mode.SRC_ATOP);
        }
        // Runs with mPaddingToIndicator still 0, so fixed layouts are computed with no padding.
        initLayout();
        xAm = AmPosX;
        yAm = AmPosY;
        xPm = AmPosX;
        yPm = AmPosY;
        alignAM = Paint.Align.LEFT;
        if (mDrawSeconds) {
            // secondsText is formatted only when seconds are drawn; otherwise it stays null and
            // onDraw does not read it.
            secondsText = Util.formatTime(seconds);
        }
        minutesText = Util.formatTime(minutes);
        hoursText = Util.formatTime(hours);
    }

    private void initLayout() {
        // Any model other than 1 takes this default branch, a fixed layout whose colon is centred
        // on hCenter.
        switch (mModel) {
            default:
                yMinutes = 0;
                yIndicator = 0;
                yHour = 0;
                mEnableIndicator = true;
                xIndicator = hCenter;
                alignIndicator = Paint.Align.CENTER;

                wIndicator = mImageFont.getCharWidth(':');
                // Hours are right-aligned to end half a colon left of centre and minutes
                // left-aligned to start half a colon right of it; hCenter 100 and colon width 12
                // give xHour 94 and xMinutes 106.
                xHour = hCenter - wIndicator / 2 - mPaddingToIndicator;
                alignHour = Paint.Align.RIGHT;
                xMinutes = hCenter + wIndicator / 2 + mPaddingToIndicator;
                alignMinutes = Paint.Align.LEFT;
                alignSeconds = Paint.Align.LEFT;

                break;
            // The y values stay at their default 0 and xIndicator stays 0 until the first update;
            // alignSeconds is left null.
            case 1:
                // positions are computed per update from the text widths
                wIndicator = mImageFont.getCharWidth(':');
                alignHour = Paint.Align.LEFT;
                alignIndicator = Paint.Align.LEFT;
                alignMinutes = Paint.Align.LEFT;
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
        // values; a null or non-Integer entry throws on unboxing.
        seconds = (int) newData[0];
        if (mDrawSeconds) {
            secondsText = Util.formatTime(seconds);
        }
        minutes = (int) newData[1];
        minutesText = Util.formatTime(minutes);
        hours = (int) newData[2];
        hoursText = Util.formatTime(hours);

        switch (mModel) {
            default:
                break;
            case 1:
                int wHour = mImageFont.getFontWidth(hoursText);
                int wMinute = mImageFont.getFontWidth(minutesText);
                // Centres the run hour, padding, colon, padding, minutes on hCenter; hCenter 100,
                // hour and minute widths 40, colon width 10 and padding 0 give start 55, colon at
                // 95 and minutes at 105.
                int start = hCenter - (mPaddingToIndicator + wHour + wIndicator + mPaddingToIndicator + wMinute) / 2;
                xHour = start;
                xIndicator = xHour + wHour + mPaddingToIndicator;
                xMinutes = xIndicator + wIndicator + mPaddingToIndicator;
                break;
        }

        if (mDrawAM) {
            ampm = (int) newData[3];
            // A non-positive AM x means place the label after the minutes: it becomes the end of
            // the minute text, and once positive it is kept on later updates even if model 1 moves
            // the minutes.
            if (xAm <= 0) {
                xAm = xMinutes + mImageFont.getFontWidth(minutesText);
                xPm = xAm;
            }
            // A non-positive y takes the minutes' row, which is 0 here.
            if (yAm <= 0) {
                yAm = yMinutes;
                yPm = yAm;
            }
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        // The colon blinks: it is drawn on even seconds such as 0, 2 and 4 and left out on odd
        // ones.
        if (mEnableIndicator && seconds % 2 == 0) {
            mPaint.setTextAlign(alignIndicator);
            if (mColonColorFilter != null) {
                mPaint.setColorFilter(mColonColorFilter);
            } else {
                mPaint.setColorFilter(mDefaultColorFilter);
            }
            mImageFont.drawText(canvas, ":", xIndicator, yIndicator, mPaint);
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
            // A null alignSeconds, as in model 1, leaves the paint with the LEFT alignment set for
            // the minutes.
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
        if (mDrawAM) {
            mPaint.setTextAlign(alignAM);
            if (mAMPMColorFilter != null) {
                mPaint.setColorFilter(mAMPMColorFilter);
            } else {
                mPaint.setColorFilter(mDefaultColorFilter);
            }
            switch (ampm) {
                case 0:
                    (amFont != null ? amFont : mImageFont).drawText(canvas, "AM", xAm, yAm, mPaint);
                    break;
                case 1:
                    (amFont != null ? amFont : mImageFont).drawText(canvas, "PM", xPm, yPm, mPaint);
                    break;
                // Any ampm other than 0 or 1 draws no label.
                default:
                    break;
            }
        }
    }

    /**
     * onDraw applies this alignment to the AM/PM label on every frame.
     */
    public void setAMTextAlign(Paint.Align align) {
        alignAM = align;
    }
}
