/*
 * Builds the interactive analog face used by AnalogWatchFaceFourteen. Its Engine's
 * onPrepareResources loads the background, graduation and hand drawables from the saved
 * WatchFaceConfig, or from bundled defaults, and registers data widgets from the configured list.
 * When that list is empty, four default widgets are used. onDrawAnalog clips to a circle and
 * paints the dial first. It then calls the base class drawing, and finally the hands rotated about
 * the center. slptClockClass pairs this face with AnalogWatchFaceFourteenSlpt.
 */
package com.normezo.watch.watchface;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.util.WatchFaceConfig;
import com.normezo.watch.watchface.util.WatchFaceConfigTemplate;
import com.normezo.watch.watchface.widget.AbsWatchFaceDataWidget;

import java.util.ArrayList;

public class AnalogWatchFaceFourteen extends AbstractWatchFace {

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
			// Confines all drawing to the radius-160 disc set up in onPrepareResources; before
			// that call the path is empty and nothing shows.
			canvas.clipPath(mClip);

			if (mBgDrawable != null) {
				mBgDrawable.draw(canvas);
			}

			if (mGraduation != null) {
				mGraduation.draw(canvas);
			}
			
			// Base-class drawing sits after the dial and before the hands, so whatever it paints
			// lies under all three hands.
			super.onDrawAnalog(canvas, width, height, mCenterX, mCenterY, mSecRot, mMinutesRotation, mHourHandAngle);
			
			if (mHour != null) {
				canvas.save();
				// Each hand is rotated inside its own save/restore so one hand's angle never leaks
				// into the next; the seconds hand is drawn last, on top.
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
			config=WatchFaceConfig.getWatchFaceConfig(getApplicationContext(), AnalogWatchFaceFourteen.class.getName());
			if(config!=null){
				// Only background types 1 and 4 use the configured drawable. Other types or a null
				// drawable fall back to watchface_default_fourteen_bg.
				switch(config.getBgType()){
				case 1:
					mBgDrawable=config.getBgDrawable();
					break;
				case 4:
					drawBgFog=true;
					mBgDrawable=config.getBgDrawable();
					break;
				}
			}
			if(mBgDrawable==null){
				mBgDrawable = r.getDrawable(R.drawable.watchface_default_fourteen_bg);
			}
			
			mBgDrawable.setBounds(0, 0, 320, 320);
			
			if(config!=null){
				mGraduation = config.getGraduation();
			}
			if (mGraduation == null) {
				mGraduation = Util.decodeBitmapDrawableFromAssets(r,
						"graduation/01/graduation.png");
			}
			mGraduation.setBounds(0, 0, 320, 320);
			
			WatchFaceConfig.TimeHand timeHand = null;
			if(config!=null){
				timeHand = config.getTimeHand();
				if (timeHand != null) {
					mHour = timeHand.getHour();
					mMinute = timeHand.getMinute();
					mSeconds = timeHand.getSeconds();
				}
			}

			// The timehand/01 assets load only when the config has no TimeHand at all. A TimeHand
			// with null drawables keeps those nulls, and the draw step skips them.
			if (timeHand == null) {
				mHour = Util.decodeBitmapDrawableFromAssets(r,
						"timehand/01/hour.png");
				mMinute = Util.decodeBitmapDrawableFromAssets(r,
						"timehand/01/minute.png");
				mSeconds = Util.decodeBitmapDrawableFromAssets(r,
						"timehand/01/seconds.png");
			}

			// Centers each hand on (160,160): a 20x200 image gets bounds (150,60,170,260).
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
		
			ArrayList<WatchFaceConfigTemplate.DataWidgetConfig> mWidgets=null;
			if(config!=null){
				mWidgets=config.getDataWidgets();
			}
			// A missing or empty list gets four default entries. A list of one to three gets one
			// extra entry equal to the fourth default, so two configured widgets become three, not
			// four.
			if(mWidgets==null){
				mWidgets=new ArrayList<WatchFaceConfigTemplate.DataWidgetConfig>();
			}
			if(mWidgets.size()==0){
				mWidgets.add(new WatchFaceConfigTemplate.DataWidgetConfig(
						0, 10, 52, 118, 0, null, null));
				mWidgets.add(new WatchFaceConfigTemplate.DataWidgetConfig(
						1, 1, 119, 187, 0, null, null));
				mWidgets.add(new WatchFaceConfigTemplate.DataWidgetConfig(
						2, 2, 184, 118, 0, null, null));
				mWidgets.add(new WatchFaceConfigTemplate.DataWidgetConfig(
						3, 6, 110, 94, 0, null, null));
			}else if(mWidgets.size()<4){
				mWidgets.add(new WatchFaceConfigTemplate.DataWidgetConfig(
						3, 6, 110, 94, 0, null, null));
			}
			// getDataWidget turns each entry into a widget; entries that yield null are skipped.
			for(int i=0;i<mWidgets.size();i++){
				AbsWatchFaceDataWidget widget=getDataWidget(r, mWidgets.get(i));
				if(widget!=null)addWidget(widget);
			}
		}

	}

	@Override
	protected Class<? extends AbstractSlptClock> slptClockClass() {
		return AnalogWatchFaceFourteenSlpt.class;
	}
}
