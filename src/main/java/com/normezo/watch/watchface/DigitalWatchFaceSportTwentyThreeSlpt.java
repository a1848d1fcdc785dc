/*
 * Builds two alternative layouts for one watch face out of image-backed views whose pictures are
 * read from the app's assets. initWatchFaceConfig_2 stores the context, builds the low-battery
 * view and reads the seconds flag. Both layout methods read those fields, so it has to run before
 * either of them. createClockLayout26WC places a digital time with AM and PM markers, date,
 * weekdays, heart rate, calories, floors, steps with a ring, battery, two distances and weather,
 * plus hour, minute and optional second hand views. createClockLayout8C builds a smaller set from
 * its own 8c asset folders. In both, needRefreshSecond decides whether the seconds digits and the
 * second hand view are added to the layout.
 */
package com.normezo.watch.watchface;

import android.content.Context;

import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.widget.slpt.SlptWeatherWidget;
import com.solvodor.iwds.slpt.view.arc.SlptTodayStepArcAnglePicView;
import com.solvodor.iwds.slpt.view.core.PreDrawedPictureGroup;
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
import com.solvodor.iwds.slpt.view.digital.SlptYear0View;
import com.solvodor.iwds.slpt.view.digital.SlptYear1View;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedHourWithMinuteView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedMinuteView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedSecondView;
import com.solvodor.iwds.slpt.view.sport.SlptLastHeartRateView;
import com.solvodor.iwds.slpt.view.sport.SlptPowerNumView;
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;
import com.solvodor.iwds.slpt.view.sport.SlptTodayCaloriesView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayFloorNumView;
import com.solvodor.iwds.slpt.view.sport.SlptTodaySportDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptTodaySportDistanceLView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepNumView;
import com.solvodor.iwds.slpt.view.sport.SlptTotalDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptTotalDistanceLView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

public class DigitalWatchFaceSportTwentyThreeSlpt extends AbstractSlptClock {

	/**
	 * Built once in initWatchFaceConfig_2 and added as the last child of whichever layout is
	 * built; it is null until that method runs.
	 */
	private SlptViewComponent lowBatteryView;
	/**
	 * Application context set in initWatchFaceConfig_2; every asset read and the weather widget
	 * depend on it, and no other member assigns it.
	 */
	private Context mContext;
	/**
	 * Read once from Util.needSlptRefreshSecond in initWatchFaceConfig_2. When false, both layout
	 * methods still create the seconds digit views and the second hand view but never add them to
	 * any layout.
	 */
	private boolean needRefreshSecond;

	/**
	 * Builds the full 26WC layout in three phases: it creates every view, loads the digit, weekday
	 * and battery image sets and sets each view's pictures, start point, rect and alignment, then
	 * adds the chosen views to one absolute layout. A view that is configured but never added,
	 * such as the seconds digits when needRefreshSecond is false, does not appear.
	 */
	@Override
	protected SlptLayout createClockLayout26WC() {
		SlptAbsoluteLayout layout = new SlptAbsoluteLayout();
		
		SlptPictureView backgroundPicture = new SlptPictureView();
		
		SlptLinearLayout timeLayout = new SlptLinearLayout();
		SlptHourHView hourHView = new SlptHourHView();
		SlptHourLView hourLView = new SlptHourLView();
		SlptPictureView colonView = new SlptPictureView();
		SlptMinuteHView minuteHView = new SlptMinuteHView();
		SlptMinuteLView minuteLView = new SlptMinuteLView();
		SlptSecondHView secondHView = new SlptSecondHView();
		SlptSecondLView secondLView = new SlptSecondLView();
		SlptPictureView amBgView = new SlptPictureView();
		SlptPictureView pmBgView = new SlptPictureView();
		
		SlptLastHeartRateView lastHeartRateView = new SlptLastHeartRateView();
		SlptTodayCaloriesView todayCaloriesView = new SlptTodayCaloriesView();
		SlptTodayFloorNumView todayFloorNumView = new SlptTodayFloorNumView();
		
		SlptLinearLayout dateLayout = new SlptLinearLayout();
		SlptYear0View year0View = new SlptYear0View();
		SlptYear1View year1View = new SlptYear1View();
		SlptPictureView yearPoint = new SlptPictureView();
		SlptMonthHView monthHView = new SlptMonthHView();
		SlptMonthLView monthLView = new SlptMonthLView();
		SlptPictureView monthdayPoint = new SlptPictureView();
		SlptDayHView dayHView = new SlptDayHView();
		SlptDayLView dayLView = new SlptDayLView();
		
		SlptWeekView dateweekNum = new SlptWeekView();
		SlptWeekView dateweek = new SlptWeekView();
		
		SlptPictureView todayStepIcon = new SlptPictureView();
		SlptTodayStepNumView todaystepsnumView = new SlptTodayStepNumView();

		SlptPictureView todayStepArcBg = new SlptPictureView();
		SlptTodayStepArcAnglePicView todaystepArc = new SlptTodayStepArcAnglePicView();
		
		SlptPowerNumView powerView = new SlptPowerNumView();
		SlptPictureView powerIcon = new SlptPictureView();
		// The constructor argument 6 matches the six battery images in powerPicBuffArray, which
		// are set on this view further down.
		SlptBatteryView batteryView = new SlptBatteryView(6);
		
		SlptPictureView distanceIcon = new SlptPictureView();
		SlptTodaySportDistanceFView sportDistanceHView = new SlptTodaySportDistanceFView();
		SlptPictureView distanceDivPoint= new SlptPictureView();
		SlptTodaySportDistanceLView sportDistanceLView = new SlptTodaySportDistanceLView();
		SlptLinearLayout distanceLayout = new SlptLinearLayout();

		SlptPictureView totalIcon = new SlptPictureView();
		SlptTotalDistanceFView totalSportDistanceHView = new SlptTotalDistanceFView();
		SlptPictureView totalDistanceDivPoint = new SlptPictureView();
		SlptTotalDistanceLView totalSportDistanceLView = new SlptTotalDistanceLView();
		SlptLinearLayout totalDistanceLayout = new SlptLinearLayout();
		
		SlptPredrawedHourWithMinuteView hourPredrawed = new SlptPredrawedHourWithMinuteView();
		SlptPredrawedMinuteView minutePredrawed = new SlptPredrawedMinuteView();
		SlptPredrawedSecondView secondPredrawed = new SlptPredrawedSecondView();
		
		// The widget gets two asset folders: one for weather images and the same number folder
		// used for the number array. Only its data view and icon view are placed, further down.
		SlptWeatherWidget weatherWidget = new SlptWeatherWidget(mContext,
				"guard/heianqiyuan/weather/slpt/",
				"guard/heianqiyuan/number/slpt/");
		
		// Image tables indexed by value: ten slots for digits 0 to 9, seven for the two week views
		// and six for the battery view. Each slot holds the bytes of one PNG file, so timer[3] is
		// the content of time/slpt/3.png.
		byte[][] timer = new byte[10][];
		byte[][] number = new byte[10][];
		byte[][] seconds = new byte[10][];
		byte[][] weekNumImageArray = new byte[7][];
		byte[][] weekImageArray = new byte[7][];
		byte[][] powerPicBuffArray = new byte[6][];
		
		String imagePath;
		// Fills powerPicBuffArray[0] to [5] from power/slpt/0.png to 5.png; the file number always
		// equals the array index.
		for (int i = 0; i < 6; i++) {
			imagePath = String.format("guard/heianqiyuan/power/slpt/%d.png", i);
			powerPicBuffArray[i] = SimpleFile.readFileFromAssets(mContext,
					imagePath);
		}
		
		// One pass loads three digit sets side by side: time digits, the general number digits
		// reused by most numeric views, and seconds digits. Index i gets i.png from each folder,
		// so i = 7 loads time/slpt/7.png, number/slpt/7.png and time/seconds/slpt/7.png.
		for (int i = 0; i < 10; i++) {
			imagePath = String.format("guard/heianqiyuan/time/slpt/%d.png", i);
			timer[i] = SimpleFile.readFileFromAssets(mContext, imagePath);
			imagePath = String.format("guard/heianqiyuan/number/slpt/%d.png", i);
			number[i] = SimpleFile.readFileFromAssets(mContext, imagePath);
			imagePath = String.format("guard/heianqiyuan/time/seconds/slpt/%d.png", i);
			seconds[i] = SimpleFile.readFileFromAssets(mContext, imagePath);
		}
		
		// Loads two parallel seven-image sets, week_number and week, at indexes 0 to 6. Which
		// index SlptWeekView shows for a given day is decided inside that view.
		for (int i = 0; i < 7; i++) {
			imagePath = String.format(
					"guard/heianqiyuan/week_number/slpt/%d.png", i);
			weekNumImageArray[i] = SimpleFile.readFileFromAssets(mContext,
					imagePath);

			imagePath = String.format("guard/heianqiyuan/week/slpt/%d.png", i);
			weekImageArray[i] = SimpleFile.readFileFromAssets(mContext,
					imagePath);
		}
		
		backgroundPicture.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/heianqiyuan/background/watchface_bg.png"));

		// Heart rate, calories and floors share one row at y = 52 in three adjacent 90 by 22 boxes
		// at x = 45, 135 and 225. Each box starts where the previous one ends (45 + 90 = 135, 135
		// + 90 = 225), so the row spans x 45 to 315. All three use alignX = 2.
		lastHeartRateView.setImagePictureArray(number);
		lastHeartRateView.setStart(45, 52);
		lastHeartRateView.setRect(90, 22);
		lastHeartRateView.alignX = 2;

		todayCaloriesView.setImagePictureArray(number);
		todayCaloriesView.setStart(135, 52);
		todayCaloriesView.setRect(90, 22);
		todayCaloriesView.alignX = 2;
		
		// The floor invalid picture reuses number/slpt/0.png, the same file loaded into number[0].
		// It is handed to SlptSportUtil, and both it and the floor count view go into floorLayout.
		// The 90 by 22 box at (225, 52) is set on floorLayout, not on the count view.
		SlptLinearLayout floorLayout = new SlptLinearLayout();
		SlptPictureView todayFloorInvalid = new SlptPictureView();
		
		todayFloorInvalid.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/heianqiyuan/number/slpt/0.png"));
		SlptSportUtil.setTodayFloorInvalidView(todayFloorInvalid);
		todayFloorNumView.setImagePictureArray(number);
		
		floorLayout.add(todayFloorInvalid);
		floorLayout.add(todayFloorNumView);
		floorLayout.setStart(225, 52);
		floorLayout.setRect(90, 22);
		floorLayout.alignX = 2;
		
		// Hour and minute digits share the timer set, while the seconds digits use the separate
		// seconds set, so replacing one folder's images leaves the other unchanged.
		hourHView.setImagePictureArray(timer);
		hourLView.setImagePictureArray(timer);
		minuteHView.setImagePictureArray(timer);
		minuteLView.setImagePictureArray(timer);
		secondHView.setImagePictureArray(seconds);
		secondLView.setImagePictureArray(seconds);

		colonView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/heianqiyuan/time/slpt/colon.png"));
		amBgView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/heianqiyuan/number/slpt/AM.png"));
		pmBgView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/heianqiyuan/number/slpt/PM.png"));

		timeLayout.add(hourHView);
		timeLayout.add(hourLView);
		timeLayout.add(colonView);
		timeLayout.add(minuteHView);
		timeLayout.add(minuteLView);
		// Seconds digits are appended only when needRefreshSecond is true. In that case
		// secondHView gets 8 px of left padding and the whole row switches to alignY = 1. Without
		// the flag the row keeps its default vertical alignment.
		if(needRefreshSecond){
			timeLayout.add(secondHView);
			timeLayout.add(secondLView);
			secondHView.padding.left = 8;
			timeLayout.alignY = 1;
		}
		// Colon padding (3 left, 2 right) applies in both cases, and timeLayout starts at (88,
		// 199). The AM and PM pictures sit left of it at x = 45, at y = 207 and 238, 31 px apart.
		colonView.padding.left = 3;
		colonView.padding.right = 2;
		timeLayout.setStart(88, 199);
		amBgView.setStart(45, 207);
		pmBgView.setStart(45, 238);
		
		// Both markers are registered with SlptSportUtil here and are also added to the layout
		// further down; leaving out either step changes what this face shows.
		SlptSportUtil.setAmBgView(amBgView);
		SlptSportUtil.setPmBgView(pmBgView);

		// Year, month and day digits all reuse the number set, and point.png is read again for
		// each separator picture rather than shared.
		year0View.setImagePictureArray(number);
		year1View.setImagePictureArray(number);
		monthHView.setImagePictureArray(number);
		monthLView.setImagePictureArray(number);
		dayHView.setImagePictureArray(number);
		dayLView.setImagePictureArray(number);
		monthdayPoint.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/heianqiyuan/number/slpt/point.png"));
		yearPoint.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/heianqiyuan/number/slpt/point.png"));
		dateweekNum.setImagePictureArray(weekNumImageArray);
		dateweek.setImagePictureArray(weekImageArray);

		// year digits are added as year1, year0
		dateLayout.add(year1View);
		dateLayout.add(year0View);
		dateLayout.add(yearPoint);
		dateLayout.add(monthHView);
		dateLayout.add(monthLView);
		dateLayout.add(monthdayPoint);
		dateLayout.add(dayHView);
		dateLayout.add(dayLView);
		// dateLayout gets only a start point at (158, 119), with no rect or alignment set.
		dateLayout.setStart(158, 119);

		// dateweekNum shares the date's y = 119 at x = 228 in a 90 by 22 box with alignX = 1.
		// dateweek uses the other weekday set at (162, 111) and gets no rect.
		dateweekNum.setStart(228, 119);
		dateweekNum.setRect(90, 22);
		dateweekNum.alignX = 1;
		dateweek.setStart(162, 111);

		// The ring background and the ring picture share the start (24, 109), so they cover the
		// same spot. The step count sits below at (24, 148) in an 88 by 22 box, and the icon is at
		// (56, 123).
		todayStepIcon.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/heianqiyuan/icons/slpt/step.png"));
		todaystepArc.setImagePicture(SimpleFile.readFileFromAssets(mContext,
				"guard/heianqiyuan/step/slpt/watchface_default_oval.png"));
		todayStepArcBg.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/heianqiyuan/step/slpt/scale.png"));
		todaystepsnumView.setImagePictureArray(number);
		todayStepIcon.setStart(56, 123);
		todayStepArcBg.setStart(24, 109);
		todaystepArc.setStart(24, 109);
		// The three angle fields describe a full circle: full_angle and len_angle are both 360 and
		// start_angle is 0.
		todaystepArc.full_angle = 360;
		todaystepArc.start_angle = 0;
		todaystepArc.len_angle = 360;
		todaystepsnumView.setStart(24, 148);
		todaystepsnumView.setRect(88, 22);
		todaystepsnumView.alignX = 2;

		// The battery digits and the picture loaded after them sit side by side in powerLayout, a
		// 102 by 22 box at (129, 318) with alignX = 2. The six-image battery view starts at the
		// same x, at (129, 322).
		SlptLinearLayout powerLayout = new SlptLinearLayout();
		powerView.setImagePictureArray(number);
		powerIcon.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/heianqiyuan/number/slpt/%.png"));
		powerLayout.add(powerView);
		powerLayout.add(powerIcon);
		powerLayout.setStart(129, 318);
		powerLayout.setRect(102, 22);
		powerLayout.alignX = 2;

		batteryView.setImagePictureArray(powerPicBuffArray);
		batteryView.setStart(129, 322);

		// Today's distance is split into two digit views around a point picture. The box runs from
		// x 105 to 169 (64 wide) at y = 283, and the icon sits 27 px to its left at x = 78.
		// setNeedAllDisplay is called only on the part after the point.
		sportDistanceHView.setImagePictureArray(number);
		sportDistanceLView.setImagePictureArray(number);
		distanceDivPoint.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/heianqiyuan/number/slpt/point.png"));
		distanceLayout.add(sportDistanceHView);
		distanceLayout.add(distanceDivPoint);
		distanceLayout.add(sportDistanceLView);
		distanceLayout.setStart(105, 283);
		distanceLayout.setRect(64, 22);
		sportDistanceLView.setNeedAllDisplay();
		distanceLayout.alignX = 1;
		distanceIcon.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/heianqiyuan/icons/slpt/sport.png"));
		distanceIcon.setStart(78, 283);

		// Same arrangement for the total distance, shifted 112 px to the right: the box runs from
		// x 217 to 281 and the icon is at x = 190 (78 + 112).
		totalSportDistanceHView.setImagePictureArray(number);
		totalSportDistanceLView.setImagePictureArray(number);
		totalDistanceDivPoint.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/heianqiyuan/number/slpt/point.png"));
		totalDistanceLayout.add(totalSportDistanceHView);
		totalDistanceLayout.add(totalDistanceDivPoint);
		totalDistanceLayout.add(totalSportDistanceLView);
		totalDistanceLayout.setStart(217, 283);
		totalDistanceLayout.setRect(64, 22);
		totalSportDistanceLView.setNeedAllDisplay();
		totalDistanceLayout.alignX = 1;
		totalIcon.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/heianqiyuan/icons/slpt/Legend.png"));
		totalIcon.setStart(190, 283);

		// Only the weather widget's data and icon views are placed here. The casts throw
		// ClassCastException if the widget returns other view types. The data box covers x 226 to
		// 296 at y = 154, and the icon starts at x = 306, 10 px past it.
		SlptLinearLayout dataView = (SlptLinearLayout) weatherWidget.getDataView();
		SlptPictureView iconView = (SlptPictureView) weatherWidget.getIconView();
		iconView.setStart(306, 153);
		dataView.setStart(226, 154);
		dataView.setRect(70, 22);
		dataView.alignX = 1;

		// Each hand is a group of sixteen colour-map files numbered 0 to 15. The group is
		// registered with the base class through addDrawedPictureGroup26WC and also attached to
		// its view. Each hand view starts at (0, 0) with a rect the size of the window and alignX
		// and alignY set to 2, so all three hand views share the same full-window box.
		PreDrawedPictureGroup hourGroup = new PreDrawedPictureGroup(
				mContext, new String[] { "guard/heianqiyuan/timehand/slpt/hour/0.png.color_map",
						"guard/heianqiyuan/timehand/slpt/hour/1.png.color_map",
						"guard/heianqiyuan/timehand/slpt/hour/2.png.color_map",
						"guard/heianqiyuan/timehand/slpt/hour/3.png.color_map",
						"guard/heianqiyuan/timehand/slpt/hour/4.png.color_map",
						"guard/heianqiyuan/timehand/slpt/hour/5.png.color_map",
						"guard/heianqiyuan/timehand/slpt/hour/6.png.color_map",
						"guard/heianqiyuan/timehand/slpt/hour/7.png.color_map",
						"guard/heianqiyuan/timehand/slpt/hour/8.png.color_map",
						"guard/heianqiyuan/timehand/slpt/hour/9.png.color_map",
						"guard/heianqiyuan/timehand/slpt/hour/10.png.color_map",
						"guard/heianqiyuan/timehand/slpt/hour/11.png.color_map",
						"guard/heianqiyuan/timehand/slpt/hour/12.png.color_map",
						"guard/heianqiyuan/timehand/slpt/hour/13.png.color_map",
						"guard/heianqiyuan/timehand/slpt/hour/14.png.color_map",
						"guard/heianqiyuan/timehand/slpt/hour/15.png.color_map" });
		super.addDrawedPictureGroup26WC(hourGroup);
		hourPredrawed.setPreDrawedPicture(hourGroup);
		hourPredrawed.setStart(0, 0);
		hourPredrawed.setRect(getWindowWidth(), getWindowHeight());
		hourPredrawed.alignX = 2;
		hourPredrawed.alignY = 2;

		// Minute hand built the same way from the minute folder, again sixteen files, registered
		// with the base class before its view is configured.
		PreDrawedPictureGroup minuteGroup = new PreDrawedPictureGroup(
				mContext, new String[] { "guard/heianqiyuan/timehand/slpt/minute/0.png.color_map",
						"guard/heianqiyuan/timehand/slpt/minute/1.png.color_map",
						"guard/heianqiyuan/timehand/slpt/minute/2.png.color_map",
						"guard/heianqiyuan/timehand/slpt/minute/3.png.color_map",
						"guard/heianqiyuan/timehand/slpt/minute/4.png.color_map",
						"guard/heianqiyuan/timehand/slpt/minute/5.png.color_map",
						"guard/heianqiyuan/timehand/slpt/minute/6.png.color_map",
						"guard/heianqiyuan/timehand/slpt/minute/7.png.color_map",
						"guard/heianqiyuan/timehand/slpt/minute/8.png.color_map",
						"guard/heianqiyuan/timehand/slpt/minute/9.png.color_map",
						"guard/heianqiyuan/timehand/slpt/minute/10.png.color_map",
						"guard/heianqiyuan/timehand/slpt/minute/11.png.color_map",
						"guard/heianqiyuan/timehand/slpt/minute/12.png.color_map",
						"guard/heianqiyuan/timehand/slpt/minute/13.png.color_map",
						"guard/heianqiyuan/timehand/slpt/minute/14.png.color_map",
						"guard/heianqiyuan/timehand/slpt/minute/15.png.color_map" });
		super.addDrawedPictureGroup26WC(minuteGroup);
		minutePredrawed.setPreDrawedPicture(minuteGroup);
		minutePredrawed.setStart(0, 0);
		minutePredrawed.setRect(getWindowWidth(), getWindowHeight());
		minutePredrawed.alignX = 2;
		minutePredrawed.alignY = 2;

		// The second hand group is registered and its view configured even when needRefreshSecond
		// is false; only adding the view to the layout depends on the flag.
		PreDrawedPictureGroup secondGroup = new PreDrawedPictureGroup(
				mContext, new String[] { "guard/heianqiyuan/timehand/slpt/seconds/0.png.color_map",
						"guard/heianqiyuan/timehand/slpt/seconds/1.png.color_map",
						"guard/heianqiyuan/timehand/slpt/seconds/2.png.color_map",
						"guard/heianqiyuan/timehand/slpt/seconds/3.png.color_map",
						"guard/heianqiyuan/timehand/slpt/seconds/4.png.color_map",
						"guard/heianqiyuan/timehand/slpt/seconds/5.png.color_map",
						"guard/heianqiyuan/timehand/slpt/seconds/6.png.color_map",
						"guard/heianqiyuan/timehand/slpt/seconds/7.png.color_map",
						"guard/heianqiyuan/timehand/slpt/seconds/8.png.color_map",
						"guard/heianqiyuan/timehand/slpt/seconds/9.png.color_map",
						"guard/heianqiyuan/timehand/slpt/seconds/10.png.color_map",
						"guard/heianqiyuan/timehand/slpt/seconds/11.png.color_map",
						"guard/heianqiyuan/timehand/slpt/seconds/12.png.color_map",
						"guard/heianqiyuan/timehand/slpt/seconds/13.png.color_map",
						"guard/heianqiyuan/timehand/slpt/seconds/14.png.color_map",
						"guard/heianqiyuan/timehand/slpt/seconds/15.png.color_map" });
		super.addDrawedPictureGroup26WC(secondGroup);
		secondPredrawed.setPreDrawedPicture(secondGroup);
		secondPredrawed.setStart(0, 0);
		secondPredrawed.setRect(getWindowWidth(), getWindowHeight());
		secondPredrawed.alignX = 2;
		secondPredrawed.alignY = 2;

		//add views to layout begin

		layout.add(backgroundPicture);
		
		// Data views follow the background. The step ring pictures come after the weather views,
		// and the hand views come after all of them.
		layout.add(lastHeartRateView);
		layout.add(todayCaloriesView);
		layout.add(floorLayout);
		layout.add(timeLayout);
		layout.add(dateLayout);
		
		layout.add(amBgView);
		layout.add(pmBgView);
		
		layout.add(dateweekNum);
		layout.add(dateweek);
		
		layout.add(todayStepIcon);
		layout.add(todaystepsnumView);
		
		layout.add(powerLayout);
		
		layout.add(batteryView);
		
		layout.add(distanceLayout);
		layout.add(distanceIcon);
		
		layout.add(totalDistanceLayout);
		layout.add(totalIcon);
		
		layout.add(dataView);
		layout.add(iconView);
		
		layout.add(todayStepArcBg);
		layout.add(todaystepArc);
		
		layout.add(hourPredrawed);
		layout.add(minutePredrawed);
		if(needRefreshSecond){
			layout.add(secondPredrawed);
		}
		
		// lowBatteryView is assigned only in initWatchFaceConfig_2; if that method has not run
		// first, null is passed to layout.add here.
		layout.add(lowBatteryView);
		return layout;
	}

	/**
	 * Builds the 8C layout from the 8c asset folders. The time row and AM and PM markers are at
	 * the same positions as in the 26WC layout, and the three hand groups are registered through
	 * addDrawedPictureGroup8C.
	 */
	@Override
	protected SlptLayout createClockLayout8C() {
		SlptAbsoluteLayout layout = new SlptAbsoluteLayout();

		SlptPictureView backgroundPicture = new SlptPictureView();
		SlptLinearLayout timeLayout = new SlptLinearLayout();
		SlptHourHView hourHView = new SlptHourHView();
		SlptHourLView hourLView = new SlptHourLView();
		SlptPictureView colonView = new SlptPictureView();
		SlptMinuteHView minuteHView = new SlptMinuteHView();
		SlptMinuteLView minuteLView = new SlptMinuteLView();
		SlptSecondHView secondHView = new SlptSecondHView();
		SlptSecondLView secondLView = new SlptSecondLView();
		SlptLinearLayout yearLayout  = new SlptLinearLayout();
		SlptLinearLayout dateLayout = new SlptLinearLayout();
		SlptPictureView AM = new SlptPictureView();
		SlptPictureView PM = new SlptPictureView();
		
		SlptPredrawedHourWithMinuteView hourPredrawed = new SlptPredrawedHourWithMinuteView();
		SlptPredrawedMinuteView minutePredrawed = new SlptPredrawedMinuteView();
		SlptPredrawedSecondView secondPredrawed = new SlptPredrawedSecondView();
		
		String imagePath;
		byte[][] timer = new byte[10][];
		byte[][] secondsNumber = new byte[10][];
		byte[][] number = new byte[10][];
		
		// Loads the same three digit sets as the 26WC layout, read from the 8c folders; index i
		// loads i.png, so timer[5] is time/8c/5.png.
		for (int i = 0; i < 10; i++) {
			imagePath = String.format("guard/heianqiyuan/time/8c/%d.png", i);
			timer[i] = SimpleFile.readFileFromAssets(mContext, imagePath);
			imagePath = String.format("guard/heianqiyuan/number/8c/%d.png", i);
			number[i] = SimpleFile.readFileFromAssets(mContext, imagePath);
			imagePath = String.format("guard/heianqiyuan/time/seconds/8c/%d.png", i);
			secondsNumber[i] = SimpleFile.readFileFromAssets(mContext, imagePath);
		}


		backgroundPicture.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/heianqiyuan/background/8c/watchface_bg.png"));
		
		hourHView.setImagePictureArray(timer);
		hourLView.setImagePictureArray(timer);
		minuteHView.setImagePictureArray(timer);
		minuteLView.setImagePictureArray(timer);
		secondHView.setImagePictureArray(secondsNumber);
		secondLView.setImagePictureArray(secondsNumber);
		
		colonView.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/heianqiyuan/time/8c/colon.png"));
		AM.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/heianqiyuan/number/8c/AM.png"));
		PM.setImagePicture(SimpleFile.readFileFromAssets(mContext, "guard/heianqiyuan/number/8c/PM.png"));
		
		timeLayout.add(hourHView);
		timeLayout.add(hourLView);
		timeLayout.add(colonView);
		
		timeLayout.add(minuteHView);
		timeLayout.add(minuteLView);
		// Same seconds rule as the 26WC time row: the digits are added only with
		// needRefreshSecond, with 8 px left padding on secondHView and alignY = 1 on the row.
		if(needRefreshSecond){
			timeLayout.add(secondHView);
			timeLayout.add(secondLView);
			secondHView.padding.left = 8;
			timeLayout.alignY = 1;
		}
		
		// Positions match the 26WC layout exactly: colon padding 3 and 2, the row at (88, 199),
		// and the markers at (45, 207) and (45, 238).
		colonView.padding.left = 3;
		colonView.padding.right = 2;
		timeLayout.setStart(88, 199);
		AM.setStart(45, 207);
		PM.setStart(45, 238);
		
		SlptSportUtil.setAmBgView(AM);
		// AM and PM are registered here and added to the layout below. Which one shows depends
		// on how SlptSportUtil uses them.
		SlptSportUtil.setPmBgView(PM);
		
		// The hand groups mirror the 26WC ones, sixteen files each from the timehand/8c folders,
		// each view covering the whole window with alignX and alignY set to 2.
		PreDrawedPictureGroup hourGroup = new PreDrawedPictureGroup(
				mContext, new String[] { "guard/heianqiyuan/timehand/8c/hour/0.png.color_map",
						"guard/heianqiyuan/timehand/8c/hour/1.png.color_map",
						"guard/heianqiyuan/timehand/8c/hour/2.png.color_map",
						"guard/heianqiyuan/timehand/8c/hour/3.png.color_map",
						"guard/heianqiyuan/timehand/8c/hour/4.png.color_map",
						"guard/heianqiyuan/timehand/8c/hour/5.png.color_map",
						"guard/heianqiyuan/timehand/8c/hour/6.png.color_map",
						"guard/heianqiyuan/timehand/8c/hour/7.png.color_map",
						"guard/heianqiyuan/timehand/8c/hour/8.png.color_map",
						"guard/heianqiyuan/timehand/8c/hour/9.png.color_map",
						"guard/heianqiyuan/timehand/8c/hour/10.png.color_map",
						"guard/heianqiyuan/timehand/8c/hour/11.png.color_map",
						"guard/heianqiyuan/timehand/8c/hour/12.png.color_map",
						"guard/heianqiyuan/timehand/8c/hour/13.png.color_map",
						"guard/heianqiyuan/timehand/8c/hour/14.png.color_map",
						"guard/heianqiyuan/timehand/8c/hour/15.png.color_map" });
		addDrawedPictureGroup8C(hourGroup);
		hourPredrawed.setPreDrawedPicture(hourGroup);
		hourPredrawed.setStart(0, 0);
		hourPredrawed.setRect(getWindowWidth(), getWindowHeight());
		hourPredrawed.alignX = 2;
		hourPredrawed.alignY = 2;

		PreDrawedPictureGroup minuteGroup = new PreDrawedPictureGroup(
				mContext, new String[] { "guard/heianqiyuan/timehand/8c/minute/0.png.color_map",
						"guard/heianqiyuan/timehand/8c/minute/1.png.color_map",
						"guard/heianqiyuan/timehand/8c/minute/2.png.color_map",
						"guard/heianqiyuan/timehand/8c/minute/3.png.color_map",
						"guard/heianqiyuan/timehand/8c/minute/4.png.color_map",
						"guard/heianqiyuan/timehand/8c/minute/5.png.color_map",
						"guard/heianqiyuan/timehand/8c/minute/6.png.color_map",
						"guard/heianqiyuan/timehand/8c/minute/7.png.color_map",
						"guard/heianqiyuan/timehand/8c/minute/8.png.color_map",
						"guard/heianqiyuan/timehand/8c/minute/9.png.color_map",
						"guard/heianqiyuan/timehand/8c/minute/10.png.color_map",
						"guard/heianqiyuan/timehand/8c/minute/11.png.color_map",
						"guard/heianqiyuan/timehand/8c/minute/12.png.color_map",
						"guard/heianqiyuan/timehand/8c/minute/13.png.color_map",
						"guard/heianqiyuan/timehand/8c/minute/14.png.color_map",
						"guard/heianqiyuan/timehand/8c/minute/15.png.color_map" });
		addDrawedPictureGroup8C(minuteGroup);
		minutePredrawed.setPreDrawedPicture(minuteGroup);
		minutePredrawed.setStart(0, 0);
		minutePredrawed.setRect(getWindowWidth(), getWindowHeight());
		minutePredrawed.alignX = 2;
		minutePredrawed.alignY = 2;

		PreDrawedPictureGroup secondGroup = new PreDrawedPictureGroup(
				mContext, new String[] { "guard/heianqiyuan/timehand/8c/seconds/0.png.color_map",
						"guard/heianqiyuan/timehand/8c/seconds/1.png.color_map",
						"guard/heianqiyuan/timehand/8c/seconds/2.png.color_map",
						"guard/heianqiyuan/timehand/8c/seconds/3.png.color_map",
						"guard/heianqiyuan/timehand/8c/seconds/4.png.color_map",
						"guard/heianqiyuan/timehand/8c/seconds/5.png.color_map",
						"guard/heianqiyuan/timehand/8c/seconds/6.png.color_map",
						"guard/heianqiyuan/timehand/8c/seconds/7.png.color_map",
						"guard/heianqiyuan/timehand/8c/seconds/8.png.color_map",
						"guard/heianqiyuan/timehand/8c/seconds/9.png.color_map",
						"guard/heianqiyuan/timehand/8c/seconds/10.png.color_map",
						"guard/heianqiyuan/timehand/8c/seconds/11.png.color_map",
						"guard/heianqiyuan/timehand/8c/seconds/12.png.color_map",
						"guard/heianqiyuan/timehand/8c/seconds/13.png.color_map",
						"guard/heianqiyuan/timehand/8c/seconds/14.png.color_map",
						"guard/heianqiyuan/timehand/8c/seconds/15.png.color_map" });
		addDrawedPictureGroup8C(secondGroup);
		secondPredrawed.setPreDrawedPicture(secondGroup);
		secondPredrawed.setStart(0, 0);
		secondPredrawed.setRect(getWindowWidth(), getWindowHeight());
		secondPredrawed.alignX = 2;
		secondPredrawed.alignY = 2;
		
		// The background is added first and lowBatteryView last. The second hand view is added
		// only when needRefreshSecond is true, as in the 26WC layout.
		layout.add(backgroundPicture);
		layout.add(timeLayout);
		layout.add(AM);
		layout.add(PM);
		layout.add(yearLayout);
		layout.add(dateLayout);
		layout.add(hourPredrawed);
		layout.add(minutePredrawed);
		if(needRefreshSecond){
			layout.add(secondPredrawed);
		}
		layout.add(lowBatteryView);

		return layout;
	}

    /**
     * Prepares the shared state that both layout methods read, then returns 0. mContext is set
     * first because both the low-battery view and the flag lookup need it. clearDrawdPictureGroup
     * runs here, before any layout method registers its hand groups.
     */
    protected int initWatchFaceConfig_2() {
        this.mContext = getApplicationContext();
        clearDrawdPictureGroup();
        lowBatteryView = SportItemInfoWrapper.createLowBatteryView(mContext,
            0xFFFF0000, 0);
        // The low-battery view is 360 wide and starts at (0, 35); its height comes from the
        // pointer_battery_remainder integer resource.
        lowBatteryView.setStart(0, 35);
        lowBatteryView.setRect(360, mContext.getResources().getInteger(R.integer.pointer_battery_remainder));
        needRefreshSecond = Util.needSlptRefreshSecond(mContext);
        // setClockPeriodSecond is called only with true and only when the flag is set; nothing
        // here calls it with false when the flag is off.
        if(needRefreshSecond){
            setClockPeriodSecond(true);
        }
        return 0;
    }

    /**
     * Calling this throws AbstractMethodError; the setup in this class is done by
     * initWatchFaceConfig_2.
     */
    protected void initWatchFaceConfig() {
        throw new AbstractMethodError();
    }
}
