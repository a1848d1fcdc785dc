/*
 * Receives sensor-hub results through three binder callback stubs and replays them on one Handler
 * thread, where each result is matched to a caller's listener. Listeners are held in maps keyed by
 * client id, session id or pair id. Each binder method wraps its arguments in a small holder and
 * posts it with a what code: 0 for config finish, 1 for history data, 2 for realtime responses.
 * The handler looks up the listener, calls it and removes the entry it used. For realtime
 * responses, a separate pair-id-to-type map picks which callback gets the decoded sport
 * statistics. The service proxy is looked up by name on first use and cached in a static field.
 */
package com.normezo.watch.sensor;

import android.content.Context;
import android.hardware.HealthSensorHistoryData;
import android.hardware.IConfigFinishDispatcher;
import android.hardware.IDataDispatcher;
import android.os.Binder;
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

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.normezo.watch.klvp.IKlvpResponseDispatcher;
import com.normezo.watch.klvp.KlvpResponse;
import com.normezo.watch.sensorhub.SensorHubProtos;

import java.util.concurrent.ConcurrentHashMap;

public  class HmSensorHubConfigManager  {
    private static final String TAG = "HmSensorHubManager";
    /**
     * Evaluated once when the class loads, so changing the log level afterwards does not turn the
     * debug logging on or off.
     */
    private static final boolean DEBUG = Log.isLoggable(TAG, Log.DEBUG);
    private Context mContext;
    /**
     * Bound to the Looper of the thread that constructs this manager, so every listener call made
     * through the handler runs on that thread, not on the binder thread.
     */
    private EventHandlerDelegate mFinishEventHandlerDelegate;

    /**
     * Maps a pair id to its realtime listener. Case 2 of the handler removes the entry after
     * handling the first response for that pair, and removal locks on the map itself.
     */
    private SparseArray<OnKlvpDataListener> mRealTimeDataListenerMap =new SparseArray<OnKlvpDataListener>();

    /**
     * Pair id to a type code that case 2 reads: 1 reports distance, 0 reports calories, and 2
     * hands over the whole SportStatistics. A missing entry becomes -1 and only logs a warning.
     */
    private SparseArray<Integer> mPairIdTypeMap= new SparseArray<>();
    /**
     * Runs on a binder thread, so it touches no listener directly unless the handler refuses the
     * message.
     */
    private final IDataDispatcher mHealthDataDispatcher = new IDataDispatcher.Stub() {
        @Override
        public void dispatchData(long sessionId, HealthSensorHistoryData data)  {
            HmSensorManager.HealthSensorHistory healthSensorHistory;
            if (data != null) {
                // A null payload stays null and still reaches the listener, paired with its
                // session id.
                healthSensorHistory = new HmSensorManager.HealthSensorHistory(data.id, data.data);
            } else {
                healthSensorHistory = null;
            }
            DataInfo info = new DataInfo(sessionId, healthSensorHistory);
            Message message = mFinishEventHandlerDelegate.getHandler().obtainMessage(1, info);
            // Handler.sendMessage returns false when the target Looper is quitting, which is the
            // only case that falls through to the direct report below.
            if (!mFinishEventHandlerDelegate.getHandler().sendMessage(message)) {
                // the callback thread is gone, report the failure directly
                HmSensorHubConfigManager.OnDataReadyListener listener = findDataReadyListener(sessionId);
                Log.w(TAG, "callback thread has exit when dispatch mHealthData");
                if (listener != null) {
                    // -2 takes the place of the session id as the result, so the listener can tell
                    // this failure apart from a normal delivery.
                    listener.onDataReady(-2L, null);
                    unregisterDataReadyListener(sessionId);
                } else {
                    Log.w(TAG, "null listener!!");
                }
            }
        }
    };

    private final IKlvpResponseDispatcher mKlvpResponseDispatcher = new IKlvpResponseDispatcher.Stub() {
        @Override
        public void dispatchResponse(KlvpResponse obj) {
            // obj may be null here; case 2 of the handler logs it and drops it.
            Message message = mFinishEventHandlerDelegate.getHandler().obtainMessage(2, obj);
            if (!mFinishEventHandlerDelegate.getHandler().sendMessage(message)) {
                Log.w(TAG,"send message failed when dispatch klvp response data");
            }
        }
    };

    private final IConfigFinishDispatcher mConfigFinishDispatcher = new IConfigFinishDispatcher.Stub() {
        @Override
        public void dispatchConfigFinish(int resultCode, String msg, String clientId) {
            ConfigFinishInfo info = new ConfigFinishInfo(resultCode, msg, clientId);
            Message message = mFinishEventHandlerDelegate.getHandler().obtainMessage(0, info);
            // The boolean from sendMessage is not checked here, so a refused message produces no
            // log and no fallback call.
            mFinishEventHandlerDelegate.getHandler().sendMessage(message);
        }
    };

    /**
     * Client id to its one-shot config listener. ConcurrentHashMap rejects null keys, so clientId
     * must be non-null for the lookup and removal in case 0.
     */
    private ConcurrentHashMap<String, HmSensorHubConfigManager.OnConfigFinishListener> mConfigFinishIdListenerMap = new ConcurrentHashMap<String, HmSensorHubConfigManager.OnConfigFinishListener>();
    /**
     * Session id to its history listener. Both the binder thread (refusal path) and the handler
     * thread remove entries, which is why a concurrent map is used.
     */
    private ConcurrentHashMap<Long, HmSensorHubConfigManager.OnDataReadyListener> mDataReadyListenerMap = new ConcurrentHashMap<Long, HmSensorHubConfigManager.OnDataReadyListener>();

    private IBinder mCallback = new Binder();

    private static volatile HmSensorHubConfigManager sInstance = null;

    /**
     * Shared by every instance. Once a lookup succeeds, the proxy is reused for the life of the
     * process.
     */
    private static IHmSensorHubService sService = null;


    public HmSensorHubConfigManager(Context context) {
        mContext = context;
        mFinishEventHandlerDelegate = new EventHandlerDelegate();
    }


    /***
     *
     * recorder history data
     */
    public interface OnDataReadyListener {
        public void onDataReady(long result, HmSensorManager.HealthSensorHistory healthSensorHistory);
    }

    /**
     * Returns null when the service cannot be reached, because the lookup failure inside
     * getService also surfaces as a RemoteException caught here.
     */
    public SensorDataInfo getSensorDatainfo(){
        SensorDataInfo info = null;
        try {
            info =getService().getSensorDataInfo();
        }catch (RemoteException e){
            e.printStackTrace();
        }
        return info;
    }



    /**
     * acm realtime data
     */
    public interface OnKlvpDataListener {
        public void onHealthDataReady(int key , float value);
        public void onSportDataReady(SensorHubProtos.SportStatistics mSportStatistics);
    }

    private void unregisterDataReadyListener(long sessionId) {
        if (DEBUG)
            Log.d(TAG, "unregisterDataReadyListener of session:" + sessionId);
        // Removing an id that was never registered, or was already removed, leaves the map
        // unchanged.
        mDataReadyListenerMap.remove(sessionId);
    }
    private OnDataReadyListener findDataReadyListener(long sessionId) {
        return mDataReadyListenerMap.get(sessionId);
    }

    private void unregisterKlvpCallback(int pairId) {
        // Locks on the map because SparseArray is not thread-safe.
        synchronized (mRealTimeDataListenerMap) {
            Log.d(TAG, "remove callback of pairid:" + pairId);
            mRealTimeDataListenerMap.remove(pairId);
        }
    }

    private OnKlvpDataListener findRealtimeCallback(int pairId) {
        return mRealTimeDataListenerMap.get(pairId);
    }


    /**
     *   config finish
     */
    public interface OnConfigFinishListener {
        void onFinish(int resultCode, final String msg);
    }
    private void unregisterConfigFinishListener(String clientId) {
        if (DEBUG)
            Log.d(TAG, "unregisterConfigFinishListener of client:" + clientId);
        mConfigFinishIdListenerMap.remove(clientId);
    }

    private OnConfigFinishListener findConfigFinishListener(String clientId) {
        return mConfigFinishIdListenerMap.get(clientId);
    }

    /**
     * Looks the binder up by name only while no proxy is cached. If asInterface gives null, it
     * throws RemoteException, so callers handle "service absent" and "call failed" the same way.
     */
    private static IHmSensorHubService getService() throws RemoteException {
        if (sService != null) {
            return sService;
        }

        IBinder b = ServiceManager.getService("hm_sensor_hub_service");
        sService = IHmSensorHubService.Stub.asInterface(b);
        if (null == sService) {
            throw new RemoteException("Can't get Service:hm_sensor_hub_service");
        }
        return sService;
    }

    /**
     * Carries the three config-finish arguments from the binder thread to the handler as a single
     * Message obj.
     */
    class ConfigFinishInfo {
        public int resultCode;
        public String msg;
        public String clientId;

        public ConfigFinishInfo(int resultCode, final String msg, final String clientId) {
            this.resultCode = resultCode;
            this.msg = msg;
            this.clientId = clientId;
        }
    }
    /**
     * Pairs a session id with its history payload, which may be null, for what code 1.
     */
    class DataInfo {
         public long sessionId;
         public HmSensorManager.HealthSensorHistory data;

         public DataInfo(final long sessionId, final HmSensorManager.HealthSensorHistory data){
            this.sessionId = sessionId;
            this.data = data;
        }
    }

    /**
     * Handler executing callbacks in the thread that created this manager.
     * If that thread has no Looper, callbacks run in the main Looper thread.
     */
    private class EventHandlerDelegate {
        private final Handler mHandler;

        EventHandlerDelegate() {

            Looper looper;
            // A thread without a Looper, such as a plain worker thread, falls back to the main
            // Looper. Callbacks then run on the main thread rather than on the constructing
            // thread.
            if ((looper = Looper.myLooper()) == null) {
                looper = Looper.getMainLooper();
            }

            Log.i(TAG, "HmSensorHubManager use the thread:" + looper.getThread() + "to handle callback"+" owner process:"+Process.myPid()+" threads id:"+
                Process.myTid());
            if(looper != null) {
                mHandler = new Handler(looper) {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case 0:
                                HmSensorHubConfigManager.ConfigFinishInfo info = (HmSensorHubConfigManager.ConfigFinishInfo) msg.obj;
                                String clientId = info.clientId;
                                String resultMsg = info.msg;
                                int resultCode = info.resultCode;
                                OnConfigFinishListener listener = findConfigFinishListener(clientId);
                                if (listener != null) {
                                    if (DEBUG)
                                        Log.d(TAG, "HmSensorHubConfigManager dispatching onFinish("
                                                + resultCode + "," + resultMsg + ") ");
                                    // Config-finish listeners are one-shot per client id; the
                                    // entry is dropped before onFinish runs, so a later finish
                                    // for that id finds no listener, while a config that onFinish
                                    // starts again with the same listener registers anew.
                                    unregisterConfigFinishListener(clientId);
                                    listener.onFinish(resultCode, resultMsg);
                                    if (DEBUG)
                                        Log.d(TAG, "dispathing done, unregister callback listener~");
                                } else {
                                    Log.w(TAG, "can't find listener for client:"+clientId);
                                }
                                break;

                            case 1: {
                                // This path passes the session id itself as the result argument,
                                // whereas the refusal path in dispatchData passes -2.
                                HmSensorHubConfigManager.DataInfo dataInfo = (HmSensorHubConfigManager.DataInfo) msg.obj;
                                OnDataReadyListener listener1 = findDataReadyListener(dataInfo.sessionId);
                                if (listener1 != null) {
                                    if (DEBUG)
                                        Log.d(TAG, "HmSensorHubConfigManager dispatching onDataReady("
                                                + dataInfo.sessionId + "," + dataInfo.data + ") ");
                                    listener1.onDataReady(dataInfo.sessionId, dataInfo.data);
                                    // The listener is removed only after onDataReady returns, so a
                                    // listener registered again for the same session inside the
                                    // callback is removed as well.
                                    unregisterDataReadyListener(dataInfo.sessionId);
                                } else {
                                    Log.w(TAG, "null listener!!");
                                }
                            }
                            break;
                            case 2: {
                                KlvpResponse resp = (KlvpResponse) msg.obj;
                                // Returning here ends handleMessage for this message, so a null
                                // response touches neither map.
                                if (resp == null) {
                                    Log.w(TAG," response is null !!!");
                                    return;
                                }
                                OnKlvpDataListener listener1 = findRealtimeCallback(resp.pairId);
                                if (listener1 != null) {
                                    if (DEBUG)
                                        Log.d(TAG,"response target:"+resp.target);
                                    switch (resp.target) {
                                        case 2:
                                            SensorHubProtos.SportStatistics resultData = null;
                                            try {
                                                // If decoding fails, resultData stays null and the
                                                // code takes the warning branch below. The listener
                                                // is still removed afterwards, without being called.
                                                resultData = SensorHubProtos.SportStatistics.parseFrom(resp.responseValues);
                                            } catch (InvalidProtocolBufferNanoException e) {
                                                e.printStackTrace();
                                            }
                                            Integer type = mPairIdTypeMap.get(resp.pairId);
                                            // -1 stands for "no type registered" and falls through
                                            // to the default case below.
                                            int acmType =-1;
                                            if (type != null) {
                                                acmType  = type.intValue();
                                            }
                                            // Removed before resultData is checked, so a response
                                            // that fails to decode still uses up the pair's type
                                            // entry.
                                            mPairIdTypeMap.remove(resp.pairId);
                                            if (resultData!=null){
                                                // the type stored for this pair id picks the callback
                                                switch (acmType) {
                                                    case 1:
                                                        float value1 = 0;
                                                        if (resultData.mTodayAcm!=null){
                                                            value1 = resultData.mTodayAcm.getMDistance();
                                                        }
                                                        listener1.onHealthDataReady(1,value1);
                                                        break;
                                                    case 0:
                                                        // For example, with type 0 and a present mTodayAcm,
                                                        // the listener gets onHealthDataReady(0, calories);
                                                        // without mTodayAcm it gets 0, just as type 1 falls
                                                        // back to distance 0.
                                                        listener1.onHealthDataReady(0,resultData.mTodayAcm!=null ? resultData.mTodayAcm.getMSportCalories() : 0);
                                                        break;
                                                    case 2:
                                                        listener1.onSportDataReady(resultData);
                                                        break;
                                                    default:
                                                        Log.w(TAG,"unknown type "+acmType+"of pairid:"+resp.pairId);
                                                        break;
                                                }
                                            }else {
                                                Log.w(TAG,"probuf decode wrong of SportStatistics!!!");
                                            }
                                            break;
                                        default: {
                                            // An unknown target calls no callback, yet the
                                            // listener is still removed below, and the type entry
                                            // stays in mPairIdTypeMap.
                                            Log.e(TAG, "undefined target");
                                            break;
                                        }
                                    }
                                    if (DEBUG)
                                        Log.d(TAG, "callback called !!!!");
                                    // Runs after every target branch, so each realtime listener
                                    // handles at most one response for its pair id.
                                    unregisterKlvpCallback(resp.pairId);
                                } else {
                                    // With no listener registered, mPairIdTypeMap is left
                                    // untouched for this pair id.
                                    Log.d(TAG, "callback is null of pairId :"+resp.pairId +" maybe it's config cmd");
                                }
                            }
                            break;
                        }
                    }
                };
            } else {
                mHandler = null;
            }
        }
        Handler getHandler() {
            return mHandler;
        }
    }


    /**
     * A value holder for swim metrics that can cross process boundaries. Its fields must be
     * written and read in one fixed order.
     */
    public static class SwimInfo implements Parcelable {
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

        public int mSwolfPerFixedMeters = 0;
        public int mTotalStrokes = 0;
        public int mTotalTrips = 0;
        public float mRtDistancePerStroke = 0;
        public float mRtStrokeSpeed = 0;
        public float mAvgStrokeSpeed = 0;
        public float mMaxStrokeSpeed = 0;
        public float mAvgDistancePerStroke = 0;
        public int mLapStrokes = 0;
        public float mLapStrokeSpeed = 0;
        public int mLapSwolf = 0;



        public SwimInfo() {
        }

        /**
         * Must read in exactly the order writeToParcel writes: three ints, five floats, then int,
         * float, int, which makes 11 four-byte values. Reordering one side shifts every later
         * field.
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

        @Override
        public int describeContents() {
            // 0 because the object carries no file descriptors.
            return 0;
        }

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

        /**
         * The static CREATOR field is what Parcel uses to rebuild SwimInfo objects and arrays on
         * the receiving side.
         */
        public static final Parcelable.Creator<SwimInfo> CREATOR = new Parcelable.Creator<SwimInfo>() {
            @Override
            public SwimInfo createFromParcel(Parcel in) {
                return new SwimInfo(in);
            }

            @Override
            public SwimInfo[] newArray(int size) {
                return new SwimInfo[size];
            }
        };
    }
}
