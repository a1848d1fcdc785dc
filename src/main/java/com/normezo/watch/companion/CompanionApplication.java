/*
 * Acts as the companion app's process-wide entry point: it sets up configuration, logging, crash
 * handling, the database and four named Transporter channels, then reacts to watch connection
 * events and channel messages. Connection callbacks record the device in DeviceManager, post RxBus
 * events and restart DataTransportService with a status notification. The main channel's
 * availability starts a burst of syncs (time, user data, settings requests), and data listeners
 * route incoming actions to private handlers. System-time sync shares a retry counter and a
 * main-thread Handler, so overlapping retries are collapsed into one pending message.
 */
package com.normezo.watch.companion;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.normezo.passport.AccountManager;
import com.normezo.passport.Configs;
import com.normezo.watch.companion.agps.AGpsSyncService;
import com.normezo.watch.companion.bind.BindUtil;
import com.normezo.watch.companion.cloud.Cloud;
import com.normezo.watch.companion.cloud.CloudClient;
import com.normezo.watch.companion.cloud.HostManager;
import com.normezo.watch.companion.components.bluetoothproxyserver.HttpProxyServer;
import com.normezo.watch.companion.config.CloudConfigCallback;
import com.normezo.watch.companion.config.Config;
import com.normezo.watch.companion.datacollection.DataCollection;
import com.normezo.watch.companion.device.Device;
import com.normezo.watch.companion.device.DeviceManager;
import com.normezo.watch.companion.device.DeviceUtil;
import com.normezo.watch.companion.device.config.FeatureConfigManager;
import com.normezo.watch.companion.di.builders.HasUserComponentBuilder;
import com.normezo.watch.companion.di.component.DaggerAppComponent;
import com.normezo.watch.companion.di.component.UserComponent;
import com.normezo.watch.companion.event.ConnectedEvent;
import com.normezo.watch.companion.event.DeviceResetEvent;
import com.normezo.watch.companion.event.DeviceUnboundEvent;
import com.normezo.watch.companion.event.DisconnectedEvent;
import com.normezo.watch.companion.event.NotificationBlacklistChangedEvent;
import com.normezo.watch.companion.findphone.AskAndAnswer;
import com.normezo.watch.companion.initial.InitialState;
import com.normezo.watch.companion.miot.SmartHomeServer;
import com.normezo.watch.companion.notification.NotificationApp;
import com.normezo.watch.companion.notification.NotificationManager;
import com.normezo.watch.companion.otaphone.InputPasswordActivity;
import com.normezo.watch.companion.service.AppInitService;
import com.normezo.watch.companion.sync.SyncCenter;
import com.normezo.watch.companion.sync.SyncTokenHelper;
import com.normezo.watch.companion.sync.SyncUserSettingsHelper;
import com.normezo.watch.companion.sync.SyncUtil;
import com.normezo.watch.companion.sync.throttle.SyncThrottler;
import com.normezo.watch.companion.sync.throttle.bean.SyncTag;
import com.normezo.watch.companion.util.AppEnterForegroundCallBack;
import com.normezo.watch.companion.util.BitmapUtil;
import com.normezo.watch.companion.util.MiFitHelper;
import com.normezo.watch.companion.wearcalling.CallingWearHelper;
import com.normezo.watch.companion.weather.WeatherService;
import com.normezo.watch.companion.wifi.AddWifiActivity;
import com.normezo.watch.companion.wififtp.WatchWifiFtpUtil;
import com.normezo.watch.componentlinker.service.impl.ComponentLinkerCmdServer;
import com.normezo.watch.connect.Connectable;
import com.normezo.watch.connect.ConnectionUtil;
import com.normezo.watch.connect.PhoneConnection;
import com.normezo.watch.hmwatchmanager.bt_connect.ArrivedDataUnpackingManager;
import com.normezo.watch.notification.data.NotificationKeyData;
import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.DataTransportResult;
import com.normezo.watch.transport.DataTransportService;
import com.normezo.watch.transport.TransportDataItem;
import com.normezo.watch.transport.Transporter;
import com.normezo.watch.util.AppUtil;
import com.normezo.watch.util.Box;
import com.normezo.watch.util.DeviceCompatibility;
import com.normezo.watch.util.Log;
import com.normezo.watch.util.Rx;
import com.normezo.watch.util.RxBus;
import com.normezo.watch.util.StorageUtil;
import com.solvodor.iwds.DeviceDescriptor;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerApplication;

import java.util.Arrays;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanionApplication extends DaggerApplication implements HasUserComponentBuilder, Connectable {

    private static final String TAG = "CompanionApp";

    /**
     * Passed this application as its Connectable, so the connect, disconnect and descriptor
     * callbacks below are the ones it reports through.
     */
    public PhoneConnection mConnection = new PhoneConnection(this);

    public static boolean sIsNeedShowSplash = true;

    /**
     * Filled by Dagger when DaggerApplication.onCreate runs the injector from applicationInjector,
     * so it is null until super.onCreate() returns.
     */
    @Inject
    UserComponent.Builder userComponentBuilder;

    /**
     * Channel for the companion package; set in onCreate and used by every sync and reply path
     * below, so none of them may run before onCreate.
     */
    Transporter mainTransporter;

    private HttpProxyServer httpProxyServer;

    /**
     * Casts the context stored in onCreate; before onCreate runs it returns null, so callers must
     * not use it during provider or static initialisation.
     */
    public static CompanionApplication get() {
        return (CompanionApplication) sAppContext;
    }

    public static Context getContext() {
        return sAppContext;
    }

    private static Context sAppContext;

    private CallingWearHelper callingWearHelper;
    private AskAndAnswer askAndAnswer;
    private DataCollection dataCollection;

    private InputPasswordActivity passwordActivity;
    private AddWifiActivity wifiActivity;

    @Override
    public AndroidInjector<? extends DaggerApplication> applicationInjector() {
        return DaggerAppComponent.builder()
                .context(this)
                .application(this)
                .build();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before any class from a secondary dex file is loaded,
        // which is why it is not deferred to onCreate.
        MultiDex.install(this);
    }

    public CallingWearHelper getCallingWearHelper() {
        return callingWearHelper;
    }

    public InputPasswordActivity getPasswordActivity() {
        return passwordActivity;
    }

    public AddWifiActivity getWifiActivity() {
        return wifiActivity;
    }

    /**
     * Accepts a connection only for a device that DeviceManager already knows or the one currently
     * being bound; anything else is logged and ignored. A device seen for the first time gets a
     * new Device stamped with the current time, is filled from the descriptor's extra info, marked
     * connected and saved before ConnectedEvent is posted, so subscribers find the saved record.
     */
    @Override
    public void onConnectedDevice(DeviceDescriptor descriptor) {
        if (descriptor == null) {
            Log.w(TAG, "DeviceDescriptor is Null, Abort!!");
            return;
        }
        String address = descriptor.devAddress;
        if (TextUtils.isEmpty(address)) {
            Log.w(TAG, "OnConnectedDevice : Address is Empty, Abort!!");
            return;
        }
        DeviceManager deviceManager = DeviceManager.getManager(this);
        Device device = deviceManager.find(address);
        // Both conditions must fail to abort: an unknown address that equals the binding address
        // still proceeds and is created below.
        if (!address.equals(InitialState.BindingState.sDevice) && device == null) {
            Log.d(TAG, "OnConnectedDevice, BindingDevice : " + InitialState.BindingState.sDevice);
            Log.w(TAG, "OnConnectedDevice : None BindingDevice nor ExistDevice, Abort!!");
            return;
        }

        if (device == null) {
            device = new Device(address, System.currentTimeMillis());
        }

        retrieveDeviceInfo(device, descriptor);

        device.setConnected(true);

        deviceManager.save(device, true);

        RxBus.get().post(new ConnectedEvent(address));

        // The DID is always the literal UnknownDID here, so startDataTransportService takes its
        // fixed-UUID branch.
        updateConnectionNotification(this, true, "UnknownDID");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so that get() and getContext() work for everything initialised below.
        sAppContext = this;

        Box.initDefault(this);

        // Must run before Config.isDebug() is read on the next line, because it is what sets the
        // debug flag.
        initConfig();
        boolean isDebug = Config.isDebug();

        Log.settings()
                .setLogLevel(isDebug ? Log.LogLevel.FULL : Log.LogLevel.FILE_ONLY)
                .setLogFile(StorageUtil.getLogFile(this, isDebug));

        Log.d(TAG, "OnAppCreate : " + AppUtil.getVersionNameAndCode(this));

        // Captured before replacing it so handleCrash can chain to the previous handler after
        // logging.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handleCrash(defaultHandler, t, e));

        Configs.ID_SERVER_INDEX_PRODUCT = HostManager.getAccountIdServer();
        Configs.USER_SERVER_PRODUCT = HostManager.getAccountUserServer();
        AccountManager.getDefault(this).setTestMode(Config.isTestHosts());
        AccountManager.getDefault(this).setLogFileEnable(isDebug || InitialState.isNeedLogin());

        // The database is initialised before any Transporter connects, since incoming data
        // handlers write through DeviceManager and NotificationManager.
        ActiveAndroid.initialize(this, isDebug);

        // Initialised before the main channel connects because channelListener consults
        // SyncThrottler as soon as the channel reports availability.
        SyncThrottler.init(this);

        // Four independent channels are opened, each keyed by its own name with its own listener;
        // only the main and health Transporters are kept in fields, because their listeners send
        // replies through them.
        mainTransporter = Transporter.get(this, "com.normezo.watch.companion");
        mainTransporter.addChannelListener(channelListener);
        mainTransporter.addDataListener(dataListener);
        mainTransporter.connectTransportService();

        Transporter syncDataTransporter = Transporter.get(this, "com.normezo.watch.companion.syncdata");
        syncDataTransporter.addDataListener(syncDataListener);
        syncDataTransporter.connectTransportService();

        Transporter noticeTransporter = Transporter.get(this, "com.normezo.action.notification");
        noticeTransporter.addDataListener(notificationListener);
        noticeTransporter.connectTransportService();

        healthTransporter = Transporter.get(this, "com.normezo.watch.health");
        healthTransporter.addDataListener(healthDataListener);
        healthTransporter.connectTransportService();

        // The null checks keep one instance of each helper even if onCreate logic ran again on the
        // same object.
        if (askAndAnswer == null) {
            askAndAnswer = new AskAndAnswer(this);
        }

        if (callingWearHelper == null) {
            callingWearHelper = new CallingWearHelper(this);
        }

        if (dataCollection == null) {
            dataCollection = new DataCollection(this);
        }

        // Only DeviceUnboundEvent is acted on; other events on the shared bus pass through this
        // subscriber untouched.
        RxBus.get().toObservable().subscribe(o -> {
            if (o instanceof DeviceUnboundEvent) {
                DeviceUnboundEvent event = (DeviceUnboundEvent) o;
                onDeviceUnbound(CompanionApplication.this, event.did, event.address, event.isActive);
            }
        });

        PlayFlavor.initApp(this);

        httpProxyServer = new HttpProxyServer(getApplicationContext());
        httpProxyServer.init();

        registerActivityLifecycleCallbacks(new AppEnterForegroundCallBack());

        // Loads feature flags for whatever device DeviceManager reports as current, before any new
        // descriptor arrives through onConnectedDevice.
        FeatureConfigManager.getManager().load(DeviceManager.getManager(this).getCurrentDevice());

        AppInitService.start(this);

    }

    @Override
    public void onCreateDeviceDescription(DeviceDescriptor descriptor) {
        // Fills the phone's descriptor with hardware info from the device_hardware_info resource
        // array before it is exchanged with the watch.
        descriptor.extraInfo = ConnectionUtil.getPhoneExtraInfo(getResources().getStringArray(R.array.device_hardware_info));
    }

    /**
     * Marks the device disconnected and posts DisconnectedEvent; the notification then stays in
     * the foreground only if DeviceManager still has a bound device.
     */
    @Override
    public void onDisconnectedDevice(DeviceDescriptor descriptor) {
        String address = descriptor.devAddress;
        if (TextUtils.isEmpty(address)) {
            Log.w(TAG, "OnConnectedDevice : Address is Empty, Abort!!");
            return;
        }
        DeviceManager.getManager(this).disconnected(address);
        RxBus.get().post(new DisconnectedEvent(address));

        updateConnectionNotification(this, false, "UnknownDID");
    }

    /**
     * Runs the network-dependent syncs (AGPS, weather, token) only when no binding is in progress
     * and the bound device is connected. The flag only picks the reason string passed to
     * AGpsSyncService, e.g. true gives NetworkChanged, false gives ChannelAvailable.
     */
    public void onNetworkOrChannelChanged(boolean networkChanged) {
        if (InitialState.BindingState.isBinding() || !DeviceManager.getManager(this).isBoundDeviceConnected()) {
            return;
        }
        String reason = networkChanged ? "NetworkChanged" : "ChannelAvailable";
        AGpsSyncService.scheduleSync(this, reason);

        WeatherService.start(this);

        SyncTokenHelper.syncTokenToWatch(this, mainTransporter, false);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ActiveAndroid.dispose();

        // Releases the component linker, smart home and Wi-Fi FTP singletons after the database is
        // closed.
        ComponentLinkerCmdServer.release();

        SmartHomeServer.release();

        WatchWifiFtpUtil.release();
    }

    public void setPasswordActivity(InputPasswordActivity passwordActivity) {
        this.passwordActivity = passwordActivity;
    }

    public void setWifiActivity(AddWifiActivity wifiActivity) {
        this.wifiActivity = wifiActivity;
    }

    /**
     * Public entry that restarts a time sync from a clean state: the counter is zeroed and any
     * queued retry (what == 1) is removed, so a fresh request never overlaps an older retry chain.
     */
    public void syncSystemTimeWithRetry(SyncTag tag) {
        syncTimeRetryCount = 0;
        retryHandler.removeMessages(1);
        syncSystemTime(tag);
    }

    @Override
    public UserComponent.Builder userComponentBuilder() {
        return userComponentBuilder;
    }

    /**
     * 重试 时间同步
     */
    private int syncTimeRetryCount;

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the application; retries therefore run there. Message what == 1 carries the
     * SyncTag in obj and simply re-enters syncSystemTime.
     */
    private Handler retryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                SyncTag tag = (SyncTag) msg.obj;
                syncSystemTime(tag);
            }
        }
    };

    /**
     * On each availability change DeviceManager is updated first; when the channel goes
     * unavailable nothing else runs. When it becomes available the watch is brought up to date:
     * time sync (throttled by SyncThrottler), widget order and watch face only outside binding,
     * requests for the pending block list and user settings, then user info, units and unlock
     * status, and finally the network-dependent syncs.
     */
    private Transporter.ChannelListener channelListener = new Transporter.ChannelListener() {
        @Override
        public void onChannelChanged(boolean isAvailable) {
            Log.d(TAG, "OnChannelChanged : " + "UnknownDID" + ", Available : " + isAvailable);
            Context context = CompanionApplication.this;
            DeviceManager.getManager(context).channelChanged("UnknownDID", isAvailable);
            if (!isAvailable) {
                return;
            }

            SyncTag syncTag = new SyncTag("SyncSystemTime", System.currentTimeMillis(), "TransChannelAvailable");
            // isThrough decides from the tag whether a sync is due; the tag is only recorded as
            // done by updateSyncTag after a successful send.
            if (SyncThrottler.isThrough(syncTag)) {
                syncSystemTimeWithRetry(syncTag);
            }

            if(!InitialState.BindingState.isBinding()){
                SyncUtil.syncWidgetSortToWatch(context, mainTransporter);
                SyncUtil.syncUserSavedSelectedWatchFace(context);
            }
            // The watch's reply is handled by dataListener under the NotificationPendingBlockList
            // action.
            requestPendingBlockList(mainTransporter);

            requestUserSettings(mainTransporter);

            SyncUtil.syncUserInfoToWatch(context, mainTransporter);
            SyncUtil.syncUnitToWatch(context, mainTransporter);
            SyncUtil.syncUnlockStatusToWatch(context, mainTransporter);

            onNetworkOrChannelChanged(false);
        }
    };

    /**
     * Dispatches main-channel messages by exact action string to one handler each; unknown actions
     * are dropped.
     */
    private Transporter.DataListener dataListener = new Transporter.DataListener() {
        @Override
        public void onDataReceived(TransportDataItem item) {
            Context context = CompanionApplication.this;
            String action = item.getAction();
            DataBundle dataBundle = item.getData();
            if ("com.normezo.watch.companion.transport.NotificationPendingBlockList".equals(action)) {
                syncNotificationBlockList(context, dataBundle);
            } else if ("com.normezo.watch.companion.transport.UserSettings".equals(action)) {
                syncUserSettingsToCloud(context, dataBundle);
            } else if ("com.normezo.watch.companion.transport.WatchReset".equals(action)) {
                onWatchReset(context, action);
            } else if ("com.normezo.watch.companion.transport.ArrivedData".equals(action)) {
                unpackArrivedData(context, dataBundle);
            } else if ("com.normezo.watch.wallet.request_union_pay_image".equals(action)) {
                onRequestSyncCardImage(context, dataBundle);
            }
        }
    };

    /**
     * Only the RequestSyncData action is handled on the sync-data channel.
     */
    private Transporter.DataListener syncDataListener = new Transporter.DataListener() {
        @Override
        public void onDataReceived(TransportDataItem item) {
            Context context = CompanionApplication.this;
            String action = item.getAction();
            DataBundle dataBundle = item.getData();
            if ("com.normezo.watch.companion.RequestSyncData".equals(action)) {
                onRequestSyncData(context, dataBundle);
            }
        }
    };

    /**
     * Handles only the block action, which carries one notification key to add to the block list.
     */
    private Transporter.DataListener notificationListener = new Transporter.DataListener() {
        @Override
        public void onDataReceived(TransportDataItem item) {
            String action = item.getAction();
            DataBundle dataBundle = item.getData();
            Context mContext = CompanionApplication.this;
            if("block".equals(action)){
                syncNotificationBlockApp(mContext, dataBundle);
            }
        }
    };

    /**
     * Assigned in onCreate; the listener below uses it to reply, so it must be set before that
     * channel connects.
     */
    private Transporter healthTransporter;
    private Transporter.DataListener healthDataListener = new Transporter.DataListener() {
        @Override
        public void onDataReceived(TransportDataItem item) {
            String action = item.getAction();
            if ("com.normezo.watch.companion.transport.OfficeSkretch".equals(action)) {
                MiFitHelper.skipToOfficeSkretch(CompanionApplication.this, healthTransporter);
            }
        }
    };

    /**
     * Sets the build's fixed Config flags and gives both cloud clients the same
     * CloudConfigCallback instance; it is called at the top of onCreate so later reads of Config
     * see these values.
     */
    private void initConfig() {
        Config.sIsDebug = false;
        Config.sIsTestMode = false;
        Config.sIsTestModeBackDoorEnabled = true;
        Config.sIsOversea = true;
        Config.sIsTestHosts = false;
        Config.sFlavor = "play";
        Config.sBuildTime = "20190507-10:27:06";

        CloudConfigCallback callback = new CloudConfigCallback();
        Cloud.config(callback);
        CloudClient.config(callback);
    }

    /**
     * Logs the crash with the thread, then hands off to the handler that was installed before
     * ours; if there was none, the exception only reaches the log.
     */
    private static void handleCrash(Thread.UncaughtExceptionHandler defaultHandler, Thread t, Throwable e) {
        Log.e(TAG, "Crash(" + t + ")", e);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }

    /**
     * 同步系统时间到手表，失败时延迟重试
     * @param tag   SyncTag
     */
    private void syncSystemTime(SyncTag tag) {
        // Incremented before sending, so the first attempt after syncSystemTimeWithRetry has count
        // 1. A failure schedules a retry while the count is at most 5: attempts 1 to 5 each
        // reschedule, attempt 6 fails with count 6 and stops, giving at most six sends spaced 30
        // seconds apart.
        syncTimeRetryCount++;
        SyncUtil.syncSystemTimeToWatch(mainTransporter, new Transporter.DataSendResultCallback() {
            @Override
            public void onResultBack(DataTransportResult dataTransportResult) {
                int resultCode = dataTransportResult.getResultCode();
                if (resultCode == DataTransportResult.RESULT_OK) {
                    Log.d(TAG, "On SyncSystemTime Success!!");
                    SyncThrottler.updateSyncTag(tag);
                } else if (syncTimeRetryCount <= 5) {
                    Log.d(TAG, "On SyncSystemTime Fail, Retry : " + syncTimeRetryCount);
                    // Removing any queued retry first keeps at most one pending retry message.
                    retryHandler.removeMessages(1);
                    Message message = retryHandler.obtainMessage(1, tag);
                    retryHandler.sendMessageDelayed(message, 30000L);
                }
            }
        });
    }


    /**
     * Asks the watch for its user settings; the reply arrives in dataListener as the UserSettings
     * action and is forwarded to the cloud.
     */
    private void requestUserSettings(Transporter transporter) {
        transporter.send("com.normezo.watch.companion.transport.RequestUserSettings");
    }

    /**
     * Expects a comma-separated package list, e.g. "a.b,c.d" adds two NotificationApp entries. A
     * null or empty string adds nothing and posts no event; otherwise one
     * NotificationBlacklistChangedEvent with an empty package is posted after all entries are
     * added.
     */
    private void syncNotificationBlockList(Context context, DataBundle dataBundle) {
        String data = dataBundle.getString("NotificationBlockList");
        Log.d(TAG, "OnSyncNotificationBlockList : " + data);
        if (!TextUtils.isEmpty(data)) {
            String[] pkgList = data.split(",");
            if (pkgList.length > 0) {
                for (String pkg : pkgList) {
                    NotificationApp app = new NotificationApp();
                    app.packageName = pkg;
                    NotificationManager nm = NotificationManager.getManager(context);
                    nm.addApp(app);
                }
                RxBus.get().post(new NotificationBlacklistChangedEvent(""));
            }
        }
    }


    /**
     * Forwards the raw settings string to the cloud asynchronously; the helper also receives the
     * main Transporter so it can talk back to the watch.
     */
    private void syncUserSettingsToCloud(Context context, DataBundle dataBundle) {
        if (dataBundle == null) {
            return;
        }

        String data = dataBundle.getString("UserSettings");
        Log.d(TAG, "OnSync Receive UserSettings : " + data);
        SyncUserSettingsHelper.getHelper(context).syncToCloudAsync(data, mainTransporter);
    }

    private void requestPendingBlockList(Transporter transporter) {
        transporter.send("com.normezo.watch.companion.transport.RequestNotificationPendingBlockList");
    }


    /**
     * Reads one NotificationKeyData; a null key or empty pkg is ignored. When targetPkg is set it
     * is what gets blocked, otherwise pkg; for example pkg "a" with targetPkg "b" blocks "b", yet
     * the posted event always carries pkg, here "a".
     */
    private void syncNotificationBlockApp(Context context, DataBundle dataBundle) {
        NotificationKeyData data = (NotificationKeyData) dataBundle.getParcelable("notiKey");
        Log.d(TAG, "OnSyncNotificationBlockApp, Key : " + data);
        if (data != null && !TextUtils.isEmpty(data.pkg)) {
            NotificationApp app = new NotificationApp();
            if (!TextUtils.isEmpty(data.targetPkg)) {
                app.packageName = data.targetPkg;
            } else {
                app.packageName = data.pkg;
            }
            NotificationManager nm = NotificationManager.getManager(context);
            nm.addApp(app);

            RxBus.get().post(new NotificationBlacklistChangedEvent(data.pkg));
        }
    }

    /**
     * Runs on the main thread and does nothing if no current device exists. DeviceResetEvent is
     * posted before the cloud unbind starts, so subscribers still see the device. The data
     * argument is only the action string and is not read.
     */
    private void onWatchReset(Context context, String data) {
        Log.d(TAG, "On receive WatchReset, to unbind current device!!");
        Rx.mainThread(new Runnable() {
            @Override
            public void run() {
                Device device = DeviceManager.getManager(context).getCurrentDevice();
                if (device != null) {
                    RxBus.get().post(new DeviceResetEvent(device));
                    BindUtil.unbindDeviceWithCloud(context, device.address());
                }
            }

        });
    }

    /**
     * Saves null for the device first, then, when extra info was parsed, saves its "config"
     * object, which optJSONObject returns as null when the key is missing or is not an object; the
     * manager then loads the device's configuration.
     */
    private void loadFeatureConfig(Device device, JSONObject json) {
        FeatureConfigManager manager = FeatureConfigManager.getManager();
        manager.save(device, null);
        if (json != null) {
            JSONObject configJson = json.optJSONObject("config");
            manager.save(device, configJson);
        }
        manager.load(device);
    }

    private void applyCpuId(Device device, JSONObject extraJson) {
        if (extraJson != null) {
            // The null fallback, together with the emptiness check, keeps an existing CPU id when
            // the descriptor omits one.
            String cpuId = extraJson.optString("cpuId", null);
            if (!TextUtils.isEmpty(cpuId)) {
                device.setCpuId(cpuId);
            }
            Log.d(TAG, "Retrieve CpuId : " + cpuId);
        }
    }

    private void applyDeviceInfo(Device device, DeviceDescriptor descriptor, JSONObject extraJson) {
        if (extraJson != null) {
            // A missing "v" sets version to 0, while a missing or empty hmModel leaves the stored
            // model as it was. Model number and build number come from the descriptor itself and
            // are written even when extra info is absent or unparseable.
            int version = extraJson.optInt("v", 0);
            String normezoModel = extraJson.optString("hmModel", null);
            device.info().setVersion(version);
            if (!TextUtils.isEmpty(normezoModel)) {
                device.info().setNormezoModel(normezoModel);
            }
        }
        device.info().setModelNumber(descriptor.model);
        device.info().setBuildNumber(descriptor.displayID);

        Log.d(TAG, "Retrieve DeviceInfo : " + device.info());
    }

    /**
     * Extra info is optional JSON; if it is empty or fails to parse, json stays null and each
     * helper below takes its null path. The order matters: CPU id and device info are applied
     * before the feature config is saved and loaded.
     */
    private void retrieveDeviceInfo(Device device, DeviceDescriptor descriptor) {
        JSONObject json = null;
        if (!TextUtils.isEmpty(descriptor.extraInfo)) {
            try {
                json = new JSONObject(descriptor.extraInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        applyCpuId(device, json);

        applyDeviceInfo(device, descriptor, json);

        loadFeatureConfig(device, json);

    }

    /**
     * Turns the requested package names into a bit mask for SyncCenter: the health package sets 2,
     * either sport package sets 1. For example health plus sport gives 3, and a list of only
     * unknown packages still reaches SyncCenter with type 0. A null or empty list returns at once,
     * and a sync already running causes the request to be dropped rather than queued.
     */
    final void onRequestSyncData(Context context, DataBundle dataBundle) {
        String[] pkgList = dataBundle.getStringArray("TargetPackages");
        Log.d(TAG, "OnRequestSyncData : " + Arrays.toString(pkgList));
        if (pkgList == null || pkgList.length <= 0) {
            return;
        }
        int type = 0;
        for (String pkg : pkgList) {
            if ("com.normezo.watch.health".equals(pkg)) {
                type |= 2;
            } else if ("com.normezo.watch.sport".equals(pkg)) {
                type |= 1;
            } else if ("com.normezo.watch.newsport".equals(pkg)) {
                type |= 1;
            }
        }

        SyncCenter center = SyncCenter.getCenter(context);
        if (center.isSyncing()) {
            Log.w(TAG, "SyncData : Already Syncing...Abort!!");
            return;
        }
        center.types(type).silent(true).transporter(mainTransporter).startAsync();
    }


    /**
     * Used after an unbind: marks the service as unbound and disconnected, keeping it in the
     * foreground only if another bound device remains.
     */
    private void refreshNotification(Context context, String did) {
        boolean hasBinding = DeviceManager.getManager(context).hasBoundDevice();
        startDataTransportService(context, hasBinding, false, true, did);
    }



    /**
     * Reacts only when the unbound device was the active one; unbinding an inactive device leaves
     * the notification unchanged.
     */
    private void onDeviceUnbound(Context context, String did, String address, boolean isActiveDevice) {
        Log.i(TAG, "OnDeviceUnbound : " + did + ", " + address + ", IsActiveDevice : " + isActiveDevice);
        if (isActiveDevice) {
            refreshNotification(context, did);
        }
    }


    /**
     * A connected device keeps the service in the foreground even when DeviceManager reports no
     * bound device.
     */
    private void updateConnectionNotification(Context context, boolean connected, String did) {
        boolean hasBindDevice = connected || DeviceManager.getManager(context).hasBoundDevice();
        startDataTransportService(context, hasBindDevice, connected, false, did);
    }


    /**
     * Builds the DataTransportService intent that carries the notification state: foreground flag,
     * connection and unbind flags, localised status text, device id and a UUID. The UnknownDID id
     * maps to a fixed UUID; any other id is turned into a UUID from it. When isO() is true and a
     * device is bound, startForegroundService is used, which on Android O and later obliges the
     * service to call startForeground; otherwise a plain startService is used.
     */
    private void startDataTransportService(Context context, boolean hasBindDevice, boolean isConnected, boolean isUnbound, String did) {
        String contentText = context.getString(isConnected ? R.string.connected : R.string.not_connected);
        final String uuid;
        if ("UnknownDID".equals(did)) {
            Log.i(TAG, "Device with UnknownDID!!");
            uuid = "5a177e43-82e6-d483-b7e3-d7072047e3cc";
        } else {
            uuid = DeviceUtil.generateUUIDFromCpuId(did);
        }

        final Intent intent = new Intent(context, DataTransportService.class);
        intent.putExtra("IsForeground", hasBindDevice);
        intent.putExtra("IsDeviceConnected", isConnected);
        intent.putExtra("IsDeviceUnbound", isUnbound);
        intent.putExtra("ContentText", contentText);
        intent.putExtra("DeviceId", did);
        intent.putExtra("UUID", uuid);
        if (DeviceCompatibility.isO() && hasBindDevice) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }


    /**
     * 下载卡片图片并发送到手表
     */
    final void onRequestSyncCardImage(final Context context, DataBundle dataBundle) {
        // Missing url or aid default to an empty string; an empty url ends the request with
        // nothing sent back to the watch.
        final String url = dataBundle.getString("url", "");
        final String aid = dataBundle.getString("aid", "");
        Log.d(TAG, "onRequestSyncCardImage  url=" + url + ",aid=" + aid);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions();
        // The bitmap is resized to 228 by 142 pixels before it is encoded.
        requestOptions.override(228, 142);
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(requestOptions)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        handleCardImage(resource,transition);
                    }

                    public void handleCardImage(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Encoded as JPEG at quality 60; a null result sends nothing. The reply
                        // echoes aid and url so the watch can match it to its request.
                        byte[] bytes = BitmapUtil.bitmapToBase64(resource, Bitmap.CompressFormat.JPEG, 60);
                        if (bytes != null) {
                            DataBundle newDataBundle = new DataBundle();
                            newDataBundle.putString("aid", aid);
                            newDataBundle.putString("url", url);
                            newDataBundle.putByteArray("union_image", bytes);
                            mainTransporter.send("com.normezo.watch.wallet.response_union_pay_image", newDataBundle);
                            Log.d(TAG, "onRequestSyncCardImage Success and send to watch");
                        }
                    }
                });
    }


    /**
     * Needs a url; without it the data is ignored. A ready-made Bundle under bd is preferred,
     * otherwise every key of the DataBundle is copied into a new Bundle. Any exception from the
     * unpacking manager is printed and swallowed, so a bad payload cannot crash the channel
     * listener.
     */
    final void unpackArrivedData(Context context, DataBundle dataBundle) {
        Bundle bundle = (Bundle) dataBundle.getParcelable("bd");
        String url = dataBundle.getString("url");
        if (url != null) {
            if (bundle == null) {
                bundle = toBundle(dataBundle);
            }
            try {
                ArrivedDataUnpackingManager.unpacking(context, url, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies every key as a Serializable value, so values read back through getSerializable keep
     * their type in the new Bundle.
     */
    private Bundle toBundle(DataBundle dataBundle) {
        Bundle bundle = new Bundle();
        for (String key : dataBundle.keySet()) {
            bundle.putSerializable(key, dataBundle.getSerializable(key));
        }
        return bundle;
    }
}
