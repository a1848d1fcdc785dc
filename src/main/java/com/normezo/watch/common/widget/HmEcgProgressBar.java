/*
 * Draws a ring of 102 radial ticks and starts them one after another on a timer, each tick
 * animated through a two-phase length curve. A Handler message starts each tick with a pooled
 * ValueAnimator whose value is the tick length in pixels. Update callbacks store that length in
 * mProgressLinesLength and mark the index dirty. onDraw redraws only the dirty ticks into an
 * offscreen bitmap, then shows that bitmap through a BitmapShader clipped to the ring between the
 * outer circle and an inner circle. When the last tick finishes, a hide animation shrinks the ring
 * away, then the end or timeout callback runs and the view fully resets.
 */
package com.normezo.watch.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Region;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.normezo.watch.utils.CubicInterpolator;

import java.util.ArrayList;
import java.util.Stack;

public class HmEcgProgressBar extends View {
    private static final String TAG = "DemoView";
    private static final boolean DEBUG = false;
    private static final float DEG_TO_RAD = 0.017453292f;
    /**
     * Tick i is drawn at DEGREE_START - DEGREE_STEP * i degrees, so the 102 ticks run from 241.5
     * down to -61.5 degrees, 303 degrees in all.
     */
    private static final float DEGREE_START = 241.5f;
    private static final float DEGREE_MAX = 303f;
    private static final float DEGREE_STEP = 3f;
    private static final int MAX_COUNT = 102;
    private static final int PROGRESS_ANIM_DELAY = 125;
    /**
     * Once mProgress reaches this index, the handler widens the gap between ticks (see its
     * non-stopping branch).
     */
    private static final int PROGRESS_SLOWDOWN = 72;
    private static final int MSG_FIRE_PROGRESS = 101;
    private static final int D_IN = 500;
    private static final int D_OUT = 300;
    private static final int DEFAULT_PAINT_FLAGS = Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG;
    /**
     * Denominator of the scale in setTimeOutTime; a timeout of this value plus 400 ms leaves the
     * default timings unchanged.
     */
    private static final long DEFAULT_TIME_OUT_DURATION = 19725L;
    private int mStrokeWidth;
    /**
     * Both the center coordinate and the outer radius in pixels, set by setRadius.
     */
    private float mHalf;
    private float mLineLengthFinal;// 线段最短长度
    private float mLineLengthMax;// 线段最长长度
    /**
     * Scratch results of the latest getLine call.
     */
    private float sin, cos;
    /**
     * Current length in pixels of each tick; -1 means the tick has not started, and updateBitmap
     * stops at the first such entry.
     */
    private float[] mProgressLinesLength;
    private float[] mProgressLinesPoints;
    /**
     * Half-open range [mRangeMin, mRangeMax) of tick indices changed since the last draw; when min
     * is not below max there is nothing to redraw.
     */
    private int mRangeMin;
    private int mRangeMax;

    public HmEcgProgressBar(Context context) {
        this(context, null);
    }

    public HmEcgProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HmEcgProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HmEcgProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        final float density = getResources().getDisplayMetrics().density;
        // Lengths in dp converted to pixels; for example, density 2 gives 24 px final, 54 px max
        // and a 4 px stroke.
        mLineLengthFinal = density * 12;
        mLineLengthMax = density * 27;
        mStrokeWidth = Math.round(density * 2);
        mRangeMin = 0;
        mRangeMax = 0;

        // Splits each 800 ms tick animation into a 500 ms phase toward the max length and a 300 ms
        // phase toward the final length.
        ProgressInterpolator mInterpolator = new ProgressInterpolator(
                new CubicInterpolator((byte) 0), D_IN, mLineLengthMax,
                new CubicInterpolator((byte) 1), D_OUT, mLineLengthFinal);
        mProgressAnimFactory.setInterpolator(mInterpolator);

        mPaintBitmap = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintBitmap.setStyle(Paint.Style.STROKE);
        mPaintBitmap.setStrokeCap(Paint.Cap.ROUND);
        mPaintBitmap.setStrokeWidth(mStrokeWidth);
        mPaintBitmap.setColor(0xFFFF0000);

        mPaintEraser = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintEraser.setStyle(Paint.Style.STROKE);
        mPaintEraser.setStrokeCap(Paint.Cap.ROUND);
        // The eraser is wider than the tick stroke, so clearing a tick also removes its
        // antialiased edge before the tick is redrawn.
        mPaintEraser.setStrokeWidth(1.5f * mStrokeWidth);
        mPaintEraser.setXfermode(CLEAR);

        mProgressLinesLength = new float[MAX_COUNT];
        mProgressLinesPoints = new float[6];// x0,y0,x1,y1,x2,y2

        mCanvas = new Canvas();
        mPaint = new Paint(DEFAULT_PAINT_FLAGS);

        // Marks every tick as not started, so nothing is drawn until the handler fires.
        resetProgressLinesLengths();

        mPathViewInner = new Path();
        mPathViewOuter = new Path();

        // Must run after the paths and paints exist, because setRadius writes to them; it
        // allocates a 320 by 320 offscreen bitmap.
        setRadius(160);
    }

    /**
     * Sets the ring's outer radius and sizes the offscreen bitmap to a square twice that wide (160
     * gives 320 by 320); drawing coordinates do not depend on the view's measured size.
     */
    public void setRadius(int radius) {
        mHalf = radius;// 圆心位置

        int newdiameter = radius << 1;
        // A bitmap of another size is released, with the shader and canvas detached first, so the
        // block below creates a fresh one; a bitmap of the same size keeps its existing pixels.
        if (mCanvasBitmap != null && mCanvasBitmap.getWidth() != newdiameter) {
            mPaint.setShader(null);
            mBitmapShader = null;
            mCanvas.setBitmap(null);
            mCanvasBitmap.recycle();
            mCanvasBitmap = null;
        }

        if (mCanvasBitmap == null) {
            mCanvasBitmap = Bitmap.createBitmap(newdiameter, newdiameter, Bitmap.Config.ARGB_4444);
            mCanvas.setBitmap(mCanvasBitmap);
            mBitmapShader = new BitmapShader(mCanvasBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            mPaint.setShader(mBitmapShader);
        }

        // The inner clip circle leaves a visible ring exactly as wide as the longest tick.
        mPathViewInner.rewind();
        mPathViewInner.addCircle(mHalf, mHalf, mHalf - mLineLengthMax, Path.Direction.CCW);

        mPathViewOuter.rewind();
        mPathViewOuter.addCircle(mHalf, mHalf, mHalf, Path.Direction.CCW);
    }

    private int mProgress = 0;
    private int delayOffset = 0;
    private Paint mPaint;
    private Paint mPaintBitmap;
    private Paint mPaintEraser;
    private static final PorterDuffXfermode CLEAR = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    private Canvas mCanvas;
    private Bitmap mCanvasBitmap;
    private BitmapShader mBitmapShader;
    private Path mPathViewInner;
    private Path mPathViewOuter;
    private ValueAnimator mHideAnim;

    private int mDelayTime = 15;
    private int mAccelerate = 10;
    private int ONE_FRAME = 16;
    private int mPerProgressDelay = 125;

    private long mTimeOutTime = DEFAULT_TIME_OUT_DURATION;
    private boolean mIsCompleteMoment = false;

    /**
     * Scales the three tick timings from their current values by (timeOutTime - 400) / 19725,
     * truncating each; a scale of 0.5 turns 15, 10 and 125 into 7, 5 and 62. isComplete makes a
     * later stop fire all remaining ticks with no delay. resetProgressAnimation restores the
     * unscaled values.
     */
    public void setTimeOutTime(long timeOutTime , boolean isComplete) {
        mTimeOutTime = timeOutTime;
        float scale = (mTimeOutTime - 400L) / (float) DEFAULT_TIME_OUT_DURATION;
        mDelayTime = (int) (mDelayTime * scale);
        mAccelerate = (int) (mAccelerate * scale);
        mPerProgressDelay = (int) (mPerProgressDelay * scale);
        mIsCompleteMoment = isComplete;
        Log.i(TAG, "delay:" + mDelayTime + ", acceletime:" + mAccelerate + ",  perProgress:" + mPerProgressDelay
                + ", scale:" + scale);
    }

    public void setLineColor(int color) {
        if (mPaintBitmap != null) {
            mPaintBitmap.setColor(color);
        }
    }

    /**
     * Rebuilds the inner clip and the tick interpolator for the new lengths; only animators
     * created afterwards pick up the new interpolator, because pooled ones keep the interpolator
     * they were built with.
     */
    public void setLineLength(int finalLength, int maxLength) {
        mLineLengthFinal = finalLength;

        mLineLengthMax = maxLength;

        mPathViewInner.rewind();
        mPathViewInner.addCircle(mHalf, mHalf, mHalf - mLineLengthMax, Path.Direction.CCW);

        ProgressInterpolator mInterpolator = new ProgressInterpolator(
                new CubicInterpolator((byte) 0), D_IN, mLineLengthMax,
                new CubicInterpolator((byte) 1), D_OUT, mLineLengthFinal);
        mProgressAnimFactory.setInterpolator(mInterpolator);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Brings the offscreen bitmap up to date before it is sampled below.
        updateBitmap();

        canvas.save(Canvas.CLIP_SAVE_FLAG);
        canvas.clipPath(mPathViewOuter);
        // Clipping to the outer circle minus the inner one limits drawing to the ring; the path
        // fill then paints the bitmap through mPaint's shader.
        canvas.clipPath(mPathViewInner, Region.Op.DIFFERENCE);
        canvas.drawPath(mPathViewOuter, mPaint);

        canvas.restore();
    }

    /**
     * Redraws only the dirty ticks onto the persistent bitmap: for each index, the old stroke out
     * to the max length is cleared, then the current length is drawn. For example, updates at
     * ticks 5 and 7 leave the range [5, 8), so ticks 5, 6 and 7 are redrawn.
     */
    private void updateBitmap() {
        for (int i = mRangeMin; i < mRangeMax; i++) {
            float length = mProgressLinesLength[i];
            // Ticks start in index order, so the first unstarted tick ends the loop.
            if (length < 0) {
                return;
            }

            getLine(DEGREE_START - DEGREE_STEP * i, length);
            mCanvas.drawLine(mProgressLinesPoints[0], mProgressLinesPoints[1], mProgressLinesPoints[4],
                    mProgressLinesPoints[5], mPaintEraser);
            mCanvas.drawLine(mProgressLinesPoints[0], mProgressLinesPoints[1], mProgressLinesPoints[2],
                    mProgressLinesPoints[3], mPaintBitmap);
        }

        // Empties the dirty range, so the next frame redraws nothing unless invalateRange widens
        // it again.
        mRangeMin = MAX_COUNT;
        mRangeMax = 0;
    }

    private void clearBitmap() {
        // Wipes all tick pixels to transparent; this is skipped once the bitmap has been released.
        if (mCanvasBitmap != null && !mCanvasBitmap.isRecycled()) {
            mCanvasBitmap.eraseColor(0);
        }
    }

    /**
     * Widens the dirty range to include index and schedules a redraw; several updates within one
     * frame merge into one range.
     */
    private void invalateRange(int index) {
        mRangeMin = Math.min(mRangeMin, index);
        mRangeMax = Math.max(mRangeMax, index + 1);
        invalidate();
    }

    private void resetProgressLinesLengths() {
        for (int i = 0; i < mProgressLinesLength.length; i++) {
            mProgressLinesLength[i] = -1;
        }
    }

    /**
     * Fills mProgressLinesPoints for a tick at the given angle: the outer end on the ring's edge,
     * the inner end length pixels inward, and the inner end a max-length tick would have, which
     * the eraser uses. Y is subtracted because screen y grows downward, so decreasing angles move
     * clockwise; for example, 90 degrees with radius 160 puts the outer end at (160, 0).
     */
    private void getLine(float degree, float length) {
        sin = (float) Math.sin(degree * DEG_TO_RAD);
        cos = (float) Math.cos(degree * DEG_TO_RAD);
        // 起点
        mProgressLinesPoints[0] = mHalf + cos * (mHalf);
        mProgressLinesPoints[1] = mHalf - sin * (mHalf);
        // 终点
        mProgressLinesPoints[2] = mHalf + cos * (mHalf - length);
        mProgressLinesPoints[3] = mHalf - sin * (mHalf - length);
        // 最长线段终点
        mProgressLinesPoints[4] = mHalf + cos * (mHalf - mLineLengthMax);
        mProgressLinesPoints[5] = mHalf - sin * (mHalf - mLineLengthMax);
    }

    /**
     * Handler() binds to the looper of the thread that builds the view; each MSG_FIRE_PROGRESS
     * starts one tick and reschedules itself until all 102 ticks have started.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_FIRE_PROGRESS: {
                // Captured before the increment, so the listener below writes to this tick's slot
                // even after mProgress moves on.
                final int progress = mProgress;
                if (progress >= MAX_COUNT) {
                    break;
                }
                mProgress++;
                ValueAnimator anim = mProgressAnimFactory.getAnimator();
                // The animator runs from 0 to 1, so its animated value is the interpolator output
                // itself, which is the tick length in pixels.
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        mProgressLinesLength[progress] = (Float) animation.getAnimatedValue();
                        invalateRange(progress);
                    }
                });
                // Only the last tick's end starts the hide animation; the listener removes itself
                // because the animator goes back to the pool for reuse.
                if (progress == MAX_COUNT - 1) {
                    anim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            anim.removeListener(this);
                            startHideProgressAnim();
                        }
                    });
                }
                anim.start();

                // The delay to the next tick is mPerProgressDelay - delayOffset. While stopping,
                // delayOffset grows by mAccelerate per tick; with the defaults the delays run 115,
                // 105, and so on down to 5, then -5 (which Handler treats as 0), then 0 from then
                // on. With mIsCompleteMoment set, every remaining delay is 0.
                if (mProgressStopping) {
                    if(mIsCompleteMoment){
                        delayOffset = mPerProgressDelay;
                    }else{
                        if (delayOffset < mPerProgressDelay) {
                            delayOffset += mAccelerate;
                        } else {
                            delayOffset = mPerProgressDelay;
                        }
                    }
                } else {
                    // Past tick 72 the offset turns negative and the gap widens by mDelayTime per
                    // tick; for example, mProgress 80 gives 125 + 120 = 245 ms.
                    if (mProgress >= PROGRESS_SLOWDOWN) {
                        delayOffset = (PROGRESS_SLOWDOWN - mProgress) * mDelayTime;
                    } else {
                        delayOffset = 0;
                    }
                }

                sendEmptyMessageDelayed(MSG_FIRE_PROGRESS, mPerProgressDelay - delayOffset);
            }
                break;
            default:
                break;
            }

        }
    };

    /**
     * Over 333 ms, grows the inner clip circle from the final tick length inside the edge out to
     * the edge, so the visible ring narrows to nothing; when it ends, the callbacks run and
     * everything resets.
     */
    private void startHideProgressAnim() {
        mHideAnim = ValueAnimator.ofFloat(0, 1);
        mHideAnim.setDuration(333);
        mHideAnim.setInterpolator(new LinearInterpolator());
        mHideAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPathViewInner.rewind();
                float input = ((Float) animation.getAnimatedValue()).floatValue();
                mPathViewInner.addCircle(mHalf, mHalf, mHalf - mLineLengthFinal * (1 - input), Path.Direction.CCW);
                invalidate();
            }
        });
        mHideAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onProgressAnimatorEnd();
            }
        });
        mHideAnim.start();
    }

    /**
     * Reuses finished animators: each new animator gets a listener that records it as running on
     * start, and on end strips its update listeners and pushes it back to the pool. Listeners
     * added by callers with addListener are not removed here.
     */
    private AnimatorFactory mProgressAnimFactory = new AnimatorFactory() {

        private TimeInterpolator mInterpolator = new LinearInterpolator();
        private Stack<ValueAnimator> mPoll = new Stack<ValueAnimator>();
        private ArrayList<ValueAnimator> mRunning = new ArrayList<ValueAnimator>();

        @Override
        public ValueAnimator getAnimator() {
            if (mPoll.isEmpty()) {
                final ValueAnimator anim = ValueAnimator.ofFloat(0, 1);

                anim.setInterpolator(mInterpolator);
                // 800 ms equals D_IN + D_OUT, matching the split inside ProgressInterpolator.
                anim.setDuration(800);

                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mRunning.add(anim);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        anim.removeAllUpdateListeners();
                        mRunning.remove(anim);
                        mPoll.push(anim);
                    }
                });

                return anim;
            }
            return mPoll.pop();
        }

        @Override
        public void clearAllAnimator() {
            // Removing before cancelling keeps the indices stable. cancel fires onAnimationEnd,
            // which pushes the animator back to the pool, so the pool is cleared afterwards.
            for (int i = mRunning.size() - 1; i >= 0; i--) {
                ValueAnimator anim = mRunning.remove(i);
                if (anim.isStarted()) {
                    anim.cancel();
                }
            }

            mPoll.clear();
        }

        @Override
        public void setInterpolator(TimeInterpolator interpolator) {
            // Affects only animators created after this call.
            mInterpolator = interpolator;
        }
    };

    /**
     * Maps animation time to tick length in two phases: up to turning, interpolatorIn drives the
     * length from 0 to endIn; after that, interpolatorOut moves it from endIn by deltaOut. With
     * 500 ms and 300 ms, turning is 0.625, so input 0.3125 feeds the in-curve 0.5 and input 0.8125
     * feeds the out-curve 0.5.
     */
    private class ProgressInterpolator implements TimeInterpolator {

        private TimeInterpolator interpolatorIn;
        private TimeInterpolator interpolatorOut;

        private float turning;
        private float turningLeft;

        private float endIn;
        private float deltaOut;

        public ProgressInterpolator(TimeInterpolator interpolatorIn, int durationIn, float endIn,
                TimeInterpolator interpolatorOut, int durationOut, float endOut) {
            // A null curve falls back to linear.
            this.interpolatorIn = interpolatorIn != null ? interpolatorIn : new LinearInterpolator();
            this.interpolatorOut = interpolatorOut != null ? interpolatorOut : new LinearInterpolator();

            turning = durationIn * 1f / (durationIn + durationOut);
            turningLeft = 1 - turning;

            this.endIn = endIn;
            deltaOut = endOut - endIn;
        }

        @Override
        public float getInterpolation(float input) {
            if (input <= turning) {
                return interpolatorIn.getInterpolation(input / turning) * endIn;
            } else {
                return interpolatorOut.getInterpolation((input - turning) / turningLeft) * deltaOut + endIn;
            }
        }

    }

    /**
     * The contract the handler and reset methods rely on: hand out an animator, set the curve for
     * new animators, and cancel and drop them all.
     */
    interface AnimatorFactory {
        public ValueAnimator getAnimator();

        public void setInterpolator(TimeInterpolator interpolator);

        public void clearAllAnimator();
    }

    private boolean mProgressStarted = false;
    private boolean mProgressStopping = false;
    /**
     * Run once by onProgressAnimatorEnd; set by stopProgressAnimation.
     */
    private Runnable onAnimEndCallback;
    /**
     * Run once when the sequence ends without a stop; stopProgressAnimation clears it.
     */
    private Runnable onAnimTimeOutRunnable = null;

    public void startProgressAnimation() {
        startProgressAnimation(null);
    }

    /**
     * 
     * @param onTimeout
     *            动画超时回调
     */
    public void startProgressAnimation(Runnable onTimeout) {
        // Ignored while a run is in progress. Fires the first tick at once; the timeout runnable
        // runs after the hide animation if no stop arrives.
        if (mProgressStarted) {
            return;
        }

        onAnimEndCallback = null;
        onAnimTimeOutRunnable = onTimeout;
        mHandler.sendEmptyMessage(MSG_FIRE_PROGRESS);

        mProgressStarted = true;
    }
    
    public boolean isProgressAnimationStart() {
        return mProgressStarted;
    }

    /**
     * While running, switches the handler to its accelerating branch and fires the next tick now;
     * delayOffset restarts at 0 so the speed-up begins from the base gap, and only onAnimEnd runs
     * at the finish. When not running, onAnimEnd runs at once on the caller's thread.
     */
    public void stopProgressAnimation(Runnable onAnimEnd) {
        if (mProgressStarted) {
            mProgressStopping = true;
            mHandler.removeMessages(MSG_FIRE_PROGRESS);
            mHandler.sendEmptyMessage(MSG_FIRE_PROGRESS);
            delayOffset = 0;
            onAnimEndCallback = onAnimEnd;
            onAnimTimeOutRunnable = null;
        } else {
            if (onAnimEnd != null) {
                onAnimEnd.run();
            }
        }
    }

    /**
     * Runs each pending callback at most once, then resets the view for a new run.
     */
    private void onProgressAnimatorEnd() {
        if (onAnimEndCallback != null) {
            onAnimEndCallback.run();
            onAnimEndCallback = null;
        }

        if (onAnimTimeOutRunnable != null) {
            onAnimTimeOutRunnable.run();
            onAnimTimeOutRunnable = null;
        }
        resetProgressAnimation();
    }

    /**
     * Cancels everything, wipes the tick pixels and restores the default timings, leaving the view
     * ready for startProgressAnimation; mIsCompleteMoment and the radius stay as they were set.
     */
    public void resetProgressAnimation() {
        mHandler.removeMessages(MSG_FIRE_PROGRESS);
        mProgressAnimFactory.clearAllAnimator();

        mProgressStarted = false;
        mProgressStopping = false;

        resetProgressLinesLengths();

        clearBitmap();

        mProgress = 0;
        mDelayTime = 15;
        mAccelerate = 10;
        mPerProgressDelay = 125;

        mRangeMin = MAX_COUNT;
        mRangeMax = 0;

        mPathViewInner.rewind();
        mPathViewInner.addCircle(mHalf, mHalf, mHalf - mLineLengthMax, Path.Direction.CCW);

        invalidate();
    }

    /**
     * Like resetProgressAnimation, but releases the offscreen bitmap instead of clearing it;
     * setRadius allocates a new one afterwards because the field is then null.
     */
    public void destroyProgressAnimation() {
        mHandler.removeMessages(MSG_FIRE_PROGRESS);
        mProgressAnimFactory.clearAllAnimator();

        mProgressStarted = false;
        mProgressStopping = false;

        resetProgressLinesLengths();

        mProgress = 0;

        mPathViewInner.rewind();
        mPathViewInner.addCircle(mHalf, mHalf, mHalf - mLineLengthMax, Path.Direction.CCW);

        if (mCanvasBitmap != null && !mCanvasBitmap.isRecycled()) {
            mPaint.setShader(null);
            mBitmapShader = null;
            mCanvas.setBitmap(null);
            mCanvasBitmap.recycle();
            mCanvasBitmap = null;
        }
    }
}
