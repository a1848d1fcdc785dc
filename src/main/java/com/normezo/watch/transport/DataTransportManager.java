/*
 * Binds to a transport service found by its intent action, accepting only providers from a fixed
 * list of packages, and forwards data sends and listener registrations to it over a binder
 * interface. connect and disconnect only post messages. BindServiceHandler then does the binding,
 * the unbinding and the state changes on its Looper thread, and reports to the optional connection
 * callbacks. Once bound, the manager registers one result listener with the service. Each result
 * is matched to a callback stored by registerDataCallback, keyed by the item's create time.
 * Listener and channel calls need the service to be bound first, since they use the binder
 * reference directly.
 */
package com.normezo.watch.transport;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.util.ArrayMap;

import com.normezo.watch.util.Config;
import com.normezo.watch.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DataTransportManager {

    public static final boolean DEBUG = Config.isDebug();
    private static final String ACTION_TRANSPORT_SERVICE = "com.normezo.watch.transport.DataTransportService";
    /**
     * Packages allowed to provide the transport service; createIntentFromAction takes the first
     * query result whose package appears in this list.
     */
    private static final ArrayList<String> sWhiteList = new ArrayList();
    private final String TAG = "Trans-Manager";
    private Intent mBindIntent;
    private HmApiClient.ConnectionCallbacks mConnectionCallback;
    private HmApiClient.OnConnectionFailedListener mConnectionFailedListener;
    private Context mContext;
    /**
     * Pending per-send callbacks keyed by the decimal string of a create time. Every access
     * synchronizes on the map itself, because registration and result delivery can run on
     * different threads.
     */
    private ArrayMap<String, DataApi.CallbackListener> mDataCallbacks = new ArrayMap();
    private BindServiceHandler mHandler;
    private String mModuleName;
    private TransportCallbackListener mTransportCallback;
    /**
     * Set in onServiceConnected and used by every forwarding method; it stays null until the first
     * bind succeeds.
     */
    private ITransportDataService mTransportService;

    static {
        sWhiteList.add("com.solvodor.iwds.device");
        sWhiteList.add("com.normezo.watch.launcher");
        sWhiteList.add("com.solvodor.watchmanager");
        sWhiteList.add("com.normezo.watch.hmwatchmanager");
        sWhiteList.add("com.normezo.watch.wearservices");
    }

    public DataTransportManager(Context context, String moduleName, HmApiClient.ConnectionCallbacks callback, HmApiClient.OnConnectionFailedListener listener) {
        this.mContext = context;
        // Handler() without arguments uses the constructing thread's Looper, so the manager must
        // be created on a thread that has one, and every connection state change runs there.
        this.mHandler = new BindServiceHandler();
        this.mConnectionCallback = callback;
        this.mConnectionFailedListener = listener;
        // Resolved once here; this is null when no allowed package offers the action.
        this.mBindIntent = createIntentFromAction(context, "com.normezo.watch.transport.DataTransportService");
        this.mModuleName = moduleName;
        this.mTransportCallback = new TransportCallbackListener();
    }

    private Intent createIntentFromAction(Context context, String action) {
        String iwdsPkg = null;
        String iwdsClass = null;
        Intent intent = new Intent(action);
        // The order of these results decides which allowed package wins when several of them
        // match.
        List<ResolveInfo> results = context.getPackageManager().queryIntentServices(intent, 0);
        if (results == null || results.size() == 0) {
            return null;
        }
        for (ResolveInfo info : results) {
            if (sWhiteList.contains(info.serviceInfo.packageName)) {
                iwdsPkg = info.serviceInfo.packageName;
                iwdsClass = info.serviceInfo.name;
                break;
            }
        }
        if (iwdsPkg == null || iwdsClass == null) {
            return null;
        }
        ComponentName component = new ComponentName(iwdsPkg, iwdsClass);
        // Copy of the action intent made explicit by setting the component, so bindService targets
        // exactly the chosen service.
        Intent result = new Intent(intent);
        result.setComponent(component);
        return result;
    }

    public static DataTransportManager getInstance(Context context) {
        // Each call builds a new, separate manager; nothing is cached, and this overload has no
        // module name and no callbacks.
        return new DataTransportManager(context, null, null, null);
    }

    public static DataTransportManager getInstance(Context context, String moduleName, HmApiClient.ConnectionCallbacks callback, HmApiClient.OnConnectionFailedListener listener) {
        return new DataTransportManager(context, moduleName, callback, listener);
    }

    public void connect() {
        this.mHandler.connect();
    }

    public void disconnect() {
        this.mHandler.disconnect();
    }

    public boolean isConnected() {
        // True only after MSG_SERVICE_CONNECTED has been handled and before a disconnect event has
        // reset the state to 0.
        return this.mHandler.getState() == 3;
    }

    public void registerChannelListener(String channel, ITransportChannelListener listener) throws RemoteException {
        // mTransportService is used without a null check, here and in registerDataListener and
        // both unregister methods, so calling any of them before the service connects throws
        // NullPointerException.
        this.mTransportService.registerChannelListener(channel, listener);
    }

    public void registerDataCallback(long timeStamp, DataApi.CallbackListener callback) {
        synchronized (this.mDataCallbacks) {
            // The key must equal the create time of the item sent later, since onResultBack looks
            // it up that way; e.g. timeStamp 1700 is stored under "1700". A second registration
            // with the same time replaces the first.
            this.mDataCallbacks.put(String.valueOf(timeStamp), callback);
        }
    }

    public void registerDataListener(String uri, ITransportDataListener listener) throws RemoteException {
        this.mTransportService.registerDataListener(uri, listener);
    }

    public void sendData(TransportDataItem item) {
        if (DEBUG) {
            Log.d("Trans-Manager", "sendData uri : " + item.getUri() + ", data : " + item.getData());
        }
        try {
            // Before binding completes the item is dropped without notice.
            if (this.mTransportService != null) {
                this.mTransportService.sendData(item);
            }
        } catch (RemoteException e) {
            // A failed remote call is only logged; the caller is not told, and any callback
            // registered for the item stays in the map.
            e.printStackTrace();
            Log.d("Trans-Manager", "Send Data Exception : " + e);
        }
    }

    public void unregisterChannelListener(String channel) throws RemoteException {
        this.mTransportService.unregisterChannelListener(channel);
    }

    public void unregisterDataListener(String uri) throws RemoteException {
        this.mTransportService.unregisterDataListener(uri);
    }

    private class TransportCallbackListener extends ITransportCallbackListener.Stub {
        @Override
        public void onResultBack(DataTransportResult result) throws RemoteException {
            // Rebuilds the key from the create time, the same way registerDataCallback does. A
            // callback fires at most once; it is removed before it runs. Results with no registered
            // callback are ignored.
            String uri = String.valueOf(result.getDataItem().getCreateTime());
            DataApi.CallbackListener callback;
            synchronized (DataTransportManager.this.mDataCallbacks) {
                callback = (DataApi.CallbackListener) DataTransportManager.this.mDataCallbacks.get(uri);
                if (callback != null) {
                    DataTransportManager.this.mDataCallbacks.remove(uri);
                }
            }
            // Called outside the lock, so listener code cannot hold up other registrations or
            // deadlock on the map.
            if (callback != null) {
                callback.onResultBack(result);
            }
        }
    }

    /**
     * Serializes connection work on one thread. mState holds only S_DISCONNECTED (0) or
     * S_CONNECTED (3) and is read under the handler's own lock by getState.
     */
    private class BindServiceHandler extends Handler {
        public static final int MSG_SERVICE_CONNECT = 19;
        public static final int MSG_SERVICE_CONNECTED = 20;
        public static final int MSG_SERVICE_CONNECT_FAILED = 9;
        public static final int MSG_SERVICE_DISCONNECT = 87;
        public static final int MSG_SERVICE_DISCONNECTED = 14;
        public static final int S_CONNECTED = 3;
        public static final int S_DISCONNECTED = 0;
        private int mState;
        private ServiceConnection mTransportServiceConnection;

        private BindServiceHandler() {
            this.mState = 0;
            this.mTransportServiceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName className, IBinder service) {
                    // Assigned before posting MSG_SERVICE_CONNECTED, so the handler can register
                    // the result listener on it.
                    DataTransportManager.this.mTransportService = ITransportDataService.Stub.asInterface(service);
                    BindServiceHandler.this.notifyServiceConnected(service);
                }

                @Override
                public void onServiceDisconnected(ComponentName comp) {
                    // A binding lost on the service side goes through the same message as an
                    // explicit disconnect.
                    BindServiceHandler.this.notifyServiceDisconnected();
                }
            };
        }

        public void connect() {
            // Only posts a message; bindService itself runs later in handleMessage on the handler
            // thread.
            Message msg = Message.obtain(this);
            msg.what = 19;
            msg.sendToTarget();
        }

        public void disconnect() {
            Message msg = Message.obtain(this);
            msg.what = MSG_SERVICE_DISCONNECT;
            msg.sendToTarget();
        }

        public int getState() {
            int i;
            synchronized (this) {
                i = this.mState;
            }
            return i;
        }

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SERVICE_CONNECT_FAILED:
                    synchronized (this) {
                        this.mState = 0;
                    }
                    if (DataTransportManager.this.mConnectionFailedListener != null) {
                        // msg.obj holds the boxed error code set by notifyConnectFailed; the only
                        // code posted in this class is 1, from a failed bind.
                        DataTransportManager.this.mConnectionFailedListener.onServicesConnectionFailed(new ConnectionResult(((Integer) msg.obj).intValue()));
                    }
                    return;
                case MSG_SERVICE_CONNECT:
                    boolean serviceBound = false;
                    try {
                        Log.d("Trans-Manager", new StringBuilder().append("HmApiClient [").append(this.mTransportServiceConnection).append("] connect").append(" to Transport service").toString());
                        // Binding is asynchronous: a true result only means the request was
                        // accepted, and onServiceConnected later posts MSG_SERVICE_CONNECTED.
                        serviceBound = DataTransportManager.this.mContext.bindService(DataTransportManager.this.mBindIntent, this.mTransportServiceConnection, 1);
                    } catch (Exception ex) {
                        Log.e("Trans-Manager", "Failed binding to DataTransportService.", ex, new Object[0]);
                    }
                    // A false return and an exception from bindService both end in a failure
                    // message with code 1 instead of a direct callback.
                    if (!serviceBound) {
                        notifyConnectFailed(1);
                        return;
                    }
                    return;
                case MSG_SERVICE_DISCONNECTED:
                    synchronized (this) {
                        // The state falls back to 0 only from the connected state, but the
                        // disconnect callback fires in every case, reporting ConnectionResult code
                        // 3.
                        if (this.mState == S_CONNECTED) {
                            this.mState = 0;
                        }
                    }
                    if (DataTransportManager.this.mConnectionCallback != null) {
                        DataTransportManager.this.mConnectionCallback.onServicesDisConnected(new ConnectionResult(3));
                    }
                    return;
                case MSG_SERVICE_DISCONNECT:
                    try {
                        if (DataTransportManager.this.mTransportService != null) {
                            // Stops result delivery before unbinding; entries still in
                            // mDataCallbacks are kept and will not be answered.
                            DataTransportManager.this.mTransportService.unregistersendCallbackListener(DataTransportManager.this.mTransportCallback);
                        }
                        Log.d("Trans-Manager", new StringBuilder().append("HmApiClient [").append(this.mTransportServiceConnection).append("] ").append("disconnect to Transport service").toString());
                    } catch (RemoteException e) {
                        Log.e("Trans-Manager", "register callback listener error : ", e, new Object[0]);
                    }
                    // Followed by a self-posted disconnected message, because an explicit unbind
                    // does not trigger onServiceDisconnected.
                    DataTransportManager.this.mContext.unbindService(this.mTransportServiceConnection);
                    notifyServiceDisconnected();
                    return;
                case MSG_SERVICE_CONNECTED:
                    synchronized (this) {
                        this.mState = S_CONNECTED;
                    }
                    if (DataTransportManager.this.mConnectionCallback != null) {
                        DataTransportManager.this.mConnectionCallback.onServicesConnected(new Bundle());
                    }
                    try {
                        // Registers the single listener through which onResultBack receives every
                        // send result; a failure here is only logged, and the state stays
                        // connected.
                        DataTransportManager.this.mTransportService.registersendCallbackListener(DataTransportManager.this.mTransportCallback);
                        return;
                    } catch (RemoteException ex2) {
                        ex2.printStackTrace();
                        Log.e("Trans-Manager", "register callback list error!");
                        return;
                    }
                default:
                    return;
            }
        }

        public void notifyConnectFailed(int errorCode) {
            Message msg = Message.obtain(this);
            msg.what = 9;
            // Autoboxed to Integer, which the MSG_SERVICE_CONNECT_FAILED case unboxes.
            msg.obj = errorCode;
            msg.sendToTarget();
        }

        public void notifyServiceConnected(IBinder service) {
            Message msg = Message.obtain(this);
            msg.what = 20;
            // The binder is attached, but the connected case does not read it and uses
            // mTransportService instead.
            msg.obj = service;
            msg.sendToTarget();
        }

        public void notifyServiceDisconnected() {
            Message msg = Message.obtain(this);
            msg.what = 14;
            msg.sendToTarget();
        }
    }
}
