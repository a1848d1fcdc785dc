/*
 * Runs as an Android service that binds to the SLPT clock service and, once connected, builds up
 * to two low-power clock layouts from subclass hooks and enables them. onStartCommand and the
 * connection callback both call enableSlptClock on a new thread, and every enable, bind and unbind
 * holds the lock shared through Util. enableSlptClock resets the clock settings, runs the
 * configuration hook, clears the old clocks, attaches the picture groups queued by
 * addDrawedPictureGroup8C and addDrawedPictureGroup26WC to the matching clock, and then empties
 * both queues. getDataWidget turns a data widget config into an SLPT view by choosing a widget
 * class from the data type and a size from the model.
 */
package com.normezo.watch.watchface;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.DateFormat;
import android.util.Log;

import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.util.WatchFaceConfigTemplate;
import com.normezo.watch.watchface.widget.slpt.SlptCalorieWidget;
import com.normezo.watch.watchface.widget.slpt.SlptDateWidget;
import com.normezo.watch.watchface.widget.slpt.SlptDefaultWidget;
import com.normezo.watch.watchface.widget.slpt.SlptHeartRateWidget;
import com.normezo.watch.watchface.widget.slpt.SlptPowerWidget;
import com.normezo.watch.watchface.widget.slpt.SlptStepWidget;
import com.normezo.watch.watchface.widget.slpt.SlptTodayDistanceWidget;
import com.normezo.watch.watchface.widget.slpt.SlptTodayFloorWidget;
import com.normezo.watch.watchface.widget.slpt.SlptTotalDistanceWidget;
import com.normezo.watch.watchface.widget.slpt.SlptWeatherWidget;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptClockClient;
import com.solvodor.iwds.slpt.view.core.PreDrawedPictureGroup;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.utils.SlptWatchFaceConst;

import java.util.ArrayList;

/**
 * {@link AbstractSlptClock} SLPT Service, enables the low power clocks built by
 * {@link #createClockLayout8C()} and {@link #createClockLayout26WC()}.
 */
public abstract class AbstractSlptClock extends Service {

	/**
	 * Used as the log tag and as the name passed to bindService; onCreate replaces it with the
	 * simple name of the concrete subclass.
	 */
	private String uuid = "AbstractSlptClock";

	private SlptClockClient mSlptClockClient;

	private Context mContext;
	/**
	 * Picture groups for the clock at index 0, attached and then cleared on each successful
	 * enable.
	 */
	private ArrayList<PreDrawedPictureGroup> mListDrawedPictureGroup8S;
	/**
	 * Picture groups for the optional clock at index 1, cleared together with the first list.
	 */
	private ArrayList<PreDrawedPictureGroup> mListDrawedPictureGroup26WS;

	/**
	 * Holds only 0 or 1, because setHourFormat ignores any other value.
	 */
	private int hourForamt;
	/**
	 * enableSlptClock resets this to false before it runs the hooks, so a hook must set it again
	 * on every enable to get a one-second period.
	 */
	private boolean periodSecond;

	public AbstractSlptClock() {
		mSlptClockClient = new SlptClockClient();
		mListDrawedPictureGroup8S = new ArrayList<PreDrawedPictureGroup>();
		mListDrawedPictureGroup26WS = new ArrayList<PreDrawedPictureGroup>();
		hourForamt = 1;
		periodSecond = false;
	}

	/**
	 * A lock shared through Util, so enabling, binding and unbinding are serialized across threads
	 * and across clock instances.
	 */
	Object mLock = Util.mLock;
	/**
	 * {@link #enableSlptClock()}
	 * <br/>
	 * 
	 * @return - Return 0 
	 */
	final int enableSlptClock() {
		// When the sport face value is 1, the call returns without locking the service or changing
		// the clocks.
		if(Util.getSportfaceValue() == 1){
			return 0;
		}
		// If the lock fails, the call only logs, and the clocks stay as they were.
		if (!mSlptClockClient.lockService()) {
			Log.i(uuid, "lock service error!");
		} else {
			// This reset runs before the hooks, so a hook can still switch the period to one
			// second.
			setClockPeriodSecond(false);
			// A clock that is not ready yet (non-zero) leaves the SLPT as it is.
			if (initWatchFaceConfig_2() != 0) {
				mSlptClockClient.unlockService();
				return 0;
			}

			// Old clocks are removed before the first layout is checked, so a null first layout
			// leaves the SLPT with no clocks and SLPT is not enabled again.
			mSlptClockClient.clearAllClock();

			SlptLayout clockLayout8C = createClockLayout8C();
			if (clockLayout8C != null) {
				SlptClock clock = new SlptClock(clockLayout8C);
				for (PreDrawedPictureGroup group : mListDrawedPictureGroup8S) {
					clock.addPreDrawedPicture(group);
				}
				// The index is selected before enableOneClock, so this clock goes into slot 0; the
				// second clock is optional and goes into slot 1.
				mSlptClockClient.selectClockIndex(0);
				mSlptClockClient.enableOneClock(clock);

				SlptLayout clockLayout26WC = createClockLayout26WC();
				if (clockLayout26WC != null) {
					clock = new SlptClock(clockLayout26WC);
					for (PreDrawedPictureGroup group : mListDrawedPictureGroup26WS) {
						clock.addPreDrawedPicture(group);
					}
					mSlptClockClient.selectClockIndex(1);
					mSlptClockClient.enableOneClock(clock);
				}
				// The queues are emptied only after both clocks have taken their groups, so the
				// next enable starts with empty lists.
				clearDrawdPictureGroup();
			} else {
				mSlptClockClient.unlockService();
				return 0;
			}

			// Index 0 is selected again, because the second clock left index 1 selected, and the
			// hour format and period calls below run with that selection.
			mSlptClockClient.selectClockIndex(0);
			// Follows the system setting at enable time: 1 for 24-hour and 0 for 12-hour.
			if (DateFormat.is24HourFormat(mContext)) {
				mSlptClockClient.setHourFormat(1);
			} else {
				mSlptClockClient.setHourFormat(0);
			}
			// The period is 1 when second updates were requested and 60 otherwise.
			if (isClockPeriodSecond()) {
				mSlptClockClient.setClockPeriod(1);
			} else {
				mSlptClockClient.setClockPeriod(60);
			}
			mSlptClockClient.disableSportMode();
			mSlptClockClient.enableSlpt();
			mSlptClockClient.unlockService();
			mSlptClockClient.setKeyWakeupStatus(SlptWatchFaceConst.KEY_WAEUP_STATUS_UP);
			Log.i(uuid, "enable clock success");
			
		}
		return 0;
	}

	protected abstract void initWatchFaceConfig();

	/**
	 * The configuration hook that {@link #enableSlptClock()} runs: clocks that implement only
	 * {@link #initWatchFaceConfig()} are configured by it; others override this one and return
	 * non-zero while they are not ready.
	 */
	protected int initWatchFaceConfig_2() {
		// The default adapter for clocks that implement only initWatchFaceConfig; it always
		// reports ready.
		initWatchFaceConfig();
		return 0;
	}

	/** The width of the screen the clock is drawn on, in pixels. */
	protected int getWindowWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	/** The height of the screen the clock is drawn on, in pixels. */
	protected int getWindowHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	/** Builds and enables the clock again, when the SLPT service is connected. */
	protected void restartWatchFace() {
		// Does nothing while the client is unbound; onStartCommand binds, and the callback then
		// enables the clock.
		if (mSlptClockClient.serviceIsConnected()) {
			synchronized (mLock) {
				enableSlptClock();
			}
		}
	}

	public void addDrawedPictureGroup8C(PreDrawedPictureGroup group) {
		mListDrawedPictureGroup8S.add(group);
	}

	public void addDrawedPictureGroup26WC(PreDrawedPictureGroup group) {
		mListDrawedPictureGroup26WS.add(group);
	}

	public void clearDrawdPictureGroup() {
		mListDrawedPictureGroup8S.clear();
		mListDrawedPictureGroup26WS.clear();
	}

	protected abstract SlptLayout createClockLayout8C();
	protected abstract SlptLayout createClockLayout26WC();

	/**
	 * On connect it enables the clock off the callback thread; on disconnect it binds again with
	 * this same callback, so a reconnect enables the clock again.
	 */
	SlptClockClient.Callback callback = new SlptClockClient.Callback() {
		@Override
		public void onServiceConnected() {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// code runs in a thread
						synchronized (mLock) {
							enableSlptClock();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}

		@Override
		public void onServiceDisconnected() {
			Log.d(uuid, "slpt clock service has crashed");
			try {
				synchronized (mLock) {
					mSlptClockClient.bindService(mContext, uuid, callback);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service cannot be bound and runs only as a started service.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = getApplicationContext();
		Log.i("AbstractSlptClock", "onCreate!");
		// getClass gives the runtime class, so the tag is the subclass name.
		uuid = super.getClass().getSimpleName();
	}

	@Override
	public void onDestroy() {
		Log.d(uuid, "onDestroy!");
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
		Log.d(uuid, "onStartCommand!");
		// When already connected, the clock is enabled at once on a new thread; otherwise binding
		// starts, and the callback enables the clock after the connection.
		if (mSlptClockClient.serviceIsConnected()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// code runs in a thread
						synchronized (mLock) {
							enableSlptClock();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		} else {
			try {
				synchronized (mLock) {
					mSlptClockClient.bindService(mContext, uuid, callback);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// START_STICKY asks the system to restart the service after it is killed.
		return Service.START_STICKY;
	}

	protected SlptViewComponent get8cDataWidget(WatchFaceConfigTemplate.DataWidgetConfig config) {
		return getDataWidget(config, false);
	}
	
	protected SlptViewComponent get26WCDataWidget(WatchFaceConfigTemplate.DataWidgetConfig config) {
		return getDataWidget(config, true);
	}
	
	private SlptViewComponent getDataWidget(WatchFaceConfigTemplate.DataWidgetConfig config, boolean is26WC) {
		int dataType = config.getDataType();
		int x = config.getX();
		int y = config.getY();
		int model = config.getModel();
		
		// The size defaults to 84x84. Model 1 gives 120x21, model 3 gives 100x100 and model 4
		// gives 100x24; any other model keeps 84x84.
		int width = 84;
		int height = 84;
		switch (model) {
		case 1:
			width = 120;
			height = 21;
			break;
		case 3:
			width = 100;
			height = 100;
			break;
		case 4:
			width = 100;
			height = 24;
			break;
		}
		
		SlptDefaultWidget widget = null;
		// Only the listed data types build a widget; any other type leaves widget null, and the
		// method returns null.
		switch (dataType) {
		case 6: {
			// date widget, size depends on the model
			if (Util.needEnAssets() && model == 3) {
				return null;
			}
			
			if (model == 5) {
				width = 32;
				height = 32;
				widget = new SlptDateWidget(this, x, y, width, height, model, is26WC);
				break;
			}
			
			if (model == 6 || model == 7) {
				width = 160;
				height = 30;
				widget = new SlptDateWidget(this, x, y, width, height, model, is26WC);
				break;
			}
			
			if (model == 8
					|| model == 9
					|| model == 10
					|| model == 11) {
				width = 180;
				height = 18;
				widget = new SlptDateWidget(this, x, y, width, height, model, is26WC);
				break;
			}
			
			// Any other date model falls through to 120x21, replacing the model-based size; for
			// example, model 3 without English assets becomes 120x21 instead of 100x100.
			width = 120;
			height = 21;
			widget = new SlptDateWidget(this, x, y, width, height, model, is26WC);
			break;
		}
	
		case 1:
			widget = new SlptStepWidget(this, x, y, width, height, model, is26WC);
			break;
		case 5:
			widget = new SlptHeartRateWidget(this, x, y, width, height, model, is26WC);
			break;
		case 10:
			widget = new SlptPowerWidget(this, x, y, width, height, model, is26WC);
			break;
		case 3:
			widget = new SlptTotalDistanceWidget(this, x, y, width, height, model, is26WC);
			break;
		case 2:
			widget = new SlptTodayDistanceWidget(this, x, y, width, height, model, is26WC);
			break;
		case 12:
			widget = new SlptTodayFloorWidget(this, x, y, width, height, model, is26WC);
			break;
		case 4:
			widget = new SlptCalorieWidget(this, x, y, width, height, model, is26WC);
			break;
		case 8:
			widget = new SlptWeatherWidget(this, x, y, width, height, model, is26WC);
			break;
		}
		return (widget == null) ? null : widget.getWidgetView();
	}

	/**
	 * {@link #setClockPeriodSecond(boolean)}
	 * <br/>
	 * selects a clock period of one second or one minute
	 * 
	 * @param enable if true, the clock updates every second 
	 */
	public void setClockPeriodSecond(boolean enable) {
		periodSecond = enable;
	}
	
	/**
	 * {@link #isClockPeriodSecond()}
	 * 
	 * @return
	 * 	Return {@code true} if the clock updates every second 
	 */
	public boolean isClockPeriodSecond() {
		return periodSecond;
	}

	/**
	 * {@link #setHourFormat(int)}
	 * <br/>
	 * 
	 * @param hourFormat should be 0 or 1
	 */
	public void setHourFormat(int hourFormat) {
		// Values other than 0 or 1 are ignored and the last valid value is kept.
		if (hourFormat == 0 || hourFormat == 1) {
			hourForamt = hourFormat;
		}
	}
}
