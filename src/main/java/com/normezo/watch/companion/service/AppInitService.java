/*
 * Runs one-time app start-up work on the IntentService worker thread. It deletes old log files and
 * initialises notifications, analytics, sync helpers, HTTP support, the downloader and the watch
 * exchange layer. Receivers are registered on the application context so they outlive this
 * short-lived service. Rx pipelines turn sport-history events from the watch into a notification,
 * and save each update from UpdatesObservable before pushing pending, supported ones to the watch
 * and marking them synced on success. After a 500 ms timer, startBackgroundServices runs on the
 * main thread to connect the current device and start long-running services.
 */
package com.normezo.watch.companion.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.support.v4.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.normezo.assistant.dataexchange.Action;
import com.normezo.assistant.dataexchange.ActionResult;
import com.normezo.assistant.dataexchange.ExchangeCenter;
import com.normezo.assistant.dataexchange.WatchExchange;
import com.normezo.assistant.dataexchange.sync.AlarmSync;
import com.normezo.assistant.dataexchange.sync.EventUpdatesSync;
import com.normezo.assistant.dataexchange.sync.PinSync;
import com.normezo.assistant.dataexchange.sync.UpdateSync;
import com.normezo.assistant.event.UpdateRefreshEvent;
import com.normezo.assistant.model.UpdatesManager;
import com.normezo.assistant.bean.Update;
import com.normezo.assistant.model.bean.UpdateType;
import com.normezo.assistant.pin.PinNotificationReceiver;
import com.normezo.assistant.sms.SmsObserver;
import com.normezo.assistant.updates.UpdatesObservable;
import com.normezo.assistant.util.PinBuilder;
import com.normezo.midong.webview.JsBridgeDelegate;
import com.normezo.wallet.ui.utils.WalletUI;
import com.normezo.watch.companion.CompanionApplication;
import com.normezo.watch.companion.IME.IMEservice;
import com.normezo.watch.companion.agps.AGpsSyncHelper;
import com.normezo.watch.companion.agps.AGpsSyncService;
import com.normezo.watch.companion.agreement.util.AgreementUtil;
import com.normezo.watch.companion.bind.BindUtil;
import com.normezo.watch.companion.ble.lostwarning.BleLostWarningManager;
import com.normezo.watch.companion.cloud.httpsupport.WearHttpSupportInterface;
import com.normezo.watch.companion.config.Config;
import com.normezo.watch.companion.device.Device;
import com.normezo.watch.companion.device.DeviceManager;
import com.normezo.watch.companion.device.DeviceUtil;
import com.normezo.watch.companion.di.utils.UserInjection;
import com.normezo.watch.companion.jsbridge.JsBridgeCallback;
import com.normezo.watch.companion.mediac.CommandHandler;
import com.normezo.watch.companion.miot.SmartHomeServer;
import com.normezo.watch.companion.notification.NotificationManager;
import com.normezo.watch.companion.notification.NotificationUtil;
import com.normezo.watch.companion.otaphone.service.OtaService;
import com.normezo.watch.companion.sport.SportNotificationUtil;
import com.normezo.watch.companion.sync.SyncDeviceInfoHelper;
import com.normezo.watch.companion.sync.SyncWatchFaceBgHelper;
import com.normezo.watch.companion.sync.SyncWatchHealthHelper;
import com.normezo.watch.companion.sync.SyncWatchSportHelper;
import com.normezo.watch.companion.unlock.MiuiAPI;
import com.normezo.watch.companion.util.AppAnalyticsEvents;
import com.normezo.watch.companion.weather.WeatherService;
import com.normezo.watch.companion.wififtp.WatchWifiFtpUtil;
import com.normezo.watch.dataflow.event.SportHistoryUpdatedEvent;
import com.normezo.watch.dataflow.sync.SyncWatchDataHelper;
import com.normezo.watch.hmwatchmanager.R;
import com.normezo.watch.hmwatchmanager.bt_connect.BGService_msg;
import com.normezo.watch.transport.DataTransportService;
import com.normezo.watch.transport.httpsupport.global.ConnectionReceiver;
import com.normezo.watch.util.Analytics;
import com.normezo.watch.util.Box;
import com.normezo.watch.util.DeviceCompatibility;
import com.normezo.watch.util.FilesUtil;
import com.normezo.watch.util.Log;
import com.normezo.watch.util.NotificationBuilder;
import com.normezo.watch.util.Rx;
import com.normezo.watch.util.RxBus;
import com.normezo.watch.util.StorageUtil;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

/**
 * IntentService handles each start intent in turn and stops itself once onHandleIntent returns,
 * which leads to onDestroy and removal of the foreground notification.
 */
public class AppInitService extends IntentService {

    /**
     * Created in the constructor but registered only in initApp, on the application context.
     */
    private BroadcastReceiver timeChangeReceiver;
    private BroadcastReceiver networkReceiver;

    public AppInitService() {
        super("AppInit");
        this.timeChangeReceiver = new TimeChangeReceiver(this);
        this.networkReceiver = new NetworkReceiver(this);
    }

    @SuppressLint({"CheckResult"})
    private void initApp() {
        Log.d("AppInitService", "Do Init...");
        Context appContext = this.getApplicationContext();
        boolean isDebug = Config.isDebug();
        // The SD card log is deleted only in non-debug builds, so debug builds keep it; the
        // deprecated sport/health log is deleted in every build.
        if (!isDebug) {
            FilesUtil.delete(StorageUtil.getSDCardLogFile(appContext));
        }
        FilesUtil.delete(StorageUtil.getDeprecatedSportHealthLogFile());
        NotificationManager.init(appContext);
        // This vendor-specific API is initialised only when the device check passes.
        if (DeviceCompatibility.MIUI.isMIUI(appContext)) {
            MiuiAPI.getInstance(appContext).init();
        }
        // Analytics is configured with the user's experience-agreement choice and the debug flag.
        Config.configAnalytics(appContext, AgreementUtil.isExperienceAgree(appContext), isDebug);
        SyncWatchHealthHelper.getHelper().init(appContext);
        SyncWatchSportHelper.getHelper().init(appContext);
        SyncWatchDataHelper.getHelper().init(appContext);
        WearHttpSupportInterface.doInit(appContext);
        // Listens for the connected, unbind-start, data-collection and sync-start actions.
        ConnectionReceiver connectionReceiver = new ConnectionReceiver();
        IntentFilter connectionFilter = new IntentFilter();
        connectionFilter.addAction("com.normezo.watch.WATCH_CONNED_4_COMPANION");
        connectionFilter.addAction("com.normezo.watch.companion.action.UnbindDeviceStart");
        connectionFilter.addAction("com.normezo.watch.httpsupport.COLLECT_DATA");
        connectionFilter.addAction("com.normezo.watch.companion.action.HOST_START_SYNC_DATA");
        appContext.registerReceiver(connectionReceiver, connectionFilter);
        // CommandHandler is created only when the cfg_smartmedia boolean resource is true.
        if (this.getResources().getBoolean(R.bool.cfg_smartmedia)) {
            CommandHandler.getInstance(appContext);
        }
        SmartHomeServer.init(this.getApplicationContext());
        WatchWifiFtpUtil.init(this.getApplicationContext());
        BleLostWarningManager.init(this.getApplicationContext());
        this.initUserState();
        // Downloads get 15000 ms connect and read timeouts and go directly, bypassing any system
        // proxy.
        DownloadMgrInitialParams.InitCustomMaker downloadMaker = new DownloadMgrInitialParams.InitCustomMaker().connectionCreator(new FileDownloadUrlConnection.Creator(new FileDownloadUrlConnection.Configuration()
                .connectTimeout(15000)
                .readTimeout(15000)
                .proxy(Proxy.NO_PROXY)));
        FileDownloader.init(this.getApplicationContext(), downloadMaker);
        // Exchange results come back through onActionResult. The four sync handlers below are then
        // registered under their keys.
        WatchExchange.init(appContext, ((ExchangeCenter.OnActionResult) (action, result) -> {
                    AppInitService.onActionResult(action, result);
                }));
        WatchExchange.addSync("com.normezo.assistant.Event", new EventUpdatesSync());
        WatchExchange.addSync("com.normezo.assistant.Alarm", new AlarmSync());
        WatchExchange.addSync("com.normezo.assistant.Update", new UpdateSync());
        WatchExchange.addSync("com.normezo.assistant.Pin", new PinSync());
        JsBridgeDelegate.init(new JsBridgeCallback(appContext));
        // Time changes are picked up whether the clock is set directly or the timezone changes.
        IntentFilter timeFilter = new IntentFilter("android.intent.action.TIME_SET");
        timeFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
        appContext.registerReceiver(this.timeChangeReceiver, timeFilter);
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction("android.net.wifi.STATE_CHANGE");
        networkFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        appContext.registerReceiver(this.networkReceiver, networkFilter);
        DummyService.startSchedule(appContext);
        NotificationUtil.NLS.delayRefreshNLS(appContext);
        // Subscribes to every RxBus event; notifySportSync filters for the ones that matter.
        RxBus.get().toObservable().subscribe(((Consumer) ev -> {
                    AppInitService.notifySportSync(appContext, ev);
                }));
        // The trampoline scheduler runs the timer on the calling worker thread, so this call holds
        // that thread for about 500 ms. The tick, 0, is then handed to the main thread for
        // startBackgroundServices.
        Observable.timer(500L, TimeUnit.MILLISECONDS, Schedulers.trampoline())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    this.startBackgroundServices(appContext, data);
                });
        SmsObserver.registerObserver(appContext);
        PinNotificationReceiver.register(appContext);
        // doOnNext stores each update before syncUpdate sees it, so the saved copy exists before
        // any push to the watch; subscribeOn moves the subscription to the main thread.
        UpdatesObservable.observable().doOnNext(update -> {
            AppInitService.saveUpdate(appContext, update);
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(update -> {
            AppInitService.syncUpdate(appContext, update);
        });
    }

    /**
     * A refresh for the update's type is always posted first. Only updates in syncState 1 whose
     * type the device supports go on. For example, a state-2 update stops after the refresh, and
     * the short-circuit means the type check is skipped for it.
     */
    private static void syncUpdate(Context context, Update update) {
        RxBus.get().post(new UpdateRefreshEvent(update.type));
        if (update.syncState != 1 || !UpdateType.valueOf(update.type).isDeviceSupport(context)) {
            return;
        }
        Rx.io(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> observableEmitter) throws Exception {
                addUpdateToWatch(context, update, observableEmitter);
            }
        }).safeSubscribe((success) -> markSynced(update, success));
    }

    /**
     * Builds the dynamic pin message, serialises it with Gson, hands it to
     * ExchangeCenter.addUpdate, and emits whether that succeeded.
     */
    private static void addUpdateToWatch(Context context, Update update, ObservableEmitter<Boolean> observableEmitter) {
        ActionResult result = ExchangeCenter.addUpdate(update, new Gson().toJson(PinBuilder.buildDynamicMsg(context, update)));
        observableEmitter.onNext(result.isSuccess());
    }


    /**
     * The tick is not used. Services are started inside a try so that a refused start does not
     * stop the file transporters or the scheduling below.
     */
    private void startBackgroundServices(Context context, Long tick) {
        CompanionApplication.get().mConnection.init(context);
        BindUtil.unbindUnfinishedDevice(context);
        BindUtil.connectCurrentDevice(context);
        Device device = DeviceManager.getManager(context).getCurrentDevice();
        // Device info is fetched asynchronously only when a current device exists and some of its
        // info is empty.
        if ((device != null) && (DeviceUtil.hasEmptyInfo(device))) {
            SyncDeviceInfoHelper.getHelper(context).startAsync();
        }
        // On Android O and above, startService throws IllegalStateException when the app may not
        // start background services. If the first call throws, the services after it in this block
        // are not started either.
        try {
            this.startService(new Intent(context, BGService_msg.class));
            this.startService(new Intent(context, OtaService.class));
            this.startService(new Intent(context, IMEservice.class));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        SyncWatchFaceBgHelper.getHelper().startFileTransporter(context);
        AGpsSyncHelper.getHelper().startFileTransporter(context);
        // AGPS scheduling and weather start only when a device is bound.
        if (DeviceManager.getManager(context).hasBoundDevice()) {
            AGpsSyncService.scheduleSync(context, "AppOnCreate");
            WeatherService.start(context);
        }
    }

    private static void notifySportSync(Context context, Object ev) {
        if ((ev instanceof SportHistoryUpdatedEvent) && (((SportHistoryUpdatedEvent) ev).isFromWatch())) {
            SportNotificationUtil.onSportSyncSuccess(context);
        }
    }


    /**
     * Any successful exchange action posts a refresh with type 0; failures post nothing.
     */
    private static void onActionResult(Action action, ActionResult result) {
        if (result.isSuccess()) {
            RxBus.get().post(new UpdateRefreshEvent(0));
        }
    }

    /**
     * Moves the update from state 1 to 2 and saves it, so a later emission of the same update
     * skips the push to the watch. On failure it stays at 1.
     */
    private static void markSynced(Update update, Boolean success) {
        if (success) {
            update.syncState = 2;
            UpdatesManager.getManager().save(update);
        }
    }

    /**
     * Card deletion is enabled only against test hosts. User dependencies are injected only when
     * stored user info exists.
     */
    private void initUserState() {
        if (Config.isTestHosts()) {
            WalletUI.getInstance().setCanDeleteCard(true);
        }
        if (Box.getUserInfo() != null) {
            UserInjection.inject(CompanionApplication.get());
        }
    }

    /**
     * Saves the update and logs an analytics event chosen by its type id.
     */
    private static void saveUpdate(Context context, Update update) {
        UpdatesManager.getManager().save(update);
        Analytics.event(context, AppAnalyticsEvents.getEventIdByTypeId(update.type));
    }


    /**
     * On Android O and above the service is started as a foreground service, which obliges
     * onCreate to call startForeground.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AppInitService.class);
        if (DeviceCompatibility.isO()) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }


    /**
     * The platform requires startForeground soon after startForegroundService. On O and above a
     * notification needs a channel, so the channel is created first, and any leftover notification
     * with id 9999 is cancelled before that id is reused.
     */
    public void onCreate() {
        super.onCreate();
        if (DeviceCompatibility.isO()) {
            NotificationBuilder.createChannel(this, "ForegroundService", "ForegroundService", false, false);
            NotificationManagerCompat.from(this).cancel(9999);
            Notification notification = DataTransportService.buildNotification(this, true, "");
            startForeground(9999, notification);
        }
    }

    /**
     * Passing true also removes the foreground notification.
     */
    public void onDestroy() {
        Log.d("AppInitService", "Destroy!!");
        if (DeviceCompatibility.isO()) {
            stopForeground(true);
        }
        super.onDestroy();
    }


    /**
     * Each start intent runs initApp again, so repeated start calls repeat the whole
     * initialisation.
     */
    @Override
    @WorkerThread
    protected void onHandleIntent(@Nullable Intent intent) {
        this.initApp();
    }

}
