/*
 * Parses an interval-training description from the start intent and turns it into a set of clock
 * layouts that it loads into the slpt clock service. If the client is already connected, the load
 * runs at once on a new worker thread. Otherwise the service binds, and the callback's
 * onServiceConnected starts the same worker. Each worker holds the shared Util.mLock monitor and
 * the client's service lock while createSportClock runs, and onDestroy unbinds under the same
 * monitor. clockPeriod and info are written on the start path and read later by the worker thread.
 */
package com.normezo.watch.watchface.slpt.sport;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.DateFormat;
import android.util.Log;

import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutClockTrain;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutTheme;
import com.normezo.watch.watchface.slpt.sport.layout.SportTrainInfo;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptClockClient;

import java.util.ArrayList;

import org.json.JSONObject;

public class RunTrainModeService extends Service {

	/**
	 * Read from the "clockperiod" extra, defaulting to 0, and passed to setClockPeriod as the last
	 * clock-specific setting.
	 */
	private int clockPeriod;
	private SlptClockClient mSlptClockClient = new SlptClockClient();
	private Context mContext;
	/**
	 * This is the same object as Util.mLock, so SkiingService's workers, which also synchronize on
	 * it, cannot load clocks at the same time as this service.
	 */
	private Object mLock = Util.mLock;

	public RunTrainModeService() {
		super();
	}
	
	private String trainInfo = null;
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Android delivers a null intent when it restarts a sticky service; with no extras to
		// read, the default start mode is returned.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		// mContext is already set here because onCreate runs before the first onStartCommand.
		SportLayoutTheme.initSportTheme(mContext);
		try {
			clockPeriod = intent.getIntExtra("clockperiod", 0);
			trainInfo = intent.getStringExtra("train_unit");
			// A missing or empty payload leaves info as it was and triggers no reload.
			if (null == trainInfo || trainInfo.equals("")) {
				Log.i("RunTrainMode", "get Train info error");
				return super.onStartCommand(intent, flags, startId);
			}
			// Malformed JSON throws here and is caught below, so no reload happens. Each optInt
			// yields 0 when its key is absent or not numeric.
			JSONObject jo = new JSONObject(trainInfo);
			info = new SportTrainInfo();
			info.setArray(SportItemInfoWrapper.parseStringToOrder(jo.optString("data_item")));
			info.setCurrentDistance(jo.optInt("curtargetDis", 0));
			info.setCurrentTime(jo.optInt("curtargetTime", 0));
			info.setTotalDistance(jo.optInt("totaltargetDis", 0));
			info.setTotalTime(jo.optInt("totaltargetTime", 0));
			info.setStartDistance(jo.optInt("startDis", 0));
			info.setStartTime(jo.optInt("startTime", 0));
			info.setTrainMode(jo.optInt("interval_train_mode", 0));
			Log.d("RunTrainMode", "train info "+info.toString());
			// The reload runs now if the client is connected; otherwise it is deferred to
			// callback.onServiceConnected.
			if (mSlptClockClient.serviceIsConnected()) {
				new Thread(new Runnable() {
					public void run() {
						try {
							synchronized (mLock) {
								// If the service lock cannot be taken, nothing is reloaded. The
								// finally block releases the lock even when createSportClock
								// throws.
								if (!mSlptClockClient.lockService()) {
									Log.i("RunTrainMode", "lock service error!");
								} else {
									try {
										createSportClock();
									} finally {
										mSlptClockClient.unlockService();
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			} else {
				mSlptClockClient.bindService(mContext, "RunTrainMode", callback);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {

		Log.d("RunTrainMode", "onCreate ---------------!");
		mContext = getApplicationContext();
   	}

	@Override
	public void onDestroy() {
		Log.d("RunTrainMode", "onDestroy ---------------!");
		try {
			synchronized (mLock) {
				// Taking mLock keeps the unbind from interleaving with a worker that is midway
				// through a reload.
				mSlptClockClient.unbindService(mContext);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	SlptClockClient.Callback callback = new SlptClockClient.Callback() {
		@Override
		public void onServiceConnected() {
			new Thread(new Runnable() {
				public void run() {
					try {
						synchronized (mLock) {
							if (!mSlptClockClient.lockService()) {
								Log.i("RunTrainMode", "lock service error!");
							} else {
								try {
									createSportClock();
								} finally {
									mSlptClockClient.unlockService();
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}

		@Override
		public void onServiceDisconnected() {
			// Rebinding with the same callback means a reconnect triggers a fresh full reload from
			// the last parsed info.
			Log.d("RunTrainMode", "slpt clock service has crashed");
			try {
				mSlptClockClient.bindService(mContext, "RunTrainMode", callback);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	/**
	 * The start path replaces this with a new object on each valid payload, and createSportClock
	 * reads it on another thread.
	 */
	SportTrainInfo info = null;

	private void createSportClock() {
		// While the watchface is locked, nothing is touched, not even the existing clocks.
		if (Util.checkWatchFaceLocked(mContext)) {
			Log.i("RunTrainMode", "slpt watchface locked");
			return;
		}
		Util.acquireWakeLock(mContext, 10, "RunTrainMode");
		// The clocks are cleared before the size check, so an oversized layout leaves the service
		// with no clocks.
		mSlptClockClient.clearAllClock();
		SportLayoutClockTrain mSkiing_Train = new SportLayoutClockTrain(mContext, info);
		mSkiing_Train.CreateSportClock();
		ArrayList clock = mSkiing_Train.getLayoutClock();
		// Lists whose size is at most CLOCK_INDEX_OVERFOLLOW pass this check.
		if (clock.size() > SlptClock.CLOCK_INDEX_OVERFOLLOW) {
			Log.e("RunTrainMode", "watch face too many");
			return;
		}

		Log.i("RunTrainMode", "add clock list size " + clock.size());
		// Layout i goes into clock index i. On the first failure, the indexes loaded so far stay
		// and the mode settings below are skipped. Each entry is nulled once it is enabled.
		for (int index = 0; index < clock.size(); index++) {
			mSlptClockClient.selectClockIndex(index);
			if (!mSlptClockClient.enableOneClock((SlptClock) clock.get(index))) {
				Log.i("RunTrainMode", "enable clock error");
				return;
			} else {
				clock.set(index, null);
			}
		}

		// The selection goes back to index 0 before the period and mode settings are applied.
		mSlptClockClient.selectClockIndex(0);
		mSlptClockClient.setClockPeriod(clockPeriod);
		Log.i("RunTrainMode", "set clock period " + clockPeriod + " success");
		mSlptClockClient.enableSportMode();
		mSlptClockClient.setLongUpKeyStatus(1);
		Log.i("RunTrainMode", "enable clock format 24 " + DateFormat.is24HourFormat(mContext));
		// The system 24-hour setting maps to 1, and 12-hour maps to 0.
		if (DateFormat.is24HourFormat(mContext)) {
			mSlptClockClient.setHourFormat(1);
		} else {
			mSlptClockClient.setHourFormat(0);
		}
		mSlptClockClient.enableSlpt();
		mSlptClockClient.setMeasurement(Util.getMeasurement(mContext));
	}

}
