/*
 * Application start-up for the watch services. It loads the native SLPT library once per process
 * and starts the watch-face service and a lock-screen service in another package. It then makes
 * two folders on external storage, announces storage as mounted, initialises the Wi-Fi FTP
 * launcher and starts the data service. Last, it loads a persisted UUID string, or generates and
 * saves one, and exposes it through getUuidAndDeviceSource.
 */
package com.normezo.watch.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.normezo.watch.transdata.DataService;
import com.normezo.watch.transport.WifiFTPLauncher;
import com.normezo.watch.wearubc.DataTransUtil;
import com.normezo.watchface.SlptWatchService;
import com.solvodor.iwds.slpt.SlptClock;

import java.io.File;

public class WearServicesApplication extends Application {
	/**
	 * Static, so a second onCreate in the same process skips the load; a failed load leaves it
	 * false, so the load is tried again then.
	 */
	private static boolean slptLoaded = false;
	/**
	 * Holds the literal text "null" until onCreate has read or generated the stored value.
	 */
	private static String mUuidAndDeviceSource = "null";

	/**
	 * Returns true only when storage is mounted and the folder was missing, so mkdir was called;
	 * it returns false when storage is unmounted or the folder already exists.
	 */
	public static boolean createAppDir(Context context, String sdName) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File sdDir = null;
			boolean sdCardExist = Environment.getExternalStorageState()
					.equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
			if (sdCardExist) {
				sdDir = Environment.getExternalStorageDirectory(); // 获取跟目录
				String dir = sdDir.getPath() + "/";
				File file = new File(dir + sdName);

				if (!file.exists()) {
					file.mkdir();
					return true;
				}
			}
		}
		return false;
	}

	public static final String getUuidAndDeviceSource() {
		return mUuidAndDeviceSource;
	}

	@Override
	public void onCreate() {
		if (!slptLoaded) {
			try {
				System.loadLibrary("slpt-linux");
				SlptClock.initSlpt();
				slptLoaded = true;
			} catch (Exception | UnsatisfiedLinkError e) {
				slptLoaded = false;
				Log.d("WearService", "loadLibrary Exception " + e.getMessage());
			}
		}

		Context context = getApplicationContext();
		
		Intent intent = new Intent(context, SlptWatchService.class);
		intent.setPackage(context.getPackageName());

		// An action-based intent limited to one package, starting that package's lock-screen
		// service.
		Intent lockScreenIntent = new Intent();
		lockScreenIntent.setAction("com.normezo.watch.watchface.sportface.SlptLockScreenService");
		lockScreenIntent.setPackage("com.normezo.watch.watchface.analogyellow");
		
		context.startService(intent);
		context.startService(lockScreenIntent);

		createAppDir(context, "WatchFace");
		createAppDir(context, "gpxdata");
		// Sends a MEDIA_MOUNTED broadcast for the storage root, so receivers of that action can
		// pick up the folders just made.
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
                       + Environment.getExternalStorageDirectory())));
		
		WifiFTPLauncher.init(context);

		Intent data_trans_intent = new Intent(getApplicationContext(),
				DataService.class);
		data_trans_intent.setPackage(context.getPackageName());
		startService(data_trans_intent);
		SharedPreferences mUUIDPref = getSharedPreferences(
				"uuid_preference", Context.MODE_PRIVATE);
		String uuid_str = null;
		if (mUUIDPref != null) {
			uuid_str = mUUIDPref
					.getString("uuid_device_source", null);
			// The UUID is generated only on first launch and saved with a synchronous commit, so
			// later launches reuse the same value.
			if (uuid_str == null) {
				Editor edit = mUUIDPref.edit();
				uuid_str = DataTransUtil
						.generateUUIDAndDeviceSourceString();
				edit.putString("uuid_device_source", uuid_str);
				edit.commit();
			}
			mUuidAndDeviceSource = uuid_str;
			Log.d("WearService", "ubc use uuid string:"
					+ mUuidAndDeviceSource);
		}

	}
}
