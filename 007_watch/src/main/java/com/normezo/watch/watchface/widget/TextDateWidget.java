/*
 * Draws a formatted date with an image font and a weekday bitmap, both fed by data updates of type
 * 6. onDataUpdate stores year, month, day and weekday, then rebuilds the cached date string with
 * the current format. setDateFormat rebuilds it from the stored values, so it can be called before
 * or after updates. onDraw draws the cached string at the date position and picks the weekday
 * image by index week - 1. After onDestroy the font and images are released and onDraw draws
 * neither.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.normezo.watch.watchface.util.Util;

public class TextDateWidget extends AbsWatchFaceDataWidget {

    private int x;

    private int y;

    private int dateX;
    private int dateY;

    private int weekX;
    private int weekY;

    private int mWidth;

    private int mHeight;

    private Paint mBitmapPaint;

    private ImageFont mFonts;

    /**
     * Weekday images indexed by weekday minus one; the widget recycles them in onDestroy.
     */
    private Bitmap[] WEEKS;

    public TextDateWidget(Resources resources, int x, int y, int w, int h, ImageFont fonts, Bitmap[] week) {
        super();
        this.x = x;
        this.y = y;
        this.mWidth = w;
        this.mHeight = h;
        mFonts = fonts;
        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

        WEEKS = week;
    }

    public int getDataType() {
        return 6;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    private int year = 2008;

    private int month = 12;

    private int day = 12;

    private int week = 7;

    /**
     * Shown as-is until onDataUpdate or setDateFormat replaces it; it is not derived from the
     * default fields above.
     */
    private String date = "12.12";

    private String mFormat = "d";

    public void onDataUpdate(int dataType,Object... objects) {
        // Updates of other types, or with fewer than four values, are ignored. The values must be
        // Integers in the order year, month, day, weekday, or the casts throw.
        if (dataType == 6
                && objects != null
                && objects.length >= 4) {
            year = (Integer)objects[0];
            month = (Integer)objects[1];
            day = (Integer)objects[2];
            week = (Integer)objects[3];

            // With a null format the fields still update, but the date string keeps its previous
            // text.
            if (mFormat != null) {
                date = Util.formatDate(mFormat,year,month,day).toString();
            }
        }
    }

    @Override
    public void onDestroy() {
        mFonts.destroy();
        mFonts = null;
        if (WEEKS != null) {
            for (int i = 0; i < WEEKS.length; i++) {
                Bitmap bitmap = WEEKS[i];
                if (bitmap != null && ! bitmap.isRecycled() ) {
                    bitmap.recycle();
                }
            }
        }
        WEEKS = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mFonts != null ) {
            mFonts.drawText(canvas,date,dateX,dateY, mBitmapPaint);
        }
        // Week 7 draws WEEKS[6], and nothing is drawn when the array holds fewer than seven
        // images.
        if (WEEKS != null && WEEKS.length > week - 1) {
            Bitmap bitmap = WEEKS[week - 1];
            if (bitmap != null && ! bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, weekX, weekY, mBitmapPaint);
            }
        }
    }

    /**
     * Sets the format passed to {@link Util}'s formatDate and reformats the current date.
     */
    public void setDateFormat(String format) {
        mFormat = format;
        if (mFormat != null) {
            date = Util.formatDate(mFormat,year,month,day).toString();
        }
    }

    public void setTextAlign(Paint.Align align) {
        mBitmapPaint.setTextAlign(align);
    }

    /**
     * Both positions stay at 0,0 until their setter is called.
     */
    public void setDatePosition(int x , int y) {
        dateX = x;
        dateY = y;
    }

    public void setWeekPosition(int x , int y) {
        weekX = x;
        weekY  = y;
    }


}
