/*
 * Builds the soccer sport watch face for the low-power SLPT clock client. Each start reads the
 * clock period and the multi-sport flag from the intent. If the client is already connected, the
 * layout is built at once on a worker thread. Otherwise binding starts, and the callback runs the
 * same build once the connection arrives. Each build runs inside the shared Util.mLock monitor and
 * between lockService and unlockService, so other users of the same lock cannot interleave with
 * it. A lost connection triggers a rebind with the same callback.
 */
package com.normezo.watch.watchface.slpt.sport;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.normezo.watch.watchface.slpt.sport.layout.SoccerWatchScreen;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutClock;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutTheme;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptClockClient;

import java.util.ArrayList;

public class SoccerService extends  Service{

	private SportLayoutClock watchFace;
	private Context mContext;
	private SlptClockClient mSlptClockClient = new SlptClockClient();
	private int clockPeriod;
	/**
	 * Same object as Util.mLock, so this service and the other sport services that take it
	 * serialize their work on the SLPT client.
	 */
	private Object mLock = Util.mLock;
	private boolean isMixSport;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
		Log.d("slptSoccerSview","onCreate ---------------!");
		mContext = getApplicationContext();
		SportLayoutTheme.initSportTheme(mContext);
	}
	@Override
	public void onDestroy() {
		Log.d("slptSoccerSview","onDestroy ---------------!");
		try {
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
		if(intent == null){
			return super.onStartCommand(intent,flags,startId);
		}
		try {
			// Defaults to 0 when the extra is absent. The value is kept in a field because the
			// build runs later on another thread, and after a bind it runs only once the callback
			// fires.
			clockPeriod = intent.getIntExtra("clockperiod",0);
			isMixSport = intent.getBooleanExtra("key_multi_sport",false);
			if (mSlptClockClient.serviceIsConnected()){
				new Thread(new Runnable() {
					public void run(){
						try {
							synchronized (mLock) {
								// A new screen is created for every build, so each build uses the
								// isMixSport value from the latest start.
								watchFace = new SoccerWatchScreen(mContext, isMixSport);
								if(mSlptClockClient.lockService()) {
									createSportClock();
									mSlptClockClient.unlockService();
								}else {
									Log.i("slptSoccerSview","lock service error!");
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			}else{
				mSlptClockClient.bindService(mContext, "slptSoccerSview", callback);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onStartCommand(intent,flags,startId);
	}
	private void createSportClock() {
		if(Util.checkWatchFaceLocked(mContext)){
			Log.i("slptSoccerSview", "slpt watchface locked");
		} else {
			Util.acquireWakeLock(mContext, 10, "slptSoccerSview");
			ArrayList<SlptClock> clocks = watchFace.getLayoutClock();
			mSlptClockClient.clearAllClock();
			// A list with CLOCK_INDEX_OVERFOLLOW or more entries is rejected before any clock is
			// enabled. clearAllClock has already run at that point, so no clocks are left loaded.
			if(clocks.size() >= SlptClock.CLOCK_INDEX_OVERFOLLOW){
				Log.e("slptSoccerSview", "watch face too many");
				return;
			}
			for (int k = 0; k < clocks.size(); k++) {
				mSlptClockClient.selectClockIndex(k);
				if(!mSlptClockClient.enableOneClock(clocks.get(k))) {
					Log.i("slptSoccerSview", "enable clock error");
					return;
				}
				// The slot is nulled once its clock has been handed to the client, so the list
				// stops referring to it.
				clocks.set(k,null);
			}
			// The loop leaves the last index selected, so index 0 is selected again before the
			// period and the modes are set.
			mSlptClockClient.selectClockIndex(0);
			mSlptClockClient.setClockPeriod(clockPeriod);
			Log.i("slptSoccerSview", "set clock period " + clockPeriod
					+ " success");
			mSlptClockClient.enableSportMode();

			if(isMixSport){
				mSlptClockClient.setLongUpKeyStatus(0);
			}else{
				mSlptClockClient.setLongUpKeyStatus(1);
			}
			Log.i("slptSoccerSview", "enable clock format 24 "
					+ android.text.format.DateFormat.is24HourFormat(mContext));
			// The system 24-hour setting is read at build time and passed as 1 for 24-hour or 0
			// for 12-hour.
			if (android.text.format.DateFormat.is24HourFormat(mContext))
				mSlptClockClient.setHourFormat(1);
			else
				mSlptClockClient.setHourFormat(0);
			mSlptClockClient.enableSlpt();
			mSlptClockClient.setMeasurement(Util.getMeasurement(mContext));
			Log.i("slptSoccerSview", "enable slpt success");
		}
	}
	/**
	 * Runs the same build as the connected branch of onStartCommand, using the period and flag
	 * that the last start stored.
	 */
	SlptClockClient.Callback callback = new SlptClockClient.Callback() {
		@Override
		public void onServiceConnected() {
			new Thread(new Runnable() {
				public void run(){
					try {
						synchronized (mLock) {
							watchFace = new SoccerWatchScreen(mContext,isMixSport);
							if(mSlptClockClient.lockService()) {
								createSportClock();
								mSlptClockClient.unlockService();
							}else {
								Log.i("slptSoccerSview","lock service error!");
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
			Log.d("slptSoccerSview",   "slpt clock service has crashed");
			try {
				// Rebinding with this same callback means a reconnect rebuilds the layout from the
				// stored fields.
				mSlptClockClient.bindService(mContext, "slptSoccerSview", callback);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
