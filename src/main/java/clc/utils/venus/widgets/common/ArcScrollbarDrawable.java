/*
 * Draws a thin scrollbar as two arcs on the oval that fills the bounds: a fixed 45 degree track
 * starting at 337.5 degrees, and a shorter thumb whose start moves along it with the progress
 * value. Progress below 0 or above 1 shortens the thumb as an overscroll effect, by up to half its
 * length. Nothing is drawn while alpha is 0, which is its starting value, or while the thumb fills
 * the whole track.
 */
package clc.utils.venus.widgets.common;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class ArcScrollbarDrawable extends Drawable {
    
    /**
     * Held per instance, so updating the bounds of one drawable changes only the oval that it
     * draws on.
     */
    private RectF cachedOvalTrack = new RectF();
    private static final float START_TRACK_ANGLE = 337.5f;
    private static final float RANGE_TRACK_ANGLE = 45;
    
    private static final int STROKE_WIDHTH = 4;
    Paint paint;
    private Rect mBounds;
    private float startAngle;
    private float mProcOffset =0;
    private int mTrackColor = 0xffffffff;
    private int mThumbColor = 0xffffffff;
    private int mAlpha = 0;
    /**
     * Track and thumb opacity are fixed fractions of mAlpha: at alpha 255 they become 40 and 163.
     */
    private int mTrackAlpha = (int)(.16f * mAlpha);
    private int mThumbAlpha = (int)(.64f * mAlpha);
    
    private static final float MIN_BLOCK_RATIO = 0.2f;
    
    public ArcScrollbarDrawable(Rect bounds) {
        mBounds = bounds;
        init();
    }

    public void updateProc(float proc) {
        mProcOffset = proc;
    }
    
    public void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(STROKE_WIDHTH);
        updateParams();
    }
    
    public void updateBounds(Rect bounds) {
        mBounds = bounds;
        updateParams();
    }
    
    /**
     * Only the width and height are used, so the oval sits at the canvas origin whatever the left
     * and top of the bounds are.
     */
    private void updateParams() {
        cachedOvalTrack.left = 0;
        cachedOvalTrack.top = 0;
        cachedOvalTrack.right = mBounds.width();
        cachedOvalTrack.bottom = mBounds.height();
    }

    private void drawVerticalTack(Canvas canvas, Rect bounds) {
        paint.setColor(mTrackColor);
        paint.setAlpha(mTrackAlpha);
        canvas.drawArc(cachedOvalTrack, START_TRACK_ANGLE, RANGE_TRACK_ANGLE, false, paint);
    }
    
    private void drawVerticalThumb(Canvas canvas, Rect bounds, float offset) {
        paint.setColor(mThumbColor);
        paint.setAlpha(mThumbAlpha);
        // Progress maps linearly onto the free track length: with the default 9 degree thumb,
        // mTrackMaxAngle is 36, so progress 0.5 starts the thumb at 355.5 degrees.
        startAngle = START_TRACK_ANGLE + mTrackMaxAngle*offset;
        // Overscroll before the start: progress -0.1 gives 333.9, and the 3.6 degree overshoot
        // (capped at 4.5) is cut from the thumb, which is pinned at 337.5 and drawn 5.4 degrees
        // long.
        if (startAngle < START_TRACK_ANGLE) {
            mBlockOverscrollAngle = Math.min(mMaxOverscrollAngle, START_TRACK_ANGLE - startAngle);
            startAngle = START_TRACK_ANGLE;
        } else if (startAngle > START_TRACK_ANGLE + mTrackMaxAngle) {
            startAngle = Math.min(START_TRACK_ANGLE + mTrackMaxAngle + mMaxOverscrollAngle, startAngle);
            mBlockOverscrollAngle = startAngle - START_TRACK_ANGLE - mTrackMaxAngle;
        } else {
            mBlockOverscrollAngle = 0;
        }

        canvas.drawArc(cachedOvalTrack, startAngle, mBlockSweepAngle - mBlockOverscrollAngle, false, paint);
    }
    
    @Override
    public void draw(Canvas canvas) {
        if (mAlpha > 0 && mTrackMaxAngle > 0) {
            drawVerticalTack(canvas, mBounds);
            drawVerticalThumb(canvas, mBounds, mProcOffset);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (mAlpha != alpha) {
            mAlpha = alpha;
            mTrackAlpha = (int)(.16f * mAlpha);
            mThumbAlpha = (int)(.64f * mAlpha);
        }
    }
    
    public int getAlpha() {
        return mAlpha;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    
    public void setScrollbarTrackColor(int trackColor) {
        mTrackColor = trackColor;
    }
    
    public void setScrollbarThumbColor(int thumbColor) {
        mThumbColor = thumbColor;
    }
    
    /**
     * The defaults match a block ratio of 0.2: a 9 degree thumb, 4.5 degrees of overscroll and 36
     * degrees of travel.
     */
    private float mBlockSweepAngle = (RANGE_TRACK_ANGLE)*0.2f;
    private float mBlockOverscrollAngle = 0;
    private float mMaxOverscrollAngle = mBlockSweepAngle * 0.5f;
    private float mTrackMaxAngle = RANGE_TRACK_ANGLE - mBlockSweepAngle;
    /**
     * The ratio is clamped to between 0.2 and 1, and the thumb sweep, overscroll limit and free
     * track length are derived from it; a ratio of 1 leaves no free track, so draw() shows
     * nothing.
     */
    public void setBlockLength(float ratio) {
        ratio = Math.min(Math.max(ratio, MIN_BLOCK_RATIO), 1);
        mBlockSweepAngle = RANGE_TRACK_ANGLE*ratio;
        mMaxOverscrollAngle = mBlockSweepAngle * 0.5f;
        mTrackMaxAngle = RANGE_TRACK_ANGLE - mBlockSweepAngle;
    }
}
