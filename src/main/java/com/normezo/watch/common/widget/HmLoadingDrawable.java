/*
 * Draws a loading animation: two filled blobs start as one circle at the bounds' center, pull
 * apart horizontally while shrinking until they pinch off, and blend from a start to an end color
 * while the whole shape rotates about the center. update() rebuilds the path for a progress value
 * from 0 to 1, and draw() only paints that path under the current rotation. Two drivers feed
 * update and mRotate. At 60 fps or more, two ValueAnimators run: the path one reverses every leg
 * and the rotation one lasts two legs. At lower rates the drawable schedules itself as a Runnable
 * and advances both fractions by a fixed step per frame. onBoundsChange must run before start so
 * the centers and rects exist.
 */
package com.normezo.watch.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.normezo.watch.utils.CubicInterpolator;
import com.normezo.watch.utils.QuadInterpolator;
import com.normezo.watch.utils.QuintInterpolator;

public class HmLoadingDrawable extends Drawable implements Animatable, Runnable {
    private static final boolean DEBUG_DRAW = false;


    private static final QuintInterpolator QUINT_IN = new QuintInterpolator((byte) 0);
    private static final CubicInterpolator CUBIC_OUT = new CubicInterpolator((byte) 1);
    private static final QuadInterpolator QUAD_INOUT = new QuadInterpolator((byte) 2);

    /**
     * Despite their constant-style names, these values change through the setters below. DURATION
     * is one path leg in ms, and a full rotation takes twice that.
     */
    private int START_COLOR = 0xFF06BD51;
    private int END_COLOR = 0xFF4A48F8;
    private int DURATION = 1000;

    private float RADIUS_START = 47f;
    private float RADIUS_END = 12f;
    /**
     * With the defaults this is 47 - 12 - 12 = 23, so at the end of the stretch the join points
     * reach each blob's inner edge. The left center ends at center - 35 with radius 12, so its
     * inner edge is at center - 23.
     */
    private float DELTA_RADIUS = RADIUS_START - RADIUS_END - RADIUS_END;
    //在该点之前是粘黏阶段（类型似水滴），之后是拉伸阶段
    private static final float SEVER = 0.85f;
    /**
     * Length of the phase after SEVER, 0.15; update divides by it to rescale that stretch to 0..1.
     */
    private static final float SEVER_MASK = 1f - SEVER;
    /**
     * For the first 40% of the phase after SEVER, the join curves keep an inward handle that
     * shrinks linearly to zero. For example, at an eased fraction of 0.2 the handle is RADIUS_END
     * * 0.5.
     */
    private static final float TENSION = 0.4f;

    private float mScreenWidth;
    private float mScreenHeight;
    private float mScreenCenterX, mScreenCenterY;

    /**
     * X of the left and right blob centers. Both start at the screen center and move toward the
     * End values as the progress rises.
     */
    private float mCenterX0, mCenterX1, mCenterY;
    private float mCenterX0End, mCenterX1End;
    //get r by scale
    private float mRadius;

    /**
     * Four points where the blobs' facing sides meet, with mJoin as their offset from the center,
     * plus the handle offsets the cubic curves use to reach them.
     */
    private float mJoin, mJoinX0, mJoinY0, mJoinX1, mJoinY1, mJoinX2, mJoinY2, mJoinX3, mJoinY3;
    private float mControl0, mControl1, mControl2;

    /**
     * Rotation in degrees about the screen center, applied only in draw.
     */
    private float mRotate;

    private Path mPath;
    private Paint mPaint, mDebugPaint;
    private RectF mLeftR, mRightR;
    private ValueAnimator mPathAnim, mRotateAnim;


    /**
     * Uses FPS_INFINITE, which selects the animator-driven mode.
     */
    public HmLoadingDrawable() {
        this(FPS_INFINITE);
    }
    /**
     * Field initializers run first, so mFps starts at 60 and setFps then sets the real rate. The
     * animators are built only in animator mode; in frame mode they stay null, which is why every
     * method that touches them checks mFps first.
     */
    public HmLoadingDrawable(int fps) {
        mPath = new Path();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(START_COLOR);
        mLeftR = new RectF();
        mRightR = new RectF();

        setFps(fps);

        if (mFps == FPS_INFINITE) {
            mRotateAnim = ValueAnimator.ofFloat(0f, 1f);
            mRotateAnim.setInterpolator(QUAD_INOUT);
            mRotateAnim.setDuration(DURATION + DURATION);
            mRotateAnim.setRepeatCount(ValueAnimator.INFINITE);
            mRotateAnim.setRepeatMode(ValueAnimator.RESTART);
            mRotateAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Eased fraction times 360, so one turn per two legs.
                    mRotate = 360.0f * ((float) animation.getAnimatedValue());
                }
            });

            mPathAnim = ValueAnimator.ofFloat(0f, 1f);
            mPathAnim.setInterpolator(QUAD_INOUT);
            mPathAnim.setDuration(DURATION);
            mPathAnim.setRepeatCount(ValueAnimator.INFINITE);
            mPathAnim.setRepeatMode(ValueAnimator.REVERSE);
            mPathAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // REVERSE repeat mode makes the blobs part on one leg and merge back on the
                    // next, matching one rotation.
                    update((float) animation.getAnimatedValue());
                    invalidateSelf();
                }
            });
        }
    }

    /**
     * Takes a full-cycle time and stores half of it: 1600 gives 800 ms per path leg and 1600 ms
     * per turn. Frame mode recomputes the per-frame step instead.
     */
    public void setDuration(int duration) {
        DURATION = duration >>> 1;
        if (mFps == FPS_INFINITE) {
            mRotateAnim.setDuration(DURATION + DURATION);
            mPathAnim.setDuration(DURATION);
        } else {
            updateFrameDuration();
        }
    }

    /**
     * Takes effect on the next update, which blends the colors again on every frame.
     */
    public void setStartColor(int startColor) {
        START_COLOR = startColor;
    }

    public void setEndColor(int endColor) {
        END_COLOR = endColor;
    }

    /**
     * Recomputes the end centers and the fixed outer edges from the current screen center, so it
     * is meant to follow onBoundsChange. Called before that, onBoundsChange recomputes the same
     * values with the new radii anyway.
     */
    public void setRadius(float startRadius, float endRadius) {
        RADIUS_START = startRadius;
        RADIUS_END = endRadius;
        DELTA_RADIUS = RADIUS_START - RADIUS_END - RADIUS_END;

        mCenterX0End = mScreenCenterX - RADIUS_START + RADIUS_END;
        mCenterX1End = mScreenCenterX + RADIUS_START - RADIUS_END;

        mLeftR.left = mScreenCenterX - RADIUS_START;
        mRightR.right = mScreenCenterX + RADIUS_START;
    }

    /**
     * Each animator starts only if it is not already started, and the rotation repeat count goes
     * back to INFINITE because stopLoop sets it to 0. In frame mode, run() draws the first frame
     * at once and schedules the rest.
     */
    public void start() {
        if (mFps == FPS_INFINITE) {
            if (!mRotateAnim.isStarted()) {
                mRotateAnim.setRepeatCount(ValueAnimator.INFINITE);
                mRotateAnim.start();
            }
            if (!mPathAnim.isStarted()) {
                mPathAnim.start();
            }
        } else {
            if (!isRunning()) {
                mAnimating = true;
                mStopLoop = false;
                run();
            }
        }
    }

    /**
     * Frame mode resets both fractions to zero and also drops any pending stopLoop callback.
     * Animator mode just cancels both animators and leaves the path as last built.
     */
    public void stop() {
        if (mFps == FPS_INFINITE) {
            mRotateAnim.cancel();
            mPathAnim.cancel();
        } else {
            mAnimating = false;
            reset();
            if (isRunning()) {
                unscheduleSelf(this);
            }
        }
    }

    /**
     * Frame mode sets a flag so nextFrame ends when the rotation fraction next reaches 1, then
     * runs the callback. Animator mode drops the rotation's repeats, and a one-shot listener
     * removes itself, cancels the path animator and runs the callback once the rotation ends.
     */
    public void stopLoop(final Runnable callback) {
        if (mFps == FPS_INFINITE) {
            mRotateAnim.setRepeatCount(0);
            mRotateAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mRotateAnim.removeListener(this);
                    mPathAnim.cancel();
                    if (callback != null) {
                        callback.run();
                    }
                }
            });
        } else {
            mStopLoop = true;
            mOnEnd = callback;
        }
    }

    @Override
    public boolean isRunning() {
        if (mFps == FPS_INFINITE) {
            return mPathAnim.isRunning();
        } else {
            return mRunning;
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        mScreenWidth = bounds.width();
        mScreenHeight = bounds.height();
        mScreenCenterX = bounds.centerX();
        mScreenCenterY = bounds.centerY();

        mCenterX0 = mScreenCenterX;
        mCenterX1 = mScreenCenterX;
        mCenterY = mScreenCenterY;

        mCenterX0End = mScreenCenterX - RADIUS_START + RADIUS_END;
        mCenterX1End = mScreenCenterX + RADIUS_START - RADIUS_END;

        mLeftR.set(mCenterX0 - RADIUS_START, mCenterY - RADIUS_START, mCenterX0 + RADIUS_START, mCenterY + RADIUS_START);
        mRightR.set(mCenterX1 - RADIUS_START, mCenterY - RADIUS_START, mCenterX1 + RADIUS_START, mCenterY + RADIUS_START);
    }

    @Override
    public void draw(Canvas canvas) {
        int count = canvas.save(Canvas.MATRIX_SAVE_FLAG);
        canvas.rotate(mRotate, mScreenCenterX, mScreenCenterY);
        canvas.drawPath(mPath, mPaint);
        canvas.restoreToCount(count);
    }

    /**
     * True while input is below SEVER; in that case update joins the two halves with straight
     * vertical segments on the center line.
     */
    private boolean mSever = false;

    /**
     * Centers and radius move linearly with input: at center 100 and input 0.5 the centers are
     * 82.5 and 117.5 and the radius 29.5. Each blob's outer edge stays at center ± RADIUS_START
     * (82.5 - 29.5 = 53 = 100 - 47), so only the vertical extents and inner edges of the rects
     * change.
     */
    private void update(float input) {
        mCenterX0 = mScreenCenterX + (mCenterX0End - mScreenCenterX) * input;
        mCenterX1 = mScreenCenterX + (mCenterX1End - mScreenCenterX) * input;
        mRadius = RADIUS_START + (RADIUS_END - RADIUS_START) * input;

        mLeftR.top = mRightR.top = mCenterY - mRadius;
        mLeftR.bottom = mRightR.bottom = mCenterY + mRadius;
        mLeftR.right = mCenterX0 + mRadius;
        mRightR.left = mCenterX1 - mRadius;

        mPaint.setColor(evaluateColor(input, START_COLOR, END_COLOR));

        mSever = input < SEVER;
        // Join points sit on the vertical center line, and mJoin shrinks from mRadius to 0 as the
        // eased fraction rises. The neck therefore narrows to a point exactly at SEVER; an eased
        // fraction of 0.5 gives half the radius.
        if (mSever) {

            float inputs = QUINT_IN.getInterpolation(input / SEVER);
            mJoin = mRadius - mRadius * inputs;
            mJoinX0 = mJoinX1 = mJoinX2 = mJoinX3 = mScreenCenterX;
            mJoinY0 = mScreenCenterY - mJoin;
            mJoinY1 = mScreenCenterY - mJoin;
            mJoinY2 = mScreenCenterY + mJoin;
            mJoinY3 = mScreenCenterY + mJoin;

            mControl0 = mRadius * inputs;
            mControl1 = RADIUS_END * inputs;
            mControl2 = 0f;
        } else {
            // The stretch uses its own eased fraction: input 0.925 gives a raw fraction of 0.5.
            // The join points split along the center line to center ± DELTA_RADIUS times that
            // fraction, forming pointed tips that retreat into each blob.
            float inputs = CUBIC_OUT.getInterpolation((input - SEVER) / SEVER_MASK);
            mJoin = DELTA_RADIUS * inputs;
            mJoinX0 = mJoinX3 = mScreenCenterX - mJoin;
            mJoinX1 = mJoinX2 = mScreenCenterX + mJoin;
            mJoinY0 = mJoinY1 = mJoinY2 = mJoinY3 = mScreenCenterY;
            mControl0 = mRadius * (1 - 0.5f * inputs);
            if (inputs < TENSION) {
                mControl1 = RADIUS_END * (TENSION - inputs) / TENSION;
            } else {
                mControl1 = 0;
            }
            mControl2 = 0.5f * RADIUS_END * inputs;


        }

        // Builds two closed contours. The left one is an arc over the outer half from bottom (90)
        // to top, a curve to the upper join, an optional straight drop, and a curve back to the
        // bottom. The right one mirrors it from the lower join through its arc starting at 270.
        // rewind clears the path but keeps its storage.
        mPath.rewind();
        mPath.arcTo(mLeftR, 90, 180);
        mPath.cubicTo(
                mCenterX0 + mControl0, mCenterY - mRadius,
                mJoinX0 - mControl1, mJoinY0 - mControl2,
                mJoinX0, mJoinY0);
        if (mSever) {
            mPath.lineTo(mJoinX3, mJoinY3);
        }
        mPath.cubicTo(
                mJoinX3 - mControl1, mJoinY3 + mControl2,
                mCenterX0 + mControl0, mCenterY + mRadius,
                mCenterX0, mCenterY + mRadius);
        mPath.close();
        mPath.moveTo(mJoinX1, mJoinY1);
        mPath.cubicTo(
                mJoinX1 + mControl1, mJoinY1 - mControl2,
                mCenterX1 - mControl0, mCenterY - mRadius,
                mCenterX1, mCenterY - mRadius);
        mPath.arcTo(mRightR, 270, 180);
        mPath.cubicTo(
                mCenterX1 - mControl0, mCenterY + mRadius,
                mJoinX2 + mControl1, mJoinY2 + mControl2,
                mJoinX2, mJoinY2);
        mPath.close();
    }

    /**
     * Blends each 8-bit channel linearly, truncating toward zero. Halfway between the default
     * colors, red goes from 0x06 to 6 + (int)(0.5 * 68) = 40.
     */
    private static final int evaluateColor(float fraction, int startColor, int endColor) {
        int startA = (startColor >> 24) & 0xFF;
        int startR = (startColor >> 16) & 0xFF;
        int startG = (startColor >> 8) & 0xFF;
        int startB = startColor & 0xFF;

        int endA = (endColor >> 24) & 0xFF;
        int endR = (endColor >> 16) & 0xFF;
        int endG = (endColor >> 8) & 0xFF;
        int endB = endColor & 0xFF;

        return (startA + (int) (fraction * (endA - startA))) << 24 |
                (startR + (int) (fraction * (endR - startR))) << 16 |
                (startG + (int) (fraction * (endG - startG))) << 8 |
                (startB + (int) (fraction * (endB - startB)));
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
        // The path covers only part of the bounds, so the result is never opaque.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * 60 also marks animator mode: any rate above 59 becomes this value.
     */
    public static final int FPS_INFINITE = 60;
    private int mFps = FPS_INFINITE;
    private boolean mAnimating = false;
    private boolean mRunning = false;
    /**
     * Milliseconds between frames in frame mode, from 1000 / fps with integer division: 24 fps
     * gives 41.
     */
    private int mFrameDuration = 16;
    /**
     * Rotation fraction gained per frame, frame time over the full cycle: 16 / 2000 = 0.008 with
     * the defaults, so about 125 frames per turn.
     */
    private float mStepF = mFrameDuration * 1f / (DURATION + DURATION);
    /**
     * Rotation and path-leg progress in frame mode. The path fraction climbs twice as fast and
     * mPlayingBackwards flips on each wrap.
     */
    private float mFractionR, mFractionP;
    private boolean mPlayingBackwards = false;
    private boolean mStopLoop = false;
    private Runnable mOnEnd;

    /**
     * Values below 1 throw, and anything of 60 or more is clamped to 60, which turns on animator
     * mode.
     */
    private void setFps(int fps) {
        if (fps < 1) {
            throw new IllegalArgumentException("The value of Fps must be > 1.");
        } else {
            mFps = fps;
            if (mFps > (FPS_INFINITE - 1)) {
                mFps = FPS_INFINITE;
            }
            updateFrameDuration();
        }

    }

    private void updateFrameDuration() {
        mFrameDuration = 1000 / mFps;
        mStepF = mFrameDuration * 1f / (DURATION + DURATION);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (visible) {
            if (mFps != FPS_INFINITE && (restart || changed)) {
                nextFrame();
            }
        } else {
            unscheduleSelf(this);
        }
        return changed;
    }

    @Override
    public void run() {
        nextFrame();
    }

    /**
     * Also clears mOnEnd, which is why nextFrame copies the callback before calling stop.
     */
    private void reset() {
        mStopLoop = false;
        mFractionP = mFractionR = 0;
        mPlayingBackwards = false;
        mOnEnd = null;
    }

    @Override
    public void unscheduleSelf(Runnable what) {
        mRunning = false;
        super.unscheduleSelf(what);
    }

    /**
     * When the rotation reaches a full turn it wraps, or, if a stop was requested, returns to 0
     * and ends the loop. The path fraction advances by two steps, so one out-and-back leg pair
     * fits in one turn.
     */
    private void nextFrame() {
        mFractionR += mStepF;

        if (mFractionR >= 1) {
            if (mStopLoop) {
                mFractionR = 0;
                mAnimating = false;
            } else {
                mFractionR %= 1;
            }
        }

        mRotate = 360.0f * QUAD_INOUT.getInterpolation(mFractionR);


        mFractionP += mStepF + mStepF;

        if (mFractionP >= 1) {
            mPlayingBackwards = !mPlayingBackwards;
            mFractionP %= 1;
        }

        // Playing 1 - fraction on the return leg makes the blobs merge back into one circle.
        if (mPlayingBackwards) {
            update(QUAD_INOUT.getInterpolation(1 - mFractionP));
        } else {
            update(QUAD_INOUT.getInterpolation(mFractionP));
        }

        invalidateSelf();
        // The next frame is scheduled only while animating. Otherwise stop resets the state, and
        // the callback captured beforehand runs last.
        if (mAnimating) {
            mRunning = true;
            scheduleSelf(this, SystemClock.uptimeMillis() + mFrameDuration);
        } else {
            final Runnable onEnd = mOnEnd;
            stop();
            if (onEnd != null) {
                onEnd.run();
            }
        }
    }
}
