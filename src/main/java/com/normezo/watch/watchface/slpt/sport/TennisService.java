/*
 * Pushes a tennis sport layout to an SlptClockClient and switches it into sport mode each time the
 * service is started with an intent. onStartCommand stores the clockperiod and key_multi_sport
 * extras in fields. If the client is connected, setup runs at once on a background thread;
 * otherwise the service binds and onServiceConnected runs the same setup. Each setup pass holds
 * Util.mLock, builds a fresh TennisWatchScreen from isMixSport, and calls createSportClock only
 * between lockService and unlockService. A disconnect triggers a rebind, so setup reruns with the
 * latest extras.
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
    /**
     * Comes from the key_multi_sport extra, false when absent. The setup thread reads it both to
     * build the screen and to choose the long up key status.
     */
    private boolean isMixSport;
    /**
     * Comes from the clockperiod extra, 0 when absent, and is handed unchanged to setClockPeriod.
     */
    private int clockPeriod;
    private SlptClockClient mSlptClockClient = new SlptClockClient();
    private Context mContext;
    private Object mLock = Util.mLock;

    /**
     * Callers hold mLock and a successful lockService, and have just built watchFace.
     */
    private void createSportClock() {
        if (Util.checkWatchFaceLocked(mContext)) {
            Log.i("slptTennisSview", "slpt watchface locked");
        } else {
            Util.acquireWakeLock(mContext, 10, "slptTennisSview");
            ArrayList<SlptClock> clocklayouts = watchFace.getLayoutClock();

            // Every slot is cleared before the size check, so a list that is too long leaves no
            // clock enabled at all.
            mSlptClockClient.clearAllClock();
            if (clocklayouts.size() >= SlptClock.CLOCK_INDEX_OVERFOLLOW) {
                Log.e("slptTennisSview", "watch face too many");
                return;
            }

            // Slot i gets layout i: with three layouts, slots 0, 1 and 2 are selected and filled
            // in order. A failing slot returns at once, so earlier slots stay filled and the
            // period, sport mode, key, hour format and enableSlpt steps are skipped.
            for (int i = 0; i < clocklayouts.size(); i++) {
                mSlptClockClient.selectClockIndex(i);
                if (!(mSlptClockClient.enableOneClock(clocklayouts.get(i)))) {
                    Log.i("slptTennisSview", "enable clock error");
                    return;
                } else {
                    // Each entry is nulled once the client accepts it; the list keeps its size, so
                    // the loop bound is unchanged.
                    clocklayouts.set(i, null);
                }
            }
            // The loop left the last slot selected, so slot 0 is selected again before the
            // remaining settings.
            mSlptClockClient.selectClockIndex(0);
            mSlptClockClient.setClockPeriod(clockPeriod);
            Log.i("slptTennisSview", "set clock period " + clockPeriod + " success");
            mSlptClockClient.enableSportMode();
            // A mixed sport gets long up key status 0, a single sport gets 1.
            if (isMixSport) {
                mSlptClockClient.setLongUpKeyStatus(0);
            } else {
                mSlptClockClient.setLongUpKeyStatus(1);
            }
            Log.i("slptTennisSview", "enable clock format 24 " +  DateFormat.is24HourFormat(mContext));
            // The hour format flag follows the system setting: 1 for 24-hour, 0 for 12-hour.
            if (DateFormat.is24HourFormat(mContext) == true){
                mSlptClockClient.setHourFormat(1);
            } else {
                mSlptClockClient.setHourFormat(0);
            }
            mSlptClockClient.enableSlpt();
            mSlptClockClient.setMeasurement(Util.getMeasurement(mContext));
            Log.i("slptTennisSview", "enable slpt success");
        }
    }

    SlptClockClient.Callback callback = new SlptClockClient.Callback() {

        @Override
        public void onServiceConnected() {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        synchronized (mLock) {
                            // The screen is rebuilt inside the lock on every connection, so it
                            // reflects isMixSport from the most recent start request.
                            watchFace = new TennisWatchScreen(mContext, isMixSport);
                            // If lockService returns false, nothing is pushed and this pass ends
                            // after a log line.
                            if (mSlptClockClient.lockService()) {
                                createSportClock();
                                mSlptClockClient.unlockService();
                            } else {
                                Log.i("slptTennisSview", "lock service error!");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        public void onServiceDisconnected() {
            Log.d("slptTennisSview", "slpt clock service has crashed");
            try {
                mSlptClockClient.bindService(mContext, "slptTennisSview", callback);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        Log.d("slptTennisSview", "onCreate ---------------!");
        mContext = getApplicationContext();
        SportLayoutTheme.initSportTheme(mContext);
    }

    public void onDestroy() {
        Log.d("slptTennisSview", "onDestroy ---------------!");
        try {
            synchronized (mLock) {
                mSlptClockClient.unbindService(mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips both the extras and setup, so the fields keep the values from the
        // previous start.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        try {
            // The extras are stored before any thread starts, so both the immediate path and a
            // later connection callback read these values.
            clockPeriod = intent.getIntExtra("clockperiod", 0);
            isMixSport = intent.getBooleanExtra("key_multi_sport", false);

            if (mSlptClockClient.serviceIsConnected()) {
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            synchronized (mLock) {
                                watchFace = new TennisWatchScreen(mContext, isMixSport);
                                if (mSlptClockClient.lockService()) {
                                    createSportClock();
                                    mSlptClockClient.unlockService();
                                } else {
                                    Log.i("slptTennisSview", "lock service error!");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else {
                mSlptClockClient.bindService(mContext, "slptTennisSview", callback);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onStartCommand(intent, flags, startId);

    }
}
