/*
 * Client side that delivers event strings to a remote IUbcService, storing each one as a
 * ContentValues row marked ready to sync. It resolves the service by intent action, binds to the
 * first trusted match, and follows the connection through messages posted from the
 * ServiceConnection callbacks. While not connected, events are cached and then flushed when a
 * connected message is handled. All state and cache access runs on ServiceHandler's looper (the
 * caller's, or the main looper), so putEvent and release only post messages. It also holds the URI
 * and column constants for the provider's tables.
 */
package com.normezo.watch.wearubc;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.provider.BaseColumns;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UbcDataManager {

    private static final String             TAG                             = "UbcDataManager";

    private static boolean                  DEBUG                           = GlobalConfig.DEBUG;

    public static String                    WATCH_EVENT_PREFIX              = "watch";

    public static final int                 CACHE_SIZE                      = 0;
    public static final String              DATABASE_NAME                   = "ubc.db";
    public static final String              UBC_TABLE_NAME                  = "ubc_info";

    public static final boolean             DO_BACKUP                       = false;
    public static final String              UBC_BACK_TABLE_NAME             = "ubc_back";
    public static final String              UBC_TABLE_SETTING               = "ubc_settings";

    public static final int                 DATABASE_VERSION                = 4;

    public static final String              JSON_VERSION_KEY                = "ver";
    public static final String              JSON_TIMESTAMP_KEY              = "stmp";
    public static final String              JSON_EVENT_KEY                  = "eid";
    public static final String              JSON_PARAMS_KEY                 = "pms";

    public static final String              AUTHORITY                       = "com.normezo.watch.wearubc.UbcContentProvider";
    public static final String              ACTION_UBC_SERVICE              = "android.intent.action.UBC_SERVICE";

    public static final int                 SYNC_PRIOR_LOW                  = 0x00;
    public static final int                 SYNC_PRIOR_MED                  = 0x01;
    public static final int                 SYNC_PRIOR_HIGHT                = 0x02;
    // no priority is specified.
    public static final int                 SYNC_PRIOR_DEFAULT              = -1;

    /* service state */
    private static final int                STATE_SERVICE_DISCONNECTED      = 0x00;
    private static final int                STATE_SERVICE_CONNECTED         = 0x01;
    private static final int                STATE_SERVICE_CONNECTING        = 0x02;

    /**
     * Created in the constructor before initService, since initService posts the connecting
     * message to it.
     */
    private ServiceHandler                  mServiceHandler;
    private static final int                MSG_SERVICE_CONNECTED           = 0x01;
    private static final int                MSG_SERVICE_DISCONNECTED        = 0x02;
    private static final int                MSG_PUT_EVENT                   = 0x03;
    private static final int                MSG_RELEASE                     = 0x04;
    private static final int                MSG_SERVICE_CONNECTING          = 0x05;

    private static ArrayList<ContentValues> sUbcCaches                      = new ArrayList<ContentValues>(CACHE_SIZE);

    /* events cached while the service is not connected */
    private ArrayList<String>               mCacheBeforeConnectedWithService = new ArrayList<String>();

    private Context                         mContext;
    private IUbcService                     mService;
    /**
     * Changes only in handleServiceConnectState and releaseInternal, both of which run on the
     * handler's looper.
     */
    private int                             mServiceConnectionState         = STATE_SERVICE_DISCONNECTED;
    private ServiceConnection               mServiceConnection              = new ServiceConnection() {
                                                                                @Override
                                                                                public void onServiceDisconnected(ComponentName name) {
                                                                                    // ServiceConnection callbacks arrive on the main
                                                                                    // thread; posting moves the state change onto the
                                                                                    // handler's looper, where the cache is used.
                                                                                    mServiceHandler.obtainMessage(MSG_SERVICE_DISCONNECTED).sendToTarget();
                                                                                }

                                                                                @Override
                                                                                public void onServiceConnected(ComponentName name, IBinder service) {
                                                                                    // mService is assigned before the message is posted,
                                                                                    // so it is already set when the handler switches to
                                                                                    // CONNECTED.
                                                                                    mService = IUbcService.Stub.asInterface(service);
                                                                                    mServiceHandler.obtainMessage(MSG_SERVICE_CONNECTED).sendToTarget();
                                                                                }
                                                                            };

    public UbcDataManager(Context context) {
        this.mContext = context;

        // Threads without a Looper return null here, and the main looper is used instead.
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        this.mServiceHandler = new ServiceHandler(looper);

        // Binding starts at once, so events posted before the connection completes go to the
        // cache.
        initService();
    }

    private Intent createIntentFromAction(Context ctx, String action) {
        Intent intent = new Intent(action);
        // Lists every installed service that declares the action; the filter below picks one of
        // them.
        List<ResolveInfo> infos = ctx.getPackageManager().queryIntentServices(intent, 0);

        if (infos != null && infos.size() != 0) {
            String packageName = null;
            String className = null;

            Iterator<ResolveInfo> iterator = infos.iterator();
            // Only the first trusted service (this app, a system app or the same signature) is used
            // when several packages answer the action.
            while (iterator.hasNext()) {
                ResolveInfo info = iterator.next();
                if (!isTrustedService(ctx, info)) {
                    continue;
                }
                packageName = info.serviceInfo.packageName;
                className = info.serviceInfo.name;
                break;
            }

            // Having no trusted match is handled the same way as having no service installed.
            if (null == packageName || null == className) {
                return null;
            }

            ComponentName component = new ComponentName(packageName, className);

            // Setting the component makes the intent explicit, which bindService requires.
            Intent result = new Intent(intent);
            result.setComponent(component);

            return result;
        } else {
            // can't find component. means the service is not installed.
            return null;
        }
    }

    /**
     * Trust is checked in order: the same package, then the system-app flag, and finally a
     * signature match with this app.
     */
    private static boolean isTrustedService(Context ctx, ResolveInfo info) {
        if (ctx.getPackageName().equals(info.serviceInfo.packageName)
                || (info.serviceInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return true;
        }
        return ctx.getPackageManager().checkSignatures(ctx.getPackageName(),
                info.serviceInfo.packageName) == PackageManager.SIGNATURE_MATCH;
    }

    private void handleServiceConnectState(int state) {
        if (DEBUG) {
            Log.d(TAG, "handleServiceConnectState " + state);
        }
        // The state is stored before the switch, so the flush below sees CONNECTED and sends each
        // event to the service instead of caching it again.
        this.mServiceConnectionState = state;

        /* insert cached values to the service */
        switch (this.mServiceConnectionState) {
        case STATE_SERVICE_CONNECTED:
            if (mCacheBeforeConnectedWithService.size() > 0) {
                if (DEBUG) {
                    Log.d(TAG, "testCach Service connected put cached event first");
                }
                // failed events are re-added to the cache, so iterate over a copy
                ArrayList<String> cached = new ArrayList<String>(mCacheBeforeConnectedWithService);
                // Clearing before the loop leaves the list holding only the events that fail
                // during this flush.
                mCacheBeforeConnectedWithService.clear();
                for (String value : cached) {
                    if (DEBUG) {
                        Log.d(TAG, "testCach putCatchEvent:" + value);
                    }

                    putEventInternal(value);
                }
            }

            break;
        // mService is kept, but the next putEvent sees DISCONNECTED and starts a new bind.
        case STATE_SERVICE_DISCONNECTED:
            if (DEBUG) {
                Log.w(TAG, "testCach Service disconnected");
            }
            break;
        case STATE_SERVICE_CONNECTING:
            if (DEBUG) {
                Log.d(TAG, "testCach Service is connecting");
            }
            break;
        default:
            Log.w(TAG, "unknow state:" + this.mServiceConnectionState);
        }
    }

    private void initService() {
        Intent service = createIntentFromAction(mContext, ACTION_UBC_SERVICE);
        if (service == null) {
            Log.w(TAG, "init service failed, is service been uninstalled?");
            return;
        }

        // Marked connecting only after bindService succeeds; while connecting, new events are
        // cached and no second bind is attempted.
        if (!mContext.bindService(service, mServiceConnection, Context.BIND_AUTO_CREATE)) {
            Log.w(TAG, "bind service failed");
            return;
        }
        mServiceHandler.obtainMessage(MSG_SERVICE_CONNECTING).sendToTarget();
    }

    private void putEventInternal(String value) {

        // Connected with a service: insert. Connected but mService null: the event is not cached,
        // and only a debug log records it. Not connected: cache the event.
        if (mServiceConnectionState == STATE_SERVICE_CONNECTED) {
            if (DEBUG) {
                Log.d(TAG, "testCach putEventInternal jsonEvent:" + new String(android.util.Base64.decode(value, android.util.Base64.DEFAULT)));
            }

            if (mService != null) {
                // A failed insert goes back to the cache and is sent again only when the next
                // connected message is handled.
                if (!UbcTableData.putEventItem(mService, value, mContext.getPackageName())) {
                    Log.w(TAG, "testCatch putEvent failed :" + value);
                    mCacheBeforeConnectedWithService.add(value);
                } else {
                    if (DEBUG) {
                        Log.d(TAG, "testCatch event: " + value + " record success");
                    }
                }
            } else if (DEBUG) {
                Log.d(TAG, "testCach mService is null" + " event lost:" + new String(android.util.Base64.decode(value, android.util.Base64.DEFAULT)));
            }
        } else {
            Log.w(TAG, "testCach putEvent " + new String(android.util.Base64.decode(value, android.util.Base64.DEFAULT)) + " in cache when service not connected");
            mCacheBeforeConnectedWithService.add(value);

            // If resolving or binding fails, the state stays DISCONNECTED, so each later event
            // retries initService.
            if (mServiceConnectionState == STATE_SERVICE_DISCONNECTED) {
                if (DEBUG) {
                    Log.d(TAG, "try to rebind");
                }

                initService();
            }
        }
    }

    private void releaseInternal() {
        // Unbinding happens only from the CONNECTED state, and the state is reset right away
        // without waiting for a callback.
        if (mServiceConnectionState == STATE_SERVICE_CONNECTED) {
            mContext.unbindService(mServiceConnection);
            mServiceConnectionState = STATE_SERVICE_DISCONNECTED;
            if (DEBUG) {
                Log.d(TAG, "service unbind");
            }
        }

        if (DEBUG) {
            Log.d(TAG, "UbcDataManager released");
        }
    }

    public void putEvent(String jsonEvent) {
        // Can be called from any thread: the string travels as msg.obj and is handled in posting
        // order on the handler's looper.
        mServiceHandler.obtainMessage(MSG_PUT_EVENT, jsonEvent).sendToTarget();

    }

    public void release() {
        // Queued behind any events already posted, so those are handled before the unbind.
        mServiceHandler.obtainMessage(MSG_RELEASE).sendToTarget();
    }

    static public final class UbcTableData implements BaseColumns {
        public static final String  TAG                     = "UbcTableData";
        public static final Uri     CONTENT_URI_DATA        = Uri.parse("content://" + AUTHORITY + "/" + UBC_TABLE_NAME);

        public static final int     UBC_ITEMS               = 1;
        public static final int     UBC_ITEM                = 2;
        public static final String  DEFAULT_SORT_ORDER      = _ID + " asc";

        /** MIME types for the table */
        public static final String  CONTENT_TYPE_ITEMS      = "vnd.android.cursor.dir/hm.watch.ubcInfos";
        public static final String  CONTENT_TYPE_ITEM       = "vnd.android.cursor.item/hm.watch.ubcInfo";

        public static final String  APP_ID                  = "_app";
        public static final String  ITEM_DATA               = "_data";

        public static final String  SYNC_STATE              = "_sync_state";

        /* this item is already selected to sync. */
        public static final int     SYNC_STATE_SYNCING      = 0x01;

        /* if true mean this item data already sync over. */
        public static final int     SYNC_STATE_FINISH       = 0x02;

        /* if true mean this item never sync. */
        public static final int     SYNC_STATE_READY        = 0x03;

        /*
         * sync priority, one of SYNC_PRIOR_XXX
         */
        public static final String  SYNC_PRIOR              = "_sync_prior";

        /**
         * Returns false only when a RemoteException is caught. Any other exception from insert
         * propagates to the caller.
         */
        public static boolean putEventItem(IUbcService service, String jsonEvent, String appId) {
            try {
                ContentValues values = new ContentValues();
                values.put(ITEM_DATA, jsonEvent);
                values.put(APP_ID, appId);
                values.put(SYNC_STATE, SYNC_STATE_READY);
                values.put(SYNC_PRIOR, SYNC_PRIOR_DEFAULT);

                // When the service is remote, this is a blocking binder call through the Proxy.
                service.insert(values); // will insert a new item
                return true;
            } catch (RemoteException e) {
                Log.w(TAG, "Can't set key " + jsonEvent + e);
            }

            return false;
        }

    }

    static public final class UbcSettingsTable implements BaseColumns {
        public static final String SETTINGS_KEY               = "_key";
        public static final String SETTINGS_VALUE             = "_value";

        /*
         * a integer value to denote upload param. each bit corresponding to a
         * param.
         */
        public static final String UBC_SETTINGS_UPLOAD_POLICY = "upload_policy";
    }

    /**
     * Non-static inner class, so it reaches the manager's state directly; every message is
     * dispatched from here on its looper's thread.
     */
    class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_SERVICE_CONNECTED:
                handleServiceConnectState(STATE_SERVICE_CONNECTED);
                break;
            case MSG_SERVICE_CONNECTING:
                handleServiceConnectState(STATE_SERVICE_CONNECTING);
                break;
            case MSG_SERVICE_DISCONNECTED:
                handleServiceConnectState(STATE_SERVICE_DISCONNECTED);
                break;
            case MSG_PUT_EVENT:
                putEventInternal((String) msg.obj);
                break;
            case MSG_RELEASE:
                releaseInternal();
                break;
            default:
                Log.w(TAG, "unknow message");

            }
        }
    }

}
