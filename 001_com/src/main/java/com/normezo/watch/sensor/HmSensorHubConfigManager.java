/*
 * Forwards sport, health, user and wake-up configuration from an app to a system binder service
 * found by name, and routes the service's asynchronous replies back to caller listeners. Requests
 * travel three ways: algorithm configs that register an OnConfigFinishListener under a client-id
 * string; KLVP requests that carry a serialized SportConfig protobuf and register an
 * OnKlvpDataListener under the pair id the service returns; and history requests that register an
 * OnDataReadyListener under a session id. Three binder stubs take the replies on binder threads,
 * wrap them in Messages and post them to a Handler bound to the looper of the thread that built
 * the manager. That handler looks up the matching listener, removes it and calls it, so every
 * listener fires for one reply only. The service proxy is cached in a static field shared by all
 * instances, while the listener maps belong to each instance and are locked when entries are added
 * or removed.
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
import android.os.Parcelable;
import android.os.Process;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;
import android.util.SparseArray;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.normezo.watch.klvp.IKlvpResponseDispatcher;
import com.normezo.watch.klvp.KlvpRequest;
import com.normezo.watch.klvp.KlvpResponse;
import com.normezo.watch.sensorhub.SensorHubProtos.SportConfig;
import com.normezo.watch.sensorhub.SensorHubProtos.SportStatistics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Instances are independent: each has its own listener maps, handler and Binder token, and only
 * the service proxy is shared through the static field.
 */
public class HmSensorHubConfigManager {
    private static final String TAG = "HmSensorHubManager";
    /**
     * Read once when the class loads, from the log level set for TAG, so changing that level later
     * has no effect on the guarded debug logging in this class.
     */
    private static final boolean DEBUG;
    /**
     * Cached service proxy shared by every instance; getService fills it on the first successful
     * lookup and it stays set for the life of the process.
     */
    private static IHmSensorHubService sService;

    private static volatile HmSensorHubConfigManager sInstance = null;

    /*
    *  Config finish listener map
    * */
    private HashMap<String, OnConfigFinishListener> mConfigFinishIdListenerMap = new HashMap<String, OnConfigFinishListener>();

    /**
     * Maps a session id returned by requestHealthSensorHistory to its listener; the first listener
     * registered for a session wins and later ones are logged and dropped.
     */
    private HashMap<Long, OnDataReadyListener> mDataReadyListenerMap = new HashMap<Long, OnDataReadyListener>();
    /**
     * mRealTimeData Callback
     */
    private SparseArray<OnKlvpDataListener> mRealTimeDataListenerMap = new SparseArray<OnKlvpDataListener>();
    //define for finish realtime data PairId to Type
    private SparseArray<Integer> mPairIdTypeMap = new SparseArray<Integer>();
    //lock for mConfigFinishIdListenerMap
    private final Object mConfigFinishListenerLock = new Object();

    /**
     * Created in the constructor; all three binder stubs post their replies to its handler, so
     * replies run on the looper chosen when this manager was built.
     */
    private EventHandlerDelegate mFinishEventHandlerDelegate;

    /**
     * Callers hold mConfigFinishListenerLock around this lookup; it returns null when no listener
     * is registered for clientId.
     */
    private OnConfigFinishListener findConfigFinishListener(String clientId) {
        return mConfigFinishIdListenerMap.get(clientId);
    }

    /**
     * The long key is boxed to Long for the lookup; it returns null when the session has no
     * listener or the listener was already removed.
     */
    private OnDataReadyListener findDataReadyListener(long sessionId) {
        return mDataReadyListenerMap.get(sessionId);
    }

    /**
     * find realtime listener
     * @param id pairId
     * @return OnKlvpDataListener
     */
    private OnKlvpDataListener findRealtimeCallback(int id) {
        // SparseArray.get returns null for a pair id that was never registered or has already been
        // removed after its reply.
        return mRealTimeDataListenerMap.get(id);
    }


    /**
     * handler for processing callback from sensor hub service
     * Uses the looper of the creating thread, or the main looper if it has none
     */
    private class EventHandlerDelegate {
        /**
         * Set once in the constructor; getHandler hands it to the binder stubs, which use it both
         * to obtain and to send their messages.
         */
        private final Handler mHandler;
        /**
         * EventHandlerDelegate, hold the handler object
         */
        EventHandlerDelegate() {
            // The calling thread's own looper is preferred, so a manager built on a worker thread
            // with a looper gets its callbacks there; a thread without a looper falls back to the
            // main looper.
            Looper looper;
            if ((looper = Looper.myLooper()) != null) {
                // 当前handler所在线程
            } else if ((looper = Looper.getMainLooper()) != null) {
                // main thread
            }
            Log.i(TAG,"HmSensorHubManager use the thread:"+looper.getThread()+"to handle callback"
            +" owner process:"+Process.myPid()+" threads id:"+Process.myTid());

            if (looper != null) {
                mHandler = new Handler(looper) {
                    @Override
                    public void handleMessage(Message msg) {
                        // Each message kind carries a different payload in msg.obj:
                        // ConfigFinishInfo for config results, DataInfo for history data and
                        // KlvpResponse for KLVP replies.
                        switch (msg.what) {
                            case MSG_CONFIG_CALLBACK:
                                OnConfigFinishListener listener = null;
                                // Built on the binder thread by mConfigFinishDispatcher from the
                                // three arguments the service passed to dispatchConfigFinish.
                                ConfigFinishInfo info = (ConfigFinishInfo) msg.obj;
                                String clientId = info.clientId;
                                String r_msg = info.msg;
                                int resultCode = info.resultCode;

                                // The lookup is locked because registration runs on the caller's
                                // thread while this runs on the handler thread; the lock is
                                // released before onFinish so the listener can register again
                                // without blocking.
                                synchronized (mConfigFinishListenerLock) {
                                    listener = findConfigFinishListener(clientId);
                                }
                                if (listener != null) {
                                    if (DEBUG)
                                        Log.d(TAG, "HmSensorHubConfigManager dispatching onFinish("
                                                + resultCode
                                                + ","+ r_msg
                                                + ") ");
                                    // Finish listeners are one-shot. The entry is removed before
                                    // the first onFinish, so a later result for the same clientId
                                    // is logged as having no listener, while a config that onFinish
                                    // starts again with the same listener registers anew.
                                    unregisterConfigFinishListener(clientId);
                                    // Runs on the handler thread outside the lock, with the result
                                    // code and message exactly as the service reported them.
                                    listener.onFinish(resultCode, r_msg);
                                    if (DEBUG)
                                        Log.d(TAG, "dispathing done, unregister callback listener~");
                                } else {
                                    // Reached when a result arrives for an id whose listener was
                                    // already used, or for a config sent while an identical id was
                                    // still waiting.
                                    Log.w(TAG, "can't find listener for client:" + clientId);
                                }
                                break;
                            case MSG_DATA_REQUEST_CALLBACK:
                                OnDataReadyListener dataListener =null;
                                DataInfo dataInfo = (DataInfo) msg.obj;
                                // The session id is the one the service returned from
                                // requestHealthSensorHistory, under which the listener was stored.
                                dataListener = findDataReadyListener(dataInfo.sessionId);

                                if (dataListener != null) {
                                    if (DEBUG)
                                        Log.d(TAG, "HmSensorHubConfigManager dispatching onDataReady("
                                                + dataInfo.sessionId
                                                + ","+ dataInfo.data
                                                + ") ");
                                    // data is null when the service delivered null history data,
                                    // since dispatchData then builds no HealthSensorHistory.
                                    dataListener.onDataReady(dataInfo.sessionId, dataInfo.data);
                                    // Removed after the call rather than before, so if onDataReady
                                    // tries to register another listener for the same session,
                                    // that registration is refused as a duplicate and the entry is
                                    // then removed here.
                                    unregisterDataReadyListener(dataInfo.sessionId);
                                } else {
                                    Log.w(TAG, "null listener!!");
                                }

                                break;
                            case MSG_KLVP_DATA_CALLBACK:
                                OnKlvpDataListener callback =null;
                                // The raw response object handed over by dispatchResponse; a null
                                // response is only logged and registers nothing to remove.
                                KlvpResponse response = (KlvpResponse) msg.obj;
                                if (response == null) {
                                    Log.w(TAG," response is null !!!");
                                    break;
                                }
                                // The pair id is the value sendKlvpRequest returned; replies to
                                // configuration requests sent without a callback find nothing here
                                // and are only logged below.
                                callback = findRealtimeCallback(response.pairId);
                                if (!(callback == null)) {
                                    if (DEBUG)
                                        Log.d(TAG, "response target:"+response.target);
                                    // Target 2 is the value requestRealtimeData puts in its
                                    // request; any other target logs an error, but the callback is
                                    // still removed afterwards.
                                    switch (response.target) {
                                        case 2://target is the same with cmd
                                            SportStatistics sportStatistics = null;
                                            try {
                                                // On a parse failure the stack trace is printed and
                                                // sportStatistics stays null, which the check below
                                                // turns into a warning with no callback made.
                                                sportStatistics = SportStatistics.parseFrom(response.responseValues);
                                            }catch (InvalidProtocolBufferNanoException e) {
                                                e.printStackTrace();
                                            }
                                            // The type was stored by requestRealtimeData under the
                                            // same pair id; when it is missing, type stays -1,
                                            // which equals TYPE_TO_NEXT_SPORT_ITEM and falls to
                                            // the default warning.
                                            Integer typeInt = mPairIdTypeMap.get(response.pairId);
                                            int type = -1;//TO_NEXT_SPORT_ITEM
                                            if (!(typeInt == null))
                                                type = typeInt;
                                            if (!(sportStatistics == null)) {
                                                // For example,
                                                // requestRealtimeData(TYPE_HEALTH_DISTANCE, cb)
                                                // stores 1 under its pair id, so a parsed reply with
                                                // target 2 reaches cb.onHealthDataReady(1,
                                                // distance).
                                                switch (type) {
                                                    case TYPE_SPORT_DATA:
                                                        callback.onSportDataReady(sportStatistics);
                                                        break;
                                                    // Like distance, calories stay 0 without a today
                                                    // accumulation block.
                                                    case TYPE_HEALTH_CALAURE:
                                                        // The type constant is passed back as hwCode so one
                                                        // listener can tell calories from distance replies.
                                                        callback.onHealthDataReady(TYPE_HEALTH_CALAURE, sportStatistics.mTodayAcm == null ? 0 : sportStatistics.mTodayAcm.getMSportCalories());
                                                        break;
                                                    case TYPE_HEALTH_DISTANCE:
                                                        float distance = 0 ;
                                                        if(!(sportStatistics.mTodayAcm==null)) {
                                                            distance =sportStatistics.mTodayAcm.getMDistance();
                                                        }
                                                        // Distance stays 0 when the reply has no today
                                                        // accumulation block, so a listener cannot tell a
                                                        // missing block from a real zero.
                                                        callback.onHealthDataReady(TYPE_HEALTH_DISTANCE, distance);
                                                        break;
                                                    default:
                                                        Log.w(TAG, "unknown type "+type
                                                                + "of pairid:"+response.pairId);
                                                }
                                            } else
                                                Log.w(TAG, "probuf decode wrong of SportStatistics!!!");
                                            break;
                                        default:
                                            Log.e(TAG, "undefined target");
                                            break;
                                    }
                                    if (DEBUG) Log.d(TAG, "callback called !!!!");
                                    // Removing the callback after every reply, whatever its
                                    // target, keeps KLVP callbacks one-shot: a second reply with
                                    // the same pair id finds nothing.
                                    unregisterKlvpCallback(response.pairId);
                                } else {
                                    // Configuration replies whose request was sent without a
                                    // callback land here, as the log text notes.
                                    Log.d(TAG, "callback is null of pairId :" + response.pairId +
                                            "maybe it's config cmd");
                                }
                                break;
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
         * Used by all three binder stubs to obtain and send messages into the chosen looper.
         */
        Handler getHandler() {
            return mHandler;
        }
    }


    
    /**
     * Carries the arguments of dispatchConfigFinish from the binder thread to the handler thread
     * as Message.obj.
     */
    class ConfigFinishInfo {
        public int resultCode ;
        public String msg;
        public String clientId;
        public ConfigFinishInfo(int resultCode, String msg, String clientId) {
            this.resultCode = resultCode;
            this.msg = msg;
            this.clientId = clientId;
        }
    }
    /**
     * 健康数据回调 dispatcher
     */
    private final IDataDispatcher mHealthDataDispatcher = new IDataDispatcher.Stub() {
        @Override
        public void dispatchData(long sessionId, HealthSensorHistoryData data) {
            HmSensorManager.HealthSensorHistory localData = null;
            // Null history data from the service produces a DataInfo with null data rather than an
            // error.
            if(!(data==null))
                localData =  new HmSensorManager.HealthSensorHistory(data.id,data.data);
            DataInfo dataInfo = new DataInfo(sessionId,localData);
            Message msg = mFinishEventHandlerDelegate.getHandler().obtainMessage(MSG_DATA_REQUEST_CALLBACK,dataInfo);
            // sendMessage returns false when the handler's looper has quit; the listener is then
            // called right here on the binder thread and removed.
            if (!mFinishEventHandlerDelegate.getHandler().sendMessage(msg)) {
                OnDataReadyListener dataListener =null;
                dataListener = findDataReadyListener(sessionId);
                Log.w(TAG, "callback thread has exit when dispatch mHealthData");
                if (dataListener != null) {
                    // The session id is replaced by ERROR_NO_CALLBACK_THREAD (-2) and the data by
                    // null, so the listener can tell this failure from a normal delivery.
                    dataListener.onDataReady(ERROR_NO_CALLBACK_THREAD,null);
                    unregisterDataReadyListener(sessionId);
                } else {
                    Log.w(TAG, "null listener!!");
                }
            }
        }
    };
    /**
     * KLVP 实时数据回调 Callback
     */
    private final IKlvpResponseDispatcher mKlvpResponseDispatcher = new IKlvpResponseDispatcher.Stub() {
        @Override
        public void dispatchResponse(KlvpResponse response) {
            // The response is posted as it arrived, even if null; the handler thread checks it.
            Message m = mFinishEventHandlerDelegate.getHandler().obtainMessage(MSG_KLVP_DATA_CALLBACK, response);
            if (!mFinishEventHandlerDelegate.getHandler().sendMessage(m)) {
                // When posting fails the response is dropped and its callback stays registered
                // under the pair id.
                Log.w(TAG, "send message failed when dispatch klvp response data");
            }
        }
    };

    /*
    * register data ready listener
    *
    */
    private void registerDataReadyListener(long sessionId, OnDataReadyListener listener) {
        if (DEBUG)
            Log.d(TAG, "registerDataReadyListener of sessionId:"+sessionId+ "listener:"+listener);
        // The map itself is the lock here; a null listener is stored like any other and then
        // blocks later registrations for the same session.
        synchronized (mDataReadyListenerMap) {
            if (!mDataReadyListenerMap.containsKey(sessionId)) {
                mDataReadyListenerMap.put(sessionId, listener);
                if (DEBUG)
                    Log.d(TAG, "session :" + sessionId + "  has registerDataReadyListener l :" + listener);

            } else {
                Log.w(TAG, "session :" + sessionId + " listener already existed!!!");
                return;
            }
        }
    }

    /**
     * Removing a session that has no entry is a no-op.
     */
    private void unregisterDataReadyListener(long sesionId) {
        if (DEBUG)
            Log.d(TAG, "unregisterDataReadyListener of session:"+sesionId);
        synchronized (mDataReadyListenerMap) {
            mDataReadyListenerMap.remove(sesionId);
        }
    }

    /**
     * Unlike the other two register methods, put replaces any callback already stored for the same
     * pair id.
     */
    private void registerKlvpCallback(int id, OnKlvpDataListener callback) {
        //insert to pairId --> callback
        synchronized (mRealTimeDataListenerMap) {
            mRealTimeDataListenerMap.put(id, callback);
            if (DEBUG) Log.d(TAG, "registerRealtimeCallback register callback of pairid:" + id);
        }
    }

    /**
     * Removing an unknown pair id is a no-op on a SparseArray.
     */
    private void unregisterKlvpCallback(int id) {
        synchronized (mRealTimeDataListenerMap) {
            if (DEBUG) Log.d(TAG, "remove callback of pairid:"+id);
            mRealTimeDataListenerMap.remove(id);
        }
    }
    /**
     * 算法配置结束回调 dispatcher
     */
    private final IConfigFinishDispatcher mConfigFinishDispatcher = new IConfigFinishDispatcher.Stub() {
        @Override
        public void dispatchConfigFinish(int resultCode,String msg,String clientId) {
            // Runs on a binder thread; the three values are bundled so the handler thread can look
            // up the listener by clientId.
            ConfigFinishInfo obj = new ConfigFinishInfo(resultCode,msg,clientId);
            Message m = mFinishEventHandlerDelegate.getHandler().obtainMessage(MSG_CONFIG_CALLBACK,obj);
            // Unlike dispatchData, there is no direct-call path when sendMessage returns false, so
            // in that case the result is not delivered and the listener stays in the map.
            mFinishEventHandlerDelegate.getHandler().sendMessage(m);
        }
    };

       /*
    * Associate type and OnConfigFinishListener
    *
    * */
    private  String getIdForConfigFinishListener(int type, OnConfigFinishListener l) {
        // Ids are built from the manager's and the listener's toString plus the config type, so
        // the same listener and alg on one manager always give the same id; with a null listener
        // the id is the manager string followed by the type, for example manager string plus "3"
        // for ALGORITHM_SPORT_STOP.
        if (l == null) {
            Log.w(TAG, "null listener is not a good idea !!!");
            return new String(this.toString()+type);
        }
        // Because the id depends on alg and not on the sport type, calling startSport twice with
        // one listener before the first result arrives gives both calls the same id; the second
        // registration is refused, the first result calls the listener and removes it, and the
        // second result is only logged.
        return new String(this.toString()+l.toString()+type);
    }

    /*
    * register listener for finish callback of config op
    *
    * */
    private void registerConfigFinishListener(int type,OnConfigFinishListener l) {
        // The id is recomputed for the map key below; all three computations give the same string
        // because they use the same inputs.
        String clientId =getIdForConfigFinishListener(type, l);
        if (DEBUG)
            Log.d(TAG, "client :"+clientId+"  registerConfigFinishListener l :" + l);
        synchronized (mConfigFinishListenerLock) {
            // A duplicate id is logged and not stored, but the callers still send the request to
            // the service afterwards.
            if (!mConfigFinishIdListenerMap.containsKey(getIdForConfigFinishListener(type, l))) {
                if (DEBUG)
                    Log.d(TAG, "client :"+clientId+"  has registerConfigFinishListener l :" + l);
                mConfigFinishIdListenerMap.put(getIdForConfigFinishListener(type, l), l);
            } else {
                Log.w(TAG, "client " + clientId + " 's listener already exist ");
                return;
            }
        }
    }
    /*
    * Unregister listener
    *
    * */
    private void unregisterConfigFinishListener(String clientId) {
        if (DEBUG)
            Log.d(TAG, "unregisterConfigFinishListener of client:"+clientId);
        // Takes the same lock the handler uses for lookups, so a removal and a lookup never
        // interleave on the map.
        synchronized (mConfigFinishListenerLock) {
            mConfigFinishIdListenerMap.remove(clientId);
        }
    }

    /**
     * A local Binder object handed to the service as a token in the history, GPS and
     * wear-detection calls; one exists per manager instance.
     */
    private IBinder mCallback = new Binder();
    /**
     * The factory passes the application context; it is used for broadcasts and for the package
     * name sent with wake-up configs.
     */
    private Context mContext;


    /**
     * Each call returns a new manager with empty listener maps, so listeners registered on one
     * instance are not visible to another.
     */
    public static HmSensorHubConfigManager getHmSensorHubConfigManager(Context context) {
        return new HmSensorHubConfigManager(context.getApplicationContext());
    }

    /**
     * Must run on the thread whose looper should receive callbacks, because EventHandlerDelegate
     * picks that looper now.
     */
    public HmSensorHubConfigManager(Context context) {
        mContext = context;
        mFinishEventHandlerDelegate = new EventHandlerDelegate();
    }



    /**
     * Sport types passed as the type argument of startSport, pauseSport, continueSport and
     * stopSport.
     */
    public static final int TYPE_RUNNING = 1;
    public static final int TYPE_QUICK_WALKING = 6;
    public static final int TYPE_CROSS_COUNTRY_RACE = 7;
    public static final int TYPE_IN_DOOR = 8;
    public static final int TYPE_OUT_DOOR_RIDING = 9;
    public static final int TYPE_IN_DOOR_RIDING = 10;
    public static final int TYPE_SKIING = 11;
    //椭圆机
    public static final int TYPE_SPORT_ELLIPTICAL_MACHINE = 12;
    //登山
    public static final int TYPE_SPORT_MOUNTAINEER = 13;
    public static final int TYPE_SPORT_SWIMMING = 14;
    public static final int TYPE_SPORT_OPEN_WATER_SWIMMING = 15;

    /**
     * Types for requestRealtimeData; the two health values also come back as hwCode in
     * onHealthDataReady.
     */
    public static final int TYPE_HEALTH_CALAURE = 0;
    public static final int TYPE_HEALTH_DISTANCE = 1;
    public static final int TYPE_SPORT_DATA = 2;

    //used internal
    public static final int TYPE_TO_NEXT_SPORT_ITEM = -1;

    /**
     * set gps batch mode off
     */
    public static final int GPS_BATCH_MODE_DISABLE = 0;

    /**
     * set gps batch mode on
     */
    public static final int GPS_BATCH_MODE_ENABLE = 1;
    /**
     * algorithm config types
     */
    public static final int ALGORITHM_SPORT_START = 0;
    public static final int ALGORITHM_SPORT_PAUSE = 1;
    public static final int ALGORITHM_SPORT_RESTART = 2;
    public static final int ALGORITHM_SPORT_STOP = 3;

    public static final int ALGORITHM_MIXED_SPORT_CONFIG = 4;
    /**
     * Shares the value 4 with ALGORITHM_MIXED_SPORT_CONFIG, so both names produce the same alg
     * argument and the same client id for a given listener.
     */
    public static final int ALGORITHM_GPS_DISTANCE_CALIBRATION = 4;

    /**
     * wake up source type
     */
    public static final int WAKEUP_SOURCE_SENSOR_REPORT_TYPE = 0;
    /**
     * Integer wake-up types accepted by setEnable and by configureSensorHubWakeupSource; each
     * selects one case in configureWakeupSourceByKlvp.
     */
    public static final int WAKEUP_SOURCE_GPS_STATE_CHANGE_TYPE = 1;
    public static final int WAKEUP_SOURCE_GPS_TOTAL_DISTANCE_TYPE = 2;
    public static final int WAKEUP_SOURCE_GPS_REPEAT_DISTANCE_TYPE = 3;
    public static final int WAKEUP_SOURCE_HEARTRATE_EXCEED_TARGET_ZONE_TYPE = 4;
    public static final int WAKEUP_SOURCE_HEARTRATE_CALORIE_BURN_MAX_TYPE = 5;
    public static final int WAKEUP_SOURCE_ALGORITHM_PACE_MIN_TYPE = 6;
    public static final int WAKEUP_SOURCE_ALGORITHM_SPORT_STATE_CHANGE_TYPE = 7;
    public static final int WAKEUP_SOURCE_LONG_SITTING_TYPE = 8;

    public static final int WAKEUP_SOURCE_ACHIEVE_DAILY_STEP_TARGET_TYPE = 9;
    public static final int WAKEUP_SOURCE_LIFE_TIME_STEP_TARGET_TYPE = 10;
    public static final int WAKEUP_SOURCE_HEARTRATE_REACH_RATE_ZONE_TYPE = 11;
    public static final int WAKEUP_SOURCE_CALORIES_TARGET_TYPE = 12;
    public static final int WAKEUP_SOURCE_NEW_KILOMETER_TYPE = 13;
    public static final int WAKEUP_SOURCE_NEW_MILE_TYPE = 14;
    /**
     * One more than the highest type value, 14.
     */
    public static final int WAKEUP_SOURCE_TYPE_NUM = 15;


    /**
     * request wake action
     *      The action for sensor hub applications
     *      wake up broadcast MSG
     */
    public static final String ACTION_HM_SENSOR_APP_WAKEUP = "com.normezo.watch.action.SENSOR_WAKEUP";
    /**
     * wake up source, hm common sensor
     */
    public static final String WAKEUP_SOURCE_GPS_REPEAT_DISTANCE = "sensorhub.gps.repeat_distance";
    public static final String WAKEUP_SOURCE_GPS_TOTAL_DISTANCE = "sensorhub.gps.total_distance";
    public static final String WAKEUP_SOURCE_GPS_STATE_CHANGE = "sensorhub.gps.state_change";
    public static final String WAKEUP_SOURCE_HEARTRATE_CALORIE_BURN_MAX = "sensorhub.heartrate.calorie_burn.maximum";
    public static final String WAKEUP_SOURCE_HEARTRATE_EXCEED_TARGET_ZONE = "sensorhub.heatrate.exceed_target_zone";
    public static final String WAKEUP_SOURCE_ALGORITHM_PACE_MIN = "sensorhub.algorithm.pace.minimum";
    public static final String WAKEUP_SOURCE_ALGORITHM_SPORT_STATE_CHANGE = "sensorhub.algorithm.sport_state_change";
    /**
     * long sitting
     */
    public static final String WAKEUP_SOURCE_LONG_SITTING = "sensorhub.long.sitting.alert";
    /**
     * achieve daily step target
     */
    public static final String WAKEUP_SOURCE_ACHIEVE_DAILY_STEP_TARGET = "sensorhub.achieve.daily.step.target";
    /**
     * life time step target
     */
    public static final String WAKEUP_SOURCE_LIFE_TIME_STEP_TARGET = "sensorhub.life.time.step.target";

    public static final String WAKEUP_SOURCE_HEALTH_DATA_FULL = "sensorhub.health.data.full";
    public static final String WAKEUP_SOURCE_REACH_DAY_END =    "sensorhub.reach.day.end";
    public static final String WAKEUP_SOURCE_LONG_SIT_CLEAR =   "sensorhub.long.sit.clear";
    public static final String WAKEUP_SOURCE_NOT_WEAR_TIGHT =   "sensorhub.not.wear.tight";
    public static final String WAKEUP_SOURCE_SIT_TOO_LONG_TRAIN="sensorhub.sit.too.long.train";
    public static final String WAKEUP_SOURCE_TRIAL_DIGRESSION="sensorhub.trial.digression";
    public static final String WAKEUP_SOURCE_TRIAL_BACK="sensorhub.trial.back";
    public static final String WAKEUP_SOURCE_TRIAL_OFF_FAR_AWAY="sensorhub.trial.off.far.away";
    public static final String WAKEUP_SOURCE_HEARTRATE_REACH_RATE_ZONE="sensorhub.hearrate.reach.ratezone";
    public static final String WAKEUP_SOURCE_CALORIES_TARGET="sensorhub.calories.target";
    public static final String WAKEUP_SOURCE_NEW_KILOMETER="sensorhub.new.kilometer";
    public static final String WAKEUP_SOURCE_NEW_MILE="sensorhub.new.mile";
    /*
     * wake up source value keys
     */
    public static final String VALUE_KEY_REPEAT_DISTANCE = "REPEAT_DISTANCE";
    public static final String VALUE_KEY_TOTAL_DISTANCE = "TOTAL_DISTANCE";
    public static final String VALUE_KEY_GPS_STATE = "GPS_STATE";
    /**
     * String gps state info
     */
    public static final String GPS_STATE_UNAVAILABLE = "gps_unavailable";
    public static final String GPS_STATE_AVAILABLE = "gps_available";


    public static final String VALUE_KEY_CALORIE_HEART_RATE = "CALORIE_HEART_RATE";
    public static final String VALUE_KEY_HEART_RATE_UP = "HEART_RATE_UP";
    public static final String VALUE_KEY_PACE = "PACE";
    public static final String VALUE_KEY_SPORT_STATE = "SPORT_STATE";

    /**
     * Sport state, use with VALUE_KEY_SPORT_STATE
     */
    public static final String SPORT_STATE_PAUSE = "sport_auto_pause";
    public static final String SPORT_STATE_RESUME = "sport_auto_resume";

    /**
     * long sitting wakup sources key
     */
    public static final String VALUE_KEY_LONG_SITTING = "LONG_SITTING";

    /**
     * achieve daily step target key
     */
    public static final String VALUE_KEY_ACHIEVE_DAILY_STEP_TARGET = "ACHIEVE_DAILY_STEP_TARGET";
    /**
     * life time step target
     */
    public static final String VALUE_KEY_LIFE_TIME_STEP_TARGET = "LIFE_TIME_STEP_TARGET";
    /**
     * other keys
     */
    public static final String VALUE_KEY_CALORIES_TARGET = "CALORIES_TARGET";
    public static final String VALUE_KEY_AVG_PACE = "AVG_PACE";
    public static final String VALUE_KEY_SPORT_TOTAL_TIME = "SPORT_TOTAL_TIME";
    public static final String VALUE_KEY_LAST_KM_PACE = "LAST_KM_PACE";
    public static final String VALUE_KEY_LAST_KM_SPEED = "LAST_KM_SPEED";
    public static final String VALUE_KEY_LAP_TIME = "LAP_TIME";
    public static final String VALUE_KEY_LAP_PACE = "LAP_PACE";
    public static final String VALUE_KEY_LAP_NUMBER = "LAP_NUMBER";

    public static final String VALUE_KEY_STOP_TODAY_DISTANCE = "today_distance" ;
    public static final String VALUE_KEY_STOP_TOTAL_DISTANCE = "total_distance";
    public static final String VALUE_KEY_CLIMB_DISTANCE = "climb_distance";
    public static final String VALUE_KEY_CALORIES_PER_LAP = "calories_per_lap";
    public static final String VALUE_KEY_CADENCE_PER_LAP = "cadence_per_lap";
    public static final String VALUE_KEY_MAX_PACE = "max_pace";
    public static final String VALUE_KEY_SWIM_INFO = "swim_info";
    public static final String VALUE_KEY_ASCEND_METER = "ascend_meter";
    public static final String VALUE_KEY_DESCEND_METER = "descend_meter";
    public static final String VALUE_KEY_TRAINNING_EFFECT = "trainning_effect";
    public static final String VALUE_KEY_DAILY_PERFORMANCE = "daily_performance";

    /**
     * A public value key is the time stamp when the send of wakeup sources happens
     */
    public static final String VALUE_KEY_TIMESTAMP = "TIMESTAMP";
    /**
     * A public value key is the wakeup sources type
     */
    public static final String VALUE_KEY_WAKEUP_SOURCE = "WAKEUP_SOURCE";


    /*
    * sensor hub service name
    * */
    public static final String HM_SENSOR_HUB_SERVICE_NAME = "hm_sensor_hub_service";

     /**
     * session id passed to onDataReady when the callback thread has exited
     */
    public static final long ERROR_NO_CALLBACK_THREAD = -2;
    /*
    * Handler Message type
    * */
    private static final int MSG_CONFIG_CALLBACK = 0;
    private static final int MSG_DATA_REQUEST_CALLBACK = 1;
    private static final int MSG_KLVP_DATA_CALLBACK = 2;


    static {
        // Runs once when the class loads; sService starts null so the first getService call does
        // the lookup.
        DEBUG = Log.isLoggable(TAG, Log.DEBUG);
        sService = null;
    }

    /********************************************************************************************
     *  User Info
     ********************************************************************************************/
    public static class UserInfo {
        /**
         * Every value has a matching mHas flag so setUserInfo sends only the fields set through a
         * setter or the full constructor; a field left at its default of 0 or false is left out of
         * the config.
         */
        private int  mUserSex ;
        private boolean  mHasUserSex = false;
        /**
         * Sex codes for setUserSex, from 0 to 2.
         */
        public static final int FEMALE = 0;
        public static final int MEAL = 1;
        public static final int NA = 2;

        private int  mUserAge ;
        private boolean  mHasUserAge = false;

        private float  mUserHeightMeter;
        private boolean  mHasUserHeightMeter = false;

        private float  mUserWeightKg;
        private boolean  mHasUserWeightKg = false;

        private boolean  mUserIsWearOnLeft;
        private boolean  mHasUserIsWearOnLeft = false;
        private int  mUserBodyFatRate;
        private boolean  mHasUserBodyFatRate = false;
        private int  mUserExerciseRate;
        private boolean  mHasUserExerciseRate = false;
        private boolean  mUserIsVeganism;
        private boolean  mHasUserIsVegnism = false;
        /**
         * Skin codes for setUserSkin, from 0 to 3.
         */
        public static final int YELLOW = 0;
        public static final int WHITE = 1;
        public static final int BROWN = 2;
        public static final int BLACK = 3;
        private int  mUserSkin;
        private boolean  mHasUserSkin = false;
        private boolean  mUserIsLeftHander;
        private boolean  mHasUserIsLeftHandler = false;

        /**
         * Each setter stores the value and marks it set; there is no way to clear a flag once it
         * is set.
         */
        public void setUserSex(int mUserSex) {
            this.mUserSex = mUserSex;
            this.mHasUserSex = true;
        }

        public void setUserAge(int mUserAge) {
            this.mUserAge = mUserAge;
            this.mHasUserAge = true;
        }

        public void setUserHeightMeter(float mUserHeightMeter) {
            this.mUserHeightMeter = mUserHeightMeter;
            this.mHasUserHeightMeter = true;

        }

        public void setUserWeightKg(float mUserWeightKg) {
            this.mUserWeightKg = mUserWeightKg;
            this.mHasUserWeightKg = true;
        }

        public void setUserIsWearOnLeft(boolean mUserIsWearOnLeft) {
            this.mUserIsWearOnLeft = mUserIsWearOnLeft;
            this.mHasUserIsWearOnLeft = true;
        }

        public void setUserBodyFatRate(int mUserBodyFatRate) {
            this.mUserBodyFatRate = mUserBodyFatRate;
            this.mHasUserBodyFatRate = true;
        }

        public void setUserExerciseRate(int mUserExerciseRate) {
            this.mUserExerciseRate = mUserExerciseRate;
            this.mHasUserExerciseRate = true;
        }

        public void setUserIsVeganism(boolean mUserIsVeganism) {
            this.mUserIsVeganism = mUserIsVeganism;
            this.mHasUserIsVegnism = true;
        }

        public void setUserSkin(int mUserSkin) {
            this.mUserSkin = mUserSkin;
            this.mHasUserSkin = true;
        }

        public void setUserIsLeftHander(boolean mUserIsLeftHander) {
            this.mUserIsLeftHander = mUserIsLeftHander;
            this.mHasUserIsLeftHandler =true;
        }

            public UserInfo() {

        }

        /**
         * Marks all ten fields as set, so setUserInfo sends every one of them, including zero
         * values.
         */
        public UserInfo( int mUserSex, int mUserAge,
                        float mUserHeightMeter, float mUserWeightKg, boolean mUserIsWearOnLeft,
                        int mUserBodyFatRate, int mUserExerciseRate, boolean mUserIsVeganism,
                        int mUserSkin, boolean mUserIsLeftHander

        ) {

            this.mUserSex = mUserSex;
            mHasUserSex = true;
            this.mUserAge = mUserAge;
            mHasUserAge = true;
            this.mUserHeightMeter = mUserHeightMeter;
            mHasUserHeightMeter = true;
            this.mUserWeightKg = mUserWeightKg;
            mHasUserWeightKg = true;
            this.mUserIsWearOnLeft = mUserIsWearOnLeft;
            mHasUserIsWearOnLeft = true;
            this.mUserBodyFatRate = mUserBodyFatRate;
            mHasUserBodyFatRate = true;
            this.mUserExerciseRate = mUserExerciseRate;
            mHasUserExerciseRate = true;
            this.mUserIsVeganism = mUserIsVeganism;
            mHasUserIsVegnism = true;
            this.mUserSkin = mUserSkin;
            mHasUserSkin = true;
            this.mUserIsLeftHander = mUserIsLeftHander;
            mHasUserIsLeftHandler =true;

        }

        /**
         * Getters return the stored value whether or not it was set; check the matching has method
         * to tell an unset 0 from a real 0.
         */
        public int getUserSex() {
            return mUserSex;
        }

        public int getUserAge() {
            return mUserAge;
        }

        public float getUserHeightMeter() {
            return mUserHeightMeter;
        }

        public float getUserWeightKg() {
            return mUserWeightKg;
        }

        public boolean isUserWearOnLeft() {
            return mUserIsWearOnLeft;
        }

        public int getUserBodyFatRate() {
            return mUserBodyFatRate;
        }

        public int getUserExerciseRate() {
            return mUserExerciseRate;
        }

        public boolean isUserVeganism() {
            return mUserIsVeganism;
        }

        public int getUserSkin() {
            return mUserSkin;
        }

        public boolean isUserLeftHander() {
            return mUserIsLeftHander;
        }

        /**
         * These flags decide which fields setUserInfo copies into the SportConfig.
         */
        public boolean hasUserSex() {
            return mHasUserSex;
        }

        public boolean hasUserAge() {
            return mHasUserAge;
        }

        public boolean hasUserHeightMeter() {
            return mHasUserHeightMeter;
        }

        public boolean hasUserWeightKg() {
            return mHasUserWeightKg;
        }

        public boolean hasUserIsWearOnLeft() {
            return mHasUserIsWearOnLeft;
        }

        public boolean hasUserBodyFatRate() {
            return mHasUserBodyFatRate;
        }

        public boolean hasUserExerciseRate() {
            return mHasUserExerciseRate;
        }

        public boolean hasUserIsVegnism() {
            return mHasUserIsVegnism;
        }

        public boolean hasUserSkin() {
            return mHasUserSkin;
        }

        public boolean hasUserIsLeftHandler() {
            return mHasUserIsLeftHandler;
        }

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
     * No callback is registered, so the hub's reply is only logged by the handler.
     */
    public boolean setUserInfo(UserInfo userInfo) {
        return setUserInfo(userInfo, null);
    }

    /**
     * Returns true once the request reaches the service, not when the hub has applied it; false
     * for null input or when the remote call throws.
     */
    public boolean setUserInfo(UserInfo userInfo, OnKlvpDataListener callback) {
        if (DEBUG) Log.d(TAG, "set user info to sensor hub :" + userInfo);
        if (userInfo == null) {
            Log.w(TAG, "try to set null user info !");
            return false;
        }
        // A fresh config, so the serialized message holds only the user fields copied below.
        SportConfig sportConfig = new SportConfig();
        //protubuf nano version
        if (userInfo.hasUserSex()) {
            sportConfig.setMUserSex(userInfo.getUserSex());
        }

        if (userInfo.hasUserAge()) {
            sportConfig.setMUserAge(userInfo.getUserAge());
        }

        if (userInfo.hasUserHeightMeter()) {
            sportConfig.setMUserHeightMeter(userInfo.getUserHeightMeter());
        }

        if (userInfo.hasUserWeightKg()) {
            sportConfig.setMUserWeightKg(userInfo.getUserWeightKg());
        }

        if (userInfo.hasUserIsWearOnLeft()) {
            sportConfig.setMUserIsWearOnLeft(userInfo.isUserWearOnLeft());
        }

        if (userInfo.hasUserBodyFatRate()) {
            sportConfig.setMUserBodyFatRate(userInfo.getUserBodyFatRate());
        }

        if (userInfo.hasUserExerciseRate()) {
            sportConfig.setMUserExerciseRate(userInfo.getUserExerciseRate());
        }

        if (userInfo.hasUserIsVegnism()) {
            sportConfig.setMUserIsVeganism(userInfo.isUserVeganism());
        }

        if (userInfo.hasUserSkin()) {
            sportConfig.setMUserSkin(userInfo.getUserSkin());
        }

        if (userInfo.hasUserIsLeftHandler()) {
            sportConfig.setMUserIsLeftHander(userInfo.isUserLeftHander());
        }

        // The buffer is sized exactly to the serialized size, so writeTo fills it completely.
        byte[] flatArray = new byte[sportConfig.getSerializedSize()];
        CodedOutputByteBufferNano output = CodedOutputByteBufferNano.newInstance(flatArray);
        try {
            // On IOException the stack trace is printed and the request is still sent with this
            // buffer.
            sportConfig.writeTo(output);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The same command, target and flag values as setKlvpConfig use; only the return type
        // differs.
        KlvpRequest request = new KlvpRequest();
        request.cmd = 1;
        request.msgRemain = 0;
        request.configValue = flatArray;
        request.target = 4;

        try {
            IHmSensorHubService service = getService();
            // The pair id returned here is the key the handler uses to find the callback when the
            // reply arrives.
            int pairId = service.sendKlvpRequest(request, mKlvpResponseDispatcher);
            // Without a callback nothing is registered and the reply is logged as possibly being a
            // config command.
            if (!(callback == null))
                registerKlvpCallback(pairId, callback);
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /********************************************************************************************
     *  Step ,calories, sport type config, health record history data
     ********************************************************************************************/
    public HmSensorManager.HealthSensorHistory requestHealthSensorHistoryData() {
        // A synchronous call: the data comes back in the return value instead of through a
        // listener.
        HealthSensorHistoryData data = null;
        try{
            IHmSensorHubService service = getService();
            data = service.requestHealthSensorHistoryData();
            // Copies id and data into the caller-facing history type; a RemoteException gives
            // null.
            return new HmSensorManager.HealthSensorHistory(data.id,data.data);
        }catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The listener is registered under the session id after the service returns it; the data later
     * arrives through mHealthDataDispatcher on the handler thread.
     */
    public long requestHealthSensorHistory(OnDataReadyListener listener) {
        // Stays 0 when the remote call fails, and in that case no listener is registered.
        long sessionId =0;
            try{
                IHmSensorHubService service = getService();
                sessionId = service.requestHealthSensorHistory(mCallback, mHealthDataDispatcher);
                registerDataReadyListener(sessionId, listener);
            }catch (RemoteException e) {
                    Log.e(TAG,"remote call error");
                e.printStackTrace();
            }
        return sessionId;
    }

    /**
     * Hands the data back to the service together with its session id, rewrapped as
     * HealthSensorHistoryData.
     */
    public void releaseHealthSensorHistory(HmSensorManager.HealthSensorHistory data,long sessionId) {
        try{
            IHmSensorHubService service = getService();
            service.releaseHealthSensorHistory(new HealthSensorHistoryData(data.id,data.data),sessionId);
        }catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The variant without a session id, matching the synchronous requestHealthSensorHistoryData.
     */
    public void releaseHealthSensorHistoryData(HmSensorManager.HealthSensorHistory data) {
        try{
            IHmSensorHubService service = getService();
            service.releaseHealthSensorHistoryData(new HealthSensorHistoryData(data.id,data.data));
        }catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The returned state is 0 whether or not the remote call succeeded, and a RemoteException is
     * swallowed without logging.
     */
    public int cancelHealthSensorHistory(int sessionId) {
        int state = 0 ;
        try{
            IHmSensorHubService service = getService();
            service.cancelHealthSensorHistory(sessionId);
        }catch (RemoteException e) {
        }
        return state ;
    }

    /**
     * request realtime data once, the result goes to OnKlvpDataListener :
     * > TYPE_HEALTH_CALAURE or TYPE_HEALTH_DISTANCE
     * - onHealthDataReady(type, value)
     * > TYPE_SPORT_DATA
     * - onSportDataReady(sportDatas)
     */
    public void requestRealtimeData(int type, OnKlvpDataListener callback) {
        try {
            IHmSensorHubService service = getService();
            KlvpRequest request = new KlvpRequest();
            request.cmd = 2;
            request.msgRemain = 0;
            request.target = 2;
            request.configValue = null;
            int pairId = service.sendKlvpRequest(request, mKlvpResponseDispatcher);
            if (DEBUG)
                Log.d(TAG, "get pair id from sensor hub service:" + pairId + " be the key of callback:" + callback);
            // The type is stored before the callback is registered, so both are in place under the
            // pair id by the time the handler looks up the reply.
            mPairIdTypeMap.put(pairId, type);
            registerKlvpCallback(pairId, callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the remote call fails, otherwise whatever byte array the service returned.
     */
    public byte[] getHeartHistoryData() {
        if (DEBUG)
            Log.d(TAG, "getHeartHistoryData");
        byte[] data = null;
        try {
            IHmSensorHubService service = getService();
            data = service.getHeartHistoryData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Returns null when the remote call fails or the service returns null.
     */
    public ArrayList<HmGpsLocation> getAllGpsLocation() {
        if (DEBUG)
            Log.d(TAG, "getAllGpsLocation");
        HmGpsLocationData[] data = null;
        try {
            IHmSensorHubService service = getService();
            data = service.getAllGpsLocation();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        ArrayList<HmGpsLocation> locationData = readFromLocationDataArray(data);
        if (DEBUG)
            Log.d(TAG, "getAllGpsLocation ---- done");
        return locationData;
    }

    /**
     * A null array gives null rather than an empty list; null elements are skipped with a warning,
     * so [a, null, b] yields a list of two locations.
     */
    private ArrayList<HmGpsLocation> readFromLocationDataArray(HmGpsLocationData[] data) {
        ArrayList<HmGpsLocation> locationData = new ArrayList<HmGpsLocation>();
        if (data == null) {
            return null;
        } else {
            for (int i = 0; i < data.length; i++) {
                if (data[i] == null) {
                    Log.w(TAG,"there is null array member in HmGpsLocationData[] length is :"
                            +data.length+"null index:"+i);
                } else {
                    locationData.add(new HmGpsLocation(data[i]));
                }
            }
            return locationData;
        }

    }

    /********************************************************************************************
     *  Step ,calories, sport type config
     ********************************************************************************************/
    /**
     * set the daily step target
     *
     * @param steps , the target step number each day
     */
    public void setDailyStepTarget(int steps) {
        float[] params = {steps};
        configureSensorHubWakeupSource(WAKEUP_SOURCE_ACHIEVE_DAILY_STEP_TARGET_TYPE, true, params);
    }

    /**
     * set the long sit alert time slot
     *
     * @param timeSlot , the timeslot to alert
     */
    public void setLongSitAlertSlot(float timeSlot) {
        float[] params = {timeSlot};
        configureSensorHubWakeupSource(WAKEUP_SOURCE_LONG_SITTING_TYPE, true, params);
    }

    /**
     * Passes the flag straight to the service; a RemoteException is only printed.
     */
    public void setSLPTUpdateAt1Hz(boolean is1Hz) {
        try {
            IHmSensorHubService service = getService();
            service.configSLPTUpdate1Hz(is1Hz);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /****************************************************************************************
     * Channel define for multi sports
     ****************************************************************************************/
    //start|stop action of the SLPT sport view
    private static final String SPORT_VIEW_ENABLE_ACTION = "com.normezo.watchface.SlptWatchService.enable.sportView";
    /**
     * Broadcast actions and extras read by the receiver of notifySLPTChangeItem; the two view-type
     * keys are private and chosen by start.
     */
    private static final String SPORT_VIEW_DISABLE_ACTION = "com.normezo.watchface.SlptWatchService.disable.sportView";
    public static final String KEY_SLPT_TIMESTAMP = "timestamp";
    private static final String SPORT_VIEW_TYPE_ENABLE_KEY = "enable_view_type";
    private static final String SPORT_VIEW_TYPE_DISABLE_KEY = "disable_view_type";
    public static final String KEY_CHANGE_ITEM_TO = "sport_change_to";
    // distinguish from bring sport channel
    public static final String KEY_MULTI_SPORTS = "key_multi_sport";

    /**
     * Extra holding the update period: UPDATE_EVERY_ONE_SECOND (1) on start, UPDATE_DEFAULT (0) on
     * stop.
     */
    public static final String KEY_SLPT_SPORT_CLOCK_PERIOD="clockperiod";
    private static final int UPDATE_EVERY_ONE_SECOND = 1; //1S
    private static final int UPDATE_DEFAULT = 0;
    /**
     * Sends one ordered broadcast whose action, period and view-type key all depend on start; the
     * target sport type and the multi-sport flag are always included.
     */
    private void notifySLPTChangeItem(boolean start,int type,long timestamp) {
        Intent intent = new Intent(start? SPORT_VIEW_ENABLE_ACTION: SPORT_VIEW_DISABLE_ACTION);
        // Integer division by 1000 drops the remainder: a timestamp of 12345 is sent as 12.
        long startTimestamp = timestamp/1000;
        if (start) {
            Log.d(TAG, "Update SLPT by 1Hz");
            intent.putExtra(KEY_SLPT_SPORT_CLOCK_PERIOD, UPDATE_EVERY_ONE_SECOND);
        } else {
            Log.i(TAG, "Defaut SLPT update rate");
            intent.putExtra(KEY_SLPT_SPORT_CLOCK_PERIOD, UPDATE_DEFAULT);
        }
        intent.putExtra(KEY_SLPT_TIMESTAMP,startTimestamp);
        // The view-type value is -1 in both cases; only the key changes with start.
        intent.putExtra((start ? SPORT_VIEW_TYPE_ENABLE_KEY:SPORT_VIEW_TYPE_DISABLE_KEY),-1);
        intent.putExtra(KEY_CHANGE_ITEM_TO,type);
        // distinguish from bring sport channel
        intent.putExtra(KEY_MULTI_SPORTS, true);
        Log.i(TAG,"notifySLPTChangeItem Start:"+start);
        // No receiver permission is required, since the permission argument is null.
        mContext.sendOrderedBroadcast(intent,null);
    }

    public void startChangeItemTimer(int changeToSportType,long timestamp) {
        notifySLPTChangeItem(true,changeToSportType,timestamp);
    }

    /**
     * Sends type 0 as the target item because stopping has no next sport.
     */
    public void stopChangeItemTimer(long timestamp) {
        notifySLPTChangeItem(false,0,timestamp);
    }

    /********************************************************************************************
     *  startSport,pauseSport,continueSport,stopSport ,algorithmAlignment
     ********************************************************************************************/

    //Mixed Sport
    public static final int MIXED_SPORT_TYPE_MASK = 0x10000;
    public static final int SPORT_SET_CONFIG_START = 0x2;
    public static final int SPORT_SET_CONFIG_STOP = 0x8;
    /**
     * The combined values are 0x10000 | 0x2 = 0x10002 (65538) and 0x10000 | 0x8 = 0x10008 (65544);
     * the mixed-sport methods below pass only 0x2 and 0x8 as type.
     */
    public static final int TYPE_SPORT_SET_START = MIXED_SPORT_TYPE_MASK | SPORT_SET_CONFIG_START;
    public static final int TYPE_SPORT_SET_STOP = MIXED_SPORT_TYPE_MASK | SPORT_SET_CONFIG_STOP;

    /**
     * Registers l under ALGORITHM_MIXED_SPORT_CONFIG and sends SPORT_SET_CONFIG_START as the type.
     */
    public void startMixedSport(OnConfigFinishListener l,long timestamp) {
        // timestamp is not used for mixed start
        configureSensorHubAlgorithm(ALGORITHM_MIXED_SPORT_CONFIG,SPORT_SET_CONFIG_START,l);
    }

    /**
     * The timestamp is not used here either; the type is SPORT_SET_CONFIG_STOP.
     */
    public void stopMixedSport(OnConfigFinishListener l,long timestamp) {
        configureSensorHubAlgorithm(ALGORITHM_MIXED_SPORT_CONFIG,SPORT_SET_CONFIG_STOP,l);
    }

    /**
     * start sport with type, set the finish callback by OnConfigFinishListener
     */
    public void startSport(int type, long timestamp,OnConfigFinishListener l) {
        // The timestamp is ignored; only the alg, the type and the listener reach the service.
        configureSensorHubAlgorithm(ALGORITHM_SPORT_START,type , l);
    }

    /**
     * The Bundle variant goes through the service's WP call, which carries the bundle instead of a
     * distance.
     */
    public void startSport(int type, long timestamp,Bundle bundle,OnConfigFinishListener l) {
        configureSensorHubAlgorithm(ALGORITHM_SPORT_START,type , bundle,l);
    }

    public void pauseSport(int type, long timestamp,OnConfigFinishListener l) {
        // The timestamp is sent in seconds under KEY_SLPT_TIMESTAMP, using the same truncating
        // division as notifySLPTChangeItem.
        Bundle data = new Bundle();
        data.putLong(KEY_SLPT_TIMESTAMP,timestamp/1000);
        configureSensorHubAlgorithm(ALGORITHM_SPORT_PAUSE, type ,data ,l);
    }

    /**
     * The timestamp is ignored; continuing uses the ALGORITHM_SPORT_RESTART alg.
     */
    public void continueSport(int type, long timestamp,OnConfigFinishListener l) {
        configureSensorHubAlgorithm(ALGORITHM_SPORT_RESTART, type, l);
    }

    /**
     * Pause, continue and stop share one client id per listener, because the id uses alg and not
     * the sport type.
     */
    public void stopSport(int type, long timestamp,OnConfigFinishListener l) {
        configureSensorHubAlgorithm(ALGORITHM_SPORT_STOP, type, l);
    }

    /**
     * Like the Bundle variant of startSport, this goes through the WP service call.
     */
    public void stopSport(int type,Bundle bundle,OnConfigFinishListener l) {
        configureSensorHubAlgorithm(ALGORITHM_SPORT_STOP, type,bundle,l);
    }

    /**
     * does nothing
     */
    public void algorithmAlignment(int type,float distance ,long timestamp ) {
    }

    /********************************************************************************************
     *  enable*
     ********************************************************************************************/

    public void setEnable(int wakeupSource, boolean enable,float... params) {
        // Forwards with no callback, so the hub's reply is only logged.
        setEnable(wakeupSource, enable, null, params);
    }


    /**
     * Every wake-up type goes through KLVP here; an unknown type still sends an empty config, and
     * a bad heart-rate zone throws IllegalArgumentException.
     */
    public void setEnable(int wakeupSource, boolean enable, OnKlvpDataListener callback,float... params) {
        configureWakeupSourceByKlvp(wakeupSource,enable,params,callback);
    }

    /********************************************************************************************
     *  getService ,configureSensorHub*
     ********************************************************************************************/

    private static IHmSensorHubService getService() throws RemoteException {
        // A cached proxy is returned without checking whether its remote process is still alive.
        if (sService != null) {
            return sService;
        }
        // ServiceManager returns null when no service is registered under the name, and
        // asInterface then returns null too.
        IBinder b = ServiceManager.getService(HM_SENSOR_HUB_SERVICE_NAME);
        sService = IHmSensorHubService.Stub.asInterface(b);
        if (sService == null) {
            // sService stays null on failure, so the next call retries the lookup; every public
            // caller catches this RemoteException.
            throw new RemoteException("Can't get Service:" + HM_SENSOR_HUB_SERVICE_NAME);
        }
        return sService;
    }

    /**
     * directly send cmd to sensor hub
     *
     * @param cmd ，cmd to sendcmd
     * @param arg ，argument to cmd
     */
    public void configureSensorhub(int cmd, byte[] arg)  {
        // Sends the command and its argument bytes unchanged; failures are only printed.
        try{
            IHmSensorHubService service = getService();
            service.configureSensorhub(cmd, arg);
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * Both batch-mode methods are thin wrappers over configureSensorHubGps with the enable or
     * disable value.
     */
    public void startBatchModeGPS() {
        configureSensorHubGps(GPS_BATCH_MODE_ENABLE);
    }

    public void stopBatchModeGPS() {
        configureSensorHubGps(GPS_BATCH_MODE_DISABLE);
    }


    /**
     * Sends the mode with this manager's Binder token; failures are only printed.
     */
    public void configureSensorHubGps(int mode)  {
        try{
            IHmSensorHubService service = getService();
            service.configureSensorHubGps(mode, mCallback);
        }catch (RemoteException e){
            e.printStackTrace();
        }

    }

    /*
    * configure Sensorhub algorithm with OnConfigFinishListener for the result
    *
    */
    private void  configureSensorHubAlgorithm(int alg, int type, OnConfigFinishListener l)   {
        // The listener is registered before the request is sent, so a result cannot reach the
        // handler before its listener is in the map.
        registerConfigFinishListener(alg, l);
        // The id sent equals the registration key because both come from
        // getIdForConfigFinishListener with the same alg and listener.
        configureSensorHubAlgorithm(alg, type, -1f /*no effect for config cmd*/,
                getIdForConfigFinishListener(alg, l));
    }

    /**
     * Registers before sending, like the three-argument variant, but passes the bundle to the WP
     * call in place of a distance.
     */
    private void configureSensorHubAlgorithm(int alg, int type,Bundle bundle, OnConfigFinishListener l) {
        registerConfigFinishListener(alg, l);
        try {
            IHmSensorHubService service = getService();
            service.configureSensorHubAlgorithmWP(alg, type, bundle, getIdForConfigFinishListener(alg, l),
                    mConfigFinishDispatcher);
        }catch (RemoteException e ) {
            e.printStackTrace();
        }
    }

    /**
     * The service reports the result through mConfigFinishDispatcher with clientId, which the
     * handler uses to find the listener.
     */
    private void  configureSensorHubAlgorithm(int alg, int type, float distance,String clientId)   {
        try{
            IHmSensorHubService service = getService();
            service.configureSensorHubAlgorithm(alg, type, distance, clientId, mConfigFinishDispatcher);
        }catch (RemoteException e ){
            e.printStackTrace();
        }

    }

    /**
     * configuration by klvp protocol
     *
     * @param wakeup_source
     * @param enable
     * @param params
     * @param callback
     * @return
     */
    private int  configureWakeupSourceByKlvp(int wakeup_source, boolean enable, float[] params, OnKlvpDataListener callback) {
        // The initial 1 is overwritten by setKlvpConfig's result: 1 when sent and -1 on a
        // RemoteException.
        int result = 1;
        SportConfig sportConfig = new SportConfig();
        // Each case sets at most one target value, or a pair of bounds for the heart-rate zone,
        // plus one alert flag on the fresh SportConfig, so the message carries only those fields.
        switch (wakeup_source) {
            case WAKEUP_SOURCE_GPS_TOTAL_DISTANCE_TYPE:
                // With null or empty params only the enable flag is set, leaving the target
                // distance out of the config.
                if (params != null && params.length > 0) {
                    if (DEBUG)
                        Log.d(TAG, "config WAKEUP_SOURCE_GPS_TOTAL_DISTANCE_TYPE , the value :" + params[0]);
                    sportConfig.setMSportTargetDistance(params[0]);
                }
                sportConfig.setMIsSportTargetDistanceAlertEnabled(enable);
                break;
            case WAKEUP_SOURCE_GPS_REPEAT_DISTANCE_TYPE:
                if (params != null && params.length > 0) {
                    if (DEBUG)
                        Log.d(TAG, "config WAKEUP_SOURCE_GPS_REPEAT_DISTANCE_TYPE , the value :" + params[0]);
                    sportConfig.setMSportLapMeter(params[0]);
                }
                sportConfig.setMIsSportLapMeterAlertEnabled(enable);
                break;
            case WAKEUP_SOURCE_HEARTRATE_EXCEED_TARGET_ZONE_TYPE:
                if (params != null && params.length > 0) {
                    if (DEBUG)
                        Log.d(TAG, "config WAKEUP_SOURCE_HEARTRATE_EXCEED_TARGET_ZONE_TYPE , the value :" + params[0]);
                    // The cast truncates toward zero, so 150.9 is sent as 150.
                    sportConfig.setMSportSafeHeartRate((int) params[0]);
                }
                sportConfig.setMIsSafeHeartRateAlertEnabled(enable);
                break;
            case WAKEUP_SOURCE_ALGORITHM_PACE_MIN_TYPE:
                if (params != null && params.length > 0) {
                    if (DEBUG)
                        Log.d(TAG, "config WAKEUP_SOURCE_ALGORITHM_PACE_MIN_TYPE , the value :" + params[0]);
                    sportConfig.setMSportTargetPace(params[0]);
                }

                sportConfig.setMIsSportTargetPaceAlertEnabled(enable);
                break;
            case WAKEUP_SOURCE_ALGORITHM_SPORT_STATE_CHANGE_TYPE:
                if (params != null && params.length > 0) {
                    if (DEBUG)
                        Log.d(TAG, "config WAKEUP_SOURCE_ALGORITHM_SPORT_STATE_CHANGE_TYPE , the value :" + params[0]);
                }
                // Params are only logged for this type; just the auto-pause flag is sent.
                sportConfig.setMIsSportAutoPauseEnabled(enable);
                break;
            case WAKEUP_SOURCE_LONG_SITTING_TYPE:
                if (params != null && params.length > 0) {
                    if (DEBUG)
                        Log.d(TAG, "config WAKEUP_SOURCE_LONG_SITTING_TYPE , the value :" + params[0] + "but do nothing, wait implements of algo");
                    // Truncated to int like the heart-rate value, so 45.5 is sent as 45.
                    sportConfig.setMSedentaryMin((int) params[0]);
                }
                sportConfig.setMIsSedentaryMinAlertEnabled(enable);
                break;
            case WAKEUP_SOURCE_ACHIEVE_DAILY_STEP_TARGET_TYPE:
                if (params != null && params.length > 0) {
                    if (DEBUG)
                        Log.d(TAG, "config WAKEUP_SOURCE_ACHIEVE_DAILY_STEP_TARGET_TYPE , the value :" + params[0]);
                    sportConfig.setMTodayStepGoal((int) params[0]);
                }
                sportConfig.setMIsTodayStepGoalAlertEnabled(enable);
                break;
            // No field is set for this type, so an empty config is still sent.
            case WAKEUP_SOURCE_LIFE_TIME_STEP_TARGET_TYPE:
                if (params != null && params.length > 0) {
                    if (DEBUG)
                        Log.d(TAG, "config WAKEUP_SOURCE_LIFE_TIME_STEP_TARGET_TYPE , the value :" + params[0]
                                        + "bug it's write in code, no set func provide.");
                }
                break;
            case WAKEUP_SOURCE_HEARTRATE_REACH_RATE_ZONE_TYPE:
                // Needs at least two params with lower not above upper: (120, 160) sets both
                // bounds, (160, 120) throws before anything is sent, and one param only logs an
                // error and sends the flag.
                if (params != null && params.length > 1) {
                    if (DEBUG)
                        Log.d(TAG, "config WAKEUP_SOURCE_HEARTRATE_REACH_RATE_ZONE_TYPE , the value :"
                                + params[0] + " - " + params[1]);
                    if (params[0] > params[1]) {
                        throw new IllegalArgumentException("first parameter should not larger than second parameter");
                    }
                    sportConfig.setMSportHrZoneLower(params[0]);
                    sportConfig.setMSportHrZoneUpper(params[1]);
                } else {
                    Log.e(TAG, "WAKEUP_SOURCE_HEARTRATE_REACH_RATE_ZONE_TYPE need two parmas!!!, use defautl.");
                }
                sportConfig.setMIsSportHrZoneAlertEnabled(enable);
                break;
            case WAKEUP_SOURCE_CALORIES_TARGET_TYPE:
                if (params != null && params.length > 0) {
                    if (DEBUG)
                        Log.d(TAG, "config WAKEUP_SOURCE_CALORIES_TARGET_TYPE , the value :" + params[0]);
                    sportConfig.setMSportTargetCalories(params[0]);
                } else {
                    Log.w(TAG, "WAKEUP_SOURCE_CALORIES_TARGET_TYPE parmas is null , not set target value.");
                }
                sportConfig.setMIsSportTargetCaloriesAlertEnabled(enable);
                break;
            case WAKEUP_SOURCE_NEW_KILOMETER_TYPE:
                // No value is taken from params for this type; only the flag is set.
                sportConfig.setMIsSporKiloMeterAlertEnabled(enable);
                break;
            // Nothing is set for this type, so an empty config is sent.
            case WAKEUP_SOURCE_NEW_MILE_TYPE:
                break;
            // Falls through to send an empty config, so an unknown type still produces a KLVP
            // request.
            default:
                Log.w(TAG, "wakeup source of type " + wakeup_source + "not define yet");
        }
        result = setKlvpConfig(sportConfig,callback);
        return result;
    }

    /**
     * Returns the service's result, or -1 when the remote call throws; the package name identifies
     * the calling app to the service.
     */
    private int configureSensorHubWakeupSource(int wakeup_source, boolean enable, float[] params)   {
        int result = -1;
        try{
            IHmSensorHubService service = getService();
            result = service.configureSensorHubWakeupSource(wakeup_source, enable, params, mContext.getPackageName());
        }catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * get Gps power state, is enabled or not
     */
    public boolean getGpsState() {
        // Returns false both when GPS is off and when the remote call fails.
        try{
            IHmSensorHubService service =getService();
            return service.getGpsState();
        }catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Passes the buffer and length unchanged; failures are only printed.
     */
    public void syncGpxTrailData(byte[] data, int len) {
        try{
            IHmSensorHubService service =getService();
            service.syncGpxTrailData(data,len);
        }catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Serializes the config and sends it as a KLVP request; returns 1 once it is sent and -1 on a
     * RemoteException, and registers the callback under the returned pair id only when one is
     * given.
     */
    private int setKlvpConfig(SportConfig config,OnKlvpDataListener callback) {
        int result =1;
        byte[] flatArray = new byte[config.getSerializedSize()];

        // Logged on every call, not only when DEBUG is set.
        Log.d(TAG, "setKlvpConfig protobuf bytes:"+flatArray.length+"(bytes)");

        CodedOutputByteBufferNano output = CodedOutputByteBufferNano.newInstance(flatArray);
        try {
            config.writeTo(output);
        } catch (IOException e) {
            e.printStackTrace();
        }

        KlvpRequest request = new KlvpRequest();
        request.cmd = 1;
        request.msgRemain = 0;
        request.configValue = flatArray;
        request.target = 4;
        try {
            IHmSensorHubService service = getService();
            int pairId = service.sendKlvpRequest(request, mKlvpResponseDispatcher);
            if (!(callback == null))
                registerKlvpCallback(pairId, callback);
        }catch (RemoteException e) {
            e.printStackTrace();
            result = -1;
        }
        return result;
    }

    /**
     * Wear detection is switched together with the heart-rate flag, through the deprecated
     * untagged call.
     */
    public void enableAllDayHeartMonitor(boolean isEnable) {
        SportConfig mHeartRateConfig = new SportConfig();
        mHeartRateConfig.setMIsAlldayAutoHeartRateEnabled(isEnable);
        setKlvpConfig(mHeartRateConfig,null);
        Log.d(TAG, "requestWearDetection " + isEnable + " due to enableAllDayHeartMonitor " + isEnable);
        requestWearDetection(isEnable);
    }

    public void setSportStepModel(int[] stepModel) {
        // A null model is ignored without sending anything.
        if (stepModel == null) {
            Log.w(TAG, "null step model, ignore.");
            return;
        }
        SportConfig mStepModelConfig = new SportConfig();
        // Assigned directly to the message field before serialization.
        mStepModelConfig.mStepModel = stepModel;
        setKlvpConfig(mStepModelConfig,null);
    }


    /**
     * uniqueFlag is the session id of the request, or ERROR_NO_CALLBACK_THREAD with null data when
     * the reply could not be posted.
     */
    public interface OnDataReadyListener {
        public void onDataReady(long uniqueFlag, HmSensorManager.HealthSensorHistory data);
    }
    /**
     * config finish callback listener
     *
     */
    public interface OnConfigFinishListener {
        /**
         * Called once per registration on the handler thread with the service's result code and
         * message.
         */
        public void onFinish(int resultCode,String msg);
    }


    /**
     * callback listener for realtime data of sport or today health data
     */
    public interface OnKlvpDataListener {
        /**
         * Called for realtime requests of TYPE_SPORT_DATA with the parsed reply.
         */
        public void onSportDataReady(SportStatistics sportDatas);
        /**
         * hwCode is TYPE_HEALTH_CALAURE or TYPE_HEALTH_DISTANCE, and value is 0 when the reply has
         * no today accumulation block.
         */
        public void onHealthDataReady(int hwCode,float value);
    }

    /**
     * Carries the session id and copied data from dispatchData to the handler thread.
     */
    class DataInfo {
        public long sessionId;
        public HmSensorManager.HealthSensorHistory data;
        public DataInfo(long sessionId,HmSensorManager.HealthSensorHistory data) {
            this.sessionId = sessionId;
            this.data = data;
        }
    }

    /**
     * Parceled field by field; the write order in writeToParcel and the read order in the Parcel
     * constructor must stay identical, because the fields have no names in the parcel.
     */
    public static class SwimInfo implements Parcelable {
        /**
         * 分段最佳成绩
         */
        public int mSwolfPerFixedMeters =0;
        /**
         * 当日总划水
         */
        public int mTotalStrokes =0;
        /**
         * 当日总趟数
         */
        public int mTotalTrips =0;
        /**
         * 实时划水距离
         */
        public float mRtDistancePerStroke =0;
        /**
         * 实时  划水速度
         */
        public float mRtStrokeSpeed =0;
        /**
         * 本次游泳划水速度
         */
        public float mAvgStrokeSpeed =0;
        /**
         * 划水速度
         */
        public float mMaxStrokeSpeed =0;

        /**
         * 平均划距
         */
        public float mAvgDistancePerStroke =0;
        /**
         * 划水次数
         */
        public int mLapStrokes =0;
        /**
         * 今日划水速度
         */
        public float mLapStrokeSpeed =0;

        /**
         * 每趟SWOLF
         */
        public int mLapSwolf =0;

        /**
         * Reads three ints, five floats, an int, a float and an int, matching writeToParcel.
         */
        protected SwimInfo(Parcel in) {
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

        /**
         * Required by Parcelable so a Parcel can be turned back into a SwimInfo.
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

        @Override
        public int describeContents() {
            // No file descriptors are written, so 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Any field added here must be read at the same position in the Parcel constructor.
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

        /**
         * Every field keeps its initial value of 0.
         */
        public SwimInfo() {
        }

        @Override
        public String toString() {
            return "SwimInfo{" +
                    "mSwolfPerFixedMeters=" + mSwolfPerFixedMeters +
                    ", mTotalStrokes=" + mTotalStrokes +
                    ", mTotalTrips=" + mTotalTrips +
                    ", mRtDistancePerStroke=" + mRtDistancePerStroke +
                    ", mRtStrokeSpeed=" + mRtStrokeSpeed +
                    ", mAvgStrokeSpeed=" + mAvgStrokeSpeed +
                    ", mMaxStrokeSpeed=" + mMaxStrokeSpeed +
                    ", mAvgDistancePerStroke=" + mAvgDistancePerStroke +
                    ", mLapStrokes=" + mLapStrokes +
                    ", mLapStrokeSpeed=" + mLapStrokeSpeed +
                    ", mLapSwolf=" + mLapSwolf +
                    '}';
        }
    }

    /********************************************************************************************
     *  Sensor Data
     ********************************************************************************************/
    public SensorDataInfo getSensorDatainfo() {
        // Returns null when the remote call fails; the getters below turn that into 0.
        try {
            IHmSensorHubService service = getService();
            return service.getSensorDataInfo();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * current heart rate
     */
    public int getHeartRate() {
        // Each getter makes its own remote call, so values from two getters can come from
        // different snapshots, and 0 on failure looks the same as a real zero.
        SensorDataInfo info = getSensorDatainfo();
        if (!(info == null)) {
            return info.mHeartRate;
        }
        Log.w(TAG, "get null sensor data info");
        return 0;
    }

    /**
     * current heart rate quality
     */
    public int getHeartRateQuality() {
        SensorDataInfo info = getSensorDatainfo();
        if (!(info == null)) {
            return info.mQuality;
        }
        Log.w(TAG, "get null sensor data info");
        return 0;
    }

    /**
     * current floor count
     */
    public int getFloorCount() {
        SensorDataInfo info = getSensorDatainfo();
        if (!(info == null)) {
            return info.mFloorCount;
        }
        Log.w(TAG, "get null sensor data info");
        return 0;
    }

    /**
     * // 当前步数
     */
    public int getStep() {
        SensorDataInfo info = getSensorDatainfo();
        if (!(info == null)) {
            return info.mU4Step;
        }
        Log.w(TAG, "get null sensor data info");
        return 0;
    }

    /**
     * // 当前卡路里
     */
    public float getSportCalories() {
        SensorDataInfo info = getSensorDatainfo();
        if (!(info == null)) {
            return info.mSportCalories;
        }
        Log.w(TAG, "get null sensor data info");
        return 0;
    }

    /*******************************************************************************************
     * Others : request activity wake up others
     *******************************************************************************************/
    /**
     * on: true, wear detection enable
     */
    @Deprecated //@Use requestWearDetection(String, boolean) instead
    public void requestWearDetection(boolean on) {
        // Sends this manager's Binder token along with the flag and no caller tag.
        try{
            IHmSensorHubService service = getService();
            service.requestWearDetection(on, mCallback);
        }catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param tag, to identify the caller
     * @param on, true if set.
     */
    public void requestWearDetection(String tag, boolean on) {
        // The tag goes to the service's tagged call together with this manager's Binder token.
        try{
            IHmSensorHubService service = getService();
            service.requestWearDetections(tag, on, mCallback);
        }catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void enableNotificationFlip(boolean on) {
        // Sent through setKlvpConfig with no callback, so the reply is only logged.
        SportConfig config = new SportConfig();
        config.setMIsFlipEnabled(on);
        setKlvpConfig(config ,null);
    }

    public void setSwimmingPoolLen(int swimmingPollLen){
        // A single-field config with no callback, like enableNotificationFlip.
        SportConfig config = new SportConfig();
        config.setMSwimPoolLen(swimmingPollLen);
        setKlvpConfig(config ,null);
    }

}
