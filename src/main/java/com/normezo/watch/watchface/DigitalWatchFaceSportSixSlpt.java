/*
 * Builds the low-power (slpt) clock tree for a sport watch face on an opaque black background. It
 * lays out a digital time row, a distance-and-steps row, a date, weekday and battery row, two
 * full-circle arc pictures and two rotating bars. initWatchFaceConfig stores the context, fills
 * the digit and icon byte tables from assets and creates lowBatteryView. Both layout builders read
 * that shared state, so they depend on it having run first. createClockLayout26WC and
 * createClockLayout8C build the same tree with the same positions and differ only in which
 * background asset they read.
 */
package com.normezo.watch.watchface;

import android.content.Context;
import android.graphics.Color;

import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.view.analog.SlptRotateTodayDistanceView;
import com.solvodor.iwds.slpt.view.analog.SlptRotateTodayStepView;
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
import com.solvodor.iwds.slpt.view.sport.SlptTodaySportDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptTodaySportDistanceLView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepNumView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

/** The slpt clock of digital sport six */
public class DigitalWatchFaceSportSixSlpt extends AbstractSlptClock {
	/**
	 * Application context captured in initWatchFaceConfig and used there to build the low-battery
	 * view and read its height resource.
	 */
	private Context mContext;
	/**
	 * Digit pictures for month and day, where entry i holds the image for digit i (0 to 9); filled
	 * by init_num_mem and shared by all four date digit views.
	 */
	private byte[][] date_num = new byte[10][];
	/**
	 * Seven weekday pictures, read from either the en subfolder or the default folder depending on
	 * Util.needEnAssets.
	 */
	private byte[][] week_num = new byte[7][];
	private byte[][] step_num = new byte[10][];
	private byte[][] time_num = new byte[10][];
 	private byte[][] km_num = new byte[10][];
	private byte[][] power_num = new byte[10][];
	/**
	 * Fourteen battery level frames, sized to match the frame count passed to SlptBatteryView(14)
	 * in both layout builders.
	 */
	private byte[][] battery_num = new byte[14][];
	private String[] digitalNums = {"0","1","2","3","4","5","6","7","8","9"};
    /**
     * Stays null until initWatchFaceConfig creates it, and both layout builders add whatever this
     * holds at the time they run.
     */
    private SlptViewComponent lowBatteryView = null;

	/**
	 * Fills every byte table by formatting the loop index into an asset path, so entry i always
	 * comes from the file whose name ends in i; for example i=3 reads guard/lonelytrack/date_3.png
	 * into date_num[3].
	 */
	private void init_num_mem() {
		String strTmp;
		for (int i = 0; i < 10; i++) {
			strTmp = String.format("guard/lonelytrack/date_%d.png", i);
			date_num[i] = SimpleFile.readFileFromAssets(this, strTmp);
		}

		for (int i = 0; i < 10; i++) {
			strTmp = String.format("guard/lonelytrack/power_num_%d.png", i);
			power_num[i] = SimpleFile.readFileFromAssets(this, strTmp);
		}
		// Runs to 14 rather than 10 because the battery uses power_0 through power_13 as level
		// frames, not decimal digits.
		for (int i = 0; i < 14; i++) {
			strTmp = String.format("guard/lonelytrack/power_%d.png", i);
			battery_num[i] = SimpleFile.readFileFromAssets(this, strTmp);
		}

		// The weekday images are the only localized table here: when Util.needEnAssets is true the
		// seven files come from the en subfolder, otherwise from the base folder, with identical
		// file names in both.
		if (Util.needEnAssets()) {
			StringBuilder enWeek = new StringBuilder("guard/lonelytrack/en/week_%d.png");
			for(int i=0; i<7; i++) {
				strTmp = String.format(enWeek.toString(), i);
				week_num[i] = SimpleFile.readFileFromAssets(this, strTmp);
			}
		} else {
			StringBuilder enWeek = new StringBuilder("guard/lonelytrack/week_%d.png");
			for(int i=0; i<7; i++) {
				strTmp = String.format(enWeek.toString(), i);
				week_num[i] = SimpleFile.readFileFromAssets(this, strTmp);
			}
		}
		for(int i=0; i<10; i++) {
			strTmp = String.format("guard/lonelytrack/step_%d.png", i);
			step_num[i] = SimpleFile.readFileFromAssets(this, strTmp);
		}
		for(int i=0; i<10; i++) {
			strTmp = String.format("guard/lonelytrack/time_%d.png", i);
			time_num[i] = SimpleFile.readFileFromAssets(this, strTmp);
		}
         // Distance digits, shared by the integer-part and fractional-part distance views.
         for(int i=0; i<10; i++) {
            strTmp = String.format("guard/lonelytrack/km_%d.png", i);
            km_num[i] = SimpleFile.readFileFromAssets(this, strTmp);
        }
	}

	/**
	 * Builds the layout variant that reads bg_26wc.png; it creates every view, nests them into
	 * rows, loads their pictures from the tables filled by init_num_mem, then sets each row's
	 * position and size before returning the absolute root.
	 */
	@Override
	protected SlptLayout createClockLayout26WC() {
		SlptAbsoluteLayout slptAbsoluteLayout = new SlptAbsoluteLayout();

		// The time row nests two linear layouts, one per two-digit group, so the hour pair, the
		// separator picture and the minute pair sit side by side.
		SlptLinearLayout time = new SlptLinearLayout();
        SlptLinearLayout time_h = new SlptLinearLayout();
        SlptLinearLayout time_l = new SlptLinearLayout();

        SlptHourHView hour_h = new SlptHourHView();
        SlptHourLView hour_l = new SlptHourLView();
        SlptMinuteHView min_h = new SlptMinuteHView();
        SlptMinuteLView min_l = new SlptMinuteLView();
        SlptPictureView bg_pic = new SlptPictureView();

        SlptPictureView km_pic = new SlptPictureView();
        SlptTodaySportDistanceFView km_h = new SlptTodaySportDistanceFView();
        SlptPictureView km_point_pic = new SlptPictureView();
        SlptTodaySportDistanceLView km_l = new SlptTodaySportDistanceLView();
        SlptPictureView km_text_pic = new SlptPictureView();

        SlptLinearLayout date_l = new SlptLinearLayout();
        SlptMonthHView month_h = new SlptMonthHView();
        SlptMonthLView month_l = new SlptMonthLView();
        SlptPictureView date_seq = new SlptPictureView();
        SlptDayHView day_h = new SlptDayHView();
        SlptDayLView day_l = new SlptDayLView();
        SlptWeekView week = new SlptWeekView();

        SlptTodayStepNumView step_num = new SlptTodayStepNumView();
        SlptPictureView time_seq = new SlptPictureView();
        SlptPictureView step_pic = new SlptPictureView();
        
        // The 14 passed here matches the length of the battery_num table handed to this view
        // later.
        SlptBatteryView battery_num = new SlptBatteryView(14);
        SlptPowerNumView power_num = new SlptPowerNumView();

        SlptTodayStepArcAnglePicView slptTodayStepArcAnglePicView = new  SlptTodayStepArcAnglePicView();
        SlptTodayDistanceArcAnglePicView slptTodayDistanceArcAnglePicView = new SlptTodayDistanceArcAnglePicView();

        SlptRotateTodayStepView stepRotate = new SlptRotateTodayStepView();
        SlptRotateTodayDistanceView distanceRotate = new SlptRotateTodayDistanceView();

        SlptPictureView point_pic_b = new SlptPictureView();

        // Children go into each linear layout in the order they should appear from left to right,
        // so reordering these calls reorders the digits on screen.
        time_h.add(hour_h);
        time_h.add(hour_l);
        time_l.add(min_h);
        time_l.add(min_l);
        time.add(time_h);
        time.add(time_seq);
        time.add(time_l);

        date_l.add(month_h);
        date_l.add(month_l);
        date_l.add(date_seq);
        date_l.add(day_h);
        date_l.add(day_l);

        // One row holds run icon, distance integer part, decimal point, fractional part, unit
        // picture, then step icon and step count, so distance and steps share the band at y=81.
        SlptLinearLayout km_layout = new SlptLinearLayout();
        km_layout.add(km_pic);
        km_layout.add(km_h);
        km_layout.add(km_point_pic);
        km_layout.add(km_l);
        km_layout.add(km_text_pic);
        km_layout.add(step_pic);
        km_layout.add(step_num);


        // Date digits with separator, the weekday picture and the battery frame with its numeric
        // level share one row.
        SlptLinearLayout date_week_layout = new SlptLinearLayout();
        date_week_layout.add(date_l);
        date_week_layout.add(week);
        date_week_layout.add(battery_num);
        date_week_layout.add(power_num);


        // The absolute root places each child by its own start and rect; the arcs, low-battery
        // view and rotating bars are separate children rather than parts of a row.
        slptAbsoluteLayout.add(km_layout);
        slptAbsoluteLayout.add(time);
        slptAbsoluteLayout.add(date_week_layout);
        slptAbsoluteLayout.add(slptTodayDistanceArcAnglePicView);
        slptAbsoluteLayout.add(slptTodayStepArcAnglePicView);

        // Adds the view made in initWatchFaceConfig, which is null if that method has not yet run.
        slptAbsoluteLayout.add(lowBatteryView);

        slptAbsoluteLayout.add(point_pic_b);
        slptAbsoluteLayout.add(stepRotate);
        slptAbsoluteLayout.add(distanceRotate);

        // ARGB value with full alpha, giving an opaque black background.
        slptAbsoluteLayout.background.color = 0xff000000;

        bg_pic.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/bg_26wc.png"));
        km_pic.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/watchface_icon_run.png"));
        step_pic.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/watchface_icon_step.png"));
        date_seq.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/date_seq.png"));
        time_seq.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/time_seq.png"));

        byte[] bytes;
        // A measurement setting of 1 selects the unit picture from the en subfolder; any other
        // value, including 0 or a negative number, falls through to the default km_text.png.
        int switchosport = Util.getMeasurement(this);
        if (switchosport == 1){
            bytes = SimpleFile.readFileFromAssets(this, "guard/lonelytrack/en/km_text.png");
        }  else {
            bytes = SimpleFile.readFileFromAssets(this, "guard/lonelytrack/km_text.png");
        }
        km_text_pic.setImagePicture(bytes);
        slptTodayStepArcAnglePicView.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/runner_step.png"));
        slptTodayDistanceArcAnglePicView.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/runner_distance.png"));
        km_point_pic.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/km_point.png"));

        km_point_pic.id=20;

        // The two rotating bars load their own pictures, distinct from the arc pictures loaded
        // just above.
        stepRotate.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/watchface_step_bar_climax.png"));
        distanceRotate.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/watchface_distance_bar_climax.png"));
        point_pic_b.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/watchface_distance_point.png"));
        point_pic_b.id=22;
        // The point picture starts hidden; its region starts at y=10 and spans the full 320-pixel
        // width.
        point_pic_b.show = false;
        point_pic_b.setStart(0,10);
        point_pic_b.setRect(320,300);
        point_pic_b.alignX=2;



        battery_num.setImagePictureArray(this.battery_num);
        power_num.setImagePictureArray(this.power_num);

        // Both halves of the distance read the same km_num digit set, so the integer part and the
        // fractional part look alike.
        km_h.setImagePictureArray(this.km_num);
        km_l.setImagePictureArray(this.km_num);
        // Step count digits come from step_num, a table separate from the time and distance
        // digits.
        step_num.setImagePictureArray(this.step_num);

        // Padding on the step icon separates it from the distance unit picture that precedes it in
        // the same row.
        step_pic.setPadding(11,3,0,0);

        // Distance-and-steps row occupies y=81 to 105 (81+24) across the full 320-pixel width.
        km_layout.setStart(0, 81);
        km_layout.setRect(320, 24);
        km_layout.alignX=2;
        km_layout.alignY=2;

        // Unlike the single-digit views, the time groups are layouts, so the digit table is
        // applied to every child at once.
        time_h.setImagePictureArrayForAll(this.time_num);
        time_l.setImagePictureArrayForAll(this.time_num);

        // Time row occupies y=117 to 200 (117+83), leaving a gap below the distance row, which
        // ends at 105.
        time.setStart(0, 117);
        time.setRect(320, 83);
        time.alignX=2;

        // Month and day tens and units all draw from date_num.
        month_h.setImagePictureArray(this.date_num);
        month_l.setImagePictureArray(this.date_num);
        day_h.setImagePictureArray(this.date_num);
        day_l.setImagePictureArray(this.date_num);
        week.setImagePictureArray(this.week_num);
        
        // Padding offsets the weekday picture from the day digits before it.
        week.setPadding(8, 5, 0, 0);
        power_num.setImagePictureArray(this.power_num);
        battery_num.setImagePictureArray(this.battery_num);

        // Date row occupies y=207 to 239 (207+32), the lowest of the three text rows.
        date_week_layout.setStart(0, 207);
        date_week_layout.setRect(320, 32);
       date_week_layout.alignX=2;
       date_week_layout.alignY=2;

        // The step arc starts at 270 degrees and the distance arc at 0, both able to sweep a full
        // 360; each sits in a 300 by 300 box at (10,10), so it ends at 310 and leaves a 10-pixel
        // margin on each side of the 320-pixel width.
        slptTodayStepArcAnglePicView.start_angle=270;
        slptTodayStepArcAnglePicView.full_angle=360;
        slptTodayStepArcAnglePicView.setStart(10,10);
        slptTodayStepArcAnglePicView.setRect(300,300);


        slptTodayDistanceArcAnglePicView.start_angle=0;
        slptTodayDistanceArcAnglePicView.full_angle=360;
        slptTodayDistanceArcAnglePicView.setStart(10,10);
        slptTodayDistanceArcAnglePicView.setRect(300, 300);

        // Each rotating bar copies the start angle, sweep and box of its matching arc picture, so
        // the bar and arc for the same metric share a centre and starting direction; changing one
        // without the other makes them drift apart.
        stepRotate.start_angle = 270;
        stepRotate.full_angle = 360;
        stepRotate.setStart(10, 10);
        stepRotate.setRect(300, 300);

        distanceRotate.start_angle = 0;
        distanceRotate.full_angle = 360;
        distanceRotate.setStart(10, 10);
        distanceRotate.setRect(300, 300);



        return slptAbsoluteLayout;
    }

	/**
	 * Builds the same tree as createClockLayout26WC but reads bg.png for the background picture;
	 * the two builders share no code, so a position or asset change made in one is not picked up
	 * by the other.
	 */
	@Override
	protected SlptLayout createClockLayout8C() {
		SlptAbsoluteLayout slptAbsoluteLayout = new SlptAbsoluteLayout();

		SlptLinearLayout time = new SlptLinearLayout();
        SlptLinearLayout time_h = new SlptLinearLayout();
        SlptLinearLayout time_l = new SlptLinearLayout();

        SlptHourHView hour_h = new SlptHourHView();
        SlptHourLView hour_l = new SlptHourLView();
        SlptMinuteHView min_h = new SlptMinuteHView();
        SlptMinuteLView min_l = new SlptMinuteLView();
        SlptPictureView bg_pic = new SlptPictureView();

        SlptPictureView km_pic = new SlptPictureView();
        SlptTodaySportDistanceFView km_h = new SlptTodaySportDistanceFView();
        SlptPictureView km_point_pic = new SlptPictureView();
        SlptTodaySportDistanceLView km_l = new SlptTodaySportDistanceLView();
        SlptPictureView km_text_pic = new SlptPictureView();

        SlptLinearLayout date_l = new SlptLinearLayout();
        SlptMonthHView month_h = new SlptMonthHView();
        SlptMonthLView month_l = new SlptMonthLView();
        SlptPictureView date_seq = new SlptPictureView();
        SlptDayHView day_h = new SlptDayHView();
        SlptDayLView day_l = new SlptDayLView();
        SlptWeekView week = new SlptWeekView();

        SlptTodayStepNumView step_num = new SlptTodayStepNumView();
        SlptPictureView time_seq = new SlptPictureView();
        SlptPictureView step_pic = new SlptPictureView();
        
        SlptBatteryView battery_num = new SlptBatteryView(14);
        SlptPowerNumView power_num = new SlptPowerNumView();

        SlptTodayStepArcAnglePicView slptTodayStepArcAnglePicView = new  SlptTodayStepArcAnglePicView();
        SlptTodayDistanceArcAnglePicView slptTodayDistanceArcAnglePicView = new SlptTodayDistanceArcAnglePicView();

        SlptRotateTodayStepView stepRotate = new SlptRotateTodayStepView();
        SlptRotateTodayDistanceView distanceRotate = new SlptRotateTodayDistanceView();

        // Point picture that is added hidden, with the same id, region and alignment values as in
        // the other builder.
        SlptPictureView point_pic_b = new SlptPictureView();

        time_h.add(hour_h);
        time_h.add(hour_l);
        time_l.add(min_h);
        time_l.add(min_l);
        time.add(time_h);
        time.add(time_seq);
        time.add(time_l);

        date_l.add(month_h);
        date_l.add(month_l);
        date_l.add(date_seq);
        date_l.add(day_h);
        date_l.add(day_l);

        SlptLinearLayout km_layout = new SlptLinearLayout();
        km_layout.add(km_pic);
        km_layout.add(km_h);
        km_layout.add(km_point_pic);
        km_layout.add(km_l);
        km_layout.add(km_text_pic);
        km_layout.add(step_pic);
        km_layout.add(step_num);


        SlptLinearLayout date_week_layout = new SlptLinearLayout();
        date_week_layout.add(date_l);
        date_week_layout.add(week);
        date_week_layout.add(battery_num);
        date_week_layout.add(power_num);


        // Children are added in the same order as in the other builder.
        slptAbsoluteLayout.add(km_layout);
        slptAbsoluteLayout.add(time);
        slptAbsoluteLayout.add(date_week_layout);
        slptAbsoluteLayout.add(slptTodayDistanceArcAnglePicView);
        slptAbsoluteLayout.add(slptTodayStepArcAnglePicView);

        slptAbsoluteLayout.add(lowBatteryView);

        slptAbsoluteLayout.add(point_pic_b);
        slptAbsoluteLayout.add(stepRotate);
        slptAbsoluteLayout.add(distanceRotate);

          slptAbsoluteLayout.background.color = 0xff000000;

       // The background asset name is where this variant differs from the 26WC builder.
       bg_pic.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/bg.png"));
       km_pic.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/watchface_icon_run.png"));
       step_pic.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/watchface_icon_step.png"));
       date_seq.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/date_seq.png"));
       time_seq.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/time_seq.png"));

        byte[] bytes;
        // Same unit rule as the other builder: a measurement setting of 1 selects the en unit
        // picture and any other value the default.
        int switchosport = Util.getMeasurement(this);
        if (switchosport == 1){
            bytes = SimpleFile.readFileFromAssets(this, "guard/lonelytrack/en/km_text.png");
        }  else {
            bytes = SimpleFile.readFileFromAssets(this, "guard/lonelytrack/km_text.png");
        }
        km_text_pic.setImagePicture(bytes);

        slptTodayStepArcAnglePicView.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/runner_step.png"));
        slptTodayDistanceArcAnglePicView.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/runner_distance.png"));
        km_point_pic.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/km_point.png"));

        km_point_pic.id=20;

        stepRotate.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/watchface_step_bar_climax.png"));
        distanceRotate.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/watchface_distance_bar_climax.png"));
        point_pic_b.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/lonelytrack/watchface_distance_point.png"));
        point_pic_b.id=22;
        point_pic_b.show = false;
        point_pic_b.setStart(0,10);
        point_pic_b.setRect(320,300);
        point_pic_b.alignX=2;



        battery_num.setImagePictureArray(this.battery_num);
        power_num.setImagePictureArray(this.power_num);

        km_h.setImagePictureArray(this.km_num);
        km_l.setImagePictureArray(this.km_num);
        step_num.setImagePictureArray(this.step_num);

        step_pic.setPadding(11,3,0,0);

        // Row positions and sizes repeat the other builder's values: distance row at y=81, time at
        // y=117, date at y=207.
        km_layout.setStart(0, 81);
        km_layout.setRect(320, 24);
        km_layout.alignX=2;
        km_layout.alignY=2;

        time_h.setImagePictureArrayForAll(this.time_num);
        time_l.setImagePictureArrayForAll(this.time_num);

        time.setStart(0, 117);
        time.setRect(320, 83);
        time.alignX=2;

        month_h.setImagePictureArray(this.date_num);
        month_l.setImagePictureArray(this.date_num);
        day_h.setImagePictureArray(this.date_num);
        day_l.setImagePictureArray(this.date_num);
        week.setImagePictureArray(this.week_num);
        
        week.setPadding(8, 5, 0, 0);
        power_num.setImagePictureArray(this.power_num);
        battery_num.setImagePictureArray(this.battery_num);

        date_week_layout.setStart(0, 207);
        date_week_layout.setRect(320, 32);
       date_week_layout.alignX=2;
       date_week_layout.alignY=2;

        // Arc and rotating-bar geometry repeats the other builder exactly, so both variants draw
        // progress in the same place.
        slptTodayStepArcAnglePicView.start_angle=270;
        slptTodayStepArcAnglePicView.full_angle=360;
        slptTodayStepArcAnglePicView.setStart(10,10);
        slptTodayStepArcAnglePicView.setRect(300,300);


        slptTodayDistanceArcAnglePicView.start_angle=0;
        slptTodayDistanceArcAnglePicView.full_angle=360;
        slptTodayDistanceArcAnglePicView.setStart(10,10);
        slptTodayDistanceArcAnglePicView.setRect(300, 300);

        stepRotate.start_angle = 270;
        stepRotate.full_angle = 360;
        stepRotate.setStart(10, 10);
        stepRotate.setRect(300, 300);

        distanceRotate.start_angle = 0;
        distanceRotate.full_angle = 360;
        distanceRotate.setStart(10, 10);
        distanceRotate.setRect(300, 300);

        return slptAbsoluteLayout;

	}

	/**
	 * Prepares the shared state for the layout builders: fills every digit and icon table first,
	 * then creates a red low-battery view whose region starts at y=234 and spans the full
	 * 320-pixel width, with its height read from the battery_view_height integer resource.
	 */
	@Override
	protected void initWatchFaceConfig() {
		mContext = getApplicationContext();
		init_num_mem();
		// Built from the application context stored just above, so mContext has to be set before
		// this call.
		lowBatteryView = SportItemInfoWrapper.createLowBatteryView(mContext, Color.RED, 0);
		lowBatteryView.setStart(0, 234);
		lowBatteryView.setRect(320, mContext.getResources().getInteger(R.integer.battery_view_height));
	}

}
