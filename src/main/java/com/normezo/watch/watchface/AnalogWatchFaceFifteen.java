/*
 * Builds the interactive analog face. onCreateEngine returns an Engine whose onPrepareResources
 * loads the background, graduation and hand drawables from the WatchFaceConfig saved under this
 * class name, or from bundled resources and assets when none are configured. onDrawAnalog then
 * paints them inside a circular clip, rotating each hand about the given center.
 * onPrepareResources must run before onDrawAnalog; otherwise the clip path is empty and every
 * drawable is null, so nothing appears. slptClockClass pairs this face with
 * AnalogWatchFaceFifteenSlpt.
 */
package com.normezo.watch.watchface;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.util.WatchFaceConfig;

public class AnalogWatchFaceFifteen extends AbstractWatchFace {

	@Override
	public Engine onCreateEngine() {
		notifyStatusBarPosition(35);
		return new Engine();
	}

	private class Engine extends AnalogEngine {
		private Drawable mBgDrawable;
		private Drawable mGraduation;
		private Drawable mHour, mMinute, mSeconds;
		private Path mClip = new Path();
		private WatchFaceConfig config;
		private boolean drawBgFog=false;
		@Override
		protected void onDrawAnalog(Canvas canvas, float width, float height, float mCenterX,
				float mCenterY, float mSecRot, float mMinutesRotation,
				float mHourHandAngle) {
			// Limits every later draw to the disc of radius 160 built in onPrepareResources, so
			// the corners of the square 320x320 images are cut away.
			canvas.clipPath(mClip);

			if (mBgDrawable != null) {
				mBgDrawable.draw(canvas);
			}

			if (mGraduation != null) {
				mGraduation.draw(canvas);
			}

			// Hands are painted after the dial in hour, minute, seconds order, so the seconds hand
			// ends up on top. Each save/restore pair keeps one hand's rotation from carrying over
			// to the next.
			if (mHour != null) {
				canvas.save();
				canvas.rotate(mHourHandAngle, mCenterX, mCenterY);
				mHour.draw(canvas);
				canvas.restore();
			}

			if (mMinute != null) {
				canvas.save();
				canvas.rotate(mMinutesRotation, mCenterX, mCenterY);
				mMinute.draw(canvas);
				canvas.restore();
			}

			if (mSeconds != null) {
				canvas.save();
				canvas.rotate(mSecRot, mCenterX, mCenterY);
				mSeconds.draw(canvas);
				canvas.restore();
			}

		}
		@Override
		protected void onPrepareResources(Resources r) {
			mClip.addCircle(160f, 160f, 160f, Path.Direction.CCW);
			config=WatchFaceConfig.getWatchFaceConfig(getApplicationContext(), AnalogWatchFaceFifteen.class.getName());
			if(config!=null){
				// Only background types 1 and 4 take the configured drawable. Any other type, a
				// null config or a null drawable falls through to the bundled resource below.
				switch(config.getBgType()){
				case 1:
					mBgDrawable=config.getBgDrawable();
					break;
				case 4:
					mBgDrawable=config.getBgDrawable();
					drawBgFog=true;
					break;
				}
			}
			if(mBgDrawable==null){
				mBgDrawable = r.getDrawable(R.drawable.watchface_bg_analog_fifteen_0);
			}
			mBgDrawable.setBounds(0, 0, 320, 320);
			
			if(config!=null){
				mGraduation = config.getGraduation();
			}
			if (mGraduation == null) {
				mGraduation = Util.decodeBitmapDrawableFromAssets(r,
						"graduation/06/graduation.png");
			}
			mGraduation.setBounds(0, 0, 320, 320);
			
			WatchFaceConfig.TimeHand timeHand = null;
			if(config!=null){
				timeHand = config.getTimeHand();
				// A non-null TimeHand is used as is, even if some of its drawables are null; those
				// hands are then skipped when drawing. The timehand/04 assets load only when there
				// is no TimeHand.
				if (timeHand != null) {
					mHour = timeHand.getHour();
					mMinute = timeHand.getMinute();
					mSeconds = timeHand.getSeconds();
				}
			}

			if (timeHand == null) {
				mHour = Util.decodeBitmapDrawableFromAssets(r,
						"timehand/04/hour.png");
				mMinute = Util.decodeBitmapDrawableFromAssets(r,
						"timehand/04/minute.png");
				mSeconds = Util.decodeBitmapDrawableFromAssets(r,
						"timehand/04/seconds.png");
			}

			// Centers each hand image on (160,160): a 20x200 image gets bounds (150,60,170,260).
			// Integer halving shifts odd sizes, so a width of 21 spans 150 to 171.
			if (mHour != null) {
				int left = 160 - mHour.getIntrinsicWidth() / 2;
				int top = 160 - mHour.getIntrinsicHeight() / 2;
				mHour.setBounds(left, top, left + mHour.getIntrinsicWidth(),
						top + mHour.getIntrinsicHeight());
			}
			if (mMinute != null) {
				int left = 160 - mMinute.getIntrinsicWidth() / 2;
				int top = 160 - mMinute.getIntrinsicHeight() / 2;
				mMinute.setBounds(left, top, left
						+ mMinute.getIntrinsicWidth(), top
						+ mMinute.getIntrinsicHeight());
			}
			if (mSeconds != null) {
				int left = 160 - mSeconds.getIntrinsicWidth() / 2;
				int top = 160 - mSeconds.getIntrinsicHeight() / 2;
				mSeconds.setBounds(left, top, left
						+ mSeconds.getIntrinsicWidth(), top
						+ mSeconds.getIntrinsicHeight());
			}
		}

	}

	@Override
	protected Class<? extends AbstractSlptClock> slptClockClass() {
		return AnalogWatchFaceFifteenSlpt.class;
	}
}
