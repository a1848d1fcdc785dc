/*
 * Runs a sticky background service that keeps battery, power and display settings in step with the
 * slpt side: a sysfs setting node, broadcasts, system properties and an SlptClockClient. onCreate
 * registers one broadcast receiver and several settings observers, sets the slpt language and
 * snapshots the health config. onStartCommand then pushes the current backlight and lockscreen
 * state. Battery, plug and sport-view broadcasts feed handleBatteryChange and
 * handlePowerConnectionStateChange. These share the mode, level and plug fields and call
 * switchPowerMode to enter or leave low power. Observer callbacks arrive on mHandler, so settings
 * reads and node writes happen on the thread that built the service.
 */
package com.normezo.watch.common;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.provider.Settings;
import android.util.Log;

import com.normezo.watch.companion.settings.WatchSettings;
import com.normezo.watch.sensor.HmSensorHubConfigManager;
import com.normezo.watch.wearubc.UbcInterface;
import com.solvodor.iwds.slpt.SlptClockClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonService extends Service {

	private static final String TAG = "CommonService";
	private static final boolean DEBUG = true;
	/**
	 * Values of mCurrentMode; switchPowerMode is the only method that changes it.
	 */
	private static final int MODE_LOW_POWER = 0;
	private static final int MODE_NORMAL = 1;
	
	/**
	 * Battery percent at or below which low power is entered, e.g. level 5 qualifies and level 6
	 * returns to normal.
	 */
	private static final int LOW_POWER_MODE_LEVEL = 5;
	
	public static final String ACTION_SYNC_XIMALAYA_SOUND_LIST = "com.normezo.watch.ximalaya.ACTION_SYNC_SOUND";
	
	
	private int mCurrentMode = MODE_NORMAL;
	private int mOldMode;
	/**
	 * Starts at -1, which no battery level equals, so the first battery broadcast always records a
	 * level event.
	 */
	private int mLastBatteryLevel = -1;
	/**
	 * Assumed full until the first ACTION_BATTERY_CHANGED arrives, so a power disconnect before
	 * then never triggers low power.
	 */
	private int mCurrentBatteryLevel = 100;
	/**
	 * Kept so sport start and stop can rerun handleBatteryChange with the latest battery data.
	 */
	private Intent mLastBatteryChangeIntent = null;
	/**
	 * True while the sport view is enabled; it blocks entry into low power and forces an exit from
	 * it.
	 */
	private boolean mIsRunning = false;
	/**
	 * Derived from the battery plug type, and the only flag the low-power decisions read.
	 */
	private boolean mIsPowerConnected = false;
	/**
	 * Set directly by the power connect and disconnect broadcasts, and read only to decide whether
	 * the charging UI is shown at screen off.
	 */
	private boolean mPowerConnectedForChargingUi = false;
	
	
	private static final String RISE_HAND_WITHOUT_BL_SETTING_KEY = "rise_hand_without_bl";
	public static final String TRANSPORT_PROVIDER_HEALTH_CONFIG = "normezo.watch.health.config";
	/**
	 * Cached value of the rise-hand setting; when true, backlight changes in settings are not
	 * synced to the slpt node.
	 */
	private boolean mRiseHandWithoutBl = false;
	
	private static final String MEM_INFO_DUMP_SAVE_PATH = "/data/system/dropbox/";

	/*
	 *  back light STATE value
	 */
	private static final int BACK_LIGHT_CLOSE = 0;
	/**
	 * Values written as decimal text to the slpt brightness node; mCurrentLightState holds the
	 * last one written by syncBackLightStateToSlpt.
	 */
	private static final int BACK_LIGHT_AUTO = 1;
	private static final int BACK_LIGHT_OPEN = 2;
	/*
	 * back light STATE
	 */
	private int mCurrentLightState = BACK_LIGHT_AUTO;

	// slpt language flags
	private static final int SLPT_LAN_ZH_RCN = 0;
	/**
	 * Codes written to the sys.slpt.lan property by configSlptLanguage; ZH_RCN (0) is also the
	 * fallback.
	 */
	private static final int SLPT_LAN_ZH_RTW = 1;
	private static final int SLPT_LAN_EN = 2;
	private static final int SLPT_LAN_RU = 3;
	private static final int SLPT_LAN_ES = 4;
	private static final int SLPT_LAN_PL = 5;
	private static final int SLPT_LAN_IT = 6;
	private static final int SLPT_LAN_FR = 7;
	private static final int SLPT_LAN_KO = 8;
	private static final int SLPT_LAN_DE = 9;

	private static final int SLPT_SERVICE_DISCONNECTED = 0;
	private static final int SLPT_SERVICE_BINDING = 1;
	private static final int SLPT_SERVICE_CONNECTED = 2;

	private int mSlptServiceConnectionState = SLPT_SERVICE_DISCONNECTED;

	/**
	 * Compared case-insensitively against the model property by isModelQogir.
	 */
	private static final String[] qogirModels = {"A1801", "A1811"};

	/**
	 * lockscreen mode (only use be qogir project)
	 */
	private static final String LOCKSCREEN_MODE_KEY = "lockscreen_mode_key";
	/**
	 * Stored values of LOCKSCREEN_MODE_KEY; onStartCommand reads it with default 2 to tell that
	 * the setting is missing.
	 */
	private static final int LOCKSCREEN_MODE_BLACK = 0;
	private static final int LOCKSCREEN_MODE_SOFT = 1;
	/**
	 * Last rise-hand value pushed to the node, compared in syncBackLightStateToSlpt so that a
	 * rise-hand change alone still forces a write.
	 */
	private int mCurrentRiseHandBLState = 0;
	private static final int RISE_HAND_WITHOUT_BL_ON = 1;
	private static final int RISE_HAND_WITHOUT_BL_OFF = 0;
	/**
	 * Created in onCreate and released in onDestroy.
	 */
	TrackListReceiver mTrackListReceiver = null;
	/**
	 * Built when the service object is created, so posted work and observer callbacks run on that
	 * thread's looper.
	 */
	private Handler mHandler = new Handler();
	
	private SlptClockClient mSlptClockClient = new SlptClockClient();

	/**
	 * Both lockscreen writers send the ENABLE_NEGATIVE_SCREEN_TYPE extra set to 3 and differ only
	 * in the action.
	 */
	public static final String DISABLE_NEGATIVE_SCREEN_ACTION = "com.normezo.watchface.SlptWatchService.disable.otherScreen";
	public static final String ENABLE_NEGATIVE_SCREEN_ACTION = "com.normezo.watchface.SlptWatchService.enable.otherScreen";
	public static final String ENABLE_NEGATIVE_SCREEN_TYPE = "type";

	private static final String SPORT_VIEW_ENABLE_ACTION = "com.normezo.watchface.SlptWatchService.enable.sportView";
	private static final String SPORT_VIEW_DISABLE_ACTION = "com.normezo.watchface.SlptWatchService.disable.sportView";

	/**
	 * Dispatches battery, sport-view, screen and power broadcasts; only battery and sport events
	 * reach the low-power logic.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(TAG, "receive intent:" + intent);
			if (null == intent) {
				Log.e(TAG, "receive null intent !");
				return;
			}
			String action = intent.getAction();
			if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
				// Stored before handling so sport toggles can replay it later.
				mLastBatteryChangeIntent = intent; 
				handleBatteryChange(intent);
			} else if (SPORT_VIEW_DISABLE_ACTION.equals(action)) {
				mIsRunning = false;
				Log.d(TAG, "We know sport is stopped");
				
				// Reruns the low-power decision now that running is false, e.g. at level 4 on
				// battery this enters low power.
				handleBatteryChange(mLastBatteryChangeIntent);
				
			} else if (SPORT_VIEW_ENABLE_ACTION.equals(action)) {
				mIsRunning = true;
				Log.d(TAG, "We know sport is started");
				
				// With running true, a watch already in low power is switched back to normal by
				// handleBatteryChange.
				handleBatteryChange(mLastBatteryChangeIntent);
				
			} else if(Intent.ACTION_SCREEN_OFF.equals(action)) {
				Log.d(TAG, "Screen Off Action received. power connected a " + mPowerConnectedForChargingUi + " b " + mIsPowerConnected);
				// Either flag is enough, so the charging screen shows between a connect broadcast
				// and the next battery update.
				if (mPowerConnectedForChargingUi || mIsPowerConnected) {
					Log.i(TAG, "send charging ui start up broadcast");

					final Intent mIntent= new Intent("com.normezo.watch.action.ACTION_CHARGER_NEED_SHOW");
					// Lets the broadcast reach receivers in packages that are in the stopped
					// state.
					mIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
					mIntent.putExtra("exit_on_pause", false);
					// Posted to mHandler, so the broadcast goes out after onReceive returns.
					mHandler.post(() -> {
						Log.i(TAG, "send broadcast done");
						sendBroadcast(mIntent);
                    });
				}
			} else if(Intent.ACTION_POWER_CONNECTED.equals(action)) {
				Log.d(TAG, "ACTION_POWER_CONNECTED received.");
				// Only the UI flag is set here; mIsPowerConnected waits for a battery broadcast
				// with a plug type.
				mPowerConnectedForChargingUi = true;
			} else if(Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
				mPowerConnectedForChargingUi = false;
				// A disconnect clears both flags at once and may enter low power if the level is
				// already low.
				handlePowerConnectionStateChange(false);
			}

			Log.d(TAG, "out onReceive......");
		};
	};
	
	//backlight settings changed
	private ContentObserver mBackLightObserver = new ContentObserver(mHandler) {
		// Fires for both brightness and brightness-mode URIs on non-qogir models; it syncs only
		// while rise-hand-without-backlight is off.
		public void onChange(boolean selfChange, Uri uri) {
			Log.d(TAG, " settings changed :" + uri + " selfChange:" + selfChange);
			if (!mRiseHandWithoutBl) {
				syncBackLightStateToSlpt();	
			} else {
				Log.d(TAG, "rise hand without backlight, not sync android backlight state to slpt");
			}
		}
	};
	//rise hand is open or close
	private ContentObserver mRiseHandWithoutBlObserver = new ContentObserver(mHandler) {
		public void onChange(boolean selfChange, Uri uri) {
			Log.d(TAG, " settings changed :" + uri + " selfChange:" + selfChange);
			try {
				// If the read throws, the earlier cached value is kept and the branches below use
				// it.
				mRiseHandWithoutBl = Settings.System.getInt(getContentResolver(),
						RISE_HAND_WITHOUT_BL_SETTING_KEY, 0) == 1;
			} catch (Exception e) {
				e.printStackTrace();
			}
			// On qogir, turning the setting off writes AUTO rather than deriving the state from
			// brightness settings.
			if (isModelQogir()) {
				if (mRiseHandWithoutBl) {
					writeBrightnessMode(BACK_LIGHT_CLOSE);
					mCurrentRiseHandBLState = RISE_HAND_WITHOUT_BL_ON;
					Log.d(TAG, "Qogir write backlight close to slpt node, due to rise hand without bl open.");
				} else {
					writeBrightnessMode(BACK_LIGHT_AUTO);
					mCurrentRiseHandBLState = RISE_HAND_WITHOUT_BL_OFF;
					Log.d(TAG, "Qogir write backlight close to slpt node, due to rise hand without bl close.");
				}
			} else {
				// Other models restore the backlight from the current brightness settings when the
				// feature is turned off.
				if (mRiseHandWithoutBl) {
					writeBrightnessMode(BACK_LIGHT_CLOSE);
					mCurrentRiseHandBLState = RISE_HAND_WITHOUT_BL_ON;
					Log.d(TAG, "Qogir write backlight close to slpt node, due to rise hand without bl open.");
				} else {
					Log.d(TAG, "rise hand without bl close, sync android backlight state to slpt");
					syncBackLightStateToSlpt();
				}
			}
		}
	};

	//lockscreen mode is black or soft
	private boolean mLockScreenBlack = true;

	private ContentObserver mLockScreenObserver = new ContentObserver(mHandler) {
		// Registered only on qogir, where it turns the lockscreen mode setting into a
		// negative-screen broadcast.
		public void onChange(boolean selfChange, Uri uri) {
			Log.d(TAG, " settings changed :" + uri + " selfChange:" + selfChange);
			try {
				// A value of 0 or a missing setting counts as black; any other value counts as
				// soft.
				mLockScreenBlack = Settings.System.getInt(getContentResolver(),
						LOCKSCREEN_MODE_KEY, 0) == 0;
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (isModelQogir()) {
				if (!mLockScreenBlack) {
					writeLockScreenModeSoft();
				} else {
					writeLockScreenModeBlack();
				}
			}
		}
	};
	//target step config changed or not
	HmSensorHubConfigManager mSensorManager = null;

	/**
	 * Baseline for the step-target observer, first set in onCreate.
	 */
	Config mLastConfig = null;

	private ContentObserver mStepTargetChangeObserver = new ContentObserver(mHandler) {
		// Fires on any change under the WatchSettings URI, so it rebuilds the config and acts only
		// when the step target or the remind flag differ from mLastConfig.
		public void onChange(boolean selfChange, Uri uri) {
			Log.d(TAG, " settings changed :" + uri + " selfChange:" + selfChange);
			Config config = getConfig();
			try {
				if (mLastConfig.getStepTarget() != config.getStepTarget() || mLastConfig.isRemindAchievement() != config.isRemindAchievement()) {
					// The sensor hub manager is created on the first relevant change only.
					if (null == mSensorManager) {
						mSensorManager = new HmSensorHubConfigManager(getApplicationContext());
					}
					getApplicationContext().sendBroadcast(new Intent("com.normezo.watch.health.ACTION_UPDATE_TARGET_STEP"));
					// The target is passed as the only element of a float array, e.g. 8000 steps
					// becomes {8000.0f}.
					mSensorManager.setEnable(9,
							config.isRemindAchievement(), new float[]{config.getStepTarget()});
					Log.d(TAG, "set target:" + config.getStepTarget() + " is enable:" + config.isRemindAchievement());
					// The baseline moves only after the broadcast and the sensor call succeed, so
					// a failure retries on the next change.
					mLastConfig = config;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(TAG, "onCreate");
		// DEBUG is a true constant, so every registration below runs and onDestroy unregisters the
		// receiver.
		if (DEBUG) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_BATTERY_CHANGED);
			filter.addAction(SPORT_VIEW_ENABLE_ACTION);
			filter.addAction(SPORT_VIEW_DISABLE_ACTION);
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			filter.addAction(Intent.ACTION_POWER_CONNECTED);
			filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
			registerReceiver(mBroadcastReceiver, filter);
			
			// for back light
			if (! isModelQogir()) {
				// Non-qogir models watch both the brightness value and the brightness mode, since
				// both feed syncBackLightStateToSlpt.
				getContentResolver().registerContentObserver(
						Settings.System.getUriFor("screen_brightness"), true,
						mBackLightObserver);

				getContentResolver().registerContentObserver(
						Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE),
						true, mBackLightObserver);
				Log.d(TAG,
						"everest and huanghe registerContentObserver with uri:"
								+ Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE));
			} else {
				// Qogir watches the lockscreen mode instead, and its backlight follows the
				// rise-hand setting alone.
				getContentResolver().registerContentObserver(Settings.System.getUriFor(LOCKSCREEN_MODE_KEY), true, mLockScreenObserver);
				Log.d(TAG, "qogri registerContentObserver with uri:" + Settings.System.getUriFor(LOCKSCREEN_MODE_KEY));
			}

			getContentResolver().registerContentObserver(
					Settings.System.getUriFor(RISE_HAND_WITHOUT_BL_SETTING_KEY), true,
					mRiseHandWithoutBlObserver);
			Log.d(TAG, "registerContentObserver for rise hand with out bl uri:"
					+ Settings.System.getUriFor(RISE_HAND_WITHOUT_BL_SETTING_KEY));

			// Covers the health config read by getConfig, which the step-target observer compares.
			getContentResolver().registerContentObserver(WatchSettings.SettingsEntry.CONTENT_URI,
					true, mStepTargetChangeObserver);

			Log.d(TAG, "registerContentObserver for stepTargetChange uri:"
					+ WatchSettings.SettingsEntry.CONTENT_URI);
		}
		mTrackListReceiver = new TrackListReceiver(getApplicationContext());
		// Also sets mCurrentLocale, which onConfigurationChanged needs before it reacts to any
		// locale change.
		configSlptLanguage(getResources().getConfiguration().locale);

		// Snapshot taken after the observers are registered.
		mLastConfig = getConfig();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			// Runs on each start command, so the state is pushed again after a sticky restart.
			mRiseHandWithoutBl = Settings.System.getInt(getContentResolver(),
					RISE_HAND_WITHOUT_BL_SETTING_KEY, 0) == RISE_HAND_WITHOUT_BL_ON;
			int lockScreenState = Settings.System.getInt(getContentResolver(),
					LOCKSCREEN_MODE_KEY, 2);
			// setting not present yet: take over the mode stored by the previous version
			if (lockScreenState == 2) {
				// The old boolean maps true to 1 (soft) and false to 0 (black).
				boolean oldMode = getSharedPreferences("lock_screen", 0)
						.getBoolean("lock_screen_mode", false);
				Settings.System.putInt(getContentResolver(), LOCKSCREEN_MODE_KEY,
						oldMode ? 1 : 0);
				Log.d(TAG, "extends last version lockscreen mode");
			}
			// Read again so a value written by the migration is picked up.
			mLockScreenBlack = Settings.System.getInt(getContentResolver(),
					LOCKSCREEN_MODE_KEY, 0) == 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Rise-hand mode forces the node to CLOSE and skips the brightness-derived state.
		if (mRiseHandWithoutBl) {
			writeBrightnessMode(BACK_LIGHT_CLOSE);
			mCurrentRiseHandBLState = RISE_HAND_WITHOUT_BL_ON;
			Log.d(TAG, "not sync backlight state to slpt due to wrist up light on closed. and set slpt backlight close");
		} else {
			syncBackLightStateToSlpt();	
		}

		if (isModelQogir()) {
			Log.d(TAG, " commonservice onstartcommand set lockscreen mode state mLockScreenBlack: " + mLockScreenBlack);
			if (mLockScreenBlack) {
				writeLockScreenModeBlack();
			} else {
				writeLockScreenModeSoft();
			}
		}
		UbcInterface.initialize(this, "00", String.valueOf(getApplicationInfo().versionCode));
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy");
		if(mTrackListReceiver != null){
			mTrackListReceiver.release();
		}
		// The client may have been bound by notifySlptClockBatteryState, so it is unbound only
		// when connected.
		if (mSlptClockClient.serviceIsConnected()) {
			mSlptClockClient.unbindService(this);
		}
		if (DEBUG) {
			try {
				// unregisterReceiver throws if the receiver is not registered, hence the catch.
				unregisterReceiver(mBroadcastReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Log.d(TAG, "onLowMemory");
		try {
			dumpMemInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the dropbox directory if needed and stops when the path exists but is not a
	 * directory, e.g. when mkdirs failed.
	 */
	private void dumpMemInfo() {
		File dir = new File(MEM_INFO_DUMP_SAVE_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		if (!dir.isDirectory()) {
			Log.e(TAG, "dirPath is not a directory :" + MEM_INFO_DUMP_SAVE_PATH);
			return;
		}
		
		// The millisecond timestamp in the name keeps dumps taken in different milliseconds from
		// overwriting each other.
		execCommand("dumpsys meminfo", MEM_INFO_DUMP_SAVE_PATH + "meminfo@" + formatCurrentTime() + ".txt");
	}
	
	/**
	 * Uses the default locale and time zone for the timestamp text.
	 */
	public static String formatCurrentTime() {
		Date now = new Date(System.currentTimeMillis());
		
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS");
	    String time = formatter.format(now);
	    return time;
	}
	
	/**
	 * Called only when entering low power; a watch with Wi-Fi already off is left alone.
	 */
	private void disableWifi() {
		Log.d(TAG, "try to disable wifi");
		WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		if (wifiManager.isWifiEnabled()) {
			Log.w(TAG, "wifi enabled! should not happen!");
			wifiManager.setWifiEnabled(false);
		}
	}
	
	/**
	 * isOff true disables the default adapter and false enables it; with no adapter the call does
	 * nothing.
	 */
	private void switchBluetooth(boolean isOff) {
		Log.d(TAG, "switchBluetooth isClose:" + isOff);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (null == adapter) {
			Log.e(TAG, "can't get bluetooth adapter!!");
			return;
		}
		if (isOff) {
			Log.d(TAG, "disable bluetooth...");
			adapter.disable();
		} else {
			Log.d(TAG, "enable bluetooth...");
			adapter.enable();
		}
		
	}
	
	/**
	 * Sleeps the screen only if it is interactive; otherwise nothing happens.
	 */
	private void enterSlptMode() {
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		if (pm.isInteractive()) {
			Log.d(TAG, "low power, enter slpt mode...");
			pm.goToSleep(SystemClock.uptimeMillis());
		}
	}

	/**
	 * The context argument is ignored; a missing property yields an empty string.
	 */
	private String getSystemProperty(Context context, String key)
			throws IllegalArgumentException {
		return SystemProperties.get(key, "");
	}

	/**
	 * Reads the property on every call, so each observer and lifecycle method checks the model
	 * again.
	 */
	public boolean isModelQogir() {
		String model = getSystemProperty(null, "ro.build.normezo.model");
		for (String m : qogirModels) {
			if (m.equalsIgnoreCase(model)) {
				return true;
			}
		}
		return false;
	}

	private void writeLockScreenModeBlack () {
		Intent intent = new Intent();
		intent.setAction(ENABLE_NEGATIVE_SCREEN_ACTION);
		intent.putExtra(ENABLE_NEGATIVE_SCREEN_TYPE, 3);
		sendBroadcast(intent);
		Log.d(TAG, "Qogir write lockscreen mode is black.");
	}
	
	private void writeLockScreenModeSoft () {
		Intent intent = new Intent();
		intent.setAction(DISABLE_NEGATIVE_SCREEN_ACTION);
		intent.putExtra(ENABLE_NEGATIVE_SCREEN_TYPE, 3);
		sendBroadcast(intent);
		Log.d(TAG, "Qogir write lockscreen mode is soft.");
	}
	
	/**
	 * Creates the node file if missing, then writes the mode as decimal text, e.g. BACK_LIGHT_OPEN
	 * writes "2". Failures are only logged.
	 */
	private void writeBrightnessMode(int brightnessMode) {
		File file = new File(
				"/sys/slpt/apps/slpt-app/res/setting/key/bl_brightness/data");
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				Log.d(TAG, "create failed BrightnessMode error :"
						+ e.toString());
			}
		}
		if (file.exists() && file.canWrite()) {
			try {
				Log.d(TAG, "write BrightnessMode " + brightnessMode);
				FileOutputStream fos = new FileOutputStream(file);
				fos.write(String.valueOf(brightnessMode).getBytes());
				fos.flush();
				fos.close();
			} catch (FileNotFoundException e) {
				Log.d(TAG, "write BrightnessMode error :" + e.toString());
			} catch (IOException e) {
				Log.d(TAG, "write BrightnessMode error :" + e.toString());
			}
		} else {
			Log.d(TAG, "write BrightnessMode can not flag" + file.canWrite()
					+ "   file.exists()  " + file.exists());
		}
	}

	/**
	 * Maps the brightness mode and value to a backlight state and writes it only when it, or the
	 * rise-hand value, differs from the last write.
	 */
	private void syncBackLightStateToSlpt() {
		Log.d(TAG, "syncBackLightStateToSlpt");
		// back light mode
		int mCurrentBrightnessMode = -100;
		// back light brightness
		int mCurrentBrightness = -100;
		// Stays AUTO when the mode is neither automatic nor manual.
		int backLightState = BACK_LIGHT_AUTO;
                int riseHandState = 0;
		try {
			// getInt without a default throws when a setting is absent, and the method then
			// returns without writing.
			mCurrentBrightnessMode = Settings.System.getInt(
					getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE);

			mCurrentBrightness = Settings.System.getInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS);
			// get backlight state
			if (mCurrentBrightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
				backLightState = BACK_LIGHT_AUTO;
			} else if (mCurrentBrightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
				// In manual mode a brightness of 0 means CLOSE (0) and any other value, e.g. 128,
				// means OPEN (2).
				if (mCurrentBrightness == 0) {
					backLightState = BACK_LIGHT_CLOSE;
				} else {
					backLightState = BACK_LIGHT_OPEN;
				}
			}
			riseHandState = Settings.System.getInt(getContentResolver(), "rise_hand_without_bl", 0);

		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
			return;
		}

		// Example: last state AUTO with rise-hand 0, now manual brightness 0 with rise-hand 0, so
		// CLOSE is written and both fields are updated.
		if (mCurrentLightState != backLightState
				|| mCurrentRiseHandBLState != riseHandState) {
			writeBrightnessMode(backLightState);
			mCurrentLightState = backLightState;
			mCurrentRiseHandBLState = riseHandState;
		}
	}

	/**
	 * Acts only on a real change in plug state, so repeated battery broadcasts with the same plug
	 * type do not toggle modes.
	 */
	private void handlePowerConnectionStateChange(boolean connected) {
		if (mIsPowerConnected == connected) {
			Log.d(TAG, "power connection state not change");
		} else {
			mIsPowerConnected = connected;
			Log.d(TAG, "power is connected:" + mIsPowerConnected);
			// Plugging in while in low power restores normal mode whatever the battery level.
			if (mIsPowerConnected && mCurrentMode == MODE_LOW_POWER) {
				Log.i(TAG, "switch to normal mode from low power mode due to power connected");
				switchPowerMode(false);
			} else if (!mIsPowerConnected && mCurrentBatteryLevel <= LOW_POWER_MODE_LEVEL
					&& mCurrentMode != MODE_LOW_POWER && !mIsRunning) {
				// Unplugging at or below the threshold enters low power unless the sport view is
				// running.
				switchPowerMode(true);
				Log.i(TAG, "switch to low power mode from power disconnected.");
			}
		} 
	}
	
	/**
	 * Updates the level, plug state and mode from a battery broadcast; both the plug handling and
	 * the threshold check below may switch modes.
	 */
	private void handleBatteryChange(Intent intent) {
		// A broadcast without the level extra counts as 100, which never triggers low power.
		mCurrentBatteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 100);
		if (mCurrentBatteryLevel == 0) {
			// avoid deep sleep before battery power down.
			PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
			// A user activity event at level 0 keeps the device from deep sleep before shutdown.
			pm.userActivity(SystemClock.uptimeMillis(), 0, 0);
			Log.d(TAG, "do user activity when battery level is 0, avoid deep sleep before shutdown.");
		}
		Log.d(TAG, "battery level:" + mCurrentBatteryLevel);
		int plugType = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
		// Records a level event only when the level differs from the previous broadcast.
		if (mLastBatteryLevel != mCurrentBatteryLevel) {
			UbcInterface.recordValueEvent("0008", String.valueOf(mCurrentBatteryLevel));
		}
		
		Log.d(TAG, "plugType:" + plugType);
		// Plug type 0 means battery, so only AC, USB or wireless count as connected.
		handlePowerConnectionStateChange(plugType == BatteryManager.BATTERY_PLUGGED_AC
				|| plugType == BatteryManager.BATTERY_PLUGGED_USB || plugType == BatteryManager.BATTERY_PLUGGED_WIRELESS);
		
		// Example: level 5, not running and unplugged enters low power; at the same level while
		// charging it only logs.
		if  (mCurrentBatteryLevel <= LOW_POWER_MODE_LEVEL && mCurrentMode != MODE_LOW_POWER) {
			//switch to low power mode
			if (!mIsRunning && !mIsPowerConnected) {
				switchPowerMode(true);
			} else {
				if (mIsRunning) {
					Log.i(TAG, "low power, but now it's running mode, so don't switch to low power mode");
				} else if (mIsPowerConnected) {
					Log.i(TAG, "low power, but now power is connected, so don't switch to low power mode");
				}
			}
		} else if (mCurrentMode == MODE_LOW_POWER && mIsRunning) {
			// Covers a sport start that arrives while already in low power.
			Log.i(TAG, "sport start at the moment enter low power mode, so switch back to the normal mode");
			switchPowerMode(false);
		}
		
		// Rising above the threshold, e.g. to 6 while charging, leaves low power.
		if (mCurrentBatteryLevel > LOW_POWER_MODE_LEVEL &&
				mCurrentMode == MODE_LOW_POWER) {
			// switch to normal mode
			switchPowerMode(false);
		}
		// Saved after all checks so the next broadcast can tell whether the level changed.
		mLastBatteryLevel = mCurrentBatteryLevel;
	}
	
	/**
	 * Sets the mode, turns off Wi-Fi and sleeps the screen on entry, toggles Bluetooth in both
	 * directions, informs the slpt clock and sets sys.state.powerlow to "true" or "false".
	 */
	private void switchPowerMode(boolean enterLowPower) {
		Log.d(TAG, "switchPowerMode   isLowPowerMode:" + enterLowPower);
		if (enterLowPower) {
			mCurrentMode = MODE_LOW_POWER;
			disableWifi();
			enterSlptMode();
		} else {
			mCurrentMode = MODE_NORMAL;
		}
		switchBluetooth(enterLowPower);
		notifySlptClockBatteryState(enterLowPower);
		SystemProperties.set("sys.state.powerlow", String.valueOf(enterLowPower));
	}
	
	/**
	 * If the clock service is not connected it binds first and sends the state from the connect
	 * callback; otherwise it sends at once.
	 */
	private void notifySlptClockBatteryState(final boolean isLowPower) {
		Log.d(TAG, "notifySlptClockBatteryState isLowPower:" + isLowPower);
		try {
			synchronized (mSlptClockClient) {
				if (!mSlptClockClient.serviceIsConnected()) {
					Log.w(TAG, "SlptClockService connection has lost? rebind.");
					mSlptClockClient.bindService(this, TAG, new SlptClockClient.Callback() {
						@Override
		                public void onServiceConnected() {
							Log.d(TAG, "doNotifySlptBatteryState from onServiceConnected");
							doNotifySlptBatteryState(isLowPower);
		                }

						@Override
		                public void onServiceDisconnected() {
		                }	
					});
				} else {
					doNotifySlptBatteryState(isLowPower);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "error when bind SlptClock Service");
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Assumes the client is connected; the caller checks this or calls from the connect callback.
	 */
	private void doNotifySlptBatteryState(boolean isLowPower) {
		synchronized (this) {
			if (isLowPower) {
				Log.d(TAG, "enable slpt low battery mode");
				mSlptClockClient.enableLowBattery();
			} else {
				Log.d(TAG, "disable slpt low battery mode");
				mSlptClockClient.disableLowBattery();
			}
		}
	}

	/**
	 * Reapplies the slpt language only when the locale string differs from the one last applied.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig != null && newConfig.locale != null
				&& mCurrentLocale != null
				&& !newConfig.locale.toString().equals(
						mCurrentLocale.toString())) {
			configSlptLanguage(newConfig.locale);
		}
	}

	/**
	 * Last locale passed to configSlptLanguage.
	 */
	private Locale mCurrentLocale = null;

	/**
	 * The language is checked first for English, then the full locale string for Chinese variants,
	 * then other languages; e.g. zh_HK gives 1 and pt_BR falls back to 0.
	 */
	public void configSlptLanguage(Locale locale) {
		String language = locale.getLanguage();
		String country = locale.toString();
		int SlptLocalLanguage = SLPT_LAN_ZH_RCN;
		if ("en".equals(language)) {
			SlptLocalLanguage = SLPT_LAN_EN;
		} else if ("zh_CN".equals(country)) {
			SlptLocalLanguage = SLPT_LAN_ZH_RCN;
		} else if ("zh_TW".equals(country) || "zh_HK".equals(country)) {
			SlptLocalLanguage = SLPT_LAN_ZH_RTW;
		} else if ("es".equals(language)) {
			SlptLocalLanguage = SLPT_LAN_ES;
		} else if ("ru".equals(language)) {
			SlptLocalLanguage = SLPT_LAN_RU;
		} else if ("it".equals(language)) {
			SlptLocalLanguage = SLPT_LAN_IT;
		} else if ("fr".equals(language)) {
			SlptLocalLanguage = SLPT_LAN_FR;
		} else if ("de".equals(language)) {
			SlptLocalLanguage = SLPT_LAN_DE;
		} else if ("pl".equals(language)) {
			SlptLocalLanguage = SLPT_LAN_PL;
		} else if ("ko".equals(language)) {
			SlptLocalLanguage = SLPT_LAN_KO;
		} else {
			Log.d(TAG, "not managed lan:" + language + " of " + country
					+ " use default lan:" + SlptLocalLanguage);
		}
		Log.d(TAG, "sys.slpt.lan set to " + SlptLocalLanguage);
		mCurrentLocale = locale;
		SystemProperties.set("sys.slpt.lan", String.valueOf(SlptLocalLanguage));
	}
	
	/**
	 * Returns the defaults from the Config constructor when the JSON is missing or malformed, and
	 * null only if that constructor throws.
	 */
	private Config getConfig() {
		Config config = null;
		try {
			if (null == config) {
				config = new Config(getApplicationContext());
			}
			String configJson = WatchSettings.get(getApplicationContext().getContentResolver(), TRANSPORT_PROVIDER_HEALTH_CONFIG);
			Log.i(TAG, "config json:" + configJson);
			if (configJson == null) {
				return config;
			}
			try {
				JSONObject json = new JSONObject(configJson);
				// A JSON error is logged, and the config keeps whatever fields were set before the
				// error.
				config.initObjectFromJSON(getApplicationContext(), json);
			} catch (JSONException e) {
				Log.w(TAG, "json error exist when parse : " + configJson + ". error : " + e.getLocalizedMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return config;
	}

	/**
	 * Runs the command and copies its standard output into the result file in 1024-byte chunks; IO
	 * errors are only printed.
	 */
	private void execCommand(String cmd, String result) {
		Log.d(TAG, "exec cmd:" + cmd +" result file:" + result);
		try {
			Runtime runtime = Runtime.getRuntime();
			Process p = runtime.exec(cmd);
			if (null != result) {
				File file = new File (result);
				InputStream in = p.getInputStream();
				FileOutputStream out = new FileOutputStream(file);

				int size = 0;
				byte data[] = new byte[1024];

				// read returns -1 at the end of the stream, which ends the loop.
				while( (size = in.read(data)) > 0){
					out.write(data, 0, size);
				}
				in.close();
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
