/*
 * Builds one byte array of per-minute motion records, 12 bytes per minute, for a time span.
 * queryDailyMotionData rounds the bounds down to whole minutes, turns them into day numbers since
 * the epoch, and reads the matching daily_motion rows into Motion objects. newCombieData then
 * copies each day's records into place, using Motion.indexOfMotion to find minute offsets within a
 * day. Minutes that no row covers stay zero.
 */
package com.normezo.watch.datacenter.dailymotion;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public class DailyMotionProcessor {

	public final static SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat( "yyyy-MM-dd'T'HHmmss.SSSZ");

	static{
		// Day numbers and midnights in this class are counted from the epoch in UTC, which matches
		// the GMT+0 zone set here.
		SIMPLE_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT+0"));
	}

	/**
	 * Returns null for a null or empty list. Otherwise the array holds 12 bytes for each whole
	 * minute from startMills up to, but not including, endMillis. Each motion's data is indexed
	 * from its day's UTC midnight (date × 86,400,000 ms), 12 bytes per minute.
	 */
	private static byte[] newCombieData(List<Motion> motions,long startMills,long endMillis){
		if(motions == null||motions.size()==0){
			return null;
		}
		// The minute count is cast to int before multiplying by 12, so a 10-minute span gives 120
		// bytes.
		int dataLength = (int)( (endMillis - startMills)/(1000l*60l)) *12;
		byte[] rawData = new byte[dataLength];
		Log.d("data_processor", "query data size " + dataLength);
		for(Motion motion:motions ){
			/* process the data */
			long motionMills =(long) motion.getDate() * 24*3600*1000;
			int startMillOffset = motion.indexOfMotion(startMills);
			int endMillOffset = motion.indexOfMotion(endMillis);
			Log.d("data_processor", "DialyMotions day : "+motion.getDate()+"  startMillOffset :"+startMillOffset+"   endMillOffset: "+endMillOffset);

			// The query starts inside this day, so its records go at index 0. For example, start
			// 10:00 (minute 600) and end 10:30 (minute 630) on the same day copy 360 bytes from
			// data offset 7200.
			if(startMills >= motionMills){
				/*header data*/
				if(endMillOffset >=0){
					int copyDataLength = 12 * (endMillOffset - startMillOffset);
					System.arraycopy(motion.getData(), startMillOffset*12,rawData, 0, copyDataLength);
					Log.d("data_processor"," header startMillis and endMillis in same day "+" copyDataLength :"+copyDataLength +"begin insert index"+0);
				}else if(endMillOffset == -2){
					int copyDataLength = 12 * (24*60 - startMillOffset);
					System.arraycopy(motion.getData(), startMillOffset*12,rawData, 0, copyDataLength);
					Log.d("data_processor"," header startMillis and endMillis other day "+" copyDataLength :"+copyDataLength +"begin insert index :"+(0));
				}else{
					Log.d("data_processor","header data is error");
				}
			}else if(motionMills < endMillis){
				/*one day data*/
				if(endMillOffset == -2){

					int copyDataLength = 12 * 24*60;
					int insertRawdataIndex = (int)((motionMills - startMills)/(1000l*60l)) * 12 ;
					System.arraycopy(motion.getData(), 0,rawData, insertRawdataIndex, copyDataLength);
					Log.d("data_processor"," one  day data "+" copyDataLength :"+copyDataLength +"begin insert index :"+insertRawdataIndex);
				}else if(endMillOffset >= 0){
					/*tail data*/
					int copyDataLength = 12 * endMillOffset;
					int insertRawdataIndex = (int)((motionMills - startMills)/(1000l*60l)) * 12 ;
					System.arraycopy(motion.getData(), 0,rawData, insertRawdataIndex, copyDataLength);
					Log.d("data_processor"," tail data "+" copyDataLength :"+copyDataLength +"begin insert index : "+insertRawdataIndex);
				}else{
					Log.d("data_processor"," tail data error");
				}
			}else{
				Log.d("data_processor","motionMills > endMillis ,query data error");
			}

		}
		return rawData;
	}



	public final static Uri DAILY_MOTION_URI = Uri.parse("content://com.normezo.watch.health/daily_motion");

	/**
	 * Returns null when end is before start, and null when no row has data. Equal bounds with data
	 * give an empty array.
	 */
	public static  byte[] queryDailyMotionData(ContentResolver contentResolver,long startMillis,long endMillis){
		if(endMillis < startMillis){
			Log.e("data_processor","query motion data end endMillis < start endMillis");
			return null;
		}
		/*float to integer */
		startMillis = (startMillis /(1000l * 60l))*(1000l * 60l);
		endMillis = (endMillis/(1000l * 60l))*(1000l * 60l);

		long startDay =  startMillis/(1000l*24l*3600l);
		long endDay = endMillis/(1000l*24l*3600l);

		Log.d("data_processor"," startDay : " +startDay+"  endDay : " +endDay);

		// BETWEEN includes both ends, so the row for the end's day is read even when only its
		// first minutes are needed.
		String whereDate = "date between "+String.valueOf(startDay)+ " and  "+String.valueOf(endDay);
		Cursor cursor = contentResolver.query(DAILY_MOTION_URI,null,whereDate,null,null);
		List<Motion> motions = new ArrayList<Motion>();
		// The cursor is closed in finally, even when the Motion constructor throws on a missing
		// column.
		try {
			if (cursor != null && cursor.moveToFirst()){

				do {
					Motion motion = new Motion(cursor);
					// Rows whose data blob is null are left out, so their minutes stay zero in the
					// result.
					if (motion.getData()!=null){
						motions.add(motion);
					}else {
						Log.d("data_processor","data is null ,may be wait for loading data from sensorhub");
					}
				} while (cursor.moveToNext());

			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		Log.d("data_processor","motions size  : "+motions.size());
		byte[] resultData = newCombieData(motions,startMillis,endMillis);
		return resultData;


	}



}
