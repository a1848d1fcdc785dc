/*
 * Builds a watch face layout from Slpt view components: two-digit hour and minute, month and day,
 * weekday, today's step count and step target, total distance, a step arc and a low-battery view.
 * initWatchFaceConfig loads the digit and weekday PNGs from assets into byte arrays and creates
 * the low-battery view. createClockLayout8C then nests the views in linear groups inside an
 * absolute frame, hands them those arrays and fixed pictures, and positions each group. The layout
 * method relies on initWatchFaceConfig having run first, because the arrays and the low-battery
 * view are filled there.
 */
package com.normezo.watch.watchface;

import android.content.Context;
import android.graphics.Color;

import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.view.arc.SlptTodayStepArcAnglePicView;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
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
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepNumView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepTargetView;
import com.solvodor.iwds.slpt.view.sport.SlptTotalDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptTotalDistanceLView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

public class DigitalSport4WatchFaceSlpt extends AbstractSlptClock
{
    private String[] digitalNums = new String[] {
        "0",
        "1",
        "2",
        "3",
        "4",
        "5",
        "6",
        "7",
        "8",
        "9"
    };
    
    /**
     * Image bytes for each digit, indexed by the value to draw (0–9, or 0–6 for weekdays);
     * init_num_mem fills them, and the views receive them as picture arrays.
     */
    private byte[][] date_num = new byte[10][];
    private byte[][] week_num = new byte[7][];
    private byte[][] hour_num = new byte[10][];
    private byte[][] minute_num = new byte[10][];
    private byte[][] small_num = new byte[10][];

    private Context mContext;
    /**
     * Builds each asset path by formatting the loop index into a pattern, e.g. i=3 gives
     * guard/manbuqingchun/hour_3.png; each loop fills every slot of its array, so loop bounds must
     * match the array sizes declared above.
     */
    private void init_num_mem() {
        for(int i=0;i<10;i++) {
            String filename = String.format("guard/manbuqingchun/date_%d.png", i);
            date_num[i] = SimpleFile.readFileFromAssets(this, filename);
        }

        // Weekday images come from the en subfolder when Util.needEnAssets() is true, otherwise
        // from the default folder; the pattern is chosen once, before the loop formats it.
        String week_filename = new String("guard/manbuqingchun/week_%d.png");
        if (Util.needEnAssets()) {
            week_filename =  new String("guard/manbuqingchun/en/week_%d.png");
        } 
        for(int i=0;i<7;i++) {
            String filename = String.format(week_filename.toString(), i);
            week_num[i] = SimpleFile.readFileFromAssets(this, filename);
        }
        for(int i=0;i<10;i++) {
            String filename = String.format("guard/manbuqingchun/hour_%d.png", i);
            hour_num[i] = SimpleFile.readFileFromAssets(this, filename);        	
        }
        for(int i=0;i<10;i++) {
            String filename = String.format("guard/manbuqingchun/minute_%d.png", i);
            minute_num[i] = SimpleFile.readFileFromAssets(this, filename);        	
        }

        for(int i=0;i<10;i++) {
            String filename = String.format("guard/manbuqingchun/small_num_%d.png", i);
            small_num[i] = SimpleFile.readFileFromAssets(this, filename);        	
        }
    }
    /**
     * Created in initWatchFaceConfig and added to the frame in createClockLayout8C, so it stays
     * null until that init has run.
     */
    private SlptViewComponent lowBatteryView = null;

    @Override
    protected SlptLayout createClockLayout8C() {
        // Views go into linear groups in the order they are added below; the groups and loose
        // views are then placed in this absolute frame at explicit start points.
        SlptAbsoluteLayout watchFrame = new SlptAbsoluteLayout(); //main layout
        
        SlptLinearLayout watchHourGroup = new SlptLinearLayout();
        SlptLinearLayout watchMinuteGroup = new SlptLinearLayout();
        SlptHourHView watchHourHView = new SlptHourHView();
        SlptHourLView watchHourLView = new SlptHourLView();
        SlptMinuteHView watchMinuteHView = new SlptMinuteHView();
	 SlptMinuteLView watchMinuteLView = new SlptMinuteLView();

        SlptTodayStepArcAnglePicView watchTargetArc = new SlptTodayStepArcAnglePicView();
        
        SlptLinearLayout watchDistGroup = new SlptLinearLayout();
        
        SlptLinearLayout kmNumGroup = new SlptLinearLayout();
        SlptPictureView kmIconView = new SlptPictureView();
        // Distance is split across this view and kmNumimgE, with the kmNumPoint picture between
        // them and the unit picture after them; both digit views draw from small_num.
        SlptTotalDistanceFView kmNumImgF = new SlptTotalDistanceFView();
        SlptPictureView kmNumPoint  = new SlptPictureView();

        SlptTotalDistanceLView kmNumimgE = new SlptTotalDistanceLView();
        SlptPictureView kmUnitImgView = new SlptPictureView();
        
        SlptLinearLayout watchDateGroup = new SlptLinearLayout();
        SlptMonthHView watchMonthHView = new SlptMonthHView();
        SlptMonthLView watchMonthLView = new SlptMonthLView();

        SlptPictureView watchDateSeqView = new SlptPictureView();

        SlptDayHView watchDayHView = new SlptDayHView();
        SlptDayLView watchDayLView = new SlptDayLView();

        SlptWeekView watchWeekView = new SlptWeekView();

        SlptLinearLayout watchStepGroup = new SlptLinearLayout();
        SlptTodayStepNumView watchStepNumView = new SlptTodayStepNumView();
        SlptPictureView watchStepSeqView = new SlptPictureView();

        SlptTodayStepTargetView watchStepTargetStepView = new SlptTodayStepTargetView();
        SlptPictureView watchTodayStepIcon = new SlptPictureView();

        // sub-layout caculate view
        watchHourGroup.add(watchHourHView);
        watchHourGroup.add(watchHourLView);
        watchMinuteGroup.add(watchMinuteHView);
        watchMinuteGroup.add(watchMinuteLView);
        watchDateGroup.add(watchMonthHView);
        watchDateGroup.add(watchMonthLView);
        watchDateGroup.add(watchDateSeqView);
        watchDateGroup.add(watchDayHView);
        watchDateGroup.add(watchDayLView);
        kmNumGroup.add(kmNumImgF);
        kmNumGroup.add(kmNumPoint);
        kmNumGroup.add(kmNumimgE);
        kmNumGroup.add(kmUnitImgView);

        watchDistGroup.add(kmIconView);
        watchDistGroup.add(kmNumGroup);

        watchStepGroup.add(watchTodayStepIcon);
        watchStepGroup.add(watchStepNumView);
        watchStepGroup.add(watchStepSeqView);
        watchStepGroup.add(watchStepTargetStepView);

        // Main layout
        watchFrame.add(watchDistGroup);
        watchFrame.add(watchHourGroup);
        watchFrame.add(watchMinuteGroup);
	 watchFrame.add(watchDateGroup);
	 watchFrame.add(watchWeekView);
        watchFrame.add(watchStepGroup);
        watchFrame.add(watchTargetArc);
        watchFrame.add(lowBatteryView);
        
        // set background color
        watchFrame.background.color = Color.BLACK;

        // Set background pictures
        watchTargetArc.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/manbuqingchun/watchface_default_status_8c.png"));

        // Set foreground pictures
        kmIconView.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/manbuqingchun/watchface_icon_km.png"));
        watchTodayStepIcon.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/manbuqingchun/watchface_icon_step_8c.png"));
        watchStepSeqView.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/manbuqingchun/small_step_seq.png"));

        //set month & day dayspace
        watchDateSeqView.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/manbuqingchun/date_seq.png"));

        //set km unit imv
        if (Util.getMeasurement(this) == 1) {
                kmUnitImgView.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/manbuqingchun/en/small_num_km.png"));
        } else {
            kmUnitImgView.setImagePicture( SimpleFile.readFileFromAssets(this, "guard/manbuqingchun/small_num_km.png"));
        }
        kmNumPoint.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/manbuqingchun/distance_point.png"));
        kmNumPoint.id = 11; 

        // setImagePictureArrayForAll gives every digit view in a group the same array, so the tens
        // and units views of the hour both draw from hour_num, and the same holds for minutes and
        // date.
        watchHourGroup.setImagePictureArrayForAll(hour_num);
        watchMinuteGroup.setImagePictureArrayForAll(minute_num);
        kmNumImgF.setImagePictureArray(small_num);
        kmNumimgE.setImagePictureArray(small_num);

        // The top padding on the km icon, and on the step icon below, shifts each icon down a few
        // pixels relative to the digits in its row.
        kmIconView.setPadding(0, 5, 0, 0);

        kmNumGroup.setPadding(0, 0, 2, 0);
        // The distance row starts at x 0 and is 320 wide; alignX sets where its content sits
        // within that width, and the step row below uses the same value.
        watchDistGroup.setStart(0, 62);
        watchDistGroup.setRect(320,28); 
        watchDistGroup.alignX=2; 

        kmUnitImgView.alignParentY = 0;

        // Date group starts at (186, 170), with the weekday view just below it at (189, 200).
        watchDateGroup.setStart(186, 170);
        watchDateGroup.setImagePictureArrayForAll(date_num);
        watchWeekView.setStart(189,200);
        watchWeekView.setImagePictureArray(week_num);

        watchTodayStepIcon.setPadding(0, 6, 0, 0);
        // The step row holds icon, step count, separator picture and step target, placed at y 234
        // across the same 320 width as the distance row.
        watchStepGroup.setStart(0, 234);
        watchStepGroup.setRect(320,24);
        watchStepNumView.setImagePictureArray(small_num);
        watchStepTargetStepView.setImagePictureArray(small_num);
        watchStepGroup.alignX=2;

        // The arc sweeps the full 360 degrees from angle 0, using the default-status picture set
        // above as its image.
        watchTargetArc.start_angle = 0;
        watchTargetArc.full_angle = 360;

        // Hour digits start at (60, 93) and minute digits at (188, 96), so the minutes sit three
        // pixels lower than the hours.
        watchHourGroup.setStart(60, 93);
        watchMinuteGroup.setStart(188, 96);

        return watchFrame;
    }

    @Override
    protected SlptLayout createClockLayout26WC() {
        return null;
    }
    
    @Override
    protected void initWatchFaceConfig() {
        // The application context is used both to create the low-battery view and to read its size
        // resource.
        mContext = getApplicationContext();
        init_num_mem();
        //create batterView
        lowBatteryView = SportItemInfoWrapper.createLowBatteryView(mContext, 0xffff0000, 0);
        lowBatteryView.setStart(0, 36);
        lowBatteryView.setRect(320,mContext.getResources().getInteger(R.integer.slpt_low_battery_view_size));
    }
}
