/*
 * Maps the health, heart-rate and sport provider URIs to the codes 1 to 4 through one shared
 * UriMatcher; any other URI matches as NO_MATCH. DailyMotionEntry gives the same daily_motion URI
 * that DailyMotionProcessor queries.
 */
package com.normezo.watch.datacenter.provider;

import android.content.UriMatcher;
import android.net.Uri;

public class Entries {

	public static final UriMatcher sURLMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);
	
	static {
		sURLMatcher.addURI("com.normezo.watch.health",
				"daily_motion", 2);

		sURLMatcher.addURI("com.normezo.watch.health",
				"sleep_data", 1);
		
		sURLMatcher.addURI("com.normezo.watch.health.heartrate",
				"allday_heartrate_history", 3);

		sURLMatcher.addURI("com.normezo.watch.sport.provider",
				"sport_summary_data_info", 4);
	}

	public static class DailyMotionEntry {
		public static final Uri CONTENT_URI = Uri.parse("content://com.normezo.watch.health/daily_motion");
	}
}
