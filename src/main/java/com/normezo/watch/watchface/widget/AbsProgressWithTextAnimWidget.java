/*
 * Draws a bitmap clipped to a pie-shaped wedge that grows with a progress value in 0..1, plus a
 * text label and an icon placed at the wedge's leading edge. resume() runs a ValueAnimator from
 * the default progress to the subclass's getProgress(mValues). Each frame calls updateProgress,
 * which rebuilds the clip path and invalidates the engine, and updateAnimFraction, which fades the
 * text paint in and eases its angle offset to zero. When the animation ends without being
 * cancelled, the state becomes STATE_END and later onDataUpdate calls apply new values at once.
 * pause() cancels the animation, returns to the default progress and zeroes the text alpha.
 */
package com.normezo.watch.watchface.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.view.animation.PathInterpolator;

public abstract class AbsProgressWithTextAnimWidget extends AbsWatchFaceDataWidget {

    private static final int STATE_PAUSE = 0;
    private static final int STATE_START = 1;
    private static final int STATE_END = 2;

    private CanvasWatchFaceService.Engine mEngine;
    private ValueAnimator mAnim;

    private Bitmap mProgress;
    /**
     * Left and top are minus half the bitmap size, so the bitmap is drawn centred on the canvas
     * origin.
     */
    private float mLeft;
    private float mTop;
    private int mWidth;
    /**
     * Defaults to half the bitmap height when a bitmap is given, otherwise stays 0 until
     * setTextRadius.
     */
    private int mHeight;
    private int mCenterX;
    private int mCenterY;
    private RectF mBound;
    private Paint mGPaint;

    /**
     * When greater than 0, progress is quantised into this many equal steps of mStepDegree each.
     */
    private int mStep = 0;
    private int mTextRadius;
    private int mIconRadius;
    private float mStartDegree;
    private float mProgressDegree;
    private float mStepDegree;
    private float mDefaultProgress;
    private float mMaxDegree;

    /**
     * Rebuilt by updateProgress as a wedge from the origin along the arc, and used to clip the
     * bitmap in onDraw.
     */
    private Path mClipPathBig = new Path();

    private Paint mTextPaint;

    private float mTextDegreeOffset = -8;
    private float mIconDegreeOffset = -18;
    private float DEGREE_ANIM_OFFSET = -10;
    private float mTextRotateOffset = 0;
    /**
     * Extra angle on text and icon during the fade-in; it goes from DEGREE_ANIM_OFFSET to 0 as the
     * alpha rises to full.
     */
    private float mTextAnimDegreeOffset = DEGREE_ANIM_OFFSET;

    private Align mTextAlign = Align.CENTER;

    private Align mIconAlign = Align.CENTER;

    /**
     * Starts at 0, which is STATE_PAUSE, so onDataUpdate only stores values until an animation has
     * finished.
     */
    private int mState;

    private LevelWidget mIcon;

    private String mText;
    private ImageFont mTextFont;

    private boolean mBgAnim = false;
    // 背景需要旋转的角度
    private float mBgDegree;
    private boolean mTextEnable = true;

    private AnimatorListenerAdapter mAnimatorListener = new AnimatorListenerAdapter() {

        // Android calls onAnimationEnd after a cancel too, so this flag tells a natural end from a
        // cancelled one; onAnimationStart sets it back to true.
        boolean end = true;

        @Override
        public void onAnimationCancel(Animator animation) {
            end = false;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            end = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (end) {
                mState = STATE_END;
                // Values may have changed while animating, so the widget snaps to the latest
                // getProgress result.
                updateProgress(getProgress(mValues));
            }
        }

    };

    private AnimatorUpdateListener mAnimatorUpdateListener = new AnimatorUpdateListener() {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float val = (float) animation.getAnimatedValue();
            updateProgress(val);
            updateAnimFraction(animation.getAnimatedFraction());
        }

    };

    private Object[] mValues = null;

    public AbsProgressWithTextAnimWidget(CanvasWatchFaceService.Engine engine, Bitmap progressId,
            Bitmap[] iconIds, ImageFont font, int cx, int cy, float startDegree,
            float maxDegree, int step) {
        mEngine = engine;
        mStartDegree = startDegree;
        mMaxDegree = maxDegree;
        mProgress = progressId;
        mCenterX = cx;
        mCenterY = cy;
        if (step > 0) {
            this.mStep = step;
            // Example: maxDegree 270 and step 10 give 27 degrees per step.
            mStepDegree = mMaxDegree / step;
        }

        // With a null bitmap, mBound stays null, so the clip path holds no arc.
        if (mProgress != null) {
            mWidth = mProgress.getWidth();
            mHeight = mProgress.getHeight();
            float halfW = mWidth * 0.5f;
            float halfH = mHeight * 0.5f;
            mLeft = -halfW;
            mTop = -halfH;
            mBound = new RectF(-halfW, -halfH, halfW, halfH);
            mTextRadius = mHeight >>> 1;
        }

        mGPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mGPaint.setStyle(Style.STROKE);

        // 透明设置为0，表示不用画
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // Alpha 0 hides the text until updateAnimFraction raises it near the end of the animation;
        // the same paint is passed to the icon widget.
        mTextPaint.setAlpha(0);
        mTextPaint.setStyle(Style.STROKE);

        if (iconIds != null) {
            mIcon = new LevelWidget(iconIds, mTextPaint);
        }
        mTextFont = font;
        mAnim = new ValueAnimator();
        mAnim.setDuration(1200);
        mAnim.setInterpolator(new PathInterpolator(0.22f, 0.22f, 0.32f, 0.99f));

        mAnim.addUpdateListener(mAnimatorUpdateListener);
        mAnim.addListener(mAnimatorListener);
    }

    /**
     * Alpha stays 0 until 97% of the animation, then rises linearly to 1. Example: fraction 0.985
     * gives alpha 0.5, paint alpha 127, and half of DEGREE_ANIM_OFFSET (-5 by default).
     */
    private void updateAnimFraction(float fraction) {
        float alpha;
        if (fraction < 0.97f) {
            alpha = 0f;
        } else {
            alpha = (fraction - 0.97f) / (1f - 0.97f);
        }
        mTextPaint.setAlpha((int) (255 * alpha));
        // 文字的角度变化
        mTextAnimDegreeOffset = (1 - alpha) * DEGREE_ANIM_OFFSET;
    }

    abstract protected float getProgress(Object... params);

    @Override
    public int getX() {
        return mCenterX;
    }

    @Override
    public int getY() {
        return mCenterY;
    }

    /**
     * During STATE_START the running animation keeps its old target; the new values are picked up
     * by the end listener.
     */
    @Override
    public void onDataUpdate(int type, Object... params) {
        mValues = params;
        switch (mState) {
            case STATE_END:
                updateProgress(getProgress(mValues));
                break;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (mProgress != null && !mProgress.isRecycled()) {
            canvas.save(Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG);
            // Only the swept wedge of the bitmap shows.
            canvas.clipPath(mClipPathBig);
            // With mBgAnim set, the bitmap turns along with the progress, so it sweeps with the
            // wedge rather than being revealed in place.
            if (mBgAnim) {
                canvas.rotate(mBgDegree + mProgressDegree);
            } else {
                canvas.rotate(mBgDegree);
            }
            canvas.drawBitmap(mProgress, mLeft, mTop, mGPaint);
            canvas.restore();
        }

        if (mTextEnable) {
            // 画文字
            canvas.save(Canvas.MATRIX_SAVE_FLAG);
            // The start angle plus the progress angle is the arc's end angle; after rotating,
            // translate(0, r) lands 90 degrees past the rotation, hence the -90. Example: start 0
            // and progress 90 give rotation 0, and the translation moves the text straight down,
            // which is the 90-degree point.
            canvas.rotate(mStartDegree + mProgressDegree - 90 + mTextDegreeOffset
                    + mTextAnimDegreeOffset);
            canvas.translate(0, mTextRadius);
            if (mTextRotateOffset != 0) {
                // Turns the text about its own anchor once it is placed on the radius.
                canvas.rotate(mTextRotateOffset);
            }
            mTextPaint.setTextAlign(mTextAlign);
            mTextFont.drawText(canvas, mText, 0, 0, mTextPaint);
            canvas.restore();

            // 画图标
            canvas.save(Canvas.MATRIX_SAVE_FLAG);
            canvas.rotate(mStartDegree + mProgressDegree - 90 + mIconDegreeOffset
                    + mTextAnimDegreeOffset);
            canvas.translate(0, mIconRadius);
            // The icon's alignment is set on the shared paint, which was handed to the icon
            // widget.
            mTextPaint.setTextAlign(mIconAlign);
            if (mIcon != null) {
                mIcon.onDraw(canvas);
            }
            canvas.restore();
        }
    }

    public void pause() {
        if (mAnim.isStarted()) {
            mAnim.cancel();
        }
        mState = STATE_PAUSE;
        updateProgress(mDefaultProgress);
        updateAnimFraction(0);
    }

    /**
     * Does nothing while the animation is already started, so repeated calls do not restart it.
     */
    public void resume() {
        if (!mAnim.isStarted()) {
            mState = STATE_START;
            float p = getProgress(mValues);
            mAnim.setFloatValues(new float[] {
                    mDefaultProgress, p
            });
            mAnim.start();
            mEngine.invalidate();
        }
    }

    public void setAnimationStartDelay(int delayMills) {
        mAnim.setStartDelay(delayMills);
    }

    public void setBgDegree(float degree) {
        this.mBgDegree = degree;
    }

    public void setBgWithAnimation(boolean enable) {
        this.mBgAnim = enable;
    }

    public void setDefaultProgress(float progress) {
        this.mDefaultProgress = progress;
    }

    public void setDuration(int mills) {
        mAnim.setDuration(mills);
    }

    public void setIconAlign(Align align) {
        mIconAlign = align;
    }

    public void setIconDegreeOffset(float offset) {
        this.mIconDegreeOffset = offset;
    }

    public void setIconRadius(int radius) {
        this.mIconRadius = radius;
    }

    public void setText(String text) {
        this.mText = text;
    }

    public void setTextAlign(Align align) {
        mTextAlign = align;
    }

    public void setTextDegreeOffset(float offset) {
        mTextDegreeOffset = offset;
    }

    public void setTextEnable(boolean enable) {
        this.mTextEnable = enable;
    }

    public void setTextFadeInDegreeOffset(float offset) {
        // Only the next updateAnimFraction call applies the new value to the current offset.
        DEGREE_ANIM_OFFSET = offset;
    }

    public void setTextRadius(int radius) {
        mTextRadius = radius;
    }

    public void setTextRotateOffset(float offset) {
        this.mTextRotateOffset = offset;
    }

    /**
     * Example: step 10 over 270 degrees and p 0.37 give s 3 and 81 degrees; with no steps, p 0.37
     * gives 99.9 degrees.
     */
    protected void updateProgress(float p) {
        p = Math.max(Math.min(p, 1), 0);
        if (mStep > 0) {
            int s = (int) (mStep * p);
            mProgressDegree = (mStepDegree * s);
        } else {
            mProgressDegree = mMaxDegree * p;
        }
        if (mIcon != null) {
            // The icon receives the clamped progress, not the quantised angle.
            mIcon.onDataUpdate(0, p);
        }
        mClipPathBig.rewind();
        if (mBound != null) {
            mClipPathBig.addArc(mBound, mStartDegree, mProgressDegree);
        }
        // Closing to the origin turns the arc into a pie wedge.
        mClipPathBig.lineTo(0, 0);
        mClipPathBig.close();
        mEngine.invalidate();
    }
}
