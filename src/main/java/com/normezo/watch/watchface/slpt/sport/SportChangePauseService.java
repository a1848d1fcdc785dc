/*
 * Shows a sport-change screen on the low-power SLPT clock when a multi-sport session switches to
 * another sport. A start reads the clock period, a stop timestamp and the target sport type. The
 * callback is either called directly, when the client is already connected, or invoked on bind. It
 * builds a single-clock layout on a worker thread inside the shared Util.mLock monitor. It then
 * pushes that clock together with sport mode, the key status, the hour format, the stop time and
 * the measurement. The built clock passes from the callback to createSportClock through the
 * mSlptClock field, which is cleared after a successful push.
 */
package com.normezo.watch.watchface.slpt.sport;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutTheme;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptClockClient;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

public class SportChangePauseService extends Service {
	private Context mContext;
	private SlptClockClient mSlptClockClient = new SlptClockClient();
	private String themeDir;
	private int clockPeriod;
	/**
	 * Target sport type from the sport_change_to extra. Only 1, 9 and 15 select a layout in the
	 * callback.
	 */
	private int changeType = 0;
	/**
	 * Timestamp from the intent, passed to the client through setSportStopTime.
	 */
	private long stopTime = 0;
	/**
	 * Hand-off from the callback to createSportClock. Both run on the same worker thread under
	 * mLock, and the field is set back to null after a successful push.
	 */
	private SlptClock mSlptClock;

	private Object mLock = Util.mLock;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
		Log.d("SportChangePauseService","onCreate ---------------!");
		mContext = getApplicationContext();
		SportLayoutTheme.initSportTheme(mContext);
		// Resolved once at creation. Every asset path in this class is built by appending to this
		// prefix.
		themeDir = SportLayoutTheme.getSlptThemesDir(mContext,false);
	}
	@Override
	public void onDestroy() {
		Log.d("SportChangePauseService","onDestroy ---------------!");
		try {
			synchronized (mLock) {
				mSlptClockClient.unbindService(mContext);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent == null){
			return super.onStartCommand(intent,flags,startId);
		}
		clockPeriod = intent.getIntExtra("clockperiod",0);
		stopTime = intent.getLongExtra("timestamp",0);
		changeType = intent.getIntExtra("sport_change_to",0);

		try {
			// Once connected, the layout is rebuilt directly; otherwise the bind callback builds
			// it.
			if (mSlptClockClient.serviceIsConnected()) {
				// Called directly on the calling thread. It only starts a worker thread, so
				// onStartCommand returns without waiting for the build.
				callback.onServiceConnected();
			} else {
				mSlptClockClient.bindService(mContext, "SportChangePauseService",
						callback);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onStartCommand(intent,flags,startId);
	}
	private void createSportClock() {
		if(Util.checkWatchFaceLocked(mContext)){
			Log.i("SportChangePauseService", "slpt watchface locked");
		} else {
			Util.acquireWakeLock(mContext, 10, "SportChangePauseService");

			SlptClock clock = mSlptClock;
			// Here the client lock is taken inside createSportClock itself. Both the failure
			// return and the success path release it before leaving.
			if(mSlptClockClient.lockService()) {
				mSlptClockClient.clearAllClock();
				if(!mSlptClockClient.tryEnableClock(clock)) {
					Log.i("SportChangePauseService","enable clock slpt Failed");
					mSlptClockClient.unlockService();
					return;
				}
				mSlptClockClient.setClockPeriod(clockPeriod);
				Log.i("SportChangePauseService", "set clock period " + clockPeriod
						+ " success");
				mSlptClockClient.enableSportMode();
				mSlptClockClient.setLongUpKeyStatus(1);
				Log.i("SportChangePauseService", "enable clock format 24 "
						+ android.text.format.DateFormat.is24HourFormat(mContext));
				if (android.text.format.DateFormat.is24HourFormat(mContext))
					mSlptClockClient.setHourFormat(1);
				else
					mSlptClockClient.setHourFormat(0);
				mSlptClockClient.setSportStopTime(stopTime);
				mSlptClockClient.setMeasurement(Util.getMeasurement(mContext));
				mSlptClockClient.enableSlpt();
				Log.i("SportChangePauseService", "enable slpt success");
			    mSlptClockClient.unlockService();
			}else {
				Log.i("SportChangePauseService","lock service error!");
				return;
			}
			// Reached only after a successful push. A locked watch face, a failed lock or a failed
			// enable all leave mSlptClock unchanged.
			mSlptClock = null;
		}
	}
	SlptClockClient.Callback callback = new SlptClockClient.Callback() {
		@Override
		public void onServiceConnected() {
			new Thread(new Runnable() {
				public void run(){
					try {
						synchronized (mLock) {
							// The three checks are independent. Each one pairs a sport icon with a
							// string resource. A changeType that matches none of them leaves
							// mSlptClock as it was before createSportClock runs.
							if(changeType == 1) {
								mSlptClock = getChangeLayout(themeDir + "bg/sport_fun_icon_running_8c.png",mContext.getResources().getString(2131165301));
							}
							if(changeType == 9) {
								mSlptClock = getChangeLayout(themeDir + "bg/sport_fun_icon_outdoor_riding_8c.png",mContext.getResources().getString(2131165302));
							}
							if(changeType == 15) {
								mSlptClock = getChangeLayout(themeDir + "bg/sport_fun_icon_outdoor_swimming_8c.png",mContext.getResources().getString(2131165303));
							}
							createSportClock();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
		@Override
		public void onServiceDisconnected() {
			Log.d("SportChangePauseService",   "slpt clock service has crashed");
			try {
				// Rebinding with the same callback rebuilds the screen from the stored changeType,
				// period and stop time once the service reconnects.
				mSlptClockClient.bindService(mContext, "SportChangePauseService", callback);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Adds the shared background image first, then the multi-sport title, then the change value,
	 * then a bottom row built from iconPath and content. The whole layout is wrapped in one
	 * SlptClock.
	 */
	private SlptClock getChangeLayout(String iconPath,String content) {
		SlptAbsoluteLayout layout=new SlptAbsoluteLayout();
		SlptPictureView backGround = new SlptPictureView();
		backGround.setImagePicture(SimpleFile.readFileFromAssets(mContext, themeDir + "bg/sport_triathlon_bg_2.png"));
		layout.add(backGround);
		layout.add(SportItemInfoWrapper.createMixSportTitle(mContext, SportItemInfoWrapper.getTitleNum(mContext)));//Title
		layout.add(SportItemInfoWrapper.createSportChangeValue(mContext,SportItemInfoWrapper.getContentNum(mContext)));
		layout.add(SportItemInfoWrapper.createSportChangeBottom(mContext, iconPath,content));
		SlptClock clock=new SlptClock(layout);
		return clock;
	}
}
