/*
 * Puts the outdoor-riding sport face into the SLPT low-power clock service each time this service
 * is started. onStartCommand saves the period and mixed-sport flag carried by the intent. It then
 * rebuilds on a worker thread when the clock service is connected, or binds so that
 * onServiceConnected rebuilds. A rebuild takes Util.mLock, creates an OutdroorRidingWatchScreen,
 * wraps createSportClock in lockService and unlockService, and so fills the slots and applies the
 * face settings. The same lock guards the unbind in onDestroy, so teardown and rebuild never
 * interleave.
 */
package com.normezo.watch.watchface.slpt.sport;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.DateFormat;
import android.util.Log;

import com.normezo.watch.watchface.slpt.sport.layout.OutdroorRidingWatchScreen;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutClock;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutTheme;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptClockClient;

import java.util.ArrayList;

public class OutdoorRidingService extends Service {

    private SlptClockClient mSlptClockClient = new SlptClockClient();
    private Context mContext ;
    /**
     * Taken from Util, so the lock is shared with any other code that synchronizes on Util.mLock,
     * not owned by this service alone.
     */
    private Object mLock = Util.mLock;
    /**
     * onStartCommand writes these fields before starting a rebuild thread or binding, and later
     * reconnects read the same values again.
     */
    private boolean isMixSport;
    private int clockPeriod;
    private SportLayoutClock watchFace;
    /**
     * Runs only with mLock and the remote lock held, as both callers arrange. Clock i of the list
     * goes into slot i; for two clocks, slots 0 and 1. The first refused clock stops the method,
     * so the period, key, hour-format, enableSlpt and measurement steps never run, while slots
     * already filled keep their clocks.
     */
    private void createSportClock() {
        // The wake lock covers the rebuild; the 10 and the tag go to Util as given.
        Util.acquireWakeLock(mContext,10,"slptOutDoorRidingSview");
        ArrayList layoutClock = watchFace.getLayoutClock();
        
        // Because all slots are cleared first, a list rejected by the size check leaves the face
        // empty.
        mSlptClockClient.clearAllClock();
        // The check is strict, so the list must be shorter than CLOCK_INDEX_OVERFOLLOW; equal
        // sizes are refused.
        if (layoutClock.size() < SlptClock.CLOCK_INDEX_OVERFOLLOW) {
            for (int i = 0; i < layoutClock.size(); i++) {
                mSlptClockClient.selectClockIndex(i);
                if (!mSlptClockClient.enableOneClock((SlptClock) layoutClock.get(i))) {
                    Log.i("slptOutDoorRidingSview","enable clock error");
                    return;
                }
                // After a slot accepts its clock, the list's entry is set to null.
                layoutClock.set(i,null);
            }

            // Selection goes back to slot 0 before the face-wide settings.
            mSlptClockClient.selectClockIndex(0);

            mSlptClockClient.setClockPeriod(clockPeriod);
            Log.i("slptOutDoorRidingSview","set clock period " + clockPeriod + " success");
            mSlptClockClient.enableSportMode();
            // Long-up-key status is 0 when the sport is mixed, 1 when it is single.
            if (isMixSport) {
                mSlptClockClient.setLongUpKeyStatus(0);
            } else {
                mSlptClockClient.setLongUpKeyStatus(1);
            }

            Log.i("slptOutDoorRidingSview","enable clock format 24 " + DateFormat.is24HourFormat(mContext));
            // The system's 24-hour preference becomes hour format 1; otherwise 0 is sent.
            if(DateFormat.is24HourFormat(mContext)){
                mSlptClockClient.setHourFormat(1);
            }else{
                mSlptClockClient.setHourFormat(0);
            }
            mSlptClockClient.enableSlpt();
            // The measurement comes from Util for mixed and single sports alike.
            mSlptClockClient.setMeasurement(Util.getMeasurement(mContext));
            Log.i("slptOutDoorRidingSview","enable slpt success");
        } else {
            Log.e("slptOutDoorRidingSview","watch face too many");
        }
    }
    
    /**
     * Every bind uses this callback, so a first connection and a reconnection after a crash both
     * rebuild the face.
     */
    SlptClockClient.Callback callback = new SlptClockClient.Callback() {

        @Override
        public void onServiceConnected() {

            new Thread(new Runnable() {
                
                @Override
                public void run() {
                    try {
                        synchronized (mLock) {
                    
                            watchFace = new OutdroorRidingWatchScreen(mContext,isMixSport);
                    
                            // When the remote lock fails, no clearing or enabling happens and the
                            // existing clocks stay.
                            if (!mSlptClockClient.lockService()) {
                                Log.i("slptOutDoorRidingSview","lock service error!");
                            } else {
                                createSportClock();
                        
                                // Runs after createSportClock returns, even when it returned early
                                // on an enable failure.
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
            Log.d("slptOutDoorRidingSview", "slpt clock service has crashed");
            try {
                // Binding again with the same callback lets the clock service, once back, get a
                // fresh rebuild using the saved period and flag.
                mSlptClockClient.bindService(mContext, "slptOutDoorRidingSview", callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // No binder is offered, so this service works only through start commands.
        return null;
    }

    @Override
    public void onCreate() {
        Log.d("slptOutDoorRidingSview", "onCreate ---------------!");
        mContext = getApplicationContext();
        // onCreate precedes every onStartCommand, so the theme is ready before any layout is
        // constructed.
        SportLayoutTheme.initSportTheme(mContext);
    }
    
    @Override
    public void onDestroy() {
        Log.d("slptOutDoorRidingSview", "onDestroy ---------------!");
        try {
            // Unbinding inside mLock lets a rebuild that holds the lock finish first.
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
        // A null intent, as on a sticky restart, does nothing, and the stored period and flag are
        // kept.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        try {
            // Without extras the period is 0 and the sport counts as single.
            clockPeriod = intent.getIntExtra("clockperiod",0);
            isMixSport = intent.getBooleanExtra("key_multi_sport",false);
            // A connected client is rebuilt right away on a new thread; an unconnected one is
            // bound, and the callback rebuilds.
            if (mSlptClockClient.serviceIsConnected()) {
                new Thread(new Runnable() {
                    
                    @Override
                    public void run() {
                        try {
                            synchronized (mLock) {
                        
                                watchFace = new OutdroorRidingWatchScreen
                                        (mContext,isMixSport);
                                if (!mSlptClockClient.lockService()) {
                                    Log.i("slptOutDoorRidingSview","lock service error!");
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
                mSlptClockClient.bindService(mContext, "slptOutDoorRidingSview", callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return super.onStartCommand(intent, flags, startId);
    }
}
