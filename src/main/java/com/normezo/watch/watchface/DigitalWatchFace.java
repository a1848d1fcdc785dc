/*
 * Draws a digital face on a canvas: a background bitmap, then zero-padded hours and minutes, a
 * weekday name and a year/month/day line. onCreateEngine reports a status bar position and returns
 * the engine, and slptClockClass names DigitalSlptClock as the matching Slpt clock. The engine's
 * onPrepareResources loads the bitmap and paints that onDrawDigital uses, so it must run before
 * any draw.
 */
package com.normezo.watch.watchface;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;

import com.normezo.watch.watchface.util.TypefaceManager;

public class DigitalWatchFace extends AbstractWatchFace {
    /**
     * Indexed by dayOfWeek-1, so dayOfWeek 1 selects the first entry and 7 the last.
     */
    static final String[] WEEKDAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    @Override
    public Engine onCreateEngine() {
        notifyStatusBarPosition(33.0F);
        return new Engine();
    }

    @Override
    protected Class<? extends AbstractSlptClock> slptClockClass() {
        return DigitalSlptClock.class;
    }

    private class Engine extends DigitalEngine {

        TextPaint mTimePaint;
        TextPaint mDatePaint;
        Bitmap mBackgroundBitmap;

        @Override
        protected void onDrawDigital(Canvas canvas, float screenWidth, float screenHeight,
                float centerlX, float centerY, int second, int minute, int hour, int year, int month, int day, int dayOfWeek, int weekDay) {
            // The background is drawn first so that all text lands on top of it.
            canvas.drawBitmap(mBackgroundBitmap, 0, 0, null);
            String hourStr = "";
            // Pads to two digits: hour 7 becomes "07", while hour 12 stays "12".
            if (hour < 10) {
                hourStr+="0";
            }
            hourStr += hour;
            mTimePaint.setTextSize(68);
            canvas.drawText(hourStr, 70, 136, mTimePaint);

            // The colon is drawn only while mDrawTimeIndicator is false.
            if(!mDrawTimeIndicator)
                canvas.drawText(":", 142, 136, mTimePaint);

            String minutesStr = "";
            if(minute<10)
                minutesStr+="0";
            minutesStr+=minute;

            canvas.drawText(minutesStr, 163, 136, mTimePaint);

            // A dayOfWeek outside 1–7 indexes past the array and throws
            // ArrayIndexOutOfBoundsException.
            String showDateStr = WEEKDAYS[dayOfWeek-1];
            mDatePaint.setTextSize(24);
            canvas.drawText(showDateStr, 71, 173, mDatePaint);

            // Builds year/MM/DD, e.g. month 3 and day 9 give the year followed by "/03/09".
            showDateStr = year+"/";
            if(month<10)
                showDateStr+="0";
            showDateStr += month+"/";
            if(day<10)
                showDateStr+="0";
            showDateStr += day;
            mDatePaint.setTextSize(19);
            canvas.drawText(showDateStr, 71, 201, mDatePaint);
        }

        @Override
        protected void onPrepareResources(Resources resources) {
            // The cast requires the background resource to be a BitmapDrawable.
            mBackgroundBitmap = ((BitmapDrawable) resources
                    .getDrawable(R.drawable.time_watchface_background, null)).getBitmap();
            mTimePaint = new TextPaint();
            mTimePaint.setAntiAlias(true);
            mTimePaint.setColor(Color.WHITE);
            mTimePaint.setTypeface(TypefaceManager.get().createFromAsset(
                    "typeface/DINPro-Normal.ttf"));
            // The date paint keeps the default typeface; only the time paint uses the asset font.
            mDatePaint = new TextPaint();
            mDatePaint.setAntiAlias(true);
            mDatePaint.setColor(Color.WHITE);
        }
    }
}
