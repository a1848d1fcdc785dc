/*
 * Holds one daily_motion row: a day number since the epoch, a per-minute data blob, a summary
 * parsed as JSON, a timezone string and a synced flag. indexOfMotion maps an instant in
 * milliseconds to a minute of that day.
 */
package com.normezo.watch.datacenter.dailymotion;

import android.database.Cursor;
import android.util.Log;

import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class Motion {

	private int date;
	private byte[] data;
	private JSONObject summary;
	private String timezone;
	boolean synced;

	public Motion() {
	}

	/**
	 * The date and data columns are required, since getColumnIndexOrThrow throws when they are
	 * absent. synced is true only when its column holds 1.
	 */
	public Motion(Cursor cursor) {
		setDate(cursor.getInt(cursor.getColumnIndexOrThrow("date")));
		setData(cursor.getBlob(cursor.getColumnIndexOrThrow("data")));
		setSummary(cursor.getString(cursor.getColumnIndex("summary")));
		setTimezone(cursor.getString(cursor.getColumnIndex("timezone")));
		setSynced(cursor.getInt(cursor.getColumnIndex("synced")) == 1);
	}

	public byte[] getData() {
		return data;
	}

	public int getDate() {
		return date;
	}

	/**
	 * Returns 0 to 1439 for an instant inside the day, -1 before its UTC midnight, and -2 at or
	 * after the next midnight. For date 1, time 86,490,000 gives 1.
	 */
	public int indexOfMotion(long time) {
		TimeZone.getTimeZone("GMT");
		long index_date_in_millis = (long) date * 24 * 3600 * 1000;
		if (time < index_date_in_millis) {
			return -1;
		} else if (time < index_date_in_millis + 24 * 3600 * 1000) {
			return (int) ((time - index_date_in_millis) / (60 * 1000));
		} else {
			return -2;
		}
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public void setDate(int date) {
		this.date = date;
	}

	/**
	 * Malformed JSON is only logged, and any summary already held is kept.
	 */
	public void setSummary(String summaryString) {
		if (summaryString == null) {
			this.summary = null;
			return;
		}
		try {
			this.summary = new JSONObject(summaryString);
		} catch (JSONException e) {
			Log.e("DailyMotion", "error in parsing daily summary:" + summaryString);
		}
	}

	public void setSynced(boolean synced) {
		this.synced = synced;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}
}
