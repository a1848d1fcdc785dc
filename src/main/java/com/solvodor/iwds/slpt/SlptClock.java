/*
 * Drives the low-power clock display in two ways. The static methods pass display,
 * clock-selection, sport, heart-rate and key settings to SlptDisplayBackend one-for-one and keep
 * no state of their own. An instance holds one root layout and a per-instance container of
 * pre-drawn picture groups. writeToSlptService sends, through the given SlptClockClient, the
 * root's registered pictures first, then the pre-drawn groups, then the layout's configuration
 * bytes. The root layout must be set, by constructor or setRootView, before any write.
 */
package com.solvodor.iwds.slpt;

import com.solvodor.iwds.slpt.view.core.Picture;
import com.solvodor.iwds.slpt.view.core.PreDrawedPictureGroup;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.utils.KeyWriter;
import com.solvodor.iwds.utils.IwdsAssert;

/**
 * Builds a clock from a root layout and writes its pictures and configuration to the SLPT service.
 */
public class SlptClock {
    /**
     * Each path ends in a data node under its own resource directory; today's and total distance
     * each have a pair of nodes, one ending in -f and one in -l.
     */
    private static String clock_period_path = "/sys/slpt/apps/slpt-app/res/clock-period/data";            
    private static String clock_target_sport_step = "/sys/slpt/apps/slpt-app/res/clock-target-sport-step/data";            
    private static String clock_today_sport_distance_f = "/sys/slpt/apps/slpt-app/res/clock-today-sport-distance-f/data";            
    private static String clock_today_sport_distance_l = "/sys/slpt/apps/slpt-app/res/clock-today-sport-distance-l/data";            
    private static String clock_total_sport_distance_f = "/sys/slpt/apps/slpt-app/res/clock-total-sport-distance-f/data";            
    private static String clock_total_sport_distance_l = "/sys/slpt/apps/slpt-app/res/clock-total-sport-distance-l/data";            
    private static String clock_last_heartrate = "/sys/slpt/apps/slpt-app/res/clock-last-heartrate/data";            
    private static String clock_safe_heartrate = "/sys/slpt/apps/slpt-app/res/clock-safe-heartrate/data";     

    /**
     * These index fields are public static but not final, so assigning one changes the value seen
     * by every user of the class.
     */
    public static int CLOCK_INDEX_0 = 0;
    public static int CLOCK_INDEX_1 = 1;
    public static int CLOCK_INDEX_2 = 2;
    public static int CLOCK_INDEX_3 = 3;
    public static int CLOCK_INDEX_4 = 4;
    public static int CLOCK_INDEX_OVERFOLLOW = 12;
    public static int CLOCK_INDEX_SHOW = 999;
    
    /**
     * Like the index fields, these mode numbers are not final.
     */
    public static int CLOCK_SLPT_MODE_NORMAL = 0;
    public static int CLOCK_SLPT_MODE_DISPLAY_OFF = 1;
    public static int CLOCK_SLPT_MODE_WATCH = 2;
    
    private static  boolean nativeIsInitialized = false;


    // Host side (the wear-services app): each call goes to the watch's low-power display back end.

    public static void initSlpt() {
        SlptDisplayBackend.initSlpt();
    }

    public static void enableSlpt() {
        SlptDisplayBackend.enableSlpt();
    }

    public static void disableSlpt() {
        SlptDisplayBackend.disableSlpt();
    }

    public static void requestSlptDisplayPause() {
        SlptDisplayBackend.requestSlptDisplayPause();
    }

    public static void requestSlptDisplayResume() {
        SlptDisplayBackend.requestSlptDisplayResume();
    }

    public static void clearAllClock() {
        SlptDisplayBackend.clearAllClock();
    }

    /**
     * The index is forwarded as given with no range check here, so values like
     * CLOCK_INDEX_OVERFOLLOW (12) or CLOCK_INDEX_SHOW (999) reach the back end unchanged.
     */
    public static void selectClockIndex(int clockIndex) {
        SlptDisplayBackend.selectClockIndex(clockIndex);
    }

    public static void initSview(byte[] sview) {
        SlptDisplayBackend.initSview(sview);
    }

    public static void setClockPeriod(int period) {
        SlptDisplayBackend.setClockPeriod(period);
    }

    public static void setTargetSportStep(int step) {
        SlptDisplayBackend.setTargetSportStep(step);
    }

    /**
     * The float is handed on as is; any rounding or splitting of the distance happens in the back
     * end, not here.
     */
    public static void setTodayDistance(float distance) {
        SlptDisplayBackend.setTodayDistance(distance);
    }

    public static void setTotalDistance(float distance) {
        SlptDisplayBackend.setTotalDistance(distance);
    }

    public static void setLastHeartrate(int heartrate) {
        SlptDisplayBackend.setLastHeartrate(heartrate);
    }

    public static void setSafeHeartrate(int heartrate) {
        SlptDisplayBackend.setSafeHeartrate(heartrate);
    }

    public static void setMeasurement(int measurement) {
        SlptDisplayBackend.setMeasurement(measurement);
    }

    public static void setHourFormat(int format) {
        SlptDisplayBackend.setHourFormat(format);
    }

    public static void setSportStopTime(long time) {
        SlptDisplayBackend.setSportStopTime(time);
    }

    public static void setLongUpKeyStatus(int status) {
        SlptDisplayBackend.setLongUpKeyStatus(status);
    }

    public static void setKeyWakeupStatus(int status) {
        SlptDisplayBackend.setKeyWakeupStatus(status);
    }

    public static void setWakeUpVibratorStatus(int status) {
        SlptDisplayBackend.setWakeUpVibratorStatus(status);
    }

    public static void setClockSlptMode(int mode) {
        SlptDisplayBackend.setClockSlptMode(mode);
    }

    public static void enableSportMode() {
        SlptDisplayBackend.enableSportMode();
    }

    public static void disableSportMode() {
        SlptDisplayBackend.disableSportMode();
    }

    public static void enableLowBattery() {
        SlptDisplayBackend.enableLowBattery();
    }

    public static void disableLowBattery() {
        SlptDisplayBackend.disableLowBattery();
    }

    SlptLayout rootView = null;
    /**
     * Filled only through addPreDrawedPicture and sent after the root layout's own pictures on
     * each write.
     */
    PreDrawedPictureGroup.PreDrawedPictureContainer prePictureContainer = new PreDrawedPictureGroup.PreDrawedPictureContainer();

    /**
     * Leaves rootView null, so setRootView must run before writeToSlptService, which calls
     * rootView.registerPicture and would throw NullPointerException otherwise.
     */
    public SlptClock() {
        super();
        this.rootView = null;
   }
    public SlptClock(SlptLayout rootView) {
        super();
        setRootView(rootView);
    }
    
    /**
     * A group added here reaches the service only on the next writeToSlptService call; earlier
     * writes are not updated.
     */
    public void addPreDrawedPicture(PreDrawedPictureGroup prePictures) {
        prePictureContainer.add(prePictures);
    }
    
    public SlptLayout getRootView() {
        return rootView;
    }
	
    public void setRootView(SlptLayout rootView) {
        // A null root aborts through dieIf; the no-argument constructor leaves it null until set.
        IwdsAssert.dieIf("SlptClock", rootView == null, "rootView can not be null!");
        this.rootView = rootView;
    }	
    
    /**
     * Pictures are registered and sent before the configuration bytes; the result is always true.
     */
    public boolean writeToSlptService(SlptClockClient clockClient) {
        // A new writer and picture container are made on every call, so repeated writes register
        // and send the whole layout again rather than only the changes.
        KeyWriter keyWriter = new KeyWriter();        
        Picture.PictureContainer pictureContainer = new Picture.PictureContainer();

        SlptViewComponent.RegisterPictureParam param = new SlptViewComponent.RegisterPictureParam();
        // Default background colour passed to every registered picture.
        param.backgroundColor = 0xFFFFFF;
        // The root layout registers its pictures into pictureContainer using param, and that
        // container is sent on the next line.
        rootView.registerPicture(pictureContainer, param);

        pictureContainer.writeToSlptService(clockClient);        
        prePictureContainer.writeToSlptService(clockClient);
        // The configuration is written only after both picture containers have been sent, keeping
        // the pictures ahead of the configuration bytes that clockClient.writeSview delivers.
        rootView.writeConfigure(keyWriter);  

        // The configuration is copied into an array sized by the writer before the writer is
        // recycled.
        byte[] configureDevice = new byte[keyWriter.getSize()];        
        // setRawBytes receives the full getSize() length, so the array holds the whole
        // configuration; an empty configuration gives a zero-length array that is still sent.
        keyWriter.setRawBytes(configureDevice, keyWriter.getSize());
        clockClient.writeSview(configureDevice);
        keyWriter.recycle(); 

        return true;
    }
}
