/*
 * Builds a soccer sport watch face and loads it into the low-power clock service through
 * SlptClockClient. onStartCommand reads the clock period and the multi-sport flag from the intent.
 * If the client is already connected, it builds the face at once on a worker thread. Otherwise it
 * binds, and callback does the same build when the service connects. Every build and the unbind in
 * onDestroy synchronize on the shared Util.mLock, and each build runs between lockService and
 * unlockService.
 */
package com.normezo.watch.watchface.slpt.sport;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.DateFormat;
import android.util.Log;

import com.normezo.watch.watchface.slpt.sport.layout.SoccerWatchScreen;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutClock;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutTheme;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptClockClient;

import java.util.ArrayList;

public class SoccerService extends Service
{
	private Context mContext;
	/**
	 * Util.mLock is one shared object, so builds and unbinds here are serialized with any other
	 * code that synchronizes on it.
	 */
	private Object mLock = Util.mLock;
	private SportLayoutClock watchFace;
	private SlptClockClient mSlptClockClient = new SlptClockClient();
	/**
	 * Read from the clockperiod extra and passed to setClockPeriod; it is 0 when the extra is
	 * absent.
	 */
	private int clockPeriod;
	/**
	 * Passed to SoccerWatchScreen, and chooses long-up key status 0 for multi-sport and 1
	 * otherwise.
	 */
	private boolean isMixSport = false;

	public IBinder onBind(Intent paramIntent)
	{
		return null;
	}

	public void onCreate() {
		Log.d("slptSoccerSview", "onCreate ---------------!");
		this.mContext = getApplicationContext();
		SportLayoutTheme.initSportTheme(this.mContext);
	}

	public void onDestroy() {
		Log.d("slptSoccerSview", "onDestroy ---------------!");
		try {
			synchronized(mLock) {
				mSlptClockClient.unbindService(mContext);
			}
		} catch (Exception paramIntent) {
			paramIntent.printStackTrace();
		}
		super.onDestroy();
	}

	public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2)
	{
		// A null intent skips both the build and the bind.
		if (paramIntent == null)
			return super.onStartCommand(null, paramInt1, paramInt2);
		try
		{
			clockPeriod = paramIntent.getIntExtra("clockperiod", 0);
			isMixSport = paramIntent.getBooleanExtra("key_multi_sport",false);
			// When already connected, the build runs on its own thread so onStartCommand returns
			// at once. Otherwise bindService defers the same build to callback.onServiceConnected.
			if (mSlptClockClient.serviceIsConnected())
				new Thread(new Runnable(){
					@Override
					public void run() {
						try {
							synchronized (mLock) {
								watchFace = new SoccerWatchScreen(mContext,isMixSport);
								// watchFace has already been replaced when the lock fails, but
								// nothing is sent to the service.
								if (!mSlptClockClient.lockService()) {
									Log.i("slptSoccerSview", "lock service error!");
									return;
								}
								createSportClock();
								mSlptClockClient.unlockService();
							}
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				}).start();
			else
				mSlptClockClient.bindService(mContext, "slptSoccerSview", callback);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return super.onStartCommand(paramIntent, paramInt1, paramInt2);
	}

	/**
	 * Expects the service lock to be held and watchFace to be set. It clears every clock on the
	 * service before loading the new ones.
	 */
	private void createSportClock() {
		Util.acquireWakeLock(this.mContext, 10, "slptSoccerSview");
		ArrayList clockList = watchFace.getLayoutClock();
		mSlptClockClient.clearAllClock();
		// Clocks are cleared first, so a list that is too long leaves the service with no clocks
		// and only logs an error.
		if (clockList.size() < SlptClock.CLOCK_INDEX_OVERFOLLOW)
		{
			int indx = 0;
			while (indx < clockList.size()) {
				mSlptClockClient.selectClockIndex(indx);
				boolean success = mSlptClockClient.enableOneClock((SlptClock)clockList.get(indx));
				// A failure stops before the period, sport mode and slpt are set; clocks enabled
				// at earlier indexes stay enabled.
				if (!success) {
					Log.i("slptSoccerSview", "enable clock error");
					return;
				}
				// Nulling each entry once it is enabled drops this list's reference to that clock.
				clockList.set(indx, null);
				indx++;
			}
			// The loop leaves the last index selected, so index 0 is selected again before the
			// service-wide settings.
			mSlptClockClient.selectClockIndex(0);
			mSlptClockClient.setClockPeriod(clockPeriod);
			Log.i("slptSoccerSview", "set clock period " + clockPeriod + " success");
			mSlptClockClient.enableSportMode();
			if (isMixSport) {
				mSlptClockClient.setLongUpKeyStatus(0);
			}else {
				mSlptClockClient.setLongUpKeyStatus(1);
			}
			Log.i("slptSoccerSview", "enable clock format 24 " + DateFormat.is24HourFormat(mContext));
			// Follows the system setting: 1 for 24-hour time, 0 for 12-hour time.
			if (DateFormat.is24HourFormat(mContext)) {
				mSlptClockClient.setHourFormat(1);
			}else {
				mSlptClockClient.setHourFormat(0);
			}
			mSlptClockClient.enableSlpt();
			mSlptClockClient.setMeasurement(Util.getMeasurement(mContext));
			Log.i("slptSoccerSview", "enable slpt success");
		}else {
			Log.e("slptSoccerSview", "watch face too many");
		}
	}

	SlptClockClient.Callback callback = new SlptClockClient.Callback() {
		@Override
		public void onServiceConnected() {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						synchronized (mLock) {
							watchFace = new SoccerWatchScreen(mContext,isMixSport);
							if (!mSlptClockClient.lockService()) {
								Log.i("slptSoccerSview", "lock service error!");
								return;
							}
							createSportClock();
							mSlptClockClient.unlockService();
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}).start();
		}
		@Override
		public void onServiceDisconnected() {
			Log.d("slptSoccerSview", "slpt clock service has crashed");
			// Rebinding with the same callback makes a reconnect run the full build again.
			try {
				mSlptClockClient.bindService(mContext, "slptSoccerSview", callback);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
