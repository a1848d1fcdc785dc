/*
 * Builds a digital sport watch face as a tree of Slpt views made from PNG assets, and returns its
 * root. The two layout methods differ only in their asset folder (26WC or 8c) and the background
 * file name; every coordinate, box size, alignment and add order is the same in both. Each method
 * loads digit, weekday and battery-frame images by index. It wires them into time, date, step,
 * calorie, distance and weather views at fixed positions inside an absolute root layout. Both
 * methods read assets through mContext, which only initWatchFaceConfig assigns, so that hook has
 * to run before either layout is built.
 */
package com.normezo.watch.watchface;

import android.content.Context;

import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.widget.slpt.SlptWeatherWidget;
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
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;
import com.solvodor.iwds.slpt.view.sport.SlptTodayCaloriesView;
import com.solvodor.iwds.slpt.view.sport.SlptTodaySportDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptTodaySportDistanceLView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepNumView;
import com.solvodor.iwds.slpt.view.sport.SlptTotalDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptTotalDistanceLView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

/**
 * Supplies two alternative layouts plus the config hook to AbstractSlptClock. Because both layouts
 * repeat the same numbers, a position or size change made in one method has to be copied into the
 * other to keep the two variants matching.
 */
public class DigitalWatchFaceSportTwentyOneSlpt extends AbstractSlptClock
{
	/**
	 * Low-battery view built in initWatchFaceConfig: 320 wide, starting at (0, 35), with its
	 * height taken from a resource integer.
	 */
	private SlptViewComponent lowBatteryView;
	/**
	 * Context for every asset read and text-view build in both layout methods. It stays null until
	 * initWatchFaceConfig assigns it, so building a layout earlier would pass null to SimpleFile
	 * and Util.
	 */
	private Context mContext;

	/**
	 * Builds the 26WC variant. It loads all images from the 26WC asset folders, sets each view's
	 * images, start point, box and alignment, then adds the top-level views to one absolute root
	 * with a black background and returns that root.
	 */
	@Override
	protected SlptLayout createClockLayout26WC() {
        // The 11 given here matches the eleven battery frames, power/26WC/0.png through 10.png,
        // that are loaded into battery_charge below.
        final SlptBatteryView battery = new SlptBatteryView(11);
		
		SlptPictureView power = new SlptPictureView();
		
        // Time row; hour tens, hour units, colon, minute tens and minute units are added to it in
        // that order further down.
        final SlptLinearLayout hhmm = new SlptLinearLayout();
        
        final SlptHourHView hh = new SlptHourHView();
        final SlptHourLView hl = new SlptHourLView();
        final SlptPictureView col = new SlptPictureView();
        final SlptMinuteHView mh = new SlptMinuteHView();
        final SlptMinuteLView ml = new SlptMinuteLView();
        
        // Date row: month digits, the point image, day digits, then the weekday text. All of these
        // except the weekday use the black digit set.
        final SlptLinearLayout MMdd = new SlptLinearLayout();
        final SlptMonthHView MM  = new SlptMonthHView();
        final SlptMonthLView Ml = new SlptMonthLView();
        final SlptPictureView dot = new SlptPictureView();
        final SlptDayHView dd = new SlptDayHView();
        final SlptDayLView dl = new SlptDayLView();
        
        // Two weekday views with separate image tables. week_text goes inside the date row, while
        // week_bar is placed on its own at (61, 99).
        final SlptWeekView week_text = new SlptWeekView();
        final SlptWeekView week_bar = new SlptWeekView();
        
        final SlptTodaySportDistanceFView todaySportDistanceFView = new SlptTodaySportDistanceFView();
        final SlptPictureView todaySportDistanceDotView = new SlptPictureView();
        final SlptTodaySportDistanceLView todaySportDistanceLView = new SlptTodaySportDistanceLView();
        final SlptLinearLayout todaySportDistanceLayout = new SlptLinearLayout();
        // Text label built from glyph images under num_black/26WC/. The cast throws
        // ClassCastException if Util returns a view that is not a SlptLinearLayout; the same holds
        // for the other string views below.
        final SlptLinearLayout todaySportLable = (SlptLinearLayout)Util.getUnicodeStringView(mContext, 
                "guard/xinjichuanyue/num_black/26WC/",
                "SPORT", (short)0);
        
        final SlptPictureView take_step = new SlptPictureView();
        final SlptTodayStepNumView todayStepNumView = new SlptTodayStepNumView();
        final SlptTodayStepArcAnglePicView  todayStepArcAnglePicView = new SlptTodayStepArcAnglePicView();
        
        final SlptPictureView consume = new SlptPictureView();
        final SlptTodayCaloriesView todayCaloriesNumView = new SlptTodayCaloriesView();
        final SlptLinearLayout todayCaloriesUnitView = (SlptLinearLayout)Util.getUnicodeStringView(mContext, 
                "guard/xinjichuanyue/num_white/26WC/",
                "KCAL", (short)0);
        
        final SlptTotalDistanceFView totalDistanceFView = new SlptTotalDistanceFView();
        final SlptPictureView totalDistanceDotView = new SlptPictureView();
        final SlptTotalDistanceLView totalDistanceLView = new SlptTotalDistanceLView();
        final SlptLinearLayout totalDistanceLayout = new SlptLinearLayout();
        final SlptLinearLayout totalDistanceLable = (SlptLinearLayout)Util.getUnicodeStringView(mContext, 
                "guard/xinjichuanyue/num_black/26WC/",
                "MILEAGE", (short)0);
        
        
        SlptAbsoluteLayout rootView = new SlptAbsoluteLayout();

        final SlptPictureView background = new SlptPictureView();
        
        final SlptPictureView am = new SlptPictureView();
        final SlptPictureView pm = new SlptPictureView();
        
        // Image tables indexed by value. The three digit tables hold entries 0 to 9, the two
        // weekday tables hold 7 and the battery table holds 11, each filled by the loops that
        // follow.
        final byte[][] bytes = new byte[10][];
        final byte[][] bytesWhite = new byte[10][];
        final byte[][] bytestime = new byte[10][];
        final byte[][] weeks = new byte[7][];
        final byte[][] weeks_white = new byte[7][];
        final byte[][] battery_charge = new byte[11][];
        
        String path;
        
        for (int i = 0; i < 10; i++)
        {
            // For i = 3, one pass reads num_black/26WC/3.png, num_white/26WC/3.png and
            // time/26WC/3.png into slot 3 of each table, so a file's number always equals its
            // array index.
            path = String.format("guard/xinjichuanyue/num_black/26WC/%d.png", i);
            bytes[i] = SimpleFile.readFileFromAssets(mContext, path);
            
            path = String.format("guard/xinjichuanyue/num_white/26WC/%d.png", i);
            bytesWhite[i] = SimpleFile.readFileFromAssets(mContext, path);
            
            path = String.format("guard/xinjichuanyue/time/26WC/%d.png", i);
            bytestime[i] = SimpleFile.readFileFromAssets(mContext,path);
        }
        
        // Files 0.png to 6.png fill both weekday tables, each landing at the index equal to its
        // file number.
        for (int i = 0; i < 7; i++)
        {
            path = String.format("guard/xinjichuanyue/week/26WC/%d.png", i);
            weeks[i] = SimpleFile.readFileFromAssets(mContext, path);
            
            path = String.format("guard/xinjichuanyue/week_bar/26WC/%d.png", i);
            weeks_white[i] = SimpleFile.readFileFromAssets(mContext, path);
        }
		
        // Runs to 10, one step further than the digit loops, to fill all 11 battery frames.
        for (int i = 0; i < 11; i++)
        {
            path = String.format("guard/xinjichuanyue/power/26WC/%d.png", i);
            battery_charge[i] = SimpleFile.readFileFromAssets(mContext, path);
        }
        
        // This single point image serves as the separator in the date row and in both distance
        // rows.
        path = "guard/xinjichuanyue/num_black/26WC/point.png";
        final byte[] point = SimpleFile.readFileFromAssets(mContext, path);
        
		background.setImagePicture(SimpleFile.readFileFromAssets(mContext,
						"guard/xinjichuanyue/background/26WC/watchface_bg.png"));
		
        // Month and day digits share the black set. Step and calorie counts use the white set
        // later, and the clock uses the time set.
        MM.setImagePictureArray(bytes);
        Ml.setImagePictureArray(bytes);
        dot.setImagePicture(point);
        dd.setImagePictureArray(bytes);
        dl.setImagePictureArray(bytes);
        week_text.setImagePictureArray(weeks);
        week_bar.setImagePictureArray(weeks_white);
        
        MMdd.add(MM);
        MMdd.add(Ml);
        MMdd.add(dot);
        MMdd.add(dd);
        MMdd.add(dl);
        MMdd.add(week_text);
        
        // week_bar is not a child of MMdd, so its start is absolute on the root. week_text gets 4
        // units of left padding to space it from the day digits inside the 88 by 24 row at (49,
        // 73).
        week_bar.setStart(61, 99);
        week_text.padding.left = 4;
        MMdd.setStart(49, 73);
        MMdd.setRect(88, 24);
        MMdd.alignX = 0;
        
        battery.setImagePictureArray(battery_charge);
        power.setImagePicture(SimpleFile.readFileFromAssets(mContext,
						"guard/xinjichuanyue/icon/26WC/power.png"));
        // The battery frames and the power icon are placed independently, at (109, 36) and (151,
        // 17).
        battery.setStart(109, 36);
        power.setStart(151, 17);

        // All four clock digits index the same time-digit table; the colon is a separate image.
        hh.setImagePictureArray(bytestime);
        hl.setImagePictureArray(bytestime);
        mh.setImagePictureArray(bytestime);
        ml.setImagePictureArray(bytestime);
        col.setImagePicture(SimpleFile.readFileFromAssets(mContext,
						"guard/xinjichuanyue/time/26WC/colon.png"));
		
		am.setImagePicture(SimpleFile.readFileFromAssets(mContext,
						"guard/xinjichuanyue/num_white/26WC/AM.png"));
        pm.setImagePicture(SimpleFile.readFileFromAssets(mContext,
						"guard/xinjichuanyue/num_white/26WC/PM.png"));

        hhmm.add(hh);
        hhmm.add(hl);
        hhmm.add(col);
        hhmm.add(mh);
        hhmm.add(ml);
        
        // am and pm are registered with SlptSportUtil as the AM and PM views and share the start
        // (148, 97), so both occupy the same spot.
        SlptSportUtil.setAmBgView(am);
        SlptSportUtil.setPmBgView(pm);
        am.setStart(148, 97);
        pm.setStart(148, 97);
        // The colon's first two padding arguments are 10 and the other two 0. The time row fills
        // 180 by 78 from (72, 111) with alignX 0 and alignY 2.
        col.setPadding(10, 10, 0, 0);
        hhmm.setStart(72, 111);
        hhmm.setRect(180, 78);
        hhmm.alignX = 0;
        hhmm.alignY = 2;
        
        // Today's distance is two digit views split by the point image. The dot view is also
        // handed to SlptSportUtil on the line that closes this block.
        todaySportDistanceDotView.setImagePicture(point);
        todaySportDistanceFView.setImagePictureArray(bytes);
        todaySportDistanceLView.setImagePictureArray(bytes);
        todaySportDistanceLayout.add(todaySportDistanceFView);
        todaySportDistanceLayout.add(todaySportDistanceDotView);
        todaySportDistanceLayout.add(todaySportDistanceLView);
        
        // The SPORT label sits at (55, 238), 26 below the top of the 76 by 24 distance row at (37,
        // 212).
        todaySportLable.setStart(55, 238);
        todaySportDistanceLayout.setStart(37, 212);
        todaySportDistanceLayout.setRect(76, 24);
        todaySportDistanceLayout.alignX = 2;
        SlptSportUtil.setTodayDistanceDotView(todaySportDistanceDotView);
        
        take_step.setImagePicture(SimpleFile.readFileFromAssets(mContext,
						"guard/xinjichuanyue/icon/26WC/step.png"));
        // The step count uses white digits in an 84 by 20 box at (118, 253). That box lies inside
        // the 84 by 84 arc box at (118, 211), which spans x 118 to 202 and y 211 to 295. The step
        // icon at (148, 227) falls inside the same area.
        todayStepNumView.setImagePictureArray(bytesWhite);
        
        todayStepArcAnglePicView.setImagePicture(SimpleFile.readFileFromAssets(mContext,
						"guard/xinjichuanyue/step/26WC/watchface_default_oval.png"));
        
        take_step.setStart(148, 227);
        todayStepNumView.setStart(118, 253);
        todayStepNumView.setRect(84, 20);
        todayStepNumView.alignX = 2;
        todayStepArcAnglePicView.setStart(118, 211);
        todayStepArcAnglePicView.setRect(84, 84);
        // The arc is set up with a 360 full sweep, a start at angle 0 and a length of 0 when
        // created.
        todayStepArcAnglePicView.full_angle = 360;
        todayStepArcAnglePicView.start_angle = 0;
        todayStepArcAnglePicView.len_angle = 0;
        
        // The widget takes a weather icon folder and a digit folder. Its icon and data views are
        // cast, placed at (189, 73) and (220, 75), and later added straight to the root.
        SlptWeatherWidget weatherWidget = new SlptWeatherWidget(mContext,
                "guard/xinjichuanyue/weather/26WC/",
                "guard/xinjichuanyue/num_black/26WC/");

        final SlptPictureView mWeatherImageView = (SlptPictureView)weatherWidget.getIconView();
        final SlptLinearLayout mWeatherInfoView = (SlptLinearLayout)weatherWidget.getDataView();
        
        mWeatherImageView.setStart(189, 73);
        mWeatherInfoView.setStart(220, 75);
        
        todayCaloriesNumView.setImagePictureArray(bytesWhite);
        consume.setImagePicture(SimpleFile.readFileFromAssets(mContext,
						"guard/xinjichuanyue/icon/26WC/heat.png"));
        // Calories use white digits in a 39 by 20 box at (247, 150) with alignX 1. The KCAL text
        // is at (254, 171) and the heat icon is placed apart at (42, 118).
        todayCaloriesNumView.setStart(247, 150);
        todayCaloriesNumView.setRect(39, 20);
        todayCaloriesNumView.alignX = 1;
        consume.setStart(42, 118);
        todayCaloriesUnitView.setStart(254, 171);
        
        SlptLinearLayout totalDistanceUnit;
        // Only a return of 1 selects the MI text. Every other value, including 0, selects KM. The
        // text is fixed into the layout at build time.
        if (Util.getMeasurement(mContext) == 1)
        {
            totalDistanceUnit = (SlptLinearLayout)Util
                    .getUnicodeStringView(mContext,
                            "guard/xinjichuanyue/num_black/26WC/",
                            "MI", (short) 0);
        }
        else
        {
            totalDistanceUnit = (SlptLinearLayout)Util
                    .getUnicodeStringView(mContext,
                            "guard/xinjichuanyue/num_black/26WC/",
                            "KM", (short) 0);
        }
        
        // Total distance row: digits, point, digits, then the unit text padded 2 on the left. It
        // fills 76 by 24 from (207, 212), the same size as today's row at (37, 212), with the
        // MILEAGE label 10 to the right at (217, 238).
        totalDistanceFView.setImagePictureArray(bytes);
        totalDistanceLView.setImagePictureArray(bytes);
        totalDistanceDotView.setImagePicture(point);
        totalDistanceLayout.add(totalDistanceFView);
        totalDistanceLayout.add(totalDistanceDotView);
        totalDistanceLayout.add(totalDistanceLView);
        totalDistanceLayout.add(totalDistanceUnit);
        totalDistanceUnit.padding.left = 2;
        totalDistanceLayout.setStart(207, 212);
        totalDistanceLayout.setRect(76, 24);
        totalDistanceLable.setStart(217, 238);
        totalDistanceLayout.alignX = 2;
        totalDistanceLayout.alignY = 1;
        // The total-distance dot is registered with SlptSportUtil just as today's dot is.
        SlptSportUtil.setTotalDistanceDotView(totalDistanceDotView);
        
        //add view to root view
        rootView.add(background);
        
        // Child views of hhmm, MMdd and the two distance rows reach the root through their rows.
        // week_bar, am, pm and the weather views are added directly because they carry absolute
        // starts.
        rootView.add(battery);
        rootView.add(power);
        rootView.add(hhmm);
        rootView.add(MMdd);
        rootView.add(week_bar);
        rootView.add(take_step);
        rootView.add(am);
        rootView.add(pm);
        rootView.add(todayStepArcAnglePicView);
        rootView.add(todayStepNumView);
        rootView.add(todayCaloriesNumView);
        rootView.add(consume);
        rootView.add(todayCaloriesUnitView);
        rootView.add(totalDistanceLayout);
        rootView.add(todaySportLable);
        
        rootView.add(mWeatherImageView);
        rootView.add(mWeatherInfoView);
        rootView.add(totalDistanceLable);
        rootView.add(todaySportDistanceLayout);
        
        // ARGB with alpha ff: an opaque black root background.
        rootView.background.color = 0xff000000;
        
        return rootView;
    }

    /**
     * Builds the 8c variant with the same views, coordinates, boxes, alignment and add order as
     * createClockLayout26WC. It reads from the 8c asset folders and uses the background file
     * watchface_bg_8c.png.
     */
    @Override
    protected SlptLayout createClockLayout8C() {
		// As in the 26WC build, this 11 matches the eleven frames loaded from power/8c/.
		final SlptBatteryView battery = new SlptBatteryView(11);
		
		final SlptPictureView power = new SlptPictureView();
		
        final SlptLinearLayout hhmm = new SlptLinearLayout();
	    
        final SlptHourHView hh = new SlptHourHView();
        final SlptHourLView hl = new SlptHourLView();
        final SlptPictureView col = new SlptPictureView();
        final SlptMinuteHView mh = new SlptMinuteHView();
        final SlptMinuteLView ml = new SlptMinuteLView();
        
        final SlptLinearLayout MMdd = new SlptLinearLayout();
        final SlptMonthHView MM = new SlptMonthHView();
        final SlptMonthLView Ml = new SlptMonthLView();
        final SlptPictureView dot = new SlptPictureView();
        final SlptDayHView dd = new SlptDayHView();
        final SlptDayLView dl = new SlptDayLView();
        
        final SlptWeekView week_text = new SlptWeekView();
        final SlptWeekView week_bar = new SlptWeekView();
        
        final SlptTodaySportDistanceFView todaySportDistanceFView = new SlptTodaySportDistanceFView();
        final SlptPictureView todaySportDistanceDotView = new SlptPictureView();
        final SlptTodaySportDistanceLView todaySportDistanceLView = new SlptTodaySportDistanceLView();
        final SlptLinearLayout todaySportDistanceLayout = new SlptLinearLayout();
        // Same SPORT label as the 26WC build, built from glyphs under num_black/8c/.
        final SlptLinearLayout todaySportLable = (SlptLinearLayout)Util.getUnicodeStringView(mContext, 
                "guard/xinjichuanyue/num_black/8c/",
                "SPORT", (short)0);
        
        final SlptPictureView take_step = new SlptPictureView();
        final SlptTodayStepNumView todayStepNumView = new SlptTodayStepNumView();
        final SlptTodayStepArcAnglePicView  todayStepArcAnglePicView = new SlptTodayStepArcAnglePicView();
        
        final SlptPictureView consume = new SlptPictureView();
        final SlptTodayCaloriesView todayCaloriesNumView = new SlptTodayCaloriesView();
        final SlptLinearLayout todayCaloriesUnitView = (SlptLinearLayout)Util.getUnicodeStringView(mContext, 
                "guard/xinjichuanyue/num_white/8c/",
                "KCAL", (short)0);
        
        final SlptTotalDistanceFView totalDistanceFView = new SlptTotalDistanceFView();
        final SlptPictureView totalDistanceDotView = new SlptPictureView();
        final SlptTotalDistanceLView totalDistanceLView = new SlptTotalDistanceLView();
        final SlptLinearLayout totalDistanceLayout = new SlptLinearLayout();
        final SlptLinearLayout totalDistanceLable = (SlptLinearLayout)Util.getUnicodeStringView(mContext, 
                "guard/xinjichuanyue/num_black/8c/",
                "MILEAGE", (short)0);
        
        SlptAbsoluteLayout rootView = new SlptAbsoluteLayout();

        final SlptPictureView background = new SlptPictureView();
        
        final SlptPictureView am = new SlptPictureView();
        final SlptPictureView pm = new SlptPictureView();
        
        // Same table sizes as the 26WC build: 10 entries per digit set, 7 per weekday set, 11
        // battery frames.
        final byte[][] bytes = new byte[10][];
        final byte[][] bytesWhite = new byte[10][];
        final byte[][] bytestime = new byte[10][];
        final byte[][] weeks = new byte[7][];
        final byte[][] weeks_white = new byte[7][];
        final byte[][] battery_charge = new byte[11][];
        
        String path;
        
        for (int i = 0; i < 10; i++)
        {
            // For i = 7 the pass reads num_black/8c/7.png, num_white/8c/7.png and time/8c/7.png
            // into slot 7 of each table.
            path = String.format("guard/xinjichuanyue/num_black/8c/%d.png", i);
            bytes[i] = SimpleFile.readFileFromAssets(mContext, path);
            
            
            path = String.format("guard/xinjichuanyue/num_white/8c/%d.png", i);
            bytesWhite[i] = SimpleFile.readFileFromAssets(mContext, path);
            
            path = String.format("guard/xinjichuanyue/time/8c/%d.png", i);
            bytestime[i] = SimpleFile.readFileFromAssets(mContext, path);
        }
        
        for (int i = 0; i < 7; i++)
        {
            path = String.format("guard/xinjichuanyue/week/8c/%d.png", i);
            weeks[i] = SimpleFile.readFileFromAssets(mContext, path);
            
            path = String.format("guard/xinjichuanyue/week_bar/8c/%d.png", i);
            weeks_white[i] = SimpleFile.readFileFromAssets(mContext, path);
        }
		
        // Eleven frames, 0.png to 10.png, from power/8c/.
        for (int i = 0; i < 11; i++)
        {
            path = String.format("guard/xinjichuanyue/power/8c/%d.png", i);
            battery_charge[i] = SimpleFile.readFileFromAssets(mContext, path);
        }
        
        path = "guard/xinjichuanyue/num_black/8c/point.png";
        final byte[] point = SimpleFile.readFileFromAssets(mContext, path);
        
		// Unlike the 26WC build, the background file name carries an _8c suffix.
		background.setImagePicture(SimpleFile.readFileFromAssets(mContext,
				"guard/xinjichuanyue/background/8c/watchface_bg_8c.png"));
		
        MM.setImagePictureArray(bytes);
        Ml.setImagePictureArray(bytes);
        dot.setImagePicture(point);
        dd.setImagePictureArray(bytes);
        dl.setImagePictureArray(bytes);
        week_text.setImagePictureArray(weeks);
        week_bar.setImagePictureArray(weeks_white);
        
        MMdd.add(MM);
        MMdd.add(Ml);
        MMdd.add(dot);
        MMdd.add(dd);
        MMdd.add(dl);
        MMdd.add(week_text);
        
        // The date row and week_bar use the same positions as the 26WC build: (49, 73) for the row
        // and (61, 99) for the bar.
        week_bar.setStart(61, 99);
        week_text.padding.left = 4;
        MMdd.setStart(49, 73);
        MMdd.setRect(88, 24);
        MMdd.alignX = 0;
        
        battery.setImagePictureArray(battery_charge);
        power.setImagePicture(SimpleFile.readFileFromAssets(mContext,
				"guard/xinjichuanyue/icon/8c/power.png"));
        battery.setStart(109, 36);
        power.setStart(151, 17);

        hh.setImagePictureArray(bytestime);
        hl.setImagePictureArray(bytestime);
        mh.setImagePictureArray(bytestime);
        ml.setImagePictureArray(bytestime);
        col.setImagePicture(SimpleFile.readFileFromAssets(mContext,
				"guard/xinjichuanyue/time/8c/colon.png"));
		
		am.setImagePicture(SimpleFile.readFileFromAssets(mContext,
				"guard/xinjichuanyue/num_white/8c/AM.png"));
        pm.setImagePicture(SimpleFile.readFileFromAssets(mContext,
				"guard/xinjichuanyue/num_white/8c/PM.png"));

        hhmm.add(hh);
        hhmm.add(hl);
        hhmm.add(col);
        hhmm.add(mh);
        hhmm.add(ml);
        
        // am and pm share (148, 97) here too.
        SlptSportUtil.setAmBgView(am);
        SlptSportUtil.setPmBgView(pm);
        am.setStart(148, 97);
        pm.setStart(148, 97);
        col.setPadding(10, 10, 0, 0);
        // The time row geometry matches the 26WC build: 180 by 78 from (72, 111).
        hhmm.setStart(72, 111);
        hhmm.setRect(180, 78);
        hhmm.alignX = 0;
        hhmm.alignY = 2;
        
        todaySportDistanceDotView.setImagePicture(point);
        todaySportDistanceFView.setImagePictureArray(bytes);
        todaySportDistanceLView.setImagePictureArray(bytes);
        todaySportDistanceLayout.add(todaySportDistanceFView);
        todaySportDistanceLayout.add(todaySportDistanceDotView);
        todaySportDistanceLayout.add(todaySportDistanceLView);
        
        todaySportLable.setStart(55, 238);
        todaySportDistanceLayout.setStart(37, 212);
        todaySportDistanceLayout.setRect(76, 24);
        todaySportDistanceLayout.alignX = 2;
        SlptSportUtil.setTodayDistanceDotView(todaySportDistanceDotView);
        
        take_step.setImagePicture(SimpleFile.readFileFromAssets(mContext,
				"guard/xinjichuanyue/icon/8c/step.png"));
        todayStepNumView.setImagePictureArray(bytesWhite);
        
        todayStepArcAnglePicView.setImagePicture(SimpleFile.readFileFromAssets(mContext,
				"guard/xinjichuanyue/step/8c/watchface_default_oval.png"));
        
        take_step.setStart(148, 227);
        todayStepNumView.setStart(118, 253);
        todayStepNumView.setRect(84, 20);
        todayStepNumView.alignX = 2;
        // The arc box is 84 by 84 at (118, 211), with a 360 full sweep, start angle 0 and length
        // 0.
        todayStepArcAnglePicView.setStart(118, 211);
        todayStepArcAnglePicView.setRect(84, 84);
        todayStepArcAnglePicView.full_angle = 360;
        todayStepArcAnglePicView.start_angle = 0;
        todayStepArcAnglePicView.len_angle = 0;

        // The weather widget draws from the 8c weather and black-digit folders.
        SlptWeatherWidget weatherWidget = new SlptWeatherWidget(mContext,
                "guard/xinjichuanyue/weather/8c/",
                "guard/xinjichuanyue/num_black/8c/");

        final SlptPictureView mWeatherImageView = (SlptPictureView)weatherWidget.getIconView();
        final SlptLinearLayout mWeatherInfoView = (SlptLinearLayout)weatherWidget.getDataView();
        
        mWeatherImageView.setStart(189, 73);
        mWeatherInfoView.setStart(220, 75);
        
        todayCaloriesNumView.setImagePictureArray(bytesWhite);
        consume.setImagePicture(SimpleFile.readFileFromAssets(mContext,
				"guard/xinjichuanyue/icon/8c/heat.png"));
        todayCaloriesNumView.setStart(247, 150);
        todayCaloriesNumView.setRect(39, 20);
        todayCaloriesNumView.alignX = 1;
        consume.setStart(42, 118);
        todayCaloriesUnitView.setStart(254, 171);
        
        SlptLinearLayout totalDistanceUnit;
        // A return of 1 gives MI; any other value gives KM, with glyphs from num_black/8c/.
        if (Util.getMeasurement(mContext) == 1)
        {
            totalDistanceUnit = (SlptLinearLayout)Util
                    .getUnicodeStringView(mContext,
                            "guard/xinjichuanyue/num_black/8c/",
                            "MI", (short) 0);
        }
        else
        {
            totalDistanceUnit = (SlptLinearLayout)Util
                    .getUnicodeStringView(mContext,
                            "guard/xinjichuanyue/num_black/8c/",
                            "KM", (short) 0);
        }
        
        totalDistanceFView.setImagePictureArray(bytes);
        totalDistanceLView.setImagePictureArray(bytes);
        totalDistanceDotView.setImagePicture(point);
        totalDistanceLayout.add(totalDistanceFView);
        totalDistanceLayout.add(totalDistanceDotView);
        totalDistanceLayout.add(totalDistanceLView);
        // The unit is the last child, so it follows the fractional digits, padded 2 on the left.
        totalDistanceLayout.add(totalDistanceUnit);
        totalDistanceUnit.padding.left = 2;
        totalDistanceLayout.setStart(207, 212);
        totalDistanceLayout.setRect(76, 24);
        totalDistanceLable.setStart(217, 238);
        totalDistanceLayout.alignX = 2;
        totalDistanceLayout.alignY = 1;
        SlptSportUtil.setTotalDistanceDotView(totalDistanceDotView);
        
        //add view to root view
        rootView.add(background);
        
        // The add sequence is identical to the 26WC build. Keep the two sequences matching when
        // either changes.
        rootView.add(battery);
        rootView.add(power);
        rootView.add(hhmm);
        rootView.add(MMdd);
        rootView.add(week_bar);
        rootView.add(take_step);
        rootView.add(am);
        rootView.add(pm);
        rootView.add(todayStepArcAnglePicView);
        rootView.add(todayStepNumView);
        rootView.add(todayCaloriesNumView);
        rootView.add(consume);
        rootView.add(todayCaloriesUnitView);
        rootView.add(totalDistanceLayout);
        rootView.add(todaySportLable);
        
        rootView.add(mWeatherImageView);
        rootView.add(mWeatherInfoView);
        rootView.add(totalDistanceLable);
        rootView.add(todaySportDistanceLayout);
        
        // Opaque black, the same as the 26WC root.
        rootView.background.color = 0xff000000;
        
        return rootView;
    }
    
    /**
     * Sets up the context that both layout methods read assets through, and builds the low-battery
     * view.
     */
    @Override
    protected void initWatchFaceConfig() {
        // Stores the application context rather than this object itself.
        mContext = this.getApplicationContext();
        
        // Colors are ARGB: 0xffff0000 is opaque red and 0x00000000 is fully transparent.
        lowBatteryView = SportItemInfoWrapper.createLowBatteryView(this, 0xffff0000, 0x00000000);
        lowBatteryView.setStart(0,35);
        
        // The view is 320 wide, and its height comes from
        // R.integer.watchface_dashboard_visible_height_size, so it changes with that resource
        // rather than with this code.
        lowBatteryView.setRect(320, this.getResources().getInteger(R.integer.watchface_dashboard_visible_height_size));
    }

}
