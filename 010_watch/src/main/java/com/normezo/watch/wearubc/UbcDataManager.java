/*
 * Sends event strings to a remote service that it finds by the "android.intent.action.UBC_SERVICE"
 * action and binds at construction. While no connection is up, it holds events in a list. putEvent
 * and both connection callbacks are turned into messages for ServiceHandler, so state changes, the
 * pending list and the inserts run in order on one looper thread. When the connected message
 * arrives, the pending events are replayed; while disconnected, the next event starts a fresh
 * bind. Each delivered event becomes one row inserted through UbcTableData.putEventItem.
 */
package com.normezo.watch.wearubc;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.provider.BaseColumns;
import android.util.Base64;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UbcDataManager {

    private static boolean DEBUG = GlobalConfig.DEBUG;
    public static String WATCH_EVENT_PREFIX = "watch";

    private Context mContext;
    private IUbcService mService;
    /**
     * Uses the constructing thread's looper, or the main looper if that thread has none; all
     * message handling runs on that thread.
     */
    private ServiceHandler mServiceHandler;
    // 0: not connected, 1: connected, 2: connecting
    private int mServiceConnectionState = 0;

    /**
     * Holds events that are waiting for a connection, plus events whose insert failed. The list is
     * drained only when the connected message is handled.
     */
    private ArrayList<String> mCacheBeforeConnectedWithService = new ArrayList<String>();

    private static ArrayList<ContentValues> sUbcCaches = new ArrayList<ContentValues>(0);

    public UbcDataManager(Context context) {
        this.mContext = context;
        Looper myLooper = Looper.myLooper();
        if (myLooper != null) {
            mServiceHandler = new ServiceHandler(myLooper);
        } else {
            mServiceHandler = new ServiceHandler(Looper.getMainLooper());
        }
        initService();
    }

    /**
     * When several services match, only the first one is used. Returns null when none resolves,
     * which initService logs as a failed init.
     */
    private Intent createIntentFromAction(Context context, String action) {
        Intent intent = new Intent(action);

        final List<ResolveInfo> results = context.getPackageManager()
                .queryIntentServices(intent, 0);

        if (results == null || results.size() == 0) {
            return null;
        } else {
            String pkgName = null;
            String className = null;

            for (ResolveInfo resolveInfo : results) {
                pkgName = resolveInfo.serviceInfo.packageName;
                className = resolveInfo.serviceInfo.name;
                break;
            }

            if (pkgName == null || className == null) {
                return null;
            }
            ComponentName appComponentName = new ComponentName(pkgName, className);
            // The copy keeps the action and gains an explicit component, so bindService targets
            // exactly that one service.
            Intent ubcServiceIntent = new Intent(intent);
            ubcServiceIntent.setComponent(appComponentName);
            return ubcServiceIntent;
        }
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = IUbcService.Stub.asInterface(service);
            // The binder is wrapped right away, but the state change is posted, so the replay of
            // cached events also runs on the handler thread.
            mServiceHandler.obtainMessage(1).sendToTarget();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // mService is kept, but state 0 makes the next putEvent cache its event and bind
            // again.
            mServiceHandler.obtainMessage(2).sendToTarget();
        }

    };
    private final static String TAG = "UbcDataManager";

    private void handleServiceConnectState(int state) {
        if (DEBUG) {
            Log.d(TAG, "handleServiceConnectState " + state);
        }
        mServiceConnectionState = state;
        switch (state) {
            case 0:
                if (DEBUG) {
                    Log.w(TAG, "testCach " + "Service disconnected");
                }
                break;
            case 2:
                if (DEBUG) {
                    Log.d(TAG, "testCach " + "Service is connecting");
                }
                break;
            case 1:
                // Replaying from a copy lets putEventInternal append failures to the live list
                // without a ConcurrentModificationException. For example, with three cached events
                // of which one fails, the list ends with that one event, which waits for the next
                // connect.
                if (mCacheBeforeConnectedWithService.size() > 0) {
                    if (DEBUG) {
                        Log.d(TAG, "testCach " + "Service connected put cached event first");
                    }
                    // events that fail again are re-added to the cache
                    ArrayList<String> cachedEvents = new ArrayList<String>(mCacheBeforeConnectedWithService);
                    mCacheBeforeConnectedWithService.clear();
                    for (String event : cachedEvents) {
                        if (DEBUG) {
                            Log.d(TAG, "testCach putCatchEvent:" + event);
                        }
                        putEventInternal(event);
                    }
                }
                break;
            default:
                Log.w(TAG, "unknow state:" + state);
                break;
        }
    }

    private void initService() {
        Intent intent = createIntentFromAction(mContext, "android.intent.action.UBC_SERVICE");
        if (intent == null) {
            Log.w(TAG, "init service failed, is service been uninstalled?");
        } else {
            mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
            // State 2 is set through the queue only after the bind has been requested. While in
            // state 2, events are cached but no new bind is started.
            mServiceHandler.obtainMessage(5).sendToTarget();
        }
    }

    private void putEventInternal(String jsonEvent) {
        // Three cases apply: state 1 sends the event now, state 2 only caches it, and state 0
        // caches it and rebinds.
        if (mServiceConnectionState == 1) {
            if (DEBUG) {
                Log.d(TAG, "testCach putEventInternal jsonEvent:"
                        + new String(Base64.decode(jsonEvent, Base64.DEFAULT)));
            }
            if (mService != null) {
                // A failed insert goes back to the pending list but is not retried until the next
                // connected message.
                if (!UbcTableData.putEventItem(mService, jsonEvent,
                        mContext.getPackageName())) {
                    Log.w(TAG, "testCatch putEvent failed :" + jsonEvent);
                    mCacheBeforeConnectedWithService.add(jsonEvent);
                } else {
                    if (DEBUG) {
                        Log.d(TAG, "testCatch event: " + jsonEvent + " record success");
                    }
                }
            } else {
                // With no binder, the event is dropped, not cached.
                if (DEBUG) {
                    Log.d(TAG, "testCach mService is null event lost:"
                            + new String(Base64.decode(jsonEvent, Base64.DEFAULT)));
                }
            }
        } else {
            Log.w(TAG, "testCach putEvent "
                    + new String(Base64.decode(jsonEvent, Base64.DEFAULT)) + " in cache when service not connected");
            // cache event util service connected, then put to ubc data table
            mCacheBeforeConnectedWithService.add(jsonEvent);
            if (mServiceConnectionState == 0) {
                if (DEBUG) {
                    Log.d(TAG, "try to rebind");
                }
                initService();
            }
        }
    }

    private void releaseInternal() {
        // Only the connected state unbinds; in the other states nothing is unbound.
        if (mServiceConnectionState == 1) {
            mContext.unbindService(mServiceConnection);
            mServiceConnectionState = 0;
            if (DEBUG) {
                Log.d(TAG, "service unbind");
            }
        }
        if (DEBUG) {
            Log.d(TAG, "UbcDataManager released");
        }

    }

    class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Message codes are not the same as state values. Code 1 gives state 1, code 2 gives
            // state 0 and code 5 gives state 2. Code 3 carries an event string in obj.
            switch (msg.what) {
                // service connected
                case 1:
                    handleServiceConnectState(1);
                    break;
                // service disconnected
                case 2:
                    handleServiceConnectState(0);
                    break;
                // service connecting
                case 5:
                    handleServiceConnectState(2);
                    break;
                // put event
                case 3:
                    putEventInternal((String) msg.obj);
                    break;
                // release
                case 4:
                    releaseInternal();
                    break;
                default:
                    Log.w(TAG, "unknow message");
                    break;
            }
        }

    }

    public void putEvent(String jsonEvent) {
        // Returns at once. The event is handled later on the handler's looper, in order with
        // connection changes.
        mServiceHandler.obtainMessage(3, jsonEvent).sendToTarget();
    }

    public static final class UbcTableData implements BaseColumns {
        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI_DATA = Uri.parse("content://com.normezo.watch.wearubc.UbcContentProvider/ubc_info");

        /**
         * Returns true once insert completes without a RemoteException; exceptions of any other
         * type are not caught. putEventInternal passes the caller's package name as alisa, which
         * fills the _app column.
         */
        public static boolean putEventItem(IUbcService service, String jsonEvent,
                String alisa) {
            boolean putResult = false;
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("_data", jsonEvent);
                contentValues.put("_app", alisa);
                contentValues.put("_sync_state", Integer.valueOf(3));
                contentValues.put("_sync_prior", Integer.valueOf(-1));
                service.insert(contentValues);
                putResult = true;
            } catch (RemoteException e) {
                Log.w("UbcTableData", "Can't set key " + jsonEvent + e);
            }
            return putResult;
        }

    }
}
