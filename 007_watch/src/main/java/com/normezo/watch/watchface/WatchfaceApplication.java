/*
 * Holds two app-wide settings and does start-up work: onCreate initialises UbcInterface,
 * TypefaceManager and CrashHandler, starts SlptLockScreenService through an intent bound to this
 * package, then calls Util.cleanSportItemOrder. needWatchFace and slptThemes are plain fields set
 * and read only through their accessors.
 */
package com.normezo.watch.watchface;

import android.app.Application;
import android.content.Intent;

import com.normezo.watch.watchface.slpt.Lock.SlptLockScreenService;
import com.normezo.watch.watchface.util.PointUtils;
import com.normezo.watch.watchface.util.TypefaceManager;
import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.wearubc.UbcInterface;

public class WatchfaceApplication extends Application {

	private boolean needWatchFace = true;
	private int slptThemes =  0;

	public boolean getNeedWatchFace() {
		return needWatchFace;
	}

	/**
	 * The language folder is chosen first, then prefixed with the colour folder: isEn true with
	 * slptThemes 1 gives "sport/white/en/", and any theme value other than 1 gives a black path.
	 */
	public String getSlptThemesDir(boolean isEn){
		String ret;
		if(isEn){
			ret = "en/";
		}else{
			ret = "zh/";
		}
		if(slptThemes == 1){
			ret = "sport/white/"+ret;
		}else{
			ret = "sport/black/"+ret;
		}
		return ret;
	}

	public int getSlptThems(){
		return slptThemes;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		UbcInterface.initialize(this, "17", PointUtils.getApplicationVersion(this));
		TypefaceManager.init(getApplicationContext());
		CrashHandler.getInstance().init(getApplicationContext());
		Intent ls = new Intent(this, SlptLockScreenService.class);
		ls.setPackage(getPackageName());
		startService(ls);
		Util.cleanSportItemOrder();
	}

	public void setNeedWatchFace(boolean needWatchFace) {
		this.needWatchFace = needWatchFace;
	}

	public void setSlptThemes(int themes){
		slptThemes = themes;
	}
}
