/*
 * Maps iOS app bundle identifiers to localized display titles taken from Android string resources.
 * init fills one static HashMap from a Resources object, and getIosTitleByPackageName reads it
 * with a lowercased key, so until init has run every lookup returns null.
 */
package com.normezo.watch.utils;

import android.content.res.Resources;

import com.normezo.watch.ble.R;

import java.util.HashMap;

public class AppIosTitleUtils {
	/**
	 * Shared by all callers and keyed only by lowercase identifiers; it starts empty and only init
	 * fills it.
	 */
	private static HashMap<String, String> iostitles = new HashMap<String, String>();
	/**
	 * Returns null for a null name or for a name with no entry. The argument is lowercased and
	 * every key put by init is lowercase, so the match ignores case: "com.apple.Maps" finds the
	 * "com.apple.maps" entry.
	 */
	public static String getIosTitleByPackageName(String packageName) {
		String title = null;
		if (packageName != null) {
			title = iostitles.get(packageName.toLowerCase());
		}
		return title;
	}
	/**
	 * Needs Resources that hold every appid_ string named below, since getString throws for an
	 * unknown id. Calling it again puts the same keys, so each entry is replaced with the current
	 * resource text and no key is duplicated.
	 */
	public static void init(Resources res) {
		iostitles.put("com.apple.mobilesmse", res.getString(R.string.appid_messages));
		iostitles.put("com.tencent.xin", res.getString(R.string.appid_wechat));
		iostitles.put("com.tencent.mqq", res.getString(R.string.appid_qq));
		
		iostitles.put("com.apple.facetime", res.getString(R.string.appid_facetime));
		iostitles.put("com.apple.mobileaddressbook", res.getString(R.string.appid_contacts));
		iostitles.put("com.apple.camera", res.getString(R.string.appid_camera));
		iostitles.put("com.apple.videos", res.getString(R.string.appid_videos));
		iostitles.put("com.apple.maps", res.getString(R.string.appid_maps));

		iostitles.put("com.apple.calculator", res.getString(R.string.appid_calculator));
		iostitles.put("com.apple.mobileslideshow", res.getString(R.string.appid_photos));
		iostitles.put("com.apple.mobileme.fmf1", res.getString(R.string.appid_fmf1));
		iostitles.put("com.apple.mobileme.fmip1", res.getString(R.string.appid_fmip1));
		
		iostitles.put("com.apple.preferences", res.getString(R.string.appid_preferences));
		
		iostitles.put("com.apple.tips", res.getString(R.string.appid_tips));
		iostitles.put("com.apple.mobiletimer", res.getString(R.string.appid_mobiletimer));
		iostitles.put("com.apple.compass", res.getString(R.string.appid_compass));
		iostitles.put("com.apple.mobilenotes", res.getString(R.string.appid_mobilenotes));
		
		iostitles.put("com.apple.music", res.getString(R.string.appid_music));
		iostitles.put("com.apple.mobilesafari", res.getString(R.string.appid_safari));
		iostitles.put("com.apple.voicememos", res.getString(R.string.appid_voicememos));
		iostitles.put("com.apple.health", res.getString(R.string.appid_health));
		
		iostitles.put("com.apple.bridge", res.getString(R.string.appid_bridge));
		iostitles.put("com.apple.mobilestore", res.getString(R.string.appid_mobilestore));
		iostitles.put("com.apple.itunesu", res.getString(R.string.appid_itunesu));
		iostitles.put("com.apple.ibooks", res.getString(R.string.appid_ibooks));
		
		iostitles.put("com.apple.stocks", res.getString(R.string.appid_stocks));
		iostitles.put("com.apple.weather", res.getString(R.string.appid_weather));
		iostitles.put("com.apple.reminders", res.getString(R.string.appid_reminders));
		
		
		iostitles.put("com.apple.news", res.getString(R.string.appid_news));
		iostitles.put("com.apple.gamecenter", res.getString(R.string.appid_gamecenter));
		
		iostitles.put("com.apple.passbook", res.getString(R.string.appid_passbook));
		iostitles.put("com.apple.mobilecal", res.getString(R.string.appid_mobilecal));
		// A second key for the same appid_messages title as the "com.apple.mobilesmse" entry, so
		// either identifier resolves to the same text.
		iostitles.put("com.apple.mobilesms", res.getString(R.string.appid_messages));
		
		
		iostitles.put("com.apple.appstore", res.getString(R.string.appid_appstore));
		
		iostitles.put("com.apple.mobilemail", res.getString(R.string.appid_mobilemail));
	}
}
