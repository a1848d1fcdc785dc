/*
 * Runs a sticky background service that switches between external watch-face services in response
 * to sport broadcasts. onCreate builds one explicit Intent per target face service and registers
 * SlptWatchFaceReceiver for eight actions. The receiver starts the face for an enabled sport,
 * swaps to the stop face on a stop or auto-pause, resumes on a restart or auto-resume, and runs a
 * GPS status face while GPS search is shown. Two pieces of state are shared: currentIntent, which
 * records the face last started, and the system property "sys.watchface.sport", set to "1" while a
 * sport or stop face is up and "0" once sport is disabled. The three public helpers read the
 * nested bundle that senders attach to their broadcasts.
 */
package com.normezo.watchface;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemProperties;
import android.util.Log;

public class SlptWatchService extends Service
{
	private final String TAG = "SlptWatchService";
	/**
	 * Written as text to the "sys.watchface.sport" property whenever a sport, change or stop face
	 * is started; disabling writes "0" instead. The restart branch also compares an incoming view
	 * type against this value.
	 */
	public static final int SPORT_WATCH_FACE = 1;
	public static final int CLOCK_WATCH_FACE = 2;
	/**
	 * Broadcast actions handled by SlptWatchFaceReceiver; onCreate adds all eight to its filter,
	 * so the receiver hears no other action.
	 */
	public static final String SPORT_RUNING_TRAIN_ACTION = "com.normezo.watchface.SlptWatchService.new_train_unit";
	public static final String SPORT_VIEW_RESTART_ACTION = "com.normezo.watchface.SlptWatchService.restart.sportView";
	public static final String KLVP_WAKEUP_ACTION = "com.normezo.watch.action.SENSOR_WAKEUP";
	public static final String SPORT_VIEW_STOP_ACTION = "com.normezo.watchface.SlptWatchService.stop.sportView";
	public static final String SPORT_VIEW_ENABLE_ACTION = "com.normezo.watchface.SlptWatchService.enable.sportView";
	public static final String SPORT_VIEW_DISABLE_ACTION = "com.normezo.watchface.SlptWatchService.disable.sportView";
	public static final String ENTER_IN_GPS_SEARCH_ACTION = "com.normezo.watchface.SlptWatchService.enter_gps";
	public static final String LEAVE_GPS_SEARCH_ACTION = "com.normezo.watchface.SlptWatchService.leave_gps";
	
	
	public static final String PROP_GPS_STATUS = "sys.watchface.gps.status";
	
	
	/**
	 * Extra keys read from incoming broadcasts, several of which are copied onto the outgoing face
	 * intents; senders and face services must use the same strings.
	 */
	private static final String SPORT_VIEW_TYPE = "sport_view_type";
	private static final String SPORT_MULTI_ENABLE_KEY = "key_multi_sport";
	private static final String SPORT_STOP_TIME_KEY = "timestamp";
	private static final String SPORT_VIEW_TYPE_ENABLE_KEY = "enable_view_type";
	private static final String SPORT_VIEW_TYPE_PAUSE_KEY = "pause_view_type";
	private static final String SPORT_VIEW_TYPE_DISABLE_KEY = "disable_view_type";
	private static final String SPORT_CHANGE_NEXT_TYPE = "sport_change_to";
	private static final String SPORT_CLOCK_PERIOD_KEY = "clockperiod";
	private static final String SPORT_WITH_GPS_TYPE = "sport_type";
	/**
	 * Key of the nested Bundle holding sport_mode and train_unit; the three helpers read it, and
	 * it is forwarded whole to the stop and rope-skipping faces.
	 */
	private static final String SPORT_BUNDLE_NAME = "sport_bundle";
	private static final String RUNNING_SPORT_MODE_NAME = "sport_mode";
	private static final String SPORT_STOP_MODE_NAME = "stop_mode";
	private static final String SPORT_TRAIN_UNIT = "train_unit";
	
	/**
	 * Values stored under sport_mode in that bundle; only RUNING_MODE_TRAIN changes behaviour
	 * here, through isTrainMode.
	 */
	private static final int RUNING_MODE_NORMAL = 0;
	private static final int RUNING_MODE_TRAIN = 1;
	private static final int RUNING_MODE_ROPESKIPPING = 2;
	
	private SlptWatchFaceReceiver mSlptWatchFaceReceiver;
	private Context mContext;
	
	/**
	 * One explicit intent per face service, built once in onCreate and reused for the life of the
	 * service, so extras put on an intent stay on it until a later broadcast overwrites the same
	 * key.
	 */
	private Intent intentSportWatch;
	private Intent intentWalkWatch;
	private Intent intentYueyeWatch;
	private Intent intentShineiWatch;
	private Intent intentShineiRideWatch;
	private Intent intentOutRideWatch;
	private Intent intentSkiingWatch;
	private Intent intentEppiticalWatch;
	private Intent intentIndoorSwim;
	private Intent intentOutDoorSwim;
	private Intent intentMountaineer;
	private Intent intentRunTrainWatch;
	/**
	 * Face intent last started, which the receiver stops or restarts next; null means no sport
	 * face is active, and a reference equal to intentSportStopWatch means the stop face is
	 * showing.
	 */
	private Intent currentIntent;
	private Intent intentChangeWatch;
	private Intent intentSportStopWatch;
	private Intent intentGpsStatus;
	private Intent intentTennisWatch;
	private Intent intentSoccerWatch;
	private Intent intentRopeSkipWatch;
	
	private Intent lastIntent;
	
	/**
	 * Returns sport_mode from the sport bundle, or RUNING_MODE_NORMAL (0) when the intent, the
	 * bundle or the key is missing; the receiver uses it only for the stop log line.
	 */
	public int getSportMode(Intent intent)
	{
		int runningMode = RUNING_MODE_NORMAL;
	
		if(intent != null)
		{
			Bundle bundle = intent.getBundleExtra(SPORT_BUNDLE_NAME);
			if(bundle != null)
			{
				runningMode = bundle.getInt(RUNNING_SPORT_MODE_NAME, RUNING_MODE_NORMAL);
			}
		}
		
		return runningMode;
	}
	
	/**
	 * Returns train_unit from the sport bundle, or an empty string when the intent, bundle or key
	 * is missing, so the restart branch never forwards null from this path.
	 */
	public String getTrainUnit(Intent intent)
	{
		String trainUnit = "";
	
		if(intent != null)
		{
			Bundle bundle = intent.getBundleExtra(SPORT_BUNDLE_NAME);
			if(bundle != null)
			{
				trainUnit = bundle.getString(SPORT_TRAIN_UNIT, "");
			}
		}
		
		return trainUnit;
	}
	
	/**
	 * True only when the bundle's sport_mode equals RUNING_MODE_TRAIN (1); a missing bundle, mode
	 * 0 or mode 2 all give false.
	 */
	public boolean isTrainMode(Intent intent)
	{
		if(intent != null)
		{
			Bundle bundle = intent.getBundleExtra(SPORT_BUNDLE_NAME);
			if(bundle != null)
			{
				int runningMode = bundle.getInt(RUNNING_SPORT_MODE_NAME, RUNING_MODE_NORMAL);
				if(runningMode == RUNING_MODE_TRAIN)
				{
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Returning null refuses binding, so the service is driven only by being started and by its
	 * receiver.
	 */
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		Log.d(TAG, "onCreate ---------------!");

		mContext = getApplicationContext();
		super.onCreate();

		// Every face intent gets an action plus the same target package; setting the package makes
		// each intent explicit, which is what startService and stopService need for service
		// intents.
		intentSportWatch = new Intent();
		intentSportWatch.setAction("com.normezo.watch.watchface.sportface.SportWatchService");
		intentSportWatch.setPackage("com.normezo.watch.watchface.analogyellow");
		
		intentWalkWatch = new Intent();
		intentWalkWatch.setAction("com.normezo.watch.watchface.sportface.WalkWatchService");
		intentWalkWatch.setPackage("com.normezo.watch.watchface.analogyellow");		
		
		intentYueyeWatch = new Intent();
		intentYueyeWatch.setAction("com.normezo.watch.watchface.sportface.CrossContryWatchService");
		intentYueyeWatch.setPackage("com.normezo.watch.watchface.analogyellow");	

		intentShineiWatch = new Intent();
		intentShineiWatch.setAction("com.normezo.watch.watchface.sportface.IndoorRunService");
		intentShineiWatch.setPackage("com.normezo.watch.watchface.analogyellow");		
		
		intentShineiRideWatch = new Intent();
		intentShineiRideWatch.setAction("com.normezo.watch.watchface.sportface.IndoorRidingService");
		intentShineiRideWatch.setPackage("com.normezo.watch.watchface.analogyellow");	
		
		intentOutRideWatch = new Intent();
		intentOutRideWatch.setAction("com.normezo.watch.watchface.sportface.OutdoorRidingWatchService");
		intentOutRideWatch.setPackage("com.normezo.watch.watchface.analogyellow");						
		
		intentEppiticalWatch = new Intent();
		intentEppiticalWatch.setAction("com.normezo.watch.watchface.sportface.EppiticalService");
		intentEppiticalWatch.setPackage("com.normezo.watch.watchface.analogyellow");	

		intentIndoorSwim = new Intent();
		intentIndoorSwim.setAction("com.normezo.watch.watchface.sportface.IndoorSwimService");
		intentIndoorSwim.setPackage("com.normezo.watch.watchface.analogyellow");	
		
		intentOutDoorSwim = new Intent();
		intentOutDoorSwim.setAction("com.normezo.watch.watchface.sportface.OutdoorSwimService");
		intentOutDoorSwim.setPackage("com.normezo.watch.watchface.analogyellow");	

		intentChangeWatch = new Intent();
		intentChangeWatch.setAction("com.normezo.watch.watchface.sportface.SportChangePauseService");
		intentChangeWatch.setPackage("com.normezo.watch.watchface.analogyellow");

		intentSportStopWatch = new Intent();
		intentSportStopWatch.setAction("com.normezo.watch.watchface.sportface.SlptSportStopService");
		intentSportStopWatch.setPackage("com.normezo.watch.watchface.analogyellow");		
		
		intentGpsStatus = new Intent();
        intentGpsStatus.setAction("com.normezo.watch.watchface.sportface.SportGpsStatusService");
        intentGpsStatus.setPackage("com.normezo.watch.watchface.analogyellow");
        
        intentMountaineer = new Intent();
        intentMountaineer.setAction("com.normezo.watch.watchface.sportface.MountainWatchService");
        intentMountaineer.setPackage("com.normezo.watch.watchface.analogyellow");
        
        intentSkiingWatch = new Intent();
        intentSkiingWatch.setAction("com.normezo.watch.watchface.sportface.SkiingService");
        intentSkiingWatch.setPackage("com.normezo.watch.watchface.analogyellow");
        
        intentTennisWatch = new Intent();
        intentTennisWatch.setAction("com.normezo.watch.watchface.sportface.TennisService");
        intentTennisWatch.setPackage("com.normezo.watch.watchface.analogyellow");
        
        intentSoccerWatch = new Intent();
        intentSoccerWatch.setAction("com.normezo.watch.watchface.sportface.SoccerService");
        intentSoccerWatch.setPackage("com.normezo.watch.watchface.analogyellow");
		
		intentRunTrainWatch = new Intent();
        intentRunTrainWatch.setAction("com.normezo.watch.watchface.sportface.RunTrainModeService");
        intentRunTrainWatch.setPackage("com.normezo.watch.watchface.analogyellow");
        
        intentRopeSkipWatch = new Intent();
        intentRopeSkipWatch.setAction("com.normezo.watch.watchface.sportface.RopeSkippingService");
        intentRopeSkipWatch.setPackage("com.normezo.watch.watchface.analogyellow");
        
        
		// Registered at the highest system priority, which only affects ordering when these
		// actions arrive as ordered broadcasts; the same instance must be unregistered in
		// onDestroy.
		mSlptWatchFaceReceiver = new SlptWatchFaceReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(SPORT_VIEW_ENABLE_ACTION);
		filter.addAction(SPORT_VIEW_DISABLE_ACTION);
		filter.addAction(SPORT_VIEW_STOP_ACTION);
		filter.addAction(KLVP_WAKEUP_ACTION);
		filter.addAction(ENTER_IN_GPS_SEARCH_ACTION);
		filter.addAction(LEAVE_GPS_SEARCH_ACTION);
		filter.addAction(SPORT_VIEW_RESTART_ACTION);
		filter.addAction(SPORT_RUNING_TRAIN_ACTION);
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		registerReceiver(mSlptWatchFaceReceiver, filter);
	}

	@Override
	public void onDestroy()
	{
		Log.d(TAG, "onDestroy ---------------!");

		// Releases the receiver registered in onCreate; without this the registration would
		// outlive the destroyed service.
		unregisterReceiver(mSlptWatchFaceReceiver);
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// START_STICKY asks the system to recreate the service after it is killed; the start
		// intent is ignored because all work arrives through the receiver.
		return START_STICKY;
	}
	
	/**
	 * Inner (non-static) receiver, so it calls the service's startService and stopService and
	 * shares currentIntent and the prebuilt intents; being registered dynamically, onReceive runs
	 * on the main thread, one broadcast at a time.
	 */
	public class SlptWatchFaceReceiver extends BroadcastReceiver
	{
		public void onReceive(Context context, Intent intent)
		{
			// Per-broadcast defaults; the action constants are distinct strings, so at most one of
			// the action blocks below runs for a broadcast.
			int sportType = 0;
			boolean isMulitSport = false;
			long stopTime = 0;
			int clockPeriodSeconds = 0;
			int changeSportType = 0;
			boolean isTrainMode = false;
			new Intent();
			
			// Type 0 returns before anything changes; type -1 also reads a stop time and the next
			// type; any type not listed in the switch logs and returns before any service or the
			// property is touched.
			if (intent.getAction().equals(SPORT_VIEW_ENABLE_ACTION))
			{
				sportType = intent.getIntExtra(SPORT_VIEW_TYPE, 0);
				isMulitSport = intent.getBooleanExtra(SPORT_MULTI_ENABLE_KEY, false);
				clockPeriodSeconds = intent.getIntExtra(SPORT_CLOCK_PERIOD_KEY, 0);
				
				if(sportType == -1)
				{
					stopTime = intent.getLongExtra(SPORT_STOP_TIME_KEY, 0);
					changeSportType = intent.getIntExtra(SPORT_CHANGE_NEXT_TYPE, 0);
				}
				
				Log.i(TAG, "Enable sport slpt type ["+sportType +"]" + " enableSportMix="+isMulitSport + " stopTime=" + stopTime + " changeType= " + changeSportType
					+ " clockperiod="+clockPeriodSeconds);
				
				if(sportType == 0)
				{
					return;
				}
				
				// Each listed type selects its face intent and sets the property to "1"; for
				// example type 6 selects intentWalkWatch. Only type 1 checks for train mode.
				switch (sportType)
				{
					case 1:
						currentIntent = intentSportWatch;
						SystemProperties.set("sys.watchface.sport", Integer.toString(SPORT_WATCH_FACE));
						
						isTrainMode = isTrainMode(intent);
						
					break;
					case 6:
						currentIntent = intentWalkWatch;
						SystemProperties.set("sys.watchface.sport", Integer.toString(SPORT_WATCH_FACE));
					break;
					case 7:
						currentIntent = intentYueyeWatch;
						SystemProperties.set("sys.watchface.sport", Integer.toString(SPORT_WATCH_FACE));
					break;
					case 8:
						currentIntent = intentShineiWatch;
						SystemProperties.set("sys.watchface.sport", Integer.toString(SPORT_WATCH_FACE));
					break;
					case 9:
						currentIntent = intentOutRideWatch;
						SystemProperties.set("sys.watchface.sport", Integer.toString(SPORT_WATCH_FACE));
					break;
					case 10:
						SystemProperties.set("sys.watchface.sport", Integer.toString(SPORT_WATCH_FACE));
						currentIntent = intentShineiRideWatch;
					break;					
					case 11:
						currentIntent = intentSkiingWatch; 
						SystemProperties.set("sys.watchface.sport", Integer.toString(SPORT_WATCH_FACE));
					break;
					case 12:
						currentIntent = intentEppiticalWatch;
						SystemProperties.set("sys.watchface.sport", Integer.toString(SPORT_WATCH_FACE));
					break;
					case 13:
						currentIntent = intentMountaineer;
						SystemProperties.set("sys.watchface.sport", Integer.toString(SPORT_WATCH_FACE));
					break;
					case 14:
						currentIntent = intentIndoorSwim;
						SystemProperties.set("sys.watchface.sport", Integer.toString(SPORT_WATCH_FACE));
					break;
					case 15:
						currentIntent = intentOutDoorSwim;
						SystemProperties.set("sys.watchface.sport", Integer.toString(SPORT_WATCH_FACE));
					break;
					case 17:
						currentIntent = intentTennisWatch;
						SystemProperties.set("sys.watchface.sport", Integer.toString(SPORT_WATCH_FACE));
					break;
					case 18:
						currentIntent = intentSoccerWatch;
						SystemProperties.set("sys.watchface.sport", Integer.toString(SPORT_WATCH_FACE));
					break;
					case 21:
						currentIntent = intentRopeSkipWatch;
						SystemProperties.set("sys.watchface.sport", Integer.toString(SPORT_WATCH_FACE));
					break;					
					// The change face gets the stop time and next type read above, and the multi
					// flag is forced to true, so it is forwarded as true whatever the broadcast
					// carried.
					case -1:
						currentIntent = intentChangeWatch;
						currentIntent.putExtra(SPORT_STOP_TIME_KEY, stopTime);
						currentIntent.putExtra(SPORT_CHANGE_NEXT_TYPE, changeSportType);
						isMulitSport = true;
						SystemProperties.set("sys.watchface.sport", Integer.toString(SPORT_WATCH_FACE));
						Log.d(TAG, "enable sport change sview success----------!");
						break;
					default:
						Log.i(TAG, "unknown  type ["+sportType +"]");
						return;
				}

				
				// Reached only for a known type, so the GPS status face is stopped before any
				// sport face takes over.
				stopService(intentGpsStatus);

				// The property has already been set to "1", but with currentIntent null every
				// later wakeup broadcast returns early until a train or restart broadcast starts
				// intentRunTrainWatch.
				if(isTrainMode)
				{
					//train mode starts no face here; clear the current one
					currentIntent = null;
					stopService(intentSportStopWatch);
				}
				else
				{
					//start current mode
					currentIntent.putExtra(SPORT_CLOCK_PERIOD_KEY, clockPeriodSeconds);
					currentIntent.putExtra(SPORT_MULTI_ENABLE_KEY, isMulitSport);
					startService(currentIntent);
					
					stopService(intentSportStopWatch);
				}
			}			
			// Stops the current face if there is one. Example: multi flag false clears the
			// property to "0" and currentIntent; multi flag true with type 5 stops the face but
			// keeps the property and currentIntent, so a later auto-resume wakeup can start that
			// same face again.
			if (intent.getAction().equals(SPORT_VIEW_DISABLE_ACTION))
			{
				try
				{
					isMulitSport = intent.getBooleanExtra(SPORT_MULTI_ENABLE_KEY, false);
					sportType = intent.getIntExtra(SPORT_VIEW_TYPE, 0);
					if(currentIntent != null)
					{
						stopService(currentIntent);
					}

					Log.i(TAG, "disable sport type [" + sportType+"]"
					+ " enableSportMix="+isMulitSport);
					
					// Train mode is checked only for type 1; for any other type isTrainMode stays
					// false and only the multi flag decides.
					if(sportType == 1)
					{
						isTrainMode = isTrainMode(intent);
					}
					
					if(isMulitSport == false || isTrainMode)
					{
						Log.i(TAG, "disable sport mode");
						SystemProperties.set("sys.watchface.sport", "0");
						currentIntent = null;
					}

					// With the multi flag set, this one type value clears the sport state in the
					// same way as the branch above.
					if(isMulitSport == true && sportType == 65544)
					{
						Log.i(TAG, "disable sport mode");
						SystemProperties.set("sys.watchface.sport", "0");
						currentIntent = null;
					}
					
				}
				catch (Exception e)
				{
					// An exception is only printed; any remaining steps of the disable are skipped
					// for this broadcast.
					e.printStackTrace();
				}
			}
			// The stop face receives the stop time, the sport type under pause_view_type and the
			// whole sport bundle, and is started before the previous face is stopped.
			if (intent.getAction().equals(SPORT_VIEW_STOP_ACTION))
			{
				Log.d(TAG, "stop type "+intent.getIntExtra(SPORT_VIEW_TYPE, 0) +" sport sview success ----------" + " mode " + getSportMode(intent));
				
				intentSportStopWatch.putExtra(SPORT_STOP_TIME_KEY, intent.getLongExtra(SPORT_STOP_TIME_KEY, 0));
				intentSportStopWatch.putExtra(SPORT_VIEW_TYPE_PAUSE_KEY, intent.getIntExtra(SPORT_VIEW_TYPE, 0));
				intentSportStopWatch.putExtra(SPORT_BUNDLE_NAME, intent.getBundleExtra(SPORT_BUNDLE_NAME));
				startService(intentSportStopWatch);
				
				try
				{
					// Reference comparison: a repeated stop broadcast must not stop the stop face
					// it has just started; exceptions are caught so the state update below still
					// runs.
					if(currentIntent != intentSportStopWatch)
					{
						stopService(currentIntent);
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
				// From here on, wakeup broadcasts return early until an enable or restart
				// broadcast replaces currentIntent.
				currentIntent = intentSportStopWatch;
				SystemProperties.set("sys.watchface.sport", Integer.toString(SPORT_WATCH_FACE));
			}
			if(intent.getAction().equals(SPORT_VIEW_RESTART_ACTION))
			{
				// View type 1 resumes the train face with the unit from the bundle (empty if
				// absent); any other value, including a missing extra read as 0, resumes the
				// rope-skipping face with the whole bundle.
				int sportViewType = intent.getIntExtra(SPORT_VIEW_TYPE, 0);
				
				Log.d(TAG, "resume type "+intent.getIntExtra(SPORT_VIEW_TYPE, 0) +" sport sview success ----------!");
				Log.i(TAG," action "  + SPORT_VIEW_RESTART_ACTION);
				clockPeriodSeconds = intent.getIntExtra(SPORT_CLOCK_PERIOD_KEY, 0);
				if(sportViewType == SPORT_WATCH_FACE)
				{
					currentIntent = intentRunTrainWatch;
					currentIntent.putExtra(SPORT_CLOCK_PERIOD_KEY, clockPeriodSeconds);
					currentIntent.putExtra(SPORT_TRAIN_UNIT, getTrainUnit(intent));
				}
				else
				{
					currentIntent = intentRopeSkipWatch;
					currentIntent.putExtra(SPORT_CLOCK_PERIOD_KEY, clockPeriodSeconds);
					currentIntent.putExtra(SPORT_BUNDLE_NAME, intent.getBundleExtra(SPORT_BUNDLE_NAME));
				}
				
				startService(currentIntent);
				// Stopped after the resumed face has been started, mirroring the order used on
				// enable.
				stopService(intentSportStopWatch);
			}
			
			if(intent.getAction().equals(SPORT_RUNING_TRAIN_ACTION))
			{
				Log.i(TAG," action "  + SPORT_RUNING_TRAIN_ACTION);
				// Unlike the restart branch, the unit is read as a top-level string extra rather
				// than from the bundle, so it is null when absent; the stop face is not stopped
				// here.
				clockPeriodSeconds = intent.getIntExtra(SPORT_CLOCK_PERIOD_KEY, 0);
				currentIntent = intentRunTrainWatch;
				currentIntent.putExtra(SPORT_CLOCK_PERIOD_KEY, clockPeriodSeconds);
				currentIntent.putExtra(SPORT_TRAIN_UNIT, intent.getStringExtra(SPORT_TRAIN_UNIT));
				startService(currentIntent);
			}
			
			if (intent.getAction().equals(KLVP_WAKEUP_ACTION))
			{
				// Wakeups are ignored once the stop face is showing or sport has been disabled.
				if(currentIntent == intentSportStopWatch)
				{
					Log.i(TAG,"sport already stoped");
					return;
				}
				
				if(currentIntent == null)
				{
					Log.i(TAG,"sport already disabled");
					return;
				}
				
				
				// These extras are written even when the state matches neither value below, and
				// they stay on the stop intent for its next start.
				intentSportStopWatch.putExtra(SPORT_STOP_TIME_KEY, intent.getLongExtra(SPORT_STOP_TIME_KEY, 0));
				intentSportStopWatch.putExtra(SPORT_VIEW_TYPE_PAUSE_KEY, intent.getIntExtra(SPORT_VIEW_TYPE, 0));
				String sportChange = intent.getStringExtra("SPORT_STATE");
				Log.d(TAG, "sport auto state chagne = "+sportChange + "sport type="+intent.getIntExtra(SPORT_VIEW_TYPE, 0));
				
				// Auto-pause stops the face but leaves currentIntent pointing at it, so a later
				// "sport_auto_resume" restarts the same face; any other state string starts and
				// stops nothing.
				if("sport_auto_pause".equals(sportChange))
				{
					startService(intentSportStopWatch);
					stopService(currentIntent);
				}
				else if("sport_auto_resume".equals(sportChange))
				{
					startService(currentIntent);
					stopService(intentSportStopWatch);
				}
			}
			
			if(intent.getAction().equals(ENTER_IN_GPS_SEARCH_ACTION))
			{
				Log.d(TAG,"enter gps page ");
				// The sport type defaults to 0 when absent; the status face runs until a leave
				// broadcast or the next accepted enable stops it.
				intentGpsStatus.putExtra(SPORT_WITH_GPS_TYPE, intent.getIntExtra(SPORT_WITH_GPS_TYPE, 0));
				startService(intentGpsStatus);
			}
			
			if(intent.getAction().equals(LEAVE_GPS_SEARCH_ACTION))
			{
				Log.d(TAG,"exit  gps page ");
				// Calling stopService when the status face is not running just returns false.
				stopService(intentGpsStatus);
			}
			
				
		}
	}
}
