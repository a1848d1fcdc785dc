/*
 * Builds two low-power (Slpt) layouts for a watch face. The full 26WC layout has a background, a
 * weekday, a date row of digit images, a step count over target, a step arc with a scale picture,
 * and predrawn hour, minute and optional second hands. The 8C layout has only a background and the
 * hands. Both layout methods read mContext, lowBatteryView and needRefreshSecond, which only
 * initWatchFaceConfig_2 sets, so they depend on it having run first. Each hand's
 * PreDrawedPictureGroup is registered with the superclass before the hand view gets it.
 */
package com.normezo.watch.watchface;

import android.content.Context;
import android.graphics.Color;

import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.view.arc.SlptTodayStepArcAnglePicView;
import com.solvodor.iwds.slpt.view.core.PreDrawedPictureGroup;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.digital.SlptDayHView;
import com.solvodor.iwds.slpt.view.digital.SlptDayLView;
import com.solvodor.iwds.slpt.view.digital.SlptMonthHView;
import com.solvodor.iwds.slpt.view.digital.SlptMonthLView;
import com.solvodor.iwds.slpt.view.digital.SlptWeekView;
import com.solvodor.iwds.slpt.view.digital.SlptYear0View;
import com.solvodor.iwds.slpt.view.digital.SlptYear1View;
import com.solvodor.iwds.slpt.view.digital.SlptYear2View;
import com.solvodor.iwds.slpt.view.digital.SlptYear3View;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedHourWithMinuteView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedMinuteView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedSecondView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepNumView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepTargetView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

public class DigitalWatchFaceSportTwentyFourSlpt extends AbstractSlptClock {

	/**
	 * Application context set in initWatchFaceConfig_2; every asset read and every
	 * PreDrawedPictureGroup in both layout methods is built with it.
	 */
	private Context mContext;
	/**
	 * Built once at config time and added as the final child of both layouts, so the 26WC and 8C
	 * layouts share this one instance rather than each making their own.
	 */
	private SlptViewComponent lowBatteryView;
	/**
	 * Read once at config time and used in two places: it switches the clock period to seconds,
	 * and it decides whether secondImageView is added to each layout. The second-hand pictures are
	 * loaded and registered even when it is false.
	 */
	private boolean needRefreshSecond;

	/**
	 * The superclass picture groups are cleared before anything else here, ahead of the layout
	 * methods that append new groups. It always returns 0.
	 */
	protected int initWatchFaceConfig_2() {
		super.clearDrawdPictureGroup();
		mContext = this.getApplicationContext();
		// The low-battery view is drawn in red; the third argument is passed as 0.
		lowBatteryView = SportItemInfoWrapper.createLowBatteryView(mContext,
				Color.RED, 0);
		lowBatteryView.setStart(0, 35);
		// Width is fixed at 360, while the height comes from an integer resource rather than a
		// literal.
		lowBatteryView.setRect(360, mContext.getResources().getInteger(
				2131492868));
		needRefreshSecond = Util.needSlptRefreshSecond(mContext);
		// When false, the clock period is left as it is and the layouts skip the second hand.
		if (needRefreshSecond) {
			this.setClockPeriodSecond(true);
		}

		return 0;
	}
	

	@Override
	protected SlptLayout createClockLayout26WC() {
		// Creates every view first, then loads the shared digit and weekday images, then sets the
		// pictures and positions, registers the three hand picture groups, and finally adds
		// everything to one absolute layout.
		SlptAbsoluteLayout mainLayout = new SlptAbsoluteLayout();
		SlptPictureView bkPictureView = new SlptPictureView();
		
		//date module
		SlptLinearLayout mainDataLayout = new SlptLinearLayout();
        SlptYear0View year0View = new SlptYear0View();
        SlptYear1View year1View = new SlptYear1View();
        SlptYear2View year2View = new SlptYear2View();
        SlptYear3View year3View = new SlptYear3View();
        SlptPictureView pointPicView1 = new SlptPictureView();
        SlptMonthHView monthhView = new SlptMonthHView();
        SlptMonthLView monthlView = new SlptMonthLView();
        SlptPictureView pointPicView2 = new SlptPictureView();
        SlptDayHView dayhView = new SlptDayHView();
        SlptDayLView daylView = new SlptDayLView(); 
        SlptWeekView weekView = new SlptWeekView();
        
        //step module
        SlptPictureView stepIconView = new SlptPictureView();
        SlptLinearLayout mainStepLayout = new SlptLinearLayout();
        SlptTodayStepNumView stepNumView = new SlptTodayStepNumView();
        SlptPictureView signPictureView = new SlptPictureView();
        SlptPictureView dialPictureView = new SlptPictureView();
        SlptTodayStepTargetView stepTargetView = new SlptTodayStepTargetView();
        SlptTodayStepArcAnglePicView stepAnglePictureView = new SlptTodayStepArcAnglePicView();
        
        //time hand module
		SlptPredrawedHourWithMinuteView hourImageView = new SlptPredrawedHourWithMinuteView();
        SlptPredrawedMinuteView minuteImageView = new SlptPredrawedMinuteView();
        SlptPredrawedSecondView secondImageView = new SlptPredrawedSecondView();
        
        //date file
        byte[][] dateDatas = new byte[10][];
        byte[][] weekDatas = new byte[7][];
		for(int i = 0; i < 10; i++){
			// With i = 3 this yields "guard/classic9/number/slpt/3.png", so dateDatas[3] holds the
			// image for digit 3.
			String path = String.format("guard/classic9/number/slpt/%d.png", i);
			byte[] res = SimpleFile.readFileFromAssets(mContext, path);
			dateDatas[i] = res;
		}
        for(int i = 0; i < 7; i++){
			String path = String.format("guard/classic9/week/slpt/%d.png", i);
			byte[] res = SimpleFile.readFileFromAssets(mContext, path);
			weekDatas[i] = res;
		}
        
      //init bg picture
        bkPictureView.setImagePicture(SimpleFile.readFileFromAssets(mContext,"guard/classic9/background/watchface_bg.png"));
        
      //init date picture
        year0View.setImagePictureArray(dateDatas);
        // All eight date digit views share the same dateDatas array, so one set of ten images
        // serves the year, month and day digits.
        year1View.setImagePictureArray(dateDatas);
        year2View.setImagePictureArray(dateDatas);
        year3View.setImagePictureArray(dateDatas);
        monthhView.setImagePictureArray(dateDatas);
        monthlView.setImagePictureArray(dateDatas);
        dayhView.setImagePictureArray(dateDatas);
        daylView.setImagePictureArray(dateDatas);
        // The two separator views each read point.png separately, giving each its own byte array.
        pointPicView1.setImagePicture(SimpleFile.readFileFromAssets(mContext,"guard/classic9/number/slpt/point.png"));
        pointPicView2.setImagePicture(SimpleFile.readFileFromAssets(mContext,"guard/classic9/number/slpt/point.png"));
        
        weekView.setImagePictureArray(weekDatas);
        // The weekday sits at y = 94 in a 360 by 360 box, 21 pixels above the date row that starts
        // at y = 115.
        weekView.setStart(0, 94);
        weekView.setRect(360, 360);
        weekView.alignX = 2;
        
        // The year digits are added from year3View down to year0View, then a point, the month high
        // and low digits, another point, and the day high and low digits, giving a year.month.day
        // sequence.
        mainDataLayout.add(year3View);
        mainDataLayout.add(year2View);
        mainDataLayout.add(year1View);
        mainDataLayout.add(year0View);
        mainDataLayout.add(pointPicView1);
        mainDataLayout.add(monthhView);
        mainDataLayout.add(monthlView);
        mainDataLayout.add(pointPicView2);
        mainDataLayout.add(dayhView);
        mainDataLayout.add(daylView);
        // The whole date row starts at y = 115 and gets the same 360 by 360 box and alignX as the
        // weekday view.
        mainDataLayout.setStart(0, 115);
        mainDataLayout.setRect(360, 360);
        mainDataLayout.alignX = 2;
        
      //init step picture
        stepIconView.setImagePicture(SimpleFile.readFileFromAssets(mContext, 
        		"guard/classic9/icons/slpt/step.png"));
        stepAnglePictureView.setImagePicture(SimpleFile.readFileFromAssets(mContext,
        		"guard/classic9/step/slpt/watchface_default_oval.png"));
        dialPictureView.setImagePicture(SimpleFile.readFileFromAssets(mContext,
        		"guard/classic9/step/slpt/scale.png"));
        signPictureView.setImagePicture(SimpleFile.readFileFromAssets(mContext,
        		"guard/classic9/number/slpt/oblique.png"));
        // The step count and step target reuse the date digit images instead of loading their own.
        stepTargetView.setImagePictureArray(dateDatas);
        stepNumView.setImagePictureArray(dateDatas);
        
        // The step icon sits at (166, 246), just above the step text row at y = 275.
        stepIconView.setStart(166, 246);
        // The scale picture and the step arc both start at (50, 50), so they overlap one another.
        dialPictureView.setStart(50, 50);
        stepAnglePictureView.setStart(50, 50);
        // The arc spans a full_angle of 270 from a start_angle of 225, so 225 + 270 = 495, which
        // is 135 past a full turn; len_angle starts at 0.
        stepAnglePictureView.full_angle = 270;
        stepAnglePictureView.start_angle = 225;
        stepAnglePictureView.len_angle = 0;
        
        // The step row reads count, oblique sign, target, in that add order, and is placed at y =
        // 275 in a 360 by 360 box.
        mainStepLayout.add(stepNumView);
        mainStepLayout.add(signPictureView);
        mainStepLayout.add(stepTargetView);
        mainStepLayout.setStart(0, 275);
        mainStepLayout.setRect(360, 360);
        mainStepLayout.alignX = 2;
		
		 //hour hand picture file
		PreDrawedPictureGroup predrawedpicturegroup = new PreDrawedPictureGroup(
				mContext,
				//for slpt hour picture
				new String[] { 
						"guard/classic9/timehand/slpt/hour/0.png.color_map", 
						"guard/classic9/timehand/slpt/hour/1.png.color_map",
						"guard/classic9/timehand/slpt/hour/2.png.color_map", 
						"guard/classic9/timehand/slpt/hour/3.png.color_map",
						"guard/classic9/timehand/slpt/hour/4.png.color_map", 
						"guard/classic9/timehand/slpt/hour/5.png.color_map",
						"guard/classic9/timehand/slpt/hour/6.png.color_map", 
						"guard/classic9/timehand/slpt/hour/7.png.color_map",
						"guard/classic9/timehand/slpt/hour/8.png.color_map", 
						"guard/classic9/timehand/slpt/hour/9.png.color_map",
						"guard/classic9/timehand/slpt/hour/10.png.color_map", 
						"guard/classic9/timehand/slpt/hour/11.png.color_map",
						"guard/classic9/timehand/slpt/hour/12.png.color_map", 
						"guard/classic9/timehand/slpt/hour/13.png.color_map",
						"guard/classic9/timehand/slpt/hour/14.png.color_map", 
						"guard/classic9/timehand/slpt/hour/15.png.color_map"
				});
		
		// The group is registered with the superclass and then handed to the view, so both hold
		// the same object.
		super.addDrawedPictureGroup26WC(predrawedpicturegroup);
        hourImageView.setPreDrawedPicture(predrawedpicturegroup);
        hourImageView.setStart(0, 0);
        // Every hand view starts at (0, 0) and covers the whole window, sized from getWindowWidth
        // and getWindowHeight rather than the 360 used for the date and step boxes.
        hourImageView.setRect(getWindowWidth(), getWindowHeight());
        hourImageView.alignX = 2;
        hourImageView.alignY = 2;
        
        
      //minute hand picture file
      	predrawedpicturegroup = new PreDrawedPictureGroup(
				mContext, 
				//for slpt minute picture
				new String[] { 
						"guard/classic9/timehand/slpt/minute/0.png.color_map",
						"guard/classic9/timehand/slpt/minute/1.png.color_map",
						"guard/classic9/timehand/slpt/minute/2.png.color_map",
						"guard/classic9/timehand/slpt/minute/3.png.color_map",
						"guard/classic9/timehand/slpt/minute/4.png.color_map",
						"guard/classic9/timehand/slpt/minute/5.png.color_map",
						"guard/classic9/timehand/slpt/minute/6.png.color_map",
						"guard/classic9/timehand/slpt/minute/7.png.color_map",
						"guard/classic9/timehand/slpt/minute/8.png.color_map",
						"guard/classic9/timehand/slpt/minute/9.png.color_map",
						"guard/classic9/timehand/slpt/minute/10.png.color_map",
						"guard/classic9/timehand/slpt/minute/11.png.color_map",
						"guard/classic9/timehand/slpt/minute/12.png.color_map",
						"guard/classic9/timehand/slpt/minute/13.png.color_map",
						"guard/classic9/timehand/slpt/minute/14.png.color_map",
						"guard/classic9/timehand/slpt/minute/15.png.color_map" 
				});
      	
		// Same register-then-attach order as the hour hand, using the minute group.
		super.addDrawedPictureGroup26WC(predrawedpicturegroup);
        minuteImageView.setPreDrawedPicture(predrawedpicturegroup);
        minuteImageView.setStart(0, 0);
        minuteImageView.setRect(getWindowWidth(), getWindowHeight());
        minuteImageView.alignX = 2;
        minuteImageView.alignY = 2;
		
		
		  //second hand picture file
      	predrawedpicturegroup = new PreDrawedPictureGroup(
				mContext, 
				//for slpt seconds picture
				new String[] { 
						"guard/classic9/timehand/slpt/seconds/0.png.color_map",
						"guard/classic9/timehand/slpt/seconds/1.png.color_map",
						"guard/classic9/timehand/slpt/seconds/2.png.color_map",
						"guard/classic9/timehand/slpt/seconds/3.png.color_map",
						"guard/classic9/timehand/slpt/seconds/4.png.color_map",
						"guard/classic9/timehand/slpt/seconds/5.png.color_map",
						"guard/classic9/timehand/slpt/seconds/6.png.color_map",
						"guard/classic9/timehand/slpt/seconds/7.png.color_map",
						"guard/classic9/timehand/slpt/seconds/8.png.color_map",
						"guard/classic9/timehand/slpt/seconds/9.png.color_map",
						"guard/classic9/timehand/slpt/seconds/10.png.color_map",
						"guard/classic9/timehand/slpt/seconds/11.png.color_map",
						"guard/classic9/timehand/slpt/seconds/12.png.color_map",
						"guard/classic9/timehand/slpt/seconds/13.png.color_map",
						"guard/classic9/timehand/slpt/seconds/14.png.color_map",
						"guard/classic9/timehand/slpt/seconds/15.png.color_map" 
				});
      	
		super.addDrawedPictureGroup26WC(predrawedpicturegroup);
		secondImageView.setPreDrawedPicture(predrawedpicturegroup);
		secondImageView.setStart(0, 0);
		secondImageView.setRect(getWindowWidth(), getWindowHeight());
		secondImageView.alignX = 2;
		secondImageView.alignY = 2;
		
        // all ready , add to Absolute layout
		mainLayout.add(bkPictureView);
		mainLayout.add(weekView);
		mainLayout.add(mainDataLayout);
		mainLayout.add(stepIconView);
		mainLayout.add(stepAnglePictureView);
		mainLayout.add(dialPictureView);
		mainLayout.add(mainStepLayout);
		mainLayout.add(hourImageView);
		mainLayout.add(minuteImageView);
		
		// The second hand is added only when second refresh was enabled at config time, matching
		// the setClockPeriodSecond call there.
		if (needRefreshSecond) {
			mainLayout.add(secondImageView);
		}
		
		// The shared low-battery view from initWatchFaceConfig_2 is the last child added.
		mainLayout.add(lowBatteryView);
		
		return mainLayout;
	}

	@Override
	protected SlptLayout createClockLayout8C() {
		SlptAbsoluteLayout mainLayout = new SlptAbsoluteLayout();
		SlptPictureView bkPictureView = new SlptPictureView();
		SlptPredrawedHourWithMinuteView hourImageView = new SlptPredrawedHourWithMinuteView();
		SlptPredrawedMinuteView minuteImageView = new SlptPredrawedMinuteView();
		SlptPredrawedSecondView secondImageView = new SlptPredrawedSecondView();
		
		 //hour hand picture file
		PreDrawedPictureGroup predrawedpicturegroup = new PreDrawedPictureGroup(
				mContext,
				//for 8c hour picture
				new String[] { 
						"guard/classic9/timehand/8c/hour/0.png.color_map", 
						"guard/classic9/timehand/8c/hour/1.png.color_map",
						"guard/classic9/timehand/8c/hour/2.png.color_map", 
						"guard/classic9/timehand/8c/hour/3.png.color_map",
						"guard/classic9/timehand/8c/hour/4.png.color_map", 
						"guard/classic9/timehand/8c/hour/5.png.color_map",
						"guard/classic9/timehand/8c/hour/6.png.color_map", 
						"guard/classic9/timehand/8c/hour/7.png.color_map",
						"guard/classic9/timehand/8c/hour/8.png.color_map", 
						"guard/classic9/timehand/8c/hour/9.png.color_map",
						"guard/classic9/timehand/8c/hour/10.png.color_map", 
						"guard/classic9/timehand/8c/hour/11.png.color_map",
						"guard/classic9/timehand/8c/hour/12.png.color_map", 
						"guard/classic9/timehand/8c/hour/13.png.color_map",
						"guard/classic9/timehand/8c/hour/14.png.color_map", 
						"guard/classic9/timehand/8c/hour/15.png.color_map"
				});
        // The hour group is registered with the 8C list, then attached to its view, and the view
        // is placed full-window like in the 26WC layout.
        super.addDrawedPictureGroup8C(predrawedpicturegroup);
        hourImageView.setPreDrawedPicture(predrawedpicturegroup);
        hourImageView.setStart(0, 0);
        hourImageView.setRect(getWindowWidth(), getWindowHeight());
        hourImageView.alignX = 2;
        hourImageView.alignY = 2;
        
        
      //minute hand picture file
      	predrawedpicturegroup = new PreDrawedPictureGroup(
				mContext, 
				//for 8c minute picture
				new String[] { 
						"guard/classic9/timehand/8c/minute/0.png.color_map",
						"guard/classic9/timehand/8c/minute/1.png.color_map",
						"guard/classic9/timehand/8c/minute/2.png.color_map",
						"guard/classic9/timehand/8c/minute/3.png.color_map",
						"guard/classic9/timehand/8c/minute/4.png.color_map",
						"guard/classic9/timehand/8c/minute/5.png.color_map",
						"guard/classic9/timehand/8c/minute/6.png.color_map",
						"guard/classic9/timehand/8c/minute/7.png.color_map",
						"guard/classic9/timehand/8c/minute/8.png.color_map",
						"guard/classic9/timehand/8c/minute/9.png.color_map",
						"guard/classic9/timehand/8c/minute/10.png.color_map",
						"guard/classic9/timehand/8c/minute/11.png.color_map",
						"guard/classic9/timehand/8c/minute/12.png.color_map",
						"guard/classic9/timehand/8c/minute/13.png.color_map",
						"guard/classic9/timehand/8c/minute/14.png.color_map",
						"guard/classic9/timehand/8c/minute/15.png.color_map" 
				});
		super.addDrawedPictureGroup8C(predrawedpicturegroup);
        minuteImageView.setPreDrawedPicture(predrawedpicturegroup);
        minuteImageView.setStart(0, 0);
        minuteImageView.setRect(getWindowWidth(), getWindowHeight());
        minuteImageView.alignX = 2;
        minuteImageView.alignY = 2;
		
		
		  //second hand picture file
      	predrawedpicturegroup = new PreDrawedPictureGroup(
				mContext, 
				//for 8c seconds picture
				new String[] { 
						"guard/classic9/timehand/8c/seconds/0.png.color_map",
						"guard/classic9/timehand/8c/seconds/1.png.color_map",
						"guard/classic9/timehand/8c/seconds/2.png.color_map",
						"guard/classic9/timehand/8c/seconds/3.png.color_map",
						"guard/classic9/timehand/8c/seconds/4.png.color_map",
						"guard/classic9/timehand/8c/seconds/5.png.color_map",
						"guard/classic9/timehand/8c/seconds/6.png.color_map",
						"guard/classic9/timehand/8c/seconds/7.png.color_map",
						"guard/classic9/timehand/8c/seconds/8.png.color_map",
						"guard/classic9/timehand/8c/seconds/9.png.color_map",
						"guard/classic9/timehand/8c/seconds/10.png.color_map",
						"guard/classic9/timehand/8c/seconds/11.png.color_map",
						"guard/classic9/timehand/8c/seconds/12.png.color_map",
						"guard/classic9/timehand/8c/seconds/13.png.color_map",
						"guard/classic9/timehand/8c/seconds/14.png.color_map",
						"guard/classic9/timehand/8c/seconds/15.png.color_map" 
				});
		super.addDrawedPictureGroup8C(predrawedpicturegroup);
		secondImageView.setPreDrawedPicture(predrawedpicturegroup);
		secondImageView.setStart(0, 0);
		secondImageView.setRect(getWindowWidth(), getWindowHeight());
		secondImageView.alignX = 2;
		secondImageView.alignY = 2;

		 //init bg picture
        bkPictureView.setImagePicture(SimpleFile.readFileFromAssets(mContext,"guard/classic9/background/8c/watchface_bg.png"));
		
        // Only the background, hands and low-battery view are added; the second hand again depends
        // on needRefreshSecond.
        mainLayout.add(bkPictureView);
		mainLayout.add(hourImageView);
		mainLayout.add(minuteImageView);
		if (needRefreshSecond) {
			mainLayout.add(secondImageView);
		}
		// This is the same lowBatteryView instance already added to the 26WC layout.
		mainLayout.add(lowBatteryView);

		return mainLayout;
	}

	protected void initWatchFaceConfig() {
		throw new java.lang.AbstractMethodError();
	}

}
