/*
 * Runs as a started service that puts a cross-country sport layout on the low-power clock service.
 * Each start command stores the clock period and multi-sport flag from the intent, then rebuilds
 * the layout and installs it. This happens on a new thread if the client is connected, otherwise
 * through the bind callback once connection completes. Installs run under the shared Util.mLock
 * between lockService and unlockService, and a disconnect triggers a rebind.
 */
package com.normezo.watch.watchface.slpt.sport;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.DateFormat;
import android.util.Log;

import com.normezo.watch.watchface.slpt.sport.layout.CrossContryWatchScreen;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutClock;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutTheme;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptClockClient;

import java.util.ArrayList;

public class CrossContryService extends Service {

    /**
     * From the "clockperiod" extra, defaulting to 0, and passed to setClockPeriod.
     */
    private int clockPeriod;
    /**
     * From "key_multi_sport", default false. It is passed to the screen and selects long-up-key
     * status 0 when true or 1 when false.
     */
    private boolean isMixSport;
    private Context mContext;
    private SlptClockClient mSlptClockClient = new SlptClockClient();
    private Object mLock = Util.mLock;
    private SportLayoutClock watchFace;

    public CrossContryService() {
    }
    
    /**
     * Uses clockPeriod and isMixSport as last set by onStartCommand, since binding happens only
     * from there or from a disconnect.
     */
    SlptClockClient.Callback  callback = new SlptClockClient.Callback(){
        @Override
        public void onServiceConnected() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try{
                        synchronized (mLock) {
                            watchFace = new CrossContryWatchScreen(mContext, isMixSport);
                            if (!mSlptClockClient.lockService()) {
                                Log.i("slptCCSview", "lock service error!");
                                return;
                            }
                            createSportClock();
                            mSlptClockClient.unlockService();
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        @Override
        public void onServiceDisconnected() {
            Log.d("slptCCSview", "slpt clock service has crashed");
            try {
                // Rebinds with the same callback, so a reconnection reinstalls the layout with the
                // last stored settings.
                mSlptClockClient.bindService(mContext, "slptCCSview", callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Expects lockService to be held by the caller. Returns at once if the watch face was locked
     * by SlptOtherScreenManager.enableSlptClock.
     */
    private void createSportClock() {
        if (Util.checkWatchFaceLocked(mContext)) {
            Log.i("slptCCSview", "slpt watchface locked");
            return;
        }

        Util.acquireWakeLock(mContext, 10, "slptCCSview");

        ArrayList<SlptClock> layoutClock = watchFace.getLayoutClock();
        // clear all slptclock
        mSlptClockClient.clearAllClock();

        // The size check comes after clearAllClock, so a layout with too many clocks leaves the
        // service with none.
        if (layoutClock.size() >= SlptClock.CLOCK_INDEX_OVERFOLLOW) {
            Log.e("slptCCSview", "watch face too many");
            return;
        }
        for (int i = 0; i < layoutClock.size(); i++) {
            mSlptClockClient.selectClockIndex(i);
            // On failure, earlier indexes stay installed and sport mode, hour format and
            // enableSlpt are never set.
            if (!mSlptClockClient.enableOneClock(layoutClock.get(i))) {
                Log.i("slptCCSview", "enable clock error");
                return;
            }
            // Each entry of the returned list is nulled once its clock is installed.
            layoutClock.set(i, null);
        }

        // Index 0 is reselected so period, mode, key and format settings apply with the first
        // clock selected.
        mSlptClockClient.selectClockIndex(0);
        mSlptClockClient.setClockPeriod(this.clockPeriod);
        Log.i("slptCCSview", "set clock period " + this.clockPeriod + " success");
        mSlptClockClient.enableSportMode();
        if (this.isMixSport) {
            mSlptClockClient.setLongUpKeyStatus(0);
        } else {
            mSlptClockClient.setLongUpKeyStatus(1);
        }
        Log.i("slptCCSview", "enable clock format 24 " + android.text.format.DateFormat.is24HourFormat(this.mContext));
        if (android.text.format.DateFormat.is24HourFormat(this.mContext)) {
            mSlptClockClient.setHourFormat(1);
        } else {
            mSlptClockClient.setHourFormat(0);
        }
        mSlptClockClient.setMeasurement(Util.getMeasurement(mContext));
        // Here enableSlpt comes after setMeasurement.
        mSlptClockClient.enableSlpt();

        Log.i("slptCCSview", "enable slpt success");
    }

    /**
     * Returns null, so the service can only be started, not bound.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        Log.d("slptCCSview", "onCreate ---------------!");
        // The application context outlives this service and is what the bind and unbind calls
        // below receive.
        mContext = getApplicationContext();
        SportLayoutTheme.initSportTheme(mContext);
    }

    public void onDestroy() {
        Log.d("slptCCSview", "onDestroy ---------------!");
        try {
            synchronized (mLock) {
                // Taken under mLock so unbinding waits for any install thread that holds it.
                mSlptClockClient.unbindService(mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips all work and keeps the settings from the previous start.
        if (intent == null)
            return super.onStartCommand(intent, flags, startId);
        try {
            this.clockPeriod = intent.getIntExtra("clockperiod", 0);
            this.isMixSport = intent.getBooleanExtra("key_multi_sport", false);
            if (this.mSlptClockClient.serviceIsConnected()) {
                Thread th = new Thread(new Runnable() {
                    public void run() {
                        try {
                            synchronized (mLock) {
                                watchFace = new CrossContryWatchScreen(mContext, isMixSport);
                                if (!mSlptClockClient.lockService()) {
                                    Log.i("slptCCSview", "lock service error!");
                                    return;
                                }
                                createSportClock();
                                mSlptClockClient.unlockService();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                th.start();

            } else {
                this.mSlptClockClient.bindService(this.mContext, "slptCCSview", callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onStartCommand(intent, flags, startId);
    }
}
