/*
 * Draws hour, minute and second hand bitmaps rotated about the canvas origin. onDataUpdate turns
 * the time payload into three rotation angles. onDraw uses them to rotate each bitmap, centered on
 * the origin, in its own save/restore block with an optional clip path. A hand whose bitmap is
 * null gets no angle and is not drawn.
 */
package com.normezo.watch.watchface.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class TimeAnalogWidget extends AbsWatchFaceDataWidget {

	private Bitmap mHourBitmap;
	private Bitmap mMinBitmap;
	private Bitmap mSecBitmap;
	/**
	 * Halves are stored negated so translate puts each bitmap's center on the rotation point; a
	 * 20x100 hand gives -10 and -50.
	 */
	private float hHalfW;
	private float hHalfH;
	private float mHalfW;
	private float mHalfH;
	private float sHalfW;
	private float sHalfH;
	private Paint mGPaint;
	private int mCenterX;
	private int mCenterY;
	private float hrRot;
	private float minRot;
	private float secRot;
	private float mRotateScale = 1f;

	private boolean mMillisecondEnable = false;

	private Path mHourPath;
	private Path mMinPath;
	private Path mSecPath;

	public TimeAnalogWidget(int centerX, int centerY, Paint paint,
			Bitmap hourBitmap, Bitmap minBitmap, Bitmap secBitmap) {
		mCenterX = centerX;
		mCenterY = centerY;
		if (paint != null) {
			mGPaint = paint;
		} else {
			mGPaint = new Paint(
					Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
			mGPaint.setStyle(Paint.Style.STROKE);
			mGPaint.setStrokeWidth(17);
		}

		mHourBitmap = hourBitmap;
		if (mHourBitmap != null) {
			hHalfW = -0.5f * mHourBitmap.getWidth();
			hHalfH = -0.5f * mHourBitmap.getHeight();
		}

		mMinBitmap = minBitmap;
		if (mMinBitmap != null) {
			mHalfW = -0.5f * mMinBitmap.getWidth();
			mHalfH = -0.5f * mMinBitmap.getHeight();
		}
		mSecBitmap = secBitmap;
		if (mSecBitmap != null) {
			sHalfW = -0.5f * mSecBitmap.getWidth();
			sHalfH = -0.5f * mSecBitmap.getHeight();
		}

	}

	private void updateDegree(int sec, int min, int hr, int msec) {
		if (mSecBitmap != null) {
			if(mMillisecondEnable){
				// 6 degrees per second plus 0.006 per millisecond makes the hand sweep; 15 s 500
				// ms gives 93 degrees.
				secRot = sec*6+msec*0.006f;
			}else{
				secRot = sec * 6;
			}
		}

		if (mMinBitmap != null) {
			minRot = min * 6;
		}

		// Each hour is 30 degrees and min / 12 is integer division, so 3:25 gives 90 + 2 * 6 = 102
		// degrees, and an hour of 15 gives 450, the same position as 3.
		if (mHourBitmap != null) {
			// the hour hand advances one 6-degree step every 12 minutes
			hrRot = hr * 5 * 6 + (min / 12) * 6;
		}
	}

	@Override
	public int getDataType() {
		return 7;
	}

	@Override
	public int getX() {
		return mCenterX;
	}

	@Override
	public int getY() {
		return mCenterY;
	}

	@Override
	public void onDataUpdate(int type, Object... data) {
		// Reads seconds, minutes and hours from indices 0 to 2 and milliseconds from index 4;
		// index 3 is not used here.
		updateDegree((Integer) data[0], (Integer) data[1], (Integer) data[2],(Integer)data[4]);
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (mHourBitmap != null && !mHourBitmap.isRecycled()) {
			canvas.save();
			if (mHourPath != null) {
				canvas.clipPath(mHourPath);
			}
			// The clip is applied before rotating, so it stays fixed to the dial; rotate then
			// translate turns the hand about its own middle.
			canvas.rotate(hrRot);
			canvas.translate(hHalfW, hHalfH);
			canvas.drawBitmap(mHourBitmap, 0, 0, mGPaint);
			canvas.restore();
		}
		if (mMinBitmap != null && !mMinBitmap.isRecycled()) {
			canvas.save();
			if (mMinPath != null) {
				canvas.clipPath(mMinPath);
			}
			canvas.rotate(minRot);
			canvas.translate(mHalfW, mHalfH);
			canvas.drawBitmap(mMinBitmap, 0, 0, mGPaint);
			canvas.restore();
		}
		if (mSecBitmap != null && !mSecBitmap.isRecycled()) {
			canvas.save();
			if (mSecPath != null) {
				canvas.clipPath(mSecPath);
			}
			if(mRotateScale != 1f){
				canvas.rotate(secRot*mRotateScale);
			}else{
				canvas.rotate(secRot);
			}
			canvas.translate(sHalfW, sHalfH);
			canvas.drawBitmap(mSecBitmap, 0, 0, mGPaint);
			canvas.restore();
		}

	}

	/**
	 * Any path may be null to leave that hand unclipped.
	 */
	public void setClipPath(Path hPath,Path mpath,Path sPath){
		mHourPath = hPath;
		mMinPath = mpath;
		mSecPath = sPath;
	}
	
	public void setMillisecondEnable(boolean isMSE){
		mMillisecondEnable = isMSE;
	}
}
