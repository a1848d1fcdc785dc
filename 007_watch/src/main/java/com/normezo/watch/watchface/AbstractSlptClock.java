/*
 * Base service that installs watch-face layouts into the SlptClockClient and keeps the client
 * bound. When the client is already connected, a start runs enableSlptClock on a new thread.
 * Otherwise it binds with callback; the connect hook of that callback runs the same work, and its
 * disconnect hook binds again. enableSlptClock asks subclasses for config and two layouts,
 * attaches the picture groups they queued through the add methods, enables clocks at index 0 and
 * 1, and then empties the queues. Enabling, binding and unbinding all run while holding the lock
 * object taken from Util.
 */
package com.normezo.watch.watchface;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.DateFormat;
import android.util.Log;

import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.util.WatchFaceConfigTemplate;
import com.normezo.watch.watchface.widget.slpt.SlptCalorieWidget;
import com.normezo.watch.watchface.widget.slpt.SlptDateWidget;
import com.normezo.watch.watchface.widget.slpt.SlptDefaultWidget;
import com.normezo.watch.watchface.widget.slpt.SlptHeartRateWidget;
import com.normezo.watch.watchface.widget.slpt.SlptPowerWidget;
import com.normezo.watch.watchface.widget.slpt.SlptStepWidget;
import com.normezo.watch.watchface.widget.slpt.SlptTodayDistanceWidget;
import com.normezo.watch.watchface.widget.slpt.SlptTodayFloorWidget;
import com.normezo.watch.watchface.widget.slpt.SlptTotalDistanceWidget;
import com.normezo.watch.watchface.widget.slpt.SlptWeatherWidget;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptClockClient;
import com.solvodor.iwds.slpt.view.core.PreDrawedPictureGroup;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.utils.SlptWatchFaceConst;

import java.util.ArrayList;

public abstract class AbstractSlptClock extends Service {
    /**
     * Used as the log tag and as the name passed to bindService; onCreate replaces it with the
     * runtime subclass's simple name.
     */
    private String uuid = "AbstractSlptClock";
    private SlptClockClient mSlptClockClient = new SlptClockClient();
    private Context mContext;
    /**
     * Picture groups for the clock at index 0 here and index 1 below. enableSlptClock attaches
     * them and then empties both lists, so they must be queued again before each enable.
     */
    private ArrayList<PreDrawedPictureGroup> mListDrawedPictureGroup8S = new ArrayList<PreDrawedPictureGroup>();
    private ArrayList<PreDrawedPictureGroup> mListDrawedPictureGroup26WS = new ArrayList<PreDrawedPictureGroup>();
    /**
     * Reset to false on each enable before initWatchFaceConfig. Subclasses that want per-second
     * ticking must set it in that hook or while creating a layout.
     */
    private boolean periodSecond;
    private int hourForamt = 1;

    /**
     * enable 休眠表盘
     */
    private int enableSlptClock() {
        // Does nothing when Util reports a sport face value of 1. The method returns 0 on every
        // path, so callers cannot tell success from failure.
        if (Util.getSportfaceValue() != 1) {
            // If the lock cannot be taken, the method exits without touching the client any
            // further.
            if (!mSlptClockClient.lockService()) {
                Log.i(uuid, "lock service error!");
                return 0;
            }
            setClockPeriodSecond(false);
            initWatchFaceConfig();
            // Existing clocks are cleared before the new layouts are built and enabled.
            mSlptClockClient.clearAllClock();
            SlptLayout slptLayout;
            SlptLayout smallSlptLayout;
            // A null main layout skips everything below and only releases the lock taken above.
            slptLayout = createClockLayout8C();

            if (slptLayout != null) {
                SlptClock clock = new SlptClock(slptLayout);
                for (PreDrawedPictureGroup group : mListDrawedPictureGroup8S) {
                    clock.addPreDrawedPicture(group);
                }
                // The index is selected before each enableOneClock call, which is how the main
                // layout lands at 0 and the secondary layout at 1.
                mSlptClockClient.selectClockIndex(0);
                mSlptClockClient.enableOneClock(clock);

                // The secondary layout is optional; when it is null, only index 0 is enabled.
                smallSlptLayout = createClockLayout26WC();
                if (smallSlptLayout != null) {
                    SlptClock smallClock = new SlptClock(smallSlptLayout);
                    for (PreDrawedPictureGroup group : mListDrawedPictureGroup26WS) {
                        smallClock.addPreDrawedPicture(group);
                    }
                    mSlptClockClient.selectClockIndex(1);
                    mSlptClockClient.enableOneClock(smallClock);
                }

                // Emptied once both clocks have their groups, so a later enable does not attach
                // them twice.
                clearDrawdPictureGroup();

                // Index 0 is selected again before the hour-format and period calls below.
                mSlptClockClient.selectClockIndex(0);
                // Hour format 1 follows the system's 24-hour setting; otherwise 0 is used.
                if (DateFormat.is24HourFormat(mContext)) {
                    mSlptClockClient.setHourFormat(1);
                } else {
                    mSlptClockClient.setHourFormat(0);
                }

                // The period is 1 when per-second ticking was requested and 60 otherwise.
                if (isClockPeriodSecond()) {
                    mSlptClockClient.setClockPeriod(1);
                } else {
                    mSlptClockClient.setClockPeriod(60);
                }

                mSlptClockClient.disableSportMode();
                mSlptClockClient.enableSlpt();
                mSlptClockClient.unlockService();
                mSlptClockClient.setKeyWakeupStatus(SlptWatchFaceConst.KEY_WAEUP_STATUS_UP);
                Log.i(uuid, "enable clock success");
            } else {
                mSlptClockClient.unlockService();
            }
        }
        return 0;
    }

    protected abstract void initWatchFaceConfig();

    protected abstract SlptLayout createClockLayout8C();

    protected abstract SlptLayout createClockLayout26WC();

    /**
     * Both wrappers pass the same config; only the is26MapWatch flag differs, false here and true
     * in the one below.
     */
    protected SlptViewComponent get8cDataWidget(WatchFaceConfigTemplate.DataWidgetConfig dataWidget) {
        return getDataWidget(dataWidget, false);
    }

    protected SlptViewComponent get26WCDataWidget(WatchFaceConfigTemplate.DataWidgetConfig dataWidget) {
        return getDataWidget(dataWidget, true);
    }

    /**
     * Builds the view for one configured data widget, or returns null when the data type is not
     * handled. The model picks the size: 1 gives 120x21, 3 gives 100x100, 4 gives 100x24, and any
     * other model keeps 84x84. For example, data type 1 with model 3 yields a 100x100
     * SlptStepWidget at the config's x and y.
     */
    private SlptViewComponent getDataWidget(WatchFaceConfigTemplate.DataWidgetConfig dataWidget, boolean is26MapWatch) {
        int id = dataWidget.getDataType();
        int x = dataWidget.getX();
        int y = dataWidget.getY();
        int model = dataWidget.getModel();
        int widgetWidth = 84, widgetHeight = 84;
        switch (model) {
            case 1:
                widgetWidth = 120;
                widgetHeight = 21;
                break;
            case 3:
                widgetWidth = 100;
                widgetHeight = 100;
                break;
            case 4:
                widgetWidth = 100;
                widgetHeight = 24;
                break;
        }
        SlptDefaultWidget slptView = null;
        // Data types 1 to 5, 6, 8, 10 and 12 map to widget classes. Any other value leaves
        // slptView null, so null is returned.
        switch (id) {
            case 1:
                slptView = new SlptStepWidget(this, x, y, widgetWidth, widgetHeight, model,
                        is26MapWatch);
                break;
            case 2:
                slptView = new SlptTodayDistanceWidget(this, x, y, widgetWidth, widgetHeight, model,
                        is26MapWatch);
                break;

            case 3:
                slptView = new SlptTotalDistanceWidget(this, x, y, widgetWidth, widgetHeight,
                        model, is26MapWatch);
                break;

            case 4:
                slptView = new SlptCalorieWidget(this, x, y, widgetWidth, widgetHeight, model,
                        is26MapWatch);
                break;

            case 5:
                slptView = new SlptHeartRateWidget(this, x, y, widgetWidth, widgetHeight, model,
                        is26MapWatch);
                break;

            // 日期
            case 6:
                // Dates ignore the size chosen above. Model 5 gives 32x32, models 6 and 7 give
                // 160x30, models 8 to 11 give 180x18, and anything else gives 120x21.
                int w = 120, h = 21;
                // modle为3时为en特有以下包含中文语言的，不显示。[en没有图片]
                if (Util.needEnAssets() && model == 3) {
                    return null;
                }
                if (model == 5) {
                    w = 32;
                    h = 32;
                } else if (model == 6 || model == 7) {
                    w = 160;
                    h = 30;
                } else if (model == 8 || model == 9 || model == 10 || model == 11) {
                    w = 180;
                    h = 18;
                }
                slptView = new SlptDateWidget(this, x, y, w, h, model, is26MapWatch);
                break;

            case 8:
                slptView = new SlptWeatherWidget(this, x, y, widgetWidth, widgetHeight, model,
                        is26MapWatch);
                break;
            case 12:
                slptView = new SlptTodayFloorWidget(this, x, y, widgetWidth, widgetHeight, model,
                        is26MapWatch);
                break;
            case 10:
                slptView = new SlptPowerWidget(this, x, y, widgetWidth, widgetHeight, model,
                        is26MapWatch);
                break;
        }

        // The widget object is only used to produce its view, and the view is what gets returned.
        if (slptView != null) {
            return slptView.getWidgetView();
        }

        return null;
    }

    /**
     * 设置索引8Cclock 模板图片
     */
    public void addDrawedPictureGroup8C(PreDrawedPictureGroup pdpg) {
        mListDrawedPictureGroup8S.add(pdpg);
    }

    /**
     * 设置索引26WCclock 模板图片
     */
    public void addDrawedPictureGroup26WC(PreDrawedPictureGroup pdpg) {
        mListDrawedPictureGroup26WS.add(pdpg);
    }

    /**
     * 对Picture的清理
     */
    public void clearDrawdPictureGroup() {
        mListDrawedPictureGroup8S.clear();
        mListDrawedPictureGroup26WS.clear();
    }

    /**
     * 对象锁
     */
    private Object mLock = Util.mLock;

    public boolean isClockPeriodSecond() {
        return periodSecond;
    }

    public void setClockPeriodSecond(boolean periodSecond) {
        this.periodSecond = periodSecond;
    }

    /**
     * Values other than 0 and 1 are ignored, and the previous format is kept.
     */
    public void setHourFormat(int format) {
        if (format == 0 || format == 1) {
            hourForamt = format;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        Log.i("AbstractSlptClock", "onCreate!");
        // super.getClass() still yields the runtime subclass, so each concrete clock logs and
        // binds under its own name.
        uuid = super.getClass().getSimpleName();
    }

    @Override
    public void onDestroy() {
        Log.d(uuid, "onDestroy!");
        try {
            synchronized (mLock) {
                // Exceptions from unbinding are printed and swallowed, so super.onDestroy still
                // runs.
                mSlptClockClient.unbindService(mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Both bind calls share this callback. A disconnect rebinds with the same callback, so after a
     * crash the client reconnects and is enabled again through onServiceConnected.
     */
    SlptClockClient.Callback callback = new SlptClockClient.Callback() {
        @Override
        public void onServiceConnected() {
            // Enabling runs on a fresh thread so the callback returns at once. The lock stops it
            // from overlapping another enable, bind or unbind.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        synchronized (mLock) {
                            enableSlptClock();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        @Override
        public void onServiceDisconnected() {
            Log.d(uuid, "slpt clock service has crashed");
            try {
                synchronized (mLock) {
                    mSlptClockClient.bindService(mContext, uuid, callback);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(uuid, "onStartCommand!");
        // When the client is connected, enabling starts at once; otherwise binding leaves the
        // enable to onServiceConnected.
        if (mSlptClockClient.serviceIsConnected()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        synchronized (mLock) {
                            enableSlptClock();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        } else {
            try {
                synchronized (mLock) {
                    mSlptClockClient.bindService(mContext, uuid, callback);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // START_STICKY asks Android to recreate the service if it is killed, which repeats this
        // bind-or-enable step.
        return START_STICKY;
    }
}
