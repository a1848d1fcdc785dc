/*
 * Shows a running screen on the watch's low-power clock display. onStartCommand records the period
 * and the multi-sport flag, then rebuilds directly when the client is connected, or binds so that
 * onServiceConnected rebuilds. Each rebuild creates a new RunWatchScreen under the shared
 * Util.mLock and holds the client's service lock while createSportClock loads the clocks. The
 * unlock is in a finally block on both paths. onDestroy unbinds under the same shared lock.
 */
package com.normezo.watch.watchface.slpt.sport;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.DateFormat;
import android.util.Log;

import com.normezo.watch.watchface.slpt.sport.layout.RunWatchScreen;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutClock;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutTheme;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptClockClient;

import java.util.ArrayList;

public class RunService extends Service {

	private SportLayoutClock watchFace;
	private SlptClockClient mSlptClockClient = new SlptClockClient();
	private Object mLock = Util.mLock;
	private Context mContext;
	private int clockPeriod;
	/**
	 * Updated on each start from key_multi_sport, which defaults to false, and read by the worker
	 * threads.
	 */
	private boolean isMixSport;

	public RunService(){
	}

	/**
	 * Requires watchFace, which the caller sets under mLock. The old clocks are cleared, then the
	 * screen's clocks are enabled at indexes equal to their list positions. If an enable fails,
	 * the method returns before the period, mode and format are set.
	 */
	private void createSportClock(){
		Util.acquireWakeLock(mContext, 10, "slptRunSview");
		ArrayList<SlptClock> ch = watchFace.getLayoutClock();
		mSlptClockClient.clearAllClock();

		// Lists of up to CLOCK_INDEX_OVERFOLLOW clocks are loaded; longer ones are logged, and the
		// cleared display stays empty.
		if(ch.size() <= SlptClock.CLOCK_INDEX_OVERFOLLOW){
			Log.i("slptRunSview", "add clock list size "+ch.size());
			for(int i=0; i< ch.size(); i++){
				mSlptClockClient.selectClockIndex(i);
				if(!mSlptClockClient.enableOneClock(ch.get(i))){
					Log.i("slptRunSview", "enable clock error");
					return;
				}else{
					ch.set(i, null);
				}
			}

			mSlptClockClient.selectClockIndex(0);
			mSlptClockClient.setClockPeriod(clockPeriod);
			Log.i("slptRunSview", "set clock period "+clockPeriod+" success");
			mSlptClockClient.enableSportMode();
			// The long-up-key status is 0 during a multi-sport session and 1 otherwise.
			if (isMixSport) {
				mSlptClockClient.setLongUpKeyStatus(0);
			} else {
				mSlptClockClient.setLongUpKeyStatus(1);
			}
			Log.i("slptRunSview", "enable clock format 24 " + DateFormat.is24HourFormat(mContext));
			// Passes 1 when the system uses the 24-hour format and 0 otherwise.
			if(DateFormat.is24HourFormat(mContext)) {
				mSlptClockClient.setHourFormat(1);
			} else {
				mSlptClockClient.setHourFormat(0);
			}

			mSlptClockClient.enableSlpt();
			mSlptClockClient.setMeasurement(Util.getMeasurement(mContext));
			Log.i("slptRunSview", "enable slpt success");
		}else{
			Log.e("slptRunSview", "watch face too many");
		}
	}

	SlptClockClient.Callback callback = new SlptClockClient.Callback(){

		@Override
		public void onServiceConnected() {
			new Thread(new Runnable(){

				@Override
				public void run() {
					try {
						synchronized (mLock) {
							// A new screen is built on each connection so that it matches the
							// latest isMixSport.
							watchFace = new RunWatchScreen(mContext, isMixSport);
							if(!mSlptClockClient.lockService()) {
								Log.i("slptRunSview", "lock service error!");
								return;
							}
							try {
								createSportClock();
							} finally {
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
			Log.d("slptRunSview", "slpt clock service has crashed");
			try {
				// When the rebind succeeds, onServiceConnected runs again and redraws with the
				// stored values.
				mSlptClockClient.bindService(mContext, "slptRunSview", callback);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate(){
		Log.d("slptRunSview", "onCreate ---------------!");
		mContext = getApplicationContext();
		// The theme is loaded once, when the service is created.
		SportLayoutTheme.initSportTheme(mContext);
	}

	@Override
	public void onDestroy() {
		Log.d("slptRunSview", "onDestroy ---------------!");
		try {
			synchronized (mLock) {
				// The shared lock keeps the unbind from overlapping a rebuild on a worker thread.
				mSlptClockClient.unbindService(mContext);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent leaves the period and flag unchanged and starts no rebuild.
        if(intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

		try {
			clockPeriod = intent.getIntExtra("clockperiod", 0);
			isMixSport = intent.getBooleanExtra("key_multi_sport", false);

			if(mSlptClockClient.serviceIsConnected()) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							synchronized (mLock) {
								watchFace = new RunWatchScreen(mContext, isMixSport);
								if (!mSlptClockClient.lockService()) {
									Log.i("slptRunSview", "lock service error!");
									return;
								}
								try {
									createSportClock();
								} finally {
									mSlptClockClient.unlockService();
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			} else {
				// The clocks load later, from onServiceConnected, once the bind completes.
				mSlptClockClient.bindService(mContext, "slptRunSview", callback);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return super.onStartCommand(intent, flags, startId);
	}

}
