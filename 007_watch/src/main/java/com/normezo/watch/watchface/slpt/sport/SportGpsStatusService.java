/*
 * Drives the low-power display before a sport starts, showing either GPS status pages or a plain
 * start page. A start command maps the sport_type extra to a title, an icon asset and a GPS flag.
 * A worker thread then holds the shared lock and locks the client service, and createSportClock
 * loads clocks into numbered slots. It then picks the slot to show from the
 * sys.watchface.gps.status property. For GPS sports, a screen-off receiver re-reads that property
 * and switches among the preloaded slots; for other sports the receiver is unregistered. The watch
 * face is hidden while the service exists and shown again in onDestroy.
 */
package com.normezo.watch.watchface.slpt.sport;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.SystemProperties;
import android.util.Log;

import com.normezo.watch.watchface.slpt.Lock.LowPowerClock;
import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptClockClient;
import com.solvodor.iwds.slpt.view.utils.SlptWatchFaceConst;

public class SportGpsStatusService extends Service {
    private static final String TAG = "SportGpsService";
    private SlptClockClient mSlptClockClient = null;
    /**
     * needGPS, title and iconPath are written together by SetTitleString and read by
     * createSportClock.
     */
    private boolean needGPS = false;
    private String title = null;
    private String iconPath = null;
    private Context mContext;
    private Object mLock = Util.mLock;
    private screenOffReceiver receiver;
    /**
     * Lets createSportClock register or unregister the receiver only when that changes its state.
     */
    private boolean receiverRegistered = false;

    SlptClockClient.Callback callback = new SlptClockClient.Callback() {
        @Override
        public void onServiceConnected() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        synchronized (mLock) {
                            // Here the caller locks the client, not createSportClock, so that
                            // method's early returns come back to this unlock.
                            if (!mSlptClockClient.lockService()) {
                                Log.i(TAG, "lock service error!");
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
        }

        @Override
        public void onServiceDisconnected() {
            Log.d(TAG, "slpt clock service has crashed");
            try {
                // Rebinding with the same callback makes the next connection rebuild all slots.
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
        receiver = new screenOffReceiver();
        mSlptClockClient = new SlptClockClient();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Registered at creation, so screen-off updates work from the first GPS page;
        // receiverRegistered records this.
        mContext.registerReceiver(receiver, intentFilter);
        receiverRegistered = true;
        // Paired with showWatchFace in onDestroy.
        Util.hideWatchFace(mContext);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy ---------------!");
        super.onDestroy();
        // Shown before the try block, so the watch face returns even if unbinding or unregistering
        // throws.
        Util.showWatchFace(mContext);
        try {
            synchronized (mLock) {
                mSlptClockClient.unbindService(mContext);
            }
            mContext.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // A missing extra gives 0, which SetTitleString treats as the default running page with
        // GPS.
        int type = intent.getIntExtra("sport_type", 0);
        // Title, icon and GPS flag are set on the calling thread before any worker thread reads
        // them.
        SetTitleString(type);
        Log.d(TAG, "enable GPS page type " + type + " title  " + title);
        try {
            if (mSlptClockClient.serviceIsConnected()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            synchronized (mLock) {
                                // The finally block unlocks even if building the clocks throws;
                                // createSportClock's early returns also end here.
                                if (!mSlptClockClient.lockService()) {
                                    Log.i(TAG, "lock service error!");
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
            } else {
                // Once binding completes, the callback runs the same locked build.
                mSlptClockClient.bindService(mContext, TAG, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Maps a sport type to a title string, a history icon asset and whether GPS pages are needed.
     * For example, type 10 gives the indoor riding icon with needGPS false, so createSportClock
     * shows only the start page. Type 2001 gives the triathlon icon with GPS pages. Any unlisted
     * type, including 0, falls to the running icon with GPS.
     */
    private void SetTitleString(int type) {
        switch (type) {
            case 9:
                title = mContext.getResources().getString(2131165234);
                needGPS = true;
                iconPath = "sport/black/zh/bg/sport_history_icon_outdoor_riding.png";
                break;
            case 10:
                title = mContext.getResources().getString(2131165235);
                needGPS = false;
                iconPath = "sport/black/zh/bg/sport_history_icon_indoor_riding.png";
                break;
            case 6:
                title = mContext.getResources().getString(2131165232);
                needGPS = true;
                iconPath = "sport/black/zh/bg/sport_history_icon_walk.png";
                break;
            case 7:
                title = mContext.getResources().getString(2131165236);
                needGPS = true;
                iconPath = "sport/black/zh/bg/sport_history_icon_trail_running.png";
                break;
            case 15:
                title = mContext.getResources().getString(2131165239);
                needGPS = true;
                iconPath = "sport/black/zh/bg/sport_history_icon_outdoor_swimming.png";
                break;
            case 14:
                title = mContext.getResources().getString(2131165238);
                needGPS = false;
                iconPath = "sport/black/zh/bg/sport_history_icon_indoor_swimming.png";
                break;
            case 2001:
                title = mContext.getResources().getString(2131165240);
                needGPS = true;
                iconPath = "sport/black/zh/bg/sport_history_icon_triathlon.png";
                break;
            case 8:
                title = mContext.getResources().getString(2131165233);
                needGPS = false;
                iconPath = "sport/black/zh/bg/sport_history_icon_treadmill.png";
                break;
            case 12:
                title = mContext.getResources().getString(2131165237);
                needGPS = false;
                iconPath = "sport/black/zh/bg/sport_history_icon_ellipticals.png";
                break;
            case 13:
                title = mContext.getResources().getString(2131165241);
                needGPS = true;
                iconPath = "sport/black/zh/bg/sport_history_icon_climb_mountain.png";
                break;
            case 2002:
                title = mContext.getResources().getString(2131165248);
                needGPS = true;
                iconPath = "sport/black/zh/bg/sport_history_icon_complex_sport.png";
                break;
            case 11:
                title = mContext.getResources().getString(2131165244);
                needGPS = true;
                iconPath = "sport/black/zh/bg/sport_history_icon_skiing.png";
                break;
            case 17:
                title = mContext.getResources().getString(2131165245);
                needGPS = false;
                iconPath = "sport/black/zh/bg/sport_history_icon_tennis.png";
                break;
            case 18:
                title = mContext.getResources().getString(2131165246);
                needGPS = true;
                iconPath = "sport/black/zh/bg/sport_history_icon_football.png";
                break;
            default:
                title = mContext.getResources().getString(2131165231);
                needGPS = true;
                iconPath = "sport/black/zh/bg/sport_history_icon_running.png";
                break;
        }
    }

    private void createSportClock() {
        // The caller already holds mLock and the client lock. Each early return below skips the
        // shared settings at the end of this method.
        Util.acquireWakeLock(mContext, 10, TAG);
        mSlptClockClient.clearAllClock();
        if (needGPS) {
            // An earlier non-GPS build may have unregistered the receiver, so it is registered
            // again before the GPS slots are filled.
            if (!receiverRegistered) {
                mContext.registerReceiver(receiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
                receiverRegistered = true;
            }
            // clock slots: 2 low battery, 3 gps ready, 4 gps lost, 5 gps closed, 6 gps searching
            mSlptClockClient.selectClockIndex(2);
            // Slot 2 gets the low-power clock in both branches.
            LowPowerClock lowPowerClock = new LowPowerClock(mContext);
            if (!mSlptClockClient.enableOneClock(lowPowerClock)) {
                Log.i(TAG, "enable low battery clock error");
                return;
            }

            // Each slot is selected just before its clock is enabled. A failed enable stops the
            // build and leaves the later slots unfilled.
            mSlptClockClient.selectClockIndex(3);
            SlptClock readyGps = SportItemInfoWrapper.createGpsReadyClock(mContext, title, iconPath);
            if (!mSlptClockClient.enableOneClock(readyGps)) {
                Log.i(TAG, "enable gps ready clock error");
                return;
            }

            mSlptClockClient.selectClockIndex(4);
            SlptClock gpsLost = SportItemInfoWrapper.createGpsLostClock(mContext, title);
            if (!mSlptClockClient.enableOneClock(gpsLost)) {
                Log.i(TAG, "enable gps lost clock error");
                return;
            }

            mSlptClockClient.selectClockIndex(5);
            SlptClock gpsClose = SportItemInfoWrapper.createGpsCloseClock(mContext, title);
            if (!mSlptClockClient.enableOneClock(gpsClose)) {
                Log.i(TAG, "enable gps lost clock error");
                return;
            }

            mSlptClockClient.selectClockIndex(6);
            SlptClock gpsSearch = SportItemInfoWrapper.createGpsSearchClock(mContext, title, iconPath);
            if (!mSlptClockClient.enableOneClock(gpsSearch)) {
                Log.i(TAG, "enable gps lost clock error");
                return;
            }
            // The property is parsed as an integer and is 0 when unset. For example, 2 selects
            // slot 4, while 0, 3 or any unlisted value falls to slot 6.
            int status = Integer.parseInt(SystemProperties.get("sys.watchface.gps.status", "0"));
            Log.i(TAG, "current GPS status " + status);
            if (status == 1) {
                mSlptClockClient.selectClockIndex(3);
            } else if (status == 2) {
                mSlptClockClient.selectClockIndex(4);
            } else if (status == 4) {
                mSlptClockClient.selectClockIndex(5);
            } else {
                mSlptClockClient.selectClockIndex(6);
            }
        } else {
            mSlptClockClient.selectClockIndex(2);
            LowPowerClock lowPowerClock = new LowPowerClock(mContext);
            if (!mSlptClockClient.enableOneClock(lowPowerClock)) {
                Log.i(TAG, "enable low battery clock error");
                return;
            }
            // Non-GPS sports need no switching on screen-off, so the receiver is removed.
            if (receiverRegistered) {
                mContext.unregisterReceiver(receiver);
                receiverRegistered = false;
            }
            // Slot 0 holds the start page, the only sport page in this branch.
            mSlptClockClient.selectClockIndex(0);
            SlptClock startClock = SportItemInfoWrapper.createSportStartClock(mContext, title, iconPath);
            if (!mSlptClockClient.enableOneClock(startClock)) {
                Log.i(TAG, "enable sport start error");
                return;
            }
        }
        // Unlike the sport-change and loading clocks, these pages run with sport mode disabled and
        // a clock period of 1.
        mSlptClockClient.disableSportMode();
        mSlptClockClient.setLongUpKeyStatus(1);
        mSlptClockClient.setClockPeriod(1);
        mSlptClockClient.enableSlpt();
        mSlptClockClient.setKeyWakeupStatus(SlptWatchFaceConst.KEY_WAEUP_STATUS_NONE);
        Log.i(TAG, "enable slpt success");
    }

    /**
     * Runs on each screen-off broadcast. It only switches which preloaded GPS slot is shown and
     * builds no clocks.
     */
    public class screenOffReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Status 0 returns below without touching the client, so the slot shown stays as it
            // is.
            final int status = Integer.parseInt(SystemProperties.get("sys.watchface.gps.status", "0"));
            Log.i(TAG, "screen off current GPS status " + status);
            if (mSlptClockClient == null) {
                return;
            }
            if (status == 0) {
                return;
            }
            // Switching needs a bound client; without one, the next build selects the slot itself.
            if (!mSlptClockClient.serviceIsConnected()) {
                Log.i(TAG, "screen off when service not bind ");
                return;
            }
            if (!mSlptClockClient.lockService()) {
                Log.i(TAG, "lock service error!");
                return;
            }
            // Same mapping as createSportClock, except that only status 3 picks slot 6. Any other
            // unlisted status keeps the slot already shown.
            if (status == 1) {
                mSlptClockClient.selectClockIndex(3);
            } else if (status == 2) {
                mSlptClockClient.selectClockIndex(4);
            } else if (status == 4) {
                mSlptClockClient.selectClockIndex(5);
            } else if (status == 3) {
                mSlptClockClient.selectClockIndex(6);
            }
            // Each path that locked the client reaches this unlock.
            mSlptClockClient.unlockService();
        }
    }
}
