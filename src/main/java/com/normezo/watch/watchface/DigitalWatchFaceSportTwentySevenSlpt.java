/*
 * Builds the two Slpt clock layouts for this watch face on top of AbstractSlptClock:
 * createClockLayout26WC gives a full face with background, date, weekday, power and hands, and
 * createClockLayout8C gives a reduced face with only background and hands. initWatchFaceConfig_2
 * has to run before either builder, because it sets mContext, creates the shared lowBatteryView
 * and decides needRefreshSecond, and both builders read all three fields. Every picture group is
 * registered with the base class through its matching addDrawedPictureGroup method and then
 * attached to the view that draws it.
 */
package com.normezo.watch.watchface;

import android.content.Context;
import android.graphics.Color;

import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.view.core.PreDrawedPictureGroup;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.digital.SlptWeekView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedDayView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedHourWithMinuteView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedMinuteView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedPower;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedSecondView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

public class DigitalWatchFaceSportTwentySevenSlpt extends AbstractSlptClock {

	/**
	 * One instance, created in initWatchFaceConfig_2 and added as the last view of both layouts,
	 * so it stays null until that method has run.
	 */
	private SlptViewComponent lowBatteryView;
	/**
	 * Decided once per initWatchFaceConfig_2 call. It drives both the switch to a per-second clock
	 * period and whether the second-hand view is added, which keeps the second hand present only
	 * when second updates were asked for.
	 */
	private boolean needRefreshSecond;
	/**
	 * Application context used for every asset read and for the resource lookup of the low-battery
	 * view's height.
	 */
	private Context mContext;

	/**
	 * Any call throws AbstractMethodError. The setup this class needs is done in
	 * initWatchFaceConfig_2 instead.
	 */
	protected void initWatchFaceConfig() {
		throw new AbstractMethodError();
	}

	/**
	 * Prepares the state shared by both layout builders and returns 0 on every path. The call to
	 * clearDrawdPictureGroup comes before any layout builder registers its groups through
	 * addDrawedPictureGroup26WC or addDrawedPictureGroup8C.
	 */
	protected int initWatchFaceConfig_2() {
		super.clearDrawdPictureGroup();

		mContext = getApplicationContext();
		// Passes red and transparent as the two colors of the low-battery indicator built by
		// SportItemInfoWrapper.
		lowBatteryView = SportItemInfoWrapper.createLowBatteryView(mContext,
				Color.RED, Color.TRANSPARENT);
		// Placed at x 0, y 35, with a width of 360 and a height read as an integer resource, so
		// the height is set by the app's resources rather than here.
		lowBatteryView.setStart(0, 35);
		lowBatteryView.setRect(360, mContext.getResources().getInteger(
				2131492868));

		needRefreshSecond = Util.needSlptRefreshSecond(mContext);
		// The period is only ever switched on here, never reset. When the check is false,
		// setClockPeriodSecond is not called and the base class's period stays as it was.
		if (needRefreshSecond) {
			setClockPeriodSecond(true);
		}
		return 0;
	}

	@Override
	protected SlptLayout createClockLayout26WC() {
		// Needs mContext, needRefreshSecond and lowBatteryView from initWatchFaceConfig_2. A new
		// layout and new views are built on each call; only lowBatteryView is shared with the
		// other layout.
		SlptAbsoluteLayout clock_layout = new SlptAbsoluteLayout();

		SlptPictureView bg_picture = new SlptPictureView();
		SlptWeekView week = new SlptWeekView();
		SlptPredrawedHourWithMinuteView predrawed_hour_with_minute = new SlptPredrawedHourWithMinuteView();
		SlptPredrawedMinuteView predrawed_minute = new SlptPredrawedMinuteView();
		SlptPredrawedSecondView predrawed_second = new SlptPredrawedSecondView();

		SlptPredrawedDayView predrawed_day = new SlptPredrawedDayView();
		SlptPredrawedPower predrawed_power = new SlptPredrawedPower();

		// Seven weekday images are loaded by index, for example i = 3 reads
		// guard/classic8/week/slpt/3.png. Which weekday each index stands for is decided by
		// SlptWeekView.
		byte[][] week_n = new byte[7][];
		for (int i = 0; i < 7; i++) {
			String tmp = String.format("guard/classic8/week/slpt/%d.png", i);
			week_n[i] = SimpleFile.readFileFromAssets(mContext, tmp);
		}

		bg_picture
				.setImagePicture(SimpleFile.readFileFromAssets(mContext,
						"guard/classic8/background/watchface_bg.png"));

		// The hour hand uses 16 color-map frames numbered 0 to 15, as do the minute hand, the
		// second hand and the power view below.
		PreDrawedPictureGroup hour_group = new PreDrawedPictureGroup(mContext,
				new String[] {
						"guard/classic8/timehand/slpt/hour/0.png.color_map",
						"guard/classic8/timehand/slpt/hour/1.png.color_map",
						"guard/classic8/timehand/slpt/hour/2.png.color_map",
						"guard/classic8/timehand/slpt/hour/3.png.color_map",
						"guard/classic8/timehand/slpt/hour/4.png.color_map",
						"guard/classic8/timehand/slpt/hour/5.png.color_map",
						"guard/classic8/timehand/slpt/hour/6.png.color_map",
						"guard/classic8/timehand/slpt/hour/7.png.color_map",
						"guard/classic8/timehand/slpt/hour/8.png.color_map",
						"guard/classic8/timehand/slpt/hour/9.png.color_map",
						"guard/classic8/timehand/slpt/hour/10.png.color_map",
						"guard/classic8/timehand/slpt/hour/11.png.color_map",
						"guard/classic8/timehand/slpt/hour/12.png.color_map",
						"guard/classic8/timehand/slpt/hour/13.png.color_map",
						"guard/classic8/timehand/slpt/hour/14.png.color_map",
						"guard/classic8/timehand/slpt/hour/15.png.color_map", });
		// Registered with the base class before it is handed to the view, the same order used for
		// every group in both layouts.
		super.addDrawedPictureGroup26WC(hour_group);
		predrawed_hour_with_minute.setPreDrawedPicture(hour_group);
		// Each hand view covers the whole window from the origin, and every hand and the date view
		// use the same align value 2 on both axes.
		predrawed_hour_with_minute.setStart(0, 0);
		predrawed_hour_with_minute.setRect(getWindowWidth(), getWindowHeight());
		predrawed_hour_with_minute.alignX = 2;
		predrawed_hour_with_minute.alignY = 2;
		
		PreDrawedPictureGroup minute_group = new PreDrawedPictureGroup(mContext,
				new String[] {
						"guard/classic8/timehand/slpt/minute/0.png.color_map",
						"guard/classic8/timehand/slpt/minute/1.png.color_map",
						"guard/classic8/timehand/slpt/minute/2.png.color_map",
						"guard/classic8/timehand/slpt/minute/3.png.color_map",
						"guard/classic8/timehand/slpt/minute/4.png.color_map",
						"guard/classic8/timehand/slpt/minute/5.png.color_map",
						"guard/classic8/timehand/slpt/minute/6.png.color_map",
						"guard/classic8/timehand/slpt/minute/7.png.color_map",
						"guard/classic8/timehand/slpt/minute/8.png.color_map",
						"guard/classic8/timehand/slpt/minute/9.png.color_map",
						"guard/classic8/timehand/slpt/minute/10.png.color_map",
						"guard/classic8/timehand/slpt/minute/11.png.color_map",
						"guard/classic8/timehand/slpt/minute/12.png.color_map",
						"guard/classic8/timehand/slpt/minute/13.png.color_map",
						"guard/classic8/timehand/slpt/minute/14.png.color_map",
						"guard/classic8/timehand/slpt/minute/15.png.color_map", });
		super.addDrawedPictureGroup26WC(minute_group);
		predrawed_minute.setPreDrawedPicture(minute_group);
		predrawed_minute.setStart(0, 0);
		predrawed_minute.setRect(getWindowWidth(), getWindowHeight());
		predrawed_minute.alignX = 2;
		predrawed_minute.alignY = 2;
		
		PreDrawedPictureGroup second_group = new PreDrawedPictureGroup(mContext,
				new String[] {
						"guard/classic8/timehand/slpt/seconds/0.png.color_map",
						"guard/classic8/timehand/slpt/seconds/1.png.color_map",
						"guard/classic8/timehand/slpt/seconds/2.png.color_map",
						"guard/classic8/timehand/slpt/seconds/3.png.color_map",
						"guard/classic8/timehand/slpt/seconds/4.png.color_map",
						"guard/classic8/timehand/slpt/seconds/5.png.color_map",
						"guard/classic8/timehand/slpt/seconds/6.png.color_map",
						"guard/classic8/timehand/slpt/seconds/7.png.color_map",
						"guard/classic8/timehand/slpt/seconds/8.png.color_map",
						"guard/classic8/timehand/slpt/seconds/9.png.color_map",
						"guard/classic8/timehand/slpt/seconds/10.png.color_map",
						"guard/classic8/timehand/slpt/seconds/11.png.color_map",
						"guard/classic8/timehand/slpt/seconds/12.png.color_map",
						"guard/classic8/timehand/slpt/seconds/13.png.color_map",
						"guard/classic8/timehand/slpt/seconds/14.png.color_map",
						"guard/classic8/timehand/slpt/seconds/15.png.color_map", });
		super.addDrawedPictureGroup26WC(second_group);
		predrawed_second.setPreDrawedPicture(second_group);
		predrawed_second.setStart(0, 0);
		predrawed_second.setRect(getWindowWidth(), getWindowHeight());
		predrawed_second.alignX = 2;
		predrawed_second.alignY = 2;

		// Holds 32 entries: index 0 and index 1 both point to 1.png, and every index n from 1 to
		// 31 points to n.png. A day-of-month value used as the index therefore picks its own
		// image, for example 17 gives 17.png, while 0 falls back to the image for 1.
		PreDrawedPictureGroup day_group = new PreDrawedPictureGroup(mContext,
				new String[] { "guard/classic8/date/slpt/1.png.color_map",
						"guard/classic8/date/slpt/1.png.color_map",
						"guard/classic8/date/slpt/2.png.color_map",
						"guard/classic8/date/slpt/3.png.color_map",
						"guard/classic8/date/slpt/4.png.color_map",
						"guard/classic8/date/slpt/5.png.color_map",
						"guard/classic8/date/slpt/6.png.color_map",
						"guard/classic8/date/slpt/7.png.color_map",
						"guard/classic8/date/slpt/8.png.color_map",
						"guard/classic8/date/slpt/9.png.color_map",
						"guard/classic8/date/slpt/10.png.color_map",
						"guard/classic8/date/slpt/11.png.color_map",
						"guard/classic8/date/slpt/12.png.color_map",
						"guard/classic8/date/slpt/13.png.color_map",
						"guard/classic8/date/slpt/14.png.color_map",
						"guard/classic8/date/slpt/15.png.color_map",
						"guard/classic8/date/slpt/16.png.color_map",
						"guard/classic8/date/slpt/17.png.color_map",
						"guard/classic8/date/slpt/18.png.color_map",
						"guard/classic8/date/slpt/19.png.color_map",
						"guard/classic8/date/slpt/20.png.color_map",
						"guard/classic8/date/slpt/21.png.color_map",
						"guard/classic8/date/slpt/22.png.color_map",
						"guard/classic8/date/slpt/23.png.color_map",
						"guard/classic8/date/slpt/24.png.color_map",
						"guard/classic8/date/slpt/25.png.color_map",
						"guard/classic8/date/slpt/26.png.color_map",
						"guard/classic8/date/slpt/27.png.color_map",
						"guard/classic8/date/slpt/28.png.color_map",
						"guard/classic8/date/slpt/29.png.color_map",
						"guard/classic8/date/slpt/30.png.color_map",
						"guard/classic8/date/slpt/31.png.color_map", });
		super.addDrawedPictureGroup26WC(day_group);
		predrawed_day.setPreDrawedPicture(day_group);
		// The date sits in a 36 by 65 box whose top-left corner is at (244, 147).
		predrawed_day.setStart(244, 147);
		predrawed_day.setRect(36, 65);
		predrawed_day.alignX = 2;
		predrawed_day.alignY = 2;

		PreDrawedPictureGroup power_group = new PreDrawedPictureGroup(mContext,
				new String[] { "guard/classic8/power/slpt/0.png.color_map",
						"guard/classic8/power/slpt/1.png.color_map",
						"guard/classic8/power/slpt/2.png.color_map",
						"guard/classic8/power/slpt/3.png.color_map",
						"guard/classic8/power/slpt/4.png.color_map",
						"guard/classic8/power/slpt/5.png.color_map",
						"guard/classic8/power/slpt/6.png.color_map",
						"guard/classic8/power/slpt/7.png.color_map",
						"guard/classic8/power/slpt/8.png.color_map",
						"guard/classic8/power/slpt/9.png.color_map",
						"guard/classic8/power/slpt/10.png.color_map",
						"guard/classic8/power/slpt/11.png.color_map",
						"guard/classic8/power/slpt/12.png.color_map",
						"guard/classic8/power/slpt/13.png.color_map",
						"guard/classic8/power/slpt/14.png.color_map",
						"guard/classic8/power/slpt/15.png.color_map", });
		super.addDrawedPictureGroup26WC(power_group);
		predrawed_power.setPreDrawedPicture(power_group);
		// Unlike the other picture views, the power view gets only a start point at (121, 202),
		// with no rect or alignment set.
		predrawed_power.setStart(121, 202);

		// The weekday view likewise gets only its image array and a start point at (70, 167).
		week.setImagePictureArray(week_n);
		week.setStart(70, 167);

		// Views are added with the background first and lowBatteryView last. The date, weekday and
		// power views come before the hands.
		clock_layout.add(bg_picture);
		clock_layout.add(predrawed_day);
		clock_layout.add(week);
		clock_layout.add(predrawed_power);
		clock_layout.add(predrawed_hour_with_minute);
		clock_layout.add(predrawed_minute);
		// Adds the second hand only when initWatchFaceConfig_2 also switched the clock to a
		// per-second period. Otherwise the view built above is left out of the layout.
		if (needRefreshSecond) {
			clock_layout.add(predrawed_second);
		}
		clock_layout.add(lowBatteryView);

		return clock_layout;
	}

	@Override
	protected SlptLayout createClockLayout8C() {
		// Reduced variant with no date, weekday or power views. It reads its background and hands
		// from the 8c asset folders and registers its groups through addDrawedPictureGroup8C. Like
		// the other builder, it depends on initWatchFaceConfig_2 having run first.
		SlptAbsoluteLayout clock_layout = new SlptAbsoluteLayout();

		SlptPictureView bg_picture = new SlptPictureView();
		SlptPredrawedHourWithMinuteView predrawed_hour_with_minute = new SlptPredrawedHourWithMinuteView();
		SlptPredrawedMinuteView predrawed_minute = new SlptPredrawedMinuteView();
		SlptPredrawedSecondView predrawed_second = new SlptPredrawedSecondView();

		bg_picture
				.setImagePicture(SimpleFile.readFileFromAssets(mContext,
						"guard/classic8/background/8c/watchface_bg.png"));

		// Sixteen hour-hand frames numbered 0 to 15, loaded from the 8c folder instead of the slpt
		// folder used by the other layout.
		PreDrawedPictureGroup hour_group = new PreDrawedPictureGroup(mContext,
				new String[] {
						"guard/classic8/timehand/8c/hour/0.png.color_map",
						"guard/classic8/timehand/8c/hour/1.png.color_map",
						"guard/classic8/timehand/8c/hour/2.png.color_map",
						"guard/classic8/timehand/8c/hour/3.png.color_map",
						"guard/classic8/timehand/8c/hour/4.png.color_map",
						"guard/classic8/timehand/8c/hour/5.png.color_map",
						"guard/classic8/timehand/8c/hour/6.png.color_map",
						"guard/classic8/timehand/8c/hour/7.png.color_map",
						"guard/classic8/timehand/8c/hour/8.png.color_map",
						"guard/classic8/timehand/8c/hour/9.png.color_map",
						"guard/classic8/timehand/8c/hour/10.png.color_map",
						"guard/classic8/timehand/8c/hour/11.png.color_map",
						"guard/classic8/timehand/8c/hour/12.png.color_map",
						"guard/classic8/timehand/8c/hour/13.png.color_map",
						"guard/classic8/timehand/8c/hour/14.png.color_map",
						"guard/classic8/timehand/8c/hour/15.png.color_map", });
		// Registered through the 8C registration method, kept apart from the groups added by
		// createClockLayout26WC.
		super.addDrawedPictureGroup8C(hour_group);
		predrawed_hour_with_minute.setPreDrawedPicture(hour_group);
		// Sizing and alignment match the full layout: the whole window from (0, 0), with align
		// value 2 on both axes for each hand.
		predrawed_hour_with_minute.setStart(0, 0);
		predrawed_hour_with_minute.setRect(getWindowWidth(), getWindowHeight());
		predrawed_hour_with_minute.alignX = 2;
		predrawed_hour_with_minute.alignY = 2;
		
		PreDrawedPictureGroup minute_group = new PreDrawedPictureGroup(mContext,
				new String[] {
						"guard/classic8/timehand/8c/minute/0.png.color_map",
						"guard/classic8/timehand/8c/minute/1.png.color_map",
						"guard/classic8/timehand/8c/minute/2.png.color_map",
						"guard/classic8/timehand/8c/minute/3.png.color_map",
						"guard/classic8/timehand/8c/minute/4.png.color_map",
						"guard/classic8/timehand/8c/minute/5.png.color_map",
						"guard/classic8/timehand/8c/minute/6.png.color_map",
						"guard/classic8/timehand/8c/minute/7.png.color_map",
						"guard/classic8/timehand/8c/minute/8.png.color_map",
						"guard/classic8/timehand/8c/minute/9.png.color_map",
						"guard/classic8/timehand/8c/minute/10.png.color_map",
						"guard/classic8/timehand/8c/minute/11.png.color_map",
						"guard/classic8/timehand/8c/minute/12.png.color_map",
						"guard/classic8/timehand/8c/minute/13.png.color_map",
						"guard/classic8/timehand/8c/minute/14.png.color_map",
						"guard/classic8/timehand/8c/minute/15.png.color_map", });
		super.addDrawedPictureGroup8C(minute_group);
		predrawed_minute.setPreDrawedPicture(minute_group);
		predrawed_minute.setStart(0, 0);
		predrawed_minute.setRect(getWindowWidth(), getWindowHeight());
		predrawed_minute.alignX = 2;
		predrawed_minute.alignY = 2;
		
		PreDrawedPictureGroup second_group = new PreDrawedPictureGroup(mContext,
				new String[] {
						"guard/classic8/timehand/8c/seconds/0.png.color_map",
						"guard/classic8/timehand/8c/seconds/1.png.color_map",
						"guard/classic8/timehand/8c/seconds/2.png.color_map",
						"guard/classic8/timehand/8c/seconds/3.png.color_map",
						"guard/classic8/timehand/8c/seconds/4.png.color_map",
						"guard/classic8/timehand/8c/seconds/5.png.color_map",
						"guard/classic8/timehand/8c/seconds/6.png.color_map",
						"guard/classic8/timehand/8c/seconds/7.png.color_map",
						"guard/classic8/timehand/8c/seconds/8.png.color_map",
						"guard/classic8/timehand/8c/seconds/9.png.color_map",
						"guard/classic8/timehand/8c/seconds/10.png.color_map",
						"guard/classic8/timehand/8c/seconds/11.png.color_map",
						"guard/classic8/timehand/8c/seconds/12.png.color_map",
						"guard/classic8/timehand/8c/seconds/13.png.color_map",
						"guard/classic8/timehand/8c/seconds/14.png.color_map",
						"guard/classic8/timehand/8c/seconds/15.png.color_map", });
		// The second-hand group is loaded and registered even when needRefreshSecond later keeps
		// the view out of the layout.
		super.addDrawedPictureGroup8C(second_group);
		predrawed_second.setPreDrawedPicture(second_group);
		predrawed_second.setStart(0, 0);
		predrawed_second.setRect(getWindowWidth(), getWindowHeight());
		predrawed_second.alignX = 2;
		predrawed_second.alignY = 2;

		clock_layout.add(bg_picture);
		clock_layout.add(predrawed_hour_with_minute);
		clock_layout.add(predrawed_minute);
		// Follows the same rule as the full layout, so the second hand appears in neither layout
		// unless per-second updates were enabled.
		if (needRefreshSecond) {
			clock_layout.add(predrawed_second);
		}
		// This is the same lowBatteryView object that createClockLayout26WC adds, since only one
		// is created in initWatchFaceConfig_2.
		clock_layout.add(lowBatteryView);

		return clock_layout;
	}

}
