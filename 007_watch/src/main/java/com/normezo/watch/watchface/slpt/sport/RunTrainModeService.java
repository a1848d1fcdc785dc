/*
 * Shows an interval-training screen on the watch's low-power clock display. It parses a training
 * plan sent as JSON in the start intent into a SportTrainInfo. That info feeds a training layout
 * whose clocks are pushed through SlptClockClient. onStartCommand stores the plan and period, then
 * either rebuilds at once on a worker thread or binds the client so that onServiceConnected does
 * the rebuild. Each rebuild, and the unbind in onDestroy, runs under the shared Util.mLock. A
 * rebuild also holds the client's service lock.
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

	private SlptClockClient mSlptClockClient = new SlptClockClient();
	/**
	 * The lock object comes from Util, so rebuilds and unbinds in the other sport services are
	 * serialized with this one's.
	 */
	private Object mLock = Util.mLock;
	private Context mContext;
	private int clockPeriod;
    private String trainInfo = null;

	public RunTrainModeService(){
	}
	/**
	 * Written by onStartCommand on the main thread and read by createSportClock on a worker
	 * thread; it stays null until a valid train_unit arrives.
	 */
	SportTrainInfo info = null;

	/**
	 * Clears every clock, builds the training layout from info, and enables its clocks in list
	 * order at indexes 0, 1, 2 and so on. It then sets the period, sport mode, key status, hour
	 * format, slpt and measurement. The caller must already hold mLock and the client's service
	 * lock.
	 */
	private void createSportClock(){
		Util.acquireWakeLock(mContext, 10, "RunTrainMode");
		mSlptClockClient.clearAllClock();
		SportLayoutClockTrain mSportLayoutClockTrain = new SportLayoutClockTrain(mContext,info);
		mSportLayoutClockTrain.CreateSportClock();

        ArrayList<SlptClock> ch = mSportLayoutClockTrain.getLayoutClock();

		// A list longer than CLOCK_INDEX_OVERFOLLOW is only logged, and the screen stays empty
		// because clearAllClock has already run.
		if(ch.size() <= SlptClock.CLOCK_INDEX_OVERFOLLOW){
			Log.i("RunTrainMode", "add clock list size "+ch.size());
			for(int i=0; i< ch.size(); i++){
				mSlptClockClient.selectClockIndex(i);
				// The first clock that fails to enable stops the rebuild, so the period and mode
				// settings below are not applied.
				if(!mSlptClockClient.enableOneClock(ch.get(i))){
					Log.i("RunTrainMode", "enable clock error");
					return;
				}else{
					ch.set(i, null);
				}
			}

			mSlptClockClient.selectClockIndex(0);
			mSlptClockClient.setClockPeriod(clockPeriod);
			Log.i("RunTrainMode", "set clock period "+clockPeriod+" success");

			mSlptClockClient.enableSportMode();
			mSlptClockClient.setLongUpKeyStatus(1);
			Log.i("RunTrainMode", "enable clock format 24 " + DateFormat.is24HourFormat(mContext));
			// The client takes 1 for the 24-hour format and 0 for the 12-hour format.
			if(DateFormat.is24HourFormat(mContext)) {
				mSlptClockClient.setHourFormat(1);
			} else {
				mSlptClockClient.setHourFormat(0);
			}

			mSlptClockClient.enableSlpt();
			mSlptClockClient.setMeasurement(Util.getMeasurement(mContext));
		}else{
			Log.e("RunTrainMode", "watch face too many");
		}
	}

	SlptClockClient.Callback callback = new SlptClockClient.Callback(){

		@Override
		public void onServiceConnected() {
			// The rebuild runs off the callback thread, and the callback returns at once.
			new Thread(new Runnable(){

				@Override
				public void run() {
					try {
						synchronized (mLock) {
							// If the client's lock cannot be taken, this connection draws nothing.
							if(!mSlptClockClient.lockService()) {
								Log.i("RunTrainMode", "lock service error!");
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
			Log.d("RunTrainMode", "slpt clock service has crashed");
			try {
				// A successful rebind calls onServiceConnected again, which redraws with the last
				// stored info and clockPeriod.
				mSlptClockClient.bindService(mContext, "RunTrainMode", callback);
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
		Log.d("RunTrainMode", "onCreate ---------------!");
		mContext = getApplicationContext();
	}

	@Override
	public void onDestroy() {
		Log.d("RunTrainMode", "onDestroy ---------------!");
		try {
			// Taking the shared lock here keeps the unbind from running in the middle of a rebuild
			// on a worker thread.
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

        // When the intent is null, the stored plan and period are left as they were and no rebuild
        // is started.
        if(intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        SportLayoutTheme.initSportTheme(mContext);
		try {
			clockPeriod = intent.getIntExtra("clockperiod", 0);
            trainInfo = intent.getStringExtra("train_unit");
            // A missing or empty train_unit skips the rebuild and keeps any earlier plan.
            if(trainInfo == null || trainInfo.equals("")){
                Log.i("RunTrainMode", "get Train info error");
                return super.onStartCommand(intent, flags, startId);
            }
            JSONObject object = new JSONObject(trainInfo);
            info = new SportTrainInfo();
            // Missing numeric keys default to 0. For example, {"curtargetDis":400} gives a current
            // distance of 400 and every other target 0.
            info.setArray(SportItemInfoWrapper.parseStringToOrder(object.optString("data_item")));
            info.setCurrentDistance(object.optInt("curtargetDis",0));
            info.setCurrentTime(object.optInt("curtargetTime",0));
            info.setTotalDistance(object.optInt("totaltargetDis",0));
            info.setTotalTime(object.optInt("totaltargetTime",0));
            info.setStartDistance(object.optInt("startDis",0));
            info.setStartTime(object.optInt("startTime",0));
            info.setTrainMode(object.optInt("interval_train_mode",0));
            Log.d("RunTrainMode","train info "+info.toString());
			// If the client is already connected, the clocks are redrawn now; otherwise binding
			// leads to onServiceConnected, which redraws them.
			if(mSlptClockClient.serviceIsConnected()) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							synchronized (mLock) {
								if (!mSlptClockClient.lockService()) {
									Log.i("RunTrainMode", "lock service error!");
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
				mSlptClockClient.bindService(mContext, "RunTrainMode", callback);
			}
		} catch (Exception e) {
			// Malformed JSON throws in the JSONObject constructor before info is replaced, so the
			// previous plan stays.
			e.printStackTrace();
		}

		return super.onStartCommand(intent, flags, startId);
	}

}
