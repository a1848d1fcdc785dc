/*
 * Runs a canvas watch face that draws a background, digital time, date, battery arc and
 * percentage, floor and calorie counts, a seconds hand inside a graduated ring, and a centre area
 * that toggles between heart rate and steps over a shared chart. onPrepareResources builds the
 * three digit fonts first, because the init methods pass them to the widgets. It then loads the
 * chart history and registers a content observer and a data exchange. Data changes are debounced
 * by 500 ms and reload both chart series. Chart changes are debounced by 1000 ms through message
 * 102, after which the chart bitmap is sent to the application under "ThirtyTwoSlpt".
 */
package com.normezo.watch.watchface;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.os.SystemClock;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.util.Log;
import android.view.MotionEvent;

import com.normezo.watch.datacenter.provider.Entries;
import com.normezo.watch.watchface.util.SingletonWrapper;
import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.widget.AbsAnimTextWidget;
import com.normezo.watch.watchface.widget.AbsProgressWithTextAnimWidget;
import com.normezo.watch.watchface.widget.AbsTextWidget;
import com.normezo.watch.watchface.widget.BatteryLevelWidget;
import com.normezo.watch.watchface.widget.ImageFont;
import com.normezo.watch.watchface.widget.SalkanChartWidget;
import com.normezo.watch.watchface.widget.SalkanDataWidget;
import com.normezo.watch.watchface.widget.TextDateWidget;
import com.normezo.watch.watchface.widget.TimeAnalogWidget;
import com.normezo.watch.watchface.widget.TimeDigitalAnimWidget;

import java.util.Calendar;

public class DigitalWatchFaceSportThirtyTwo extends AbstractWatchFace {

	/**
	 * The engine owns every widget and the shared chart state, and it tracks two flags: whether
	 * the face is current (mAtWatchFace) and whether it is visible (mShowWatchFace).
	 */
	private class Engine extends BaseEngine {
		
		/**
		 * mCurrentDataWidget always points at one of the other two centre widgets, and it must
		 * match the chart's data type (5 for heart rate, 1 for steps).
		 */
		SalkanDataWidget mHeartRateWidget, mStepWidget, mCurrentDataWidget;
		TimeDigitalAnimWidget mHourWidget;
		AbsAnimTextWidget mBatterTextWidget;
		AbsProgressWithTextAnimWidget mBatterProgressWidget;
		SalkanChartWidget mSalkanChartWidget;
		
		private RectF mTouchRect;

		private ImageFont mNumSmall;
		private ImageFont mNumMid;
		private ImageFont mNumCenter;
		
		/**
		 * mIsFullDayOpen caches the full-day heart-rate setting from the last read, so
		 * checkNeedUpdate can detect when it changes.
		 */
		boolean mIsFullDayOpen;
		
		private PowerManager mPowerManager;
		private WakeLock mWakeLock;
		private Drawable mGraduation;
		
		private Drawable mBg;
		
		private boolean mAtWatchFace = false;
		private boolean mShowWatchFace = false;
		
		/**
		 * lastRefreshTime is an elapsedRealtime stamp of the last full chart reload. It starts at
		 * 0, so a call only reloads once the device has been up for at least 60000 ms.
		 */
		private long lastRefreshTime = 0;
		

		@Override
		protected void onAtWatchFaceChange(boolean atWatchFace) {
			Log.d("WatchFaceThirtyTwo", "onAtWatchFaceChange "+atWatchFace);
			// Only a real transition is acted on, so repeated calls with the same value do not
			// re-trigger the service request or restart the battery animations.
			if (mAtWatchFace != atWatchFace) {
				mAtWatchFace = atWatchFace;
				if (mAtWatchFace) {					
					triggerDataUpdate();
					checkNeedUpdate();
					mBatterProgressWidget.resume();
					mBatterTextWidget.resume();
				} else {
					mBatterProgressWidget.pause();
					mBatterTextWidget.pause();
				}
			}
		}

		@Override
		protected void onShowWatchFaceChange(boolean showWatchFace) {
			Log.d("WatchFaceThirtyTwo", "onShowWatchFaceChange "+showWatchFace);
			if (mShowWatchFace != showWatchFace) {
				mShowWatchFace = showWatchFace;
				if (mShowWatchFace) {
					
				}
			}
		}

		@Override
		public void onTouchEvent(MotionEvent ev) {
			// Only a finger lift that lands while the face is current can toggle the centre data.
			if (mAtWatchFace && ev.getAction() == MotionEvent.ACTION_UP) {
				if (mTouchRect.contains(ev.getX(), ev.getY())) {
					switchDataType();
				}
			}
		}

		@Override
		public void onDestroy() {
			getContentResolver().unregisterContentObserver(mDataObserver);
			// The observer is unregistered before its looper thread is quit, so no further
			// onChange callbacks are queued on a dead thread.
			mCallbackThread.quitSafely();
			((WatchfaceApplication)getApplication()).unregisterDataExchange("ThirtyTwo");
			super.onDestroy();
		}

		@Override
		protected void onDrawWatchFace(Canvas canvas, float width,
				float height, float offsetX, float offsetY, Calendar calendar) {
			mBg.draw(canvas);
			onDrawWidgets(canvas);
			// While the face is shown, every frame requests the next one, which keeps the animated
			// widgets moving continuously.
			if (mShowWatchFace) {
				invalidate();
			}
		}

		private void acquireWakeLock() {
			// A held lock is released and re-acquired so that each call restarts a fresh 3000 ms
			// timeout rather than keeping the older, shorter remainder.
			if (!mWakeLock.isHeld()) {
				mWakeLock.acquire(3000L);
			} else {
				mWakeLock.release();
				mWakeLock.acquire(3000L);
			}
		}
		
		// Reloads chart data at most once a minute; otherwise only reacts to a full-day HR setting change.
		private void checkNeedUpdate() {
			ContentResolver resolver = getContentResolver();
			long refreshTime = SystemClock.elapsedRealtime();
			// Math.abs makes the test symmetric, so a stored stamp that is ahead of the current
			// time still triggers a reload once the gap reaches 60 s.
			if (Math.abs(refreshTime - lastRefreshTime) >= 60 * 1000) {				
				updateStepChartData(resolver);
				updateHeartRateChartData(resolver);
				Log.d("WatchFaceThirtyTwo", "checkNeedUpdate time up.");
				lastRefreshTime = refreshTime;
				postNotifyChartChanged();
			} else {
				boolean isFullDayOpen = SingletonWrapper.isFullDayOpen(resolver);
				if (isFullDayOpen != mIsFullDayOpen) {
					mIsFullDayOpen = isFullDayOpen;
					updateHeartRateChartData(resolver);
					// The heart-rate series is always reloaded when the setting changes, but the
					// chart notification is posted only if heart rate is the type on display.
					if (mSalkanChartWidget.getChartDataType() == 5) {
						Log.d("WatchFaceThirtyTwo", "checkNeedUpdate full day HR changed.");
						postNotifyChartChanged();
					}
				}
			}
		}
		
		private void initBattery(Resources resources) {
			mBatterProgressWidget = new AbsProgressWithTextAnimWidget(this,
					Util.decodeImage(resources, "guard/salkan/other/battery_bg.png"), null, mNumSmall,
					mRadius, mRadius, -225.0F, 270.0F, 0) {

				@Override
				public int getDataType() {
					return 10;
				}

				@Override
				protected float getProgress(Object... values) {
					// The 1.0F factor forces float division. For example, values 45 and 100 give
					// 0.45, whereas integer division would give 0.
					return (1.0F * (Integer) values[0]) / (Integer) values[1];
				}

			};
			mBatterProgressWidget.setTextEnable(false);
			mBatterProgressWidget.setDefaultProgress(1.0F);
			mBatterProgressWidget.setBgWithAnimation(true);
			mBatterProgressWidget.setBgDegree(90.0F);
			mBatterProgressWidget.setAnimationStartDelay(1000);
			mBatterProgressWidget.setDuration(600);
			addWidget(mBatterProgressWidget);
			
			// mWidth >>> 1 is the horizontal centre, so together with CENTER alignment the
			// percentage sits centred at y 258.
			mBatterTextWidget = new AbsAnimTextWidget(this, mWidth >>> 1, 258, mNumSmall) {
				
				@Override
				public int getDataType() {
					return 10;
				}

				@Override
				protected String getText(float value) {
					return String.valueOf((int) value) + '%';
				}

				@Override
				protected float getValue(Object... values) {
					// The first value is read as the battery percentage; for example, 45 renders
					// as "45%".
					return (Integer) values[0];
				}
			};
			mBatterTextWidget.setTextAlign(Paint.Align.CENTER);
			mBatterTextWidget.setDefaultValue(100.0F);
			mBatterTextWidget.setAnimationStartDelay(1000);
			mBatterTextWidget.setAnimationDuration(600);
			addWidget(mBatterTextWidget);
			
			// Twelve level images, named 0.png to 11.png, are decoded into array slots 0 to 11 for
			// BatteryLevelWidget.
			Bitmap[] levelBitmaps = new Bitmap[12];
			for (int i = 0; i < levelBitmaps.length; i++) {
				levelBitmaps[i] = Util.decodeImage(resources, String.format("guard/salkan/other/battery/%d.png", i));
			}
			BatteryLevelWidget widget = new BatteryLevelWidget(mRadius, 222, levelBitmaps);
			widget.setTextAlign(Paint.Align.CENTER);
			addWidget(widget);
		}
		
		private void initChart(Resources resources) {
			mSalkanChartWidget = new SalkanChartWidget(this, resources, mRadius, mRadius, mRadius);
			addWidget(mSalkanChartWidget);
			// The tap target is an 88 px square centred on (mRadius, mRadius), spanning 44 px on
			// each side of the chart centre.
			mTouchRect = new RectF(mRadius - 44, mRadius - 44, mRadius + 44, mRadius + 44);
		}
		
		private HandlerThread mCallbackThread = new HandlerThread("watchface32-callback");
		private ContentObserver mDataObserver;
		
		private void initDataObserver() {
			mCallbackThread.start();
			// Callbacks run on the dedicated thread, but each one is forwarded to
			// mCallbackHandler. Removing the pending runnable before reposting it coalesces a
			// burst of changes into a single reload 500 ms after the last change.
			mDataObserver = new ContentObserver(new Handler(mCallbackThread.getLooper())) {
				@Override
				public void onChange(boolean selfChange, Uri uri) {
					super.onChange(selfChange, uri);
					Log.d("WatchFaceThirtyTwo", "Data changed.");
					mCallbackHandler.removeCallbacks(mSendChartData);
					mCallbackHandler.postDelayed(mSendChartData, 500);
				}
			};
			// Passing false registers for this exact URI only, not for its descendants.
			getContentResolver().registerContentObserver(Entries.DailyMotionEntry.CONTENT_URI, false, mDataObserver);
		}
		
		private void initDate(Resources resources) {
			TextDateWidget widget = new TextDateWidget(resources, 321, 149, 40, 13,
					this.mNumSmall, null);
			widget.setDateFormat("MM/dd");
			widget.setTextAlign(Paint.Align.RIGHT);
			addWidget(widget);
		}
		
		private void initFloorAndCalorie(Resources resources) {
			AbsTextWidget widget = new AbsTextWidget(148, 83, mNumMid) {
				private int floors;

				@Override
				public int getDataType() {
					return 12;
				}

				@Override
				protected String getText() {
					return String.valueOf(floors);
				}

				@Override
				public void onDataUpdate(int dataType, Object... params) {
					if (12 == dataType) {
						// The floor count arrives as an Integer in params[0] and stays at 0 until
						// the first update.
						floors = (Integer) params[0];
					}
				}
			};
			widget.setTextAlign(Paint.Align.CENTER);
			addWidget(widget);

			AbsTextWidget calorieWidget = new AbsTextWidget(212, 83, mNumMid) {
				private String mText = "0";

				@Override
				public int getDataType() {
					return 4;
				}

				@Override
				protected String getText() {
					return mText;
				}

				@Override
				public void onDataUpdate(int dataType, Object... params) {
					if (4 == dataType) {
						if (params != null && params[0] != null) {
							// The value is unboxed as a Float and truncated toward zero, so 123.7
							// kcal shows as "123". A null array or null first element keeps the
							// previous text.
							mText = String.valueOf((int) (float) (Float) params[0]);
						}
					}
				}
			};
			calorieWidget.setTextAlign(Paint.Align.CENTER);
			addWidget(calorieWidget);
		}
		
		private void initStepAndHR(Resources resources) {
			Bitmap heartRateIcon = Util.decodeImage(resources, "guard/salkan/other/center_icon_heartrate.png");
			// The heart-rate and step widgets share the same spot (mRadius, 165), and visibility
			// decides which one shows. Heart rate starts as the visible, resumed current widget.
			mHeartRateWidget = new SalkanDataWidget(this, mNumCenter, heartRateIcon, mRadius, 165) {
				@Override
				public int getDataType() {
					return 5;
				}

				@Override
				protected String getText(float value) {
					return String.valueOf((int) value);
				}

				@Override
				protected float getValue(Object... values) {
					return (Integer) values[0];
				}
			};
			addWidget(mHeartRateWidget);
			mHeartRateWidget.resume();
			mCurrentDataWidget = mHeartRateWidget;
			
			Bitmap stepIcon = Util.decodeImage(resources, "guard/salkan/other/center_icon_steps.png");
			mStepWidget = new SalkanDataWidget(this, mNumCenter, stepIcon, mRadius, 165) {
				@Override
				public int getDataType() {
					return 1;
				}

				@Override
				protected String getText(float value) {
					return String.valueOf((int) value);
				}

				@Override
				protected float getValue(Object... values) {
					return (Integer) values[0];
				}
			};
			mStepWidget.setVisible(false);
			addWidget(mStepWidget);
		}
		
		private void initTime(Resources resources) {
			mBg = Util.decodeBitmapDrawableFromAssets(resources, "guard/salkan/other/bg.png");
			mBg.setBounds(0, 0, mWidth, mHeight);

			ImageFont timeFont = new ImageFont("salkan-time");
			for (int i = 0; i < 10; i++) {
				Bitmap srcImage = Util.decodeImage(resources, String.format("guard/salkan/number/time/%d.png", i));
				// Character.forDigit(i, 10) maps 0 to 9 onto the characters '0' to '9', so the
				// font resolves the time string digit by digit.
				timeFont.addChar(Character.forDigit(i, 10), srcImage);
			}
			timeFont.addChar(':', Util.decodeImage(resources, "guard/salkan/number/time/colon.png"));
			// 'A' and 'P' reuse the small-number AM and PM images, so the time widget can draw its
			// meridiem marker with the same font.
			timeFont.addChar('A', Util.decodeImage(resources, "guard/salkan/number/small/am.png"));
			timeFont.addChar('P', Util.decodeImage(resources, "guard/salkan/number/small/pm.png"));

			mHourWidget = new TimeDigitalAnimWidget(1, 244, 165, 79, 30,
					timeFont, 0, 0, 78, 32, null, null,
					0, 0, false);
			mHourWidget.setAMTextAlign(Paint.Align.RIGHT);
			addWidget(mHourWidget);
		}

		private void initTimeSeconds(Resources resources) {
			Paint secondPaint = new Paint(3);
			Bitmap drawBitmap = Util.decodeImage(resources, "guard/salkan/timehand/seconds.png");
			TimeAnalogWidget secondWidget = new TimeAnalogWidget(mWidth >> 1, mHeight >> 1, secondPaint, null, null,
					drawBitmap) {
				float input;
				@Override
				public void onDataUpdate(int dataType, Object... params) {
					super.onDataUpdate(dataType, params);
					// Fade the seconds hand by up to 40% over the first 800 ms.
					int ms = (Integer) params[4];
					// For example, 400 ms gives an input of 0.5 and an alpha of (1 - 0.2) * 255 =
					// 204. At 800 ms or more, the input is capped at 1 and the alpha is 153.
					input = ms / 800F;
					if (input > 1.0F) {
						input = 1.0F;
					}
					int alpha = (int) ((1 - 0.4F * input) * 255);
					secondPaint.setAlpha(alpha);
				}

				@Override
				public void onDraw(Canvas canvas) {
					// The graduation ring is drawn before the hand, so the hand appears on top.
					// mGraduation must already be loaded, which onPrepareResources does before
					// calling this init method.
					mGraduation.draw(canvas);
					super.onDraw(canvas);
				}

			};
			// The clip keeps the hand inside the ring between radii 146 and 166.
			secondWidget.setClipPath(null, null, makeClipPath(166.0F, 146.0F));
			addWidget(secondWidget);
		}
		
		private Path makeClipPath(float outerRadius, float innerRadius) {
			Path path = new Path();
			// The two circles wind in opposite directions, so under the default winding fill rule
			// the inner circle becomes a hole and the path covers only the annulus.
			path.addCircle(0.0F, 0.0F, outerRadius, Path.Direction.CCW);
			path.addCircle(0.0F, 0.0F, innerRadius, Path.Direction.CW);
			return path;
		}

		@Override
		protected void onPrepareResources(Resources resources) {
			Log.d("WatchFaceThirtyTwo", "onPrepareResources.");
			mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);
			mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "watchface_32_lock");
			
			mGraduation = Util.decodeBitmapDrawableFromAssets(resources, "guard/salkan/background/01.png");
			// The bounds are centred on the origin, matching a canvas that the seconds widget has
			// already translated to the face centre.
			mGraduation.setBounds(-mRadius, -mRadius, mRadius, mRadius);

			mNumSmall = new ImageFont("salkan-small");
			for (int i = 0; i < 10; i++) {
				Bitmap srcImage = Util.decodeImage(resources, String.format("guard/salkan/number/small/%d.png", i));
				mNumSmall.addChar(Character.forDigit(i, 10), srcImage);
			}
			mNumSmall.addChar('%', Util.decodeImage(resources, "guard/salkan/number/small/percent.png"));
			mNumSmall.addChar('/', Util.decodeImage(resources, "guard/salkan/number/small/slant.png"));
			
			mNumMid = new ImageFont("salkan-middle");
			for (int i = 0; i < 10; i++) {
				Bitmap srcImage = Util.decodeImage(resources, String.format("guard/salkan/number/mid/%d.png", i));
				mNumMid.addChar(Character.forDigit(i, 10), srcImage);
			}
			
			mNumCenter = new ImageFont("salkan-center");
			for (int i = 0; i < 10; i++) {
				Bitmap srcImage = Util.decodeImage(resources, String.format("guard/salkan/number/center/%d.png", i));
				mNumCenter.addChar(Character.forDigit(i, 10), srcImage);
			}

			// This order matters. The fonts above feed every widget, and initChart must run before
			// checkNeedUpdate and the observer, which both write into mSalkanChartWidget.
			initTime(resources);
			initDate(resources);
			initBattery(resources);
			initStepAndHR(resources);
			initChart(resources);
			initFloorAndCalorie(resources);
			initTimeSeconds(resources);
			checkNeedUpdate();
			initDataObserver();
			
			((WatchfaceApplication)getApplication()).registerDataExchange("ThirtyTwo", mDataExchange);
		}

		// Toggles the center display and chart between heart rate (5) and steps (1).
		private void switchDataType() {
			checkNeedUpdate();
			
			// Taps that arrive while the chart is still animating are ignored, so the chart and
			// the centre widget cannot fall out of step.
			if (mSalkanChartWidget.isAnimationRunning()) {
				return;
			}
			acquireWakeLock();
			int dataType = mSalkanChartWidget.getChartDataType();
			// The outgoing widget is reset before the swap, then the incoming one plays its entry
			// animation.
			mCurrentDataWidget.reset();
			if (dataType == 5) {
				dataType = 1;
				mCurrentDataWidget = mStepWidget;
			} else {
				dataType = 5;
				mCurrentDataWidget = mHeartRateWidget;
			}
			mCurrentDataWidget.playInAnimation();
			// mNotifyChartChanged is handed to the chart, so the switch ends by scheduling a
			// bitmap notification for the new type.
			mSalkanChartWidget.setDataType(dataType, true, mNotifyChartChanged);
		}
		
		private WatchfaceApplication.DataExchange mDataExchange = new WatchfaceApplication.DataExchange() {

			@Override
			public void onDataReceive(Bundle params) {

			}

			@Override
			public Bundle requestData(Bundle params) {
				if (params == null) {
					return null;
				}
				// Request ID 101 returns the chart snapshot. A null bundle, any other ID, or a
				// running animation returns null instead.
				int dataTypeId = params.getInt("requestID");
				Log.d("WatchFaceThirtyTwo", "requestData " + dataTypeId);
				switch (dataTypeId) {
				case 101:
					if (mSalkanChartWidget.isAnimationRunning()) {
						Log.d("WatchFaceThirtyTwo", "  anim running, later notify.");
						return null;
					}
					Bitmap drawingImage = mSalkanChartWidget.getDrawingCache();
					int type = mSalkanChartWidget.getChartDataType();
					Bundle bundle = new Bundle();
					bundle.putInt("dataType", type);
					bundle.putParcelable("chartBmp", drawingImage);
					bundle.putInt("chartX", 0);
					bundle.putInt("chartY", 0);
					return bundle;
				}
				return null;
			}
		};
		
		private Handler mCallbackHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Message 102 is the only one handled. postNotifyChartChanged is the only code
				// that sends it.
				case 102:
					notifyChartChanged();
					break;
				}
			}
		};
		
		private Runnable mNotifyChartChanged = new Runnable() {
			@Override
			public void run() {
				Log.d("WatchFaceThirtyTwo", "on switch end.");
				postNotifyChartChanged();
			}
		};
		
		private void notifyChartChanged() {
			Log.d("WatchFaceThirtyTwo", "notifyChartChanged.");
			// A notification that arrives mid-animation is dropped here. The switch callback posts
			// another one when the animation ends.
			if (mSalkanChartWidget.isAnimationRunning()) {
				Log.d("WatchFaceThirtyTwo", "  anim running, later.");
			} else {				
				Bitmap drawingImage = mSalkanChartWidget.getDrawingCache();
				int type = mSalkanChartWidget.getChartDataType();
				Bundle bundle = new Bundle();
				bundle.putInt("dataType", type);
				bundle.putParcelable("chartBmp", drawingImage);
				bundle.putInt("chartX", 0);
				bundle.putInt("chartY", 0);
				((WatchfaceApplication)getApplication()).sendData("ThirtyTwoSlpt", bundle);
			}
		}
		
		private void postNotifyChartChanged() {
			// Removing queued 102 messages before sending a delayed one means rapid successive
			// calls produce a single notification, sent 1000 ms after the last call.
			mCallbackHandler.removeMessages(102);
			mCallbackHandler.sendEmptyMessageDelayed(102, 1000);
		}

		private Runnable mSendChartData = new Runnable() {
			@Override
			public void run() {
				ContentResolver resolver = getContentResolver();
				// This runnable runs on mCallbackHandler's looper, not on the observer thread, and
				// it reloads both series because the observed URI covers both kinds of data.
				updateStepChartData(resolver);
				updateHeartRateChartData(resolver);
				postNotifyChartChanged();
			}
		};
		
		private void triggerDataUpdate() {
			Log.d("WatchFaceThirtyTwo", "triggerDataUpdate.");
			// Any exception from building the intent or starting the service is caught and
			// discarded, so becoming the current face continues regardless.
			try {
				ComponentName component = new ComponentName("com.normezo.watch.health",
						"com.normezo.watch.health.HealthDataService");
				Intent intent = new Intent("com.normezo.watch.health.READ_HISTORY_DATA");
				intent.setComponent(component);
				// The intent targets the health service explicitly and sets is_immediately to
				// true.
				intent.putExtra("is_immediately",true);
				startService(intent);
			} catch (Exception e) {
			}

		}
		
		private void updateHeartRateChartData(ContentResolver resolver) {
			int[] heartRateData = SingletonWrapper.requestHeartRateHistory(resolver);
			// The full-day flag is refreshed on every heart-rate reload. The chart receives it as
			// 1 when enabled and 0 otherwise.
			mIsFullDayOpen = SingletonWrapper.isFullDayOpen(resolver);
			mSalkanChartWidget.setChartData(5, heartRateData, mIsFullDayOpen ? 1 : 0);
		}
		
		private void updateStepChartData(ContentResolver resolver) {
			int[] stepData = SingletonWrapper.requestStepHistory(resolver);
			// The step series always passes 0 as its third argument.
			mSalkanChartWidget.setChartData(1, stepData, 0);
		}
	}

	@Override
	public CanvasWatchFaceService.Engine onCreateEngine() {
		// The status bar position is set before the engine is created and returned.
		notifyStatusBarPosition(130F);
		return new Engine();
	}
	
	@Override
	protected Class<? extends AbstractSlptClock> slptClockClass() {
		// The class returned here is the paired "Slpt" clock class, which is also the naming of
		// the "ThirtyTwoSlpt" channel used by notifyChartChanged.
		return DigitalWatchFaceSportThirtyTwoSlpt.class;
	}

}
