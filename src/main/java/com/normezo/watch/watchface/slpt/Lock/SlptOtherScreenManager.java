/*
 * Switches the low-power clock service between a screenshot-backed clock, watch mode, display-off
 * mode and normal mode, driven by a "type" extra on incoming intents. createScreen records that
 * type and either builds two identical clocks from a "screenShot" bitmap (type 1) or clears them
 * (types 2 and 3), so it must run before showScreen. showScreen binds the service if needed. Once
 * it is connected, either directly or through the callback, it sets watch or display-off mode when
 * there are no clocks, or installs the clocks on a background thread under the shared Util.mLock.
 * hideScreen undoes each type, and the static LastMode lets type 2 return to whichever of
 * display-off or normal mode was last set.
 */
package com.normezo.watch.watchface.slpt.Lock;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.text.format.DateFormat;
import android.util.Log;

import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptClockClient;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.digital.SlptHourHView;
import com.solvodor.iwds.slpt.view.digital.SlptHourLView;
import com.solvodor.iwds.slpt.view.digital.SlptMinuteHView;
import com.solvodor.iwds.slpt.view.digital.SlptMinuteLView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

import java.io.ByteArrayOutputStream;

public class SlptOtherScreenManager {
	/**
	 * Only enableDisplayOffMode and enableNormalMode write this, never enableWatchMode. It
	 * therefore still holds the mode that was in effect before watch mode began, which hideScreen
	 * type 2 restores.
	 */
	private static int LastMode = SlptClock.CLOCK_SLPT_MODE_NORMAL;
	private static SlptOtherScreenManager sInstance = null;
	private Context mContext;
	/**
	 * Both clocks are non-null only after createScreen type 1. enableSlptClock puts this one at
	 * index 0 and mSlptClock26W at index 1.
	 */
	private SlptClock mSlptClock8c = null;
	private SlptClock mSlptClock26W = null;
	/**
	 * Same object as Util.mLock, which the sport services also lock, so installs from this class
	 * and from them never interleave.
	 */
	private final Object mLock  = Util.mLock;
	private SlptClockClient mSlptClockClient = new SlptClockClient();
	/**
	 * Set only by the callback, not by bindService, so a second bindService call before the
	 * connection completes binds again.
	 */
	private boolean serviceBinded = false ;
	/**
	 * Set before createScreen's switch, so an unknown type such as 0 is still stored here even
	 * though createScreen returns -1.
	 */
	private int type = -1;
	SlptClockClient.Callback callback = new SlptClockClient.Callback() {

		@Override
		public void onServiceConnected() {
			serviceBinded = true;
			// Same decision as in showScreen: no clocks means only a mode change. A type other
			// than 2 or 3 with no clocks does nothing here.
			if(mSlptClock8c == null){
				if(type == 3){
					Log.d("SlptOtherScreenManager", "slpt set display off mode , disable display");
					enableDisplayOffMode(mSlptClockClient);
				}else if(type == 2){
					Log.d("SlptOtherScreenManager", "slpt set watch mode , enable display on ");
					enableWatchMode(mSlptClockClient);
				}
			}else{
				new Thread(new Runnable() {
					@Override
					public void run() {
						synchronized (mLock) {
							enableSlptClock(mSlptClockClient);
						}
					}
				}).start();
			}
		}

		@Override
		public void onServiceDisconnected() {
			Log.d("SlptOtherScreenManager", "slpt clock service has crashed");
			serviceBinded = false ;
		}
	};

	private SlptOtherScreenManager(Context context) {
		mContext = context;
	}

	/**
	 * Keeps the Context from the first call; contexts passed on later calls are ignored.
	 */
	public static SlptOtherScreenManager getInstance(Context context){
		if(sInstance == null){
			sInstance = new SlptOtherScreenManager(context);
		}
		return sInstance;
	}
	
	public void bindService(){
		synchronized (mLock) {
			if (!serviceBinded) {
				mSlptClockClient.bindService(mContext,"SlptOtherScreenManager", callback);
			}
		}
	}

	/**
	 * Builds an HH:MM row from four digit views and a colon picture over a full-screen JPEG of the
	 * bitmap. A null bitmap throws NullPointerException at compress.
	 */
	private SlptClock createNegativeOneScreen(Bitmap b) {
		SlptAbsoluteLayout layout = new SlptAbsoluteLayout();
		SlptPictureView background;
		SlptLinearLayout timeLayout;
		SlptHourHView hHour;
		SlptHourLView hourLT;
		SlptMinuteHView mHour;
		SlptMinuteLView mMinute;
		SlptPictureView colon;
		background = new SlptPictureView();
		timeLayout = new SlptLinearLayout();
		hHour = new SlptHourHView();
		hourLT = new SlptHourLView();
		mHour = new SlptMinuteHView();
		mMinute = new SlptMinuteLView();
		colon = new SlptPictureView();
		byte[][] pictures = new byte[10][];
		// One image per digit: index i loads "thirdScreen/negativeOne/i.png", so pictures[3] is
		// the glyph for 3.
		for (int i = 0; i < pictures.length; i++) {
			String path = String.format("thirdScreen/negativeOne/%d.png", i);
			pictures[i] = SimpleFile.readFileFromAssets(mContext, path);
		}
		colon.setImagePicture(SimpleFile.readFileFromAssets(mContext,
				String.format("thirdScreen/negativeOne/colon.png")));
		timeLayout.add(hHour);
		timeLayout.add(hourLT);
		timeLayout.add(colon);
		timeLayout.add(mHour);
		timeLayout.add(mMinute);
		// All four digit views share the same ten-image table, set after they are added to the
		// row.
		timeLayout.setImagePictureArrayForAll(pictures);
		timeLayout.setStart(0, 22);
		timeLayout.setRect(360, 2147483646);
		timeLayout.alignX = 2;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		b.compress(CompressFormat.JPEG, 100, baos);
		byte[] bytes = baos.toByteArray();
		background.setImagePicture(bytes);
		layout.add(background);
		layout.add(timeLayout);
		SlptClock clock = new SlptClock(layout);
		return clock;
	}

	public int createScreen(Intent intent) {
		type = intent.getIntExtra("type", 0);
		switch (type) {
		case 1:
			Log.d("SlptOtherScreenManager", "start to create negative one screen");
			Bitmap b = intent.getParcelableExtra("screenShot");
			// Two separate clocks are built from the same bitmap, each compressing it again.
			mSlptClock8c = createNegativeOneScreen(b);
			mSlptClock26W = createNegativeOneScreen(b);
			break;
		case 2:
			Log.d("SlptOtherScreenManager", "start to create watch mode screen");
			mSlptClock8c = null;
			mSlptClock26W = null;
			break;
		case 3:
			Log.d("SlptOtherScreenManager", "start to disable slpt watch");
			mSlptClock8c = null;
			mSlptClock26W = null;
			break;
		default:
			return -1;
		}
		return type;
	}
	
	private void enableDisplayOffMode(SlptClockClient slptClockClient){
		LastMode = SlptClock.CLOCK_SLPT_MODE_DISPLAY_OFF;
		Util.setSlptRuningMode(SlptClock.CLOCK_SLPT_MODE_DISPLAY_OFF);
		slptClockClient.setClockSlptMode(SlptClock.CLOCK_SLPT_MODE_DISPLAY_OFF);
		// Sets a clock period of 9999999, against 1 or 60 in enableNormalMode.
		slptClockClient.setClockPeriod(9999999);
	}
	
	private void enableWatchMode(SlptClockClient slptClockClient){
		Util.setSlptRuningMode(SlptClock.CLOCK_SLPT_MODE_WATCH);
		slptClockClient.setClockSlptMode(SlptClock.CLOCK_SLPT_MODE_WATCH);
	}
	
	private void enableNormalMode(SlptClockClient slptClockClient){
		LastMode = SlptClock.CLOCK_SLPT_MODE_NORMAL;
		Util.setSlptRuningMode(SlptClock.CLOCK_SLPT_MODE_NORMAL);
		slptClockClient.setClockSlptMode(SlptClock.CLOCK_SLPT_MODE_NORMAL);
		// Period 1 when Util reports seconds must refresh, otherwise 60.
		if(Util.needSlptRefreshSecond(mContext)){
			slptClockClient.setClockPeriod(1);
		}else{
			slptClockClient.setClockPeriod(60);
		}
	}

	/**
	 * Returns early if the watch face is already locked, and locks it only after a successful
	 * unlockService. Further calls, and the sport services' createSportClock, then do nothing
	 * until hideScreen type 1 unlocks it. With both clocks null it still clears all clocks and
	 * installs none.
	 */
	public void enableSlptClock(SlptClockClient mSlptClockClient) {
		if (Util.checkWatchFaceLocked(mContext)) {
			Log.i("SlptOtherScreenManager", "slpt watchface locked");
			return;
		}
		
		if (!mSlptClockClient.lockService()) {
			Log.i("SlptOtherScreenManager", "lock service error!");
			return;
		}
		// The clear runs after lockService and before any clock is installed, so indexes not
		// filled below end up empty.
		mSlptClockClient.clearAllClock();
		if (mSlptClock8c != null) {
			mSlptClockClient.selectClockIndex(0);
			mSlptClockClient.enableOneClock(mSlptClock8c);
		}
		if (mSlptClock26W != null) {
			mSlptClockClient.selectClockIndex(1);
			mSlptClockClient.enableOneClock(mSlptClock26W);
		}
		// Index 0 is reselected so the hour format and period below apply with the first clock
		// selected.
		mSlptClockClient.selectClockIndex(0);
		if(DateFormat.is24HourFormat(mContext)){
			mSlptClockClient.setHourFormat(1);
		}else{
			mSlptClockClient.setHourFormat(0);
		}
		mSlptClockClient.setClockPeriod(60);
		if (!mSlptClockClient.unlockService()) {
			Log.i("SlptOtherScreenManager", "lock service error!");
			return;
		} else {
			Util.lockWatchFace(mContext);
		}
	}

	public void hideScreen(Intent intent) {
		// Reads its own type from the intent and ignores the field set by createScreen. A missing
		// extra gives 0 and nothing happens.
		int type = intent.getIntExtra("type",0);
		
		switch (type) {
		case 1:
			try {
				Util.unlockWatchFace(mContext);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		case 2:
			try {
				// Type 2 ends watch mode by returning to display-off mode if that was the last
				// mode set, otherwise to normal mode.
				if(LastMode == SlptClock.CLOCK_SLPT_MODE_DISPLAY_OFF){
					enableDisplayOffMode(mSlptClockClient);
					Log.d("SlptOtherScreenManager", "exist slpt watch mode enter display off mode");
				}else{
					enableNormalMode(mSlptClockClient);
					Log.d("SlptOtherScreenManager", "exist slpt watch mode enter normal mode");
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3:
			try {
				Log.d("SlptOtherScreenManager", "enable slpt Watchface normal mode");
				enableNormalMode(mSlptClockClient);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			return;
		}

	}
	
	public void showScreen(){
		try {
			// While not bound, this only binds, and the callback repeats the branch below once
			// connected.
			if(!serviceBinded){
				mSlptClockClient.bindService(mContext,"SlptOtherScreenManager", callback);
			}else{
				if(mSlptClock8c == null){
					if(type == 3){
						Log.d("SlptOtherScreenManager", "slpt set display off mode , disable display");
						enableDisplayOffMode(mSlptClockClient);
						return;
					}else if(type == 2){
						Log.d("SlptOtherScreenManager", "slpt set watch mode , enable display on ");
						enableWatchMode(mSlptClockClient);
						return;
					}
				}
				// Reached when clocks exist, or when there are none and type is neither 2 nor 3;
				// the latter clears all clocks without installing any.
				new Thread(new Runnable() {
					@Override
					public void run() {
						synchronized (mLock) {
							enableSlptClock(mSlptClockClient);
						}
					}
				}).start();
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
