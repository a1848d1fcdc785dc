/*
 * Shows a loading clock on the low-power display and then stops the service. Each start command
 * runs createSportClock on a worker thread under the shared lock. The thread starts directly if
 * the client is already bound; otherwise the connect callback starts it after binding.
 * createSportClock locks the client service, clears existing clocks and loads the loading layout
 * into slot 0. It then applies hour format, measurement and sport mode, enables the display,
 * unlocks and calls stopSelf. onDestroy then unbinds the client.
 */
package com.normezo.watch.watchface.slpt.sport;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.DateFormat;
import android.util.Log;

import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutTheme;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptClockClient;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.utils.SlptWatchFaceConst;

public class SportLoadingService extends Service {

    private static final String TAG = "SportLoadingService";
    /**
     * Created once per service instance; its serviceIsConnected result decides whether a start
     * command builds now or binds first.
     */
    private SlptClockClient mSlptClockClient = new SlptClockClient();
    private Context mContext;
    private Object mLock = Util.mLock;

    SlptClockClient.Callback callback = new SlptClockClient.Callback() {
        @Override
        public void onServiceConnected() {
            Log.i(TAG, "onServiceConnected");
            // Reached on the first bind and on each rebind after a crash, and both rebuild the
            // loading clock.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        synchronized (mLock) {
                            createSportClock();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        @Override
        public void onServiceDisconnected() {
            Log.d(TAG, "slpt clock service has crashed");
            try {
                // Rebinding with the same callback makes the next connection show the loading
                // clock again.
                mSlptClockClient.bindService(mContext, TAG, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound and is driven only through start intents.
        return null;
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate ---------------!");
        mContext = getApplicationContext();
        SportLayoutTheme.initSportTheme(mContext);

    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy ---------------!");
        try {
            synchronized (mLock) {
                // Unbinding under the shared lock waits until a worker still building the clock
                // has left its synchronized block.
                mSlptClockClient.unbindService(mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, such as a sticky restart delivers, starts no build.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        try {
            if (mSlptClockClient.serviceIsConnected()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            synchronized (mLock) {
                                createSportClock();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

            } else {
                mSlptClockClient.bindService(mContext, TAG, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void createSportClock() {
        Util.acquireWakeLock(mContext, 15, "slptLoading");
        if (!mSlptClockClient.lockService()) {
            Log.i(TAG, "lock service error!");
            return;
        }
        mSlptClockClient.clearAllClock();
        SlptLayout loadingLayout = SportItemInfoWrapper.createLoadingLayout(mContext);
        // A null layout skips the setup below; the else branch still unlocks and stops the service.
        if (loadingLayout != null) {
            SlptClock loadingClock = new SlptClock(loadingLayout);
            // The loading clock goes into slot 0. The result of enableOneClock is not checked, so
            // setup continues either way.
            mSlptClockClient.selectClockIndex(0);
            mSlptClockClient.enableOneClock(loadingClock);
            // 1 = 24-hour, 0 = 12-hour
            if (DateFormat.is24HourFormat(mContext)) {
                mSlptClockClient.setHourFormat(1);
            } else {
                mSlptClockClient.setHourFormat(0);
            }
            mSlptClockClient.setMeasurement(Util.getMeasurement(mContext));
            mSlptClockClient.enableSportMode();
            mSlptClockClient.enableSlpt();
            mSlptClockClient.selectClockIndex(SlptClock.CLOCK_INDEX_SHOW);
            Log.i(TAG, "enable slpt success");
            mSlptClockClient.unlockService();
            // Uses the up-key wakeup status, where the GPS pages set none, and runs after the
            // client is unlocked.
            mSlptClockClient.setKeyWakeupStatus(SlptWatchFaceConst.KEY_WAEUP_STATUS_UP);
            // stopSelf ends the service once the clock is enabled; onDestroy then waits on mLock
            // until this worker releases it.
            this.stopSelf();
        } else {
            Log.i(TAG, "rootLayout is null");
            mSlptClockClient.unlockService();
            this.stopSelf();
        }
    }
}
