/*
 * Draws a string from getText with an ImageFont at the canvas origin, so the caller moves the
 * canvas to x, y first. Width is measured again on each draw and each getTextWidth call.
 */
package com.normezo.watch.watchface.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;

public abstract class AbsTextWidget extends AbsWatchFaceDataWidget {
    private int x;
    private int y;
    private ImageFont fonts;
    private int mTextWidth;

    private Paint mGPaint;

    public AbsTextWidget(int x, int y, ImageFont fonts) {
        this.x = x;
        this.y = y;
        this.fonts = fonts;
        this.mGPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    protected abstract String getText();

    /**
     * Measures the current text, so callers can offset for right alignment themselves.
     */
    public int getTextWidth() {
        mTextWidth = this.fonts.getFontWidth(getText());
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
        // Draws nothing when the font or the text is null.
        if (fonts != null && text != null) {
            mTextWidth = this.fonts.getFontWidth(text);
            fonts.drawText(canvas, text, 0, 0, mGPaint);
        }
    }

    /**
     * Call when align is left ,you need do Align.RIGHT offset calc by youself
     * 
     * @see #getTextWidth()
     */
    public void setTextAlign(Align align) {
        mGPaint.setTextAlign(align);
    }
}
