/*
 * Plays a bitmap frame sequence by drawing one frame per onDraw call and asking the engine for
 * another redraw while running, so pacing comes from redraws measured against the elapsed clock.
 * start resets the sequence and timestamp. onDraw advances at most one frame per call once enough
 * time has passed, and cancel or the end of the last pass stops it. When stopped, only the
 * optional default frame is drawn; frames are drawn at the canvas origin, clipped by the optional
 * path.
 */
package com.normezo.watch.watchface.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.support.wearable.watchface.CanvasWatchFaceService.Engine;

public abstract class AbsFrameAnimWidget extends AbsWatchFaceDataWidget {

    private Engine mEngine;

    private Bitmap[] mFrames;
    private Bitmap mDefaultFrame;

    private int mFrameIndex;
    private int mFrameCount;

    private boolean mRunning = false;

    /**
     * Integer division gives 18 ms per frame, roughly 55 frames per second.
     */
    private long mFrameDuration = 1000 / 55;
    private long mStartDelay = 0;

    private long currentFrameTime;
    private long lastFrameTime;
    private long frameDelta;

    private Paint mGPaint;

    private int x, y;

    private Path mClipPath;

    // -1 repeats forever, 0 plays once
    private int mRepeatCount = 0;
    /**
     * Passes already repeated for a positive repeat count; a count of n plays n + 1 passes in
     * total.
     */
    private int mPlayCount = 0;

    public AbsFrameAnimWidget(Engine engine, int x, int y, Bitmap[] frames) {
        mEngine = engine;
        this.x = x;
        this.y = y;
        mGPaint = new Paint(Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG);
        this.mFrames = frames;
        mFrameCount = this.mFrames.length;
        mFrameIndex = 0;
    }

    private long getFrameDelta() {
        // Frame 0 waits for the start delay instead of the frame duration, and this applies again
        // each time a loop returns to frame 0.
        return mFrameIndex == 0 ? mStartDelay : mFrameDuration;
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
        if (mRunning) {
            currentFrameTime = SystemClock.elapsedRealtime();
            frameDelta = currentFrameTime - lastFrameTime;
            // A strict comparison means a frame advances only after more than the delta has
            // elapsed, and at most one frame advances per draw even after a long gap.
            if (frameDelta > getFrameDelta()) {
                lastFrameTime = currentFrameTime;
                ++mFrameIndex;
                if (mFrameIndex == mFrameCount) {
                    switch (mRepeatCount) {
                    case -1:
                        mFrameIndex = 0;
                        break;
                    case 0:
                        mFrameIndex = 0;
                        mRunning = false;
                        break;
                    // Example with repeat count 2: the first two pass ends see play counts 0 and 1
                    // and restart, and the third sees 2 and stops, giving three passes; a negative
                    // count other than -1 stops after one pass.
                    default:
                        if (mPlayCount < mRepeatCount) {
                            ++mPlayCount;
                            mFrameIndex = 0;
                        } else {
                            mFrameIndex = 0;
                            mPlayCount = 0;
                            mRunning = false;
                        }
                    }
                }
            }

            // After a stop, frame 0 is still drawn on this call; the default frame appears from
            // the next redraw.
            Bitmap frame = mFrames[mFrameIndex];

            if (frame != null && !frame.isRecycled()) {

                canvas.save(Canvas.CLIP_SAVE_FLAG);
                if (mClipPath != null)
                    canvas.clipPath(mClipPath);

                canvas.drawBitmap(frame, 0, 0, mGPaint);
                canvas.restore();
            }

            if (mRunning)
                mEngine.invalidate();
        } else {
            if (mDefaultFrame != null && !mDefaultFrame.isRecycled()) {
                canvas.save(Canvas.CLIP_SAVE_FLAG);
                if (mClipPath != null)
                    canvas.clipPath(mClipPath);
                canvas.drawBitmap(mDefaultFrame, 0, 0, mGPaint);
                canvas.restore();
            }
        }
    }

    public void setClipPath(Path clipPath) {
        mClipPath = clipPath;
    }

    public void setDefaultFrame(Bitmap defaultFrame) {
        mDefaultFrame = defaultFrame;
    }

    public void setFrameDuration(long duration) {
        mFrameDuration = duration;
    }

    public void setRepeatCount(int count) {
        mRepeatCount = count;
    }

    public void setStartDelay(long startDelay) {
        mStartDelay = startDelay;
    }

    public void cancel() {
        mRunning = false;
        mFrameIndex = 0;
        mPlayCount = 0;
        mEngine.invalidate();
    }

    public void start() {
        if (!mRunning) {
            mFrameIndex = 0;
            mPlayCount = 0;
            // Timing starts from this call, so frame 0 is held for the start delay measured from
            // now; calling start while running only requests a redraw.
            lastFrameTime = SystemClock.elapsedRealtime();
            mRunning = true;
        }
        mEngine.invalidate();
    }
}
