/*
 * Shows a skiing screen on the watch's low-power clock display. onStartCommand reads the period
 * and the multi-sport flag, then either rebuilds on a worker thread or binds the client so that
 * onServiceConnected rebuilds. Each rebuild creates a new SkiingWatchScreen under the shared
 * Util.mLock, takes the client's service lock and loads the screen's clocks through
 * createSportClock. The multi-sport flag picks both the screen variant and the long-up-key status.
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

	private SportLayoutClock watchFace;
	private SlptClockClient mSlptClockClient = new SlptClockClient();
	private Object mLock = Util.mLock;
	private Context mContext;
	private int clockPeriod;
	/**
	 * Set from key_multi_sport on each start and read on worker threads; it defaults to false.
	 */
	private boolean isMixSport;

	public SkiingService(){
	}

	/**
	 * Requires watchFace to be set, which both rebuild paths do just before taking the client's
	 * lock. The clocks are enabled in list order, and the first failure stops the rebuild before
	 * the period and mode are set.
	 */
	private void createSportClock(){
		Util.acquireWakeLock(mContext, 10, "slptSkiingSview");
		ArrayList<SlptClock> ch = watchFace.getLayoutClock();
		mSlptClockClient.clearAllClock();

		// The list must be strictly smaller than CLOCK_INDEX_OVERFOLLOW. A list of exactly that
		// size is logged as too many and leaves the cleared display empty.
		if(ch.size() < SlptClock.CLOCK_INDEX_OVERFOLLOW){
			for(int i=0; i< ch.size(); i++){
				mSlptClockClient.selectClockIndex(i);
				if(!mSlptClockClient.enableOneClock(ch.get(i))){
					Log.i("slptSkiingSview", "enable clock error");
					return;
				}else{
					ch.set(i, null);
				}
			}

			mSlptClockClient.selectClockIndex(0);
			mSlptClockClient.setClockPeriod(clockPeriod);
			Log.i("slptSkiingSview", "set clock period "+clockPeriod+" success");
			mSlptClockClient.enableSportMode();
			// In a multi-sport session the client gets long-up-key status 0; in a single session
			// it gets 1.
			if (isMixSport) {
				mSlptClockClient.setLongUpKeyStatus(0);
			} else {
				mSlptClockClient.setLongUpKeyStatus(1);
			}
			Log.i("slptSkiingSview", "enable clock format 24 " + DateFormat.is24HourFormat(mContext));
			if(DateFormat.is24HourFormat(mContext)) {
				mSlptClockClient.setHourFormat(1);
			} else {
				mSlptClockClient.setHourFormat(0);
			}

			mSlptClockClient.enableSlpt();
			mSlptClockClient.setMeasurement(Util.getMeasurement(mContext));
			Log.i("slptSkiingSview", "enable slpt success");
		}else{
			Log.e("slptSkiingSview", "watch face too many");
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
							// The screen is rebuilt on every connection, so a reconnect after a
							// crash uses the latest isMixSport.
							watchFace = new SkiingWatchScreen(mContext, isMixSport);
							if(!mSlptClockClient.lockService()) {
								Log.i("slptSkiingSview", "lock service error!");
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

		@Override
		public void onServiceDisconnected() {
			Log.d("slptSkiingSview", "slpt clock service has crashed");
			try {
				// A successful rebind calls onServiceConnected again, which redraws the screen.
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

	public void onCreate(){
		Log.d("slptSkiingSview", "onCreate ---------------!");
		mContext = getApplicationContext();
		// The theme is loaded once per service instance, before any start command builds a screen.
		SportLayoutTheme.initSportTheme(mContext);
	}

	@Override
	public void onDestroy() {
		Log.d("slptSkiingSview", "onDestroy ---------------!");
		try {
			// Holding the shared lock means the unbind waits for any rebuild in progress.
			synchronized (mLock) {
				mSlptClockClient.unbindService(mContext);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
		try {
			clockPeriod = intent.getIntExtra("clockperiod", 0);
			isMixSport = intent.getBooleanExtra("key_multi_sport", false);


			// If the client is already connected, the screen is redrawn now; otherwise the bind
			// callback redraws it.
			if(mSlptClockClient.serviceIsConnected()) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							synchronized (mLock) {
								watchFace = new SkiingWatchScreen(mContext, isMixSport);
								if (!mSlptClockClient.lockService()) {
									Log.i("slptSkiingSview", "lock service error!");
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
				mSlptClockClient.bindService(mContext, "slptSkiingSview", callback);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return super.onStartCommand(intent, flags, startId);
	}
}
