/*
 * Client side of a bound location service. connect binds to a fixed service component and starts a
 * 10-second timeout. The binder result and the timeout both arrive as messages on ServiceHandler.
 * handleServiceConnectState turns them into onConnected, onDisConnected or onConnectedFailed, and
 * records mServiceConnectionState. getLastLocation and requestUpdateLocation throw until that
 * state is CONNECTED. Location updates come in on a binder thread through mHmLocationListener and
 * are reposted to EventHandlerDelegate's looper before reaching the caller's LocationListener.
 * release removes updates before unbinding, so the service proxy is still usable for that call.
 */
package com.normezo.watch.location;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.RemoteException;
import android.util.Log;

import java.util.List;

/**
 * 定位客户端
 */
public class HmLocationClient {
    public static final String ACTION_LOCATION_SERVICE = "android.intent.action.HM_LOCATION_SERVICE";
    /**
     * 10 * 1000 ms = 10000 ms, the delay before the MSG_SERVICE_CONNECTING message fires and
     * reports onConnectedFailed.
     */
    private static final long CONNECTION_TIMEOUT = 10*1000;
    private static final String TAG = "HmLocationClient";
    private static final int STATE_SERVICE_DISCONNECTED = 0;
    private static final int STATE_SERVICE_CONNECTED = 1;
    private static final int STATE_SERVICE_CONNECTING = 2;

    private static final int MSG_SERVICE_CONNECTED = 1;
    private static final int MSG_SERVICE_DISCONNECTED = 2;
    private static final int MSG_SERVICE_CONNECTING = 5;

    private static boolean DEBUG = true;

    private Context mContext;
    private ConnectionCallbacks mConnectionCallbacks;
    /**
     * Written by handleServiceConnectState on the ServiceHandler thread and by disconnect;
     * getLastLocation and requestUpdateLocation read it to decide whether to throw.
     */
    private int mServiceConnectionState = STATE_SERVICE_DISCONNECTED;
    /**
     * True only after bindService returned true; disconnect uses it so unbindService is called
     * only for a binding that exists.
     */
    private boolean mBound = false;
    private ServiceHandler mServiceHandler;
    private LocationListener mLocationListener = null;

    public static class Builder {
        Context mContext ;
        ConnectionCallbacks connectionCallbacks = null;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder addConnectionCallback( ConnectionCallbacks connectionCallbacks) {
            this.connectionCallbacks = connectionCallbacks;

            return this;
        }

        public HmLocationClient build() {

            return new HmLocationClient(mContext, connectionCallbacks);
        }
    }


    private IHmLocationService mService = null;

    /**
     * The service calls this stub on a binder thread, so it does not invoke the listener directly;
     * it posts the location to the delegate's handler. Updates that arrive while mLocationListener
     * is null are logged and dropped.
     */
    private IHmLocationListener.Stub mHmLocationListener= new IHmLocationListener.Stub(){

        public void onLocationChanged(HmLocation hmLocation) throws RemoteException {
            if (mLocationListener == null) {
                Log.e(TAG, "location listener is null!!!");
                return;
            }
            Message msg = mLocationChangeHandlerDelegate.getHandler().obtainMessage(MSG_LOCATION_CALLBACK , hmLocation);
            if (!mLocationChangeHandlerDelegate.getHandler().sendMessage(msg)) {
                Log.w(TAG, "send message failed when dispatch location data");
            }
        }
    };

    /**
     * 构造器方法
     * @param context
     * @param connectionCallbacks 连接状态的回调
     */
    public HmLocationClient(Context context , ConnectionCallbacks connectionCallbacks) {
        mContext = context;
        // Uses the calling thread's looper when it has one, otherwise the main looper, so
        // connection callbacks run on the thread that built the client if that thread has a
        // looper.
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        mServiceHandler = new ServiceHandler(looper);


        mConnectionCallbacks = connectionCallbacks;

        mLocationChangeHandlerDelegate = new EventHandlerDelegate();
    }

    /**
     * Resolves an implicit action to an explicit Intent using only the first matching service. It
     * returns null when no service matches or the match lacks a package or class name.
     */
    private Intent createIntentFromAction(Context context, String action) {

        Intent implicitIntent = new Intent(action);
        List<ResolveInfo> resolveInfoList = context.getPackageManager()
                .queryIntentServices(implicitIntent, 0);
        if ((resolveInfoList == null) || resolveInfoList.size() == 0) {
            return null;
        }
        // 只取第一个匹配的服务
        ResolveInfo resolveInfo = resolveInfoList.get(0);
        String servicePackageName = resolveInfo.serviceInfo.packageName;
        String className = resolveInfo.serviceInfo.name;
        if ((servicePackageName == null) || (className == null)) {
            return null;
        }
        ComponentName componentName = new ComponentName(servicePackageName, className);
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(componentName);
        return explicitIntent;
    }

    /**
     * MSG_SERVICE_CONNECTING is only ever sent as the delayed timeout, so the CONNECTING state
     * means "not connected after 10 s" and reports onConnectedFailed. The state is stored before
     * the callback runs, so callbacks already see the new value.
     */
    private void handleServiceConnectState(int newState) {
        if (DEBUG) {
            Log.d(TAG, "handleServiceConnectState " + newState);
        }

        mServiceConnectionState = newState;
        switch (newState) {
            case STATE_SERVICE_DISCONNECTED:
                // Dropping the pending timeout here keeps onConnectedFailed from firing after the
                // connection has already succeeded or ended.
                if (mServiceHandler.hasMessages(MSG_SERVICE_CONNECTING)) {
                    mServiceHandler.removeMessages(MSG_SERVICE_CONNECTING);
                }
                if (DEBUG) {
                    Log.w(TAG, "Service disconnected");
                }
                if ( null != mConnectionCallbacks) {
                    mConnectionCallbacks.onDisConnected();

                }
                break;
            case STATE_SERVICE_CONNECTED:
                if (mServiceHandler.hasMessages(MSG_SERVICE_CONNECTING)) {
                    mServiceHandler.removeMessages(MSG_SERVICE_CONNECTING);
                }
                if (DEBUG) {
                    Log.w(TAG, "Service connected");
                }
                if ( null != mConnectionCallbacks) {
                    mConnectionCallbacks.onConnected();

                }
                break;
            case STATE_SERVICE_CONNECTING:
                if (DEBUG) {
                    Log.d(TAG, "Service is connecting");
                }
                if ( null != mConnectionCallbacks) {
                    mConnectionCallbacks.onConnectedFailed();

                }
                break;
            default:
                Log.w(TAG, "unknown state:" + newState);

        }
    }



    private static final int MSG_PUT_EVENT = 3;
    private static final int MSG_RELEASE = 4;
    private static final int MSG_LOCATION_CALLBACK = 6;

    /**
     * Runs on the looper chosen in the constructor. Its only job is to map each message code to a
     * connection state, so state changes and callbacks happen on one thread.
     */
    class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SERVICE_CONNECTED :
                    handleServiceConnectState(STATE_SERVICE_CONNECTED);
                    break;
                case MSG_SERVICE_DISCONNECTED:
                    handleServiceConnectState(STATE_SERVICE_DISCONNECTED);

                    break;
                case MSG_SERVICE_CONNECTING:
                    handleServiceConnectState(STATE_SERVICE_CONNECTING);
                    break;
                default:
                    Log.w(TAG, "unknow message");
                    break;
            }

        }
    }

    /**
     * Binds by explicit component rather than by action. The timeout is queued before bindService,
     * so if binding returns false (mBound stays false) the caller still gets onConnectedFailed
     * after 10 s.
     */
    private void initService() {
        ComponentName componentName = new ComponentName("com.normezo.watch.wearservices", "com.normezo.watch.location.LocationService");




        Intent intent = new Intent();
        intent.setComponent(componentName);
        if (intent == null) {
            Log.w(TAG, "init service failed, is service been uninstalled?");
            return;
        }
        // 延迟10s发送超时消息,若届时仍未连接成功则回调onConnectedFailed
        mServiceHandler.sendMessageDelayed(mServiceHandler.obtainMessage(MSG_SERVICE_CONNECTING) , CONNECTION_TIMEOUT);
        // BIND_AUTO_CREATE creates the service if it is not running; mBound records success so
        // disconnect knows to unbind.
        if (mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE)) {
            mBound = true;
        }

    }


    private ServiceConnection mServiceConnection = new ServiceConnection() {

        // Stores the proxy, then posts CONNECTED instead of calling back directly. For example,
        // binding at 0 s and connecting at 2 s removes the timeout and gives one onConnected.
        // Connecting at 12 s gives onConnectedFailed at 10 s and onConnected afterwards.
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.d(TAG, "onServiceConnected componentName:" + componentName);
            mService = IHmLocationService.Stub.asInterface(iBinder);
            //服务连接成功

            mServiceHandler.obtainMessage(MSG_SERVICE_CONNECTED).sendToTarget();

        }

        public void onServiceDisconnected(ComponentName componentName) {
            Log.d(TAG, "onServiceDisconnected componentName:" + componentName);
            // Goes through the handler so onDisConnected runs on the same looper as the other
            // callbacks.
            mServiceHandler.sendEmptyMessage(MSG_SERVICE_DISCONNECTED);
        }
    };

    /**
     * 建立链接
     */
    public void connect() {
        initService();
    }

    /**
     * 断开连接
     */
    public void disconnect() {

        // Unbinds whenever bound, and drops any pending connected or timeout message.
        if (mBound) {
            mContext.unbindService(mServiceConnection);
            mBound = false;
            mServiceHandler.removeMessages(MSG_SERVICE_CONNECTED);
            mServiceHandler.removeMessages(MSG_SERVICE_CONNECTING);
        }
        // The state is reset at once, so later calls to getLastLocation or requestUpdateLocation
        // throw immediately, even before the posted message runs onDisConnected. On this path
        // onDisConnected fires only if the client had reached CONNECTED.
        if (mServiceConnectionState == STATE_SERVICE_CONNECTED) {
            mServiceConnectionState = STATE_SERVICE_DISCONNECTED;
            mServiceHandler.sendEmptyMessage(MSG_SERVICE_DISCONNECTED);
            if(DEBUG){
                Log.d(TAG, "service unbind");
            }
        }
        if (DEBUG) {
            Log.d(TAG, "HmLocationClient released");
        }


    }

    /**
     * 获取上次的位置信息
     * 使用前需要发起链接并连接成功，否则会抛出IllegalStateException
     * @return HmLocation
     */
    public HmLocation getLastLocation() {
        // Throws unless connected. Returns null when there is no service proxy or when the remote
        // call throws RemoteException.
        if (mServiceConnectionState != STATE_SERVICE_CONNECTED) {
            throw new IllegalStateException("Client has not connected");
        }
        HmLocation hmLocation = null;
        if (null != mService) {
            try {
                hmLocation = mService.getLastLocation();
            } catch (RemoteException e) {
                e.printStackTrace();
                return null;
            }
        }
        return hmLocation;
    }

    /**
     * 释放资源，停止位置请求等操作
     */
    public void release() {

        // removeUpdates needs the service proxy, so it has to run before disconnect unbinds.
        removeUpdates();
        disconnect();

    }

    /**
     * 移除所有的位置信息更新回调
     *
     */
    public void removeUpdates() {
        // mService is null until the first onServiceConnected; before then this only logs. A
        // RemoteException is printed and swallowed, and the caller's package name identifies the
        // registration, just as in requestUpdateLocation.
        if (mService!= null){
                try {
                    mService.removeUpdates(mContext.getPackageName());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else{
                Log.e(TAG,"SERVICE NOT INITIAL YET !!");
            }


    }

    /**
     * 请求更新位置信息
     *
     * @param hmLocationRequest 请求内容
     * @param callback 回调
     */
    public void requestUpdateLocation(HmLocationRequest hmLocationRequest,

                                      LocationListener callback) {

        // Throws unless connected. The shared mHmLocationListener stub is sent to the service
        // together with the package name, and a RemoteException is printed and swallowed.
        if (mServiceConnectionState != STATE_SERVICE_CONNECTED) {
            throw new IllegalStateException("Client has not connected");
        }

        try {
            mService.requestLocationUpdate(hmLocationRequest , mHmLocationListener, mContext.getPackageName());

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Assigned after the remote registration, so an update that arrives in between is dropped
        // by the stub's null check. Each call replaces the previous listener.
        mLocationListener = callback;
    }

    /**
     * Called on the looper held by EventHandlerDelegate, not on the binder thread that received
     * the update.
     */
    public interface LocationListener {
        void onLocationChanged(HmLocation hmLocation);
    }

    private EventHandlerDelegate mLocationChangeHandlerDelegate;
    /**
     * Chooses its looper by the same rule as the constructor and delivers MSG_LOCATION_CALLBACK
     * messages to whichever listener is current.
     */
    private class EventHandlerDelegate {
        private final Handler mHandler;

        EventHandlerDelegate() {
            Looper looper;
            if (Looper.myLooper() != null) {
                looper = Looper.myLooper();
            } else {
                looper = Looper.getMainLooper();
            }

            Log.i(TAG, "use the thread:" + looper.getThread() + "to handle callback"
                    + " owner process:" + Process.myPid() + " threads id:" + Process.myTid());

            if (looper != null) {
                mHandler = new Handler(looper) {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case MSG_LOCATION_CALLBACK :
                                HmLocation hmLocation = (HmLocation) msg.obj;
                                // mLocationListener is read at delivery time, so a listener set
                                // after the message was posted is the one that receives it.
                                mLocationListener.onLocationChanged(hmLocation);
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
     * client建立链接后回调接口
     * onConnected 主要是服务建立链接成功后回调；
     * onDisConnected 主要是服务断开链接后回调
     * onConnectedFailed 主要是建立链接10秒后未成功回调
     */
    public interface ConnectionCallbacks {
        /**
         * All three callbacks are invoked from handleServiceConnectState on the ServiceHandler
         * looper.
         */
        void onConnected();
        void onDisConnected();
        void onConnectedFailed();

    }



}
