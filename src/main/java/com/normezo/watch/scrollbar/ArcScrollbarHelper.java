package com.normezo.watch.scrollbar;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Gives a view on the round screen a vertical scroll bar drawn as an arc along its right edge: the
 * track is the whole arc, the thumb the part of it that matches the shown share of the content.
 */
public class ArcScrollbarHelper {
    /**
     * Sweep of the whole track in degrees. It is centred on 0°, the right edge of the screen, so
     * it spans -30° to +30°.
     */
    private static final float ARC_SWEEP = 60f;
    private static final int TRACK_COLOR = 0x40FFFFFF;
    private static final int THUMB_COLOR = 0xCCFFFFFF;

    public static void setArcScrollBarDrawable(View view) {
        view.setVerticalScrollBarEnabled(true);
        view.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        view.setScrollbarFadingEnabled(true);
        ArcDrawable track = new ArcDrawable(view, TRACK_COLOR, true);
        view.setVerticalScrollbarTrackDrawable(track);
        view.setVerticalScrollbarThumbDrawable(new ArcDrawable(view, THUMB_COLOR, false));
    }

    /**
     * Draws its share of the arc. The view's scroll bar hands the drawable its track or thumb
     * bounds; the thumb's place within the view's height picks the part of the arc.
     */
    private static class ArcDrawable extends Drawable {
        private final View mView;
        private final boolean mTrack;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ArcDrawable(View view, int color, boolean track) {
            mView = view;
            mTrack = track;
            mPaint.setColor(color);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            int width = mView.getWidth();
            int height = mView.getHeight();
            if (width <= 0 || height <= 0) {
                return;
            }
            // The stroke is as thick as the bounds the scroll bar hands in, but at least 2 px, so
            // a zero-width bar still draws.
            float stroke = Math.max(2f, getBounds().width());
            mPaint.setStrokeWidth(stroke);
            // The full stroke width is taken off the radius so the stroke, half of which lies
            // outside the path, stays inside the view. Example: a 320x320 view with an 8 px stroke
            // gives radius 152.
            float radius = Math.min(width, height) / 2f - stroke;
            // The scroll offsets are added because the centre is placed in the same scrolled
            // coordinates as the clip below.
            float cx = mView.getScrollX() + width / 2f;
            float cy = mView.getScrollY() + height / 2f;
            RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
            float start = -ARC_SWEEP / 2;
            float sweep = ARC_SWEEP;
            if (!mTrack) {
                // The thumb bounds become fractions of the view height. Example: a thumb from 80
                // to 160 in a 320-high view gives top 0.25 and bottom 0.5, so the arc starts at
                // -15° and sweeps 15°.
                float top = (getBounds().top - mView.getScrollY()) / (float) height;
                float bottom = (getBounds().bottom - mView.getScrollY()) / (float) height;
                start += ARC_SWEEP * top;
                // The sweep is at least 1° so a very short thumb stays visible.
                sweep = Math.max(1f, ARC_SWEEP * (bottom - top));
            }
            canvas.save();
            canvas.clipRect(mView.getScrollX(), mView.getScrollY(), mView.getScrollX() + width,
                    mView.getScrollY() + height);
            canvas.drawArc(oval, start, sweep, false, mPaint);
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
