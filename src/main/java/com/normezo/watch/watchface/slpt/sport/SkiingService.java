/*
 * Loads a skiing clock layout into the slpt clock service, with the clock period and a multi-sport
 * flag taken from the start intent. A connected client reloads at once on a worker thread;
 * otherwise binding defers the reload to onServiceConnected. Each worker builds a fresh
 * SkiingWatchScreen inside the shared Util.mLock monitor, takes the client's service lock, and
 * then runs createSportClock. The multi-sport flag both shapes the layout and picks the
 * long-up-key status.
 */
package com.normezo.watch.watchface.slpt.sport;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.DateFormat;
import android.util.Log;

import com.normezo.watch.watchface.slpt.sport.layout.SkiingWatchScreen;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutClock;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutTheme;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptClockClient;

import java.util.ArrayList;

public class SkiingService extends Service {

	private int clockPeriod;
	private SlptClockClient mSlptClockClient = new SlptClockClient();
	private Context mContext;
	/**
	 * Read from "key_multi_sport", defaulting to false, and passed to SkiingWatchScreen.
	 */
	private boolean isMixSport;
	/**
	 * Recreated by each worker under mLock and read only by createSportClock in that same locked
	 * section.
	 */
	private SportLayoutClock watchFace;
	private Object mLock = Util.mLock;

	public SkiingService() {
		super();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		try {
			clockPeriod = intent.getIntExtra("clockperiod", 0);
			// Both fields are set before the worker starts, so Thread.start makes them visible to
			// it.
			isMixSport = intent.getBooleanExtra("key_multi_sport", false);

			if (mSlptClockClient.serviceIsConnected()) {
				new Thread(new Runnable() {
					public void run() {
						try {
							synchronized (mLock) {
								// The layout is built before the service lock is requested, so it
								// is built even when locking fails.
								watchFace = new SkiingWatchScreen(mContext, isMixSport);
								if (!mSlptClockClient.lockService()) {
									Log.i("slptSkiingSview", "lock service error!");
								} else {
									createSportClock();
									mSlptClockClient.unlockService();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			} else {
				mSlptClockClient.bindService(mContext, "slptSkiingSview", callback);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	SlptClockClient.Callback callback = new SlptClockClient.Callback() {
		@Override
		public void onServiceConnected() {
			new Thread(new Runnable() {
				public void run() {
					try {
						synchronized (mLock) {
							watchFace = new SkiingWatchScreen(mContext, isMixSport);
							if (!mSlptClockClient.lockService()) {
								Log.i("slptSkiingSview", "lock service error!");
							} else {
								createSportClock();
								mSlptClockClient.unlockService();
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
			// Rebinding with the same callback makes a reconnect rebuild the layout and reload it.
			Log.d("slptSkiingSview", "slpt clock service has crashed");
			try {
				mSlptClockClient.bindService(mContext, "slptSkiingSview", callback);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {

		Log.d("slptSkiingSview", "onCreate ---------------!");
		mContext = getApplicationContext();
		// The theme is initialized once per service instance, before any layout is created.
		SportLayoutTheme.initSportTheme(mContext);
   	}

	@Override
	public void onDestroy() {
		Log.d("slptSkiingSview", "onDestroy ---------------!");
		try {
			synchronized (mLock) {
				// Holding mLock keeps the unbind from overlapping a worker's reload.
				mSlptClockClient.unbindService(mContext);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	private void createSportClock() {
		if (Util.checkWatchFaceLocked(mContext)) {
			Log.i("slptSkiingSview", "slpt watchface locked");
			return;
		}
		Util.acquireWakeLock(mContext, 10, "slptSkiingSview");
		// The layout's clock list is fetched before the existing clocks are cleared.
		ArrayList clock = watchFace.getLayoutClock();
		mSlptClockClient.clearAllClock();
		// A list whose size equals CLOCK_INDEX_OVERFOLLOW is rejected. Because the clocks were
		// just cleared, rejection leaves none loaded.
		if (clock.size() >= SlptClock.CLOCK_INDEX_OVERFOLLOW) {
			Log.e("slptSkiingSview", "watch face too many");
			return;
		}

		// Layout i goes into clock index i, and a failed enable returns before any mode settings.
		for (int index = 0; index < clock.size(); index++) {
			mSlptClockClient.selectClockIndex(index);
			if (!mSlptClockClient.enableOneClock((SlptClock) clock.get(index))) {
				Log.i("slptSkiingSview", "enable clock error");
				return;
			} else {
				clock.set(index, null);
			}
		}

		mSlptClockClient.selectClockIndex(0);
		mSlptClockClient.setClockPeriod(clockPeriod);
		Log.i("slptSkiingSview", "set clock period " + clockPeriod + " success");
		mSlptClockClient.enableSportMode();
		// Multi-sport sets long-up-key status 0, and single sport sets 1.
		if (isMixSport) {
			mSlptClockClient.setLongUpKeyStatus(0);
		} else {
			mSlptClockClient.setLongUpKeyStatus(1);
		}
		Log.i("slptSkiingSview", "enable clock format 24 " + DateFormat.is24HourFormat(mContext));
		if (DateFormat.is24HourFormat(mContext)) {
			mSlptClockClient.setHourFormat(1);
		} else {
			mSlptClockClient.setHourFormat(0);
		}
		// Slpt is enabled only after the clocks, period, mode, key and hour format are all set.
		mSlptClockClient.enableSlpt();
		mSlptClockClient.setMeasurement(Util.getMeasurement(mContext));
		Log.i("slptSkiingSview", "enable slpt success");

	}

}
