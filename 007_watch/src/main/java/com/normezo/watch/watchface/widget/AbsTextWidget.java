/*
 * Shows a string that a subclass supplies, drawn with an image font. onDraw asks getText for the
 * string on every frame, measures it into mTextWidth and draws it at the canvas origin (0,0). The
 * constructor's x and y are used only as the values that getX and getY return.
 */
package com.normezo.watch.watchface.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;

public abstract class AbsTextWidget extends AbsWatchFaceDataWidget {
    private int x;
    private int y;
    private Paint mGPaint;
    private ImageFont fonts;
    private int mTextWidth;

    public AbsTextWidget(int x, int y, ImageFont fonts) {
        this.x = x;
        this.y = y;
        this.fonts = fonts;
        this.mGPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    protected abstract String getText();

    /**
     * Returns the width measured on the last onDraw, so it is 0 before the first draw and keeps
     * its old value while fonts or the text is null.
     */
    protected int getTextWidth() {
        return mTextWidth;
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
    public void onDraw(Canvas canvas) {
        String text = getText();
        if (fonts != null && text != null) {
            mTextWidth = fonts.getFontWidth(text);
            fonts.drawText(canvas, text, 0, 0, mGPaint);
        }
    }

    public void setTextAlign(Align align) {
        mGPaint.setTextAlign(align);
    }
}
