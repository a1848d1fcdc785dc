/*
 * Shows a sport pause screen on the low-power clock. The screen has the elapsed time as hours,
 * minutes and seconds, a sport-dependent value (distance, total distance or tennis strokes), the
 * system time, a title and a GPS-lock hint. onStartCommand maps the intent's pause_view_type to
 * stopType, stores the timestamp and binds only once. When the service connects, a worker thread
 * holding Util.mLock runs initLayout and then initDefaultSettings, which fill the layout fields
 * and create mSlptClock. It then locks the service, enables the clock, applies the sport settings
 * and the stop time, and enables slpt. onDestroy unbinds and clears servicesStarted under the same
 * lock, so a connect that arrives after that builds nothing.
 */
package com.normezo.watch.watchface.slpt.sport;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.DateFormat;
import android.util.Log;

import com.normezo.watch.extendsapi.ModelUtil;
import com.normezo.watch.watchface.R;
import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.normezo.watch.watchface.slpt.sport.layout.SportLayoutTheme;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptClockClient;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.sport.SlptDHTotalDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptDHTotalDistanceLView;
import com.solvodor.iwds.slpt.view.sport.SlptDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptDistanceLView;
import com.solvodor.iwds.slpt.view.sport.SlptSportHPauseView;
import com.solvodor.iwds.slpt.view.sport.SlptSportMPauseView;
import com.solvodor.iwds.slpt.view.sport.SlptSportSPauseView;
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;
import com.solvodor.iwds.slpt.view.sport.SlptTennisStrokesView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

public class SlptSportStopService extends Service
{
  private Context mContext;
  /**
   * Root layout that every view is added to; initDefaultSettings wraps it in mSlptClock.
   */
  public SlptAbsoluteLayout linearLayout = new SlptAbsoluteLayout();
  private SlptClockClient mSlptClockClient = new SlptClockClient();
  private SlptClock mSlptClock;
  private SlptLinearLayout titleLayout = new SlptLinearLayout();
  private SlptPictureView bgView = new SlptPictureView();
  /**
   * Holds the sport-specific value views. It gets content and a position only when stopType is 2
   * to 5.
   */
  SlptLinearLayout dataLayout = new SlptLinearLayout();

  private SlptLinearLayout timeLayout = new SlptLinearLayout();
  private SlptLinearLayout timeTitleLayout = new SlptLinearLayout();
  /**
   * Caption under dataLayout. initLayout replaces it with a font string view for stopType 2 to 5.
   */
  private SlptLinearLayout mTitle = new SlptLinearLayout();
  private SlptSportHPauseView hPauseView = new SlptSportHPauseView();
  private SlptPictureView mSeqView = new SlptPictureView();
  private SlptSportMPauseView mPauseView = new SlptSportMPauseView();
  private SlptPictureView sSeqView = new SlptPictureView();
  private SlptSportSPauseView sPauseView = new SlptSportSPauseView();

  private SlptPictureView iconView = new SlptPictureView();

  /**
   * Digit image sets loaded from themeDir in initLayout. pauseNum feeds the time and value views,
   * and titleNum feeds the system time layout.
   */
  private byte[][] pauseNum = null;
  private byte[][] contentNum = null;
  private byte[][] titleNum = null;
  /**
   * Asset folder prefix set in onCreate; every image path in this class is appended to it.
   */
  private String themeDir;
  /**
   * Selects the layout: 1 shows time only, 2 and 3 show distance with unit 0 and unit 1, 4 shows
   * total distance and 5 shows tennis strokes.
   */
  private int stopType = 1;
  private long stopTime;
  private int sportType = 0;

  private Object mLock = Util.mLock;
  /**
   * True from the first bind until onDestroy. It stops a second bind and lets the connect thread
   * bail out after destroy.
   */
  private boolean servicesStarted = false;

  public IBinder onBind(Intent intent)
  {
    return null;
  }

  public void onCreate() {
    Log.d("slptStopSview", "onCreate ---------------!");
    this.mContext = getApplicationContext();
    themeDir = "sport/black/zh/";
  }

  public void onDestroy() {
    Log.d("slptStopSview", "onDestroy ---------------!");
    try {
      synchronized(mLock) {
        mSlptClockClient.unbindService(mContext);
        servicesStarted = false;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.onDestroy();
  }

  public int onStartCommand(Intent intent, int flags, int startId)
  {
    // A null intent leaves the type, the stop time and the binding unchanged.
    if (intent == null)
      return super.onStartCommand(intent, flags, startId);
    try
    {
      this.sportType = intent.getIntExtra("pause_view_type", 0);
      this.stopTime = intent.getLongExtra("timestamp", 0L);
      // For example, type 14 or 15 gives stopType 3, type 10 or 12 gives 1, type 11 gives 4 and
      // type 17 gives 5. Any other value, including the default 0, gives 2.
      if ((sportType == 15) || (sportType == 14)) {
        stopType = 3;
      } else if ((sportType == 12) || (sportType == 10)) {
        stopType = 1;
      } else if (sportType == 11) {
        stopType = 4;
      } else if (sportType == 17) {
        stopType = 5;
      } else {
        stopType = 2;
      }
      Log.d("slptStopSview", "intent sport type "+this.sportType + " stopTime "+this.stopTime + " data type "+this.stopType);
      // The new type and stop time are stored, but the screen already built at connect time is not
      // rebuilt here.
      if (this.servicesStarted) {
        Log.d("slptStopSview", "service already started");
        // Returns the default start mode, the same as a first start.
        return super.onStartCommand(intent, flags, startId);
      } else {
        servicesStarted = true;
        mSlptClockClient.bindService(mContext, "slptStopSview", callback);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return super.onStartCommand(intent, flags, startId);
  }

  /**
   * Must run before initDefaultSettings, which positions the views created here. For stopType 1 it
   * leaves mTitle and dataLayout untouched.
   */
  private void initLayout(Context context) {
    SportLayoutTheme.setViewBgColor(context, linearLayout);
    contentNum = SportItemInfoWrapper.getContentNum(mContext, themeDir);
    titleNum = SportItemInfoWrapper.getTitleNum(mContext, themeDir);
    pauseNum = SportItemInfoWrapper.getPauseNum(mContext, themeDir);
    byte[] pictureBytes = SimpleFile.readFileFromAssets(mContext, themeDir +"bg/sport_pause_img_8c.png");

    this.iconView.setImagePicture(pictureBytes);

    this.titleLayout = ((SlptLinearLayout)SportItemInfoWrapper.getFontStringView(mContext, mContext.getResources().getString(2131165255), 21, -16711936, ((short)0)));

    // The hour, minute and second views share the pauseNum digits. timeLayout lays them out as
    // hour, colon, minute, colon, second, with one colon image for both separators.
    this.hPauseView.setImagePictureArray(this.pauseNum);
    this.mPauseView.setImagePictureArray(this.pauseNum);
    this.sPauseView.setImagePictureArray(this.pauseNum);

    pictureBytes = SimpleFile.readFileFromAssets(mContext, themeDir +"pause-num/colon.png");
    this.sSeqView.setImagePicture(pictureBytes);
    this.mSeqView.setImagePicture(pictureBytes);

    this.timeLayout.add(this.hPauseView);
    this.timeLayout.add(this.mSeqView);
    this.timeLayout.add(this.mPauseView);
    this.timeLayout.add(this.sSeqView);
    this.timeLayout.add(this.sPauseView);

    this.timeTitleLayout = ((SlptLinearLayout)SportItemInfoWrapper.getFont16StringViewBlack(mContext, mContext.getResources().getString(2131165256), ((short)0)));

    // stopType 1 adds no value views; initDefaultSettings then places neither dataLayout nor
    // mTitle.
    if(stopType == 1){
    }else if(stopType == 2){
      this.mTitle = ((SlptLinearLayout)SportItemInfoWrapper.getFont16StringViewBlack(mContext, mContext.getResources().getString(2131165258), ((short)0)));
      SlptDistanceFView distanceFView = new SlptDistanceFView();
      SlptPictureView separatorView = new SlptPictureView();
      SlptDistanceLView distanceLView = new SlptDistanceLView();
      distanceFView.setImagePictureArray(this.pauseNum);
      distanceLView.setImagePictureArray(this.pauseNum);
      // The two distance branches differ only in the title string and the unit passed to both
      // views: 0 here and 1 for stopType 3.
      distanceFView.setUnit(0);
      distanceLView.setUnit(0);
      pictureBytes = SimpleFile.readFileFromAssets(mContext, themeDir +"pause-num/dot.png");
      separatorView.setImagePicture(pictureBytes);
      // The dot is registered with SlptSportUtil as the distance separator and is also placed
      // between the F and L views in dataLayout.
      SlptSportUtil.setDistanceSeparatorView(separatorView);
      this.dataLayout.add(distanceFView);
      this.dataLayout.add(separatorView);
      this.dataLayout.add(distanceLView);
    }
    else if(stopType == 3) {
      this.mTitle = ((SlptLinearLayout)SportItemInfoWrapper.getFont16StringViewBlack(mContext, mContext.getResources().getString(2131165257), ((short)0)));
      SlptDistanceFView distanceFView = new SlptDistanceFView();
      SlptPictureView separatorView = new SlptPictureView();
      SlptDistanceLView distanceLView = new SlptDistanceLView();
      distanceFView.setImagePictureArray(this.pauseNum);
      distanceLView.setImagePictureArray(this.pauseNum);
      distanceFView.setUnit(1);
      distanceLView.setUnit(1);
      pictureBytes = SimpleFile.readFileFromAssets(mContext, themeDir +"pause-num/dot.png");
      separatorView.setImagePicture(pictureBytes);
      SlptSportUtil.setDistanceSeparatorView(separatorView);
      this.dataLayout.add(distanceFView);
      this.dataLayout.add(separatorView);
      this.dataLayout.add(distanceLView);
    } else if(stopType == 4){
          mTitle = ((SlptLinearLayout)SportItemInfoWrapper.getFont16StringViewBlack(mContext, mContext.getResources().getString(2131165259), ((short)0)));
          SlptDHTotalDistanceFView sDistanceFView = new SlptDHTotalDistanceFView();
          SlptPictureView sPictureView = new SlptPictureView();
          SlptDHTotalDistanceLView sDistanceLView = new SlptDHTotalDistanceLView();
          sDistanceFView.setImagePictureArray(pauseNum);
          sDistanceLView.setImagePictureArray(pauseNum);
          byte[] dotPic = SimpleFile.readFileFromAssets(mContext, themeDir +"pause-num/dot.png");
          sPictureView.setImagePicture(dotPic);
          // Total distance registers its dot through its own separator setter rather than
          // setDistanceSeparatorView.
          SlptSportUtil.setDHTotalDistanceSepView(sPictureView);
          dataLayout.add(sDistanceFView);
          dataLayout.add(sPictureView);
          dataLayout.add(sDistanceLView);
    } else if(stopType == 5){
      mTitle = ((SlptLinearLayout)SportItemInfoWrapper.getFont16StringViewBlack(mContext, mContext.getResources().getString(2131165260), ((short)0)));
      SlptTennisStrokesView sStrokesView = new SlptTennisStrokesView();
      sStrokesView.setImagePictureArray(pauseNum);
      dataLayout.add(sStrokesView);
    }
  }

  /**
   * Places the views created by initLayout on the root layout, then wraps it in mSlptClock.
   * stopType 1 uses background 1 and centers the time block across x 0 to 320 at y 108. Every
   * other type uses background 2 and two 144-wide columns: time at x 15 and the value at x 161,
   * each with its caption below (y 105 and y 144).
   */
  private void initDefaultSettings(Context context) {
    byte[] pictureBytes;
    if(stopType == 1){
      pictureBytes = SimpleFile.readFileFromAssets(context, themeDir +"bg/sport_pause_bg_1_8c.png");
      bgView.setImagePicture(pictureBytes);
      timeLayout.setStart(0, 108);
      timeLayout.setRect(320, 33);
      timeLayout.alignX = 2;
      timeTitleLayout.setStart(0, 145);
      timeTitleLayout.setRect(320, 24);
      timeTitleLayout.alignX = 2;
      linearLayout.add(bgView);
      linearLayout.add(timeLayout);
      linearLayout.add(timeTitleLayout);
    }
    else {
      pictureBytes = SimpleFile.readFileFromAssets(context, themeDir +"bg/sport_pause_bg_2_8c.png");
      bgView.setImagePicture(pictureBytes);
      timeLayout.setStart(15, 105);
      timeLayout.setRect(144, 33);
      timeLayout.alignX = 2;
      timeTitleLayout.setStart(15, 144);
      timeTitleLayout.setRect(144, 24);
      timeTitleLayout.alignX = 2;
      dataLayout.setStart(161, 105);
      dataLayout.setRect(144, 33);
      dataLayout.alignX = 2;
      mTitle.setStart(161, 144);
      mTitle.setRect(144, 24);
      mTitle.alignX = 2;
      linearLayout.add(bgView);
      linearLayout.add(timeLayout);
      linearLayout.add(timeTitleLayout);
      linearLayout.add(dataLayout);
      linearLayout.add(mTitle);
    }

    // The system time, the title row and the lock hint are added for every stopType, after the
    // type-specific views.
    this.linearLayout.add(SportItemInfoWrapper.createSystemTimeLayoutBlack(context, this.titleNum));
    this.titleLayout.setStart(0, 72);
    this.titleLayout.setRect(320, 26);
    this.titleLayout.alignX = 2;
    this.linearLayout.add(this.titleLayout);
    SlptPictureView lockIconView = new SlptPictureView();
    pictureBytes = SimpleFile.readFileFromAssets(context, themeDir +"bg/sport_lock.png");
    lockIconView.setImagePicture(pictureBytes);
    SlptLinearLayout lockTextLayout;
    // The GPS-lock text uses a separate string when ModelUtil.isRealModelEverest is true.
    if (ModelUtil.isRealModelEverest(context))
      lockTextLayout = (SlptLinearLayout)SportItemInfoWrapper.getFont21StringViewBlack(context, context.getResources().getString(R.string.sport_lock_gps_everest), ((short)0));
    else {
      lockTextLayout = (SlptLinearLayout)SportItemInfoWrapper.getFont21StringViewBlack(context, context.getResources().getString(R.string.sport_lock_gps), ((short)0));
    }
    // With Util.needEnAssets, the icon and text share one row at y 237 across x 0 to 320 with
    // alignX 2; otherwise they sit at fixed x 78 and x 116.
    if (Util.needEnAssets())
    {
      SlptLinearLayout lockRow = new SlptLinearLayout();
      lockRow.add(lockIconView);
      lockRow.add(lockTextLayout);
      lockRow.setStart(0, 237);
      lockRow.setRect(320, 2147483646);
      lockRow.alignX = 2;
      this.linearLayout.add(lockRow);
    }
    else
    {
      lockIconView.setStart(78, 238);
      lockTextLayout.setStart(116, 237);
      this.linearLayout.add(lockIconView);
      this.linearLayout.add(lockTextLayout);
    }
    // Created last so the clock wraps a layout that already holds every view.
    mSlptClock = new SlptClock(this.linearLayout);
  }



  SlptClockClient.Callback callback = new SlptClockClient.Callback() {
    @Override
    public void onServiceConnected() {
      new Thread(new Runnable() {
        @Override
        public void run() {
          synchronized (mLock) {
            // onDestroy may run between the bind and the connect, and then nothing is built or
            // enabled.
            if (!servicesStarted) {
              Log.i("slptStopSview", "service has stoped!");
              return;
            }
            // The layout is built on the worker thread while mLock is held, before the service
            // lock is taken.
            initLayout(mContext);
            initDefaultSettings(mContext);
            // A lock failure returns before anything is sent to the service.
            if (!mSlptClockClient.lockService()) {
              Log.i("slptStopSview", "lock service error!");
              return;
            }
            // When enabling fails, the service is unlocked before returning so it is not left
            // locked.
            boolean success = mSlptClockClient.tryEnableClock(mSlptClock);
            if (!success) {
              Log.i("slptStopSview", "unable to enable watchface");
              mSlptClockClient.unlockService();
              return;
            }
            Log.i("slptStopSview",
                "enable clock format 24 " + DateFormat.is24HourFormat(mContext));
            if ((DateFormat.is24HourFormat(mContext))) {
              mSlptClockClient.setHourFormat(1);
            } else {
              mSlptClockClient.setHourFormat(0);
            }
            // The long-up key status and the period are fixed at 1 here, whereas SoccerService
            // takes them from its intent.
            mSlptClockClient.setLongUpKeyStatus(1);
            mSlptClockClient.setClockPeriod(1);
            mSlptClockClient.enableSportMode();
            // Uses the timestamp extra read in onStartCommand; it is 0 when the extra was absent.
            mSlptClockClient.setSportStopTime(stopTime);
            mSlptClockClient.enableSlpt();
            mSlptClockClient.unlockService();
            // Dropping the reference after enabling means the next connect needs
            // initDefaultSettings to create a new clock.
            mSlptClock = null;
          }
        }
      }).start();
    }
    @Override
    public void onServiceDisconnected() {
      Log.d("slptStopSview", "slpt clock service has crashed");
      try {
        // Rebinding makes a reconnect run onServiceConnected again, which rebuilds the screen
        // while servicesStarted is still true.
        mSlptClockClient
            .bindService(mContext, "slptStopSview", callback);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };
}
