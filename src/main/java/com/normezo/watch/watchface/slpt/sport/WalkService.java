/*
 * Pushes a walking sport layout to an SlptClockClient and puts it into sport mode whenever the
 * service gets a start intent. The clockperiod and key_multi_sport extras are saved first. A
 * connected client gets the setup on a new thread at once; otherwise bindService is called and
 * onServiceConnected starts that same thread body. Every pass holds Util.mLock, creates a new
 * WalkWatchScreen, and runs createSportClock between lockService and unlockService. After a
 * disconnect the callback rebinds, repeating setup with the saved extras.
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
import com.normezo.watch.watchface.slpt.sport.layout.WalkWatchScreen;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptClockClient;

import java.util.ArrayList;

public class WalkService extends Service {
    private SportLayoutClock watchFace;
    /**
     * Taken from key_multi_sport, false by default. It decides both the screen variant and whether
     * the long up key status is 0 or 1.
     */
    private boolean isMixSport;
    /**
     * Taken from clockperiod, 0 by default, and passed as-is to setClockPeriod after the layouts
     * are loaded.
     */
    private int clockPeriod;
    private SlptClockClient mSlptClockClient = new SlptClockClient();
    private Context mContext;
    private Object mLock = Util.mLock;

    /**
     * Only called with mLock held, after lockService succeeded and watchFace was assigned.
     */
    private void createSportClock() {
        if (Util.checkWatchFaceLocked(mContext)) {
            Log.i("slptWalkSview", "slpt watchface locked");
        } else {
            Util.acquireWakeLock(mContext, 10, "slptWalkSview");
            ArrayList<SlptClock> clocklayouts = watchFace.getLayoutClock();

            // Clearing comes before the limit check, so an oversized layout list ends with an
            // empty clock set rather than the old one.
            mSlptClockClient.clearAllClock();
            if (clocklayouts.size() >= SlptClock.CLOCK_INDEX_OVERFOLLOW) {
                Log.e("slptWalkSview", "watch face too many");
                return;
            }

            // Layouts map to slots by position: two layouts go to slots 0 and 1. If enableOneClock
            // returns false for slot 1, slot 0 stays enabled while the period, sport mode, key,
            // hour format, enableSlpt and measurement calls never run.
            for (int i = 0; i < clocklayouts.size(); i++) {
                mSlptClockClient.selectClockIndex(i);
                if (!(mSlptClockClient.enableOneClock(clocklayouts.get(i)))) {
                    Log.i("slptWalkSview", "enable clock error");
                    return;
                } else {
                    // A layout the client accepted is replaced by null; the size stays the same,
                    // so indexing continues normally.
                    clocklayouts.set(i, null);
                }
            }
            // Selection is moved back from the last filled slot to slot 0 before the global
            // settings.
            mSlptClockClient.selectClockIndex(0);
            mSlptClockClient.setClockPeriod(clockPeriod);
            Log.i("slptWalkSview", "set clock period " + clockPeriod + " success");
            mSlptClockClient.enableSportMode();
            // Key status 0 for a mixed sport, 1 for a single sport.
            if (isMixSport) {
                mSlptClockClient.setLongUpKeyStatus(0);
            } else {
                mSlptClockClient.setLongUpKeyStatus(1);
            }
            Log.i("slptWalkSview", "enable clock format 24 " +  DateFormat.is24HourFormat(mContext));
            // Passes 1 when the system uses 24-hour time and 0 otherwise.
            if (DateFormat.is24HourFormat(mContext) == true){
                mSlptClockClient.setHourFormat(1);
            } else {
                mSlptClockClient.setHourFormat(0);
            }
            mSlptClockClient.enableSlpt();
            mSlptClockClient.setMeasurement(Util.getMeasurement(mContext));
            Log.i("slptWalkSview", "enable slpt success");
        }
    }

    SlptClockClient.Callback callback = new SlptClockClient.Callback() {

        @Override
        public void onServiceConnected() {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        synchronized (mLock) {
                            // Building the screen here, under the lock, picks up isMixSport as set
                            // by the latest onStartCommand.
                            watchFace = new WalkWatchScreen(mContext, isMixSport);
                            // A false lockService means this pass only logs; no layout is pushed.
                            if (mSlptClockClient.lockService()) {
                                createSportClock();
                                mSlptClockClient.unlockService();
                            } else {
                                Log.i("slptWalkSview", "lock service error!");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        public void onServiceDisconnected() {
            Log.d("slptWalkSview", "slpt clock service has crashed");
            try {
                mSlptClockClient.bindService(mContext, "slptWalkSview", callback);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        Log.d("slptWalkSview", "onCreate ---------------!");
        mContext = getApplicationContext();
        SportLayoutTheme.initSportTheme(mContext);
    }

    public void onDestroy() {
        Log.d("slptWalkSview", "onDestroy ---------------!");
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
        // With no intent there are no extras to read, so the stored period and flag stay as they
        // were and no setup runs.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        try {
            // Saved before the connection check, so the callback path, which runs later, sees the
            // same values as the immediate path.
            clockPeriod = intent.getIntExtra("clockperiod", 0);
            isMixSport = intent.getBooleanExtra("key_multi_sport", false);

            if (mSlptClockClient.serviceIsConnected()) {
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            synchronized (mLock) {
                                watchFace = new WalkWatchScreen(mContext, isMixSport);
                                if (mSlptClockClient.lockService()) {
                                    createSportClock();
                                    mSlptClockClient.unlockService();
                                } else {
                                    Log.i("slptWalkSview", "lock service error!");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } else {
                mSlptClockClient.bindService(mContext, "slptWalkSview", callback);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onStartCommand(intent, flags, startId);

    }
}
