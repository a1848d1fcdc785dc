/*
 * Client for the hm_sensor_hub_service binder service: public calls start, pause and stop sport
 * algorithms, send alert thresholds and user profile values as serialized SportConfig messages
 * inside KLVP requests, and read heart, step, GPS and health-history data. Remote calls go through
 * one static, lazily fetched service proxy, and each catches RemoteException, falling back to
 * null, 0, false or -1 where a result is due. Replies arrive on three binder stubs that post
 * messages to one Handler, so listeners run on the looper of the thread that built the manager, or
 * the main looper. A reply reaches a listener only through a key stored at request time: a
 * clientId string, a session id or a pair id.
 */
package com.normezo.watch.sensor;

import android.content.Context;
import android.content.Intent;
import android.hardware.HealthSensorHistoryData;
import android.hardware.HmGpsLocationData;
import android.hardware.IConfigFinishDispatcher;
import android.hardware.IDataDispatcher;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;
import android.util.SparseArray;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.normezo.watch.klvp.IKlvpResponseDispatcher;
import com.normezo.watch.klvp.KlvpRequest;
import com.normezo.watch.klvp.KlvpResponse;
import com.normezo.watch.sensorhub.SensorHubProtos;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each instance has its own listener maps, Binder token and handler; only the service proxy is
 * static and shared between instances.
 */
public class HmSensorHubConfigManager {
    /**
     * Fixed when the class loads, so later changes to the log level are not seen; it gates most,
     * but not all, of the Log.d calls here.
     */
    private static final boolean DEBUG = Log.isLoggable(HmSensorHubConfigManager.TAG,Log.DEBUG);
    /**
     * Pending config-finish listeners keyed by the clientId string from
     * getIdForConfigFinishListener. It is a ConcurrentHashMap because registration runs on the
     * caller's thread while lookup and removal run on the handler thread. It rejects null keys and
     * values, which is why registerConfigFinishListener skips a null listener.
     */
    private ConcurrentHashMap<String,OnConfigFinishListener> mConfigFinishIdListenerMap = new ConcurrentHashMap<String, OnConfigFinishListener>();
    /**
     * Pending health-history listeners keyed by the session id that requestHealthSensorHistory
     * gets back from the service. Like the config map it cannot hold null, so put throws
     * NullPointerException for a null listener.
     */
    private ConcurrentHashMap<Long,OnDataReadyListener> mDataReadyListenerMap = new ConcurrentHashMap<Long,OnDataReadyListener>();
    /**
     * KLVP reply listeners keyed by the pair id that sendKlvpRequest returns. SparseArray is not
     * thread-safe, so put and remove run inside synchronized blocks on the array itself.
     */
    private SparseArray<OnKlvpDataListener> mRealTimeDataListenerMap = new SparseArray<OnKlvpDataListener>();
    /**
     * Owns the Handler that every binder stub posts to. It is built in the constructor, so it
     * binds to the constructing thread's looper.
     */
    private EventHandlerDelegate mFinishEventHandlerDelegate;

    /**
     * Maps a pair id from requestRealtimeData to the requested type (TYPE_HEALTH_CALAURE,
     * TYPE_HEALTH_DISTANCE or TYPE_SPORT_DATA), so the handler knows which listener method to
     * call. The handler removes the entry when the reply for that pair arrives.
     */
    private SparseArray<Integer> mPairIdTypeMap = new SparseArray<Integer>();

    /**
     * The extra carries a time in seconds, not milliseconds: both notifySLPTChangeItem and
     * pauseSport divide their millisecond argument by 1000 before putting it.
     */
    public static final String KEY_SLPT_TIMESTAMP = "timestamp";

    /**
     * The extra holds the item id passed to startChangeItemTimer; stopChangeItemTimer sends 0.
     */
    public static final String KEY_CHANGE_ITEM_TO = "sport_change_to";
    /**
     * 是否为多项目运动
     */
    public static final String KEY_MULTI_SPORTS = "key_multi_sport";
    /**
     * 传入此参数改变SPLT前台更新时间
     */
    public static final String KEY_SLPT_SPORT_CLOCK_PERIOD = "clockperiod";
    /**
     * gps state is unavailable
     */
    public static final String GPS_STATE_UNAVAILABLE = "gps_unavailable";
    /**
     * gps state is available
     */
    public static final String GPS_STATE_AVAILABLE = "gps_available";
    /**
     * gps battery save mode:enable
     */
    public static final int GPS_BATCH_MODE_ENABLE = 1;
    /**
     * gps battery save mode:disable
     */
    public static final int GPS_BATCH_MODE_DISABLE = 0;
    /**
     * SPORT_STATE_PAUSE （算法回调 运动状态暂停） data type
     */
    public static final String SPORT_STATE_PAUSE = "sport_auto_pause";
    /**
     * SPORT_STATE_RESUME （算法回调 运动状态继续） data type
     */
    public static final String SPORT_STATE_RESUME = "sport_auto_resume";

    /**
     * Algorithm config type start
     */
    public static final int ALGORITHM_SPORT_START = 0;
    /**
     * Algorithm config type pause
     */
    public static final int ALGORITHM_SPORT_PAUSE = 1;
    /**
     * Algorithm config type restart
     */
    public static final int ALGORITHM_SPORT_RESTART = 2;
    /**
     * Algorithm config type stop
     */
    public static final int ALGORITHM_SPORT_STOP = 3;
    /**
     * Algorithm config type mixed sport
     */
    public static final int ALGORITHM_MIXED_SPORT_CONFIG = 4;


    /**
     * gps reset calibration of distance
     */
    public static final int ALGORITHM_GPS_DISTANCE_CALIBRATION = 4;

    /**
     * health data type calorie
     */
    public static final int TYPE_HEALTH_CALAURE = 0;

    /**
     * health data type distance
     */
    public static final int TYPE_HEALTH_DISTANCE = 1;

    /**
     * sport statistics data type
     */
    public static final int TYPE_SPORT_DATA = 2;

    /**
     * sport data type running
     */
    public static final int TYPE_RUNNING = 1;

    /**
     * DEBUG passes this value to Log.isLoggable, so verbose logging here is switched on with the
     * log level of "HmSensorHubManager", not of the class name.
     */
    private static final String TAG = "HmSensorHubManager";

    /**
     * getService looks this name up in ServiceManager. If no binder is registered under it,
     * asInterface yields null and getService throws RemoteException.
     */
    public static final String HM_SENSOR_HUB_SERVICE_NAME = "hm_sensor_hub_service";

    /**
     * notifySLPTChangeItem writes these two action strings inline, so a change here must also be
     * made there to keep them equal.
     */
    private static final String SPORT_VIEW_ENABLE_ACTION = "com.normezo.watchface.SlptWatchService.enable.sportView";
    private static final String SPORT_VIEW_DISABLE_ACTION = "com.normezo.watchface.SlptWatchService.disable.sportView";
    /**
     * notifySLPTChangeItem always puts -1 under this key.
     */
    private static final String SPORT_VIEW_TYPE_KEY = "sport_view_type";
    private static final String SPORT_VIEW_TYPE_ENABLE_KEY = "enable_view_type";
    private static final String SPORT_VIEW_TYPE_DISABLE_KEY = "disable_view_type";

    /**
     * sport type indoor
     */
    public static final int TYPE_IN_DOOR = 8;
    /**
     * sport type indoor_riding
     */
    public static final int TYPE_IN_DOOR_RIDING = 10;
    /**
     * sport type outdoor riding
     */
    public static final int TYPE_OUT_DOOR_RIDING = 9;
    /**
     * sport type skiing
     */
    public static final int TYPE_SKIING = 11;
    /**
     * start mixed sport
     */
    public static final int TYPE_SPORT_SET_START = 65538;
    /**
     * stop mixed sport
     */
    public static final int TYPE_SPORT_SET_STOP = 65544;
    /**
     * next sport item
     */
    public static final int TYPE_TO_NEXT_SPORT_ITEM = -1;
    /**
     * mixed sport mask type
     */
    public static final int MIXED_SPORT_TYPE_MASK = 0x00010000;
    /**
     * sport soccer
     */
    public static final int TYPE_SPORT_SOCCER = 18;

    /**
     * 运动状态已停止
     */
    public static final int SPORT_STATE_STOPPED = 0;
    /**
     * 运动状态正在运动
     */
    public static final int SPORT_STATE_RUNNING = 1;
    /**
     * 运动状态运动暂停
     */
    public static final int SPORT_STATE_PAUSED = 2;

    /**
     * mixed sport config: start
     */
    public static final int SPORT_SET_CONFIG_START = 2;
    /**
     * mixed sport config: stop
     */
    public static final int SPORT_SET_CONFIG_STOP = 8;

    /**
     * Ete Module , Real time phrase number information.
     */
    public static final String VALUE_KEY_ETE_RT_PH_NUM_INFO = "phrase_number_info";

    /**
     * Ete Module , Real time Phrase Number changed.
     */
    public static final String WAKEUP_SOURCE_ETE_RT_PHRASE_NUMBER_INFO = "sensorhub.ete.rt.phrase.num.info";

    /**
     * Ete Module , phrase variable.
     */
    public static final String VALUE_KEY_ETE_PH_VARIABLE = "phrase_variable";

    /**
     * Ete Module , training effect.
     */
    public static final String VALUE_KEY_TRAINNING_EFFECT = "trainning_effect";
    /**
     * Ete Module , daily performance.
     */
    public static final String VALUE_KEY_DAILY_PERFORMANCE = "daily_performance";
    /**
     * Ete Module , Daily performance info changed.
     */
    public static final String WAKEUP_SOURCE_ETE_DAILY_PERFORMANCE_INFO = "sensorhub.ete.daily.performance.info";

    /**
     * sensor hub 唤醒应用
     */
    public static final String ACTION_HM_SENSOR_APP_WAKEUP = "com.normezo.watch.action.SENSOR_WAKEUP";

    /**
     * gps 状态 key
     */
    public static final String VALUE_KEY_GPS_STATE = "GPS_STATE";
    /**
     * 运动状态 key
     */
    public static final String VALUE_KEY_SPORT_STATE = "SPORT_STATE";
    /**
     * 运动类型key used to check sport type
     */
    public static final String VALUE_KEY_SPORT_TYPE = "autosport_sport_type";
    /**
     * 运动sessionid key
     */
    public static final String VALUE_KEY_SPORT_START_TIMESTAMP = "autosport_start_timestamp";
    /**
     * 当前的运动项目id，多项目运动时使用
     */
    public static final String VALUE_KEY_CURRENT_SPORT_ID = "autosport_sport_id";

    /**
     * CALORIE_HEART_RATE
     */
    public static final String VALUE_KEY_CALORIE_HEART_RATE = "CALORIE_HEART_RATE";
    /**
     * TOTAL_STEPS
     */
    public static final String VALUE_KEY_STEPS = "STEP_ACM";
    /**
     * PACE
     */
    public static final String VALUE_KEY_PACE = "PACE";
    /**
     * TOTAL_DISTANCE
     */
    public static final String VALUE_KEY_TOTAL_DISTANCE = "TOTAL_DISTANCE";

    /**
     * WAKEUP_SOURCE
     */
    public static final String VALUE_KEY_WAKEUP_SOURCE = "WAKEUP_SOURCE";

    /**
     * IS_HEART_RATE_UP
     */
    public static final String VALUE_KEY_HEART_RATE_UP = "HEART_RATE_UP";
    /**
     * AVG_PACE
     */
    public static final String VALUE_KEY_AVG_PACE = "AVG_PACE";
    /**
     * LAP_PACE
     */
    public static final String VALUE_KEY_LAP_PACE = "LAP_PACE";
    /**
     * SPORT_TOTAL_TIME
     */
    public static final String VALUE_KEY_SPORT_TOTAL_TIME = "SPORT_TOTAL_TIME";
    /**
     * LAP_NUMBER
     */
    public static final String VALUE_KEY_LAP_NUMBER = "LAP_NUMBER";
    /**
     * CALORIES_TARGET
     */
    public static final String VALUE_KEY_CALORIES_TARGET = "CALORIES_TARGET";
    /**
     * ACHIEVE_DAILY_STEP_TARGET
     */
    public static final String VALUE_KEY_ACHIEVE_DAILY_STEP_TARGET = "ACHIEVE_DAILY_STEP_TARGET";
    /**
     * LIFE_TIME_STEP_TARGET
     */
    public static final String VALUE_KEY_LIFE_TIME_STEP_TARGET = "LIFE_TIME_STEP_TARGET";
    /**
     * LONG_SITTING
     */
    public static final String VALUE_KEY_LONG_SITTING = "LONG_SITTING";
    /**
     * REPEAT_DISTANCE
     */
    public static final String VALUE_KEY_REPEAT_DISTANCE = "REPEAT_DISTANCE";

    public static final String VALUE_KEY_LAST_KM_PACE ="LAST_KM_PACE";

    public static final String VALUE_KEY_LAST_KM_SPEED ="LAST_KM_SPEED";
    /**
     * LAP_TIME
     */
    public static final String VALUE_KEY_LAP_TIME = "LAP_TIME";
    /**
     * TIMESTAMP
     */
    public static final String VALUE_KEY_TIMESTAMP = "TIMESTAMP";

    public static final String VALUE_KEY_CADENCE_PER_LAP = "cadence_per_lap";

    public static final String VALUE_KEY_DESCEND_METER = "descend_meter";

    public static final String VALUE_KEY_ASCEND_METER = "ascend_meter";

    public static final String VALUE_KEY_RAMP_METER = "ramp_meter";

    public static final String VALUE_KEY_CLIMB_DISTANCE = "climb_distance";

    public static final String VALUE_KEY_CALORIES_PER_LAP = "calories_per_lap";

    public static final String VALUE_KEY_TOTAL_CALORIES = "total_calories";

    public static final String VALUE_KEY_LAP_MAX_FALL = "lap_max_fall";

    public static final String VALUE_KEY_LONLAT_POINT = "lonlat_point";

    public static final String VALUE_KEY_MAX_PACE = "max_pace";

    public static final String VALUE_KEY_SWIM_INFO = "swim_info";
    
    public static final String VALUE_KEY_STOP_TOTAL_DISTANCE = "total_distance";

    public static final String VALUE_KEY_STOP_TODAY_DISTANCE = "today_distance";

    /**
     * WAKEUP_SOURCE_GPS_STATE_CHANGE
     */
    public static final String WAKEUP_SOURCE_GPS_STATE_CHANGE = "sensorhub.gps.state_change";

    /**
     * WAKEUP_SOURCE_GPS_STATE_CHANGE type
     */
    public static final int WAKEUP_SOURCE_GPS_STATE_CHANGE_TYPE = 1;

    /**
     * WAKEUP_SOURCE_GPS_TOTAL_DISTANCE
     */
    public static final String WAKEUP_SOURCE_GPS_TOTAL_DISTANCE = "sensorhub.gps.total_distance";

    /**
     * WAKEUP_SOURCE_GPS_TOTAL_DISTANCE type
     */
    public static final int WAKEUP_SOURCE_GPS_TOTAL_DISTANCE_TYPE = 2;

    /**
     * WAKEUP_SOURCE_GPS_REPEAT_DISTANCE
     */
    public static final String WAKEUP_SOURCE_GPS_REPEAT_DISTANCE = "sensorhub.gps.repeat_distance";

    /**
     * WAKEUP_SOURCE_GPS_REPEAT_DISTANCE type
     */
    public static final int WAKEUP_SOURCE_GPS_REPEAT_DISTANCE_TYPE = 3;

    /**
     * WAKEUP_SOURCE_HEARTRATE_EXCEED_TARGET_ZONE
     */
    public static final String WAKEUP_SOURCE_HEARTRATE_EXCEED_TARGET_ZONE = "sensorhub.heatrate.exceed_target_zone";

    /**
     * WAKEUP_SOURCE_HEARTRATE_EXCEED_TARGET_ZONE type
     */
    public static final int WAKEUP_SOURCE_HEARTRATE_EXCEED_TARGET_ZONE_TYPE = 4;

    /**
     * WAKEUP_SOURCE_HEARTRATE_CALORIE_BURN_MAX
     */
    public static final String WAKEUP_SOURCE_HEARTRATE_CALORIE_BURN_MAX = "sensorhub.heartrate.calorie_burn.maximum";
    /**
     * WAKEUP_SOURCE_HEARTRATE_CALORIE_BURN_MAX type
     */
    public static final int WAKEUP_SOURCE_HEARTRATE_CALORIE_BURN_MAX_TYPE = 5;

    /**
     * WAKEUP_SOURCE_ALGORITHM_PACE_MIN
     */
    public static final String WAKEUP_SOURCE_ALGORITHM_PACE_MIN = "sensorhub.algorithm.pace.minimum";
    /**
     * WAKEUP_SOURCE_ALGORITHM_PACE_MIN type
     */
    public static final int WAKEUP_SOURCE_ALGORITHM_PACE_MIN_TYPE = 6;
    /**
     * WAKEUP_SOURCE_ALGORITHM_SPORT_STATE_CHANGE
     */
    public static final String WAKEUP_SOURCE_ALGORITHM_SPORT_STATE_CHANGE = "sensorhub.algorithm.sport_state_change";
    /**
     * WAKEUP_SOURCE_ALGORITHM_SPORT_STATE_CHANGE type
     */
    public static final int WAKEUP_SOURCE_ALGORITHM_SPORT_STATE_CHANGE_TYPE = 7;
    /**
     * WAKEUP_SOURCE_LONG_SITTING
     */
    public static final String WAKEUP_SOURCE_LONG_SITTING = "sensorhub.long.sitting.alert";
    /**
     * WAKEUP_SOURCE_LONG_SITTING type
     */
    public static final int WAKEUP_SOURCE_LONG_SITTING_TYPE = 8;

    /**
     * WAKEUP_SOURCE_ACHIEVE_DAILY_STEP_TARGET
     */
    public static final String WAKEUP_SOURCE_ACHIEVE_DAILY_STEP_TARGET = "sensorhub.achieve.daily.step.target";
    /**
     * WAKEUP_SOURCE_ACHIEVE_DAILY_STEP_TARGET type
     */
    public static final int WAKEUP_SOURCE_ACHIEVE_DAILY_STEP_TARGET_TYPE = 9;
    /**
     * WAKEUP_SOURCE_LIFE_TIME_STEP_TARGET
     */
    public static final String WAKEUP_SOURCE_LIFE_TIME_STEP_TARGET = "sensorhub.life.time.step.target";
    /**
     * WAKEUP_SOURCE_LIFE_TIME_STEP_TARGET type
     */
    public static final int WAKEUP_SOURCE_LIFE_TIME_STEP_TARGET_TYPE = 10;
    /**
     * WAKEUP_SOURCE_HEARTRATE_REACH_RATE_ZONE
     */
    public static final String WAKEUP_SOURCE_HEARTRATE_REACH_RATE_ZONE = "sensorhub.hearrate.reach.ratezone";

    public static final String WAKEUP_SOURCE_AUTOSPORT_START_CNF = "sensorhub.autosport.start.confirm";

    public static final String WAKEUP_SOURCE_AUTOSPORT_AUTOSTOP = "sensorhub.autosport.stop";

    public static final String WAKEUP_SOURCE_AUTOSPORT_STOP_ALERT_DISMISS = "sensorhub.autosport.stop_alert_dismiss";

    public static final String WAKEUP_SOURCE_TRIAL_BACK = "sensorhub.trial.back";

    public static final String WAKEUP_SOURCE_TRIAL_DIGRESSION = "sensorhub.trial.digression";

    public static final String WAKEUP_SOURCE_TRIAL_OFF_FAR_AWAY = "sensorhub.trial.off.far.away";

    public static final String WAKEUP_SOURCE_REACH_DAY_END = "sensorhub.reach.day.end";

    public static final String WAKEUP_SOURCE_SIT_TOO_LONG_TRAIN = "sensorhub.sit.too.long.train";

    public static final String WAKEUP_SOURCE_LONG_SIT_CLEAR = "sensorhub.long.sit.clear";

    public static final String WAKEUP_SOURCE_NOT_WEAR_TIGHT = "sensorhub.not.wear.tight";

    public static final String WAKEUP_SOURCE_RS_TARGET_EVERY_COUNT = "sensorhub.rs.target.count";
    public static final String WAKEUP_SOURCE_RS_TARGET_EVERY_TIMER = "sensorhub.rs.target.time";
    public static final String WAKEUP_SOURCE_RS_TOTAL_TARGET = "sensorhub.rs.total.target";

    /**
     * WAKEUP_SOURCE_HEARTRATE_REACH_RATE_ZONE type
     */
    public static final int WAKEUP_SOURCE_HEARTRATE_REACH_RATE_ZONE_TYPE = 11;
    /**
     * WAKEUP_SOURCE_CALORIES_TARGET
     */
    public static final String WAKEUP_SOURCE_CALORIES_TARGET = "sensorhub.calories.target";
    /**
     * WAKEUP_SOURCE_CALORIES_TARGET type
     */
    public static final int WAKEUP_SOURCE_CALORIES_TARGET_TYPE = 12;
    /**
     * WAKEUP_SOURCE_NEW_KILOMETER
     */
    public static final String WAKEUP_SOURCE_NEW_KILOMETER = "sensorhub.new.kilometer";
    /**
     * For this type configureWakeupSourceByKlvp sets only the kilometer alert flag; it reads no
     * distance threshold from the parameters.
     */
    public static final int WAKEUP_SOURCE_NEW_KILOMETER_TYPE = 13;
    /**
     * WAKEUP_SOURCE_NEW_MILE
     */
    public static final String WAKEUP_SOURCE_NEW_MILE = "sensorhub.new.mile";
    public static final int WAKEUP_SOURCE_NEW_MILE_TYPE = 14;


    public static final String WAKEUP_SOURCE_FALL_INTO_SLEEP = "sensorhub.fall.into.sleep";

    public static final String WAKEUP_SOURCE_HEALTH_DATA_FULL = "sensorhub.health.data.full";

    public static final int WAKEUP_SOURCE_SENSOR_REPORT_TYPE = 0;

    /**
     * One above the largest wakeup type value defined here (WAKEUP_SOURCE_NEW_MILE_TYPE = 14).
     * With WAKEUP_SOURCE_SENSOR_REPORT_TYPE at 0, the values 0 to 14 all lie below it.
     */
    public static final int WAKEUP_SOURCE_TYPE_NUM= 15;

    /**
     * Swimming sport.
     */
    public static final int TYPE_SPORT_SWIMMING = 14;
    /**
     * Mountaineering sport.
     */
    public static final int TYPE_SPORT_MOUNTAINEER = 13;
    /**
     * Elliptical Machine sport.
     */
    public static final int TYPE_SPORT_ELLIPTICAL_MACHINE = 12;
    /**
     * TYPE_QUICK_WALKING
     */
    public static final int TYPE_QUICK_WALKING = 6;
    /**
     * TYPE_CROSS_COUNTRY_RACE
     */
    public static final int TYPE_CROSS_COUNTRY_RACE = 7;
    /**
     * Sport exercise.
     */
    public static final int TYPE_SPORT_EXERCISE = 16;
    /**
     * Open water swimming.
     */
    public static final int TYPE_SPORT_OPEN_WATER_SWIMMING = 15;
    
    public static final int TYPE_SPORT_TENNIS = 17;
    
    /**
     * golf round.
     */
    public static final int TYPE_SPORT_GOLF_ROUND = 19;
    /**
     * golf range.
     */
    public static final int TYPE_SPORT_GOLF_RANGE = 20;

    /**
     * sport rope skip.
     */
    public static final int TYPE_SPORT_ROPE_SKIPPING = 21;

    /**
     * Values sent under KEY_SLPT_SPORT_CLOCK_PERIOD: notifySLPTChangeItem sends
     * UPDATE_EVERY_ONE_SECOND when an item timer starts and UPDATE_DEFAULT when it stops.
     */
    private static final int UPDATE_DEFAULT = 0;
    private static final int UPDATE_EVERY_ONE_SECOND = 1;

    /**
     * Passed to OnDataReadyListener.onDataReady in place of the session id, with null data, when
     * the health history reply cannot be posted to the handler. A listener should check for it
     * before using the session.
     */
    public static final long ERROR_NO_CALLBACK_THREAD = -2l;

    /**
     * Used for sendOrderedBroadcast and for the package name sent with wakeup-source
     * registrations; the factory stores the application context here.
     */
    private Context mContext;
    /**
     * A token object created per manager and passed to the service with history requests, GPS mode
     * changes and wear-detection requests, so each manager instance presents its own token.
     */
    private IBinder mCallback;

    /**
     * Run this on the thread that should receive callbacks: the EventHandlerDelegate built here
     * takes that thread's looper, or the main looper if the thread has none. The three binder
     * stubs are field initializers, so they already exist when this body runs.
     */
    public HmSensorHubConfigManager(Context context){
        mCallback = new Binder();
        mContext = context;
        mFinishEventHandlerDelegate = new EventHandlerDelegate();
    }

    /**
     * Builds a new manager on every call rather than returning a shared one, so listeners
     * registered on one instance are invisible to another. The stored context is the application
     * context, whatever context the caller passed.
     */
    public static HmSensorHubConfigManager getHmSensorHubConfigManager(Context context){
        Context ctx = context.getApplicationContext();
        return new HmSensorHubConfigManager(ctx);
    }



    /**
     * Stores l under the id built from this manager, the listener and sportType. If an entry for
     * that id already exists, the old listener is kept and only a warning is logged, but the
     * caller still sends its config. Two pending configs then share one listener, and the second
     * finish finds nothing because the first one removed it. A null l is not stored.
     */
    private void registerConfigFinishListener(int sportType , OnConfigFinishListener l){
        String clientId = getIdForConfigFinishListener(sportType,l);
        if(DEBUG){
            Log.d(TAG, "client :" + clientId + "  registerConfigFinishListener l :" +l);
        }
        if(mConfigFinishIdListenerMap.containsKey(getIdForConfigFinishListener(sportType,l))){
            Log.w(TAG, "client " + clientId + " 's listener already exist " );
        }else if(l != null){
            if(DEBUG){
                Log.d(TAG, "client :" + clientId + "  has registerConfigFinishListener l :" +l);
            }
            mConfigFinishIdListenerMap.put(getIdForConfigFinishListener(sportType,l), l);
        }
    }
    /**
     * The handler calls this just before onFinish, which makes each registration good for a single
     * finish.
     */
    private void unregisterConfigFinishListener(String clientId){
        if(DEBUG){
            Log.d(TAG, "unregisterConfigFinishListener of client:" + clientId);
        }
        mConfigFinishIdListenerMap.remove(clientId);
    }
    private OnConfigFinishListener findConfigFinishListener(String clientId){
        return mConfigFinishIdListenerMap.get(clientId);
    }

    /**
     * If the service reports a session id that is already pending, the first listener is kept and
     * the new one is dropped with a warning. A null l reaches ConcurrentHashMap.put and throws
     * NullPointerException, which requestHealthSensorHistory does not catch.
     */
    private void registerDataReadyListener(long sessionId , OnDataReadyListener l){
        if(DEBUG){
            Log.d(TAG, "registerDataReadyListener of sessionId:" +sessionId + "listener:" +l);
        }
        if(mDataReadyListenerMap.containsKey(sessionId)){
            Log.w(TAG, "session :" + sessionId + " listener already existed!!!"  );
        }else{
            mDataReadyListenerMap.put(sessionId,l);
            if(DEBUG){
                Log.d(TAG, "session :" + sessionId + "  has registerDataReadyListener l :" +l);
            }
        }
    }

    /**
     * Unlike the other two registries this one overwrites, so a second listener for the same pair
     * id replaces the first. Pair ids come from sendKlvpRequest, so registration happens only
     * after the request has gone out.
     */
    private void registerKlvpCallback(int pairId, OnKlvpDataListener l){
        synchronized (mRealTimeDataListenerMap){
            mRealTimeDataListenerMap.put(pairId , l);
            Log.d(TAG, "registerRealtimeCallback register callback of pairid:" + pairId );
        }
    }

    /**
     * Called by the handler after onDataReady returns, or by the health dispatcher after its
     * direct fallback call.
     */
    private void unregisterDataReadyListener(long sessionId){
        if(DEBUG){
            Log.d(TAG, "unregisterDataReadyListener of session:" + sessionId );
        }
        mDataReadyListenerMap.remove(sessionId);
    }

    private OnDataReadyListener findDataReadyListener(long sessionId){
        return mDataReadyListenerMap.get(sessionId);
    }

    /**
     * Called by the handler after it handles a reply for the pair, whatever the reply's target, so
     * a KLVP listener receives at most one reply per registration.
     */
    private void unregisterKlvpCallback(int pairId){
        synchronized (mRealTimeDataListenerMap){
            Log.d(TAG, "remove callback of pairid:" + pairId );
            mRealTimeDataListenerMap.remove(pairId);
        }
    }

    private OnKlvpDataListener findRealtimeCallback(int pairId){
        return mRealTimeDataListenerMap.get(pairId);
    }

    /**
     * The id joins this manager's toString, the listener's toString and the sport type. With
     * default Object.toString values, a manager "M@1a", a listener "L@2b" and sport type 8 give
     * "M@1aL@2b8". The same listener and sport type on the same manager always give the same id,
     * which lets a finish carrying that id back from the service find the listener.
     */
    private String getIdForConfigFinishListener(int sportType, OnConfigFinishListener l){
        if(l == null){
            Log.w(TAG, "null listener is not a good idea !!!"  );
            // A null listener still yields a key, built from this manager and the sport type
            // alone. Nothing is stored under it, so the later finish logs "can't find listener".
            return new String(toString()+sportType);
        }else{
            return new String(toString()+ l.toString()+sportType);
        }
    }

    private static volatile HmSensorHubConfigManager sInstance = null;
    /**
     * Once the first lookup succeeds, every manager in the process shares this proxy; nothing here
     * clears it.
     */
    private static IHmSensorHubService sService = null;
    /**
     * Returns the cached proxy if there is one, otherwise looks it up and caches it. Every remote
     * call starts here, so a missing service surfaces as the RemoteException that each caller
     * catches.
     */
    private static IHmSensorHubService getService() throws RemoteException {
        if (sService != null) {
            return sService;
        }
        IBinder b = ServiceManager.getService(HM_SENSOR_HUB_SERVICE_NAME);
        sService = IHmSensorHubService.Stub.asInterface(b);
        if(sService == null)
            throw new RemoteException("Can't get Service:"+HM_SENSOR_HUB_SERVICE_NAME);
        return sService;
    }

    public void algorithmAlignment(int sportType, float stepFactor, long timeStamp){

    }

    /**
     * Returns null when the service is missing or the call fails; the five getters below turn that
     * null into 0.
     */
    public SensorDataInfo getSensorDatainfo(){

        SensorDataInfo info = null;
        try {
            info = getService().getSensorDataInfo();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * The base of the algorithm configure path. It forwards the id and mConfigFinishDispatcher so
     * the service can report the finish back. If the call throws RemoteException, the registration
     * made before it stays in the map and no finish is dispatched for it.
     */
    private void configureSensorHubAlgorithm(int configType, int sportType, float stepFactor, String clientId){
        try {
            getService().configureSensorHubAlgorithm(configType,sportType,stepFactor,clientId,mConfigFinishDispatcher);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registration comes before the remote call because the finish can arrive on a binder thread
     * as soon as the service has been called. The step factor slot is filled with -1.0f.
     */
    private void configureSensorHubAlgorithm(int configType, int sportType,OnConfigFinishListener l){
        registerConfigFinishListener(sportType,l);
        configureSensorHubAlgorithm(configType,sportType,-1.0f,getIdForConfigFinishListener(sportType,l));
    }

    /**
     * Same order as the overload above, but it calls configureSensorHubAlgorithmWP with an options
     * Bundle instead of a step factor. The bundle may be null, as pauseSport with a null option
     * shows.
     */
    private void configureSensorHubAlgorithm(int configType, int sportType, Bundle bundle,OnConfigFinishListener l){
        registerConfigFinishListener(sportType,l);
        try {
            getService().configureSensorHubAlgorithmWP(configType,sportType,bundle,getIdForConfigFinishListener(sportType,l)
                    ,mConfigFinishDispatcher);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registration follows the remote call because the session id is known only from its return
     * value. The reply is posted to the handler, so when this runs on the handler thread the reply
     * cannot be processed before the listener is stored. Returns 0 if the call fails, and then no
     * listener is registered.
     */
    public long requestHealthSensorHistory(OnDataReadyListener l){
        long session = 0;
        try {
            session = getService().requestHealthSensorHistory(mCallback,mHealthDataDispatcher);
            registerDataReadyListener(session,l);
        } catch (RemoteException e) {
            Log.e(TAG, "remote call error");
            e.printStackTrace();
        }
        return session;
    }

    /**
     * Returns 0 whether or not the call succeeded; a RemoteException is ignored without logging.
     */
    public int cancelHealthSensorHistory(int sessionId){
        try {
            getService().cancelHealthSensorHistory(sessionId);
        } catch (RemoteException e) {
        }
        return 0;
    }

    /**
     * Synchronous counterpart of requestHealthSensorHistory: the service returns the data
     * directly, and it is wrapped here as a HealthSensorHistory with the same id and data. Returns
     * null on RemoteException.
     */
    public HmSensorManager.HealthSensorHistory requestHealthSensorHistoryData(){
        HmSensorManager.HealthSensorHistory history = null;
        try {
            HealthSensorHistoryData historySync =  getService().requestHealthSensorHistoryData();
            history = new HmSensorManager.HealthSensorHistory(historySync.id,historySync.data);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return history;
    }

    /**
     *  实时镜像数据回调
     */
    public interface OnKlvpDataListener{
        /**
         * Called on the handler thread with the parsed SportStatistics when the pair was requested
         * as TYPE_SPORT_DATA.
         */
        void onSportDataReady(SensorHubProtos.SportStatistics data);
        /**
         * Called for TYPE_HEALTH_CALAURE or TYPE_HEALTH_DISTANCE requests. The float is the
         * calories or the distance of mTodayAcm, or 0 if the message has no mTodayAcm.
         */
        void onHealthDataReady(int type, float stepFactor);
    }

    /**
     *  请求HealthSensorHistory回调
     */
    public interface OnDataReadyListener{
        /**
         * session is the id from requestHealthSensorHistory, or ERROR_NO_CALLBACK_THREAD when the
         * handler could not take the reply. data is null in that case, and also when the service
         * sent no data.
         */
        void onDataReady(long session , HmSensorManager.HealthSensorHistory data);
    }

    /**
     * 配置Sensor参数回调
     */
    public interface OnConfigFinishListener{
        /**
         * Receives the result code and message exactly as the service passed them to
         * dispatchConfigFinish, once per registration, on the handler thread.
         */
        void onFinish(int what,String msg);
    }


    /**
     * Rewraps the history's id and data into a HealthSensorHistoryData for the service, together
     * with the session id the history came from.
     */
    public void releaseHealthSensorHistory(HmSensorManager.HealthSensorHistory data,long sessionId){
        try {
            getService().releaseHealthSensorHistory(new HealthSensorHistoryData(data.id,data.data),sessionId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases data obtained from requestHealthSensorHistoryData, which has no session.
     */
    public void releaseHealthSensorHistoryData(HmSensorManager.HealthSensorHistory data){
        try {
            getService().releaseHealthSensorHistoryData(new HealthSensorHistoryData(data.id,data.data));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the service's parcel array into HmGpsLocation objects. A null array gives null, not
     * an empty list. Null members are skipped with a warning, so a three-item array with index 1
     * null yields a list of two, and the later indexes shift down.
     */
    private ArrayList<HmGpsLocation> readFromLocationDataArray(HmGpsLocationData[] list){
        ArrayList<HmGpsLocation> resultList = null;
        if(list != null){
            resultList = new ArrayList<HmGpsLocation>();
            for(int i=0;i<list.length;i++){
                if(list[i] == null){
                    Log.w(TAG, "there is null array member in HmGpsLocationData[] length is :" + list.length
                                    + "null index:" + i
                    );
                }else{
                    resultList.add(new HmGpsLocation(list[i]));
                }
            }
        }
        return resultList;
    }

    /**
     * Sends the sport-view intent to the watch-face service: the enable action with a 1 Hz clock
     * period when start is true, the disable action with the default period otherwise. Both carry
     * the timestamp in seconds, the target item id and the multi-sport flag. It is an ordered
     * broadcast with no receiver permission, so any receiver registered for the action gets it.
     */
    private void notifySLPTChangeItem(boolean start, int itemId, long timestamp){
        String action = "";
        if(start){
            action = "com.normezo.watchface.SlptWatchService.enable.sportView";
        }else {
            action = "com.normezo.watchface.SlptWatchService.disable.sportView";
        }
        Intent intent = new Intent(action);
        // Integer division truncates, so 1,500,000,999 ms becomes 1,500,000 s and the 999 ms are
        // dropped.
        long timeInSecond = timestamp/1000;
        if(start){
            Log.d(TAG, "Update SLPT by 1Hz");
            intent.putExtra(KEY_SLPT_SPORT_CLOCK_PERIOD,UPDATE_EVERY_ONE_SECOND);
        }else{
            Log.i(TAG, "Defaut SLPT update rate");
            intent.putExtra(KEY_SLPT_SPORT_CLOCK_PERIOD,UPDATE_DEFAULT);
        }
        intent.putExtra(KEY_SLPT_TIMESTAMP, timeInSecond);
        intent.putExtra(SPORT_VIEW_TYPE_KEY, -1);
        intent.putExtra(KEY_CHANGE_ITEM_TO, itemId);
        intent.putExtra(KEY_MULTI_SPORTS, true);
        Log.i(TAG, "notifySLPTChangeItem Start:" + start);
        mContext.sendOrderedBroadcast(intent, null);
    }

    /**
     * Returns null both when the service call fails and when the service returns a null array.
     * Otherwise it returns a list that may be shorter than the array, because null members are
     * skipped.
     */
    public ArrayList<HmGpsLocation> getAllGpsLocation(){
        if(DEBUG){
            Log.d(TAG, "getAllGpsLocation" );
        }
        ArrayList<HmGpsLocation> list = null;
        try {
            list = readFromLocationDataArray(getService().getAllGpsLocation());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if(DEBUG){
            Log.d(TAG, "getAllGpsLocation ---- done" );
        }
        return list;
    }

    /**
     * Passes the bytes and version straight to the service's syncGpxTrailData; nothing here checks
     * their format.
     */
    public void writeSportChannel(byte[] bytes,int version){
        try {
            getService().syncGpxTrailData(bytes,version);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for one sport-statistics reply: a KLVP request with cmd 2, target 2 and no config
     * value. The type chosen here decides which listener method the handler calls, and the handler
     * parses only replies whose target is 2.
     */
    public void requestRealtimeData(int type , OnKlvpDataListener l){
        try {
            IHmSensorHubService service = getService();
            KlvpRequest request = new KlvpRequest();
            request.cmd = 2;
            request.msgRemain = 0;
            request.target = 2;
            request.configValue = null;
            // Both map entries are written after sendKlvpRequest returns, because the pair id
            // exists only then. The reply is handled on the handler thread, so if that is this
            // thread, the reply cannot be handled before the entries are written.
            int pairId = service.sendKlvpRequest(request,mKlvpResponseDispatcher);
            if(DEBUG){
                Log.d(TAG, "get pair id from sensor hub service:" + pairId + " be the key of callback:" + l);
            }
            mPairIdTypeMap.put(pairId,type);
            registerKlvpCallback(pairId,l);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the flag to the service's configSLPTUpdate1Hz; unlike notifySLPTChangeItem, it
     * sends no broadcast from this process.
     */
    public void setSLPTUpdateAt1Hz(boolean enable){
        try {
            getService().configSLPTUpdate1Hz(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers through the service's own wakeup-source call, tagged with this app's package name,
     * rather than through a KLVP SportConfig. Returns the client id the service assigns, or -1 on
     * RemoteException; setDailyStepTarget and setLongSitAlertSlot discard it.
     */
    private int configureSensorHubWakeupSource(int wakeupSource, boolean enable, float[] value){
        try {
            int clientId = getService().configureSensorHubWakeupSource(wakeupSource,enable,value,mContext.getPackageName());
            return  clientId;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return  -1;
    }

    /**
     * Passes a tag and a byte payload straight to the service; the bytes are not checked here.
     */
    public void configureSensorhub(int tag , byte[] ragment){
        try {
            getService().configureSensorhub(tag,ragment);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false both when GPS is off and when the service cannot be reached.
     */
    public boolean getGpsState(){
        try {
            return getService().getGpsState();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public byte[] getHeartHistoryData(){
        if(DEBUG){
            Log.d(TAG, "getHeartHistoryData" );
        }
        byte[] data = null;
        try {
            data = getService().getHeartHistoryData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * When called from the batch-mode helpers below, mode is GPS_BATCH_MODE_ENABLE or
     * GPS_BATCH_MODE_DISABLE; the manager's Binder token goes with it.
     */
    public void configureSensorHubGps(int mode){
        try {
            getService().configureSensorHubGps(mode,mCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each of these getters makes its own getSensorDataInfo call, so reading heart rate and then
     * steps takes two separate snapshots. On failure each returns 0 (0.0f for calories), which a
     * caller cannot tell apart from a real zero reading.
     */
    public int getHeartRateQuality(){
        SensorDataInfo info = getSensorDatainfo();
        if(info != null){
            return info.mQuality;
        }else{
            Log.w(TAG, "get null sensor data info" );
        }
        return 0;
    }

    public int getHeartRate(){
        SensorDataInfo info = getSensorDatainfo();
        if(info != null){
            return info.mHeartRate;
        }else{
            Log.w(TAG, "get null sensor data info" );
        }
        return 0;
    }

    public int getStep(){
        SensorDataInfo info = getSensorDatainfo();
        if(info != null){
            return info.mU4Step;
        }else{
            Log.w(TAG, "get null sensor data info" );
        }
        return 0;
    }

    public int getFloorCount(){
        SensorDataInfo info = getSensorDatainfo();
        if(info != null){
            return info.mFloorCount;
        }else{
            Log.w(TAG, "get null sensor data info" );
        }
        return 0;
    }

    public float getSportCalories(){
        SensorDataInfo info = getSensorDatainfo();
        if(info != null){
            return info.mSportCalories;
        }else{
            Log.w(TAG, "get null sensor data info" );
        }
        return 0.0f;
    }

    /**
     * Sends a SportConfig with only the flip flag set, through setKlvpConfig with no listener, so
     * no reply is dispatched to caller code.
     */
    public void enableNotificationFlip(boolean enable){
        SensorHubProtos.SportConfig config = new SensorHubProtos.SportConfig();
        config.setMIsFlipEnabled(enable);
        setKlvpConfig(config,null);
    }

    /**
     * Two remote steps, in order: the all-day heart-rate flag goes out first as a KLVP config,
     * then wear detection is switched to the same value through the deprecated overload.
     */
    public void enableAllDayHeartMonitor(boolean enable){
        SensorHubProtos.SportConfig config = new SensorHubProtos.SportConfig();
        config.setMIsAlldayAutoHeartRateEnabled(enable);
        setKlvpConfig(config,null);
        Log.d(TAG, "requestWearDetection "+enable+" due to enableAllDayHeartMonitor " + enable);
        requestWearDetection(enable);
    }

    public void startBatchModeGPS(){
        configureSensorHubGps(GPS_BATCH_MODE_ENABLE);
    }

    public void stopBatchModeGPS(){
        configureSensorHubGps(GPS_BATCH_MODE_DISABLE);
    }

    /**
     * Sends the disable broadcast with item id 0 and the default clock period.
     */
    public void stopChangeItemTimer(long curentTimestamp){
        notifySLPTChangeItem(false,0,curentTimestamp);
    }

    /**
     * Sends the enable broadcast naming toId as the item to change to, with a 1 Hz clock period.
     */
    public void startChangeItemTimer(int toId, long currentTimestamp){
        notifySLPTChangeItem(true,toId,currentTimestamp);
    }

    /**
     * Goes through configureSensorHubWakeupSource, not the KLVP path that setEnable uses for the
     * same type. The int becomes a float; counts up to 16,777,216 convert exactly, so 10000
     * becomes 10000.0f.
     */
    public void setDailyStepTarget(int dailyStep){
        configureSensorHubWakeupSource(WAKEUP_SOURCE_ACHIEVE_DAILY_STEP_TARGET_TYPE
                ,true,new float[]{dailyStep});
    }

    /**
     * Sends timeInS, enabled, as the long-sitting wakeup threshold through
     * configureSensorHubWakeupSource. setEnable with WAKEUP_SOURCE_LONG_SITTING_TYPE instead
     * truncates its value to an int and sends it as a KLVP config.
     */
    public void setLongSitAlertSlot(float timeInS){
        configureSensorHubWakeupSource(WAKEUP_SOURCE_LONG_SITTING_TYPE,true,new float[]{timeInS});
    }

    /**
     * Serializes config and sends it as a KLVP request with cmd 1 and target 4. Returns 1 once the
     * request has been handed to the service and -1 on RemoteException; it does not wait for a
     * reply. With a non-null l, a listener is registered under the returned pair id.
     */
    public int setKlvpConfig(SensorHubProtos.SportConfig config ,OnKlvpDataListener l){
        // getSerializedSize gives the exact encoded length, so writeTo fills the whole buffer.
        byte[] values = new byte[config.getSerializedSize()];
        Log.d(TAG, "setKlvpConfig protobuf bytes:" + values.length + "(bytes)");
        CodedOutputByteBufferNano codedByte = CodedOutputByteBufferNano.newInstance(values);
        try {
            // An IOException is only printed, and the request is still sent with the buffer as it
            // stands.
            config.writeTo(codedByte);
        } catch (IOException e) {
            e.printStackTrace();
        }
        KlvpRequest request = new KlvpRequest();
        request.cmd = 1;
        request.msgRemain = 0;
        request.configValue = values;
        request.target = 4;
        try {
            int pairId = getService().sendKlvpRequest(request,mKlvpResponseDispatcher);
            if(l != null){
                registerKlvpCallback(pairId,l);
            }
            return 1;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Sends only the values that info marks as set, with no reply listener.
     */
    public boolean setUserInfo(UserInfo info){
        return setUserInfo(info,null);
    }

    /**
     * Copies each value of info whose has-flag is true into a fresh SportConfig. A UserInfo built
     * with the no-argument constructor and a few setters therefore puts only those values in the
     * config. Returns false for null info or on RemoteException, and true once the request is
     * handed to the service. The encoding and the request fields, cmd 1 and target 4, are the same
     * as in setKlvpConfig.
     */
    public boolean setUserInfo(UserInfo info, OnKlvpDataListener l){
        boolean sucess = false;
        if(DEBUG){
            Log.d(TAG, "set user info to sensor hub :" + info);
        }
        if(info == null){
            Log.w(TAG, "try to set null user info !");
            return false;
        }
        SensorHubProtos.SportConfig config = new SensorHubProtos.SportConfig();
        if(info.hasUserSex()){
            config.setMUserSex(info.getUserSex());
        }
        if(info.hasUserAge()){
            config.setMUserAge(info.getUserAge());
        }
        if(info.hasUserHeightMeter()){
            config.setMUserHeightMeter(info.getUserHeightMeter());
        }
        if(info.hasUserWeightKg()){
            config.setMUserWeightKg(info.getUserWeightKg());
        }
        if(info.hasUserIsWearOnLeft()){
            config.setMUserIsWearOnLeft(info.isUserWearOnLeft());
        }
        if(info.hasUserBodyFatRate()){
            config.setMUserBodyFatRate(info.getUserBodyFatRate());
        }
        if(info.hasUserExerciseRate()){
            config.setMUserExerciseRate(info.getUserExerciseRate());
        }
        if(info.hasUserIsVegnism()){
            config.setMUserIsVeganism(info.isUserVeganism());
        }
        if(info.hasUserSkin()){
            config.setMUserSkin(info.getUserSkin());
        }
        if(info.hasUserIsLeftHandler()){
            config.setMUserIsLeftHander(info.isUserLeftHander());
        }
        byte[] values = new byte[config.getSerializedSize()];
        CodedOutputByteBufferNano codedByte = CodedOutputByteBufferNano.newInstance(values);
        try {
            config.writeTo(codedByte);
        } catch (IOException e) {
            e.printStackTrace();
        }
        KlvpRequest request = new KlvpRequest();
        request.cmd = 1;
        request.msgRemain = 0;
        request.configValue = values;
        request.target = 4;
        try {
            int pairId = getService().sendKlvpRequest(request,mKlvpResponseDispatcher);
            if(l != null){
                registerKlvpCallback(pairId,l);
            }
            sucess = true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return sucess;
    }

    /**
     * Like the other single-setting helpers below, it builds a SportConfig with one field set and
     * sends it with no listener. The int that setKlvpConfig returns is dropped, so a failed send
     * is not reported to the caller.
     */
    public void setIsUseThaWorkoutSet(boolean enable){
        SensorHubProtos.SportConfig config = new SensorHubProtos.SportConfig();
        config.setMIsUseThaWorkoutSet(enable);
        setKlvpConfig(config,null);
    }

    /**
     * A null model returns without sending anything.
     */
    public void setSportStepModel(int[] model){
        if(model == null){
            Log.w(TAG,"null step model, ignore.");
            return;
        }
        SensorHubProtos.SportConfig config = new SensorHubProtos.SportConfig();
        config.mStepModel = model;
        setKlvpConfig(config,null);
    }

    public void set3DDistanceEnable(boolean enable){
        SensorHubProtos.SportConfig config = new SensorHubProtos.SportConfig();
        config.setMIs3DDistanceEnabled(enable);
        setKlvpConfig(config,null);
    }

    /**
     * Sends a restart config with the option bundle forwarded unchanged through the WP call;
     * unlike pauseSport, nothing is added to the bundle.
     */
    public void continueSport(int sportType,long timeStamp,Bundle option ,OnConfigFinishListener l){
        configureSensorHubAlgorithm(ALGORITHM_SPORT_RESTART,sportType,option,l);
    }

    /**
     * Writes the timestamp in seconds into the caller's own bundle before sending, so the caller's
     * bundle is changed too; 90,500 ms is stored as 90. With a null option no timestamp is sent
     * and the WP call gets null.
     */
    public void pauseSport(int sportType,long timeStamp,Bundle option ,OnConfigFinishListener l){
        if(option != null){
            option.putLong(KEY_SLPT_TIMESTAMP, timeStamp / 1000);
        }
        configureSensorHubAlgorithm(ALGORITHM_SPORT_PAUSE,sportType,option,l);
    }

    /**
     * Always sends a bundle, made here with only the timestamp in seconds, so the pause goes
     * through the WP call even when the caller has no options.
     */
    public void pauseSport(int sportType,long timeStamp,OnConfigFinishListener l){
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_SLPT_TIMESTAMP, timeStamp / 1000);
        configureSensorHubAlgorithm(ALGORITHM_SPORT_PAUSE,sportType,bundle,l);
    }

    /**
     * Goes through the step-factor overload, which sends -1.0f and no bundle.
     */
    public void continueSport(int sportType,long timeStamp,OnConfigFinishListener l){
        configureSensorHubAlgorithm(ALGORITHM_SPORT_RESTART,sportType,l);
    }

    /**
     * Start with options, sent through configureSensorHubAlgorithmWP.
     */
    public void startSport(int sportType,long timeStamp,Bundle option,OnConfigFinishListener l){
        configureSensorHubAlgorithm(ALGORITHM_SPORT_START,sportType,option,l);
    }

    /**
     * Start without options; the step-factor overload sends -1.0f.
     */
    public void startSport(int sportType,long timeStamp,OnConfigFinishListener l){
        configureSensorHubAlgorithm(ALGORITHM_SPORT_START,sportType,l);
    }

    /**
     * Puts SPORT_SET_CONFIG_START (2) in the sport-type slot of an ALGORITHM_MIXED_SPORT_CONFIG
     * call, so the clientId is built with 2. While this is pending, startSport with sport type 2
     * and the same listener would build the same id, and only one registration would be kept.
     */
    public void startMixedSport(OnConfigFinishListener l ,long timeStamp){
        configureSensorHubAlgorithm(ALGORITHM_MIXED_SPORT_CONFIG,SPORT_SET_CONFIG_START,l);
    }
    
    /**
     * The stop counterpart, with SPORT_SET_CONFIG_STOP (8) in the sport-type slot.
     */
    public void stopMixedSport(OnConfigFinishListener l ,long timeStamp){
        configureSensorHubAlgorithm(ALGORITHM_MIXED_SPORT_CONFIG,SPORT_SET_CONFIG_STOP,l);
    }
    /**
     * The same stop config with an options bundle, sent through configureSensorHubAlgorithmWP.
     */
    public void stopMixedSport(OnConfigFinishListener l ,long timeStamp, Bundle bundle){
        configureSensorHubAlgorithm(ALGORITHM_MIXED_SPORT_CONFIG,SPORT_SET_CONFIG_STOP, bundle, l);
    }

    public void setHeartRateEnableInCrossRunning(boolean enable){
        SensorHubProtos.SportConfig config = new SensorHubProtos.SportConfig();
        config.setMIsMeasureHrInCrossCountryRun(enable);
        setKlvpConfig(config,null);
    }

    public void setTargetEteTrainingEffect(int tr){
        SensorHubProtos.SportConfig config = new SensorHubProtos.SportConfig();
        config.setMSportTargetTrainingEffect(tr);
        setKlvpConfig(config, null);
    }

    /**
     * The pool length is sent as given; no range check happens here.
     */
    public void setSwimmingPoolLen(int len){
        SensorHubProtos.SportConfig config = new SensorHubProtos.SportConfig();
        config.setMSwimPoolLen(len);
        setKlvpConfig(config, null);
    }

    /**
     * Stop without options, through the step-factor overload.
     */
    public void stopSport(int sportType,long timeStamp,OnConfigFinishListener l){
        configureSensorHubAlgorithm(ALGORITHM_SPORT_STOP,sportType,l);
    }

    /**
     * Stop with options; the bundle goes through unchanged and carries a timestamp only if the
     * caller added one.
     */
    public void stopSport(int sportType, Bundle option,OnConfigFinishListener l){
        configureSensorHubAlgorithm(ALGORITHM_SPORT_STOP,sportType,option,l);
    }

    /**
     * Calls the service's requestWearDetections (plural) with a caller-chosen client id and the
     * manager's token; the deprecated overload sends no id.
     */
    public void requestWearDetection(String clientId ,boolean enable){
        try {
            getService().requestWearDetections(clientId,enable,mCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求接近传感器的数据
     * @deprecated please use requestWearDetection(String slectId, boolean enable)
     * @param enable
     */
    @Deprecated
    public void requestWearDetection(boolean enable){
        try {
            getService().requestWearDetection(enable,mCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * With no trailing values, param is an empty array, not null, so configureWakeupSourceByKlvp
     * sets only the enable flag. For example, setEnable(WAKEUP_SOURCE_NEW_KILOMETER_TYPE, true)
     * sends just the kilometer alert flag.
     */
    public void setEnable(int type, boolean enable, float... param ){
        setEnable(type,enable,null,param);
    }

    /**
     * Same as above, with l registered under the pair id of the resulting KLVP request when it is
     * non-null.
     */
    public void setEnable(int type, boolean enable,OnKlvpDataListener l, float... param ){
        configureWakeupSourceByKlvp(type,enable,param,l);
    }

    /**
     * Turns one wakeup type and its values into a single SportConfig. Most types use params[0] as
     * the threshold and always set the matching alert flag to enable, so a missing or empty params
     * array changes only the flag. Types with no case, such as WAKEUP_SOURCE_GPS_STATE_CHANGE_TYPE
     * (1) and WAKEUP_SOURCE_HEARTRATE_CALORIE_BURN_MAX_TYPE (5), only log a warning. Except where
     * an exception is thrown, the config is still sent and the 1 or -1 from setKlvpConfig is
     * returned.
     */
    private int configureWakeupSourceByKlvp(int type, boolean enable, float[] params,
            OnKlvpDataListener l){
        SensorHubProtos.SportConfig config = new SensorHubProtos.SportConfig();
        switch(type){
            case WAKEUP_SOURCE_GPS_TOTAL_DISTANCE_TYPE:
            {
                if(params != null && params.length > 0){
                    if(DEBUG){
                        Log.d(TAG, "config WAKEUP_SOURCE_GPS_TOTAL_DISTANCE_TYPE , the value :" +params[0]);
                    }
                    config.setMSportTargetDistance(params[0]);
                }
                config.setMIsSportTargetDistanceAlertEnabled(enable);
                break;
            }
            case WAKEUP_SOURCE_GPS_REPEAT_DISTANCE_TYPE:
            {
                if(params != null && params.length > 0){
                    if(DEBUG){
                        Log.d(TAG, "config WAKEUP_SOURCE_GPS_REPEAT_DISTANCE_TYPE , the value :" +params[0]);
                    }
                    config.setMSportLapMeter(params[0]);
                }
                config.setMIsSportLapMeterAlertEnabled(enable);
                break;
            }
            case WAKEUP_SOURCE_HEARTRATE_EXCEED_TARGET_ZONE_TYPE:
            {
                if(params != null && params.length > 0){
                    if(DEBUG){
                        Log.d(TAG, "config WAKEUP_SOURCE_HEARTRATE_EXCEED_TARGET_ZONE_TYPE , the value :" +params[0]);
                    }
                    // The cast truncates toward zero, so 150.9 becomes 150.
                    config.setMSportSafeHeartRate((int) params[0]);
                }
                config.setMIsSafeHeartRateAlertEnabled(enable);
                break;
            }
            case WAKEUP_SOURCE_ALGORITHM_PACE_MIN_TYPE:
            {
                if(params != null && params.length > 0){
                    if(DEBUG){
                        Log.d(TAG, "config WAKEUP_SOURCE_ALGORITHM_PACE_MIN_TYPE , the value :" +params[0]);
                    }
                    config.setMSportTargetPace(params[0]);
                }
                config.setMIsSportTargetPaceAlertEnabled(enable);
            }
            break;
            case WAKEUP_SOURCE_ALGORITHM_SPORT_STATE_CHANGE_TYPE:
            {
                // The value is only logged; this type just switches auto-pause on or off.
                if(params != null && params.length > 0){
                    if(DEBUG){
                        Log.d(TAG, "config WAKEUP_SOURCE_ALGORITHM_SPORT_STATE_CHANGE_TYPE , the value :" +params[0]);
                    }
                }
                config.setMIsSportAutoPauseEnabled(enable);
            }
            break;
            case WAKEUP_SOURCE_LONG_SITTING_TYPE:
            {
                if(params != null && params.length > 0){
                    if(DEBUG){
                        Log.d(TAG, "config WAKEUP_SOURCE_LONG_SITTING_TYPE , the value :" +params[0]+ "but do nothing, wait implements of algo");
                    }
                    // Also truncated to an int, so 59.9 becomes 59.
                    config.setMSedentaryMin((int) params[0]);
                }
                config.setMIsSedentaryMinAlertEnabled(enable);
            }
            break;
            case WAKEUP_SOURCE_ACHIEVE_DAILY_STEP_TARGET_TYPE:
            {
                if(params != null && params.length > 0){
                    if(DEBUG){
                        Log.d(TAG, "config WAKEUP_SOURCE_ACHIEVE_DAILY_STEP_TARGET_TYPE , the value :" +params[0]);
                    }
                    // Also truncated, so 7999.5 steps become 7999.
                    config.setMTodayStepGoal((int) params[0]);
                }
                config.setMIsTodayStepGoalAlertEnabled(enable);
            }
            break;
            case WAKEUP_SOURCE_LIFE_TIME_STEP_TARGET_TYPE:
            {
                if(params != null && params.length > 0){
                    if(DEBUG){
                        Log.d(TAG, "config WAKEUP_SOURCE_LIFE_TIME_STEP_TARGET_TYPE , the value :" +params[0] + "bug it's write in code, no set func provide.");
                    }
                }
            }
            break;
            case WAKEUP_SOURCE_HEARTRATE_REACH_RATE_ZONE_TYPE:
            {
                // Needs at least two values, lower bound first and upper bound second. A single
                // value falls to the else branch, which leaves the zone bounds unset while the
                // flag is still set.
                if(params != null && params.length > 1){
                    if(DEBUG){
                        Log.d(TAG, "config WAKEUP_SOURCE_HEARTRATE_REACH_RATE_ZONE_TYPE , the value :" +params[0]
                                + " - " +params[1]
                        );

                    }
                    // Rejects a reversed zone such as {160, 120} before anything is sent; equal
                    // bounds such as {140, 140} pass. The exception propagates out of setEnable.
                    if(params[0]>params[1]){
                        throw new IllegalArgumentException("first parameter should not larger than second parameter");
                    }
                    config.setMSportHrZoneLower(params[0]);
                    config.setMSportHrZoneUpper(params[1]);
                }else{
                    Log.e(TAG, "WAKEUP_SOURCE_HEARTRATE_REACH_RATE_ZONE_TYPE need two parmas!!!, use defautl." );
                }
                config.setMIsSportHrZoneAlertEnabled(enable);
            }
            break;
            case WAKEUP_SOURCE_CALORIES_TARGET_TYPE:
            {
                if(params != null && params.length > 0){
                    if(DEBUG){
                        Log.d(TAG, "config WAKEUP_SOURCE_CALORIES_TARGET_TYPE , the value :" +params[0]
                        );

                    }
                    config.setMSportTargetCalories((float) params[0]);
                }else{
                    Log.w(TAG, "WAKEUP_SOURCE_CALORIES_TARGET_TYPE parmas is null , not set target value." );
                }
                config.setMIsSportTargetCaloriesAlertEnabled(enable);
            }
            break;
            case WAKEUP_SOURCE_NEW_KILOMETER_TYPE:
            {
                config.setMIsSporKiloMeterAlertEnabled(enable);
                break;
            }
            case WAKEUP_SOURCE_NEW_MILE_TYPE:
            {
                break;
            }
            default:
                Log.w(TAG, "wakeup source of type " +type + "not define yet");
        }
        return setKlvpConfig(config,l);

    }

    /**
     * Carries the three dispatchConfigFinish arguments from the binder thread to the handler as
     * msg.obj.
     */
    class ConfigFinishInfo{
        public String msg;
        public String clientId;
        public int resultCode;
        public ConfigFinishInfo(int resultCode, String msg, String clientId) {
            this.resultCode = resultCode;
            this.msg = msg;
            this.clientId = clientId;
        }
    }

    /**
     * Carries the session id and the converted history, which may be null, from the health
     * dispatcher to the handler.
     */
    class DataInfo{
        public long sessionId;
        public HmSensorManager.HealthSensorHistory data;
        public DataInfo(long sessionId, HmSensorManager.HealthSensorHistory data) {
            this.sessionId = sessionId;
            this.data = data;
        }
    }

    /**
     * Message codes for the three kinds of reply; each binder stub posts exactly one of them.
     */
    private static final int MSG_CONFIG_CALLBACK = 0;
    private static final int MSG_DATA_REQUEST_CALLBACK = 1;
    private static final int MSG_KLVP_DATA_CALLBACK = 2;
    /**
     * Wraps the one Handler on which every listener is invoked. Listener lookup, dispatch and
     * removal all happen inside handleMessage, so on that thread they run one message at a time,
     * in arrival order.
     */
    private class EventHandlerDelegate {
        private final Handler mHandler;

        EventHandlerDelegate() {
            // Prefer the calling thread's looper, fall back to the main looper.
            Looper looper;
            if (Looper.myLooper() != null) {
                looper = Looper.myLooper();
            } else {
                looper = Looper.getMainLooper();
            }
            // The thread logged is the looper's thread, but the pid and tid are those of the
            // constructing thread, which differs from the looper thread when the main looper is
            // the fallback.
            Log.i(TAG,"HmSensorHubManager use the thread:" + looper.getThread() +  "to handle callback"
                    + " owner process:" + android.os.Process.myPid() + " threads id:"
                    +android.os.Process.myTid());
            if(looper != null) {
                mHandler = new Handler(looper) {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case MSG_CONFIG_CALLBACK:{
                                ConfigFinishInfo info = (ConfigFinishInfo) msg.obj;
                                String clientId = info.clientId;
                                String str = info.msg;
                                int what = info.resultCode;
                                // Config listeners are one-shot. The entry is removed before
                                // onFinish runs, so a later finish for the same clientId only logs
                                // a warning. A listener must be registered again for every configure
                                // call.
                                OnConfigFinishListener l = findConfigFinishListener(clientId);
                                if(l != null){
                                    if(DEBUG){
                                        Log.d(TAG, "HmSensorHubConfigManager dispatching onFinish(" + what + "," + str + ") ");
                                    }
                                    // Removal comes before onFinish, so a new configure that
                                    // onFinish starts with the same listener and sport type
                                    // registers again and gets its own finish.
                                    unregisterConfigFinishListener(clientId);
                                    l.onFinish(what,str);
                                    if(DEBUG){
                                        Log.d(TAG, "dispathing done, unregister callback listener~");
                                    }
                                }else{
                                    Log.w(TAG, "can't find listener for client:" + clientId);
                                }
                                break;
                            }
                            // Here the entry is removed only after onDataReady returns, the
                            // reverse of the order in the config case.
                            case MSG_DATA_REQUEST_CALLBACK:{
                                DataInfo info = (DataInfo) msg.obj;
                                OnDataReadyListener l = findDataReadyListener(info.sessionId);
                                if(l != null) {
                                    if(DEBUG){
                                        Log.d(TAG, "HmSensorHubConfigManager dispatching onDataReady(" + info.sessionId + "," + info.data + ") ");
                                    }
                                    l.onDataReady(info.sessionId, info.data);
                                    unregisterDataReadyListener(info.sessionId);
                                }else{
                                    Log.w(TAG, "null listener!!");
                                }
                                break;
                            }
                            // A reply is handled only if a listener is registered for its pair id.
                            // Only target 2 is parsed, as SportStatistics, and the stored type
                            // then picks onHealthDataReady or onSportDataReady. After any target,
                            // including unknown ones and failed parses, the listener is removed.
                            case MSG_KLVP_DATA_CALLBACK:{
                                KlvpResponse response = (KlvpResponse) msg.obj;
                                if(response != null){
                                    OnKlvpDataListener l = findRealtimeCallback(response.pairId);
                                    if(l != null) {
                                        if(DEBUG){
                                            Log.d(TAG, "response target:" + response.target);
                                        }
                                        switch (response.target){
                                            // dynamic sport statistics data
                                            case 2:
                                                SensorHubProtos.SportStatistics data = null;
                                                try {
                                                    // A parse failure is printed and leaves data null,
                                                    // which is logged below; the listener is still
                                                    // removed.
                                                    data = SensorHubProtos.SportStatistics.parseFrom(response.responseValues);
                                                } catch (InvalidProtocolBufferNanoException e) {
                                                    e.printStackTrace();
                                                }
                                                // A pair registered through setKlvpConfig or
                                                // setUserInfo has no stored type, so it gets -1
                                                // here, which matches no case.
                                                Integer type =  mPairIdTypeMap.get(response.pairId);
                                                if(type == null){
                                                    type = -1;

                                                }
                                                // Removed before the type is used, so the entry is
                                                // gone even when data is null.
                                                mPairIdTypeMap.remove(response.pairId);
                                                if (data != null) {
                                                    switch (type){
                                                        case TYPE_HEALTH_CALAURE:{
                                                            // Like distance, calories stay 0 when mTodayAcm is absent.
                                                            l.onHealthDataReady(TYPE_HEALTH_CALAURE,data.mTodayAcm != null ? data.mTodayAcm.getMSportCalories() : 0f);
                                                            break;
                                                        }
                                                        case TYPE_HEALTH_DISTANCE:
                                                            float distance = 0f;
                                                            if(data.mTodayAcm != null){
                                                                // Distance stays 0 when the statistics carry no
                                                                // mTodayAcm.
                                                                distance = data.mTodayAcm.getMDistance();
                                                            }
                                                            l.onHealthDataReady(TYPE_HEALTH_DISTANCE,distance);
                                                        break;
                                                        // TYPE_SPORT_DATA hands over the whole parsed
                                                        // message.
                                                        case TYPE_SPORT_DATA:
                                                            l.onSportDataReady(data);
                                                            break;
                                                        default:
                                                            Log.w(TAG, "unknown type " + type + "of pairid:" + response.pairId);
                                                    }
                                                }else{
                                                    Log.w(TAG, "probuf decode wrong of SportStatistics!!!");
                                                }
                                                break;
                                            default:
                                                Log.e(TAG, "undefined target");
                                        }
                                        if(DEBUG){
                                            Log.d(TAG, "callback called !!!!");
                                        }
                                        unregisterKlvpCallback(response.pairId);
                                    }else{
                                        // Replies to requests sent without a listener, such as the
                                        // single-setting config helpers, end here and are only
                                        // logged.
                                        Log.d(TAG, "callback is null of pairId :" + response.pairId + " maybe it's config cmd");
                                    }
                                }else{
                                    Log.w(TAG, " response is null !!!" );
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                };
            } else {
                mHandler = null;
            }
        }

        /**
         * Returns the handler created in the constructor; the binder stubs call this for every
         * reply.
         */
        Handler getHandler() {
            return mHandler;
        }
    }

    /**
     * Runs on a binder thread: converts the parcel data (null stays null) and posts it to the
     * handler. If sendMessage returns false, as it does once the looper has quit, the listener is
     * called right here on the binder thread with ERROR_NO_CALLBACK_THREAD and null data, and is
     * then removed.
     */
    private final IDataDispatcher mHealthDataDispatcher = new IDataDispatcher.Stub() {
        @Override
        public void dispatchData(long session, HealthSensorHistoryData data) throws RemoteException {
            HmSensorManager.HealthSensorHistory history = null;
            if(data != null){
                history = new HmSensorManager.HealthSensorHistory(data.id, data.data);
            }
            DataInfo info = new DataInfo(session,history);
            Message msg = mFinishEventHandlerDelegate.getHandler().obtainMessage(MSG_DATA_REQUEST_CALLBACK,info);
            if(!mFinishEventHandlerDelegate.getHandler().sendMessage(msg)){
                OnDataReadyListener listener = findDataReadyListener(session);
                Log.w(TAG, "callback thread has exit when dispatch mHealthData");
                if(listener != null){
                    listener.onDataReady(ERROR_NO_CALLBACK_THREAD,null);
                    unregisterDataReadyListener(session);
                }else{
                    Log.w(TAG, "null listener!!");
                }
            }
        }
    };

    /**
     * Posts each KLVP reply unchanged to the handler. If posting fails, the reply is dropped with
     * a warning and the pair's listener stays registered.
     */
    private final IKlvpResponseDispatcher mKlvpResponseDispatcher = new IKlvpResponseDispatcher.Stub() {

        @Override
        public void dispatchResponse(KlvpResponse response) throws RemoteException {
            Message msg = mFinishEventHandlerDelegate.getHandler().obtainMessage(MSG_KLVP_DATA_CALLBACK,response);
            if(!mFinishEventHandlerDelegate.getHandler().sendMessage(msg)){
                Log.w(TAG, "send message failed when dispatch klvp response data");
            }
        }
    };

    /**
     * Posts the finish to the handler. The result of sendMessage is not checked here, so a finish
     * that cannot be posted leaves its listener in the map.
     */
    private final IConfigFinishDispatcher mConfigFinishDispatcher = new IConfigFinishDispatcher.Stub() {
        @Override
        public void dispatchConfigFinish(int what, String msg, String clientId) throws RemoteException {
            ConfigFinishInfo info = new ConfigFinishInfo(what,msg,clientId);
            Message message = mFinishEventHandlerDelegate.getHandler().obtainMessage(MSG_CONFIG_CALLBACK,info);
            mFinishEventHandlerDelegate.getHandler().sendMessage(message);
        }
    };

    //for user info
    public static class UserInfo{
        /**
         * Each profile value has a has-flag that its setter raises. setUserInfo copies a value
         * only when its flag is true, so unset values are left out of the config rather than sent
         * as 0 or false.
         */
        private boolean mHasUserSex = false;
        private int mUserSex;//0 is female 1 is male
        public int getUserSex(){
            return mUserSex;
        }
        public void setUserSex(int sex){
            mUserSex = sex;
            mHasUserSex = true;
        }
        public boolean hasUserSex(){
            return mHasUserSex;
        }

        private boolean mHasUserAge = false;
        private int mUserAge;
        public int getUserAge(){
            return mUserAge;
        }
        public void setUserAge(int age){
            mUserAge = age;
            mHasUserAge = true;
        }
        public boolean hasUserAge(){
            return mHasUserAge;
        }

        private boolean mHasUserHeightMeter = false;
        private float mUserHeightMeter;
        public float getUserHeightMeter(){
            return mUserHeightMeter;
        }
        public void setUserHeightMeter(float heightMeter){
            mUserHeightMeter = heightMeter;
            mHasUserHeightMeter = true;
        }
        public boolean hasUserHeightMeter(){
            return mHasUserHeightMeter;
        }

        private boolean mHasUserWeightKg = false;
        private float mUserWeightKg;
        public float getUserWeightKg(){
            return mUserWeightKg;
        }
        public void setUserWeightKg(float weightKg){
            mUserWeightKg = weightKg;
            mHasUserWeightKg = true;
        }
        public boolean hasUserWeightKg(){
            return mHasUserWeightKg;
        }

        private boolean mHasUserIsWearOnLeft = false;
        private boolean mUserIsWearOnLeft;
        public boolean isUserWearOnLeft(){
            return mUserIsWearOnLeft;
        }
        public void setUserIsWearOnLeft(boolean isLeft){
            mUserIsWearOnLeft = isLeft;
            mHasUserIsWearOnLeft = true;
        }
        public boolean hasUserIsWearOnLeft(){
            return mHasUserIsWearOnLeft;
        }

        private boolean mHasUserBodyFatRate = false;
        private int mUserBodyFatRate;
        public int getUserBodyFatRate(){
            return mUserBodyFatRate;
        }
        public void setUserBodyFatRate(int bodyFatRate){
            mUserBodyFatRate = bodyFatRate;
            mHasUserBodyFatRate = true;
        }
        public boolean hasUserBodyFatRate(){
            return mHasUserBodyFatRate;
        }

        private boolean mHasUserExerciseRate = false;
        private int mUserExerciseRate;
        public int getUserExerciseRate(){
            return mUserExerciseRate;
        }
        public void setUserExerciseRate(int exerciseRate){
            mUserExerciseRate = exerciseRate;
            mHasUserExerciseRate= true;
        }
        public boolean hasUserExerciseRate(){
            return mHasUserExerciseRate;
        }

        private boolean mHasUserIsVegnism = false;
        private boolean mUserIsVeganism;
        public boolean isUserVeganism(){
            return mUserIsVeganism;
        }
        public void setUserIsVeganism(boolean isVeganism){
            mUserIsVeganism = isVeganism;
            mHasUserIsVegnism = true;
        }
        public boolean hasUserIsVegnism(){
            return mHasUserIsVegnism;
        }

        private boolean mHasUserSkin = false;
        private int mUserSkin;
        public int getUserSkin(){
            return mUserSkin;
        }
        public void setUserSkin(int skin){
            mUserSkin = skin;
            mHasUserSkin = true;
        }
        public boolean hasUserSkin(){
            return mHasUserSkin;
        }

        private boolean mHasUserIsLeftHandler = false;
        private boolean mUserIsLeftHander;

        public static final int YELLOW = 0;
        public static final int MEAL = 1;
        public static final int WHITE = 1;
        public static final int BROWN = 2;
        public static final int NA = 2;
        public static final int BLACK = 3;
        public static final int FEMALE = 0;

        public boolean isUserLeftHander(){
            return mUserIsLeftHander;
        }
        public void setUserIsLeftHander(boolean isLeftHander){
            mUserIsLeftHander = isLeftHander;
            mHasUserIsLeftHandler = true;
        }
        public boolean hasUserIsLeftHandler(){
            return mHasUserIsLeftHandler;
        }

        /**
         * Starts with every has-flag false; passed as it is, setUserInfo sends a config with no
         * user values.
         */
        public UserInfo(){

        }

        /**
         * Marks all ten values as present, so setUserInfo copies every one of them, including
         * zeros and false.
         */
        public UserInfo(int mUserSex, int mUserAge,
                float mUserHeightMeter, float mUserWeightKg, boolean mUserIsWearOnLeft,
                int mUserBodyFatRate, int mUserExerciseRate, boolean mUserIsVeganism,
                int mUserSkin, boolean mUserIsLeftHander) {
            this.mUserSex = mUserSex;
            this.mHasUserSex = true;
            this.mUserAge = mUserAge;
            this.mHasUserAge = true;
            this.mUserHeightMeter = mUserHeightMeter;
            this.mHasUserHeightMeter = true;
            this.mUserWeightKg = mUserWeightKg;
            this.mHasUserWeightKg = true;
            this.mUserIsWearOnLeft = mUserIsWearOnLeft;
            this.mHasUserIsWearOnLeft = true;
            this.mUserBodyFatRate = mUserBodyFatRate;
            this.mHasUserBodyFatRate = true;
            this.mUserExerciseRate = mUserExerciseRate;
            this.mHasUserExerciseRate = true;
            this.mUserIsVeganism = mUserIsVeganism;
            this.mHasUserIsVegnism = true;
            this.mUserSkin = mUserSkin;
            this.mHasUserSkin = true;
            this.mUserIsLeftHander = mUserIsLeftHander;
            this.mHasUserIsLeftHandler = true;
        }

        /**
         * Used by the debug log in setUserInfo; it lists each value next to its has-flag.
         */
        @Override
        public String toString() {
            return "UserInfo{" +
                    "mUserSex=" + mUserSex +
                    ", mHasUserSex=" + mHasUserSex +
                    ", mUserAge=" + mUserAge +
                    ", mHasUserAge=" + mHasUserAge +
                    ", mUserHeightMeter=" + mUserHeightMeter +
                    ", mHasUserHeightMeter=" + mHasUserHeightMeter +
                    ", mUserWeightKg=" + mUserWeightKg +
                    ", mHasUserWeightKg=" + mHasUserWeightKg +
                    ", mUserIsWearOnLeft=" + mUserIsWearOnLeft +
                    ", mHasUserIsWearOnLeft=" + mHasUserIsWearOnLeft +
                    ", mUserBodyFatRate=" + mUserBodyFatRate +
                    ", mHasUserBodyFatRate=" + mHasUserBodyFatRate +
                    ", mUserExerciseRate=" + mUserExerciseRate +
                    ", mHasUserExerciseRate=" + mHasUserExerciseRate +
                    ", mUserIsVeganism=" + mUserIsVeganism +
                    ", mHasUserIsVegnism=" + mHasUserIsVegnism +
                    ", mUserSkin=" + mUserSkin +
                    ", mHasUserSkin=" + mHasUserSkin +
                    ", mUserIsLeftHander=" + mUserIsLeftHander +
                    ", mHasUserIsLeftHandler=" + mHasUserIsLeftHandler +
                    '}';
        }
    }

    /**
     * Parcelable holder of swim statistics; int fields default to 0 and float fields to 0.0f.
     */
    public static class SwimInfo implements android.os.Parcelable{
        public int mSwolfPerFixedMeters = 0;
        public int mTotalStrokes = 0;
        public int mTotalTrips = 0;
        public float mRtDistancePerStroke = 0.0F;
        public float mRtStrokeSpeed = 0.0F;
        public float mAvgStrokeSpeed = 0.0F;
        public float mMaxStrokeSpeed = 0.0F;
        public float mAvgDistancePerStroke = 0.0F;
        public int mLapStrokes =0;
        public float mLapStrokeSpeed = 0.0F;
        public int mLapSwolf = 0;

        /**
         * Required by Parcelable; createFromParcel reads through the protected constructor.
         */
        public static final Creator<SwimInfo> CREATOR = new Creator<SwimInfo>() {
            @Override
            public SwimInfo createFromParcel(Parcel in) {
                return new SwimInfo(in);
            }

            @Override
            public SwimInfo[] newArray(int size) {
                return new SwimInfo[size];
            }
        };

        public SwimInfo(){

        }

        /**
         * Reads in the exact order writeToParcel writes: three ints, five floats, an int, a float
         * and an int. Parcel values carry no names, so a field that is added or moved must change
         * both methods in the same way.
         */
        protected SwimInfo(Parcel in){
            mSwolfPerFixedMeters = in.readInt();
            mTotalStrokes = in.readInt();
            mTotalTrips = in.readInt();
            mRtDistancePerStroke = in.readFloat();
            mRtStrokeSpeed = in.readFloat();
            mAvgStrokeSpeed = in.readFloat();
            mMaxStrokeSpeed = in.readFloat();
            mAvgDistancePerStroke = in.readFloat();
            mLapStrokes = in.readInt();
            mLapStrokeSpeed = in.readFloat();
            mLapSwolf = in.readInt();
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("SwimInfo{");
            sb.append("mSwolfPerFixedMeters=").append(mSwolfPerFixedMeters);
            sb.append(", mTotalStrokes=").append(mTotalStrokes);
            sb.append(", mTotalTrips=").append(mTotalTrips);
            sb.append(", mRtDistancePerStroke=").append(mRtDistancePerStroke);
            sb.append(", mRtStrokeSpeed=").append(mRtStrokeSpeed);
            sb.append(", mAvgStrokeSpeed=").append(mAvgStrokeSpeed);
            sb.append(", mMaxStrokeSpeed=").append(mMaxStrokeSpeed);
            sb.append(", mAvgDistancePerStroke=").append(mAvgDistancePerStroke);
            sb.append(", mLapStrokes=").append(mLapStrokes);
            sb.append(", mLapStrokeSpeed=").append(mLapStrokeSpeed);
            sb.append(", mLapSwolf=").append(mLapSwolf);
            sb.append('}');
            return sb.toString();
        }

        /**
         * 0 means no file descriptors are written into the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order must match the Parcel constructor field for field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(mSwolfPerFixedMeters);
            dest.writeInt(mTotalStrokes);
            dest.writeInt(mTotalTrips);
            dest.writeFloat(mRtDistancePerStroke);
            dest.writeFloat(mRtStrokeSpeed);
            dest.writeFloat(mAvgStrokeSpeed);
            dest.writeFloat(mMaxStrokeSpeed);
            dest.writeFloat(mAvgDistancePerStroke);
            dest.writeInt(mLapStrokes);
            dest.writeFloat(mLapStrokeSpeed);
            dest.writeInt(mLapSwolf);
        }
    }

}
