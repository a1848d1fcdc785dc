/*
 * Binds to a service found by intent action and forwards Base64 event strings to it as rows via
 * IUbcService.insert. The ServiceConnection callbacks and putEvent only post messages, so
 * mServiceConnectionState and the pending list are read and changed on the one ServiceHandler
 * looper. Events handled before the connection, or whose insert throws RemoteException, wait in
 * mCacheBeforeConnectedWithService and are replayed when MSG_SERVICE_CONNECTED is handled. Binding
 * starts in the constructor, and a put handled while DISCONNECTED starts another bind.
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
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.provider.BaseColumns;
import android.util.Base64;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * A Manager to help putting the spcifid UI action event
 */
public class UbcDataManager {

	private static final String TAG = "UbcDataManager";
	private static boolean DEBUG = GlobalConfig.DEBUG;
	public static  String WATCH_EVENT_PREFIX = "watch";
	private ServiceHandler mServiceHandler;
	private static ArrayList<ContentValues> sUbcCaches = new ArrayList<ContentValues>(0);
	private static final int MSG_SERVICE_CONNECTED = 1;
	private static final int MSG_SERVICE_DISCONNECT = 2;
	private static final int MSG_PUT_EVENT = 3;
	private static final int MSG_RELEASE = 4;
	private static final int MSG_SERVICE_CONNECTING = 5;

	private static final int STATE_DISCONNECTED = 0;
	private static final int STATE_CONNECTED = 1;
	private static final int STATE_CONNECTING = 2;

	private Context mContext;
	private IUbcService mService;

	/**
	 * Pending encoded events in arrival order; filled while not connected or after a failed
	 * insert, drained on connect.
	 */
	private ArrayList<String> mCacheBeforeConnectedWithService = new ArrayList<String>();

	public UbcDataManager(Context context) {
		mContext = context;
		// Uses the constructing thread's looper, or the main looper when that thread has none, so
		// construction works from a plain worker thread.
		Looper looper = Looper.myLooper();
		if (looper == null) {
			looper = Looper.getMainLooper();
		}
		mServiceHandler = new ServiceHandler(looper);
		initService();
	}

	/**
	 * Only the first trusted service (system app or same signature) that matches the action is
	 * used; returns null when none resolves, and the caller skips the bind.
	 */
	private Intent createIntentFromAction(Context context, String action) {
		final Intent baseIntent = new Intent(action);
		String targetPackage = null;
		String targetClass = null;
		// Flags 0; the loop below stops at the first entry that isTrustedService accepts, so list
		// order picks the target when several services match.
		final List<ResolveInfo> infos = context.getPackageManager().queryIntentServices(baseIntent, 0);
		if (infos != null && infos.size() != 0) {
			for (final ResolveInfo info : infos) {
				if (!isTrustedService(context, info)) {
					continue;
				}
				targetPackage = info.serviceInfo.packageName;
				targetClass = info.serviceInfo.name;
				break;
			}
			if (targetPackage != null && targetClass != null) {
				final ComponentName component = new ComponentName(targetPackage, targetClass);
				// The component is set on a copy of the base intent, turning the action-only
				// intent into an explicit one for bindService.
				final Intent service = new Intent(baseIntent);
				service.setComponent(component);
				return service;
			}
		}
		return null;
	}

	/**
	 * Accepts a service whose application carries FLAG_SYSTEM; otherwise checkSignatures between
	 * this package and the service package must return SIGNATURE_MATCH.
	 */
	private static boolean isTrustedService(Context context, ResolveInfo info) {
		if ((info.serviceInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
			return true;
		}
		return context.getPackageManager().checkSignatures(context.getPackageName(),
				info.serviceInfo.packageName) == PackageManager.SIGNATURE_MATCH;
	}

	private int mServiceConnectionState = STATE_DISCONNECTED;

	private void handleServiceConnectState(int state) {
		if (DEBUG) Log.d(TAG, "handleServiceConnectState " + state);

		// Assigned before the switch so putEventInternal, called from the CONNECTED branch, sees
		// CONNECTED and inserts instead of caching again.
		mServiceConnectionState = state;
		switch (state) {
		// Pending events are kept; the next put handled in this state calls initService to bind
		// again.
		case STATE_DISCONNECTED:
			if (DEBUG) Log.w(TAG, "testCach Service disconnected");

			break;
		case STATE_CONNECTED:
			if (mCacheBeforeConnectedWithService.size() > 0) {
				if (DEBUG) Log.d(TAG, "testCach Service connected put cached event first");
				// events that fail again are re-added to the cache, so iterate over a copy
				ArrayList<String> cachedEvents = new ArrayList<String>(mCacheBeforeConnectedWithService);
				// Example: three cached events where the second insert throws; after the loop the
				// list holds only that second event, waiting for the next connect.
				mCacheBeforeConnectedWithService.clear();
				for (String event : cachedEvents) {
					if (DEBUG) Log.d(TAG, "testCach putCatchEvent:" + event);
					putEventInternal(event);

				}
			}
			break;
		case STATE_CONNECTING:
			if (DEBUG) Log.d(TAG, "testCach Service is connecting");
			break;
		default:
			Log.w(TAG, "unknow state:" + state);
		}
	}

	class ServiceHandler extends Handler {

		public ServiceHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SERVICE_CONNECTED:
				handleServiceConnectState(STATE_CONNECTED);
				break;
			case MSG_SERVICE_DISCONNECT:
				handleServiceConnectState(STATE_DISCONNECTED);
				break;
			case MSG_SERVICE_CONNECTING:
				handleServiceConnectState(STATE_CONNECTING);
				break;
			case MSG_PUT_EVENT:
				putEventInternal((String) msg.obj);
				break;
			case MSG_RELEASE:
				releaseInternal();
				break;
			default:
				Log.w(TAG, "unknow message");
				break;
			}
		}

	}

	private ServiceConnection mServiceConnection = new ServiceConnection() {

		public void onServiceConnected(ComponentName className, android.os.IBinder service) {
			// mService is written on the callback thread, while the state change reaches the
			// handler later as a message.
			mService = IUbcService.Stub.asInterface(service);
			mServiceHandler.obtainMessage(MSG_SERVICE_CONNECTED).sendToTarget();
		}

		public void onServiceDisconnected(ComponentName className) {
			// mService is left as is; the DISCONNECTED state alone makes later puts cache and
			// rebind instead of calling it.
			mServiceHandler.obtainMessage(MSG_SERVICE_DISCONNECT).sendToTarget();
		}
	};

	private void initService() {
		Intent serviceIntent = createIntentFromAction(mContext, "android.intent.action.UBC_SERVICE"); 
		// Null means no service matched or none passed isTrustedService; the state stays
		// DISCONNECTED, so every later put retries this lookup.
		if (serviceIntent == null) {
			Log.w(TAG, "init service failed, is service been uninstalled?");
			return;
		} else {
			mContext.bindService(serviceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
			// Moving the state to CONNECTING makes puts handled after this message cache without
			// starting a second bind.
			mServiceHandler.obtainMessage(MSG_SERVICE_CONNECTING).sendToTarget();
		}
	}

	private void putEventInternal(String jsonEvent) {

		// Three outcomes: CONNECTED with a service inserts, or caches on RemoteException;
		// CONNECTED with null mService drops the event uncached; any other state caches, and
		// DISCONNECTED also rebinds.
		if (mServiceConnectionState == STATE_CONNECTED) {
			if (DEBUG) Log.d(TAG, "testCach putEventInternal jsonEvent:" + new String(Base64.decode(jsonEvent, Base64.DEFAULT)));

			if (mService != null) {
				if (!UbcTableData.putEventItem(mService, jsonEvent, mContext.getPackageName())) {
					Log.w(TAG, "testCatch putEvent failed :" + jsonEvent);
					mCacheBeforeConnectedWithService.add(jsonEvent);
				} else {
					if (DEBUG) Log.d(TAG, "testCatch event: " + jsonEvent + " record success");
				}
			} else {
				if (DEBUG) Log.d(TAG, "testCach mService is null event lost:" + new String(Base64.decode(jsonEvent, Base64.DEFAULT)));
			}
		} else {
			// This log decodes the event on every call, so a string that is not valid Base64 makes
			// Base64.decode throw IllegalArgumentException here.
			Log.w(TAG, "testCach putEvent " + new String(Base64.decode(jsonEvent, Base64.DEFAULT)) + " in cache when service not connected");
			mCacheBeforeConnectedWithService.add(jsonEvent);
			if (mServiceConnectionState == STATE_DISCONNECTED) {
				if (DEBUG) Log.d(TAG, "try to rebind");
				initService();
			}
		}
	}

	private void releaseInternal() {
		// Only a CONNECTED manager unbinds; resetting to DISCONNECTED makes any later put cache
		// the event and try to bind again.
		if (mServiceConnectionState == STATE_CONNECTED) {
			mContext.unbindService(mServiceConnection);
			mServiceConnectionState = STATE_DISCONNECTED;
			if (DEBUG) Log.d(TAG, "service unbind");
		}
		if (DEBUG) Log.d(TAG, "UbcDataManager released");
	}

	/**
	 * Returns at once; the event is handled on the ServiceHandler looper, and eventData must be
	 * valid Base64 because putEventInternal decodes it for logging.
	 */
	public void putEvent(String eventData) {
		mServiceHandler.obtainMessage(MSG_PUT_EVENT, eventData).sendToTarget();
	}

	public static final class UbcTableData implements BaseColumns {
		public static final Uri CONTENT_URI_DATA = Uri
			.parse("content://com.normezo.watch.wearubc.UbcContentProvider/ubc_info");

		/**
		 * Builds one row with columns _data, _app, a fixed _sync_state of 3 and _sync_prior of -1;
		 * returns false only when insert throws RemoteException, and any other exception
		 * propagates.
		 */
		public static boolean putEventItem(IUbcService service, String jsonEventMsg, String appId) {
			boolean result = true;
			try {
				ContentValues cv = new ContentValues();
				cv.put("_data", jsonEventMsg);
				cv.put("_app", appId);
				cv.put("_sync_state", Integer.valueOf(3));
				cv.put("_sync_prior", Integer.valueOf(-1));
				service.insert(cv);
			} catch (RemoteException e) {
				Log.w("UbcTableData", "Can't set key " + jsonEventMsg + e);
				result = false;
			}
			return result;
		}
	}
}
