/*
 * Builds the low-power sport watch face layouts from image assets. initWatchFaceConfig_2 sets the
 * context, the low-battery view and the seconds flag. Both layout builders read those fields, so
 * they rely on it having run first. createClockLayout26WC loads digit, week, step, battery and
 * icon images into byte arrays and binds them to time, date, heart-rate, step, battery, distance,
 * calorie, floor and weather views. It places each view at fixed coordinates and stacks them on
 * one absolute root. createClockLayout8C builds a reduced face with only the background, time,
 * AM/PM markers and the low-battery view, using the 8c asset folders.
 */
package com.normezo.watch.watchface;

import android.content.Context;

import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.widget.slpt.SlptWeatherWidget;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptBatteryView;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.digital.SlptDayHView;
import com.solvodor.iwds.slpt.view.digital.SlptDayLView;
import com.solvodor.iwds.slpt.view.digital.SlptHourHView;
import com.solvodor.iwds.slpt.view.digital.SlptHourLView;
import com.solvodor.iwds.slpt.view.digital.SlptMinuteHView;
import com.solvodor.iwds.slpt.view.digital.SlptMinuteLView;
import com.solvodor.iwds.slpt.view.digital.SlptMonthHView;
import com.solvodor.iwds.slpt.view.digital.SlptMonthLView;
import com.solvodor.iwds.slpt.view.digital.SlptSecondHView;
import com.solvodor.iwds.slpt.view.digital.SlptSecondLView;
import com.solvodor.iwds.slpt.view.digital.SlptWeekView;
import com.solvodor.iwds.slpt.view.sport.SlptLastHeartRateView;
import com.solvodor.iwds.slpt.view.sport.SlptPowerNumView;
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;
import com.solvodor.iwds.slpt.view.sport.SlptTodayCaloriesView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayFloorNumView;
import com.solvodor.iwds.slpt.view.sport.SlptTodaySportDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptTodaySportDistanceLView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepNumView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepPicGroupView;
import com.solvodor.iwds.slpt.view.sport.SlptTotalDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptTotalDistanceLView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

public class DigitalWatchFaceSportTwentyTwoSlpt extends AbstractSlptClock

{
	/**
	 * Application context assigned in initWatchFaceConfig_2; it stays null until then, and every
	 * asset read in both layout builders goes through it.
	 */
	private Context mContext;
	/**
	 * One instance is built in initWatchFaceConfig_2 and added as the final child of the root in
	 * both createClockLayout26WC and createClockLayout8C.
	 */
	private SlptViewComponent lowBatteryView;
	/**
	 * Count of step progress images. It sizes both stepImages and SlptTodayStepPicGroupView, so
	 * the step asset folder needs files 0.png through 5.png.
	 */
	private	int STEP_PROCESS_MAX = 6;
	/**
	 * When true, the seconds digits join the time row and the clock period switches to seconds.
	 * When false, the seconds views are still created and given images but are never added to any
	 * layout.
	 */
	private boolean needRefreshSecond;

	/**
	 * Returns 0 on every path; nothing here reports a failure.
	 */
	protected int initWatchFaceConfig_2() 
	{
		mContext = getApplicationContext();
		lowBatteryView = SportItemInfoWrapper.createLowBatteryView(mContext, -65536, 0);
		// The view starts at (0, 35) and is 360 wide. Its height comes from the sport_item_height
		// integer resource rather than a literal.
		lowBatteryView.setStart(0, 35);
		int lowBatteryH = mContext.getResources().getInteger(R.integer.sport_item_height);
		lowBatteryView.setRect(360, lowBatteryH);
		// This flag is read later by both layout builders, so it must be set before either one
		// runs.
		needRefreshSecond = Util.needSlptRefreshSecond(mContext);
		if(needRefreshSecond){
			setClockPeriodSecond(true);
		}
		return 0;
	}

	/**
	 * The no-argument hook always throws AbstractMethodError; setup for this class lives in
	 * initWatchFaceConfig_2.
	 */
	protected void initWatchFaceConfig() {
		throw new AbstractMethodError();
	}

	@Override
	protected SlptLayout createClockLayout26WC() 
	{
		SlptAbsoluteLayout rootLayout = new SlptAbsoluteLayout();

		SlptPictureView backgroundView = new SlptPictureView();
		//time
		SlptLinearLayout timeLayout = new SlptLinearLayout();
		SlptHourHView hourHighView = new SlptHourHView();
		SlptHourLView hourLowView = new SlptHourLView();
		SlptPictureView colonView = new SlptPictureView();
		SlptMinuteHView minuteHighView = new SlptMinuteHView();
		SlptMinuteLView minuteLowView = new SlptMinuteLView();
		SlptSecondHView secondHighView = new SlptSecondHView();
		SlptSecondLView secondLowView = new SlptSecondLView();
		
		SlptLinearLayout amBgLayout = new SlptLinearLayout();
		SlptLinearLayout pmBgLayout = new SlptLinearLayout();
		SlptPictureView aView = new SlptPictureView();
		SlptPictureView pView = new SlptPictureView();
		SlptPictureView mView = new SlptPictureView();
		//date
		SlptLinearLayout dateLayout = new SlptLinearLayout();
		SlptMonthHView monthHighView = new SlptMonthHView();
		SlptMonthLView monthLowView = new SlptMonthLView();
		SlptPictureView dateDotView = new SlptPictureView();
		SlptDayHView dayHighView = new SlptDayHView();
		SlptDayLView dayLowView = new SlptDayLView();
		SlptWeekView weekNumberView = new SlptWeekView();
		SlptWeekView weekView = new SlptWeekView();
		//personal data
		SlptPictureView heartIconView = new SlptPictureView();
		SlptLastHeartRateView lastHeartRateView = new SlptLastHeartRateView();
		SlptPictureView stepIconView = new SlptPictureView();
		SlptTodayStepNumView todayStepNumView = new SlptTodayStepNumView();
		// The group is built with the same count as stepImages, so the two must stay equal.
		SlptTodayStepPicGroupView stepPicGroupView = new SlptTodayStepPicGroupView(STEP_PROCESS_MAX);

		SlptPowerNumView  powerNumView = new SlptPowerNumView();
		SlptPictureView  powerPercentView = new SlptPictureView();

		// The 11 passed here matches the 11 battery images, 0.png to 10.png, loaded into
		// powerImages below.
		SlptBatteryView batteryView = new SlptBatteryView(11);
		//sport data
		SlptPictureView sportIconView = new SlptPictureView();
		SlptTodaySportDistanceFView  sportDistanceFView = new SlptTodaySportDistanceFView();
		SlptPictureView  sportDistanceDotView = new SlptPictureView();
		SlptTodaySportDistanceLView sportDistanceLView = new SlptTodaySportDistanceLView();
		SlptLinearLayout sportDistanceLayout = new SlptLinearLayout();

		SlptPictureView legendIconView = new SlptPictureView();
		SlptTotalDistanceFView totalDistanceFView = new SlptTotalDistanceFView();
		SlptPictureView totalDotView = new SlptPictureView();
		SlptTotalDistanceLView  totalDistanceLView = new SlptTotalDistanceLView();
		SlptLinearLayout totalDistanceLayout = new SlptLinearLayout();

		SlptPictureView heatIconView = new SlptPictureView();
		SlptTodayCaloriesView caloriesView = new SlptTodayCaloriesView();

		SlptPictureView floorIconView = new SlptPictureView();
		SlptTodayFloorNumView floorNumView = new SlptTodayFloorNumView();

		// Only this widget's data view is used; it is cast and placed at (189, 307) further down.
		SlptWeatherWidget weatherView = new SlptWeatherWidget(mContext, "", 
				"guard/sportingClub/power_number/slpt/");
		
		// Each digit array has ten entries indexed by digit 0–9, and the week arrays have seven
		// entries indexed 0–6.
		byte[][] timeImages = new byte[10][];
		byte[][] dateImages = new byte[10][];;
		byte[][] redDateImages = new byte[10][];;
		byte[][] powerNumImages = new byte[10][];
		byte[][] numberImages = new byte[10][];
		byte[][] yellowNumberImages = new byte[10][];
		byte[][] weekNumberImages = new byte[7][];
		byte[][] weekImages = new byte[7][];
		byte[][] stepImages = new byte[STEP_PROCESS_MAX][];
		byte[][] powerImages = new byte[11][];
		//init
		for(int i = 0; i < STEP_PROCESS_MAX; i++)
		{
			// Each i maps to i.png; for example, index 2 reads guard/sportingClub/step/slpt/2.png.
			String stepSrc = String.format("guard/sportingClub/step/slpt/%d.png", i);
			stepImages[i] = SimpleFile.readFileFromAssets(mContext, stepSrc);
		}

		for(int i = 0; i < 11; i++)
		{
			String powerSrc = String.format("guard/sportingClub/power/slpt/%d.png", i);
			powerImages[i] = SimpleFile.readFileFromAssets(mContext, powerSrc);
		}

		// Six digit sets are filled in one pass, with index i read from i.png in each folder. For
		// example, timeImages[7] comes from time/slpt/7.png and yellowNumberImages[7] from
		// number/yellow/slpt/7.png.
		for(int i = 0; i < 10; i++)
		{	
			String timeSrc = String.format("guard/sportingClub/time/slpt/%d.png", i);
			timeImages[i] = SimpleFile.readFileFromAssets(mContext, timeSrc);

			String dateSrc = String.format("guard/sportingClub/date/slpt/%d.png", i);
			dateImages[i] = SimpleFile.readFileFromAssets(mContext, dateSrc);

			String redDateSrc = String.format("guard/sportingClub/date/red/slpt/%d.png", i);
			redDateImages[i] = SimpleFile.readFileFromAssets(mContext, redDateSrc);
			
			String numberSrc = String.format("guard/sportingClub/number/slpt/%d.png", i);
			numberImages[i] = SimpleFile.readFileFromAssets(mContext, numberSrc);

			String powerNumSrc = String.format("guard/sportingClub/power_number/slpt/%d.png", i);
			powerNumImages[i] = SimpleFile.readFileFromAssets(mContext, powerNumSrc);

			String yellowNumberSrc = String.format("guard/sportingClub/number/yellow/slpt/%d.png", i);
			yellowNumberImages[i] = SimpleFile.readFileFromAssets(mContext, yellowNumberSrc);
		}
		
		// Week-number and week-name images share the index range 0–6.
		for(int i = 0; i < 7; i++)
		{	
			String weekNumberSrc = String.format("guard/sportingClub/week_number/slpt/%d.png", i);
			weekNumberImages[i] = SimpleFile.readFileFromAssets(mContext, weekNumberSrc);

			String weekSrc = String.format("guard/sportingClub/week/slpt/%d.png", i);
			weekImages[i] = SimpleFile.readFileFromAssets(mContext, weekSrc);
		}
		
		//background
		backgroundView.setImagePicture(SimpleFile.readFileFromAssets(mContext,
			"guard/sportingClub/background/watchface_bg.png"));

		//time init
		hourHighView.setImagePictureArray(timeImages);
		// All four hour and minute views share the same timeImages array, while the seconds views
		// use the yellow digit set.
		hourLowView.setImagePictureArray(timeImages);
		minuteHighView.setImagePictureArray(timeImages);
		minuteLowView.setImagePictureArray(timeImages);
		secondHighView.setImagePictureArray(yellowNumberImages);
		secondLowView.setImagePictureArray(yellowNumberImages);
		colonView.setImagePicture(SimpleFile.readFileFromAssets(mContext,
			"guard/sportingClub/time/slpt/colon.png"));
		aView.setImagePicture(SimpleFile.readFileFromAssets(mContext,	
			"guard/sportingClub/number/slpt/A.png"));
		pView.setImagePicture(SimpleFile.readFileFromAssets(mContext,
			"guard/sportingClub/number/slpt/P.png"));
		mView.setImagePicture(SimpleFile.readFileFromAssets(mContext,
			"guard/sportingClub/number/slpt/M.png"));

		//time layout
		timeLayout.add(hourHighView);	
		timeLayout.add(hourLowView);
		timeLayout.add(colonView);
		timeLayout.add(minuteHighView);
		timeLayout.add(minuteLowView);
		// The extra alignY and the 3-unit left padding before the seconds apply only when seconds
		// are shown.
		if(needRefreshSecond){
			timeLayout.add(secondHighView);
			timeLayout.add(secondLowView);
			timeLayout.alignY = 1;
			secondHighView.padding.left = 3;
		}
		// The same mView instance is added to both amBgLayout and pmBgLayout, so the two markers
		// share one M image view.
		amBgLayout.add(aView);
		amBgLayout.add(mView);
		pmBgLayout.add(pView);
		pmBgLayout.add(mView);

		// The AM and PM layouts both start at (62, 104), placing them on top of each other below
		// the time row at (89, 66).
		timeLayout.setStart(89, 66);
		amBgLayout.setStart(62, 104);
		pmBgLayout.setStart(62, 104);
		// Set up to SlptSportUtil
		SlptSportUtil.setAmBgView(amBgLayout);
		SlptSportUtil.setPmBgView(pmBgLayout);

		//date init
		monthHighView.setImagePictureArray(dateImages);
		monthLowView.setImagePictureArray(dateImages);
		dayHighView.setImagePictureArray(dateImages);
		dayLowView.setImagePictureArray(dateImages);
		dateDotView.setImagePicture(SimpleFile.readFileFromAssets(mContext, 
			"guard/sportingClub/date/slpt/point.png"));
		weekNumberView.setImagePictureArray(weekNumberImages);
		weekView.setImagePictureArray(weekImages);

		//date layout
		dateLayout.add(monthHighView);
		dateLayout.add(monthLowView);
		dateLayout.add(dateDotView);
		dateLayout.add(dayHighView);
		dateLayout.add(dayLowView);
		// The week-number view ends the date row with 18 units of left padding. The week-name view
		// sits on its own at (44, 166).
		dateLayout.add(weekNumberView);	
		dateLayout.setStart(36, 136);
		weekNumberView.padding.left = 18;
		weekView.setStart(44, 166);

		//heart init
		heartIconView.setImagePicture(SimpleFile.readFileFromAssets(mContext,
			"guard/sportingClub/icons/slpt/heart.png"));
		// Heart rate digits reuse the red date digit images.
		lastHeartRateView.setImagePictureArray(redDateImages);

		SlptLinearLayout heartRateLayout= new SlptLinearLayout();

		//heart layout
		heartIconView.setStart(232, 143);
		heartRateLayout.add(lastHeartRateView);
		// The rate value sits in a fixed 54 by 30 box at (262, 140) with alignX set to 1. The
		// heart icon is placed separately at (232, 143).
		heartRateLayout.setStart(262, 140);
		heartRateLayout.setRect(54, 30);
		heartRateLayout.alignX = 1;

		//step
		stepIconView.setImagePicture(SimpleFile.readFileFromAssets(mContext,
			"guard/sportingClub/icons/slpt/step.png"));
		todayStepNumView.setImagePictureArray(numberImages);
		stepPicGroupView.setImagePictureArray(stepImages);

		//step layout
		stepIconView.setStart(51, 189);
		todayStepNumView.setStart(83, 191);
		stepPicGroupView.setStart(50, 216);
		//power
		SlptLinearLayout powerLayout = new SlptLinearLayout();
		
		powerNumView.setImagePictureArray(powerNumImages);
		// A percent-sign image follows the battery number in powerLayout.
		powerPercentView.setImagePicture(SimpleFile.readFileFromAssets(mContext, 
			"guard/sportingClub/power_number/slpt/%.png"));

		powerLayout.add(powerNumView);
		powerLayout.add(powerPercentView);
		powerLayout.setStart(134, 301);

		batteryView.setImagePictureArray(powerImages);
		// The battery gauge uses the 11-image powerImages set.
		batteryView.setStart(0, 180);

		//sport distance
		sportDistanceFView.setImagePictureArray(numberImages);
		sportDistanceLView.setImagePictureArray(numberImages);
		sportDistanceDotView.setImagePicture(SimpleFile.readFileFromAssets(mContext, 
			"guard/sportingClub/number/slpt/point.png"));

		sportDistanceLayout.add(sportDistanceFView);
		sportDistanceLayout.add(sportDistanceDotView);
		sportDistanceLayout.add(sportDistanceLView);
		// The right-hand data rows share x 189 and step down by 30: 188 for sport distance, 218
		// for total distance, 248 for calories and 278 for floors. Weather data follows at 307.
		sportDistanceLayout.setStart(189, 188);
		sportDistanceLayout.setRect(88, 20);

		// setNeedAllDisplay is called only on the digits after the point, both here and for the
		// total distance.
		sportDistanceLView.setNeedAllDisplay();
		sportDistanceLayout.alignX = 1;
		
		sportIconView.setImagePicture(SimpleFile.readFileFromAssets(mContext,
			"guard/sportingClub/icons/slpt/sport.png"));

		// Distance icons sit at x 285, to the right of their 88-wide rows that start at 189.
		sportIconView.setStart(285, 186);

		totalDistanceFView.setImagePictureArray(numberImages);
		totalDistanceLView.setImagePictureArray(numberImages);
		totalDotView.setImagePicture(SimpleFile.readFileFromAssets(mContext, 
			"guard/sportingClub/number/slpt/point.png"));

		totalDistanceLayout.add(totalDistanceFView);
		totalDistanceLayout.add(totalDotView);
		totalDistanceLayout.add(totalDistanceLView);
		totalDistanceLayout.setStart(189, 218);
		totalDistanceLayout.setRect(88, 20);

		totalDistanceLView.setNeedAllDisplay();
		totalDistanceLayout.alignX = 1;
		
		legendIconView.setImagePicture(SimpleFile.readFileFromAssets(mContext,
			"guard/sportingClub/icons/slpt/Legend.png"));

		legendIconView.setStart(285, 216);

		caloriesView.setImagePictureArray(numberImages);
		caloriesView.setStart(189, 248);
		// Calories use a 72-wide box at alignX 1, and the heat icon starts at x 269.
		caloriesView.setRect(72, 20);

		caloriesView.alignX = 1;
		
		heatIconView.setImagePicture(SimpleFile.readFileFromAssets(mContext,
			"guard/sportingClub/icons/slpt/heat.png"));

		heatIconView.setStart(269, 246);

		SlptLinearLayout floorLayout = new SlptLinearLayout();

		floorNumView.setImagePictureArray(numberImages);

		// This holds the 0.png digit. It is registered with SlptSportUtil as the invalid-floor
		// view and is also added beside floorNumView in floorLayout.
		SlptPictureView floorInvalidView = new SlptPictureView();
		floorInvalidView.setImagePicture(SimpleFile.readFileFromAssets(mContext, 
			"guard/sportingClub/number/slpt/0.png"));

		SlptSportUtil.setTodayFloorInvalidView(floorInvalidView);

		floorLayout.add(floorNumView);
		floorLayout.add(floorInvalidView);
		floorLayout.setStart(189, 278);
		// The floor row is 48 wide, and its icon starts at x 245.
		floorLayout.setRect(48, 20);
		floorLayout.alignX = 1;
		
		floorIconView.setImagePicture(SimpleFile.readFileFromAssets(mContext,
			"guard/sportingClub/icons/slpt/Floors.png"));
		floorIconView.setStart(245, 276);

		// The cast throws ClassCastException if getDataView returns any other layout type.
		SlptLinearLayout dataView= (SlptLinearLayout)weatherView.getDataView();
		dataView.setStart(189, 307);
		
		//root layout
		rootLayout.add(backgroundView);
		//time layout
		rootLayout.add(timeLayout);
		//date layout
		rootLayout.add(dateLayout);
		//am pm background
		rootLayout.add(amBgLayout);
		rootLayout.add(pmBgLayout);
		rootLayout.add(weekView);
		//heart
		rootLayout.add(heartRateLayout);
		rootLayout.add(stepIconView);
		rootLayout.add(todayStepNumView);
		rootLayout.add(stepPicGroupView);
		//power layout
		rootLayout.add(powerLayout);
		rootLayout.add(batteryView);
		//sport
		rootLayout.add(sportDistanceLayout);
		rootLayout.add(sportIconView);
		// The heart icon is added to the root apart from heartRateLayout, because it has its own
		// absolute start point.
		rootLayout.add(heartIconView);
		rootLayout.add(totalDistanceLayout);
		rootLayout.add(legendIconView);

		rootLayout.add(caloriesView);
		rootLayout.add(heatIconView);
		
		rootLayout.add(floorLayout);
		rootLayout.add(floorIconView);

		rootLayout.add(dataView);

		// Added last, after every data view.
		rootLayout.add(lowBatteryView);

		return rootLayout;
	}

	@Override
	protected SlptLayout createClockLayout8C() {
		//root layout
		SlptAbsoluteLayout rootLayout = new SlptAbsoluteLayout();

		SlptPictureView backgroundView = new SlptPictureView();
		//time
		SlptLinearLayout timeLayout = new SlptLinearLayout();
		SlptHourHView hourHighView = new SlptHourHView();
		SlptHourLView hourLowView = new SlptHourLView();
		SlptPictureView colonView = new SlptPictureView();
		SlptMinuteHView minuteHighView = new SlptMinuteHView();
		SlptMinuteLView minuteLowView = new SlptMinuteLView();
		SlptSecondHView secondHighView = new SlptSecondHView();
		SlptSecondLView secondLowView = new SlptSecondLView();

		SlptLinearLayout amBgLayout = new SlptLinearLayout();
		SlptLinearLayout pmBgLayout = new SlptLinearLayout();
		SlptPictureView aView = new SlptPictureView();
		SlptPictureView pView = new SlptPictureView();
		SlptPictureView mView = new SlptPictureView();

		byte[][] timeImages = new byte[10][];
		byte[][] yellowNumberImages = new byte[10][];

		// Only two image sets are needed here: time digits and yellow second digits, each indexed
		// 0–9.
		for(int i = 0; i < 10; i++){	
			String timeSrc = String.format("guard/sportingClub/time/8c/%d.png", i);
			timeImages[i] = SimpleFile.readFileFromAssets(mContext, timeSrc);
			String yellowNumberSrc = String.format("guard/sportingClub/number/yellow/8c/%d.png", i);
			yellowNumberImages[i] = SimpleFile.readFileFromAssets(mContext, yellowNumberSrc);
		}

		backgroundView.setImagePicture(SimpleFile.readFileFromAssets(mContext,
			"guard/sportingClub/background/8c/watchface_bg_8c.png"));

		hourHighView.setImagePictureArray(timeImages);
		hourLowView.setImagePictureArray(timeImages);
		minuteHighView.setImagePictureArray(timeImages);
		minuteLowView.setImagePictureArray(timeImages);
		secondHighView.setImagePictureArray(yellowNumberImages);
		secondLowView.setImagePictureArray(yellowNumberImages);


		colonView.setImagePicture(SimpleFile.readFileFromAssets(mContext,
			"guard/sportingClub/time/8c/colon.png"));
		aView.setImagePicture(SimpleFile.readFileFromAssets(mContext,	
			"guard/sportingClub/number/8c/A.png"));
		pView.setImagePicture(SimpleFile.readFileFromAssets(mContext,
			"guard/sportingClub/number/8c/P.png"));
		mView.setImagePicture(SimpleFile.readFileFromAssets(mContext,
			"guard/sportingClub/number/8c/M.png"));
		//time layout
		timeLayout.add(hourHighView);	
		timeLayout.add(hourLowView);
		timeLayout.add(colonView);
		timeLayout.add(minuteHighView);
		timeLayout.add(minuteLowView);
		// As in the full layout, the seconds are added only when needRefreshSecond is true.
		if(needRefreshSecond){
			timeLayout.add(secondHighView);
			timeLayout.add(secondLowView);
			timeLayout.alignY = 1;
			secondHighView.padding.left = 3;
		}

		// mView is again shared between the AM and PM layouts.
		amBgLayout.add(aView);
		amBgLayout.add(mView);
		pmBgLayout.add(pView);
		pmBgLayout.add(mView);
		//set up positions
		timeLayout.setStart(89, 66);
		amBgLayout.setStart(62, 104);
		pmBgLayout.setStart(62, 104);
		// Set up to SlptSportUtil
		SlptSportUtil.setAmBgView(amBgLayout);
		SlptSportUtil.setPmBgView(pmBgLayout);

		rootLayout.add(backgroundView);
		//time layout
		rootLayout.add(timeLayout);
		//am pm background
		rootLayout.add(amBgLayout);
		rootLayout.add(pmBgLayout);

		// This is the same lowBatteryView instance that the full layout also adds.
		rootLayout.add(lowBatteryView);

		return rootLayout;
	}
}
