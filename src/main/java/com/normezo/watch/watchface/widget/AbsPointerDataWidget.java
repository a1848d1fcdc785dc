/*
 * Base for round "pointer" widgets that draw a red arc and a rotating pointer image, both driven
 * by the subclass's getProgress. The constructor checks the data type, sets up the stroke paint
 * and builds a clip rectangle. onDraw is final: it clips, lets subclasses paint a background
 * through onDrawInternal, then draws the arc and the pointer rotated about the widget centre.
 * setPointerDrawable must be called before the first draw.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.util.SingletonWrapper;

public abstract class AbsPointerDataWidget extends AbsWatchFaceDataWidget {
    protected Resources resources;
    private int mDataType;
    private int mX;
    private int mY;
    private int mWidth = 108;
    private int mHeight = 108;
    private int mHalfW;
    private int mHalfH;
    private Paint mGPaint;
    private Path mClip;
    private RectF mBound;
    private Drawable mPointer;

    public AbsPointerDataWidget(Resources resources, int x, int y, int width, int height,
            int dataType) {
        // Unsupported data types abort construction with an IllegalArgumentException, so no
        // half-built widget exists.
        if (SingletonWrapper.isSupportDataType(dataType)) {
            this.mDataType = dataType;

            this.resources = resources;

            this.mX = x;
            this.mY = y;
            this.mWidth = width;
            this.mHeight = height;

            this.mHalfW = mWidth / 2;
            this.mHalfH = mHeight / 2;

            mGPaint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
            mGPaint.setStyle(Paint.Style.STROKE);
            mGPaint.setColor(Color.RED);
            mGPaint.setStrokeCap(Cap.ROUND);
            mGPaint.setStrokeWidth(2.0f);

            initLayout();
        } else {
            throw new IllegalArgumentException("Not support dataType: " + dataType);
        }
    }

    public void setPointerDrawable(Drawable pointer) {
        this.mPointer = pointer;
        if (mPointer != null) {
            int w = mPointer.getIntrinsicWidth();
            int h = mPointer.getIntrinsicHeight();
            // Centres the pointer on the origin so the rotation in onDraw turns it about its own
            // middle; a 20×60 image gets bounds (-10,-30,10,30).
            int x = -w / 2;
            int y = -h / 2;
            mPointer.setBounds(x, y, x + w, y + h);
        }
    }

    private void initLayout() {
        mClip = new Path();
        // Extends the clip 2 pixels past each side so the 2-pixel arc stroke along the edges is
        // not cut off.
        mBound = new RectF(-2, -2, mWidth + 2, mHeight + 2);
        mClip.addRect(mBound, Path.Direction.CCW);
    }

    protected void onDrawInternal(Canvas canvas) {

    }

    protected abstract float getProgress();

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.save(Canvas.CLIP_SAVE_FLAG);
        canvas.clipPath(mClip);
        onDrawInternal(canvas);
        // Starts at -90°, which is 12 o'clock, and sweeps clockwise; a progress of 0.25 draws a
        // 90° quarter arc.
        canvas.drawArc(0, 0, mWidth, mHeight, -90, 360 * getProgress(), false, mGPaint);
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        // Moves the origin to the centre and rotates by the same angle as the arc's sweep, so the
        // pointer lines up with the arc's end.
        canvas.translate(mHalfW, mHalfH);
        canvas.rotate(360 * getProgress());
        mPointer.draw(canvas);
        canvas.restore();
        // The two restores match the two saves: first the rotation is undone, then the clip.
        canvas.restore();
    }

    @Override
    public final int getDataType() {
        return mDataType;
    }

    @Override
    public final int getX() {
        return mX;
    }

    @Override
    public final int getY() {
        return mY;
    }
}
