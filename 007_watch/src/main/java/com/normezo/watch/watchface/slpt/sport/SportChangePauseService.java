/*
 * Builds and enables a low-power display clock for switching to another sport. Each start command
 * stores the clock period, stop timestamp and target sport from its intent, then either runs the
 * connect callback directly, when the client is already bound, or binds and lets the callback run
 * on connection. The callback runs on a new thread, holding the lock shared with the other sport
 * services. It builds the layout for the target sport with getChangeLayout and passes it through
 * mSlptClock to createSportClock. createSportClock locks the client service, enables the clock,
 * applies sport settings and clears mSlptClock again.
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
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

public class SportChangePauseService extends Service {
    private static final String TAG = "SportChangePauseService";
    /**
     * Holds the clock built by the connect callback until createSportClock enables it, and is
     * reset to null after a successful run.
     */
    private SlptClock mSlptClock;
    private int clockPeriod;
    private int changeType = 0;
    private long stopTime = 0;
    private SlptClockClient mSlptClockClient = new SlptClockClient();
    private String themeDir;
    private Context mContext;
    /**
     * This is the same Util.mLock object the other sport services use, so their synchronized clock
     * work runs one block at a time.
     */
    private Object mLock = Util.mLock;

    SlptClockClient.Callback callback = new SlptClockClient.Callback() {
        @Override
        public void onServiceConnected() {
            // Layout building and client calls run on this new thread; when onStartCommand calls
            // the callback directly, only the thread start happens on the caller's thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        synchronized (mLock) {
                            // Only 1, 9 and 15 build a layout. For example, 9 uses the outdoor
                            // riding icon under themeDir, while 0 matches no branch and mSlptClock
                            // keeps its earlier value.
                            if (changeType == 1) {
                                mSlptClock = getChangeLayout(themeDir + "bg/sport_fun_icon_running_8c.png", mContext.getResources().getString(2131165263));
                            }
                            if (changeType == 9) {
                                mSlptClock = getChangeLayout(themeDir + "bg/sport_fun_icon_outdoor_riding_8c.png", mContext.getResources().getString(2131165264));
                            }
                            if (changeType == 15) {
                                mSlptClock = getChangeLayout(themeDir + "bg/sport_fun_icon_outdoor_swimming_8c.png", mContext.getResources().getString(2131165265));
                            }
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
                // Rebinding with the same callback makes the next connection rebuild and re-enable
                // the clock.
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
        // themeDir is set here, before any start command, because every asset path in the layout
        // is built from it.
        themeDir = SportLayoutTheme.getSlptThemesDir(mContext, false);

    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy ---------------!");
        try {
            synchronized (mLock) {
                // Unbinding under the shared lock waits until a running layout thread has left its
                // synchronized block.
                mSlptClockClient.unbindService(mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // A null intent, such as a sticky restart delivers, carries no sport data, so nothing is
        // rebuilt.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // Missing extras default to 0, which gives a zero period, a zero stop time and a change
        // type that matches no layout.
        clockPeriod = intent.getIntExtra("clockperiod", 0);
        stopTime = intent.getLongExtra("timestamp", 0);
        changeType = intent.getIntExtra("sport_change_to", 0);
        try {
            // The layout is built in the connect callback; if already connected, run it directly.
            if (mSlptClockClient.serviceIsConnected()) {
                callback.onServiceConnected();
            } else {
                mSlptClockClient.bindService(mContext, TAG, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Stacks a background image read from the theme assets, title and value items sized by the
     * wrapper's counts, and a bottom row with the given icon path and title. It then wraps the
     * layout in a clock.
     */
    private SlptClock getChangeLayout(String path, String title) {
        SlptAbsoluteLayout changeSportLayout = new SlptAbsoluteLayout();
        SlptPictureView rootview = new SlptPictureView();
        byte[] data = SimpleFile.readFileFromAssets(mContext, themeDir + "bg/sport_triathlon_bg_2.png");
        rootview.setImagePicture(data);
        changeSportLayout.add(rootview);
        changeSportLayout.add(SportItemInfoWrapper.createMixSportTitle(mContext, SportItemInfoWrapper.getTitleNum(mContext)));
        changeSportLayout.add(SportItemInfoWrapper.createSportChangeValue(mContext, SportItemInfoWrapper.getContentNum(mContext)));
        changeSportLayout.add(SportItemInfoWrapper.createSportChangeBottom(mContext, path, title));
        return new SlptClock(changeSportLayout);


    }

    private void createSportClock() {
        Util.acquireWakeLock(mContext, 10, TAG);
        // The client service stays locked for the whole setup, and both returns after this point
        // unlock it.
        if (!mSlptClockClient.lockService()) {
            Log.i(TAG, "lock service error!");
            return;
        }
        mSlptClockClient.clearAllClock();
        // If enabling fails, the client is unlocked and period, sport mode and stop time are left
        // unset.
        if (!mSlptClockClient.tryEnableClock(mSlptClock)) {
            Log.i(TAG, "enable clock slpt Failed");
            mSlptClockClient.unlockService();
            return;
        }
        mSlptClockClient.setClockPeriod(clockPeriod);
        Log.i(TAG, "set clock period " + clockPeriod + " success");
        mSlptClockClient.enableSportMode();
        mSlptClockClient.setLongUpKeyStatus(1);
        Log.i(TAG, "enable clock format 24 " + DateFormat.is24HourFormat(mContext));
        // 1 = 24-hour, 0 = 12-hour
        if (DateFormat.is24HourFormat(mContext)) {
            mSlptClockClient.setHourFormat(1);
        } else {
            mSlptClockClient.setHourFormat(0);
        }
        // stopTime comes from the timestamp extra and is 0 when that extra is absent.
        mSlptClockClient.setSportStopTime(stopTime);
        mSlptClockClient.setMeasurement(Util.getMeasurement(mContext));
        mSlptClockClient.enableSlpt();
        Log.i(TAG, "enable slpt success");
        mSlptClockClient.unlockService();
        // Clearing the reference means the next start command works with a freshly built layout.
        mSlptClock = null;
    }
}
