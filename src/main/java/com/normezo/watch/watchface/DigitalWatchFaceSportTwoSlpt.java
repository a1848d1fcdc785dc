/*
 * Builds the two low-power (Slpt) screen layouts of a digital sport watch face, one for the 26WC
 * variant and one for the 8C variant. Each builder creates digit, picture, arc and battery views,
 * groups some of them into linear rows, and adds everything to one absolute layout. It then fills
 * the views with PNG bytes and fonts read from assets, and sets positions and arc angles.
 * initWatchFaceConfig stores the application context and a low-battery view in fields. Both
 * builders read assets through that context and add that same view, so they depend on it having
 * run first.
 */
package com.normezo.watch.watchface;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.format.DateFormat;

import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.util.TypefaceManager;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.view.arc.SlptPowerArcAnglePicView;
import com.solvodor.iwds.slpt.view.arc.SlptTodayDistanceArcAnglePicView;
import com.solvodor.iwds.slpt.view.arc.SlptTodayStepArcAnglePicView;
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
import com.solvodor.iwds.slpt.view.digital.SlptWeekView;
import com.solvodor.iwds.slpt.view.sport.SlptPowerNumView;
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;
import com.solvodor.iwds.slpt.view.sport.SlptTodaySportDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptTodaySportDistanceLView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepNumView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

/**
 * Supplies the layouts through the two createClockLayout overrides; the shared state is the
 * context and the low-battery view set up in initWatchFaceConfig.
 */
public class DigitalWatchFaceSportTwoSlpt extends AbstractSlptClock {
	/**
	 * Application context set in initWatchFaceConfig; every SimpleFile.readFileFromAssets call in
	 * both builders passes it.
	 */
	private Context mContext;

	/**
	 * A single instance created once and added by both createClockLayout26WC and
	 * createClockLayout8C, so both layouts reference the same object.
	 */
	private SlptViewComponent lowBatteryView;
	@Override
	protected void initWatchFaceConfig() {
		mContext = this.getApplicationContext();
		// Green on black, placed at (10, 40) in a box 320 wide whose height comes from the
		// slpt_show_icon_big_size integer resource.
		lowBatteryView = SportItemInfoWrapper.createLowBatteryView(mContext, Color.GREEN,Color.BLACK);
		lowBatteryView.setStart(10, 40);
		lowBatteryView.setRect(320, getResources().getInteger(R.integer.slpt_show_icon_big_size));
	}
     
	@Override
	protected SlptLayout createClockLayout26WC() {
		SlptAbsoluteLayout absoluteLayout = new SlptAbsoluteLayout();
		SlptLinearLayout hl = new SlptLinearLayout();
		SlptLinearLayout ml = new SlptLinearLayout();
		SlptBatteryView bv = new SlptBatteryView(14);
		SlptHourHView hh = new SlptHourHView();
		SlptHourLView hl_v = new SlptHourLView();
		SlptMinuteHView mh = new SlptMinuteHView();
		SlptMinuteLView ml_v = new SlptMinuteLView();

		SlptPictureView step_view = new SlptPictureView();
		SlptPictureView run_view = new SlptPictureView();

		SlptLinearLayout bl = new SlptLinearLayout();
		SlptPowerNumView bnv = new SlptPowerNumView();
		SlptPictureView psv = new SlptPictureView();
		SlptPictureView b_pv = new SlptPictureView();

		SlptPowerArcAnglePicView paapView = new SlptPowerArcAnglePicView();
		SlptTodayStepArcAnglePicView statpView = new SlptTodayStepArcAnglePicView();
		SlptTodayDistanceArcAnglePicView datpView = new SlptTodayDistanceArcAnglePicView();

		SlptLinearLayout step_l = new SlptLinearLayout();
		SlptTodayStepNumView stepView = new SlptTodayStepNumView();
		SlptPictureView stepPictureView = new SlptPictureView();
		SlptLinearLayout distance_l = new SlptLinearLayout();
		SlptTodaySportDistanceFView distanceFView = new SlptTodaySportDistanceFView();
		SlptPictureView dpv = new SlptPictureView();
		SlptTodaySportDistanceLView distanceLView = new SlptTodaySportDistanceLView();
		SlptPictureView unitView = new SlptPictureView();

		SlptLinearLayout date_l = new SlptLinearLayout();
		SlptMonthHView dm = new SlptMonthHView();
		SlptMonthLView dmh = new SlptMonthLView();
		SlptPictureView dseq = new SlptPictureView();
		SlptDayHView dl = new SlptDayHView();
		SlptDayLView dh = new SlptDayLView();
		SlptWeekView slptWeekView = new SlptWeekView();

		// smallViewArrays holds the ten digit images indexed by digit value. The power number,
		// step count, both distance parts and the date row all use this one table.
		byte[][] smallViewArrays = new byte[10][];
		byte[][] weekViewArrays = new byte[7][];
		String smallFormat = "guard/IamRunner/small_%d.png";
		// Loads small_0.png through small_9.png, so index i holds the image for digit i.
		for (int i = 0; i < 10; ++i) {
			String entry = String.format(smallFormat, i);
			smallViewArrays[i] = SimpleFile.readFileFromAssets(mContext, entry);
		}

		String weekFormat;
		// Weekday images come from the en subfolder when Util.needEnAssets() is true. In both
		// cases seven files, week_0 to week_6, fill indexes 0 to 6.
		if (Util.needEnAssets()) {
			weekFormat = new String("guard/IamRunner/en/week_%d.png");
		} else {
			weekFormat = new String("guard/IamRunner/week_%d.png");
		}
		for (int i = 0; i < 7; ++i) {
			String entry = String.format(weekFormat.toString(), i);
			weekViewArrays[i] = SimpleFile.readFileFromAssets(mContext, entry);
		}

		// Sized 14 to match the frame count passed to the SlptBatteryView constructor; it is
		// filled later from battery_0.png to battery_13.png.
		byte[][] batteriesPictures = new byte[14][];

		// The hour row holds the tens digit view and then the units digit view; the minute row
		// below follows the same order.
		hl.add(hh);
		hl.add(hl_v);

		ml.add(mh);
		ml.add(ml_v);

		// Battery row, left to right: battery icon, power number, then the percent-sign picture.
		bl.add(bv);
		bl.add(bnv);
		bl.add(psv);

		// Date row order: month tens, month units, separator picture, then the SlptDayHView and
		// SlptDayLView digits.
		date_l.add(dm);
		date_l.add(dmh);
		date_l.add(dseq);
		date_l.add(dl);
		date_l.add(dh);

		// The distance row is whole part, decimal point picture, fractional part. The unit picture
		// is appended only when needEnAssets() is false, so English assets show the number without
		// a unit image.
		distance_l.add(distanceFView);
		distance_l.add(dpv);
		distance_l.add(distanceLView);
		if(!Util.needEnAssets()){
		    distance_l.add(unitView);
		}
		step_l.add(stepView);
		// The step row gets the trailing step picture only when needEnAssets() is false, just as
		// the distance row gets its unit.
		if(!Util.needEnAssets()){
		    step_l.add(stepPictureView);
		}

		// Children are added before they are configured. The later setters work through these
		// local references, so the add order does not depend on when images or positions are set.
		absoluteLayout.add(b_pv);
		absoluteLayout.add(step_view);
		absoluteLayout.add(run_view);

		absoluteLayout.add(paapView);
		absoluteLayout.add(datpView);
		absoluteLayout.add(statpView);

		absoluteLayout.add(distance_l);
		absoluteLayout.add(step_l);
		absoluteLayout.add(hl);
		absoluteLayout.add(ml);
		absoluteLayout.add(date_l);
		absoluteLayout.add(slptWeekView);
		absoluteLayout.add(bl);
		absoluteLayout.add(lowBatteryView);
		// Fills the root layout's background with black.
		absoluteLayout.background.color = Color.BLACK;
		{
			{
				String background_file = "guard/IamRunner/26WC/watchface_runner_bg.png";
				byte[] background_value = SimpleFile.readFileFromAssets(
						mContext, background_file);
				b_pv.setImagePicture(background_value);
				
				String power = "guard/IamRunner/26WC/runner_power.png";
				byte[] power_value = SimpleFile.readFileFromAssets(mContext,
						power);
				paapView.setImagePicture(power_value);
				String step = "guard/IamRunner/26WC/runner_step.png";
				byte[] step_value = SimpleFile.readFileFromAssets(mContext,
						step);
				statpView.setImagePicture(step_value);
				String km = "guard/IamRunner/26WC/runner_km.png";
				byte[] km_value = SimpleFile.readFileFromAssets(mContext, km);
				datpView.setImagePicture(km_value);

				// A measurement setting of 1 gives unitView the string picture "mi", and any other
				// value gives "km". Later in this method unitView also receives an image picture,
				// from en/mi.png or km.png by the same test.
				if (Util.getMeasurement(mContext) == 1) {
					unitView.setStringPicture("mi");
				} else {
					unitView.setStringPicture("km");
				}

				String stepIcon = "guard/IamRunner/26WC/watchface_icon_step.png";
				byte[] stepIconPicture = SimpleFile.readFileFromAssets(
						mContext, stepIcon);
				step_view.setImagePicture(stepIconPicture);
				// Step icon at (63, 127) and run icon at (231, 128): two fixed positions near the
				// same height.
				step_view.setStart(63, 127);
				String RunIcon = "guard/IamRunner/26WC/watchface_icon_run.png";
				byte[] RunIconPicture = SimpleFile.readFileFromAssets(mContext,
						RunIcon);
				run_view.setImagePicture(RunIconPicture);
				run_view.setStart(231, 128);

				// Only in 12-hour mode are AM and PM pictures created. Both sit at (210, 90) and
				// are handed to SlptSportUtil as the AM and PM background views. In 24-hour mode
				// neither view exists in the layout.
				if (!DateFormat.is24HourFormat(mContext)) {
					String am = "guard/IamRunner/26WC/am.png";
					byte[] amPicture = SimpleFile.readFileFromAssets(mContext,
							am);
					SlptPictureView amView = new SlptPictureView();
					amView.setImagePicture(amPicture);
					SlptSportUtil.setAmBgView(amView);
					amView.setStart(210, 90);

					String pm = "guard/IamRunner/26WC/pm.png";
					byte[] pmPicture = SimpleFile.readFileFromAssets(mContext,
							pm);
					SlptPictureView pmView = new SlptPictureView();
					pmView.setImagePicture(pmPicture);
					SlptSportUtil.setPmBgView(pmView);
					pmView.setStart(210, 90);

					absoluteLayout.add(amView);
					absoluteLayout.add(pmView);
				}
			}

			{
				String formatter;
				formatter = "guard/IamRunner/battery_%d.png";

				// Fills all 14 slots with battery_0.png to battery_13.png, so index i of the
				// battery view's array is battery_i.png.
				for (int i = 0; i < 14; ++i) {
					String path = String.format(formatter, i);
					batteriesPictures[i] = SimpleFile.readFileFromAssets(
							mContext, path);
				}
				bv.setImagePictureArray(batteriesPictures);
			}

			{
				byte[] mi = null;
				// Same measurement test as for the string picture: 1 loads en/mi.png, anything
				// else loads km.png from the base folder.
				if (Util.getMeasurement(mContext) == 1) {
					mi = SimpleFile.readFileFromAssets(mContext,
							"guard/IamRunner/en/mi.png");
				} else {
					mi =  SimpleFile.readFileFromAssets(mContext,
						          "guard/IamRunner/km.png");
				}
				byte[] step = SimpleFile.readFileFromAssets(mContext,
						"guard/IamRunner/step.png");
				byte[] bb = SimpleFile.readFileFromAssets(mContext,
						"guard/IamRunner/percentage.png");
				byte[] point = SimpleFile.readFileFromAssets(mContext,
						"guard/IamRunner/point.png");
				byte[] small_d = SimpleFile.readFileFromAssets(mContext,
						"guard/IamRunner/small_seq.png");

				unitView.setImagePicture(mi);
				dpv.setImagePicture(point);
				dpv.id = 20;
				// dseq is the separator between month and day in the date row; small_seq.png
				// supplies its image.
				dseq.setImagePicture(small_d);

				stepPictureView.setImagePicture(step);

				psv.setImagePicture(bb);
			}

			// The Medium face is used for the hour digits and the Light face for the minute
			// digits.
			Typeface bigTypeface = TypefaceManager.get().createFromAsset(
					"typeface/DINPro-Medium.otf");
			Typeface smallTypeface = TypefaceManager.get().createFromAsset(
					"typeface/DINPro-Light.otf");

			// The hour digits use the slpt_clock_main_view_time_font_size dimension, and the
			// minute digits use slpt_clock_main_view_time_12h_font_size. The sizes come from
			// resources here, unlike the fixed 96 in the 8C layout.
			hh.setTextAttr(mContext.getResources().getDimension(
					R.dimen.slpt_clock_main_view_time_font_size),
					Color.WHITE, bigTypeface);
			hl_v.setTextAttr(mContext.getResources().getDimension(
					R.dimen.slpt_clock_main_view_time_font_size),
					Color.WHITE, bigTypeface);
			mh.setTextAttr(mContext.getResources().getDimension(
					R.dimen.slpt_clock_main_view_time_12h_font_size),
					Color.WHITE, smallTypeface);
			ml_v.setTextAttr(mContext.getResources().getDimension(
					R.dimen.slpt_clock_main_view_time_12h_font_size),
					Color.WHITE, smallTypeface);

			// Hour row at (107, 56) and minute row at (110, 134), each 103 by 102. The minutes
			// start 78 pixels lower and 3 further right.
			hl.setStart(107, 56);
			hl.setRect(103, 102);

			ml.setStart(110, 134);
			ml.setRect(103, 102);

			// The power number draws from the same digit table as steps, distance and date.
			bnv.setImagePictureArray(smallViewArrays);
			bl.setStart(128, 42);
			// The width 2147483646 is Integer.MAX_VALUE minus one, giving the battery row an
			// effectively unbounded width with a height of 23.
			bl.setRect(2147483646, 23);
			bl.alignX = 0;
			bl.alignY = 2;

			stepView.setImagePictureArray(smallViewArrays);
			// A 2-pixel left padding separates the step picture from the step digits.
			stepPictureView.setPadding(2, 0, 0, 0);
			step_l.setStart(41, 164); 
			// The step and distance rows share a 73 by 23 box with alignX 2. They start at (41,
			// 164) and (206, 166), one on each side of the face.
			step_l.setRect(73, 23);
			step_l.alignX = 2;

			distanceFView.setImagePictureArray(smallViewArrays);
			distanceLView.setImagePictureArray(smallViewArrays);
			// Padding of 3 on the left and 3 on the fourth side for the unit picture; it applies
			// only when unitView was added to the distance row.
			unitView.setPadding(3, 0, 0, 3);
			
			distance_l.setStart(206, 166); 
			distance_l.setRect(73, 23);
			distance_l.alignX = 2;
			distance_l.alignY = 0;

			date_l.setStart(103, 254);
			date_l.setRect(57, 28);
			// The digit table is applied to the date row as a whole through
			// setImagePictureArrayForAll rather than view by view.
			date_l.setImagePictureArrayForAll(smallViewArrays);
			date_l.alignX = 2;
			date_l.alignY = 1;

			slptWeekView.setStart(163, 264);
			slptWeekView.setImagePictureArray(weekViewArrays);
			
			// Each arc has a start angle, a full span and len_angle 0. Power starts at 316 with
			// span 87, and 316 + 87 = 403 goes past 360. Steps start at 219 with span 77, so 219 +
			// 77 = 296. Distance starts at 64 with span 77.
			paapView.start_angle = 316;
			paapView.len_angle = 0;
			paapView.full_angle = 87;
			
			statpView.start_angle = 219;
			statpView.len_angle = 0;
			statpView.full_angle = 77;
			
			datpView.start_angle = 64;
			datpView.len_angle = 0;
			datpView.full_angle = 77;
			// Only the distance arc has draw_clockwise set, to 0; the power and step arcs keep
			// whatever default their classes have.
			datpView.draw_clockwise = 0;
			
		}

		// The returned layout holds every view configured above, including the AM/PM pair when the
		// device is in 12-hour mode.
		return absoluteLayout;
	}

	@Override
	protected SlptLayout createClockLayout8C() {
		SlptAbsoluteLayout absoluteLayout = new SlptAbsoluteLayout();
		SlptLinearLayout hl = new SlptLinearLayout();
		SlptLinearLayout ml = new SlptLinearLayout();
		SlptBatteryView bv = new SlptBatteryView(14);
		SlptHourHView hh = new SlptHourHView();
		SlptHourLView hl_v = new SlptHourLView();
		SlptMinuteHView mh = new SlptMinuteHView();
		SlptMinuteLView ml_v = new SlptMinuteLView();

		SlptPictureView step_view = new SlptPictureView();
		SlptPictureView run_view = new SlptPictureView();

		SlptLinearLayout bl = new SlptLinearLayout();
		SlptPowerNumView bnv = new SlptPowerNumView();
		SlptPictureView psv = new SlptPictureView();
		SlptPictureView b_pv = new SlptPictureView();

		SlptPowerArcAnglePicView paapView = new SlptPowerArcAnglePicView();
		SlptTodayStepArcAnglePicView statpView = new SlptTodayStepArcAnglePicView();
		SlptTodayDistanceArcAnglePicView datpView = new SlptTodayDistanceArcAnglePicView();

		SlptLinearLayout step_l = new SlptLinearLayout();
		SlptTodayStepNumView stepView = new SlptTodayStepNumView();
		SlptPictureView stepPictureView = new SlptPictureView();
		SlptLinearLayout distance_l = new SlptLinearLayout();
		SlptTodaySportDistanceFView distanceFView = new SlptTodaySportDistanceFView();
		SlptPictureView dpv = new SlptPictureView();
		SlptTodaySportDistanceLView distanceLView = new SlptTodaySportDistanceLView();
		SlptPictureView unitView = new SlptPictureView();

		SlptLinearLayout date_l = new SlptLinearLayout();
		SlptMonthHView dm = new SlptMonthHView();
		SlptMonthLView dmh = new SlptMonthLView();
		SlptPictureView dseq = new SlptPictureView();
		SlptDayHView dl = new SlptDayHView();
		SlptDayLView dh = new SlptDayLView();
		SlptWeekView slptWeekView = new SlptWeekView();

		// Same digit and weekday tables as in the 26WC layout, loaded from the same files.
		byte[][] smallViewArrays = new byte[10][];
		byte[][] weekViewArrays = new byte[7][];

		String smallFormat = "guard/IamRunner/small_%d.png";
		for (int i = 0; i < 10; ++i) {
			String entry = String.format(smallFormat, i);
			smallViewArrays[i] = SimpleFile.readFileFromAssets(mContext, entry);
		}
		
		String weekFormat;
		if (Util.needEnAssets()) {
			weekFormat = new String("guard/IamRunner/en/week_%d.png");
		} else {
			weekFormat = new String("guard/IamRunner/week_%d.png");
		}
		for (int i = 0; i < 7; ++i) {
			String entry = String.format(weekFormat.toString(), i);
			weekViewArrays[i] = SimpleFile.readFileFromAssets(mContext, entry);
		}
		
		byte[][] batteriesPictures = new byte[14][];

		hl.add(hh);
		hl.add(hl_v);

		ml.add(mh);
		ml.add(ml_v);

		bl.add(bv);
		bl.add(bnv);
		bl.add(psv);

		date_l.add(dm);
		date_l.add(dmh);
		date_l.add(dseq);
		date_l.add(dl);
		date_l.add(dh);

		distance_l.add(distanceFView);
		distance_l.add(dpv);
		distance_l.add(distanceLView);
		// As in the other layout, the unit and step pictures join their rows only when
		// needEnAssets() is false.
		if(!Util.needEnAssets()){
		    distance_l.add(unitView);
		}
		
		step_l.add(stepView);
		if(!Util.needEnAssets()){
		    step_l.add(stepPictureView);
		}

		absoluteLayout.add(b_pv);
		absoluteLayout.add(step_view);
		absoluteLayout.add(run_view);

		absoluteLayout.add(paapView);
		absoluteLayout.add(datpView);
		absoluteLayout.add(statpView);

		absoluteLayout.add(distance_l);
		absoluteLayout.add(step_l);
		absoluteLayout.add(hl);
		absoluteLayout.add(ml);
		absoluteLayout.add(date_l);
		absoluteLayout.add(slptWeekView);
		absoluteLayout.add(bl);
		// The same shared low-battery view from the field is added here too.
		absoluteLayout.add(lowBatteryView);
		absoluteLayout.background.color = Color.BLACK;

		{
			{
				// Base-folder versions of the background and the three arc images; the 26WC layout
				// reads files of the same names from its 26WC subfolder.
				String background_file = "guard/IamRunner/watchface_runner_bg.png";
				byte[] background_value = SimpleFile.readFileFromAssets(
						mContext, background_file);
				b_pv.setImagePicture(background_value);
				String power = "guard/IamRunner/runner_power.png";
				byte[] power_value = SimpleFile.readFileFromAssets(mContext,
						power);
				paapView.setImagePicture(power_value);
				String step = "guard/IamRunner/runner_step.png";
				byte[] step_value = SimpleFile.readFileFromAssets(mContext,
						step);
				statpView.setImagePicture(step_value);
				String km = "guard/IamRunner/runner_km.png";
				byte[] km_value = SimpleFile.readFileFromAssets(mContext, km);
				datpView.setImagePicture(km_value);
			}

			{
				byte[] mi = null;
				// 1 selects en/mi.png, and any other value selects km.png for unitView.
				if (Util.getMeasurement(mContext) == 1) {
					mi = SimpleFile.readFileFromAssets(mContext,
							"guard/IamRunner/en/mi.png");
				} else {
					mi =  SimpleFile.readFileFromAssets(mContext,
						          "guard/IamRunner/km.png");
				}
				byte[] step = SimpleFile.readFileFromAssets(mContext,
						"guard/IamRunner/step.png");
				byte[] bb = SimpleFile.readFileFromAssets(mContext,
						"guard/IamRunner/percentage.png");
				byte[] point = SimpleFile.readFileFromAssets(mContext,
						"guard/IamRunner/point.png");
				byte[] small_d = SimpleFile.readFileFromAssets(mContext,
						"guard/IamRunner/small_seq.png");
				byte[] stepIcon = SimpleFile.readFileFromAssets(mContext,
						"guard/IamRunner/watchface_icon_step.png");
				step_view.setImagePicture(stepIcon);
				// Icon positions match the 26WC layout: step at (63, 127), run at (231, 128).
				step_view.setStart(63, 127);
				byte[] RunIcon = SimpleFile.readFileFromAssets(mContext,
						"guard/IamRunner/watchface_icon_run.png");
				run_view.setImagePicture(RunIcon);
				run_view.setStart(231, 128);

				// In 12-hour mode the AM and PM pictures from the base folder are placed at (210,
				// 90) and registered with SlptSportUtil. In 24-hour mode they are skipped.
				if (!android.text.format.DateFormat.is24HourFormat(mContext)) {
					byte[] am = SimpleFile.readFileFromAssets(mContext,
							"guard/IamRunner/am.png");
					SlptPictureView amView = new SlptPictureView();
					amView.setImagePicture(am);
					SlptSportUtil.setAmBgView(amView);
					amView.setStart(210, 90);
					
					byte[] pm = SimpleFile.readFileFromAssets(mContext,
							"guard/IamRunner/pm.png");
					SlptPictureView pmView = new SlptPictureView();
					pmView.setImagePicture(pm);
					SlptSportUtil.setPmBgView(pmView);
					pmView.setStart(210, 90);
					
				    absoluteLayout.add(amView);
				    absoluteLayout.add(pmView);
				}
				unitView.setImagePicture(mi);
				dpv.setImagePicture(point);
				dpv.id = 20;
				dseq.setImagePicture(small_d);

				stepPictureView.setImagePicture(step);

				psv.setImagePicture(bb);
			}

			String formatter;
			formatter = "guard/IamRunner/battery_%d.png";
			// Loads the 14 frames battery_0.png to battery_13.png, matching the
			// SlptBatteryView(14) frame count.
			for (int j = 0; j < 14; ++j) {
				String path = String.format(formatter, j);
				batteriesPictures[j] = SimpleFile.readFileFromAssets(mContext,
						path);
			}
			bv.setImagePictureArray(batteriesPictures);

			Typeface bigTypeface = TypefaceManager.get().createFromAsset(
					"typeface/DINPro-Medium.otf");
			Typeface smallTypeface = TypefaceManager.get().createFromAsset(
					"typeface/DINPro-Light.otf");

			// All four digit views use 96.0F, hours in the Medium face and minutes in the Light
			// face. The 26WC layout reads two separate dimension resources instead.
			hh.setTextAttr(96.0F, Color.WHITE, bigTypeface);
			hl_v.setTextAttr(96.0F, Color.WHITE, bigTypeface);
			mh.setTextAttr(96.0F, Color.WHITE, smallTypeface);
			ml_v.setTextAttr(96.0F, Color.WHITE, smallTypeface);
			
			//time
			hl.setStart(107, 56);
			hl.setRect(103, 102);

			ml.setStart(110, 134);
			ml.setRect(103, 102);

			bnv.setImagePictureArray(smallViewArrays);

			
			// Battery row placement, alignment and effectively unbounded width are identical to
			// the 26WC layout.
			bl.setStart(128, 42);
			bl.setRect(2147483646, 23);
			bl.alignX = 0;
			bl.alignY = 2;

			
			stepView.setImagePictureArray(smallViewArrays);
			stepPictureView.setPadding(2, 0, 0, 0);
			// Step and distance rows use the same coordinates, 73 by 23 boxes and alignment as the
			// 26WC layout.
			step_l.setStart(41, 164);
			step_l.setRect(73, 23);
			step_l.alignX = 2;

			distanceFView.setImagePictureArray(smallViewArrays);
			distanceLView.setImagePictureArray(smallViewArrays);
			unitView.setPadding(3, 0, 0, 3);
			
			distance_l.setStart(206, 166);
			distance_l.setRect(73, 23);
			distance_l.alignX = 2;
			distance_l.alignY = 0;

			//date
			date_l.setStart(103, 254);
			date_l.setRect(57, 28);
			date_l.setImagePictureArrayForAll(smallViewArrays);
			date_l.alignX = 2;
			date_l.alignY = 1;

			//week
			slptWeekView.setStart(163, 264);
			slptWeekView.setImagePictureArray(weekViewArrays);
			
			// Arc angles repeat the 26WC values: power 316 plus 87, steps 219 plus 77, distance 64
			// plus 77 with draw_clockwise 0.
			paapView.start_angle = 316;
			paapView.len_angle = 0;
			paapView.full_angle = 87;
			
			statpView.start_angle = 219;
			statpView.len_angle = 0;
			statpView.full_angle = 77;
			
			datpView.start_angle = 64;
			datpView.len_angle = 0;
			datpView.full_angle = 77;
			datpView.draw_clockwise = 0;
			
		}

		// Returns the finished 8C layout; like the 26WC one, it gains the AM/PM pair only in
		// 12-hour mode.
		return absoluteLayout;
	}
	
}
