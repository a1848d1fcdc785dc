/*
 * Builds two Slpt view trees for a digital watch face. The 8C tree holds the time, AM/PM and a
 * low-battery strip. The 26W tree adds the date, battery arcs, a battery bar and percentage,
 * floors and calories, a center step or heart-rate readout, an optional chart picture and an
 * optional second hand. init_resource assembles the reusable views once from onCreate, and
 * createClockLayout26WC wraps the shared 26W layout in a fresh container on each call. The center
 * type and the chart bitmap with its position arrive from a pushed Bundle on a worker thread or
 * from a pull in requestModel, and the bitmap is read and replaced only while the static mLock is
 * held.
 */
package com.normezo.watch.watchface;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.view.analog.SlptAnalogSecondView;
import com.solvodor.iwds.slpt.view.analog.SlptRotatePowerView;
import com.solvodor.iwds.slpt.view.arc.SlptPowerArcAnglePicView;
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
import com.solvodor.iwds.slpt.view.sport.SlptLastHeartRateView;
import com.solvodor.iwds.slpt.view.sport.SlptPowerNumView;
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;
import com.solvodor.iwds.slpt.view.sport.SlptTodayCaloriesView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayFloorNumView;
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepNumView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

public class DigitalWatchFaceSportThirtyTwoSlpt extends AbstractSlptClock {

    /**
     * Static, so every instance of this class shares one lock; it guards the chart bitmap and its
     * coordinates between the listener's worker thread and the code that builds and configures the
     * layout.
     */
    public static final Object mLock = new Object();
    /**
     * Set from the start intent's force_update extra and consumed by initWatchFaceConfig_2, which
     * clears it after letting one configuration pass without a chart.
     */
    private boolean force_update = false;
    private Context mContext;

    // 1 shows today's steps in the center, anything else the last heart rate
    int currentDataType = 1;
    long time = 0;
    /**
     * Chart image received from the data exchange; recycled before each replacement and drawn at
     * chartX, chartY in the 26W layout when present.
     */
    Bitmap bitmap = null;
    /**
     * Top-left position of the chart picture; Bundle.getInt yields 0 for a missing key, so a reply
     * without coordinates places the chart at 0,0.
     */
    int chartX = 0;
    int chartY = 0;

    /**
     * Built once in init_resource and returned unchanged for 8C; layout26W is also built once but
     * is wrapped in a new container on every 26W request.
     */
    SlptAbsoluteLayout layout8C = new SlptAbsoluteLayout();
    SlptAbsoluteLayout layout26W = new SlptAbsoluteLayout();
    /**
     * Center alternatives sharing one screen band; exactly one of them is added to each 26W
     * container, chosen by currentDataType.
     */
    SlptAbsoluteLayout layoutStep = new SlptAbsoluteLayout();
    SlptAbsoluteLayout layoutHeart = new SlptAbsoluteLayout();
    /**
     * Second hand, added to the 26W container only when needRefreshSecond is set.
     */
    SlptAnalogSecondView secondView = new SlptAnalogSecondView();
    /**
     * Created by SportItemInfoWrapper and added both to layout8C and to every 26W container built
     * by createClockLayout26WC.
     */
    private SlptViewComponent lowBatteryView;

    /**
     * Runs once from onCreate, reading every asset image and wiring the views into layout8C,
     * layout26W, layoutStep and layoutHeart; the create methods return these layouts, so they are
     * empty if this has not run.
     */
    private void init_resource(Context context) {
        SlptPictureView background8c = new SlptPictureView();
        SlptPictureView background26w = new SlptPictureView();
        SlptLinearLayout time8c = new SlptLinearLayout();
        SlptLinearLayout time26w = new SlptLinearLayout();
        SlptLinearLayout ampm8c = new SlptLinearLayout();
        SlptLinearLayout ampm26w = new SlptLinearLayout();
        SlptLinearLayout small_layout_26w = new SlptLinearLayout();
        SlptMonthHView small_month_v = new SlptMonthHView();
        SlptMonthLView small_month_l = new SlptMonthLView();
        SlptPictureView small_slant = new SlptPictureView();
        SlptDayHView small_day_v = new SlptDayHView();
        SlptDayLView small_day_l = new SlptDayLView();

        SlptRotatePowerView battery_background = new SlptRotatePowerView();
        SlptPowerArcAnglePicView battery_mask = new SlptPowerArcAnglePicView();
        SlptLinearLayout bottom_right_layout = new SlptLinearLayout();
        SlptPowerNumView power_num = new SlptPowerNumView();
        SlptPictureView percent = new SlptPictureView();

        SlptTodayFloorNumView floor_num = new SlptTodayFloorNumView();
        SlptTodayCaloriesView calories = new SlptTodayCaloriesView();
        SlptBatteryView powerView = new SlptBatteryView(12);

        //setup battery info
        lowBatteryView = SportItemInfoWrapper.createLowBatteryView(context, Color.RED, 0);
        // The strip starts 35 pixels down and spans 360 wide; its height comes from the
        // rect_height_battery_strip_icon integer resource.
        lowBatteryView.setStart(0, 35);
        lowBatteryView.setRect(360, context.getResources().getInteger(R.integer.rect_height_battery_strip_icon));

        //initial all numbers
        background8c.setImagePicture(SimpleFile.readFileFromAssets(context,
                "guard/salkan/background/8c/01.png"));
        // Each digit array is indexed by digit value, so entry 7 holds 7.png; the sets are 26W
        // time, 8C time, medium for floors and calories, big for the step and heart center, and
        // small for the date and battery percentage.
        byte[][] slnum26w = new byte[10][];
        byte[][] slnum = new byte[10][];
        byte[][] mediumnum = new byte[10][];
        byte[][] bignum = new byte[10][];
        byte[][] smlnum = new byte[10][];
        // Twelve battery images, matching the 12 passed to the SlptBatteryView constructor above.
        byte[][] power_n = new byte[12][];
        for (int i = 0; i < 10; i++) {
            slnum26w[i] = SimpleFile.readFileFromAssets(context, String.format("guard/salkan/number/26w/time/%d.png", i));
            slnum[i] = SimpleFile.readFileFromAssets(context, String.format("guard/salkan/number/8c/time/%d.png", i));
            mediumnum[i] = SimpleFile.readFileFromAssets(context, String.format("guard/salkan/number/26w/mid/%d.png", i));
            bignum[i] = SimpleFile.readFileFromAssets(context, String.format("guard/salkan/number/26w/center/%d.png", i));
            smlnum[i] = SimpleFile.readFileFromAssets(context, String.format("guard/salkan/number/26w/small/%d.png", i));
        }
        for (int i = 0; i < 12; i++) {
            power_n[i] = SimpleFile.readFileFromAssets(context, String.format("guard/salkan/other/battery/%d.png", i));
        }

        //8c
        //time
        SlptHourHView time8ch = new SlptHourHView();
        SlptHourLView time8cl = new SlptHourLView();
        SlptPictureView time8colon = new SlptPictureView();
        SlptMinuteHView time8cmh = new SlptMinuteHView();
        SlptMinuteLView time8cml = new SlptMinuteLView();
        // All four 8C time digit views share one image array, so restyling the 8C clock means
        // replacing the files under number/8c/time.
        time8ch.setImagePictureArray(slnum);
        time8cl.setImagePictureArray(slnum);
        time8cmh.setImagePictureArray(slnum);
        time8cml.setImagePictureArray(slnum);
        time8colon.setImagePicture(SimpleFile.readFileFromAssets(context,
                "guard/salkan/number/8c/time/colon.png"));
        time8c.add(time8ch);
        time8c.add(time8cl);
        time8c.add(time8colon);
        time8c.add(time8cmh);
        time8c.add(time8cml);

        //ampm
        SlptPictureView am = new SlptPictureView();
        SlptPictureView pm = new SlptPictureView();
        am.setImagePicture(SimpleFile.readFileFromAssets(context,
                "guard/salkan/number/8c/small/am.png"));
        pm.setImagePicture(SimpleFile.readFileFromAssets(context,
                "guard/salkan/number/8c/small/pm.png"));
        SlptSportUtil.setAmBgView(am);
        SlptSportUtil.setPmBgView(pm);
        ampm8c.add(am);
        ampm8c.add(pm);
        ampm8c.setStart(302, 195);

        // The time row sits at 245,160 in an 80 by 42 box, and the AM/PM pair is placed below it
        // at 302,195.
        time8c.setStart(245, 160);
        time8c.setRect(80, 42);
        time8c.alignX = 1;
        time8c.alignY = 2;
        layout8C.add(background8c);
        layout8C.add(time8c);
        // The 8C tree, in order: background, time, low-battery strip, AM/PM.
        layout8C.add(lowBatteryView);
        layout8C.add(ampm8c);

        //26w
        background26w.setImagePicture(SimpleFile.readFileFromAssets(context,
                "guard/salkan/background/26w/01.png"));
        //time
        SlptHourHView time26wh = new SlptHourHView();
        SlptHourLView time26wl = new SlptHourLView();
        SlptPictureView time26wcolon = new SlptPictureView();
        SlptMinuteHView time26wmh = new SlptMinuteHView();
        SlptMinuteLView time26wml = new SlptMinuteLView();
        time26wh.setImagePictureArray(slnum26w);
        time26wl.setImagePictureArray(slnum26w);
        time26wmh.setImagePictureArray(slnum26w);
        time26wml.setImagePictureArray(slnum26w);
        time26wcolon.setImagePicture(SimpleFile.readFileFromAssets(context,
                "guard/salkan/number/26w/time/colon.png"));
        time26w.add(time26wh);
        time26w.add(time26wl);
        time26w.add(time26wcolon);
        time26w.add(time26wmh);
        time26w.add(time26wml);
        time26w.setStart(245,160);
        time26w.setRect(80, 42);
        time26w.alignX = 1;
        time26w.alignY = 2;
        //ampm
        SlptPictureView am26 = new SlptPictureView();
        SlptPictureView pm26 = new SlptPictureView();
        am26.setImagePicture(SimpleFile.readFileFromAssets(context,
                "guard/salkan/number/26w/small/am.png"));
        pm26.setImagePicture(SimpleFile.readFileFromAssets(context,
                "guard/salkan/number/26w/small/pm.png"));
        SlptSportUtil.setAmBgView(am26);
        SlptSportUtil.setPmBgView(pm26);
        ampm26w.add(am26);
        ampm26w.add(pm26);
        ampm26w.setStart(302, 195);

        //second
        secondView.setImagePicture(SimpleFile.readFileFromAssets(context,
                "guard/salkan/timehand/26w/seconds.png"));
        secondView.setStart(0, 0);
        // The hand image spans the full window from the origin, the same full-window rect the
        // battery arc views use below.
        secondView.setRect(getWindowWidth(), getWindowHeight());
        secondView.alignX = 2;
        secondView.alignY = 2;

        small_month_v.setImagePictureArray(smlnum);
        small_month_l.setImagePictureArray(smlnum);
        small_day_v.setImagePictureArray(smlnum);
        small_day_l.setImagePictureArray(smlnum);
        small_slant.setImagePicture(SimpleFile.readFileFromAssets(context,
                "guard/salkan/number/26w/small/slant.png"));
        small_layout_26w.add(small_month_v);
        small_layout_26w.add(small_month_l);
        small_layout_26w.add(small_slant);
        small_layout_26w.add(small_day_v);
        small_layout_26w.add(small_day_l);
        // Date row of month digits, slant and day digits, placed in a 42 by 18 box at 280,147
        // using the small digit set.
        small_layout_26w.setStart(280, 147);
        small_layout_26w.setRect(42, 18);
        small_layout_26w.alignX = 1;
        small_layout_26w.alignY = 2;

        //power
        battery_background.setImagePicture(SimpleFile.readFileFromAssets(context,
                "guard/salkan/other/26w/battery_bg.png"));
        battery_background.alignX = 2;
        battery_background.alignY = 2;
        // Both arc views span the full window; the background takes a 90 start and 270 full angle,
        // while the mask takes 225 and 360 with draw_remain_angle set to 1.
        battery_background.rect.height = getWindowHeight();
        battery_background.rect.width = getWindowWidth();
        battery_background.descHeight = 2;
        battery_background.descWidth = 2;
        battery_background.start_angle = 90;
        battery_background.full_angle = 270;
        battery_mask.setImagePicture(SimpleFile.readFileFromAssets(context,
                "guard/salkan/other/26w/battery_bg_mask.png"));
        battery_mask.alignX = 2;
        battery_mask.alignY = 2;
        battery_mask.rect.height = getWindowHeight();
        battery_mask.rect.width = getWindowWidth();
        battery_mask.descHeight = 2;
        battery_mask.descWidth = 2;
        battery_mask.start_angle = 225;
        battery_mask.full_angle = 360;
        battery_mask.draw_remain_angle = 1;
        // Battery percentage reuses the small digits shared with the date and is followed by the
        // percent sign in one 360 by 18 row at y 256.
        power_num.setImagePictureArray(smlnum);
        percent.setImagePicture(SimpleFile.readFileFromAssets(context,
                "guard/salkan/number/26w/small/percent.png"));
        bottom_right_layout.add(power_num);
        bottom_right_layout.add(percent);
        bottom_right_layout.setStart(0, 256);
        bottom_right_layout.setRect(360, 18);
        bottom_right_layout.alignX = 2;
        bottom_right_layout.alignY = 2;
        // The battery bar draws from the 12 images in power_n across a 360 by 16 band at y 223.
        powerView.setImagePictureArray(power_n);
        powerView.setStart(0, 223);
        powerView.setRect(360, 16);
        powerView.alignX = 2;
        powerView.alignY = 2;
        //floor
        floor_num.setImagePictureArray(mediumnum);
        SlptPictureView floor_num_invalid = new SlptPictureView();
        // The image for an invalid floor count is the medium zero digit; it is registered with
        // SlptSportUtil and sits before floor_num in the same row.
        floor_num_invalid.setImagePicture(SimpleFile.readFileFromAssets(context,
                "guard/salkan/number/26w/mid/0.png"));
        SlptSportUtil.setTodayFloorInvalidView(floor_num_invalid);
        SlptLinearLayout floor_layout = new SlptLinearLayout();
        floor_layout.add(floor_num_invalid);
        floor_layout.add(floor_num);
        floor_layout.setStart(118, 82);
        floor_layout.setRect(60, 23);
        floor_layout.alignX = 2;
        floor_layout.alignY = 2;
        //calories
        calories.setImagePictureArray(mediumnum);
        calories.setStart(182, 82);
        calories.setRect(60, 23);
        calories.alignX = 2;
        calories.alignY = 2;
        //step
        SlptPictureView step_icon = new SlptPictureView();
        step_icon.setImagePicture(SimpleFile.readFileFromAssets(context,
                "guard/salkan/other/26w/center_icon_steps.png"));
        step_icon.setStart(170,141);
        SlptTodayStepNumView step = new SlptTodayStepNumView();
        // Step count uses the big digits in the same 360 by 42 band at y 160 as the heart readout,
        // and both icons sit at 170,141, so swapping the center moves nothing else.
        step.setImagePictureArray(bignum);
        step.setStart(0,160);
        step.setRect(360,42);
        step.alignX = 2;
        step.alignY = 2;

        layoutStep.add(step_icon);
        layoutStep.add(step);
        //heart
        SlptPictureView heart_icon = new SlptPictureView();
        heart_icon.setImagePicture(SimpleFile.readFileFromAssets(context,
                "guard/salkan/other/26w/center_icon_heartrate.png"));
        heart_icon.setStart(170,141);
        SlptPictureView last_heart_invalid = new SlptPictureView();
        last_heart_invalid.setImagePicture(SimpleFile.readFileFromAssets(context,
                "guard/salkan/number/26w/center/minus.png"));
        SlptLastHeartRateView heart = new SlptLastHeartRateView();
        heart.setImagePictureArray(bignum);
        heart.setStart(0,160);
        heart.setRect(360, 42);
        heart.alignX = 2;
        heart.alignY = 2;
        SlptSportUtil.setLastHeartRateInvalidView(last_heart_invalid);
        // The invalid heart image gets the same rect and alignment as the number, so it occupies
        // the same spot.
        last_heart_invalid.setStart(0, 160);
        last_heart_invalid.setRect(360, 42);
        last_heart_invalid.alignX = 2;
        last_heart_invalid.alignY = 2;

        layoutHeart.add(heart_icon);
        layoutHeart.add(heart);
        layoutHeart.add(last_heart_invalid);

        // Holds only the fixed 26W parts; the center, chart, low-battery strip and second hand are
        // added per call in createClockLayout26WC.
        layout26W.add(background26w);
        layout26W.add(time26w);
        layout26W.add(small_layout_26w);
        layout26W.add(battery_background);
        layout26W.add(battery_mask);
        layout26W.add(powerView);
        layout26W.add(bottom_right_layout);
        layout26W.add(floor_layout);
        layout26W.add(calories);
    }

    /**
     * Registers under the key ThirtyTwoSlpt; each push starts a new thread that, inside mLock,
     * copies the center type, swaps the chart bitmap and coordinates, sets needRestart and calls
     * restartWatchFace. A null Bundle changes nothing, and a context that is not a
     * WatchfaceApplication fails the cast.
     */
    private void registerDataListener(final Context context) {
        Log.d("salkan", "register data Listener ThirtyTwo");
        ((WatchfaceApplication) context).registerDataExchange("ThirtyTwoSlpt",
                new WatchfaceApplication.DataExchange() {
                    @Override
                    public void onDataReceive(final Bundle data) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (mLock) {
                                    if (data != null) {
                                        // A Bundle without dataType yields 0, which selects the
                                        // heart center because only 1 selects steps.
                                        currentDataType = data.getInt("dataType");
                                        if (bitmap != null) {
                                            // The old bitmap is recycled before the new one is
                                            // taken, so no other reference to it may be drawn
                                            // afterwards.
                                            bitmap.recycle();
                                            bitmap = null;
                                        }
                                        bitmap = data.getParcelable("chartBmp");
                                        chartX = data.getInt("chartX");
                                        chartY = data.getInt("chartY");
                                        needRestart = true;
                                        Log.i("salkan", "center data changed to type=" + currentDataType +
                                            " bitmap=" + bitmap);
                                        restartWatchFace();
                                    }
                                }
                            }
                        }).start();
                    }

                    @Override
                    public Bundle requestData(Bundle request) {
                        return null;
                    }
                });
    }

    /**
     * Pulls the same fields with requestID 101 under the key ThirtyTwo. It takes no lock itself
     * and is called only from initWatchFaceConfig_2 while mLock is held. A null reply leaves the
     * current type, bitmap and coordinates untouched.
     */
    private void requestModel() {
        Bundle request = new Bundle();
        request.putInt("requestID", 101);
        Bundle data = ((WatchfaceApplication) getApplication()).requestData("ThirtyTwo", request);
        if (data != null) {
            currentDataType = data.getInt("dataType");
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
            bitmap = data.getParcelable("chartBmp");
            chartX = data.getInt("chartX");
            chartY = data.getInt("chartY");
            Log.i("salkan", "center data need to request type=" + currentDataType +
                    " bitmap=" + bitmap);
        }
    }

    private void unregisterDataListener(Context context) {
        Log.d("salkan", "unregister data Listener ThirtyTwo");
        WatchfaceApplication wa = (WatchfaceApplication) context;
        // Removes the listener by the same ThirtyTwoSlpt key used in registerDataListener.
        wa.unregisterDataExchange("ThirtyTwoSlpt");
    }

    protected void initWatchFaceConfig() {
        // Throws AbstractMethodError on any call.
        throw new AbstractMethodError();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context is kept for onDestroy and initWatchFaceConfig_2; the listener is
        // registered before init_resource builds the views.
        mContext = (Context) this.getApplicationContext();
        registerDataListener(mContext);
        init_resource(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the context stored in onCreate to unregister the listener.
        unregisterDataListener(mContext);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent leaves force_update at its previous value.
        if (intent != null) {
            force_update = intent.getBooleanExtra("force_update", false);
        }
        super.onStartCommand(intent, flags, startId);
        // 1 is Service.START_STICKY.
        return 1;
    }

    @Override
    protected SlptLayout createClockLayout8C() {
        // Returns the same instance on every call; nothing is rebuilt for 8C.
        return layout8C;
    }

    @Override
    protected SlptLayout createClockLayout26WC() {
        // A new container each call lets the center, chart and second hand vary while layout26W
        // itself is reused. Example: type 1 with a chart gives layout26W, layoutStep, the chart
        // picture and the low-battery strip; type 2 without a chart gives layout26W, layoutHeart
        // and the strip, plus secondView when enabled.
        SlptAbsoluteLayout clockLayout = new SlptAbsoluteLayout();
        clockLayout.add(layout26W);
        if (currentDataType == 1)
            clockLayout.add(layoutStep);
        else
            clockLayout.add(layoutHeart);
        //special bitmap
        synchronized (mLock) {
            if (bitmap != null) {
                // The conversion runs inside mLock so the listener thread cannot recycle the
                // bitmap during the read; a null result simply leaves the chart out.
                byte[] tmp = Util.Bitmap2Bytes(bitmap);
                if (tmp != null) {
                    SlptPictureView pv = new SlptPictureView();
                    pv.setImagePicture(tmp);
                    pv.setStart(chartX, chartY);
                    clockLayout.add(pv);
                }
            }
        }
        clockLayout.add(lowBatteryView);

        // Holds the value set by the latest initWatchFaceConfig_2 call and is false before the
        // first one.
        if (needRefreshSecond) {
            clockLayout.add(secondView);
        }
        return clockLayout;
    }

    private boolean needRefreshSecond;
    private boolean needRestart = false;

    /**
     * Refreshes the second-hand flag, clears drawn picture groups, pulls data when no chart is
     * held, and returns 0 when ready or -1 when no chart is held. Example: no bitmap after the
     * request with force_update false gives -1; with force_update true it gives 0 and clears the
     * flag, so the next call without a chart gives -1 again.
     */
    protected int initWatchFaceConfig_2() {
        needRefreshSecond = Util.needSlptRefreshSecond(mContext);

        clearDrawdPictureGroup();
        synchronized (mLock) {

            // Pulls only when no chart is held, so a bitmap already pushed by the listener is not
            // replaced by a request.
            if (bitmap == null) {
                this.requestModel();
            }
            if (force_update) {
                Log.i("salkan", "force update watchface");
                force_update = false;
            } else {
                if (bitmap == null) {
                    Log.i("salkan", "clock watch not ready");
                    return -1;
                }
            }
            return 0;
        }
    }
}
