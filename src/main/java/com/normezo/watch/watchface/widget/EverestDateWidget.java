package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * The day-of-month window of an analog dial (data type 6): the day, centred in a small box.
 */
public class EverestDateWidget extends AbsWatchFaceDataWidget {
    /**
     * The box is 36 by 24; the day is centred in it, so text size and baseline both derive from
     * these.
     */
    private static final int WIDTH = 36;
    private static final int HEIGHT = 24;

    private final int mX;
    private final int mY;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mDay = "";

    public EverestDateWidget(Resources resources, int x, int y) {
        mX = x;
        mY = y;
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(HEIGHT * 0.8f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Ascent is negative, so this centres the glyphs. With ascent -15 and descent 4: (24 + 15
        // - 4) / 2 = 17.5.
        canvas.drawText(mDay, WIDTH / 2f, (HEIGHT - fm.ascent - fm.descent) / 2f, mPaint);
    }

    @Override
    public int getX() {
        return mX;
    }

    @Override
    public int getY() {
        return mY;
    }

    @Override
    public int getDataType() {
        return 6;
    }

    @Override
    public void onDataUpdate(int type, Object... values) {
        // Needs at least three values, the day being the third; anything else keeps the previous
        // day.
        if (type == 6 && values != null && values.length >= 3) {
            mDay = String.valueOf(values[2]);
        }
    }
}
