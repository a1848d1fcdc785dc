/*
 * Builds a tennis sport screen and loads its clock list into the SLPT clock client, then sets the
 * clock period, sport mode, long-up-key status, hour format and measurement and enables SLPT. Each
 * start command reads the period and multi-sport flag from the intent into fields. It then runs
 * setup at once on a new thread if the client is connected, or binds and lets the callback's
 * onServiceConnected run the same setup. Setup holds the lock shared through Util and brackets
 * createSportClock between lockService and unlockService. onDestroy unbinds under that same lock.
 */
package com.normezo.watch.watchface.slpt.sport;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.DateFormat;
import android.util.Log;

import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutClock;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutTheme;
import com.normezo.watch.watchface.slpt.sport.layout.TennisWatchScreen;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptClockClient;

import java.util.ArrayList;

public class TennisService extends Service {

	private SportLayoutClock watchFace;
	private Context mContext;
	private SlptClockClient mSlptClockClient;
	private boolean isMixSport;
	private int clockPeriod;
	/**
	 * Taken from Util.mLock, so any code that synchronizes on it is serialized with this service's
	 * setup threads and its unbinding.
	 */
	private Object mLock;
	
	public TennisService() {
		mSlptClockClient = new SlptClockClient();
		mLock = Util.mLock;
	}

	public IBinder onBind(Intent intent) {
		// Returns null, so clients cannot bind to this service; it only runs through start
		// commands.
		return null;
	}

	public void onCreate() {
		Log.d("slptTennisSview", "onCreate ---------------!");
		mContext = this.getApplicationContext();
		// Runs once per service instance, before any start command builds a screen.
		SportLayoutTheme.initSportTheme(mContext);
		
	}

	public void onDestroy() {
		Log.d("slptTennisSview", "onDestroy ---------------!");
		try {
			// Holding the lock keeps the unbind from running while a setup thread is still pushing
			// clocks.
			synchronized (this.mLock) {
				mSlptClockClient.unbindService(mContext);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	public int onStartCommand(Intent intent, int flags, int startId) {

		// Android can pass a null intent when it restarts the service; no setup happens then.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}

		try {
			// Missing extras fall back to a period of 0 and single-sport mode. The fields are
			// written before the thread starts or the bind begins, so the setup that follows reads
			// these values.
			clockPeriod = intent.getIntExtra("clockperiod", 0);
			isMixSport = intent.getBooleanExtra("key_multi_sport", false);
			if (mSlptClockClient.serviceIsConnected()) {
				new Thread(new Runnable() {
					public void run() {
						try {
							synchronized (mLock) {
								watchFace = new TennisWatchScreen(mContext,
										isMixSport);
								// If the client lock fails, setup stops, but watchFace has already
								// been replaced by the new screen.
								if (!mSlptClockClient.lockService()) {
									Log.i("slptTennisSview",
											"lock service error!");
									return;
								}
								createSportClock();
								mSlptClockClient.unlockService();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}).start();
			} else {
				// Binding is asynchronous; the callback runs setup later using whatever period and
				// flag are stored at that moment.
				mSlptClockClient.bindService(mContext, "slptTennisSview",
						callback);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return super.onStartCommand(intent, flags, startId);
	}

	private void createSportClock() {
		Util.acquireWakeLock(mContext, 10, "slptTennisSview");
		ArrayList<SlptClock> layoutClock = watchFace.getLayoutClock();
		// The clear runs before the size check, so on the too-many path the client is left with no
		// clocks enabled.
		mSlptClockClient.clearAllClock();

		// Each clock takes one index starting at 0, so the count must stay below
		// CLOCK_INDEX_OVERFOLLOW.
		if (layoutClock.size() >= SlptClock.CLOCK_INDEX_OVERFOLLOW) {
			Log.e("slptTennisSview", "watch face too many");
			return;
		}

		for (int i = 0; i < layoutClock.size(); i++) {

			mSlptClockClient.selectClockIndex(i);

			// A failure here returns with earlier clocks already enabled and skips every mode
			// setting below.
			if (!mSlptClockClient.enableOneClock(layoutClock.get(i))) {
				Log.i("slptTennisSview", "enable clock error");
				return;
			}
			// Clears slot i of the returned list once that clock has been handed to the client.
			layoutClock.set(i, null);
		}

		mSlptClockClient.selectClockIndex(0);
		
		mSlptClockClient.setClockPeriod(clockPeriod);
		Log.i("slptTennisSview", "set clock period " + clockPeriod + " success");

		mSlptClockClient.enableSportMode();
		
		if(isMixSport){
			// Multi-sport gets status 0, a single sport gets 1.
			mSlptClockClient.setLongUpKeyStatus(0);
		}else{
			mSlptClockClient.setLongUpKeyStatus(1);
		}

		Log.i("slptTennisSview", "enable clock format 24 "
				+ DateFormat.is24HourFormat(mContext));
		// 1 selects 24-hour display, 0 selects 12-hour display
		if (DateFormat.is24HourFormat(mContext))
			mSlptClockClient.setHourFormat(1);
		else
			mSlptClockClient.setHourFormat(0);

		mSlptClockClient.enableSlpt();
		
		mSlptClockClient.setMeasurement(Util.getMeasurement(mContext));

		Log.i("slptTennisSview", "enable slpt success");
		
	}

	/**
	 * An instance field, so it exists before onStartCommand passes it to bindService.
	 */
	SlptClockClient.Callback callback = new SlptClockClient.Callback() {
		public void onServiceConnected() {
			new Thread(new Runnable() {
				public void run() {
					try {
						synchronized (mLock) {
							watchFace = new TennisWatchScreen(mContext,
									isMixSport);
							if (!mSlptClockClient.lockService()) {
								Log.i("slptTennisSview", "lock service error!");
								return;
							}
							createSportClock();
							mSlptClockClient.unlockService();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}).start();
		}

		// Rebinding makes a later onServiceConnected rebuild the screen and repeat the full setup
		// with the last stored extras.
		public void onServiceDisconnected() {
			Log.d("slptTennisSview", "slpt clock service has crashed");
			try {
				mSlptClockClient.bindService(mContext, "slptTennisSview",
						callback);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

}
