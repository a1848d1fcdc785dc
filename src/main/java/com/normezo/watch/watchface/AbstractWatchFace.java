/*
 * Runs an Android Wear canvas watch face service whose engines draw the face and feed its data
 * widgets from per-type data providers, while keeping a companion SLPT clock service in step.
 * BaseEngine keeps one provider per numeric data type. The provider is created when the first
 * listener of that type registers and destroyed when the last one leaves. Providers push values
 * through the engine's onDataUpdate to every listener of their type. Content observers and
 * receivers post their work to mUpdateTimeHandler, and settings changes that affect the SLPT clock
 * restart it through the shared mSlptService intent. DigitalEngine and AnalogEngine add a one-time
 * start animation before drawing live time.
 */
package com.normezo.watch.watchface;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.WatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.animation.Interpolator;

import com.normezo.watch.companion.settings.WatchSettings;
import com.normezo.watch.watchface.slpt.Lock.SlptOtherScreenManager;
import com.normezo.watch.watchface.util.SingletonWrapper;
import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.util.WatchFaceConfigTemplate;
import com.normezo.watch.watchface.widget.AbsWatchFaceDataWidget;
import com.normezo.watch.watchface.widget.BatteryRemindDateWidget;
import com.normezo.watch.watchface.widget.DigitDateWidget;
import com.normezo.watch.watchface.widget.FatBurnDataWidget;
import com.normezo.watch.watchface.widget.HeartRateDateWidget;
import com.normezo.watch.watchface.widget.MileageDateWidget;
import com.normezo.watch.watchface.widget.TodayDistanceDateWidget;
import com.normezo.watch.watchface.widget.TodayFloorDateWidget;
import com.normezo.watch.watchface.widget.WalkDateWidget;
import com.normezo.watch.watchface.widget.WeatherDateWidget;
import com.solvodor.iwds.slpt.SlptClock;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service-level state is the broadcast receiver for SLPT-related actions, the other-screen manager
 * and the SLPT service intent; each engine reaches these through the outer instance. Subclasses
 * supply the SLPT clock class, which onCreate uses to build and start that intent.
 */
public abstract class AbstractWatchFace extends CanvasWatchFaceService {

    /**
     * Registered in the service's onCreate for five SLPT actions plus screen-on. Most branches end
     * by starting the SLPT service, or by stopping and then starting it. Several branches return
     * early when Util reports the watch face locked or sport mode active.
     */
    public class SlptWatchFaceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // disable.sportView does nothing while the face is locked or while Util reports sport
            // mode as 1. Otherwise the sport item order is cleared, the started counter is bumped
            // and the SLPT service is started with force_update set.
            if (action.equals("com.normezo.watchface.SlptWatchService.disable.sportView")) {
                if (Util.checkWatchFaceLocked(mContext)) {
                    Log.i(TAG, "slpt watchface locked");
                    return;
                }
                if (Util.getSportfaceValue() == 1) {
                    Log.i(TAG, "in sport mode do not need to enable clock");
                    return;
                } else {
                    Util.cleanSportItemOrder();

                    Log.i(TAG, "enable clock slpt view " + Util.getSportfaceValue());
                    Util.sHasWatchFaceStarted++;

                    if (mSlptService != null) {
                        // putExtra changes the shared mSlptService intent itself, so the
                        // force_update extra stays on it for every later start of the service as
                        // well.
                        mSlptService.putExtra("force_update", true);
                        mContext.startService(mSlptService);
                    }
                }
            } else if (action.equals("com.normezo.watchface.SlptWatchService.enable.sportView")) {
                Log.i(TAG, "disenable clock slpt view");
            } else if (action.equals("com.normezo.watchface.SlptWatchService.leave_gps")) {
                if (Util.checkWatchFaceLocked(mContext)) {
                    Log.i(TAG, "slpt watchface locked");
                    return;
                }
                if (Util.getSportfaceValue() == 1) {
                    Log.e(TAG, "leave GPS page enter sport mode");
                    return;
                }

                if (intent.getBooleanExtra("is_start_sport", false)) {
                    Log.i(TAG, "leave GPS page enter sport mode");

                } else {
                    Util.showWatchFace(mContext);
                    Log.i(TAG, "leave GPS page start clock page ");
                    if (mSlptService != null) {
                        mContext.startService(mSlptService);
                    }
                }
            } else if (action.equals("com.normezo.watchface.SlptWatchService.enable.otherScreen")) {
                Log.d(TAG, "start other screen");
                int ret = slptScreenManager.createScreen(intent);
                if(ret>0){
                    slptScreenManager.showScreen();
                }
                if(ret==2){
                    if (mSlptService != null) {
                        startService(mSlptService);
                    }
                }
            }else if(action.equals("com.normezo.watchface.SlptWatchService.disable.otherScreen")){
                Log.d(TAG, "stop other screen");
                slptScreenManager.hideScreen(intent);
                if (Util.checkWatchFaceLocked(mContext)) {
                    Log.i(TAG, "slpt watchface locked");
                    return;
                }
                if (mSlptService != null) {
                    stopService(mSlptService);
                    startService(mSlptService);
                }
            }else if(action.equals(Intent.ACTION_SCREEN_ON)){
                if(Util.getSlptRuningMode()==SlptClock.CLOCK_SLPT_MODE_WATCH){
                    Log.d(TAG, "exit  slpt watch mode ");
                    intent.putExtra("type", SlptClock.CLOCK_SLPT_MODE_WATCH);
                    slptScreenManager.hideScreen(intent);

                    if (mSlptService != null) {
                        stopService(mSlptService);
                        startService(mSlptService);
                    }
                }
            }
        }
    }

    /**
     * Timer period for interactive mode: one tick per second, 1000 ms.
     */
    protected static final long INTERACTIVE_UPDATE_RATE_MS = TimeUnit.SECONDS.toMillis(1);
    /**
     * Set in onCreate from SlptOtherScreenManager.getInstance; the receiver uses it to create,
     * show and hide other screens.
     */
    private SlptOtherScreenManager slptScreenManager;

    /**
     * Engine shared by all faces. It tracks the clock, unit and hour-format settings and runs a
     * one-second redraw timer while visible and interactive. It also owns the provider registry in
     * mDataProvider and mDataListenersMap. Subclasses must implement onPrepareResources, which
     * onCreate calls after the unit and format observers exist, and draw through onDrawWatchFace.
     */
    public abstract class BaseEngine extends CanvasWatchFaceService.Engine {

        /**
         * Provides type 8 weather data read as JSON from the WeatherCheckedSummary system setting.
         * Values go out in the order temperature unit, temperature text, weatherCodeFrom integer.
         */
        private class WeatherDataProvider extends WatchDataProvider {

            /**
             * The cache starts as null strings and -1. temp.equals(null) is false, so the first
             * summary that parses is always published.
             */
            private String tempFlag;
            private String tempString;
            private int weatherType = -1;

            /**
             * Runs on mUpdateTimeHandler. It refreshes the cached weather and then stops and
             * starts the SLPT service, whether or not updateWeatherData found a difference.
             */
            private Runnable mUpdateWeatherTask = new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "WeatherDataProvider onChange.");
                    updateWeatherData();
                    if (mSlptService != null) {
                        mContext.stopService(mSlptService);
                        mContext.startService(mSlptService);
                    }
                }
            };
            /**
             * The observer is built with a null handler, so onChange arrives on a binder thread.
             * Removing any pending task before posting folds a burst of changes into one update on
             * the handler's thread.
             */
            private ContentObserver mWeatherDataObserver = new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange) {
                    mUpdateTimeHandler.removeCallbacks(mUpdateWeatherTask);
                    mUpdateTimeHandler.post(mUpdateWeatherTask);
                }
            };

            @Override
            void onDestroy() {
                unregister();
            }

            @Override
            void register() {
                Uri uri = Settings.System.getUriFor("WeatherCheckedSummary");
                mContext.getContentResolver().registerContentObserver(uri, false, mWeatherDataObserver);
                // Reading the current summary during register gives listeners weather without
                // waiting for the first change.
                updateWeatherData();
            }

            @Override
            void requestData() {
                // Republishes the cached values without reading settings; they are still null and
                // -1 if no summary has parsed yet.
                onDataUpdate(8, tempFlag, tempString, weatherType);
            }

            @Override
            void requestData(WatchDataListener listener) {
                if(listener == null) return;
                // Only a listener of type 8 gets the data; other listeners are ignored silently.
                if(listener.getDataType() == 8)
                    listener.onDataUpdate(8, tempFlag, tempString, weatherType);
            }

            @Override
            void unregister() {
                mContext.getContentResolver().unregisterContentObserver(mWeatherDataObserver);
                mUpdateTimeHandler.removeCallbacks(mUpdateWeatherTask);
            }

            private void updateWeatherData() {
                String getWeatherSummary = Settings.System.getString(mContext.getContentResolver(),
                        "WeatherCheckedSummary");
                // A setting that is absent leaves the cached values as they are and publishes
                // nothing.
                if (getWeatherSummary == null) {
                    return;
                }
                // Any parse failure, such as an absent key (getString and getInt throw) or
                // malformed JSON, is printed and leaves the cache untouched.
                try {
                    JSONObject json = new JSONObject(getWeatherSummary);
                    String temp = json.getString("tempUnit");
                    String tempValue = json.getString("temp");
                    int showFlag = json.getInt("weatherCodeFrom");
                    // Publishes only when at least one of the three fields differs from the cache.
                    // For example, temp changing from 21 to 22 with the same unit and code
                    // rewrites all three cached fields and notifies type 8 listeners.
                    if (temp.equals(tempFlag) && tempValue.equals(tempString) && (showFlag == weatherType)) {
                        return;
                    } else {
                        Log.d(TAG, "  handle weather change.");
                        tempFlag = temp;
                        tempString = tempValue;
                        weatherType = showFlag;

                        onDataUpdate(8, temp, tempValue, showFlag);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        /**
         * Provides type 10 battery data as level and scale, taken from ACTION_BATTERY_CHANGED
         * broadcasts.
         */
        private class BatteryDataProvider extends WatchDataProvider {

            private int mBatteryLevel;
            private int mBatteryMax;

            private BroadcastReceiver mBatteryStatusReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    updateBatteryLevel(intent);
                }
            };

            @Override
            void onDestroy() {
                unregister();
            }

            @Override
            void register() {
                IntentFilter batteryFilter = new IntentFilter();
                batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
                // ACTION_BATTERY_CHANGED is sticky, so registerReceiver returns the last broadcast
                // and the level is known at once.
                Intent intent = mContext.registerReceiver(mBatteryStatusReceiver, batteryFilter);
                updateBatteryLevel(intent);
            }

            @Override
            void requestData() {
                onDataUpdate(10, mBatteryLevel, mBatteryMax);
            }

            @Override
            void requestData(WatchDataListener listener) {
                if(listener == null) return;
                listener.onDataUpdate(10, mBatteryLevel, mBatteryMax);
            }

            @Override
            void unregister() {
                mContext.unregisterReceiver(mBatteryStatusReceiver);
            }

            private void updateBatteryLevel(Intent intent) {
                if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                    // Get the battery level (0 -> intent.EXTRA_SCALE)
                    mBatteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                    // Both extras default to 0 when absent. With level 45 and scale 100, listeners
                    // receive 45 and 100; no division is done here.
                    mBatteryMax = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                    Log.d(TAG, "BatteryDataProvider: "+mBatteryLevel+"/"+mBatteryMax);
                    requestData();
                }
            }
        }

        /**
         * Provides type 5 heart rate. The value is the live rate from SingletonWrapper, falling
         * back to the last saved value, which is reread whenever the heart content URI changes.
         */
        private class HeartRateDataProvider extends WatchDataProvider {

            private int mHeartRato = 0;

            private Runnable mUpdateHeartTask = new Runnable() {
                @Override
                public void run() {
                    updateLastHeartInfo();
                }
            };

            private ContentObserver mContentObserver = new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange) {
                    // Posts only if no update task is already waiting, so repeated changes before
                    // the task runs produce a single read.
                    if (!mUpdateTimeHandler.hasCallbacks(mUpdateHeartTask)) {
                        mUpdateTimeHandler.post(mUpdateHeartTask);
                    }
                }
            };

            @Override
            void onDestroy() {
                unregister();
            }

            @Override
            void register() {
                ContentResolver cr = mContext.getContentResolver();
                cr.registerContentObserver(SingletonWrapper.CONTENT_HEART_URI, false, mContentObserver);
                // Loads the saved value first and then publishes through requestData, which also
                // reads the live rate.
                updateLastHeartInfo();
            }

            @Override
            void requestData() {
                // Each request rereads the live rate, so the per-frame requests from
                // updateDataProviderOnDraw keep this value current.
                updateHeartInfo();
                onDataUpdate(5, mHeartRato);
            }

            @Override
            void requestData(WatchDataListener listener) {
                if(listener == null) return;
                updateHeartInfo();
                listener.onDataUpdate(5, mHeartRato);
            }

            @Override
            void unregister() {
                ContentResolver cr = mContext.getContentResolver();
                cr.unregisterContentObserver(mContentObserver);
                mUpdateTimeHandler.removeCallbacks(mUpdateHeartTask);
            }

            private void updateLastHeartInfo() {
                mLastHeartRato = SingletonWrapper.getLastHeartRato(mContext);
                Log.d(TAG, "updateLastHeartInfo "+mLastHeartRato);
                requestData();
            }

            /**
             * Last saved heart rate, used whenever the live value is zero or negative. A live
             * value of 0 with a saved 72 publishes 72.
             */
            private int mLastHeartRato = 0;
            private void updateHeartInfo() {
                mHeartRato = SingletonWrapper.getInstance(mContext).getHeartRato();
                if (mHeartRato <= 0) {
                    // fall back to the last saved value
                    mHeartRato = mLastHeartRato;
                }
            }
        }

        /**
         * Provides type 4 calories. It holds no state and reads SingletonWrapper on every request,
         * so register, unregister and onDestroy have nothing to do.
         */
        private class CaloriesDataProvider extends WatchDataProvider {

            @Override
            void onDestroy() {
            }

            @Override
            void register() {
            }

            @Override
            void requestData() {
                float calories = SingletonWrapper.getInstance(mContext).getSportCalories();
                onDataUpdate(4, calories);
            }

            @Override
            void requestData(WatchDataListener listener) {
                if(listener == null) return;
                listener.onDataUpdate(4, SingletonWrapper.getInstance(mContext).getSportCalories());
            }

            @Override
            void unregister() {
            }
        }

        /**
         * Provides type 2, today's distance, read from SingletonWrapper and passed through
         * convertKm for the current unit. Values go out as the distance followed by mMeasurement.
         */
        private class TodayDistanceDataProvider extends WatchDataProvider {

            private double distance;

            private Runnable mUpdateTodayDistanceTask = new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "TodayDistanceDataProvider onChange.");
                    updateSportTodayDistance();
                }
            };

            /**
             * Observes the sport_today_distance secure setting and folds bursts of changes into
             * one posted task, as the weather provider does.
             */
            private ContentObserver mTodayDistanceObserver = new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange) {
                    mUpdateTimeHandler.removeCallbacks(mUpdateTodayDistanceTask);
                    mUpdateTimeHandler.post(mUpdateTodayDistanceTask);
                }
            };

            @Override
            void onDestroy() {
                unregister();
            }

            @Override
            void register() {
                Uri uri = Settings.Secure.getUriFor("sport_today_distance");
                mContext.getContentResolver().registerContentObserver(uri, false, mTodayDistanceObserver);
                // Reads and publishes immediately. mMeasurementChangedCallback relies on this: it
                // calls unregister then register so the distance is republished in the new unit.
                updateSportTodayDistance();
            }

            @Override
            void requestData() {
                onDataUpdate(2, distance, mMeasurement);
            }

            @Override
            void requestData(WatchDataListener listener) {
                if(listener == null) return;
                if(listener.getDataType() == 2)
                    listener.onDataUpdate(2, distance, mMeasurement);
            }

            @Override
            void unregister() {
                mContext.getContentResolver().unregisterContentObserver(mTodayDistanceObserver);
                mUpdateTimeHandler.removeCallbacks(mUpdateTodayDistanceTask);
            }

            private void updateSportTodayDistance() {
                // With mMeasurement 1 the kilometre value passes through Util.convertKmToMi; any
                // other unit value keeps kilometres.
                distance = convertKm(SingletonWrapper.getInstance(mContext).getTodayDistance());
                onDataUpdate(2, distance, mMeasurement);
            }
        }

        /**
         * Provides type 3, total distance, in the same way as today's distance but from
         * sport_total_distance and getTotalDistance.
         */
        private class TotalDistanceDataProvider extends WatchDataProvider {
            private double distance;
            private Runnable mUpdateTotalDistanceTask = new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "TotalDistanceDataProvider onChange.");
                    updateSportTotalDistance();
                }
            };

            private ContentObserver mTotalDistanceObserver = new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange) {
                    mUpdateTimeHandler.removeCallbacks(mUpdateTotalDistanceTask);
                    mUpdateTimeHandler.post(mUpdateTotalDistanceTask);
                }
            };

            @Override
            void onDestroy() {
                unregister();
            }

            @Override
            void register() {
                Uri uri = Settings.Secure.getUriFor("sport_total_distance");
                mContext.getContentResolver().registerContentObserver(uri, false, mTotalDistanceObserver);
                updateSportTotalDistance();
            }

            @Override
            void requestData() {
                onDataUpdate(3, distance, mMeasurement);
            }

            @Override
            void requestData(WatchDataListener listener) {
                if(listener == null) return;
                if(listener.getDataType() == 3)
                    listener.onDataUpdate(3, distance, mMeasurement);
            }

            @Override
            void unregister() {
                mContext.getContentResolver().unregisterContentObserver(mTotalDistanceObserver);
                mUpdateTimeHandler.removeCallbacks(mUpdateTotalDistanceTask);
            }

            private void updateSportTotalDistance() {
                distance = convertKm(SingletonWrapper.getInstance(mContext).getTotalDistance());
                onDataUpdate(3, distance, mMeasurement);
            }
        }

        /**
         * Provides type 1 steps from the step-counter sensor, with the step target taken from the
         * companion health config. The sensor listener is attached only by register, which the
         * engine calls when the show-watchface flag turns true, and is detached by unregister when
         * that flag turns false. The day-end receiver stays registered from construction until
         * onDestroy.
         */
        private class StepDataProvider extends WatchDataProvider {

            private SensorManager mManager = null;
            private Sensor mStepSensor = null;
            private SensorEventListener mListener = null;
            private BroadcastReceiver mDateReceiver = null;

            private int mCurStepCount = 0;
            /**
             * Default target of 8000 steps. It is used when the config has no step_target, and it
             * is kept when the config is null.
             */
            private int mTotalStepTarget = 8000;


            public StepDataProvider() {
                mManager = (SensorManager)mContext.getSystemService(Context.SENSOR_SERVICE);
                // getDefaultSensor returns null on a device without a step counter; register then
                // only logs.
                mStepSensor = mManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
                mListener = new SensorEventListener() {
                    @Override
                    public void onSensorChanged(SensorEvent event) {
                        // Events without values are dropped. The float count is cut to an int, and
                        // a negative count is logged and dropped, leaving the previous count in
                        // place.
                        if (event.values == null || event.values.length < 1) {
                            return;
                        }
                        int count = (int) event.values[0];
                        if (count < 0) {
                            Log.i(TAG, "count is below zero");
                            return;
                        } else {
                            mCurStepCount = count;
                        }
                        onDataUpdate(1, mCurStepCount, mTotalStepTarget);
                    }

                    @Override
                    public void onAccuracyChanged(Sensor sensor, int accuracy){}
                };

                // Registered in the constructor, so day-end resets arrive even while the sensor
                // listener is detached.
                mDateReceiver = new DateChangeReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.normezo.watch.action.SENSOR_WAKEUP");
                mContext.registerReceiver(mDateReceiver, filter);
            }

            @Override
            void onDestroy() {
                // Detaches the sensor listener first, then the day-end receiver; a failure to
                // unregister the receiver is printed rather than thrown.
                unregister();
                if(mDateReceiver!=null){
                    try {
                        mContext.unregisterReceiver(mDateReceiver);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            void register() {
                // The target is reloaded before listening, so the first sensor event already
                // carries the current target.
                if( mManager != null && mListener != null && mStepSensor != null) {
                    updateTotalStepCount();
                    mManager.registerListener(mListener, mStepSensor, SensorManager.SENSOR_DELAY_FASTEST);
                    Log.i(TAG, "registerStepListener step sensor");
                } else {
                    Log.i(TAG, "registerStepListener error, " + mManager + ", " + mListener + ", " + mStepSensor);
                }
            }

            @Override
            void requestData() {
                onDataUpdate(1, mCurStepCount, mTotalStepTarget);
            }

            @Override
            void requestData(WatchDataListener listener) {
                if(listener == null) return;
                if(listener.getDataType() == 1)
                    listener.onDataUpdate(1, mCurStepCount, mTotalStepTarget);
            }

            @Override
            void unregister() {
                if( mManager != null && mListener != null) {
                    mManager.unregisterListener(mListener);
                    Log.i(TAG, "unregisterStepListener step sensor");
                } else {
                    Log.i(TAG, "unRegisterStepListener error, " + mManager + ", " + mListener);
                }
            }

            private void updateTotalStepCount() {
                // A null config keeps the previous target. A config without step_target sets it to
                // 8000 through optInt's default.
                String config = WatchSettings.get(mContext.getContentResolver(), "normezo.watch.health.config");
                if (config == null) return;
                try {
                    JSONObject jo = new JSONObject(config);
                    mTotalStepTarget = jo.optInt("step_target", 8000);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }

            /**
             * Receives the SENSOR_WAKEUP action and acts only when the wakeup source is the
             * sensorhub day-end marker.
             */
            private class DateChangeReceiver extends BroadcastReceiver {

                @Override
                public void onReceive(Context context, Intent intent) {
                    String source = intent.getStringExtra("WAKEUP_SOURCE");
                    Log.i(TAG, "receive date change action, wakup source: " + source);
                    // equals is called on the literal, so a null WAKEUP_SOURCE extra does not
                    // match and causes no reset.
                    if("sensorhub.reach.day.end".equals(source)) {
                        // a new day started, reset the step count
                        mCurStepCount = 0;
                        onDataUpdate(1, mCurStepCount, mTotalStepTarget);

                        // postInvalidate requests a redraw so the zeroed count is drawn.
                        postInvalidate();
                    }
                }
            }
        }

        /**
         * Provides type 12 floor count. The count is read fresh from SingletonWrapper on each
         * request and clamped, so a negative value becomes 0.
         */
        private class FloorDataProvider extends WatchDataProvider {
            private int mFloorData = 0;

            private FloorDataProvider() {
            }

            private void updateFloorCount() {
                mFloorData = Math.max(0, SingletonWrapper.getInstance(mContext).getFloorCount());
            }

            @Override
            void onDestroy() {
            }

            @Override
            void register() {

            }

            @Override
            void requestData() {
                updateFloorCount();
                onDataUpdate(12, mFloorData);
            }

            @Override
            void requestData(WatchDataListener listener) {
                if (listener == null) {
                    return;
                }
                updateFloorCount();
                onDataUpdate(12, mFloorData);
            }

            @Override
            void unregister() {

            }
        }

        /**
         * Provides type 13, a live heart-rate measurement run as a state machine. register starts
         * a measurement: it attaches the sensor listener, queues a 20 s timeout and takes a screen
         * wake lock for up to 22 s. Sensor callbacks post state codes to UIUpdateHandler, and
         * switchState publishes the result and status to type 13 listeners on every change. The
         * engine registers and unregisters this provider as the at-watchface flag turns on and
         * off.
         */
        private class HeartRateCurrentDataProvider extends WatchDataProvider {
            private SensorManager								mSensorManager	= null;

            private Sensor										mHeartrateSensor	= null;
            private HeartrateListener							mHeartrateListener;
            private PowerManager mPowerManager;
            /**
             * State codes travel as the obj of messages with what 0 and are published as the
             * second type 13 value.
             */
            private final static int HEARTRATE_GAGUE_REGISTER =1;
            private final static int HEARTRATE_GAGUE_READY =2;
            private final static int HEARTRATE_GAGUE_RANGE_ERROR =3;
            private final static int HEARTRATE_SENSOR_RELEASE =4;
            private final static int HEARTRATE_TIMEOUT_STOP =5;
            private UIUpdateHandler mUiUpdateHandler;
            /**
             * Holds the last accepted reading. register seeds it with the saved value, so
             * listeners have a number before the sensor reports.
             */
            private int mGaugedResult=0;
            private int mGaugeStatus;
            private WakeLock mWakeLock;

            public HeartRateCurrentDataProvider() {
                mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
                mHeartrateSensor = mSensorManager.getDefaultSensor(21);
                mHeartrateListener = new HeartrateListener();
                mUiUpdateHandler = new UIUpdateHandler();
                mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on and bright while held; every acquire
                // here passes a 22 s timeout.
                mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,  "watchface_heartrate_lock");
            }


            @Override
            void onDestroy() {
                unregister();
            }

            @Override
            void register() {
                mGaugedResult = SingletonWrapper.getLastHeartRato(mContext);
                gaugeOp(true);
            }

            @Override
            void requestData() {
                //no needs
            }

            @Override
            void requestData(WatchDataListener listener) {
                //no needs
            }

            @Override
            void unregister() {
                // The result is saved only if the current state is READY with a positive reading.
                // A measurement still in progress or one that failed leaves the saved value as it
                // was.
                if(mGaugeStatus == HEARTRATE_GAGUE_READY && mGaugedResult > 0) {
                    SingletonWrapper.saveLastHeartRato(mContext,mGaugedResult);
                }
                gaugeOp(false);
            }


            /**
             * A held lock is released and acquired again, which restarts its 22 s timeout instead
             * of stacking a second hold.
             */
            private void acquireWakeLock() {
                if(!mWakeLock.isHeld()) {
                    mWakeLock.acquire(22*1000);
                }else{
                    mWakeLock.release();
                    mWakeLock.acquire(22*1000);
                }
            }

            private void releaseWakeLock() {
                if (mWakeLock != null && mWakeLock.isHeld()) {
                    mWakeLock.release();
                }
            }

            /**
             * Reports user activity to PowerManager at the current uptime, with no flags.
             */
            private void acquireWakeLock_14() {
                long now = SystemClock.uptimeMillis();
                mPowerManager.userActivity(now, PowerManager.USER_ACTIVITY_EVENT_OTHER, 0);
            }

            /**
             * Replaces any pending timeout with a fresh one 20000 ms ahead. The obj is the boxed
             * int 5, and Integer.valueOf caches small values, so removeMessages matches the same
             * object that obtainMessage stored. The wake lock is renewed for 22 s, 2 s past the
             * timeout.
             */
            private void resetTimeout() {
                Message msg;
                Log.i(TAG, "heart, resetTimeout");
                mUiUpdateHandler.removeMessages(0, HEARTRATE_TIMEOUT_STOP);
                msg = mUiUpdateHandler.obtainMessage(0, HEARTRATE_TIMEOUT_STOP);
                mUiUpdateHandler.sendMessageDelayed(msg, 20000);
                acquireWakeLock();
            }

            /**
             * When turning on, accuracy is reset to unreliable so readings are ignored until the
             * sensor reports a usable accuracy; the listener is then attached and the timeout
             * started before the state becomes REGISTER. When turning off, every what 0 message is
             * dropped before detaching, including the timeout and queued state changes, and the
             * state becomes SENSOR_RELEASE.
             */
            private void gaugeOp(boolean isGaugeOn) {
                Log.i(TAG, (isGaugeOn ? "REG" : "UNreg") + " heartrate sensor");
                if (isGaugeOn) {
                    mHeartrateListener.resetAccuracy();
                    mSensorManager.registerListener(mHeartrateListener, mHeartrateSensor, SensorManager.SENSOR_DELAY_FASTEST);
                    Log.i(TAG,"heartrate sensor register");
                    resetTimeout();
                    switchState(HEARTRATE_GAGUE_REGISTER);
                } else {
                    mUiUpdateHandler.removeMessages(0);
                    mSensorManager.unregisterListener(mHeartrateListener);
                    Log.i(TAG, "heartrate sensor unregister");
                    switchState(HEARTRATE_SENSOR_RELEASE);
                }
            }
            /**
             * Stores the new state and publishes it with the current result to type 13 listeners,
             * then acts on it using the previous state. A READY reached straight from REGISTER
             * reports user activity once, and every READY releases the wake lock.
             */
            private void switchState(int status) {
                Log.d(TAG, "Handlerstatus :" + status);
                int pgmStatusOld = mGaugeStatus;
                mGaugeStatus = status;

                Log.d(TAG, "Handlerstatus :" + mGaugeStatus);
                onDataUpdate(13,mGaugedResult, mGaugeStatus); //update current page info
                switch (mGaugeStatus) {
                    case HEARTRATE_GAGUE_READY: {
                        if (pgmStatusOld == HEARTRATE_GAGUE_REGISTER) {
                            acquireWakeLock_14();
                        }
                        releaseWakeLock();
                        break;
                    }

                    case HEARTRATE_GAGUE_RANGE_ERROR: {
                        // gaugeOp(false) calls switchState again, so a range error ends with
                        // status SENSOR_RELEASE. Listeners see two updates: RANGE_ERROR, then
                        // SENSOR_RELEASE.
                        gaugeOp(false); //gague failed ,need to unregister
                        break;
                    }
                    //close sensor
                    case HEARTRATE_TIMEOUT_STOP:
                        // A timeout after a good reading saves it. The listener is detached
                        // directly here, so the state stays TIMEOUT_STOP rather than moving to
                        // SENSOR_RELEASE.
                        if (pgmStatusOld == HEARTRATE_GAGUE_READY && mGaugedResult > 0) {
                            SingletonWrapper.saveLastHeartRato(mContext, mGaugedResult);
                        }
                        mSensorManager.unregisterListener(mHeartrateListener);
                        releaseWakeLock();
                        break;
                    case HEARTRATE_SENSOR_RELEASE:
                        releaseWakeLock();
                        break;

                    case HEARTRATE_GAGUE_REGISTER:
                    default:
                        break;
                }
            }

            /**
             * Filters raw sensor events by the last reported accuracy and turns them into state
             * messages on UIUpdateHandler.
             */
            private class HeartrateListener implements SensorEventListener {
                private int accuracy;

                public HeartrateListener() {
                    resetAccuracy();
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                    Log.i(TAG, "Heartrate Accuracy reported:" + accuracy + "   valid? " + (accuracy > 0));
                    this.accuracy = accuracy;
                    // An accuracy of 0 or less, or exactly 90, is treated as a range error, which
                    // ends the measurement through switchState.
                    if (accuracy <= 0 || accuracy == 90) {
                        Message msg = mUiUpdateHandler.obtainMessage(0, HEARTRATE_GAGUE_RANGE_ERROR);
                        msg.sendToTarget();
                    }
                }

                @Override
                public void onSensorChanged(SensorEvent event) {
                    Log.i(TAG, "Heartrate reported:" + event.values[0]);
                    // Readings are accepted only while accuracy lies between LOW and HIGH, 1 to 3.
                    // After resetAccuracy the value is UNRELIABLE, 0, so events are dropped until
                    // onAccuracyChanged reports a usable level.
                    if(accuracy < android.hardware.SensorManager.SENSOR_STATUS_ACCURACY_LOW || accuracy > android.hardware.SensorManager.SENSOR_STATUS_ACCURACY_HIGH) {
                        return;
                    }

                    // Each accepted reading becomes the result and sends READY, so listeners get
                    // one type 13 update per valid sample.
                    mGaugedResult = (int) event.values[0];
                    Log.i(TAG, "Valid heartrate:" + mGaugedResult);
                    Message msg = mUiUpdateHandler.obtainMessage(0, HEARTRATE_GAGUE_READY);
                    msg.sendToTarget();
                }

                public void resetAccuracy() {
                    accuracy = android.hardware.SensorManager.SENSOR_STATUS_UNRELIABLE;
                }
            }

            /**
             * Created with the no-argument Handler constructor in the provider's constructor, so
             * it runs on that thread's looper; handleMessage unboxes obj as the new state.
             */
            private final class UIUpdateHandler extends Handler {
                @Override
                public void handleMessage(Message msg) {
                    switchState((Integer)msg.obj);
                }
            }

        }

        /**
         * Provides type 6 date values from the engine's mCalendar: year, month 1 to 12, day of
         * month, and Calendar day of week 1 to 7 with Sunday as 1. It also holds a day-end
         * receiver that starts the SLPT service.
         */
        private class DateDataProvider extends WatchDataProvider {

            private int year=2015;
            private int month=12;
            private int day=12;
            private int week=7;

            private DateChangeReceiver mDateReceiver = null;

            public DateDataProvider(){
                mDateReceiver = new DateChangeReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.normezo.watch.action.SENSOR_WAKEUP");
                mContext.registerReceiver(mDateReceiver, filter);
            }

            @Override
            void onDestroy() {
                if(mDateReceiver != null) {
                    try {
                        mContext.unregisterReceiver(mDateReceiver);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            /**
             * Time of mCalendar at the last recompute; requests made while the calendar is
             * unchanged reuse the cached fields.
             */
            private long lastTime;
            @Override
            void register() {

            }

            @Override
            void requestData(WatchDataListener listener) {
                if(listener == null) return;
                updateData();
                listener.onDataUpdate(6, year, month, day, week);
            }

            @Override
            void requestData() {
                updateData();
                onDataUpdate(6, year, month, day, week);
            }

            @Override
            void unregister() {

            }

            private class DateChangeReceiver extends BroadcastReceiver {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String source = intent.getStringExtra("WAKEUP_SOURCE");
                    Log.i(TAG, "receive date change action, wakup source: " + source);
                    // At the sensorhub day-end wakeup the SLPT service is started, but only if its
                    // intent has been built.
                    if("sensorhub.reach.day.end".equals(source) && mSlptService!=null) {
                        mContext.startService(mSlptService);
                    }
                }
            }

            private void updateData(){
                // mCalendar is set to the current time at the start of each onDraw, so this
                // recomputes at most once per frame. Calendar.MONTH is zero-based, hence the +1: a
                // December time gives 12.
                if (lastTime != mCalendar.getTimeInMillis()) {
                    lastTime = mCalendar.getTimeInMillis();
                    int mYear = mCalendar.get(Calendar.YEAR);
                    int mMonth = mCalendar.get(Calendar.MONTH)+1;
                    int mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
                    if(year != mYear || month != mMonth || day != mDay){
                        year = mYear;
                        month = mMonth;
                        day = mDay;
                    }
                    week = mCalendar.get(Calendar.DAY_OF_WEEK);
                }
            }
        }

        /**
         * Provides type 7 time values in the order seconds, minutes, hours, ampm, milliseconds,
         * from the engine's mCalendar and the current hour format.
         */
        private class TimeDataProvider extends WatchDataProvider {
            private int seconds=30;
            private int minutes=9;
            private int hours=10;
            private int ampm=-1;
            private int millisecond=0;
            private long lastTime;

            @Override
            void onDestroy() {
            }

            @Override
            void register() {
            }

            @Override
            void requestData() {
                updateData();
                onDataUpdate(7, seconds, minutes, hours, ampm, millisecond);
            }

            @Override
            void requestData(WatchDataListener listener) {
                if(listener == null) return;
                updateData();
                listener.onDataUpdate(7, seconds, minutes, hours, ampm, millisecond);
            }

            @Override
            void unregister() {
            }

            private void updateData(){
                if(lastTime != mCalendar.getTimeInMillis()) {
                    lastTime = mCalendar.getTimeInMillis();
                    millisecond = mCalendar.get(Calendar.MILLISECOND);
                    seconds = mCalendar.get(Calendar.SECOND);
                    minutes = mCalendar.get(Calendar.MINUTE);
                    // getHourFormat returns 1 for 12-hour mode, so any other value means 24-hour.
                    boolean mIs24Hour = getHourFormat() != 1;
                    if (mIs24Hour) {
                        hours=mCalendar.get(Calendar.HOUR_OF_DAY);
                        ampm=-1;
                    }else{
                        // Calendar.HOUR runs 0 to 11, so 0 is shown as 12, and AM_PM gives 0 for
                        // AM and 1 for PM. At 13:05, 12-hour mode gives hours 1 and ampm 1, while
                        // 24-hour mode gives hours 13 and ampm -1.
                        hours=mCalendar.get(Calendar.HOUR);
                        if(hours == 0){
                            hours = 12;
                        }
                        ampm = mCalendar.get(Calendar.AM_PM);
                    }
                }
            }
        }


        /**
         * Makes repeated registerReceiver or unregisterReceiver calls as visibility flips into
         * no-ops.
         */
        private boolean mRegisteredTimeZoneReceiver = false;

        /**
         * Shared calendar, set to now at the start of every onDraw; the date and time providers
         * and the engines' drawing all read it.
         */
        Calendar mCalendar;

        boolean mLowBitAmbient;
        int mWidth;
        int mHeight;
        int mRadius;
        /**
         * True while the interruption filter is NONE; a change triggers one redraw.
         */
        boolean mMute;

        /**
         * Distance unit read by Util.getMeasurement; a value of 1 makes convertKm produce miles.
         */
        private int mMeasurement;

        private boolean mVisible;
        private boolean mIsAtWatchFace = false;
        private boolean mIsShowWatchFace = false;

        private Path mClip = new Path();

        /**
         * Widgets drawn by onDrawWidgets in insertion order; addWidget also registers each one as
         * a data listener.
         */
        private ArrayList<AbsWatchFaceDataWidget> mWidgets = new ArrayList<AbsWatchFaceDataWidget>();

        /**
         * Guards mDataListenersMap; the listener callbacks in onDataUpdate run while it is held.
         */
        private Object mLock = new Object();
        /**
         * Listeners per data type. A type appears here only while it has at least one listener,
         * and its provider stays in mDataProvider for that time.
         */
        private SparseArray<LinkedList<WatchDataListener>> mDataListenersMap = new SparseArray<LinkedList<WatchDataListener>>();
        /**
         * At most one provider per data type. registerDataProvider creates it on first use, and
         * unregisterDataProvider calls onDestroy and removes it.
         */
        private SparseArray<WatchDataProvider> mDataProvider = new SparseArray<WatchDataProvider>();

        /**
         * Each listener is called once per onDraw, after the per-frame provider refresh and before
         * drawing.
         */
        private LinkedList<FrameUpdateListener> mFrameUpdateListeners = new LinkedList<FrameUpdateListener>();

        /**
         * On a time zone change the shared calendar takes the new default zone and the face is
         * redrawn.
         */
        final BroadcastReceiver mTimeZoneReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mCalendar.setTimeZone(TimeZone.getDefault());
                invalidate();
            }
        };

        final Handler mUpdateTimeHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case MSG_UPDATE_TIME:
                        if (Log.isLoggable(TAG, Log.VERBOSE)) {
                            Log.v(TAG, "updating time");
                        }
                        invalidate();
                        if (shouldTimerBeRunning()) {
                            // Schedules the next tick at the next whole second: at a time ending
                            // in 345 ms the delay is 1000 − 345 = 655 ms. onTimeUpdate therefore
                            // runs once per tick, and only while visible and not ambient.
                            long timeMs = System.currentTimeMillis();
                            long delayMs = INTERACTIVE_UPDATE_RATE_MS
                                    - (timeMs % INTERACTIVE_UPDATE_RATE_MS);
                            mUpdateTimeHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIME, delayMs);

                            // Update analog or digital display
                            onTimeUpdate();
                        }
                        break;
                }
            }
        };

        /**
         * The canvas is translated to each visible widget's position, the widget draws, and the
         * canvas is translated back. Every widget therefore draws in its own coordinates relative
         * to the same origin. Null entries are skipped.
         */
        protected final void onDrawWidgets(Canvas canvas) {
            for (AbsWatchFaceDataWidget widget : mWidgets) {
                if(widget != null && widget.isVisible()) {
                    canvas.translate(widget.getX(), widget.getY());
                    widget.onDraw(canvas);
                    canvas.translate(-widget.getX(), -widget.getY());
                }
            }
        }

        /**
         * A null widget throws IllegalArgumentException, and a widget already in the list by
         * equals is neither added nor registered again. Registration creates the provider for the
         * widget's type if needed and sends the widget its first values.
         */
        protected void addWidget(AbsWatchFaceDataWidget widget) {
            if(widget == null) {
                throw new IllegalArgumentException("Cannot add a null widget to a WatchFace");
            }

            if(!mWidgets.contains(widget)) {
                mWidgets.add(widget);
                registerWatchDataListener(widget);
            }
        }

        /**
         * Maps a config's data type to a widget at the config's x, y and model. Types with no case
         * here return null, and so does type 6 with model 3 when Util.needEnAssets() is true;
         * addWidget would reject that null with an exception.
         */
        protected AbsWatchFaceDataWidget getDataWidget(Resources resources, WatchFaceConfigTemplate.DataWidgetConfig config) {
            int dataType = config.getDataType();
            int x = config.getX();
            int y = config.getY();
            int model = config.getModel();
            switch (dataType) {
                case 1:
                    return new WalkDateWidget(resources, x, y, model);
                case 2:
                    return new TodayDistanceDateWidget(resources, x, y, model);
                case 3:
                    return new MileageDateWidget(resources, x, y, model);
                case 4:
                    return new FatBurnDataWidget(resources, x, y, model);
                case 5:
                    return new HeartRateDateWidget(resources, x, y, model);
                case 6:
                    if (Util.needEnAssets() && model == 3) {
                        break;
                    }
                    return new DigitDateWidget(resources, x, y, model);
                case 8:
                    return new WeatherDateWidget(resources, x, y, model);
                case 10:
                    return new BatteryRemindDateWidget(resources, x, y, model);
                case 12:
                    return new TodayFloorDateWidget(resources, x, y, model);
                default:
                    break;
            }
            return null;
        }

        /**
         * Each widget is destroyed and removed as a listener, which destroys its type's provider
         * once the last listener of that type is gone; the list is emptied afterwards.
         */
        private final void onDestroyWidgets() {
            for(AbsWatchFaceDataWidget widget : mWidgets) {
                widget.onDestroy();
                unregisterWatchDataListener(widget);
            }
            mWidgets.clear();
        }

        /**
         * Order matters here. The provider is created, and its register may publish, before the
         * listener is added, so the new listener gets its first values from the requestWatchData
         * call at the end instead. Types SingletonWrapper does not support are ignored entirely. A
         * listener registered twice is appended twice.
         */
        protected void registerWatchDataListener(WatchDataListener listener) {
            if(listener == null) return;
            int type = listener.getDataType();
            if(!SingletonWrapper.isSupportDataType(type)) return;
            registerDataProvider(type);
            synchronized (mLock) {
                LinkedList<WatchDataListener> list = mDataListenersMap.get(type);
                if (list == null) {
                    list = new LinkedList<WatchDataListener>();
                    mDataListenersMap.put(type, list);
                }
                list.addLast(listener);
            }
            requestWatchData(listener);
        }

        /**
         * Removes one occurrence of the listener. When a type's list becomes empty, the list and
         * its provider are dropped and the provider's onDestroy runs. Unknown listeners or types
         * are ignored.
         */
        protected void unregisterWatchDataListener(WatchDataListener listener) {
            if (listener == null) return;
            int type = listener.getDataType();
            synchronized (mLock) {
                LinkedList<WatchDataListener> list = mDataListenersMap.get(type);
                if (list != null) {
                    list.remove(listener);
                    if(list.size() < 1) {
                        mDataListenersMap.remove(type);
                        unregisterDataProvider(type);
                    }
                }
            }
        }

        /**
         * Sends current values to one listener only; some providers also check the listener's type
         * first.
         */
        private void requestWatchData(WatchDataListener listener) {
            if(listener == null) return;
            WatchDataProvider dataProvider = getWatchDataProvider(listener.getDataType());
            if(dataProvider != null) {
                dataProvider.requestData(listener);
            }
        }

        /**
         * Destroys the provider of every type that has listeners and empties the map; listeners
         * are not notified.
         */
        private void destroyWatchDataListeners() {
            synchronized (mLock) {
                if(mDataListenersMap.size() > 0) {
                    for(int i=0; i<mDataListenersMap.size(); i++) {
                        unregisterDataProvider(mDataListenersMap.keyAt(i));
                    }
                    mDataListenersMap.clear();
                }
            }
        }

        /**
         * Fan-out used by the providers' requestData and change handlers. Every listener
         * registered for the type gets the values in registration order, and a type with no
         * listeners is a no-op.
         */
        private void onDataUpdate(int type, Object... values) {
            synchronized (mLock) {
                LinkedList<WatchDataListener> list = mDataListenersMap.get(type);
                if (list != null) {
                    for (WatchDataListener l : list) {
                        l.onDataUpdate(type, values);
                    }
                }
            }
        }

        private WatchDataProvider getWatchDataProvider(int type) {
            return mDataProvider.get(type);
        }

        /**
         * Creates a provider only if none exists for the type. Most cases call register at once,
         * but types 1, 4 and 13 are only stored; the step and live heart-rate providers are
         * started later by the show and at-watchface hooks. Unknown types create nothing, so
         * requestWatchData finds no provider for them.
         */
        private void registerDataProvider(int type) {
            Log.d(TAG, "registerDataProvider "+type);
            if(mDataProvider.get(type) == null) {
                switch (type) {
                    case 1:
                        StepDataProvider stepProvider = new StepDataProvider();
                        mDataProvider.put(1, stepProvider);
                        break;

                    case 2:
                        TodayDistanceDataProvider tDistanceProvider = new TodayDistanceDataProvider();
                        tDistanceProvider.register();
                        mDataProvider.put(2, tDistanceProvider);
                        break;

                    case 3:
                        TotalDistanceDataProvider tDisDataProvider = new TotalDistanceDataProvider();
                        tDisDataProvider.register();
                        mDataProvider.put(3, tDisDataProvider);
                        break;

                    case 4:
                        CaloriesDataProvider caloProvider = new CaloriesDataProvider();
                        mDataProvider.put(4, caloProvider);
                        break;

                    case 5:
                        HeartRateDataProvider heartRateProvider = new HeartRateDataProvider();
                        heartRateProvider.register();
                        mDataProvider.put(5, heartRateProvider);
                        break;

                    case 6:
                        DateDataProvider dateProvider = new DateDataProvider();
                        dateProvider.register();
                        mDataProvider.put(6, dateProvider);
                        break;

                    case 7:
                        TimeDataProvider timeProvider = new TimeDataProvider();
                        timeProvider.register();
                        mDataProvider.put(7, timeProvider);
                        break;

                    case 8:
                        WeatherDataProvider weatherProvider = new WeatherDataProvider();
                        weatherProvider.register();
                        mDataProvider.put(8, weatherProvider);
                        break;

                    case 10:
                        BatteryDataProvider batteryProvider = new BatteryDataProvider();
                        batteryProvider.register();
                        mDataProvider.put(10, batteryProvider);
                        break;

                    case 12:
                        FloorDataProvider floorDataProvider = new FloorDataProvider();
                        floorDataProvider.register();
                        mDataProvider.put(12, floorDataProvider);
                        break;

                    case 13:
                        HeartRateCurrentDataProvider heartrateCurrentDataProvider = new HeartRateCurrentDataProvider();
                        mDataProvider.put(13, heartrateCurrentDataProvider);
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * onDestroy runs before removal. For providers with observers it calls unregister, so
         * their pending handler tasks are removed as well.
         */
        private void unregisterDataProvider(int type) {
            Log.d(TAG, "unregisterDataProvider "+type);
            WatchDataProvider p = mDataProvider.get(type);
            if(p != null) {
                p.onDestroy();
                mDataProvider.remove(type);
            }
        }

        private void registerReceiver() {
            if (mRegisteredTimeZoneReceiver) {
                return;
            }
            mRegisteredTimeZoneReceiver = true;
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
            mContext.registerReceiver(mTimeZoneReceiver, filter);
        }

        private void unregisterReceiver() {
            if (!mRegisteredTimeZoneReceiver) {
                return;
            }
            mRegisteredTimeZoneReceiver = false;
            mContext.unregisterReceiver(mTimeZoneReceiver);
        }

        /**
         * Clears any queued tick and, if the timer should run, sends one at once; the handler then
         * keeps rescheduling itself.
         */
        private void updateTimer() {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "updateTimer");
            }
            mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);
            if (shouldTimerBeRunning()) {
                mUpdateTimeHandler.sendEmptyMessage(MSG_UPDATE_TIME);
            }
        }

        /**
         * The timer runs only while visible and interactive; in ambient mode, redraws come from
         * onTimeTick instead.
         */
        private boolean shouldTimerBeRunning() {
            return isVisible() && !isInAmbientMode();
        }

        /**
         * Called near the end of onCreate, after the unit, hour-format and step-target observers
         * are set up and before the show and at-watchface observers are registered.
         */
        protected abstract void onPrepareResources(Resources resources);

        /**
         * Hook run on each interactive one-second tick, after the next tick has been scheduled.
         */
        protected void onTimeUpdate() {

        }

        /**
         * The default drawing only draws the widgets; DigitalEngine and AnalogEngine override it.
         */
        protected void onDrawWatchFace(Canvas canvas, float width, float height, float centerX, float centerY, Calendar calendar) {
            onDrawWidgets(canvas);
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onCreate");
            }
            super.onCreate(holder);
            Resources resources = AbstractWatchFace.this.getResources();
            DisplayMetrics dpm = resources.getDisplayMetrics();
            mWidth = dpm.widthPixels;
            mHeight = dpm.heightPixels;
            // The radius is half the width. A 320 px wide display gives 160, and the clip circle
            // is centred at (160, 160) with that radius.
            mRadius = mWidth >> 1;
            // setShowSystemUiTime(false) stops the system from drawing its own time over the face.
            setWatchFaceStyle(new WatchFaceStyle.Builder(AbstractWatchFace.this)
                    .setCardPeekMode(1)
                    .setBackgroundVisibility(0)
                    .setShowSystemUiTime(false)
                    .build());

            mCalendar = Calendar.getInstance();
            mClip.addCircle(mRadius, mRadius, mRadius, Path.Direction.CCW);
            registerMeasurementObserverObserver();
            registerTimeFormatObserverObserver();
            registerTargetStepObserver();

            // Unit and hour format are read before onPrepareResources, so getMeasurement and
            // getHourFormat already return current values there.
            onPrepareResources(resources);

            // These observers come last. Their initial reads can fire the show and at-watchface
            // hooks only once the engine is visible, since both flags require mVisible.
            registerShowWatchFaceObserverObserver();
        }

        @Override
        public void onDestroy() {
            // Stops the timer first, then the observers, then the providers and widgets, and only
            // then the base engine.
            mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);

            unRegisterShowWatchFaceObserverObserver();
            unRegisterMeasurementObserverObserver();
            unRegisterTimeFormatObserverObserver();
            unRegisterTargetStepObserver();

            destroyWatchDataListeners();
            onDestroyWidgets();

            super.onDestroy();
        }

        /**
         * Hook called with the new unit after mMeasurement has been updated.
         */
        protected void onMeasurementChanged(int id) {

        }

        /**
         * Unit value 1 means miles; any other value returns the input unchanged, so 5.0 stays 5.0
         * km.
         */
        private double convertKm(double km) {
            switch (mMeasurement) {
                case 1:
                    return Util.convertKmToMi(km);
                default:
                    return km;
            }
        }

        /**
         * Posts the unit check to the handler, dropping any pending one so several changes produce
         * one recheck.
         */
        private ContentObserver mMeasurementObserver = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                mUpdateTimeHandler.removeCallbacks(mMeasurementChangedCallback);
                mUpdateTimeHandler.post(mMeasurementChangedCallback);
            }
        };

        private void registerMeasurementObserverObserver() {
            // The unit is read once here; after that, only mMeasurementChangedCallback updates it.
            mMeasurement = Util.getMeasurement(mContext);
            ContentResolver cr = mContext.getContentResolver();
            cr.registerContentObserver(Settings.Secure.getUriFor("measurement"), false, mMeasurementObserver);
        }

        private void unRegisterMeasurementObserverObserver() {
            mContext.getContentResolver().unregisterContentObserver(mMeasurementObserver);
            mUpdateTimeHandler.removeCallbacks(mMeasurementChangedCallback);
        }

        /**
         * Hook called with the new format: 0 for 24-hour or 1 for 12-hour.
         */
        protected void onHourFormatChanged(int mHourFormat) {

        }

        private ContentObserver mTimeFormatObserver = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                mUpdateTimeHandler.removeCallbacks(mTimeFormatChangedCallback);
                mUpdateTimeHandler.post(mTimeFormatChangedCallback);
            }
        };

        private void registerTimeFormatObserverObserver() {
            // 0 means 24-hour and 1 means 12-hour, the same coding that getHourFormat returns.
            mTimeFormat = DateFormat.is24HourFormat(mContext) ? 0 : 1;
            Log.d(TAG, "registerTimeFormatObserverObserver TimeFormat = " + mTimeFormat);
            ContentResolver cr = mContext.getContentResolver();
            cr.registerContentObserver(Settings.System.getUriFor(Settings.System.TIME_12_24), false, mTimeFormatObserver);
        }

        private void unRegisterTimeFormatObserverObserver() {
            mContext.getContentResolver().unregisterContentObserver(mTimeFormatObserver);
            mUpdateTimeHandler.removeCallbacks(mTimeFormatChangedCallback);
        }

        private int mTimeFormat = Util.IS_OVERSEA ? 1 : 0; // oversea = 1, cn = 0.
        /**
         * Last known step target, starting at 8000; only a different value restarts the SLPT
         * service.
         */
        private int mTargetStep = 8000;

        /**
         * Watches the companion settings URI without its descendants. On each change it re-parses
         * the health config and acts only when step_target has changed. A null config or a JSON
         * error leaves mTargetStep unchanged.
         */
        private ContentObserver mTargetStepObserver = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                String sportConfig = WatchSettings.get(mContext.getContentResolver(), "normezo.watch.health.config");
                if (sportConfig == null) return;
                try {
                    JSONObject jo = new JSONObject(sportConfig);
                    int newStep = jo.optInt("step_target", 8000);
                    if (mTargetStep == newStep) return;
                    mTargetStep = newStep;

                    if (mSlptService != null) {
                        mContext.stopService(mSlptService);
                        mContext.startService(mSlptService);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        private void registerTargetStepObserver() {
            ContentResolver cr = mContext.getContentResolver();
            cr.registerContentObserver(Uri.parse("content://com.normezo.watch.companion.settings"), false, mTargetStepObserver);
        }

        private void unRegisterTargetStepObserver() {
            ContentResolver cr = mContext.getContentResolver();
            cr.unregisterContentObserver(mTargetStepObserver);
        }

        protected final int getMeasurement() {
            return mMeasurement;
        }

        protected final int getHourFormat() {
            return mTimeFormat;
        }

        /**
         * Acts only on a real unit change. It updates the field, tells subclasses and re-registers
         * the providers for types 2, 3 and 7; for 2 and 3, register rereads the distance and
         * publishes it in the new unit. Then the SLPT service is started.
         */
        private Runnable mMeasurementChangedCallback = new Runnable() {
            @Override
            public void run() {
                int newMeasurement = Util.getMeasurement(mContext);
                if (newMeasurement != mMeasurement) {
                    Log.d(TAG, "Measurement changed " + newMeasurement);
                    mMeasurement = newMeasurement;
                    onMeasurementChanged(mMeasurement);

                    WatchDataProvider dataProvider = mDataProvider.get(2);
                    if (dataProvider != null) {
                        dataProvider.unregister();
                        dataProvider.register();
                    }
                    dataProvider = mDataProvider.get(3);
                    if (dataProvider != null) {
                        dataProvider.unregister();
                        dataProvider.register();
                    }
                    dataProvider = mDataProvider.get(7);
                    if (dataProvider != null) {
                        dataProvider.unregister();
                        dataProvider.register();
                    }
                    if(mSlptService != null) {
                        mContext.startService(mSlptService);
                    }
                }
            }
        };

        /**
         * A real change in the 12/24-hour setting updates mTimeFormat, which the time provider and
         * DigitalEngine read on their next use. Subclasses are then notified and the SLPT service
         * is stopped and started.
         */
        private Runnable mTimeFormatChangedCallback = new Runnable() {
            @Override
            public void run() {
                int newTimeFormat = DateFormat.is24HourFormat(mContext) ? 0 : 1;
                if (newTimeFormat != mTimeFormat) {
                    Log.d(TAG, "TimeFormat changed " + newTimeFormat);
                    mTimeFormat = newTimeFormat;
                    onHourFormatChanged(mTimeFormat);

                    if (mSlptService != null) {
                        mContext.stopService(mSlptService);
                        mContext.startService(mSlptService);
                    }
                }
            }
        };

        @Override
        public void onInterruptionFilterChanged(int interruptionFilter) {
            super.onInterruptionFilterChanged(interruptionFilter);
            // Only INTERRUPTION_FILTER_NONE counts as mute; other filters do not.
            boolean inMuteMode = (interruptionFilter == WatchFaceService.INTERRUPTION_FILTER_NONE);

            // We only need to update once when muted mode changes.
            if (mMute != inMuteMode) {
                mMute = inMuteMode;
                invalidate();
            }
        }

        @Override
        public void onDraw(Canvas canvas, Rect bounds) {
            // The calendar is set before the providers run, so time and date data in this frame
            // match the drawn clock. Both centre coordinates and the height passed on are taken
            // from the bounds' width.
            mCalendar.setTimeInMillis(System.currentTimeMillis());
            float x = bounds.width() / 2f;
            float y = bounds.width() / 2f;

            // Refreshes types 7, 6, 5 and 4 every frame; the other providers publish on their own
            // change events.
            updateDataProviderOnDraw();

            onFrameUpdate();

            // Drawing is clipped to the circle built in onCreate, and the clip is restored
            // afterwards.
            canvas.save(Canvas.CLIP_SAVE_FLAG);
            canvas.clipPath(mClip);
            onDrawWatchFace(canvas, bounds.width(), bounds.width(), x, y, mCalendar);
            canvas.restore();
        }

        private void onFrameUpdate() {
            for(FrameUpdateListener l : mFrameUpdateListeners) {
                l.onFrameUpdate();
            }
        }

        /**
         * When visible, the time zone receiver is registered, the calendar zone is refreshed and
         * both launcher flags are re-read, so they can now turn true. When hidden, both flags are
         * forced false and their internal and subclass hooks fire at once, stopping the step and
         * live heart-rate sensors, even if the flags were already false. In both cases updateTimer
         * starts or stops the tick.
         */
        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            Log.d(TAG, "onVisibilityChanged: " + visible);
            mVisible = visible;

            if (mVisible) {
                registerReceiver();
                mCalendar.setTimeZone(TimeZone.getDefault());
                updateShowWatchFaceValue();
                updateAtWatchFaceValue();
                invalidate();
            } else {
                unregisterReceiver();

                mIsAtWatchFace = false;
                onAtWatchFaceChangeInternal(mIsAtWatchFace);
                onAtWatchFaceChange(mIsAtWatchFace);

                mIsShowWatchFace = false;
                onShowWatchFaceChangeInternal(mIsShowWatchFace);
                onShowWatchFaceChange(mIsShowWatchFace);
            }

            updateTimer();
        }

        @Override
        public void onPropertiesChanged(Bundle properties) {
            super.onPropertiesChanged(properties);
            // Low-bit ambient defaults to false when the property is absent.
            mLowBitAmbient = properties.getBoolean(PROPERTY_LOW_BIT_AMBIENT, false);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onPropertiesChanged: low-bit ambient = " + mLowBitAmbient);
            }
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onAmbientModeChanged: " + inAmbientMode);
            }

            if (mLowBitAmbient && !inAmbientMode) {

            }

            invalidate();

            // Whether the timer should be running depends on whether we're in ambient mode (as well
            // as whether we're visible), so we may need to start or stop the timer.
            updateTimer();
        }

        @Override
        public void onTimeTick() {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "onTimeTick: ambient = " + isInAmbientMode());
            }
            // In ambient mode the one-second timer is off, so this tick is what redraws the face.
            invalidate();
        }

        private static final int MSG_UPDATE_TIME = 0;

        /**
         * The live heart-rate provider, type 13, measures only while the at-watchface flag is
         * true. Turning the flag on starts a new measurement; turning it off saves a good reading
         * and releases the sensor.
         */
        private void onAtWatchFaceChangeInternal(boolean atWatchFace) {
            if(atWatchFace) {
                WatchDataProvider provider = mDataProvider.get(13);
                if(provider != null) {
                    provider.register();
                }
            }else{
                WatchDataProvider provider = mDataProvider.get(13);
                if(provider != null) {
                    provider.unregister();
                }
            }
        }
        protected void onAtWatchFaceChange(boolean atWatchFace) {
        }

        /**
         * Turning the show flag on starts step counting and pulls fresh today-distance and floor
         * values; turning it off only stops the step sensor.
         */
        private void onShowWatchFaceChangeInternal(boolean showWatchFace) {
            if(showWatchFace) {
                WatchDataProvider stepProvider = mDataProvider.get(1);
                if(stepProvider != null) {
                    stepProvider.register();
                }
                WatchDataProvider todayDistanceProvider = mDataProvider.get(2);
                if (todayDistanceProvider != null) {
                    todayDistanceProvider.requestData();
                }
                WatchDataProvider floorProvider = mDataProvider.get(12);
                if (floorProvider != null) {
                    floorProvider.requestData();
                }
            }else{
                WatchDataProvider stepProvider = mDataProvider.get(1);
                if(stepProvider != null) {
                    stepProvider.unregister();
                }
            }
        }
        protected void onShowWatchFaceChange(boolean showWatchFace) {
        }

        private ContentObserver mAtWatchFaceObserver = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                mUpdateTimeHandler.removeCallbacks(mAtWatchFaceCallback);
                mUpdateTimeHandler.post(mAtWatchFaceCallback);
            }
        };

        /**
         * Unlike the at-watchface observer, this one redraws at once and posts without dropping an
         * earlier pending callback.
         */
        private ContentObserver mShowWatchFaceObserver = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                invalidate();
                mUpdateTimeHandler.post(mShowWatchFaceCallback);
            }
        };

        private void registerShowWatchFaceObserverObserver() {
            ContentResolver cr = mContext.getContentResolver();
            // Each observer is registered before its value is read, so a change between the two
            // steps is still seen.
            cr.registerContentObserver(Settings.Secure.getUriFor("prop.launcher.at_watchface"), false, mAtWatchFaceObserver);
            updateAtWatchFaceValue();

            cr.registerContentObserver(Settings.Secure.getUriFor("prop.launcher.show_watchface"), false, mShowWatchFaceObserver);
            updateShowWatchFaceValue();
        }

        private void unRegisterShowWatchFaceObserverObserver() {
            ContentResolver cr = mContext.getContentResolver();
            cr.unregisterContentObserver(mAtWatchFaceObserver);
            cr.unregisterContentObserver(mShowWatchFaceObserver);

            // After the observers are removed, both values are read once more on the handler.
            mUpdateTimeHandler.post(mAtWatchFaceCallback);
            mUpdateTimeHandler.post(mShowWatchFaceCallback);
        }

        private Runnable mAtWatchFaceCallback = new Runnable() {
            @Override
            public void run() {
                updateAtWatchFaceValue();
            }
        };

        private Runnable mShowWatchFaceCallback = new Runnable() {
            @Override
            public void run() {
                updateShowWatchFaceValue();
            }
        };

        private void updateAtWatchFaceValue() {
            // The launcher setting defaults to 1 when absent, and the flag is true only if the
            // setting is 1 and the engine is visible. Hooks run only on a change, so repeated
            // reads with the same result do nothing.
            boolean atWatchFace = Settings.Secure.getInt(mContext.getContentResolver(), "prop.launcher.at_watchface", 1) == 1 && mVisible;
            Log.d(TAG, "updateAtWatchFaceValue old:" + mIsAtWatchFace+ " new:" + atWatchFace+ " visible:" + mVisible);
            if(atWatchFace != mIsAtWatchFace) {
                mIsAtWatchFace = atWatchFace;
                onAtWatchFaceChangeInternal(mIsAtWatchFace);
                onAtWatchFaceChange(mIsAtWatchFace);
            }
        }

        private void updateShowWatchFaceValue() {
            // Follows the same rule as the at-watchface value, but always ends with a redraw, even
            // when the flag did not change.
            boolean showWatchFace = Settings.Secure.getInt(mContext.getContentResolver(), "prop.launcher.show_watchface", 1) == 1 && mVisible;
            Log.d(TAG, "updateShowWatchFaceValue old:" + mIsShowWatchFace+ " new:" + showWatchFace+ " visible:" + mVisible);
            if(showWatchFace != mIsShowWatchFace) {
                mIsShowWatchFace = showWatchFace;
                onShowWatchFaceChangeInternal(mIsShowWatchFace);
                onShowWatchFaceChange(mIsShowWatchFace);
            }

            invalidate();
        }

        private void updateDataProviderOnDraw() {
            WatchDataProvider timeProvider =  getWatchDataProvider(7);
            if(timeProvider!=null) timeProvider.requestData();
            WatchDataProvider dateProvider =  getWatchDataProvider(6);
            if(dateProvider!=null) dateProvider.requestData();

            WatchDataProvider heartProvider = getWatchDataProvider(5);
            if(heartProvider!=null) heartProvider.requestData();

            WatchDataProvider calorieProvider = getWatchDataProvider(4);
            if(calorieProvider!=null) calorieProvider.requestData();
        }
    }

    /**
     * Digital engine. It first animates from 10:09:30 to the time read at the first draw, then
     * draws the live time through onDrawDigital.
     */
    public abstract class DigitalEngine extends BaseEngine {
        /**
         * Flipped by onTimeUpdate on every interactive tick, so it alternates once per second.
         */
        boolean mDrawTimeIndicator = true;
        /**
         * Values drawn during the start animation; they begin at 10:09:30 and the update listener
         * moves them toward the target.
         */
        private int animSec = 30, animMin = 9, animHor = 10;
        /**
         * init becomes true when the animation ends, and initAnim is true while it runs. When both
         * are false, the next draw starts the animation.
         */
        private boolean init = false, initAnim = false;

        /**
         * Start animation length in ms; the animation also waits 800 ms before starting.
         */
        protected int getInitAnimDuration() {
            return 500;
        }

        @Override
        public void onDrawWatchFace(Canvas canvas, float width, float height, float centerX, float centerY, Calendar calendar) {
            boolean is12Hour = getHourFormat() == 1;
            // In 24-hour mode the ampm argument carries this fixed value instead of a Calendar
            // AM_PM value.
            int hour24 = 11;
            int sec = calendar.get(Calendar.SECOND);
            int min = calendar.get(Calendar.MINUTE);
            // 12-hour mode uses Calendar.HOUR, with 0 shown as 12; 24-hour mode uses HOUR_OF_DAY,
            // 0 to 23.
            int hr = calendar.get(is12Hour ? Calendar.HOUR : Calendar.HOUR_OF_DAY);
            if (is12Hour && hr == 0) {
                hr = 12;
            }
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int date = calendar.get(Calendar.DAY_OF_MONTH);
            int day = calendar.get(Calendar.DAY_OF_WEEK);
            int ampm = is12Hour ? calendar.get(Calendar.AM_PM) : hour24;
            if(init) {
                onDrawDigital(canvas, width, height, centerX, centerY, sec, min, hr, year, month, date, day, ampm);
                return;
            }
            if(initAnim) {
                onDrawDigital(canvas, width, height, centerX, centerY, animSec, animMin, animHor, year, month, date, day, ampm);
                return;
            }
            // On the first draw, builds a 0 to 1 animator eased by QUAD and sets initAnim, so
            // later draws use the animated values. The draw that starts the animation draws
            // nothing itself and only requests another frame.
            ValueAnimator anim = ValueAnimator.ofFloat(0, 1);
            anim.setDuration(getInitAnimDuration());
            anim.setStartDelay(800);
            anim.setInterpolator(QUAD);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    init = true;
                    initAnim = false;
                }
            });
            // The target second is one past the second read at the first draw.
            final int sec2 = sec + 1;
            final int min2 = min;
            final int hr2 = hr;
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float p = (float) animation.getAnimatedValue();
                    // Each value blends linearly from its start value to its target and is
                    // truncated to int. With p = 0.5 and a target second of 45, this gives 30 + 15
                    // × 0.5 = 37.5, drawn as 37.
                    animSec = (int) (30 + (sec2 - 30) * p);
                    animMin = (int) (9 + (min2 - 9) * p);
                    animHor = (int) (10 + (hr2 - 10) * p);
                    invalidate();
                }
            });
            anim.start();
            initAnim = true;
            invalidate();
        }

        @Override
        protected void onTimeUpdate() {
            mDrawTimeIndicator = !mDrawTimeIndicator;
        }

        /**
         * The default digital draw only draws widgets. Subclasses receive the clock fields already
         * converted, with month 1 to 12 and the Calendar day of week.
         */
        protected void onDrawDigital(Canvas canvas, float width, float height, float centerX, float centerY, int mSecond, int mMinute, int mHr, int year, int month, int date, int day, int ampm) {
            onDrawWidgets(canvas);
        }
    }

    /**
     * Analog engine. It converts time to hand angles in degrees, animates once from 180, 54 and
     * 300 degrees to the angles at the first draw, then draws live through onDrawAnalog.
     */
    public abstract class AnalogEngine extends BaseEngine {

        private boolean init = false, initAnim = false;
        /**
         * The start angles match 10:09:30: 30 s × 6 = 180, 9 min × 6 = 54 and 10 h × 30 = 300
         * degrees.
         */
        private float animSecRot = 180, animMinRot = 54, animHorRot = 300;
        @Override
        public void onDrawWatchFace(Canvas canvas, float width, float height, float centerX, float centerY, Calendar calendar) {
            int s = calendar.get(Calendar.SECOND);
            int m = calendar.get(Calendar.MINUTE);
            int h = calendar.get(Calendar.HOUR);
            final float secRot = s * 6;
            final float minRot = m * 6;
            // The hour angle is 30 degrees per hour plus 6 degrees per full 12 minutes, using
            // integer division. At 3:30 that is 3 × 30 + (30 / 12) × 6 = 90 + 12 = 102 degrees.
            // Calendar.HOUR keeps hours in 0 to 11.
            final float horRot = h * (360 / 12) + (m / 12) * 6;
            if(init) {
                onDrawAnalog(canvas, width, height, centerX, centerY, secRot, minRot, horRot);
                return;
            }
            if(initAnim) {
                onDrawAnalog(canvas, width, height, centerX, centerY, animSecRot, animMinRot, animHorRot);
                return;
            }
            // Same one-time start as DigitalEngine, but eased by QUART with a fixed 500 ms
            // duration after an 800 ms delay.
            ValueAnimator anim = ValueAnimator.ofFloat(0, 1);
            anim.setDuration(500);
            anim.setStartDelay(800);
            anim.setInterpolator(QUART);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    init = true;
                    initAnim = false;
                }
            });
            // The second hand aims 6 degrees, one second, past its angle at the first draw.
            final float secRot2 = secRot + 6;
            final float minRot2 = minRot;
            final float horRot2 = horRot;
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float p = (float) animation.getAnimatedValue();
                    // Angles blend linearly as floats. With p = 0.5 and a target minute angle of
                    // 120, the minute hand is at 54 + 66 × 0.5 = 87 degrees.
                    animSecRot = 180 + (secRot2 - 180) * p;
                    animMinRot = 54 + (minRot2 - 54) * p;
                    animHorRot = 300 + (horRot2 - 300) * p;
                    invalidate();
                }
            });
            anim.start();
            initAnim = true;
            invalidate();
        }
        /**
         * The default analog draw only draws widgets; the rotations are in degrees.
         */
        protected void onDrawAnalog(Canvas canvas, float width, float height, float centerX, float centerY, float secRot, float minRot, float horRot) {
            onDrawWidgets(canvas);
        }
    }

    // Hook called on every frame update
    public interface FrameUpdateListener {
        void onFrameUpdate();
    }

    /**
     * Contract for data providers. register starts observing and usually publishes at once, and
     * unregister stops observing. onDestroy is the final teardown before removal. requestData()
     * publishes current values to all listeners of the type through the engine, and
     * requestData(listener) sends them to one listener.
     */
    private static abstract class WatchDataProvider {
        abstract void onDestroy();
        abstract void register();
        abstract void unregister();
        abstract void requestData();
        abstract void requestData(WatchDataListener listener);
    }

    private static int sCount = 1;
    /**
     * sCount is read and incremented once, when the class initialises, so TAG is HmWatchFace1 for
     * every instance.
     */
    protected static final String TAG = "HmWatchFace" + sCount++;
    /**
     * Application context captured in onCreate; the engines and receivers use it for settings,
     * receivers and starting services.
     */
    private Context mContext;

    /**
     * Registers the SLPT action receiver at priority 1 and sets up the other-screen manager. It
     * then builds mSlptService from the subclass's slptClockClass, starts it, binds the screen
     * manager and records this clock's simple class name as the current SLPT.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        mSlptWatchFaceReceiver = new SlptWatchFaceReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.normezo.watchface.SlptWatchService.disable.sportView");
        filter.addAction("com.normezo.watchface.SlptWatchService.enable.sportView");
        filter.addAction("com.normezo.watchface.SlptWatchService.leave_gps");
        filter.addAction("com.normezo.watchface.SlptWatchService.enable.otherScreen");
        filter.addAction("com.normezo.watchface.SlptWatchService.disable.otherScreen");
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.setPriority(1);
        mContext.registerReceiver(mSlptWatchFaceReceiver, filter);

        slptScreenManager = SlptOtherScreenManager.getInstance(mContext);

        Util.sHasWatchFaceStarted++;
        mSlptService = new Intent(mContext,slptClockClass());
        mContext.startService(mSlptService);

        slptScreenManager.bindService();

        Util.setCurrentSlpt(mContext, slptClockClass().getSimpleName());
        Log.i(getClass().getSimpleName(), "start SLPT Service [ " + slptClockClass() + " ] : ");
    }

    /**
     * The SLPT service is stopped only if the recorded current SLPT name now differs from this
     * clock's, so a face that is still current keeps its SLPT clock running after unbind. The
     * status bar position is then reset to -1 and the action receiver removed.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        Util.sHasWatchFaceStarted--;
        if (mSlptService != null && !slptClockClass().getSimpleName().equals(Util.getCurrentSlpt(mContext))) {
            boolean ret = stopService(mSlptService);
            Log.i(getClass().getSimpleName(), "Stop SLPT Service [ " + slptClockClass() + " ] : " + ret);
        }
        notifyStatusBarPosition(-1.0f);
        mContext.unregisterReceiver(mSlptWatchFaceReceiver);
        return super.onUnbind(intent);
    }

    /**
     * Ease-out quartic, 1 − (x − 1)^4: 0 maps to 0, 1 maps to 1, and 0.5 maps to 0.9375.
     */
    private static final Interpolator QUART = new Interpolator() {
        @Override
        public float getInterpolation(float input) {
            input = input - 1;
            return -(input * input * input * input - 1);
        }
    };
    /**
     * Ease-out quadratic, x(2 − x): 0.5 maps to 0.75.
     */
    private static final Interpolator QUAD = new Interpolator() {
        @Override
        public float getInterpolation(float input) {
            return -input * (input - 2);
        }
    };

    /**
     * Both overloads hand this service to Util.notifyStatusBarPositionUpdated; onUnbind passes
     * -1.0.
     */
    protected void notifyStatusBarPosition(float posOfCard) {
        Util.notifyStatusBarPositionUpdated(this, posOfCard);
    }

    protected void notifyStatusBarPosition(float input, float posOfCard) {
        Util.notifyStatusBarPositionUpdated(this, input, posOfCard);
    }

    /**
     * Supplies the SLPT clock service class. onCreate uses it to build the intent and record the
     * current SLPT name, and onUnbind uses it for the current-SLPT name check.
     */
    protected abstract Class<? extends AbstractSlptClock> slptClockClass();
    /**
     * Shared intent for the SLPT clock service, built in onCreate; extras put on it stay for all
     * later starts.
     */
    private Intent mSlptService;
    private SlptWatchFaceReceiver mSlptWatchFaceReceiver;
}
