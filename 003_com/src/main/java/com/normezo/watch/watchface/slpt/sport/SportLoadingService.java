/*
 * Handles each non-null start request by making sure an SlptClockClient connection exists, then
 * checking Util.checkWatchFaceLocked on a new background thread that holds Util.mLock. When the
 * check is true the service only logs; otherwise it stops itself. If the client is already
 * connected, the check runs at once. If not, bindService is called and the callback's
 * onServiceConnected runs the same check. onDestroy unbinds while holding the same lock.
 */
package com.normezo.watch.watchface.slpt.sport;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutTheme;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClockClient;

public class SportLoadingService extends Service {

    private SlptClockClient mSlptClockClient = new SlptClockClient();
    private Context mContext;
    /**
     * Util.mLock is the same object TennisService and WalkService lock on, so this service's check
     * and unbind never interleave with their clock setup.
     */
    private Object mLock = Util.mLock;

    /**
     * Both callers take mLock before calling, so the check and stopSelf stay in order with the
     * other services' locked work.
     */
    private void createSportClock() {
        if (Util.checkWatchFaceLocked(mContext)) {
            Log.i("SportLoadingService", "slpt watchface locked");
        } else {
            stopSelf();
        }
    }

    SlptClockClient.Callback callback = new SlptClockClient.Callback() {
        public void onServiceConnected() {
            Log.i("SportLoadingService", "onServiceConnected");
            // The check runs on its own thread, so this callback returns without waiting for
            // mLock.
            new Thread(new Runnable() {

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

        public void onServiceDisconnected() {
            Log.d("SportLoadingService", "slpt clock service has crashed");
            // Rebinding with the same callback means a later reconnection reruns the check.
            try {
                mSlptClockClient.bindService(mContext, "SportLoadingService", callback);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.d("SportLoadingService", "onCreate ---------------!");
        // onCreate runs before any onStartCommand, so mContext is set before bindService or the
        // check reads it.
        mContext = getApplicationContext();
        SportLayoutTheme.initSportTheme(mContext);
    }

    @Override
    public void onDestroy() {
        Log.d("SportLoadingService", "onDestroy ---------------!");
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
        // A null intent carries no request, so the method returns the default result without
        // binding or starting a thread.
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
                mSlptClockClient.bindService(mContext, "SportLoadingService", callback);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onStartCommand(intent, flags, startId);

    }
}
