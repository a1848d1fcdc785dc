/*
 * Supplies health and sensor readings to the watch face. Static helpers read and write heart-rate
 * rows in a content provider and read a system setting. They also decode 12-byte per-minute
 * daily-motion records into heart-rate and hourly step histories. A lazily created shared instance
 * caches sensor hub data, refreshing it at most about once a second, and parses distance strings
 * from secure settings.
 */
package com.normezo.watch.watchface.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.util.Log;

import com.normezo.watch.datacenter.Utils;
import com.normezo.watch.datacenter.dailymotion.DailyMotionProcessor;
import com.normezo.watch.sensor.HmSensorHubConfigManager;
import com.normezo.watch.sensor.SensorDataInfo;

import java.util.Calendar;
import java.util.TimeZone;

public class SingletonWrapper {
	public static final Uri CONTENT_HEART_URI = Uri.parse("content://com.normezo.watch.health.heartdata");
	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built instance to
	 * other threads.
	 */
	private static volatile SingletonWrapper INSTANCE = null;
	private HmSensorHubConfigManager mSensorHubConfigManager;
	private long mLastUpdate;
	private SensorDataInfo mSensorDataInfo;
	private final Context mContext;

	private SingletonWrapper(Context context) {
		mSensorHubConfigManager = null;
		mLastUpdate = -1L;
		mSensorDataInfo = null;
		mContext = context.getApplicationContext();
	}

	/**
	 * Formats bytes as lowercase hex, so {0x0A, -1} gives " byte[] : [a, ff, ]"; any non-array
	 * argument returns null.
	 */
	public static String echo(Object obj) {
		if (!(obj instanceof byte[])) {
			return null;
		}
		byte[] tmp = (byte[]) obj;
		StringBuffer val = new StringBuffer(" byte[] : [");
		for (int i = 0; i < tmp.length; i++) {
			val.append(Integer.toHexString(tmp[i] & 0xFF)).append(", ");
		}
		val.append("]");
		return val.toString();
	}

	private static ContentValues getContentValues(long mills, int heartRate) {

		TimeZone tz = Calendar.getInstance().getTimeZone();

		ContentValues values = new ContentValues();
		// utc_time is stored in whole seconds, so 1500 ms becomes 1; time_zone is the raw offset
		// in milliseconds, without daylight saving.
		values.put("utc_time", mills / 1000L);
		values.put("time_zone", tz.getRawOffset());
		values.put("heart_rate", heartRate);
		return values;
	}

	/**
	 * The first caller's context creates the instance, and later calls ignore their argument.
	 */
	public static SingletonWrapper getInstance(Context context) {
		if (INSTANCE == null)
			synchronized (SingletonWrapper.class) {
				if (INSTANCE == null)
					INSTANCE = new SingletonWrapper(context);
			}
		return INSTANCE;
	}

	/**
	 * Returns 0 when the newest row is outside 0..299, when no row exists, or when any exception
	 * is thrown.
	 */
	public static int getLastHeartRato(Context context) {
		try {
			Cursor cursor = context.getContentResolver().query(CONTENT_HEART_URI, null, null, null, "utc_time DESC LIMIT 1");

			if (cursor != null) {
				while (cursor.moveToNext()) {
					int currentHeart = cursor.getInt(cursor.getColumnIndex("heart_rate"));
					if ((currentHeart < 300) && (currentHeart >= 0)) {
						cursor.close();
						return currentHeart;
					}
				}
			}
			cursor.close();
		} catch (Exception ignored) {

		}

		return 0;
	}

	public static boolean isFullDayOpen(ContentResolver cr) {
		try {
			// Without a default value this throws if the key is absent, which counts as disabled.
			int enableFullDay = Settings.System.getInt(cr, "key_settings_system_full_day_enable");

			return enableFullDay == 1;
		} catch (SettingNotFoundException ignored) {
		}
		return false;
	}

	public static final boolean isSupportDataType(int measureType) {
		return (measureType >= 0) && (measureType <= 13);
	}

	public static int[] requestHeartRateHistory(ContentResolver resolver) {
		int[] bpms;
		// With full-day monitoring on, two hours of per-minute records fill 120 slots; otherwise
		// the newest 12 stored rows are used.
		if (isFullDayOpen(resolver)) {
			bpms = new int[120];
			long currentTimeInMills = System.currentTimeMillis();
			long hourAgoInMills = currentTimeInMills - 7200L * 1000L;
			byte[] data = DailyMotionProcessor.queryDailyMotionData(resolver, hourAgoInMills, currentTimeInMills);
			if (data != null) {
				Log.d("SingletonWrapper", "HeartRates data length:" + data.length + echo(data));
				int i = 0;
				// The loop stops at 120 slots or when the next whole 12-byte record would overrun
				// the data; 30 bytes yield two slots, and the heart rate is read at offset 6.
				for (; (i < bpms.length) &&
						(i * 12 + 12 <= data.length); i++) {
					int bpm = Utils.formInt(data, i * 12 + 6, 1);
					// 255 marks a missing reading and leaves that slot at 0.
					if (bpm != 255) {
						bpms[i] = bpm;
					}
				}
				return bpms;
			}

		} else {
			Cursor cursor = resolver.query(CONTENT_HEART_URI, null, null, null, "utc_time DESC limit 12");
			if (cursor != null) {
				try {
					int length = cursor.getCount();
					// Rows arrive newest first, so filling from the end leaves the array ordered
					// oldest to newest.
					int index = length - 1;
					bpms = new int[length];
					while (cursor.moveToNext()) {
						bpms[(index)] = cursor.getInt(cursor.getColumnIndex("heart_rate"));
						index--;
					}
				} finally {

					cursor.close();
				}
				return bpms;
			}
			Log.d("SingletonWrapper", " Cursor is null");

		}
		// Reached when the daily-motion data or the cursor is null, so callers get ten zeros.
		return new int[10];
	}

	public static int[] requestStepHistory(ContentResolver resolver) {
		int[] steps = new int[13];
		Calendar calendar = Calendar.getInstance();
		long current = calendar.getTimeInMillis();
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// Starts at the top of the current hour minus 12 hours, so the 13 buckets hold 12 full
		// hours plus the current partial hour.
		long start = calendar.getTimeInMillis() - 43200000L;
		byte[] data = DailyMotionProcessor.queryDailyMotionData(resolver, start, current);
		if (data != null) {
			Log.d("SingletonWrapper", "Steps data length:" + data.length);

			for (int i = 0; i < steps.length; i++) {
				int val = 0;
				// Bucket i sums minutes i*60 to i*60+59, so bucket 1 covers records 60 to 119;
				// records past the end of the data are skipped.
				for (int j = 0; j < 60; j++) {
					int sumPos = i * 60 + j;
					if (sumPos * 12 + 12 > data.length)
						break;
					// The & 0xFF keeps only the low 8 bits of the two-byte value, and 255 is
					// skipped as missing.
					int stepPerMinute = Utils.formInt(data, sumPos * 12 + 4, 2) & 0xFF;
					if (stepPerMinute != 255) {
						val += stepPerMinute;
					}
				}
				steps[i] = val;
			}
		}
		return steps;
	}

	public static void saveLastHeartRato(Context context, int heart) {
		long currentTime = System.currentTimeMillis();
		context.getContentResolver().insert(CONTENT_HEART_URI, getContentValues(currentTime, heart));
	}

	private void updateSensorDataInfo() {
		if (this.mSensorHubConfigManager == null) {
			this.mSensorHubConfigManager = new HmSensorHubConfigManager(this.mContext);
		}

		long now = SystemClock.elapsedRealtime();
		// Refreshes at most once per second of elapsed realtime; the initial -1 forces a read
		// unless less than a second has passed since boot.
		if (Math.abs(now - this.mLastUpdate) > 1000L) {
			this.mLastUpdate = now;
			this.mSensorDataInfo = this.mSensorHubConfigManager.getSensorDatainfo();
		}
	}

	public int getFloorCount() {
		updateSensorDataInfo();
		// Each getter returns 0 while no sensor data has been obtained.
		if (this.mSensorDataInfo != null) {
			return this.mSensorDataInfo.getFloorCount();
		}
		return 0;
	}

	public int getHeartRato() {
		updateSensorDataInfo();
		if (this.mSensorDataInfo != null) {
			return this.mSensorDataInfo.getHeartRate();
		}
		return 0;
	}

	public float getSportCalories() {
		updateSensorDataInfo();
		if (this.mSensorDataInfo != null) {
			return this.mSensorDataInfo.getSportCalories();
		}
		return 0.0F;
	}

	public double getTodayDistance() {
		// Missing or unparsable values give 0.
		String sTodayDistance = Settings.Secure.getString(this.mContext.getContentResolver(), "sport_today_distance");

		if (sTodayDistance != null) {
			try {
				return Double.parseDouble(sTodayDistance);
			} catch (NumberFormatException ignored) {

			}

		}

		return 0.0D;
	}

	public double getTotalDistance() {
		// Missing or unparsable values give 0.
		String sTotalDistance = Settings.Secure.getString(this.mContext.getContentResolver(), "sport_total_distance");

		if (sTotalDistance != null) {
			try {
				return Double.parseDouble(sTotalDistance);
			} catch (NumberFormatException ignored) {

			}

		}

		return 0.0D;
	}
}
