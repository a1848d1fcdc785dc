/*
 * Renders strings by drawing one bitmap per character instead of using a typeface. Callers
 * register glyphs with addChar. drawText then lays the glyphs out left to right, placing them by
 * the paint's alignment and the summed widths from getFontWidth. destroy recycles every stored
 * bitmap and empties the map, so the font holds no glyphs afterwards.
 */
package com.normezo.watch.watchface.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.SparseArray;

/**
 * 基于图片的字体
 */

public class ImageFont {

    /**
     * Glyph bitmaps keyed by the character's code; adding the same character again replaces the
     * earlier bitmap.
     */
    private SparseArray<Bitmap> mFontBitmap;

    private String name;

    public ImageFont(String name) {
        this.name = name;
        mFontBitmap = new SparseArray<Bitmap>();
    }

    public void addChar(char text, Bitmap bitmap) {
        mFontBitmap.put(text, bitmap);
    }

    public void destroy() {
        Bitmap bitmap;
        int count = mFontBitmap.size();
        for (int i = 0; i < count; i++) {
            bitmap = mFontBitmap.valueAt(i);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        mFontBitmap.clear();
    }

    public void drawText(Canvas canvas, String text, int x, int y, Paint paint) {

        if (text == null)
            return;

        // x is the anchor point: LEFT starts the text at x, RIGHT ends it at x, and CENTER
        // straddles it. For example, two glyphs 10 and 12 wide, centred at 100, start at 89.
        int measureX = x;
        switch (paint.getTextAlign()) {
            case RIGHT:
                measureX -= getFontWidth(text);
                break;
            case CENTER:
                measureX -= getFontWidth(text) / 2;
                break;
        }

        char chr;
        Bitmap drawChar;
        for (int i = 0; i < text.length(); i++) {
            chr = text.charAt(i);
            drawChar = getChar(chr);
            // Characters with no glyph, or with a recycled one, are skipped without advancing the
            // position. y is the top edge of every glyph drawn.
            if (drawChar != null && !drawChar.isRecycled()) {
                canvas.drawBitmap(drawChar, measureX, y, paint);
                measureX += drawChar.getWidth();
            }
        }
    }

    public Bitmap getChar(char text) {
        return mFontBitmap.get(text);
    }

    public int getCharHeight(char text) {
        Bitmap bitmap = mFontBitmap.get(text);
        return bitmap != null ? bitmap.getHeight() : 0;
    }

    public int getCharWidth(char text) {
        Bitmap bitmap = mFontBitmap.get(text);
        return bitmap != null ? bitmap.getWidth() : 0;
    }

    public int getFontWidth(String text) {
        int fontWidth = 0;
        // A null string, and any characters without glyphs, add nothing to the width, so the
        // result for null is 0.
        if (text != null) {
            char chr;
            for (int i = 0; i < text.length(); i++) {
                chr = text.charAt(i);
                fontWidth += getCharWidth(chr);
            }
        }
        return fontWidth;
    }

    public int size() {
        return mFontBitmap.size();
    }

}
