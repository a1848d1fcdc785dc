/*
 * Draws hours and minutes as two-digit image-font text on either side of a centred colon, plus an
 * AM or PM label. Each part is tinted by its own color filter or by a shared default. initLayout
 * fixes the positions once, from the constructor. onDataUpdate caches the formatted strings, so
 * onDraw only draws. The colon shows only on even seconds. When no AM/PM position was given, the
 * first update places the label just after the minutes, on the same y.
 */
package com.normezo.watch.watchface.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.Log;

import com.normezo.watch.watchface.util.Util;

public class TimeDigitalWidget extends AbsWatchFaceDataWidget {

    private int mModel = 0;

    private ImageFont mImageFont;

    private int seconds = 30;

    private int minutes = 9;

    private int hours = 10;

    /**
     * 0 draws AM and 1 draws PM; any other value draws no label.
     */
    private int ampm = 0;

    private Paint mPaint;

    private String minutesText;

    private String secondsText;

    private String hoursText;

    private int yMinutes;

    private int yHour;

    private int ySeconds;

    private int yAm;



    private int xHour;

    private int xMinutes;

    private int xSeconds;

    private int xAm;


    private Align alignHour;

    private Align alignMinutes;

    private Align alignSeconds;

    private Align alignAM;


    private int gap;

    private int y;

    private int x;

    private int width;

    private int height;

    private PorterDuffColorFilter mHourColorFilter;

    private PorterDuffColorFilter mMinuteColorFilter;

    private PorterDuffColorFilter mSecondsColorFilter;

    private PorterDuffColorFilter mColonColorFilter;

    private PorterDuffColorFilter mAMPMColorFilter;

    private PorterDuffColorFilter mDefaultColorFilter;

    /**
     * 0 means no default tint; mDefaultColorFilter then stays null, and parts without their own
     * filter draw untinted.
     */
    private int color = 0;

    private int xIndicator;

    private int yIndicator;

    private Align alignIndicator;

    private boolean mEnableIndicator = true;

    private boolean mDrawTimeIndicator = true;

    private boolean mDrawSeconds = false;

    /**
     * Half the widget width, and the x of the colon's centre; the hours and minutes are laid out
     * around it.
     */
    private int hCenter;

    public TimeDigitalWidget(int model,int x, int y,int width,int height,ImageFont imageFont,int color,int gap) {
        this(model,x,y,width,height,imageFont,color,gap,-1,-1);
    }

    /**
     * xAm or yAm at or below 0, such as the -1 from the shorter constructor, makes the first
     * onDataUpdate compute that coordinate.
     */
    public TimeDigitalWidget(int model,int x, int y,int width,int height,ImageFont imageFont,int color,int gap,int xAm,int yAm) {
        mModel  = model;

        this.x = x;
        this.y = y;

        this.width = width;
        hCenter = this.width >>> 1;
        this.height = height;

        this.color = color;
        this.gap = gap;

        Log.d("TimeDigitalWidget","TimeDigitalWidget x = "+x+" y = "+y+" size: "+width+" x "+height+" color:"+ Integer.toHexString(color)+" gap: "+gap);

        mImageFont = imageFont;
        mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        if (this.color != 0) {
            // SRC_ATOP paints the color only where glyph pixels exist, keeping their alpha, so
            // digits are recoloured without filling their background.
            mDefaultColorFilter = new PorterDuffColorFilter(this.color,PorterDuff.Mode.SRC_ATOP);
        }

        // Must run after mImageFont is assigned, because it measures the colon.
        initLayout();

        this.xAm = xAm;
        this.yAm = yAm;
        alignAM = Paint.Align.LEFT;

        if (mDrawSeconds) {
            secondsText = Util.formatTime(seconds);
        }
        minutesText = Util.formatTime(minutes);
        hoursText = Util.formatTime(hours);
    }


    private int mPaddingToIndicator = 0;

    /**
     * Hours are right-aligned to end half a colon width left of centre, and minutes are
     * left-aligned to start half a colon width right of it. Both are pushed out by
     * mPaddingToIndicator. For example, width 200 and colon width 10 give hCenter 100, hours
     * ending at 95 and minutes starting at 105, with all y values 0.
     */
    private void initLayout() {
        yHour = yMinutes = yIndicator = 0;
        xIndicator = hCenter;
        mEnableIndicator = true;
        alignIndicator = Paint.Align.CENTER;

        // dotW / 2 is integer division, so an odd width such as 11 gives 5 on each side.
        int dotW = mImageFont.getCharWidth(':');

        xHour = hCenter - dotW / 2;
        xHour -= mPaddingToIndicator;
        alignHour = Paint.Align.RIGHT;


        xMinutes = hCenter + dotW / 2;
        xMinutes += mPaddingToIndicator;
        alignMinutes = Paint.Align.LEFT;

        mDrawSeconds = false;
    }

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
    public void onDataUpdate(int dataType,Object... values) {
        //seconds
        seconds = (Integer) (values[0]) ;
        if (mDrawSeconds) {
            secondsText = Util.formatTime(seconds);
        }

        //minute
        minutes = (Integer)values[1];
        minutesText = Util.formatTime(minutes);

        //hour
        hours = (Integer)values[2];
        hoursText = Util.formatTime(hours);

        ampm = (Integer) (values[3]);

        // Once positive, xAm is kept, so the label follows the minutes text width from the first
        // update only.
        if (xAm <= 0) {
            xAm =  xMinutes + mImageFont.getFontWidth(minutesText);
        }
        if (yAm <= 0) {
            yAm = yMinutes;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The colon is visible one second out of every two.
        if (mEnableIndicator
                && seconds % 2 == 0) {
            mPaint.setTextAlign(alignIndicator);
            if (mColonColorFilter != null) {
                mPaint.setColorFilter(mColonColorFilter);
            } else {
                mPaint.setColorFilter(mDefaultColorFilter);
            }
            mImageFont.drawText(canvas,":",xIndicator,yIndicator,mPaint);

        }

        // All parts share one Paint, so each part sets its own alignment and filter. Without this,
        // a part would inherit the previous part's settings.
        mPaint.setTextAlign(alignHour);
        if (mHourColorFilter != null) {
            mPaint.setColorFilter(mHourColorFilter);
        } else {
            mPaint.setColorFilter(mDefaultColorFilter);
        }
        mImageFont.drawText(canvas,hoursText,xHour,yHour,mPaint);

        mPaint.setTextAlign(alignMinutes);
        if (mMinuteColorFilter != null) {
            mPaint.setColorFilter(mMinuteColorFilter);
        } else {
            mPaint.setColorFilter(mDefaultColorFilter);
        }
        mImageFont.drawText(canvas,minutesText,xMinutes,yMinutes,mPaint);

        if (mDrawSeconds) {
            mPaint.setTextAlign(alignSeconds);
            if (mSecondsColorFilter != null) {
                mPaint.setColorFilter(mSecondsColorFilter);
            } else {
                mPaint.setColorFilter(mDefaultColorFilter);
            }
            mImageFont.drawText(canvas,secondsText,xSeconds,ySeconds,mPaint);
        }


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
                mImageFont.drawText(canvas, "PM", xAm, yAm, mPaint);
                break;
        }

    }

    /**
     * Only the minutes use this tint; the other parts keep their own filter or the default.
     */
    public void setMinuteColor(int color) {
        mMinuteColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Read by initLayout, which runs in the constructor, so calling this later does not move
     * digits that are already laid out.
     */
    public void setPaddingToIndicator(int paddingToIndicator) {
        mPaddingToIndicator = paddingToIndicator;
    }
}
