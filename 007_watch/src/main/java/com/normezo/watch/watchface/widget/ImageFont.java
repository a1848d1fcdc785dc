/*
 * Draws text from per-character bitmaps instead of a typeface. Callers register one bitmap per
 * char with addChar. drawText then lays the glyphs out left to right, using getFontWidth to shift
 * the start point for centre or right alignment. destroy recycles every stored bitmap and empties
 * the map, after which drawing produces nothing.
 */
package com.normezo.watch.watchface.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.SparseArray;

public class ImageFont {
    /**
     * Keyed by the char's code value, so adding the same char again replaces its bitmap.
     */
    private SparseArray<Bitmap> mFontBitmap;
    private String name;
    public ImageFont(String name) {
        this.name = name;
        mFontBitmap = new SparseArray<>();
    }

    public void addChar(char ch, Bitmap bitmap) {
        mFontBitmap.put(ch, bitmap);
    }

    public void destroy() {
        final int size = mFontBitmap.size();
        for (int i = 0; i < size; i++) {
            Bitmap bitmap = mFontBitmap.valueAt(i);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        mFontBitmap.clear();
    }

    public void drawText(final Canvas canvas, final String text, int x, int y, final Paint paint) {
        if (text == null) {
            return;
        }

        // Alignment is read from the Paint, so the Paint must be set before each call. For "12"
        // with glyphs 10 and 12 px wide, RIGHT at x 94 starts drawing at 72, and CENTER at 54
        // starts at 43.
        switch (paint.getTextAlign()) {
            case CENTER:
                x = x - getFontWidth(text) / 2;
                break;
            case RIGHT:
                x = x - getFontWidth(text);
                break;
            default:
                break;
        }

        // Chars with no bitmap, or with a recycled one, are skipped and do not advance x. y is the
        // top edge of each glyph.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            Bitmap bitmap = getChar(c);
            if (bitmap != null && !bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, x, y, paint);
                x += bitmap.getWidth();
            }
        }
    }

    public Bitmap getChar(char ch) {
        return mFontBitmap.get(ch);
    }

    /**
     * Returns 0 for a char with no bitmap.
     */
    public int getCharHeight(char ch) {
        int ret = 0;
        Bitmap bitmap = mFontBitmap.get(ch);

        if (bitmap != null) {
            ret = bitmap.getHeight();
        }
        return ret;
    }

    public int getCharWidth(char ch) {
        int ret = 0;
        Bitmap bitmap = mFontBitmap.get(ch);

        if (bitmap != null) {
            ret = bitmap.getWidth();
        }
        return ret;
    }

    /**
     * Sums the glyph widths and counts 0 for unknown chars, matching how drawText advances past
     * chars it has no bitmap for.
     */
    public int getFontWidth(String text) {
        if (text != null) {
            int width = 0;
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                width += getCharWidth(c);
            }

            return width;
        }
        return 0;
    }

    public int size() {
        return mFontBitmap.size();
    }
}
