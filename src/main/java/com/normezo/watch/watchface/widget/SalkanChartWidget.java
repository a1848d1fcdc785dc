/*
 * Draws a quarter-ring chart panel clipped to an annular sector from 135° to 225° around the
 * origin, and switches between a heart-rate background (type 5) and a steps background (type 1)
 * with a ripple transition. setDataType starts a ValueAnimator whose updates feed updateClipPath,
 * which rebuilds the ripple circles around the target's button point, shrinks the current chart
 * and then grows the target chart. onDraw reads the paths, radii and alphas it leaves behind.
 * setChartData stores samples for one type and rebuilds its path through DataType.updatePath and
 * getPointXY. mCurrentDataType, mTargetDataType and the two fractions are state shared by the
 * animator callbacks, the draw methods and the public setters.
 */
package com.normezo.watch.watchface.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.support.wearable.watchface.CanvasWatchFaceService;

import com.normezo.watch.utils.CubicInterpolator;
import com.normezo.watch.watchface.util.SineInterpolator;
import com.normezo.watch.watchface.util.Util;

import java.util.ArrayList;

public class SalkanChartWidget extends AbsWatchFaceDataWidget {
    private static boolean DEBUG = true;

    private static final float RIPPLE_DELTA_RADIUS = 9;
    private float MAX_RIPPLE_RADIUS;
    private int ANIM_DURATION = 1000;

    private CanvasWatchFaceService.Engine mEngine;
    private Resources mResources;
    private int x;
    private int y;
    private int mRadius;

    /**
     * Shared by every instance through getPointXY; each call resets it with setRotate, so no
     * rotation carries over between calls.
     */
    private static Matrix mMatrix = new Matrix();

    private SineInterpolator mInterpolator = new SineInterpolator((byte) 2);
    private CubicInterpolator mCubic = new CubicInterpolator((byte) 2);

    private Paint mChartPaint;
    private Paint mPointPaint;
    private CornerPathEffect mCornerPathEffect;

    /**
     * The sweep is centred on the origin and runs clockwise from the +x axis, so stops 0.375 and
     * 0.625 fall at 135° and 225°, the edges of the chart sector; the stroke rises from alpha 0x80
     * at the lower-left end to 0xff at the upper-left end.
     */
    private SweepGradient COLOR_SHADER_STROKE = new SweepGradient(0, 0,
            new int[]{0x80f7931e, 0x80f7931e, 0xfff7931e, 0xfff7931e},
            new float[]{0, 0.375f, 0.625f, 1});
    /**
     * Uses the same angles as the stroke shader; the fill alpha rises from 0 to 0x66 across the
     * sector.
     */
    private SweepGradient COLOR_SHADER_FILL = new SweepGradient(0, 0,
            new int[]{0x00f6931d, 0x00f6931d, 0x66f7931e, 0x66f7931e},
            new float[]{0, 0.375f, 0.625f, 1});

    private ArrayList<DataType> mDataTypes = new ArrayList<>();
    private ValueAnimator mAnim;
    private DataType mCurrentDataType;
    private DataType mTargetDataType;
    private Runnable mAnimEndCallback;

    private Paint mGPaint;

    private Path mBasePath;
    private Path mCurrentPath;
    private Path mTargetOuterPath;
    private Path mTargetInnerPath;
    private Path mTempPath;

    /**
     * Animated value from 0 to 1 that drives the ripple radius and alphas; at 0 no ripple is
     * drawn.
     */
    float mSwitchFraction = 0;
    /**
     * Cubic-eased fraction for the chart morph; below 0.5 the current chart shrinks, and from 0.5
     * on the target chart grows and drawChart and drawPoint switch to the target.
     */
    float mBaseFraction = 0;
    private float mOuterRadius;
    private float mInnerRadius;
    /**
     * The alphas for the ripple's inner disc and outer ring; each fog value is the alpha of the
     * black overlay drawn over the target background.
     */
    private int mInnerAlpha;
    private int mInnerFog;
    private int mOuterAlpha;
    private int mOuterFog;

    public SalkanChartWidget(CanvasWatchFaceService.Engine engine, Resources resources, int x, int y, int radius) {
        this.mEngine = engine;
        this.mResources = resources;
        this.x = x;
        this.y = y;
        this.mRadius = radius;
        mGPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // Opaque black, so drawPaint with a lowered alpha darkens the clipped area as fog.
        mGPaint.setColor(0xff000000);
        init();
        initChartPaint();
    }

    /**
     * Must run before any draw or setter, since it builds the data types, paths and animator they
     * use; the first registered type (heart rate) becomes current.
     */
    private void init() {
        {
            // heart rate chart
            DataType dataType = new DataType();
            dataType.type = 5;
            dataType.bg = Util.decodeImage(mResources, "guard/salkan/other/left_heartrate.png");
            dataType.bg26w = Util.decodeImage(mResources, "guard/salkan/other/26w/left_heartrate.png");
            // The background's top-left corner sits at (-radius, -radius), so the bitmap covers
            // the circle's bounding box around the origin.
            dataType.x = -mRadius;
            dataType.y = -mRadius;
            // Button point, relative to the centre, where the ripple starts when switching to this
            // type.
            dataType.btnX = 23 - mRadius;
            dataType.btnY = 127 - mRadius;
            mDataTypes.add(dataType);
        }
        {
            // steps chart
            DataType dataType = new DataType();
            dataType.type = 1;
            dataType.bg = Util.decodeImage(mResources, "guard/salkan/other/left_steps.png");
            dataType.bg26w = Util.decodeImage(mResources, "guard/salkan/other/26w/left_steps.png");
            dataType.x = -mRadius;
            dataType.y = -mRadius;
            dataType.btnX = 19 - mRadius;
            dataType.btnY = 213 - mRadius;
            mDataTypes.add(dataType);
        }
        mCurrentDataType = mDataTypes.get(0);
        RectF rect = new RectF(-mRadius, -mRadius, mRadius, mRadius);
        mBasePath = new Path();
        // The arc from 135° to 225° (lower-left to upper-left in Android's clockwise angles) is
        // closed through the centre into a pie slice; removing the radius-67 disc leaves the
        // annular sector that clips backgrounds and charts.
        mBasePath.addArc(rect, 135, 90);
        mBasePath.lineTo(0, 0);
        mBasePath.close();
        Path path = new Path();
        path.addCircle(0, 0, 67, Path.Direction.CCW);
        mBasePath.op(path, Path.Op.DIFFERENCE);
        mTargetInnerPath = new Path();
        mTargetOuterPath = new Path();
        mTempPath = new Path();
        mCurrentPath = new Path(mBasePath);
        {
            // The ripple grows to the full widget radius by the end of the animation.
            MAX_RIPPLE_RADIUS = mRadius;
            mAnim = ValueAnimator.ofFloat(0, 1);
            mAnim.setDuration(ANIM_DURATION);
            mAnim.setInterpolator(mInterpolator);
            mAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mSwitchFraction = (float) animation.getAnimatedValue();
                    // Eases the linear time fraction rather than the sine-eased value, so the
                    // chart morph and the ripple follow different curves.
                    mBaseFraction = mCubic.getInterpolation(animation.getAnimatedFraction());
                    updateClipPath();
                }
            });
            mAnim.addListener(new AnimatorListenerAdapter() {
                // Android sends an end callback after a cancel; the flag makes that end skip the
                // swap, then resets so the next run completes normally.
                boolean finished = true;

                @Override
                public void onAnimationCancel(Animator animation) {
                    finished = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (finished) {
                        // Promotes the target, collapses the ripple and redraws the current chart
                        // at full height before clearing the target; with both radii at 0,
                        // updateClipPath does not read mTargetDataType.
                        mCurrentDataType = mTargetDataType;
                        mSwitchFraction = 0;
                        mBaseFraction = 0;
                        updateClipPath();
                        mTargetDataType = null;
                        onAnimationEndCallback();
                    }
                    finished = true;
                }
            });
        }
    }

    private void initChartPaint() {
        mChartPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mChartPaint.setStrokeWidth(2);
        // Rounds the joints between chart segments with radius 5.
        mCornerPathEffect = new CornerPathEffect(5);
        mChartPaint.setPathEffect(mCornerPathEffect);

        mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPointPaint.setStrokeWidth(1);
    }

    private void invalidate() {
        mEngine.invalidate();
    }

    public boolean isAnimationRunning() {
        return mAnim.isStarted();
    }

    /**
     * Ignored while a switch is animating, and ignored for unknown types, in which case the
     * callback is neither stored nor run. Without animation the switch is immediate and runnable
     * runs before this returns; with animation it runs from onAnimationEnd, and not at all if the
     * animation is cancelled.
     */
    public void setDataType(int type, boolean anim, Runnable runnable) {
        if (mAnim.isStarted()) {
            return;
        }
        if (mTargetDataType != null && mTargetDataType.type == type) {
            return;
        }
        DataType dataType = findDataType(type);
        if (dataType != null) {
            mAnimEndCallback = runnable;
            if (anim) {
                mTargetDataType = dataType;
                mAnim.start();
            } else {
                mCurrentDataType = dataType;
                mSwitchFraction = 0;
                mBaseFraction = 0;
                updateClipPath();
                mTargetDataType = null;
                onAnimationEndCallback();
            }
        }
    }

    /**
     * Clears the callback after running it, so it fires at most once per switch.
     */
    private void onAnimationEndCallback() {
        if (mAnimEndCallback != null) {
            mAnimEndCallback.run();
            mAnimEndCallback = null;
        }
    }

    /**
     * Worked example: at mSwitchFraction 0.5 the outer radius is half of mRadius and the inner
     * radius is 9 less. The ring gets alpha (0.4+0.3)·255 = 178 and fog of about 51, and the inner
     * disc gets alpha 127 and fog 127. While the outer radius is below 9, only the ring exists.
     */
    private void updateClipPath() {
        mOuterRadius = mSwitchFraction * MAX_RIPPLE_RADIUS;
        mInnerRadius = Math.max(0, mOuterRadius - RIPPLE_DELTA_RADIUS);

        if (mInnerRadius > 0) {
            mTargetInnerPath.rewind();
            mTempPath.rewind();
            mTargetInnerPath.addCircle(mTargetDataType.btnX, mTargetDataType.btnY, mInnerRadius, Path.Direction.CCW);
            mInnerAlpha = (int) (mSwitchFraction * 255);
            mInnerFog = (int) ((1 - mSwitchFraction) * 255);
        }

        if (mOuterRadius > 0) {
            mTargetOuterPath.rewind();
            mTempPath.rewind();
            mTargetOuterPath.addCircle(mTargetDataType.btnX, mTargetDataType.btnY, mOuterRadius, Path.Direction.CCW);

            // With an inverse fill this clips to everything outside the ripple circle, where the
            // current background stays visible.
            mCurrentPath.rewind();
            mCurrentPath.addCircle(mTargetDataType.btnX, mTargetDataType.btnY, mOuterRadius, Path.Direction.CCW);
            mCurrentPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);

            if (mInnerRadius > 0) {
                // Cuts the inner disc out of the outer circle, leaving a ring 9 pixels wide.
                mTargetOuterPath.op(mTargetInnerPath, Path.Op.DIFFERENCE);
            }

            mOuterAlpha = (int) ((0.4f + 0.6f * mSwitchFraction) * 255);
            mOuterFog = (int) ((0.4f - 0.4f * mSwitchFraction) * 255);
        }

        // Example: mBaseFraction 0.25 redraws the current chart at half height (1 − 0.5), and 0.75
        // draws the target at half height.
        if (mBaseFraction < 0.5f) {
            float fraction = mBaseFraction / 0.5f;
            mCurrentDataType.updatePath(1 - fraction);
        } else {
            float fraction = (mBaseFraction - 0.5f) / 0.5f;
            mTargetDataType.updatePath(fraction);
        }

        invalidate();
    }

    @Override
    public void onDataUpdate(int type, Object... params) {
    }

    /**
     * Draws in coordinates relative to the widget centre, the same ones getDrawingCache reaches by
     * translating by (x, y).
     */
    @Override
    public void onDraw(Canvas canvas) {
        canvas.save(Canvas.CLIP_SAVE_FLAG);
        canvas.clipPath(mBasePath);
        // During a switch, the current background shows outside the ripple and the target shows in
        // the ring and the inner disc with a black fog over it; otherwise the current background
        // is drawn plainly.
        if (mOuterRadius > 0) {
            canvas.save(Canvas.CLIP_SAVE_FLAG);
            canvas.clipPath(mCurrentPath);
            mGPaint.setAlpha(255);
            mCurrentDataType.drawBg(canvas, mGPaint);
            canvas.restore();

            canvas.save(Canvas.CLIP_SAVE_FLAG);
            canvas.clipPath(mTargetOuterPath);
            mGPaint.setAlpha(mOuterAlpha);
            mTargetDataType.drawBg(canvas, mGPaint);
            mGPaint.setAlpha(mOuterFog);
            // drawPaint fills the whole current clip, here only the ring, with translucent black.
            canvas.drawPaint(mGPaint);
            canvas.restore();

            if (mInnerRadius > 0) {
                canvas.save(Canvas.CLIP_SAVE_FLAG);
                canvas.clipPath(mTargetInnerPath);
                mGPaint.setAlpha(mInnerAlpha);
                mTargetDataType.drawBg(canvas, mGPaint);
                mGPaint.setAlpha(mInnerFog);
                canvas.drawPaint(mGPaint);
                canvas.restore();
            }
        } else {
            mGPaint.setAlpha(255);
            mCurrentDataType.drawBg(canvas, mGPaint);
        }
        drawChart(canvas);
        // The end-point marker is drawn after the restore, so the sector does not clip it.
        canvas.restore();
        drawPoint(canvas);
    }

    /**
     * Renders the resting state (current type, 26w background, no ripple) into a new bitmap
     * mRadius wide and twice mRadius tall, which the caller receives.
     */
    public Bitmap getDrawingCache() {
        Bitmap bitmap = Bitmap.createBitmap(mRadius, mRadius << 1, Bitmap.Config.ARGB_8888);
        mCacheCanvas.setBitmap(bitmap);
        mCacheCanvas.translate(x, y);
        mCacheCanvas.save(Canvas.CLIP_SAVE_FLAG);
        mCacheCanvas.clipPath(mBasePath);
        mGPaint.setAlpha(255);
        mCurrentDataType.draw26wBg(mCacheCanvas, mGPaint);
        drawChart(mCacheCanvas);
        mCacheCanvas.restore();
        drawPoint(mCacheCanvas);
        mCacheCanvas.translate(-x, -y);
        // Detaches the bitmap, so the shared cache canvas keeps no reference to the returned
        // bitmap.
        mCacheCanvas.setBitmap(null);
        return bitmap;
    }

    private Canvas mCacheCanvas = new Canvas();

    /**
     * Picks the same type as the morph half in updateClipPath, then fills and strokes the same
     * path so the outline sits over the gradient fill.
     */
    private void drawChart(Canvas canvas) {
        DataType dataType;
        if (mBaseFraction < 0.5f) {
            dataType = mCurrentDataType;
        } else {
            dataType = mTargetDataType;
        }
        if (dataType == null || dataType.dataPath == null) {
            return;
        }
        {
            mChartPaint.setShader(COLOR_SHADER_FILL);
            mChartPaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(dataType.dataPath, mChartPaint);
        }

        {
            mChartPaint.setShader(COLOR_SHADER_STROKE);
            mChartPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(dataType.dataPath, mChartPaint);
        }
    }

    private void drawPoint(Canvas canvas) {
        DataType dataType;
        if (mBaseFraction < 0.5f) {
            dataType = mCurrentDataType;
        } else {
            dataType = mTargetDataType;
        }
        // Only line charts with data set this flag; bar charts never draw a marker.
        if (!dataType.drawCurrentPoint) {
            return;
        }
        {
            mPointPaint.setStyle(Paint.Style.FILL);
            mPointPaint.setColor(0xff000000);
            // Draws a black disc of radius 4 with an orange centre of radius 2, then an outline
            // ring in the chart colour.
            canvas.drawCircle(dataType.pointEnd[0], dataType.pointEnd[1], 4, mPointPaint);
            mPointPaint.setColor(0xffff7f00);
            canvas.drawCircle(dataType.pointEnd[0], dataType.pointEnd[1], 2, mPointPaint);
        }

        {
            mPointPaint.setColor(0xfff7931e);
            mPointPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(dataType.pointEnd[0], dataType.pointEnd[1], 4, mPointPaint);
        }
    }

    /**
     * Linear scan that returns the first match or null.
     */
    private DataType findDataType(int type) {
        for (DataType t : mDataTypes) {
            if (t.type == type) {
                return t;
            }
        }
        return null;
    }

    /**
     * Unknown types are ignored; the path is rebuilt at once at full height.
     */
    public void setChartData(int type, int[] data, int style) {
        DataType dataType = findDataType(type);
        if (dataType != null) {
            dataType.data = data;
            dataType.style = style;
            dataType.updatePath(1);
        }
    }

    public int getChartDataType() {
        // During a switch this reports the type being switched to.
        if (mTargetDataType != null) {
            return mTargetDataType.type;
        }
        return mCurrentDataType.type;
    }

    @Override
    public int getDataType() {
        return 0;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    private static float[] mTempF = new float[2];

    /**
     * Maps a sample index to an angle and a value to a radius by rotating (0, -base) by 225 +
     * index·step, so index 0 sits lower-left and the last index sits 90° on, at upper-left. The
     * radius is 72 plus up to 71·fraction, from the value normalised to min..max; if max ≤ 0 or
     * max ≤ min it stays 72. Example: sample 1 of 3 has step 45 and angle 270, giving (-base, 0).
     * Returns the shared mTempF, which the next call overwrites.
     */
    private static float[] getPointXY(int index, float step, float value, float maxValue, float minValue, float fraction) {
        float base = 72;
        if (maxValue > 0 && maxValue > minValue) {
            value = ((float) value - minValue) / (maxValue - minValue);
            base += (71 * fraction * value);
        }
        float x = 0;
        float y = -base;
        mTempF[0] = x;
        mTempF[1] = y;
        mMatrix.setRotate(225 + index * step);
        mMatrix.mapPoints(mTempF);
        return mTempF;
    }

    public static class DataType {
        /**
         * Key matched by findDataType against the ints passed to setDataType and setChartData.
         */
        int type;
        int x;
        int y;
        int[] data;
        int style = 0;
        Path dataPath = new Path();
        boolean drawCurrentPoint = false;
        /**
         * Tip of the last sample, where drawPoint places the marker.
         */
        float[] pointEnd = new float[2];
        Bitmap bg;
        Bitmap bg26w;
        int btnX;
        int btnY;

        private void draw26wBg(Canvas canvas, Paint paint) {
            if (bg26w != null) {
                canvas.drawBitmap(bg26w, x, y, paint);
            }
        }

        private void drawBg(Canvas canvas, Paint paint) {
            if (bg != null) {
                canvas.drawBitmap(bg, x, y, paint);
            }
        }

        /**
         * Each sample becomes its own radial segment from radius 72 to its scaled radius, on a
         * fixed scale of 0 to 200. These segments enclose no area, so only the stroke pass shows
         * them. Example: value 100 at fraction 1 gives a bar from 72 to 107.5. ends receives the
         * tip of the last bar.
         */
        private static void updateBarPath(Path path, int[] data, float[] ends, float fraction) {
            if (path != null) {
                path.rewind();
                if (data != null && data.length > 0) {
                    float step = 90 / (float) (data.length - 1);
                    float[] tmpPoint = getPointXY(0, step, data[0], 200, 0, fraction);
                    for (int i = 0; i < data.length; ++i) {
                        // Read at once into moveTo, since the next getPointXY call overwrites the
                        // same array.
                        float[] begin = getPointXY(i, step, data[i], 200, 0, 0);
                        path.moveTo(begin[0], begin[1]);
                        tmpPoint = getPointXY(i, step, data[i], 200, 0, fraction);
                        path.lineTo(tmpPoint[0], tmpPoint[1]);
                    }
                    ends[0] = tmpPoint[0];
                    ends[1] = tmpPoint[1];
                }
            }
        }

        /**
         * Scales to the data's own min..max, so the lowest sample sits at radius 72 and the
         * highest at 72 + 71·fraction. Example: data {10, 20, 30} at fraction 1 gives radii 72,
         * 107.5 and 143. Returns true when data was present, which turns on the end marker.
         */
        private static boolean updateLinePath(Path path, int[] data, float[] ends, float fraction) {
            if (path != null) {
                path.rewind();
                if (data != null && data.length > 0) {
                    float max = Float.MIN_VALUE;
                    float min = Float.MAX_VALUE;
                    for (int i = 0; i < data.length; ++i) {
                        if (data[i] > max) {
                            max = data[i];
                        }
                        if (data[i] < min) {
                            min = data[i];
                        }
                    }
                    float step = 90 / (float) (data.length - 1);
                    float[] tmpPoint = getPointXY(0, step, data[0], max, min, fraction);
                    // Starts and ends on the vertical axis x = 0 at the first and last points'
                    // heights, so the fill covers the area between the curve and that axis.
                    path.moveTo(0, tmpPoint[1]);
                    for (int i = 0; i < data.length; ++i) {
                        tmpPoint = getPointXY(i, step, data[i], max, min, fraction);
                        path.lineTo(tmpPoint[0], tmpPoint[1]);
                    }
                    ends[0] = tmpPoint[0];
                    ends[1] = tmpPoint[1];
                    path.lineTo(0, tmpPoint[1]);
                    path.close();
                    return true;
                }
            }
            return false;
        }

        /**
         * Style 1 draws bars; any other value draws the filled line chart.
         */
        private void updatePath(float fraction) {
            switch (style) {
                case 1:
                    updateBarPath(dataPath, data, pointEnd, fraction);
                    drawCurrentPoint = false;
                    break;
                default:
                    drawCurrentPoint = updateLinePath(dataPath, data, pointEnd, fraction);
                    break;
            }
        }
    }
}
