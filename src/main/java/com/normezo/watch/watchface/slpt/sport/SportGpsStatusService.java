/*
 * Drives the pre-start page of a sport on the low-power SLPT clock, choosing GPS status screens or
 * a plain start screen by sport type. A start maps the sport_type extra to a title, an icon path
 * and a needGPS flag. It then builds clocks on a worker thread under the shared Util.mLock
 * monitor, between lockService and unlockService. GPS sports get a low-battery clock plus four
 * status clocks at fixed indices, and the one matching the sys.watchface.gps.status property is
 * selected. Other sports get the low-battery clock and a start clock. A screen-off receiver
 * reselects the status clock from the same property while GPS screens are loaded. The regular
 * watch face is hidden from creation until destruction.
 */
package com.normezo.watch.watchface.slpt.sport;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.SystemProperties;
import android.util.Log;

import com.normezo.watch.watchface.slpt.Lock.LowPowerClock;
import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptClockClient;
import com.solvodor.iwds.slpt.view.utils.SlptWatchFaceConst;

public class SportGpsStatusService extends Service {

	private Context mContext;
	/**
	 * Created in onCreate before the receiver is registered. The receiver still checks it for null
	 * before use.
	 */
	private SlptClockClient mSlptClockClient = null;
	private Object mLock = Util.mLock;
	private String title = null;
	/**
	 * Set by SetTitleString. It decides which clock set createSportClock installs and whether the
	 * screen-off receiver stays registered.
	 */
	private boolean needGPS = false;

	private screenOffReceiver receiver;
	/**
	 * Lets createSportClock add or remove the receiver as the sport type changes, without
	 * registering it twice or removing it when it is not registered.
	 */
	private boolean receiverRegistered = false;

	/**
	 * Asset path of the sport icon, chosen together with title and needGPS for the same sport
	 * type.
	 */
	private String iconPath = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Log.d("SportGpsService", "onCreate ---------------!");
		mContext = getApplicationContext();
		receiver = new screenOffReceiver();
		mSlptClockClient = new SlptClockClient();
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.SCREEN_OFF");
		// Registered at creation, so screen-off updates can arrive before the first start command.
		// createSportClock removes it for non-GPS sports.
		mContext.registerReceiver(receiver, filter);
		receiverRegistered = true;
		// Hidden here and shown again in onDestroy, so the regular face stays hidden for as long
		// as this service exists.
		Util.hideWatchFace(mContext);
	}

	@Override
	public void onDestroy() {
		Log.d("SportGpsService", "onDestroy ---------------!");
		super.onDestroy();
		Util.showWatchFace(mContext);
		try {
			synchronized (mLock) {
				// Unbinding under the shared lock keeps it from overlapping a build that is
				// running on a worker thread.
				mSlptClockClient.unbindService(mContext);
			}
			mContext.unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every case sets all three fields, title, needGPS and iconPath, so nothing from an earlier
	 * sport carries over. Any type not listed, including the 0 that onStartCommand uses when the
	 * extra is missing, falls to the default entry, which needs GPS.
	 */
	private void SetTitleString(int type) {
		switch (type) {
		case 6:
			title = mContext.getResources().getString(2131165267);
			needGPS = true;
			iconPath = "sport/4r6/black/zh/bg/sport_history_icon_walk.png";
			break;
		case 7:
			title = mContext.getResources().getString(2131165271);
			needGPS = true;
			iconPath = "sport/4r6/black/zh/bg/sport_history_icon_trail_running.png";
			break;
		case 8:
			title = mContext.getResources().getString(2131165268);
			needGPS = false;
			iconPath = "sport/4r6/black/zh/bg/sport_history_icon_treadmill.png";
			break;
		case 10:
			title = mContext.getResources().getString(2131165270);
			needGPS = false;
			iconPath = "sport/4r6/black/zh/bg/sport_history_icon_indoor_riding.png";
			break;
		case 12:
			title = mContext.getResources().getString(2131165272);
			needGPS = false;
			iconPath = "sport/4r6/black/zh/bg/sport_history_icon_ellipticals.png";
			break;
		case 14:
			title = mContext.getResources().getString(2131165273);
			needGPS = false;
			iconPath = "sport/4r6/black/zh/bg/sport_history_icon_indoor_swimming.png";
			break;
		case 9:
			title = mContext.getResources().getString(2131165269);
			needGPS = true;
			iconPath = "sport/4r6/black/zh/bg/sport_history_icon_outdoor_riding.png";
			break;
		case 15:
			title = mContext.getResources().getString(2131165274);
			needGPS = true;
			iconPath = "sport/4r6/black/zh/bg/sport_history_icon_outdoor_swimming.png";
			break;
		case 13:
			title = mContext.getResources().getString(2131165276);
			needGPS = true;
			iconPath = "sport/4r6/black/zh/bg/sport_history_icon_climb_mountain.png";
			break;
		case 2002:
			title = mContext.getResources().getString(2131165283);
			needGPS = true;
			iconPath = "sport/4r6/black/zh/bg/sport_history_icon_complex_sport.png";
			break;
		case 2001:
			title = mContext.getResources().getString(2131165275);
			needGPS = true;
			iconPath = "sport/4r6/black/zh/bg/sport_history_icon_triathlon.png";
			break;
		case 17:
			title = mContext.getResources().getString(2131165280);
			needGPS = false;
			iconPath = "sport/4r6/black/zh/bg/sport_history_icon_tennis.png";
			break;
		case 18:
			title = mContext.getResources().getString(2131165281);
			needGPS = true;
			iconPath = "sport/4r6/black/zh/bg/sport_history_icon_football.png";
			break;
		case 11:
			title = mContext.getResources().getString(2131165279);
			needGPS = true;
			iconPath = "sport/4r6/black/zh/bg/sport_history_icon_skiing.png";
			break;
		case 21:
			title = mContext.getResources().getString(2131165284);
			needGPS = false;
			iconPath = "sport/4r6/black/zh/bg/sport_menu_outdoor_skip.png";
			break;
		default:
			title = mContext.getResources().getString(2131165266);
			needGPS = true;
			iconPath = "sport/4r6/black/zh/bg/sport_history_icon_running.png";
			break;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		int sportType = intent.getIntExtra("sport_type", 0);
		SetTitleString(sportType);
		Log.d("SportGpsService", "enable GPS page type " + sportType + " title  " + title);
		try {
			if (mSlptClockClient.serviceIsConnected()){
				new Thread(new Runnable() {
					public void run(){
						try {
							synchronized (mLock) {
								if(mSlptClockClient.lockService()) {
									try {
										// The finally block releases the client lock even when
										// createSportClock throws or returns early after a failed
										// enable.
										createSportClock();
									} finally {
										mSlptClockClient.unlockService();
									}
								}else {
									Log.i("SportGpsService","lock service error!");
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			}else{
				mSlptClockClient.bindService(mContext, "SportGpsService", callback);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private void createSportClock() {
		if (Util.checkWatchFaceLocked(mContext)) {
			Log.i("SportGpsService", "slpt watchface locked");
		} else {
			Util.acquireWakeLock(mContext, 10, "SportGpsService");
			// Everything is cleared first, so each start replaces the whole clock set for the
			// current sport.
			mSlptClockClient.clearAllClock();
			if (needGPS) {
				// Registers the receiver again when an earlier non-GPS start removed it.
				if (!receiverRegistered) {
					IntentFilter filter = new IntentFilter();
					filter.addAction("android.intent.action.SCREEN_OFF");
					mContext.registerReceiver(receiver, filter);
					receiverRegistered = true;
				}
				// Index 2 holds the low-battery clock in both branches. GPS sports also fill
				// indices 3 to 6 with status clocks.
				mSlptClockClient.selectClockIndex(2);
				LowPowerClock lowPowerClock = new LowPowerClock(mContext);
				if (!mSlptClockClient.enableOneClock(lowPowerClock)) {
					Log.i("SportGpsService", "enable low battery clock error");
					return;
				}
				mSlptClockClient.selectClockIndex(3);
				SlptClock clock = SportItemInfoWrapper.createGpsReadyClock(mContext, title, iconPath);
				if (!mSlptClockClient.enableOneClock(clock)) {
					Log.i("SportGpsService", "enable gps ready clock error");
					return;
				}
				mSlptClockClient.selectClockIndex(4);
				SlptClock clock2 = SportItemInfoWrapper.createGpsLostClock(mContext, title);
				if (!mSlptClockClient.enableOneClock(clock2)) {
					Log.i("SportGpsService", "enable gps lost clock error");
					return;
				}
				mSlptClockClient.selectClockIndex(5);
				SlptClock clock3 = SportItemInfoWrapper.createGpsCloseClock(mContext, title);
				if (!mSlptClockClient.enableOneClock(clock3)) {
					Log.i("SportGpsService", "enable gps lost clock error");
					return;
				}

				mSlptClockClient.selectClockIndex(6);
				SlptClock clock4 = SportItemInfoWrapper.createGpsSearchClock(mContext, title, iconPath);
				if (!mSlptClockClient.enableOneClock(clock4)) {
					Log.i("SportGpsService", "enable gps lost clock error");
					return;
				}

				// The property defaults to "0" when unset. A non-numeric value makes parseInt
				// throw, and the exception reaches the worker's catch after the finally block has
				// unlocked.
				int state = Integer.parseInt(SystemProperties.get("sys.watchface.gps.status", "0"));
				Log.i("SportGpsService", "current GPS status " + state);
				// State 1 selects the createGpsReadyClock clock at 3. State 2 selects the lost
				// clock at 4, and state 4 selects the close clock at 5. Every other value,
				// including 0 and 3, selects the search clock at 6.
				if (state == 1) {
					mSlptClockClient.selectClockIndex(3);
				} else if (state == 2) {
					mSlptClockClient.selectClockIndex(4);
				} else if (state == 4) {
					mSlptClockClient.selectClockIndex(5);
				} else {
					mSlptClockClient.selectClockIndex(6);
				}
			} else {
				mSlptClockClient.selectClockIndex(2);
				LowPowerClock lowPowerClock = new LowPowerClock(mContext);
				if (!mSlptClockClient.enableOneClock(lowPowerClock)) {
					Log.i("SportGpsService", "enable low battery clock error");
					return;
				}

				// With no status clocks loaded, the receiver is removed. A later GPS start
				// registers it again.
				if (receiverRegistered) {
					mContext.unregisterReceiver(receiver);
					receiverRegistered = false;
				}


				// The start clock goes to index 0, and that index stays selected for the
				// enableSlpt call below.
				mSlptClockClient.selectClockIndex(0);
				SlptClock clock = SportItemInfoWrapper.createSportStartClock(mContext, title, iconPath);
				if (!mSlptClockClient.enableOneClock(clock)) {
					Log.i("SportGpsService", "enable sport start error");
					return;
				}
			}
			// These settings are reached only if every enableOneClock call succeeded. A failure
			// returns with the clocks loaded so far and with SLPT not enabled.
			mSlptClockClient.disableSportMode();
			mSlptClockClient.setLongUpKeyStatus(1);
			// The clock period here is the constant 1 and does not come from the intent.
			mSlptClockClient.setClockPeriod(1);
			mSlptClockClient.enableSlpt();
			mSlptClockClient.setKeyWakeupStatus(SlptWatchFaceConst.KEY_WAEUP_STATUS_NONE);
			Log.i("SportGpsService", "enable slpt success");
		}
	}

	/**
	 * Same build path as the connected branch of onStartCommand. It uses the title, iconPath and
	 * needGPS already set by SetTitleString for the latest start.
	 */
	SlptClockClient.Callback callback = new SlptClockClient.Callback() {
		@Override
		public void onServiceConnected() {
			new Thread(new Runnable() {
				public void run(){
					try {
						synchronized (mLock) {
							if(mSlptClockClient.lockService()) {
								try {
									createSportClock();
								} finally {
									mSlptClockClient.unlockService();
								}
							}else {
								Log.i("SportGpsService","lock service error!");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}

		@Override
		public void onServiceDisconnected() {
			Log.d("SportGpsService", "slpt clock service has crashed");
			try {
				mSlptClockClient.bindService(mContext, "SportGpsService", callback);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Takes only the client lock, not mLock. A state of 0 or a disconnected client returns without
	 * changing the selected clock.
	 */
	public class screenOffReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			int state = Integer.parseInt(SystemProperties.get("sys.watchface.gps.status", "0"));
			Log.i("SportGpsService", "screen off current GPS status " + state);
			if (mSlptClockClient == null || state == 0) return;
			if(!mSlptClockClient.serviceIsConnected()) {
				Log.i("SportGpsService", "screen off when service not bind ");
				return;
			}
			if(mSlptClockClient.lockService()) {
				// Follows the same index mapping as createSportClock, except that only state 3
				// selects index 6. Any other unknown value leaves the selection unchanged.
				if (state == 1) {
					mSlptClockClient.selectClockIndex(3);
				} else if (state == 2) {
					mSlptClockClient.selectClockIndex(4);
				} else if (state == 4) {
					mSlptClockClient.selectClockIndex(5);
				} else if (state == 3) {
					mSlptClockClient.selectClockIndex(6);
				}
				mSlptClockClient.unlockService();
			}else {
				Log.i("SportGpsService","lock service error!");
			}
		}
	}
}
