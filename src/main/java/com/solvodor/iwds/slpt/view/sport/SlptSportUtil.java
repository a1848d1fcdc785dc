/*
 * Gives sport-screen view components fixed numeric background ids and a starting visibility. A
 * static counter is bumped once per constant while the class initializes, so each id is simply its
 * position in the declaration list. Each public static setter stamps one of these ids onto the
 * component it is given and, in most cases, sets its show flag. A setter changes only the fields
 * it assigns, so callers can run them in any order. The component is changed in place and nothing
 * is returned.
 */
package com.solvodor.iwds.slpt.view.sport;

import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;

/**
 * Holds no instance state, only protected static constants and static setters, so it is used
 * without creating an instance.
 */
public class SlptSportUtil {
    
    /* Background ids, assigned in declaration order */
    protected static short I = 0;
    
    /* Normal (background) */
    protected static final short BG_NORMAL    = I++;					//Background
    /* HeartRate (background) */
    protected static final short BG_HEARTRATE_INVALID    = I++;
    /**
     * Static initializers run top to bottom and each postfix I++ yields the old value. So
     * BG_NORMAL is 0, BG_HEARTRATE_INVALID is 1, BG_HEARTRATE_WARM_UP is 2 and
     * BG_HEARTRATE_FAT_BURN is 3.
     */
    protected static final short BG_HEARTRATE_WARM_UP    = I++;
    protected static final short BG_HEARTRATE_FAT_BURN    = I++;
    
    /* Speed (background) */
    protected static final short BG_SPEED_SEP = I++;
    /**
     * The speed separators continue the count: BG_SPEED_SEP is 4 and BG_AVG_SPEED_SEP is 5.
     */
    protected static final short BG_AVG_SPEED_SEP = I++;
    
    /* Distance | Messagecard (background) */
    protected static final short BG_DISTANCE_SEP    = I++;
    protected static final short BG_MESSAGE_VIEW    = I++;
    
    /* Vertical speed (background)*/
    protected static final short BG_VERTICALSPEED_SEP    = I++;
    
    /* Pace (background)*/
    protected static final short BG_PACE_SEP    = I++;
    
    /* Average pace (background)*/
    protected static final short BG_AVG_PACE_SEP    = I++;
    
    /* Totaldistance (background)*/
    protected static final short BG_TOTALDISTANCE_SEP    = I++;
    
    /* Altitude (background)*/
    protected static final short BG_ALTITUDE_NEGATIVE    = I++;		//minus
    
    /**
     * The order here does not follow the comment headings. BG_ALTITUDE_NEGATIVE takes 12 and this
     * constant takes 13, because only declaration order counts.
     */
    protected static final short BG_TOTALDISTANCE_VIEW	= I++;
    
    /* Icon (background)*/
    protected static final short BG_KM_ICON_VIEW    = I++;				//KM
    
    /* Date view|Week view*/
    protected static final short BG_DATE_VIEW    = I++;
    protected static final short BG_WEEK_VIEW    = I++;
    
    /* Battery (BG)*/
    protected static final short BG_LOW_BATTERY_TEXT_VIEW    = I++;
    protected static final short BG_LOW_BATTERY_ICON_VIEW    = I++;	
    /**
     * Ids depend on position alone. Moving or inserting any declaration above this one changes its
     * value of 19 and the value of every constant below it.
     */
    protected static final short BG_ALTITUDE_INVALID    = I++;		//Invalid value
    protected static final short BG_TODAY_SPORT_DISTACNE    = I++;		//Dot int
    protected static final short BG_LASTHEART_INVALID = I++;
    
    /* Start point (BG)*/
    protected static final short BG_DISTANCE_START_POINT = I++;		//.
    
    /* Vertical seep negative (BG)*/
    protected static final short BG_VERTICALSEEPD_NEGATIVE = I++;		//minus
    
    /* HeartRate heart lung (BG)*/
    protected static final short BG_HEARTRATE_HEART_LUNG = I++;
    
    /* HeartRate strength (BG)*/
    protected static final short BG_HEARTRATE_STRENGTH = I++;
    
    /* TimeHour (BG)*/
    protected static final short BG_HOUR_AM = I++;						//am
	/**
	 * Counting on from 0, BG_HOUR_AM is 26 and BG_HOUR_PM is 27.
	 */
	protected static final short BG_HOUR_PM = I++;						//pm
	
	/* Today floor invalid (BG)*/
	protected static final short BG_FLOOR_INVALID = I++;				//Invalid value
    
	/* HeartRate Normal (BG)*/
	protected static final short BG_HEARTRATE_NORMAL = I++;
	
	/* HeartRate Anaerobic Zone*/
	protected static final short BG_HEARTRATE_ANAEROBIC = I++;
	
	/* Pace invisable (BG)*/
	protected static final short BG_PACE_INVISABLE = I++;
	
	/* Avg Pace invisable (BG)*/
	protected static final short BG_AVG_PACE_INVISABLE = I++;
	
	/* Pace view*/
	protected static final short BG_PACE_LAYOUT = I++;
	protected static final short BG_AVG_PACE_LAYOUT = I++;
	
	protected static final short BG_CLOCK_SECOND = I++;					//second
	
	/* Vertical speed_up (BG)*/
	protected static final short BG_VERTICAL_SPEED_UP = I++;
	
	/* Vertical speed_down (BG)*/
    protected static final short BG_VERTICAL_SPEED_DOWN	= I++;
	
    /**
     * BG_WAKEUP_LOCK_VIEW is 38, and the four downhill separators that follow take 39 through 42.
     */
    protected static final short BG_WAKEUP_LOCK_VIEW = I++;
    
    /* Downhill Avg Speed*/
    protected static final short BG_DOWNHILL_AVG_SPEED_SEP = I++;
    
    /* Downhill Max Speed*/
    protected static final short BG_DOWNHILL_MAX_SPEED_SEP = I++;
    
    /* Downhill Single distance*/
    protected static final short BG_DOWNHILL_SINGLE_DISTANCE_SEP = I++;
    
    /* Downhill Total distance*/
    protected static final short BG_DOWNHILL_TOTAL_DISTANCE_SEP = I++;
    
    /* Substitute for locating layout*/
    
    protected static final short BG_LONGITUDE_LAYOUT = I++;
    /**
     * The longitude layout gets 43 and the latitude layout gets 44. The four compass-direction ids
     * after them run from 45 to 48.
     */
    protected static final short BG_LATITUDE_LAYOUT = I++;
    
    /* Locating*/
    protected static final short BG_LONGITUDE_EAST = I++;
    protected static final short BG_LONGITUDE_WEST = I++;
    protected static final short BG_LATITUDE_NORTH = I++;
    protected static final short BG_LATITUDE_SOUTH = I++;
    
    /* HRR percent*/
    protected static final short BG_HRR_PERCENT = I++; 
    
    /* HeartRate risk*/
    protected static final short BG_HEARTRATE_RISK = I++;
    
    /* Last lap*/
	protected static final short BG_LAST_LAP_PACE_LAYOUT = I++;
    /**
     * The last-lap group covers four consecutive values, from BG_LAST_LAP_PACE_LAYOUT at 51 to
     * BG_LAST_LAP_HEARTRATE_INVALID at 54.
     */
    protected static final short BG_LAST_LAP_PACE_DEFAULT = I++;
    protected static final short BG_LAST_LAP_SPEED_SEP = I++;
    protected static final short BG_LAST_LAP_HEARTRATE_INVALID = I++;
    
    /* VR mode*/
    protected static final short BG_VR_DISTANCE_SEP = I++;
    /**
     * The VR group takes the final five values, 55 through 59.
     */
    protected static final short BG_VR_DISTANCE_LEAD = I++;
    protected static final short BG_VR_DISTANCE_BACK = I++;
    protected static final short BG_VR_TIME_LEAD = I++;
    protected static final short BG_VR_TIME_BACK = I++;
	
	/**
	 * Passing null causes a NullPointerException, because every setter dereferences its argument
	 * at once. The view starts out hidden.
	 */
	public static void setAltitudeInvalidView(SlptPictureView altitudeView) {
    	altitudeView.id = BG_ALTITUDE_INVALID;
    	altitudeView.show = false;
    }
    
    /**
     * Tags the minus-sign view and hides it, so the sign stays hidden until other code shows it.
     */
    public static void setAltitudeNegativeView(SlptPictureView altitudeView) {
    	altitudeView.id = BG_ALTITUDE_NEGATIVE;
    	altitudeView.show = false;
    }
    
    /**
     * Both the AM and PM markers start hidden, so neither shows until other code shows one.
     */
    public static void setAmBgView(SlptViewComponent component) {
		component.id = BG_HOUR_AM;
		component.show = false;
	}
	
	public static void setAvgPaceDefaultView(SlptViewComponent component) {
		component.id = BG_AVG_PACE_INVISABLE;
		component.show = false;
	}
	
	public static void setAvgPaceLayoutView(SlptViewComponent component) {
		component.id = BG_AVG_PACE_LAYOUT;
		component.show = false;
	}

	/**
	 * Sets only the id and leaves show as it was. The same holds for the other SlptPictureView
	 * separator setters.
	 */
	public static void setAvgSpeedSeparatorView(SlptPictureView separatorView) {
    	separatorView.id = BG_AVG_SPEED_SEP;
    }
    
	public static void setBgHeartrateAnaerobic(SlptViewComponent hrAnaerobicZone) {
		hrAnaerobicZone.id = BG_HEARTRATE_ANAEROBIC;
		hrAnaerobicZone.show = false;
	}
    
    public static void setBgHeartrateFatBurn(
			SlptViewComponent hrFatBurn) {
    	hrFatBurn.id = BG_HEARTRATE_FAT_BURN;
    	hrFatBurn.show = false;
    }

	public static void setBgHeartrateHeartLung(
			SlptViewComponent component) {
		component.id = BG_HEARTRATE_HEART_LUNG;
		component.show = false;
	}


	/**
	 * Of the heart-rate zone setters, only this one starts visible; warm-up, fat-burn, heart-lung,
	 * anaerobic, strength and risk all start hidden.
	 */
	public static void setBgHeartrateNormal(
			SlptViewComponent hrNormal) {
		hrNormal.id = BG_HEARTRATE_NORMAL;
		hrNormal.show = true;
	}
	
	public static void setBgHeartrateRisk(
			SlptViewComponent component) {
		component.id = BG_HEARTRATE_RISK;
		component.show = false;
	}

	public static void setBgHeartrateWarmUp(
			SlptViewComponent hrWarmUp) {
		hrWarmUp.id = BG_HEARTRATE_WARM_UP;
		hrWarmUp.show = false;
	}
	
	/**
	 * The latitude and longitude layouts both start shown, while their four direction markers
	 * start hidden.
	 */
	public static void setBgLatitudeLayout(SlptViewComponent view) {
		view.id = BG_LATITUDE_LAYOUT;
		view.show = true;
	}

	public static void setBgLongitudeLayoutView(SlptViewComponent view) {
		view.id = BG_LONGITUDE_LAYOUT;
		view.show = true;
	}
	
	public static void setBgVrDistanceBack(SlptViewComponent lapDistanceDiff) {
		lapDistanceDiff.id = BG_VR_DISTANCE_BACK;
		lapDistanceDiff.show = false;
	}

	/**
	 * The lead markers start shown and the back markers start hidden, so a lead state is displayed
	 * at first for both distance and time.
	 */
	public static void setBgVrDistanceLead(SlptViewComponent lapDistanceDiff) {
		lapDistanceDiff.id = BG_VR_DISTANCE_LEAD;
		lapDistanceDiff.show = true;
	}

	public static void setBgVrDistanceSep(SlptViewComponent vrSeparator) {
		vrSeparator.id = BG_VR_DISTANCE_SEP;
		vrSeparator.show = true;
	}
	
	public static void setBgVrTimeBack(SlptViewComponent lapTimeDiff) {
		lapTimeDiff.id = BG_VR_TIME_BACK;
		lapTimeDiff.show = false;
	}

	public static void setBgVrTimeLead(SlptViewComponent lapTimeDiff) {
		lapTimeDiff.id = BG_VR_TIME_LEAD;
		lapTimeDiff.show = true;
	}

	/**
	 * The four downhill separator setters differ only in the id they assign; each leaves the view
	 * shown.
	 */
	public static void setDHAvgSpeedSepView(SlptViewComponent view) {
		view.id = BG_DOWNHILL_AVG_SPEED_SEP;
		view.show = true;
	}
	
	public static void setDHMaxSpeedSepView(SlptViewComponent view) {
		view.id = BG_DOWNHILL_MAX_SPEED_SEP;
		view.show = true;
	}
	
	public static void setDHSingleDistanceSepView(SlptViewComponent view) {
		view.id = BG_DOWNHILL_SINGLE_DISTANCE_SEP;
		view.show = true;
	}
	
	public static void setDHTotalDistanceSepView(SlptViewComponent view) {
		view.id = BG_DOWNHILL_TOTAL_DISTANCE_SEP;
		view.show = true;
	}
    
    /**
     * Takes a SlptPictureView and sets only its id, so the visibility it already has is kept.
     */
    public static void setDistanceSeparatorView(SlptPictureView separatorView) {
    	separatorView.id = BG_DISTANCE_SEP;
    }

	public static void setHeartRateInvalidView(SlptViewComponent hrInvalid) {
		hrInvalid.id = BG_HEARTRATE_INVALID;
		hrInvalid.show = false;
	}
	
	public static void setHeartrateStrength(
			SlptViewComponent component) {
		component.id = BG_HEARTRATE_STRENGTH;
		component.show = false;
	}
	
	public static void setHrrPercentView(SlptViewComponent hrrPercent) {
		hrrPercent.id = BG_HRR_PERCENT;
		hrrPercent.show = false;
	}
    
	/**
	 * The last-lap heart-rate invalid view and the last-lap speed separator both start hidden.
	 */
	public static void setLPHeartRateInvalidView(SlptViewComponent view) {
		view.id = BG_LAST_LAP_HEARTRATE_INVALID;
		view.show = false;
	}
	
	public static void setLPSpeedSepView(SlptViewComponent view) {
		view.id = BG_LAST_LAP_SPEED_SEP;
		view.show = false;
	}
	
	public static void setLastHeartRateInvalidView(SlptViewComponent hrInvalid) {
		hrInvalid.id = BG_LASTHEART_INVALID;
		hrInvalid.show = false;
	}
	
	/**
	 * The pace and average-pace default and layout views all start hidden, as do their last-lap
	 * counterparts.
	 */
	public static void setLastLapPaceDefaultView(SlptViewComponent component) {
		component.id = BG_LAST_LAP_PACE_DEFAULT;
		component.show = false;
	}

	public static void setLastLapPaceLayoutView(SlptViewComponent component) {
		component.id = BG_LAST_LAP_PACE_LAYOUT;
		component.show = false;
	}
	
	public static void setLatitudeNorthView(
			SlptViewComponent children) {
		children.id = BG_LATITUDE_NORTH;
		children.show = false;
		
	}

	public static void setLatitudeSouthView(
			SlptViewComponent children) {
		children.id = BG_LATITUDE_SOUTH;
		children.show = false;
	}

	
	public static void setLongitudeEastView(
			SlptViewComponent children) {
		children.id = BG_LONGITUDE_EAST;
		children.show = false;
	}

	public static void setLongitudeWestView(
			SlptViewComponent children) {
		children.id = BG_LONGITUDE_WEST;
		children.show = false;
	}

	/**
	 * Only the low-battery icon has a setter; BG_LOW_BATTERY_TEXT_VIEW is declared but no setter
	 * here assigns it.
	 */
	public static void setLowBatteryIconView(SlptViewComponent icon) {
    	icon.id = BG_LOW_BATTERY_ICON_VIEW;
    	icon.show = false;
    	
    }
	
	public static void setPaceDefaultView(SlptViewComponent component) {
		component.id = BG_PACE_INVISABLE;
		component.show = false;
	}

	public static void setPaceLayoutView(SlptViewComponent component) {
		component.id = BG_PACE_LAYOUT;
		component.show = false;
	}
	
	public static void setPmBgView(SlptViewComponent component) {
		component.id = BG_HOUR_PM;
		component.show = false;
	}
	
	/**
	 * Like the other picture-view separators, this one assigns the id without touching show.
	 */
	public static void setSpeedSeparatorView(SlptPictureView separatorView) {
    	separatorView.id = BG_SPEED_SEP;
    }


	/**
	 * The today-distance dot and the total-distance dot are the only decimal-point views that
	 * start visible.
	 */
	public static void setTodayDistanceDotView(SlptViewComponent component) {
		component.id = BG_TODAY_SPORT_DISTACNE;
		component.show = true;
	}
	
	/**
	 * The floor invalid-value view starts hidden.
	 */
	public static void setTodayFloorInvalidView(SlptViewComponent component) {
		component.id = BG_FLOOR_INVALID;
		component.show = false;
	}
	
	public static void setTotalDistanceDotView(SlptViewComponent component) {
		component.id = BG_TOTALDISTANCE_SEP;
		component.show = true;
	}

	/**
	 * The up and down vertical-speed markers both start hidden.
	 */
	public static void setVerticalSpeedDown(SlptViewComponent component) {
		component.id = BG_VERTICAL_SPEED_DOWN;
		component.show = false;
	}
	
	/**
	 * Another id-only setter; the visibility of the separator view is left unchanged.
	 */
	public static void setVerticalSpeedSeparatorView(SlptPictureView separatorView) {
		separatorView.id = BG_VERTICALSPEED_SEP;
	}


	public static void setVerticalSpeedUp(SlptViewComponent component) {
		component.id = BG_VERTICAL_SPEED_UP;
		component.show = false;
	}
	
	/**
	 * Tags the wake-up lock icon with id 38 and starts it hidden.
	 */
	public static void setWatchfaceLockView(SlptViewComponent lockIcon) {
		lockIcon.id = BG_WAKEUP_LOCK_VIEW;
		lockIcon.show = false;
	}
    
}
