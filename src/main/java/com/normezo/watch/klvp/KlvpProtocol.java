/*
 * Relays requests to the sensor hub and dispatches its responses, through KlvpStream and two
 * background threads. Callers get the singleton, take an id from generatePairId and call
 * sendSingleValue, which stores the callback under that id and queues the request on a
 * HandlerThread. A separate thread polls for batches of responses, passes PUSH responses to the
 * static WakeupCallback, and hands each response to the callback stored for its pair id. A partial
 * wake lock is taken if the read invokes the wakelock callback and is released after a push is
 * dispatched.
 */
package com.normezo.watch.klvp;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.util.SparseArray;

import com.normezo.watch.sensorhub.WakeupCallback;

public class KlvpProtocol {

	private final static String TAG = "hm_KlvpProtocol";
	private final static boolean DEBUG = false;
	/**
	 * Shared counter behind generatePairId; as a short it goes from 32767 to -32768 on the next
	 * increment.
	 */
	private static short globalPairId = 0;
	private static final int MSG_SEND_REQUEST = 0;

	public static final byte CMD_SET = 1;
	public static final byte CMD_GET = 2;
	public static final byte CMD_PUSH = 3;

	// target value
	public static final short TGT_NULL = 0;
	/**
	 * Each target other than TGT_NULL is a different single bit, from 1 up to 128.
	 */
	public static final short TGT_PERSON_STATISTICS = 1;
	public static final short TGT_SPORT_STATISTICS = 2;
	public static final short TGT_SPORT_CONFIG = 4;
	public static final short TGT_SPORT_ORG_GPS_ARRAY = 8;
	public static final short TGT_SPORT_SMOOTH_GPS_ARRAY = 16;
	public static final short TGT_SPORT_MIN_STATISTICS_ARRAY = 32;
	public static final short TGT_SPORT_MIN_FEA_ARRAY = 64;
	public static final short TGT_SPORT_SEC_FEA_ARRAY = 128;

	private static volatile KlvpProtocol mInstance = null;

	private final static long SLEEP_SLOT = 150;
	private PowerManager.WakeLock mWakeLock;
	private WakelockCallback wakelockcallback = new WakelockCallback() {

		@Override
		public void WakelockCallback() {
			// The 5000 ms timeout lets the lock lapse by itself if no push response releases it; a
			// lock already held is left alone.
			if (mWakeLock != null && !mWakeLock.isHeld()) {
				mWakeLock.acquire(5000);
				Log.i(TAG, "held wakelock from jni callback for at most 5 seconds.");
			} else if (mWakeLock == null) {
				Log.e(TAG, "wakelock has not been initialized.");
			} else {
				Log.e(TAG, "should not happen! wake lock already been held.");
			}
		}
	};
	private HandlerThread requestThread = new HandlerThread("handle klvp request");
	private Thread responseThread = new Thread("handle klvp response") {

		@Override
		public void run() {
			while (true) {
				try {
					// An interrupt is only logged; the loop goes on to the read and never exits.
					Thread.sleep(SLEEP_SLOT);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				KlvpResponse[] responses = readResponses(wakelockcallback);
				if (responses == null) {
					Log.w(TAG, "read null response!");
					continue;
				}
				for (int i = 0; i < responses.length; i++) {
					KlvpResponse r = responses[i];
					if (r != null) {
						// Push responses still fall through to the pair-id lookup below after the
						// wakeup callback and the wake lock release.
						if (r.cmd == KlvpProtocol.CMD_PUSH) {
							if (mWakeupCallback != null) {
								mWakeupCallback.onWakeup(r);
							} else {
								Log.e(TAG, "no wakeup callback registered!!!!");
							}
							if (mWakeLock != null && mWakeLock.isHeld()) {
								mWakeLock.release();
								Log.i(TAG, "release wake lock hold by jni");
							}
						}

						short pairId = r.pairId;
						// The lookup runs under the lock, and the entry is removed only after
						// onResponse returns. Each pairId is answered once.
						ResponseCallback callback;
						synchronized (mCallbacks) {
							callback = mCallbacks.get(pairId);
						}
						// A null entry, stored when sendSingleValue got a null callback, or an
						// unknown pairId leaves the response undelivered and any entry in place.
						if (callback != null) {
							callback.onResponse(r);
							synchronized (mCallbacks) {
								mCallbacks.remove(pairId);
							}
						}
					} else {
						Log.w(TAG, "KlvpProtocol get null response !!!");
					}
				}
			}
		}
	};

	private KlvpRequestHandler mRequestHandler = null;
	/**
	 * Maps pair id to pending callback; every put, get and remove shown synchronizes on this map,
	 * since callers and the response thread share it.
	 */
	private SparseArray<ResponseCallback> mCallbacks = new SparseArray<ResponseCallback>();
	/**
	 * Static, so getInstanceWithCallback replaces it for the one shared instance even after that
	 * instance exists.
	 */
	private static WakeupCallback mWakeupCallback;

	/**
	 * 
	 * @param context
	 * @param wpc WakeupCallback,some message would push to application
	 */
	public static KlvpProtocol getInstanceWithCallback(Context context, WakeupCallback wpc) {
		mWakeupCallback = wpc;
		return getInstance(context);
	}

	public static KlvpProtocol getInstance(Context context) {
		if (mInstance == null) {
			synchronized (KlvpProtocol.class) {
				// Checked again under the class lock so concurrent first calls build one instance;
				// volatile makes the finished object visible to the unlocked check.
				if (mInstance == null) {
					mInstance = new KlvpProtocol(context);
				}
			}
		}
		return mInstance;
	}

	private KlvpProtocol(Context context) {
		// The request thread must be started before getLooper, which returns null for an unstarted
		// thread.
		requestThread.start();
		responseThread.start();
		Log.d(TAG, "klvp request and response threads start.");

		mRequestHandler = new KlvpRequestHandler(requestThread.getLooper());

		// Without a context mWakeLock stays null, so the wakelock callback only logs an error.
		if (context == null) {
			Log.e(TAG, "context is null!! can't initial wakelock");
		} else {
			PowerManager mPowerMgr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			mWakeLock = mPowerMgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
		}
	}

	/**
	 * 
	 * @param request the args of request
	 * @param callback if you set-operator, callback can be null.
	 */
	public void sendSingleValue(KlvpRequest request, ResponseCallback callback) {
		// Registered before the request is queued so the response thread can find it; a pair id
		// still pending gets its callback replaced.
		synchronized (mCallbacks) {
			mCallbacks.put(request.pairId, callback);
		}
		sendDataToSensorHub(request);
	}

	private void sendDataToSensorHub(KlvpRequest request) {
		Message msg = mRequestHandler.obtainMessage(MSG_SEND_REQUEST, request);
		mRequestHandler.sendMessage(msg);
	}

	public static synchronized short generatePairId() {
		return globalPairId++;
	}

	/**
	 * Runs on the request thread, so requests reach sendRequest one at a time in queue order.
	 */
	class KlvpRequestHandler extends Handler {

		public KlvpRequestHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SEND_REQUEST:
				KlvpRequest request = (KlvpRequest) msg.obj;
				sendRequest(request);
				break;
			default:
				break;
			}
		}
	}

	private void sendRequest(KlvpRequest request) {
		KlvpStream.sendRequestToSensorHub(KlvpRequest.DIRECTION_TAG, request.pairId, request.msgRemain, request.cmd,
				KlvpRequest.response, request.target, request.configValue);
	}

	/**
	 * read single response from sensorhub
	 */
	public KlvpResponse readResponse() {
		return KlvpStream.readResponse();
	}

	/**
	 * read all responses from sensorhub
	 * 
	 * @param wlc wakelock callback
	 */
	public KlvpResponse[] readResponses(WakelockCallback wlc) {
		return KlvpStream.readResponses(wlc);
	}


}
