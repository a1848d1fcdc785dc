package com.solvodor.iwds.slpt;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteException;
import android.util.Log;

import com.solvodor.iwds.utils.IwdsAssert;

import java.util.ArrayList;

/**
 * Can be used to interact with the Iwds SlptClockService
 */
public class SlptClockClient {
	/**
	 * Called after the service proxy is obtained, answers isAlive and callback registration has
	 * been attempted, and when the connection drops.
	 */
	public static interface Callback {
		public void onServiceConnected();

		public void onServiceDisconnected();
	}

	private static final String TAG = "SlptClockClient";
	private ISlptClockService m_service = null;
	private boolean service_is_bind = false;
	private Callback m_callback;
	private String m_uuid;

	private PowerManager pm = null;
	private PowerManager.WakeLock wakeLock = null;

	private void acquireWakeLock() {
		wakeLock.acquire();
	}

	private void assertService() {
		IwdsAssert.dieIf(TAG, m_service == null, "service is not connected yet!");
	}

	private boolean debugIsEnable = false;

	private void debug(String msg) {
		if (debugIsEnable) {
			Log.d(TAG, msg);
		}
	}

	private final ServiceConnection m_connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			debug("onServiceConnected ---------------!");
			Log.d(TAG," onServiceConnected ");
			m_service = ISlptClockService.Stub.asInterface(service);
			// If the probe fails, m_service stays set, but no callback is registered and the
			// client isn't notified.
			if (!connectionIsAlive()) {
				warning("connection to service is down");
				return;
			}
			// A RemoteException also yields false here, so the warning text may not be the real
			// cause.
			if (!registerCallback()) {
				warning("callback already register");
			}

			if (m_callback != null) {
				m_callback.onServiceConnected();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			debug("onServiceDisconnected ---------------!");
			// After this, unbindService only warns and never calls Context.unbindService for this
			// binding.
			service_is_bind = false;
			m_service = null;
			if (m_callback != null) {
				m_callback.onServiceDisconnected();
			}
		}
	};

	private boolean registerCallback() {
		boolean result = false;
		try {
			result = m_service.registerCallback(m_uuid, serviceCallback);
		} catch (RemoteException e) {
			// SUPPRESS CHECKSTYLE
			e.printStackTrace();
		}
		return result;
	}

	private void releaseWakeLock() {
		wakeLock.release();
	}

	private boolean unregisterCallback() {
		boolean result = false;
		try {
			result = m_service.unregisterCallback(m_uuid, serviceCallback);
		} catch (RemoteException e) {
			// SUPPRESS CHECKSTYLE
			e.printStackTrace();
		}
		return result;
	}

	private void warning(String message) {
		Log.e(TAG, "------------------------------------------------------------------------");
		Log.e(TAG, message);
		Log.e(TAG, "------------------------------------------------------------------------");
		Thread.dumpStack();
	}

	private final ISlptClockServiceCallback.Stub serviceCallback = new ISlptClockServiceCallback.Stub() {
		@Override
		public void isAlive() {
		}
	};

	private RleBuffer rleBuffer = null;
	private ArrayList<PictureInfo> infoList = new ArrayList<PictureInfo>();

	/**
	 * Sends every queued PictureInfo together with the current RLE data in one call, then both are
	 * empty. Either argument is null when nothing is queued.
	 */
	private void writePictureInner() {
		PictureInfo[] pictureInfo = null;
		if (infoList.size() != 0) {
			pictureInfo = new PictureInfo[infoList.size()];
			infoList.toArray(pictureInfo);
		}
		infoList.clear();

		int[] data = rleBuffer.getBuffer();

		writePictureRle(pictureInfo, data);
	}

	/**
	 * bind to Iwds SlptClockService, Please be sure to call unbindService
	 * before application exit, the best place to do this is the method
	 * "onDestroy" of activity
	 *
	 * @param context
	 *            the application context to be used later
	 * @param uuid
	 *            every application has a unique id, This ID is used to
	 *            identify every app used SlptClockService
	 * @param callback
	 *            callback
	 */
	public void bindService(Context context, String uuid, Callback callback) {
		// A second call aborts here. The flag is set before binding, so a failed bind still
		// counts.
		IwdsAssert.dieIf(TAG, service_is_bind, "Do not bindService more than once!");
		Log.d(TAG," service_is_bind = "+ service_is_bind);
		service_is_bind = true;
		this.m_callback = callback;
		this.m_uuid = uuid;
		Intent intent = new Intent("com.normezo.watchface.SlptClockService");
		intent.setPackage("com.normezo.watch.wearservices");
		// A started service keeps running after all clients unbind, unlike a service that is only
		// bound.
		context.startService(intent);
		context.bindService(intent, m_connection, Context.BIND_AUTO_CREATE);

		// The wake lock exists only from here on, so acquireWakeLock/releaseWakeLock must not run
		// before bindService.
		pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);

	}

	/**
	 * Clear all the picture in the memory, also all the picture on device
	 *
	 * @return true--sucess, false---fail
	 */
	public boolean clearAllClock() {
		assertService();
		acquireWakeLock();
		// The lock is released on both paths. It is reference-counted by default, so every acquire
		// needs exactly one release.
		try {
			m_service.clearAllClock(m_uuid);
			releaseWakeLock();
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		releaseWakeLock();
		return false;
	}

	public boolean clearPictureGroup() {
		try {
			m_service.clearPictureGroup(m_uuid);
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Any RemoteException, such as a dead binder, reports false.
	 */
	public boolean connectionIsAlive() {
		try {
			m_service.isAlive();
			return true;
		} catch (RemoteException e) {
		}
		return false;
	}

	/**
	 * before disable sport mode, please be sure to disable any sport app, like
	 * walk/run/ride ...
	 *
	 * @see public boolean enableSportMode();
	 * @see SlptCommandConfig.APP_MODE_xxx
	 * @return true--sucess, false---fail
	 */
	public boolean disableSportMode() {
		assertService();
		try {
			m_service.disableSportMode();
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * tell the device that the battery is low
	 *
	 * @return true--sucess, false---fail
	 */
	public boolean enableLowBattery() {
		assertService();
		try {
			m_service.enableLowBattery();
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * tell the device that the battery is no longer low
	 *
	 * @return true--sucess, false---fail
	 */
	public boolean disableLowBattery() {
		assertService();
		try {
			m_service.disableLowBattery();
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * enable a clock in slpt mode
	 *
	 * @param clock
	 * @return true--sucess, false---fail
	 */
	public boolean enableOneClock(SlptClock clock) {
		assertService();
		IwdsAssert.dieIf(TAG, clock == null, "clock can not be null!");
		acquireWakeLock();
		// writePicture dereferences rleBuffer, so it must exist before any picture is written. It
		// is reused by every later clock.
		if (rleBuffer == null) {
			rleBuffer = new RleBuffer();
		}
		boolean res = clock.writeToSlptService(this);
		releaseWakeLock();
		return res;
	}

	/**
	 * enable slpt
	 * @return true--sucess, false---fail
	 */
	public boolean enableSlpt() {
		assertService();
		try {
			m_service.enableSlpt();
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * notify device to enable sport mode, after this, some information will be
	 * updated, like step/distance/current sportmode(run/walk/ride.....)
	 *
	 * @see public boolean disableSportMode();
	 * @see SlptCommandConfig.APP_MODE_xxx
	 * @return true--sucess, false--- fail
	 */
	public boolean enableSportMode() {
		assertService();
		try {
			m_service.enableSportMode();
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean flushPicture() {
		writePictureInner();
		return true;
	}

	/**
	 * lock service operation for current client, not affect other clients
	 *
	 * @return true--sucess, false---fail
	 */
	public boolean lockService() {
		assertService();
		try {
			Log.d(TAG,"lockService");
			return m_service.lockService(m_uuid);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Select one picture from picture group, and force it to reload
	 *
	 * @param index
	 * @return true--sucess, false---fail
	 */
	public boolean selectClockIndex(int index) {
		assertService();
		acquireWakeLock();
		try {
			m_service.selectClockIndex(m_uuid, index);
			releaseWakeLock();
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		releaseWakeLock();
		return false;
	}

	public boolean serviceIsConnected() {
		return m_service != null;
	}

	/**
	 * Any value of zero or below becomes 15 * 60 * 1000 = 900000 ms.
	 */
	public boolean setClockPeriod(int millisecond) {
		if (millisecond <= 0) {
			// default 15 minutes
			millisecond = 15 * 60 * 1000;
		}
		assertService();
		try {
			m_service.setClockPeriod(millisecond);
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean setClockSlptMode(int slptMode) {
		assertService();
		try {
			m_service.setClockSlptMode(slptMode);
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Set the hour mode,can be 12 or 24
	 *
	 * @param hour24
	 *            0---12, 1---24
	 * @return true--sucess, false---fail
	 */
	public boolean setHourFormat(int hour24) {
		assertService();
		try {
			m_service.setHourFormat(hour24);
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean setKeyWakeupStatus(int status) {
		assertService();
		try {
			m_service.setKeyWakeupStatus(status);
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Set heart rate to device
	 *
	 * @param heartrate
	 * @return true--sucess, false---fail
	 */
	public boolean setLastHeartrate(int heartrate) {
		assertService();
		try {
			m_service.setLastHeartrate(heartrate);
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean setLongUpKeyStatus(int status) {
		assertService();
		try {
			m_service.setLongUpKeyStatus(status);
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * set the system measurement
	 *
	 * @param measurement
	 * @return true--sucess, false---fail
	 */
	public boolean setMeasurement(int measurement) {
		assertService();
		try {
			m_service.setMeasurement(measurement);
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean setSportStopTime(long time) {
		assertService();
		try {
			m_service.setSportStopTime(time);
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean setTargetSportStep(int step) {
		assertService();
		try {
			m_service.setTargetSportStep(step);
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * set today's distance for sport
	 *
	 * @see public boolean enableSportMode();
	 * @see public boolean disableSportMode();
	 * @param km
	 * @return true--sucess, false---fail
	 */
	public boolean setTodayDistance(float km) {
		assertService();
		try {
			m_service.setTodayDistance(km);
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean setTotalDistance(float km) {
		assertService();
		try {
			m_service.setTotalDistance(km);
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * enable clock, also disable sport mode and set the hour mode to 24.
	 *
	 * @param clock
	 * @return true--sucess, false---fail
	 */
	public boolean tryEnableClock(SlptClock clock) {
		// Steps run in order: clear, select index 0, write the clock, disable sport mode, then set
		// the 24-hour format. Only the write's result is returned.
		assertService();
		IwdsAssert.dieIf(TAG, clock == null, "clock can not be null!");
		clearAllClock();
		selectClockIndex(0);
		// clearAllClock and selectClockIndex take and drop the lock themselves, so it is taken
		// only after them.
		acquireWakeLock();
		if (rleBuffer == null) {
			rleBuffer = new RleBuffer();
		}
		boolean res = clock.writeToSlptService(this);
		disableSportMode();
		setHourFormat(1);
		releaseWakeLock();
		return res;
	}

	/**
	 * unbind to Iwds SlptClockService
	 *
	 * @param context
	 *            the context the service was bound with
	 */
	public void unbindService(Context context) {
		if (!service_is_bind) {
			warning("service is already unbinded!");
			return;
		}
		service_is_bind = false;
		// Unregistering needs a live proxy. m_service is cleared afterwards so later calls fail
		// assertService.
		if (m_service != null) {
			unregisterCallback();
		}
		context.unbindService(m_connection);
		this.m_service = null;
	}

	/**
	 * unlock service operation for current client, not affect other clients
	 *
	 * @return true--sucess, false---fail
	 */
	public boolean unlockService() {
		assertService();
		try {
			Log.d(TAG,"unlockService");
			return m_service.unlockService(m_uuid);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Queues the picture's info, then run-length encodes width * height pixels. Each time the
	 * buffer fills, everything pending is flushed and encoding resumes where it stopped. For
	 * example, 200x200 pixels with no two equal neighbours gives 40000 runs. Seven full buffers
	 * are flushed here, and the eighth waits for flushPicture. With a null intBuf, only the info
	 * is queued.
	 */
	public void writePicture(String name, int width, int height, int[] intBuf, int hashCode) {
		int toCount = width * height;
		int fromIndex = 0;
		infoList.add(new PictureInfo(name, width, height, hashCode));
		while (intBuf != null) {
			int nextIndex = rleBuffer.add(intBuf, fromIndex, toCount);

			debug(name + " size " + toCount + " compress " + rleBuffer.getOffset());

			// All pixels are encoded. The rest stays buffered for the next flush.
			if (nextIndex == toCount) {
				break;
			} else {
				writePictureInner();
			}

			fromIndex = nextIndex;
		}
	}

	public boolean writePictureGroup(String group) {
		try {
			m_service.writePictureGroup(m_uuid, group);
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return false;
	}

	public boolean writePictureRle(PictureInfo[] pictureInfo, int[] rleData) {
		try {
			m_service.writePictureRle(m_uuid, pictureInfo, rleData);
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return false;
	}

	public boolean writePreDrawedPicture(PreDrawedPictureInfo pictureInfo) {
		try {
			m_service.writePreDrawedPicture(m_uuid, pictureInfo);
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean writeSview(byte[] data) {
		try {
			m_service.writeSview(m_uuid, data);
			return true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}
}
