/*
 * Keeps an indoor running sport screen, built as IndroorRunWatchScreen, loaded into an
 * SlptClockClient. A start request saves the period and mixed-sport flag from its intent. It then
 * starts a rebuild thread when the client is connected, or binds so the connection callback starts
 * one. The rebuild holds Util's shared lock and the client's own lock while createSportClock
 * clears the client, enables the screen's clocks slot by slot and sends the remaining display
 * settings. A disconnect triggers a rebind, and onDestroy unbinds under the shared lock.
 */
package com.normezo.watch.watchface.slpt.sport;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.DateFormat;
import android.util.Log;

import com.normezo.watch.watchface.slpt.sport.layout.IndroorRunWatchScreen;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutClock;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutTheme;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptClockClient;

import java.util.ArrayList;

public class IndoorRunService extends Service {
    private Context mContext;
    private SlptClockClient mSlptClockClient = new SlptClockClient();
    /**
     * Taken from Util and shared with the other sport services, serializing their rebuild and
     * unbind work.
     */
    private Object mLock = Util.mLock;
    /**
     * Read on the worker thread after onStartCommand writes it; it affects the screen and the
     * long-up-key status.
     */
    private boolean isMixSport;
    /**
     * Defaults to 0 and is forwarded directly to setClockPeriod.
     */
    private int clockPeriod;
    /**
     * Recreated for every rebuild so that createSportClock reads the current layout's clocks.
     */
    private SportLayoutClock watchFace;

    /**
     * The same callback is used for the first bind and every rebind, so each connection rebuilds
     * the screen.
     */
    SlptClockClient.Callback callback = new SlptClockClient.Callback() {
        @Override
        public void onServiceConnected() {
			// Build work moves to a new thread. Exceptions are printed, and the thread then ends.
			new Thread( new Runnable() {
				@Override
				public void run() {
					try {
						synchronized (mLock) {
							watchFace = new IndroorRunWatchScreen(mContext, isMixSport);
                            // Nothing is built without the client lock, and unlockService is
                            // called only when it was granted.
                            if (mSlptClockClient.lockService() == false) {
                                Log.i("slptIndoorRunSview", "lock service error!");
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
            Log.d("slptIndoorRunSview", "slpt clock service has crashed");

            /* Bind service again */
            try {
                // A failed rebind is printed only. A later start request will bind again when it
                // finds the client disconnected.
                mSlptClockClient.bindService(mContext,
                        "slptIndoorRunSview", callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onCreate() {
        Log.d("slptIndoorRunSview", "onCreate ---------------!");
        mContext = this.getApplicationContext();
        // Runs once per service instance before any start request, so the theme is set before the
        // first screen is built.
        SportLayoutTheme.initSportTheme(mContext);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
		// A null intent comes from a system restart. The previous period and flag are kept, and no
		// rebuild happens.
		if(intent == null)
		{
			return super.onStartCommand(intent, flags, startId);
		}
        try {
            // Saved before the branch, so the deferred callback path also uses this request's
            // settings.
            clockPeriod = intent.getIntExtra("clockperiod",0);
			isMixSport = intent.getBooleanExtra("key_multi_sport", false);
            // A rebuild starts here only when connected; otherwise it is left to
            // onServiceConnected after bindService.
            if (mSlptClockClient.serviceIsConnected()) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							synchronized (mLock) {
								watchFace = new IndroorRunWatchScreen(mContext, isMixSport);
                                if (mSlptClockClient.lockService() == false) {
                                    Log.i("slptIndoorRunSview", "lock service error!");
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
                mSlptClockClient.bindService(mContext, "slptIndoorRunSview",
                        callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The base result is returned on both paths.
        return super.onStartCommand(intent, flags, startId);
    }

    /* Disconnect the service */
    @Override
    public void onDestroy() {
        Log.d("slptIndoorRunSview", "onDestroy ---------------!");
        try {
			// The unbind waits on the shared lock until any rebuild releases it.
			synchronized (mLock) {
				mSlptClockClient.unbindService(mContext);
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Offers no binder; only start requests reach this service.
        return null;
    }

    /**
     * Runs while mLock and the client lock are held. Clocks are placed in slots by list index: 3
     * clocks take slots 0, 1 and 2, then slot 0 is selected again. Any failed enable returns
     * immediately, so period, sport mode, key status, hour format, enableSlpt and measurement are
     * skipped.
     */
    private void createSportClock() {
        Util.acquireWakeLock(mContext, 10, "slptIndoorRunSview");
        ArrayList<SlptClock> mList = watchFace.getLayoutClock();
        mSlptClockClient.clearAllClock();
        // Lists at or above CLOCK_INDEX_OVERFOLLOW only log an error, leaving the client already
        // cleared.
        if (mList.size() < SlptClock.CLOCK_INDEX_OVERFOLLOW) {
            int index = 0;
            for (index = 0; index < mList.size(); index++) {
                mSlptClockClient.selectClockIndex(index);
                if (!mSlptClockClient
                        .enableOneClock(mList.get(index))) {
                    Log.i("slptIndoorRunSview", "enable clock error");
                    return;
                }
                // Releases the list's hold on each clock after it is enabled.
                mList.set(index, null);
            }
            mSlptClockClient.selectClockIndex(0);
            mSlptClockClient.setClockPeriod(clockPeriod);
            Log.i("slptIndoorRunSview", "set clock period "+clockPeriod+" success");
            mSlptClockClient.enableSportMode();
			// Mixed sport sends 0, single sport sends 1, as the long-up-key status.
			if(isMixSport)
            {                
                mSlptClockClient.setLongUpKeyStatus(0);

            }
            else
            {
                mSlptClockClient.setLongUpKeyStatus(1);
            }
            Log.i("slptIndoorRunSview","enable clock format 24 "+DateFormat.is24HourFormat(mContext));
            // The system 24-hour setting is sent as 1, otherwise 0, as read during this rebuild.
            if(DateFormat.is24HourFormat(mContext))
            {
                mSlptClockClient.setHourFormat(1);
            }
            else
            {
                mSlptClockClient.setHourFormat(0);
            }
            // Same order as the other indoor service: enableSlpt first, then measurement.
            mSlptClockClient.enableSlpt();
			mSlptClockClient.setMeasurement(Util.getMeasurement(mContext));
            Log.i("slptIndoorRunSview", "enable slpt success");
        } else {
            Log.e("slptIndoorRunSview", "watch face too many");
        }
    }

}
