/*
 * Builds the watch-face layout for the 8C variant from library view components. The 26WC variant
 * yields null, and initWatchFaceConfig does nothing. createClockLayout8C creates the views, adds
 * them to an absolute layout, and reads the data-widget list and background choice from a
 * WatchFaceConfig, falling back to built-in defaults. It then loads the asset images, registers
 * predrawn minute and hour picture groups, and positions each view. init_num_mem fills shared
 * byte-array glyph tables that stepV depends on.
 */
package com.normezo.watch.watchface;

import android.graphics.Color;

import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.util.WatchFaceConfig;
import com.normezo.watch.watchface.util.WatchFaceConfigTemplate;
import com.solvodor.iwds.slpt.view.arc.SlptPowerArcAnglePicView;
import com.solvodor.iwds.slpt.view.arc.SlptTodayDistanceArcAnglePicView;
import com.solvodor.iwds.slpt.view.arc.SlptTodayStepArcAnglePicView;
import com.solvodor.iwds.slpt.view.core.PreDrawedPictureGroup;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptBatteryView;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedHourWithMinuteView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedMinuteView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepNumView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

import java.util.ArrayList;

public class DigitalWatchFaceSportElevenSlpt extends AbstractSlptClock {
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
	 * Each table holds the raw file bytes of one image per index, filled by init_num_mem.
	 */
	private byte[][] small_num = new byte[10][];
	private byte[][] week_num = new byte[7][];
	private byte[][] small_step_num = new byte[10][];
	
	/**
	 * Reads ten small digits, seven weekday images and ten step digits from assets into the three
	 * field tables.
	 */
	private void init_num_mem() {
		for (int i=0; i < 10; i++) {
			String item = String.format("guard/chengshijinying/small_%d.png", i);
			small_num[i] = SimpleFile.readFileFromAssets(this, item);
		}
		
		String week = null;
		// When Util.needEnAssets is true the en subfolder is used; for example, i=3 reads
		// guard/chengshijinying/en/week_3.png.
		if (Util.needEnAssets()) {
			week = new String("guard/chengshijinying/en/week_%d.png"); 
		} else {
			week = new String("guard/chengshijinying/week_%d.png");
		}
		for (int i=0; i < 7; i++) {
			String item = String.format(week.toString(), i);
			week_num[i] = SimpleFile.readFileFromAssets(this, item);
		}
		
		for (int i=0; i < 10; i++) {
			String item = String.format("guard/chengshijinying/step_%d.png", i);
			small_step_num[i] = SimpleFile.readFileFromAssets(this, item);
		}
	}
	
	@Override
	protected void initWatchFaceConfig() {
	}

	@Override
	protected SlptLayout createClockLayout26WC() {
		// No layout is built for the 26WC variant, so callers receive null.
		return null;
	}

	@Override
	protected SlptLayout createClockLayout8C() {
    SlptAbsoluteLayout alayout = new SlptAbsoluteLayout();
    
    // analog watch
    SlptBatteryView batterryV = new SlptBatteryView(17);
    SlptPredrawedMinuteView minuteV = new SlptPredrawedMinuteView();
    SlptPredrawedHourWithMinuteView hourV = new SlptPredrawedHourWithMinuteView();
    SlptPictureView bgV = new SlptPictureView();
    SlptPictureView mmV = new SlptPictureView();
    SlptPowerArcAnglePicView powerArV = new SlptPowerArcAnglePicView();
    SlptTodayStepArcAnglePicView stepArV = new SlptTodayStepArcAnglePicView();
    SlptTodayDistanceArcAnglePicView disArV = new SlptTodayDistanceArcAnglePicView();
    
    SlptTodayStepNumView stepV = new SlptTodayStepNumView();
    
    byte[][] batt = new byte[17][];
    
    alayout.add(bgV);
    alayout.add(mmV);
    
    // The lookup key is AnalogWatchFaceEleven's class name, not this class's name.
    WatchFaceConfig watchFaceConfig = WatchFaceConfig.getWatchFaceConfig(getApplicationContext(), 
        AnalogWatchFaceEleven.class.getName());
    ArrayList<WatchFaceConfigTemplate.DataWidgetConfig> dws = null;
    if (watchFaceConfig != null) {
      dws = watchFaceConfig.getDataWidgets();
    }
    // A missing config or a null list becomes an empty list. An empty list then gets one default
    // DataWidgetConfig, so at least one data widget is always requested.
    if (dws == null) {
      dws = new ArrayList<>();
    }
    if (dws.size() < 1) {
      dws.add(new WatchFaceConfigTemplate.DataWidgetConfig(3, 6, 110, 94, 0, null, null));
    }

    for (int i = 0; i < dws.size(); i++) {
      SlptViewComponent dw = get8cDataWidget(dws.get(i));
      // Configs that get8cDataWidget turns into null are skipped rather than added.
      if (null != dw) {
        alayout.add(dw);
      }
    }
    
    alayout.add(powerArV);
    alayout.add(stepArV);  
    alayout.add(stepV);
    
    alayout.add(disArV);
    alayout.add(batterryV);
    alayout.add(hourV);
    alayout.add(minuteV);
    
    // This must run before stepV.setImagePictureArray(small_step_num); otherwise that table would
    // still hold null entries.
    init_num_mem();
    
    alayout.background.color = Color.BLACK ;
     
    byte[] bg = null;
    if (watchFaceConfig != null) {
      // Type 1 reads the path as an asset and type 4 reads it from the file system. Types 2, 3 and
      // any other value leave bg null.
      switch (watchFaceConfig.getBgType()) {
        case 1:
          bg = SimpleFile.readFileFromAssets(this,
              watchFaceConfig.getBgPathSlpt());
          break;
        case 4:
          bg = SimpleFile.readFile(watchFaceConfig.getBgPathSlpt());
          break;
        case 2:
        case 3:
        default:
          break;
      }
    }
    
    // A null bg, whether from no config, another type or a failed read, falls back to the bundled
    // default background asset.
    if (bg == null) {
      bg = SimpleFile.readFileFromAssets(
            this,
            "guard/com.normezo.watch.watchface.AnalogWatchFaceEleven/watchface_default_eleven_bg.png");
    }  
    bgV.setImagePicture(bg);   
    mmV.setImagePicture(SimpleFile.readFileFromAssets(this, "guard/com.normezo.watch.watchface.AnalogWatchFaceEleven/watchface_default_eleven_graduation.png")); 
    
    powerArV.setImagePicture(SimpleFile.readFileFromAssets(this,
    		"guard/chengshijinying/watchface_default_oval_8c.png"));
    disArV.setImagePicture(SimpleFile.readFileFromAssets(this, 
    		"guard/chengshijinying/watchface_default_oval_8c.png"));
    stepArV.setImagePicture(SimpleFile.readFileFromAssets(this, 
    		"guard/chengshijinying/watchface_slpt_big_circle.png"));

    this.clearDrawdPictureGroup();
    
    // Each group has sixteen color_map assets, indexed 0 to 15. A group is both registered through
    // addDrawedPictureGroup8C and attached to its hand view.
    PreDrawedPictureGroup minuteGroup=new PreDrawedPictureGroup(this, new String[] {
    		"guard/chengshijinying/minute_0.png.color_map",
    		"guard/chengshijinying/minute_1.png.color_map",
    		"guard/chengshijinying/minute_2.png.color_map",
    		"guard/chengshijinying/minute_3.png.color_map",
    		"guard/chengshijinying/minute_4.png.color_map",
    		"guard/chengshijinying/minute_5.png.color_map",
    		"guard/chengshijinying/minute_6.png.color_map",
    		"guard/chengshijinying/minute_7.png.color_map",
    		"guard/chengshijinying/minute_8.png.color_map",
    		"guard/chengshijinying/minute_9.png.color_map",
    		"guard/chengshijinying/minute_10.png.color_map",
    		"guard/chengshijinying/minute_11.png.color_map",
    		"guard/chengshijinying/minute_12.png.color_map",
    		"guard/chengshijinying/minute_13.png.color_map",
    		"guard/chengshijinying/minute_14.png.color_map",
    		"guard/chengshijinying/minute_15.png.color_map"
    		});
    this.addDrawedPictureGroup8C(minuteGroup);
		
    PreDrawedPictureGroup hourGroup=new PreDrawedPictureGroup(this, new String[] {
    		"guard/chengshijinying/hour_0.png.color_map",
    		"guard/chengshijinying/hour_1.png.color_map",
    		"guard/chengshijinying/hour_2.png.color_map",
    		"guard/chengshijinying/hour_3.png.color_map",
    		"guard/chengshijinying/hour_4.png.color_map",
    		"guard/chengshijinying/hour_5.png.color_map",
    		"guard/chengshijinying/hour_6.png.color_map",
    		"guard/chengshijinying/hour_7.png.color_map",
    		"guard/chengshijinying/hour_8.png.color_map",
    		"guard/chengshijinying/hour_9.png.color_map",
    		"guard/chengshijinying/hour_10.png.color_map",
    		"guard/chengshijinying/hour_11.png.color_map",
    		"guard/chengshijinying/hour_12.png.color_map",
    		"guard/chengshijinying/hour_13.png.color_map",
    		"guard/chengshijinying/hour_14.png.color_map",
    		"guard/chengshijinying/hour_15.png.color_map"
    		});
    this.addDrawedPictureGroup8C(hourGroup);
    minuteV.setPreDrawedPicture(minuteGroup);
    // Both hand views cover the full 320×320 face from the origin.
    minuteV.setStart(0, 0);
    minuteV.setRect(320, 320);
    hourV.setPreDrawedPicture(hourGroup);
    hourV.setStart(0, 0);
    hourV.setRect(320, 320);
    
    // Seventeen battery images are read, indexed 0 to 16, matching the count given to
    // SlptBatteryView.
    for (int i=0; i < 17; i++) {
      String item = String.format("guard/chengshijinying/battery_%d.png", i);
      batt[i] = SimpleFile.readFileFromAssets(this, item);
    }
    batterryV.setImagePictureArray(batt);
    stepV.setImagePictureArray(small_step_num);
    // The step count occupies a full-width strip 20 px high at y=251.
    stepV.setStart(0, 251);
    stepV.setRect(320, 20);
    stepV.alignX = 2;
    
    batterryV.setStart(214, 152 );
    
    // The distance arc at x=53 and the power arc at x=187, both 80 px wide, sit symmetrically
    // about x=160: 160-(53+80)=27 and 187-160=27.
    disArV.setRect(80, 80);
    disArV.setStart(53, 120);
    // The start angle is 0 and the full span is 360, with len_angle set to 0.
    disArV.start_angle = 0;
    disArV.len_angle = 0;
    disArV.full_angle = 360;
    
    powerArV.setStart(187, 120);
    powerArV.setRect(80, 80);
    powerArV.start_angle = 0;
    powerArV.len_angle = 0;
    powerArV.full_angle = 360;
    
    // Only angle fields are set for the step arc. Its full span of 304 out of 360 leaves 56
    // unused, starting from 208.
    stepArV.start_angle = 208;
    stepArV.full_angle = 304;
    return alayout;
	}

}
