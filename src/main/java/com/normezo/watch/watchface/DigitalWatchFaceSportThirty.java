/*
 * Draws a ring-style sport watch face: a second hand, a digital time, a date with weekday, and
 * rings for steps, battery and calories with animated numbers. onPrepareResources loads the
 * background and a small digit font first, because the step, battery and calorie widgets take that
 * font when they are built, and then creates the widgets in order. The step ring stores its
 * progress in a shared field, and the calorie ring returns that field as its own progress. The
 * ring animations pause while the face is left and resume on return, and each draw asks for
 * another frame while the face is shown. The engine is paired with its low-power clock through
 * slptClockClass.
 */
package com.normezo.watch.watchface;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.util.Log;

import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.widget.AbsAnimTextWidget;
import com.normezo.watch.watchface.widget.AbsProgressWidget;
import com.normezo.watch.watchface.widget.AbsProgressWithTextAnimWidget;
import com.normezo.watch.watchface.widget.ImageFont;
import com.normezo.watch.watchface.widget.TextDateWidget;
import com.normezo.watch.watchface.widget.TimeAnalogWidget;
import com.normezo.watch.watchface.widget.TimeDigitalAnimWidget;

import java.util.Calendar;

public class DigitalWatchFaceSportThirty extends AbstractWatchFace {
	private class Engine extends BaseEngine {

		// Resource of widget
		private Drawable mBackDrawable;
		TimeAnalogWidget mSecondWidget;
		TimeDigitalAnimWidget mHourWidget;
		AbsProgressWidget mStepProgressWidget;
		AbsAnimTextWidget mStepTextWidget;
		AbsProgressWithTextAnimWidget mBatterProgressWidget;
		AbsProgressWithTextAnimWidget mCalorieProgressWidget;
		/**
		 * Digits 0 to 9 plus '%'; it must be filled before initStep, initBattery and initCalorie
		 * pass it to their widgets.
		 */
		private ImageFont mNumSmall;

		/**
		 * Keeps the last state so repeated notifications do not pause or resume the widgets twice.
		 */
		private boolean mAtWatchFace = false;
		
		/**
		 * While true, onDrawWatchFace calls invalidate after each frame, so the face keeps
		 * redrawing.
		 */
		private boolean mShowWatchFace = false;

		/**
		 * Written by the step ring's getProgress and returned by the calorie ring; it stays 0
		 * until a step value arrives.
		 */
		private float mStepProgress = 0.0f;
		
		private void initBattery(Resources resources) {
			Bitmap bitmap = Util.decodeImage(resources, "guard/rings/power/power.png");
			Bitmap[] batteryBmps = new Bitmap[8];
			for (int k = 0; k < batteryBmps.length; ++k) {
				// Loads eight battery icon images, named 0 to 7.
				batteryBmps[k] = Util.decodeImage(resources, String.format("guard/rings/power/%d.png", k));
			}
			mBatterProgressWidget = new AbsProgressWithTextAnimWidget(this, bitmap, batteryBmps, mNumSmall, mRadius, mRadius, 180.0f, -360.0f, 0) {
				@Override
				public int getDataType() {
					return 10;
				}

				@Override
				protected float getProgress(Object... args) {
					// args[0] is the battery level and args[1] its maximum; for example, 45 of 100
					// gives the text "45%" and a progress of 0.45.
					int battery = (Integer) args[0];
					int maxBattery = (Integer) args[1];

					setText(String.valueOf(battery) + '%');

					float progress = battery * 1.0f / maxBattery;
					
					return progress;
				}
			};
			// The ring shows full until the first battery value arrives.
			mBatterProgressWidget.setDefaultProgress(1.0f);
			mBatterProgressWidget.setTextRadius(120);
			mBatterProgressWidget.setTextDegreeOffset(-13f);
			mBatterProgressWidget.setTextAlign(Paint.Align.CENTER);
			mBatterProgressWidget.setIconRadius(122);
			mBatterProgressWidget.setIconDegreeOffset(-3.34f);
			mBatterProgressWidget.setIconAlign(Paint.Align.CENTER);

			// The step widgets start at 800 ms, battery at 850 ms and calories at 900 ms, so the
			// ring animations start one after another.
			mBatterProgressWidget.setAnimationStartDelay(850);
			addWidget(mBatterProgressWidget);
		}

		private void initCalorie(Resources resources) {
			Bitmap bitmap = Util.decodeImage(resources, "guard/rings/cal_bg.png");
			Bitmap batteryImg = Util.decodeImage(resources, "guard/rings/icon/cal.png");
			mCalorieProgressWidget = new AbsProgressWithTextAnimWidget(this, bitmap, new Bitmap[] { batteryImg }, mNumSmall,
					mRadius, mRadius, -180.0f, 360.0f, 0) {
				@Override
				public int getDataType() {
					return 4;
				}

				@Override
				protected float getProgress(Object... args) {
					// The calorie value is truncated for the text, so 123.7 shows as "123"; the
					// returned progress is the step fraction, not a calorie fraction.
					float calorie = (Float) args[0];

					setText(String.valueOf((int) calorie));
					
					return mStepProgress;
				}
			};

			mCalorieProgressWidget.setTextFadeInDegreeOffset(-13);
			mCalorieProgressWidget.setTextAlign(Paint.Align.LEFT);
			mCalorieProgressWidget.setTextRadius(140);
			mCalorieProgressWidget.setTextDegreeOffset(-6.14f);
			mCalorieProgressWidget.setIconRadius(139);
			mCalorieProgressWidget.setIconDegreeOffset(-2.72f);
			mCalorieProgressWidget.setIconAlign(Paint.Align.CENTER);

			mCalorieProgressWidget.setAnimationStartDelay(900);

			mCalorieProgressWidget.setBgWithAnimation(true);
			mCalorieProgressWidget.setTextRotateOffset(-8f);
			addWidget(mCalorieProgressWidget);
		}

		private void initDate(Resources resources) {
			ImageFont font = new ImageFont("week-date");
			for (int k = 0; k < 10; ++k) {
				Bitmap bitmap = Util.decodeImage(resources, String.format("guard/rings/number/mid/%d.png", k));
				// Character.forDigit maps 0 to 9 onto the characters '0' to '9', so the font can
				// render the digits of the date text.
				font.addChar(Character.forDigit(k, 10), bitmap);
			}
			font.addChar('/', Util.decodeImage(resources, "guard/rings/number/mid/slash.png"));

			Bitmap[] weekBmps = new Bitmap[7];
			for (int k = 0; k < weekBmps.length; ++k) {
				weekBmps[k] = Util.decodeImage(resources, String.format("guard/rings/week/%d.png", k));
			}
			
			// The date widget sits at (129, 188) with a size of 100x30 and shows month/day through
			// the '/' glyph added above.
			TextDateWidget widget = new TextDateWidget(resources, 129, 188, 100, 30, font, weekBmps);
			widget.setDateFormat("MM/dd");
			widget.setDatePosition(46, -1);
			addWidget(widget);
		}
		
		private void initStep(Resources resources) {
			Bitmap bitmap = Util.decodeImage(resources, "guard/rings/step_bg.png");

			mStepProgressWidget = new AbsProgressWidget(this, bitmap, -155.0f, 335.0f, 0) {
				@Override
				public int getDataType() {
					return 1;
				}

				@Override
				protected float getProgress(Object... args) {
					int cur = (Integer) args[0];
					int target = (Integer) args[1];
					
					// For example, 5000 steps of a 10000 target gives 0.5; float division means a
					// target of 0 yields Infinity or NaN instead of throwing.
					mStepProgress =  cur * 1.0f / target;

					Log.d("WatchFaceThirty", "Step progress " + mStepProgress);
					
					return mStepProgress;
				}
				
				// Both coordinates return mRadius, so the ring is centered at (mRadius, mRadius),
				// like the battery and calorie rings.
				@Override
				public int getX() {
					return mRadius;
				}
				
				@Override
				public int getY() {
					return mRadius;
				}
			};
			addWidget(mStepProgressWidget);

			mStepProgressWidget.setAnimationStartDelay(800);

			mStepTextWidget = new AbsAnimTextWidget(this, 92, 165, mNumSmall) {

				@Override
				public int getDataType() {
					return 1;
				}

				@Override
				protected String getText(float val) {
					return String.valueOf((int) val);
				}

				@Override
				protected float getValue(Object... args) {
					// args[0] is the step count, which the widget animates as a float and prints
					// truncated to an int.
					return (Integer) args[0];
				}
			};
			mStepTextWidget.setTextAlign(Paint.Align.CENTER);
			addWidget(mStepTextWidget);
			mStepTextWidget.setAnimationStartDelay(800);
		}
		

		private void initTime(Resources resources) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
			Bitmap second = Util.decodeImage(resources, "guard/rings/second.png");

			// The shifts halve the surface size; for example, a width of 320 puts the hand's
			// center at x 160.
			mSecondWidget = new TimeAnalogWidget(mWidth >> 1, mHeight >> 1, paint, null, null, second);
			mSecondWidget.setMillisecondEnable(true);
			addWidget(mSecondWidget);


			ImageFont font = new ImageFont("rings-time");
			for (int k = 0; k < 10; ++k) {
				Bitmap bitmap = Util.decodeImage(resources, String.format("guard/rings/number/big/%d.png", k));
				font.addChar(Character.forDigit(k, 10), bitmap);
			}
			font.addChar(':', Util.decodeImage(resources, "guard/rings/number/big/colon.png"));
			mHourWidget = new TimeDigitalAnimWidget(1, 120, 141, 120, 50, font, 0, 4, 0, 0, null, null, 0, 0, false);
			addWidget(mHourWidget);
		}

		@Override
		protected void onAtWatchFaceChange(boolean atWatchFace) {
			Log.d("WatchFaceThirty", "onAtWatchFaceChange " + atWatchFace);
			if (mAtWatchFace == atWatchFace) {
				return;
			}
			
			mAtWatchFace = atWatchFace;
			// Only the four animated widgets pause here; the second hand, time and date are not
			// paused.
			if (!mAtWatchFace) {
				mStepProgressWidget.pause();
				mStepTextWidget.pause();
				mBatterProgressWidget.pause();
				mCalorieProgressWidget.pause();
			} else {
				mStepProgressWidget.resume();
				mStepTextWidget.resume();
				mBatterProgressWidget.resume();
				mCalorieProgressWidget.resume();
			}
		}
		
		@Override
		protected void onDrawWatchFace(Canvas c, float width, float height, float centerX, float centerY, Calendar now) {
			// The background is drawn before the widgets, so the widgets appear on top of it.
			if (mBackDrawable != null) {
				mBackDrawable.draw(c);
			}
			onDrawWidgets(c);

			if (mShowWatchFace) {
				invalidate();
			}
		}

		@Override
		protected void onPrepareResources(Resources resources) {
			Log.d("WatchFaceThirty", "onPrepareResources.");
			// The bounds cover the whole surface, so the background fills the face.
			mBackDrawable = Util.decodeBitmapDrawableFromAssets(resources, "guard/rings/background/01.png");
			mBackDrawable.setBounds(0, 0, mWidth, mHeight);

			mNumSmall = new ImageFont("rings-small");

			for (int k = 0; k < 10; ++k) {
				Bitmap bitmap = Util.decodeImage(resources, String.format("guard/rings/number/sml/%d.png", k));
				mNumSmall.addChar(Character.forDigit(k, 10), bitmap);
			}
			// The '%' glyph is needed for the battery text, for example "45%".
			mNumSmall.addChar('%', Util.decodeImage(resources, "guard/rings/number/sml/percent.png"));

			// Each init method adds its widgets as it builds them, so this order is the order the
			// widgets are added in.
			initTime(resources);
			initDate(resources);
			initStep(resources);
			initBattery(resources);
			initCalorie(resources);
		}
		
		@Override
		protected void onShowWatchFaceChange(boolean showWatchFace) {
			Log.d("WatchFaceThirty", "onShowWatchFaceChange " + showWatchFace);
			if (mShowWatchFace == showWatchFace) {
				return;
			}
			
			mShowWatchFace = showWatchFace;
			// Only the new state is stored; redrawing follows from the check in onDrawWatchFace.
			if (mShowWatchFace) {
			}
		}

	}

	@Override
	public CanvasWatchFaceService.Engine onCreateEngine() {
		// Reports a status bar position of 140 before the engine is created.
		notifyStatusBarPosition(140);
		return new DigitalWatchFaceSportThirty.Engine();
	}

	@Override
	protected Class<? extends AbstractSlptClock> slptClockClass() {
		// Names the SLPT service class that provides this face's low-power clock.
		return DigitalWatchFaceSportThirtySlpt.class;
	}

}
