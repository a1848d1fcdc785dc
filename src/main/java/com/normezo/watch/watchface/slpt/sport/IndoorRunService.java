/*
 * Installs the indoor running sport screen as clocks in the slpt clock service each time the
 * service receives a non-null start intent. The start intent supplies the clock period and
 * multi-sport flag, which are stored in fields. A worker thread then builds an
 * IndroorRunWatchScreen, either right away when the client is connected or from onServiceConnected
 * after an asynchronous bind. Under Util.mLock and the client's own service lock, createSportClock
 * clears the old clocks, enables the new ones slot by slot and sends the period, sport mode,
 * long-up-key, hour-format and measurement settings. onDestroy takes the same lock to unbind.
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

public class IndoorRunService extends Service{

    private Context mContext;
    private SportLayoutClock watchFace;
    private SlptClockClient mSlptClockClient = new SlptClockClient();
    private int clockPeriod;
    /**
     * The lock is Util.mLock itself, so this service's builds and unbind are serialised with every
     * other user of that object.
     */
    private Object mLock = Util.mLock;
    /**
     * Set from the key_multi_sport extra; it controls the screen variant and the value passed to
     * setLongUpKeyStatus.
     */
    private boolean isMixSport;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service works only through start commands.
        return null;
    }

    @Override
    public void onCreate() {
        Log.d("slptIndoorRunSview", "onCreate ---------------!");
        mContext = getApplicationContext();
        // Sport theme initialisation happens once here, before any screen is built.
        SportLayoutTheme.initSportTheme(mContext);
    }

    @Override
    public void onDestroy() {
        Log.d("slptIndoorRunSview", "onDestroy ---------------!");
        try {
            synchronized (mLock) {
                // The shared lock keeps the unbind from running while a worker thread is still
                // inside createSportClock.
                mSlptClockClient.unbindService(mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //intent 不为空时才启动
        if(intent == null){
            // Without an intent there are no extras to read, so nothing is built.
            return super.onStartCommand(intent, flags, startId);
        }
        try {
            // Defaults are a period of 0 and single-sport mode when the extras are missing; they
            // live in fields so the later callback thread sees them.
            clockPeriod = intent.getIntExtra("clockperiod",0);
            isMixSport = intent.getBooleanExtra("key_multi_sport",false);
            // An already-connected client gets the build on a new thread now; otherwise the build
            // waits for onServiceConnected after the asynchronous bind.
            if (mSlptClockClient.serviceIsConnected()) {
                new Thread(new Runnable(){
                    @Override
                    public void run()
                    {
                        try {
                            synchronized (mLock) {
                                watchFace = new IndroorRunWatchScreen(mContext,isMixSport);
                                // The client's service lock must be taken before clocks are
                                // changed; it is released once createSportClock returns, even from
                                // one of its early returns.
                                if (mSlptClockClient.lockService()) {
                                    createSportClock();
                                    mSlptClockClient.unlockService();
                                }else{
                                    Log.i("slptIndoorRunSview","lock service error!");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else {
                mSlptClockClient.bindService(mContext, "slptIndoorRunSview",callback);//异步完成
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    SlptClockClient.Callback callback = new SlptClockClient.Callback() {
        @Override
        public void onServiceDisconnected() {
            Log.d("slptIndoorRunSview","slpt clock service has crashed");
            try {
                // After a crash, binding again with the same callback triggers onServiceConnected,
                // which rebuilds the whole screen.
                mSlptClockClient.bindService(mContext, "slptIndoorRunSview",callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceConnected() {
            new Thread(new Runnable(){
                @Override
                public void run()
                {
                    try {
                        synchronized (mLock) {
                            // A new screen is created for each connection, using whatever
                            // isMixSport the latest start stored.
                            watchFace = new IndroorRunWatchScreen(mContext,isMixSport);
                            if (mSlptClockClient.lockService()) {
                                createSportClock();
                                mSlptClockClient.unlockService();
                            }else{
                                Log.i("slptIndoorRunSview","lock service error!");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    };

    private void createSportClock(){
        // A locked watch face leaves the currently installed clocks untouched.
        if(Util.checkWatchFaceLocked(mContext)){
            Log.i("slptIndoorRunSview","slpt watchface locked");
            return;
        }
        Util.acquireWakeLock(mContext, 10,"slptIndoorRunSview");
        ArrayList<SlptClock> slptClocks = watchFace.getLayoutClock();
        // All clocks are cleared before the count is checked, so an oversized layout results in an
        // empty clock set.
        mSlptClockClient.clearAllClock();
        // Slot indices run from 0 to size-1, and the count must stay strictly below
        // CLOCK_INDEX_OVERFOLLOW.
        if (slptClocks.size() >= SlptClock.CLOCK_INDEX_OVERFOLLOW) {
            Log.e("slptIndoorRunSview", "watch face too many");
            return;
        }
        // List position i becomes slot i: for four layout clocks, slots 0 to 3 are filled in
        // order. The first failed enable returns, skipping the remaining slots and all the
        // settings below.
        for(int i =0;i<slptClocks.size();i++){
            mSlptClockClient.selectClockIndex(i);
            if (!mSlptClockClient.enableOneClock(slptClocks.get(i))) {
                Log.i("slptIndoorRunSview", "enable clock error");
                return;
            }
            // The list stops referring to each clock once the client has it.
            slptClocks.set(i, null);
        }
        // The first slot is selected again before the period is sent.
        mSlptClockClient.selectClockIndex(0);
        mSlptClockClient.setClockPeriod(clockPeriod);
        Log.i("slptIndoorRunSview", "set clock period " + clockPeriod + " success");
        mSlptClockClient.enableSportMode();
        // Multi-sport sessions send 0, and single-sport ones send 1.
        if (isMixSport){
            mSlptClockClient.setLongUpKeyStatus(0);
        }else{
            mSlptClockClient.setLongUpKeyStatus(1);
        }
        Log.i("slptIndoorRunSview", "enable clock format 24 " + DateFormat.is24HourFormat(mContext));
        // The 24-hour system setting becomes 1, and 12-hour becomes 0.
        if (DateFormat.is24HourFormat(mContext)) {
            mSlptClockClient.setHourFormat(1);
        } else {
            mSlptClockClient.setHourFormat(0);
        }
        mSlptClockClient.enableSlpt();
        // Measurement is taken from Util.getMeasurement, with no sport-specific override.
        mSlptClockClient.setMeasurement(Util.getMeasurement(mContext));
        Log.i("slptIndoorRunSview", "enable slpt success");
    }

}
