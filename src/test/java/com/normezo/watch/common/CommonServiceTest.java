package com.normezo.watch.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemProperties;

import com.normezo.watch.companion.settings.WatchSettings;
import com.normezo.watch.companion.settings.WatchSettingsProvider;
import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.wearubc.UbcInterface;
import com.normezo.watchface.SlptClockService;
import com.solvodor.iwds.slpt.SlptDisplayBackend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonServiceTest {
    private static final String SPORT_VIEW_ENABLE_ACTION = "com.normezo.watchface.SlptWatchService.enable.sportView";

    private Application app;
    private PhoneLink phone;
    private CommonService service;
    private WifiManager wifi;
    private BluetoothAdapter bluetooth;

    @Before
    public void startService() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The SLPT backend keeps static state that would otherwise carry over from an earlier
        // test.
        SlptDisplayBackend.reset();
        // UbcInterface keeps its set-up in statics; another test's application may have set it.
        ReflectionHelpers.setStaticField(UbcInterface.class, "sHandler", null);
        // The SLPT binder is registered before CommonService is created, so CommonService's bind
        // of that intent reaches it.
        SlptClockService slpt = Robolectric.buildService(SlptClockService.class).create().get();
        Intent slptIntent = new Intent("com.normezo.watchface.SlptClockService").setPackage("com.normezo.watch.wearservices");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(slptIntent,
                new ComponentName("com.normezo.watch.wearservices", SlptClockService.class.getName()), slpt.onBind(slptIntent));
        phone = PhoneLink.install(app);
        Robolectric.setupContentProvider(WatchSettingsProvider.class, "com.normezo.watch.companion.settings");
        wifi = app.getSystemService(WifiManager.class);
        // Wi-Fi and Bluetooth start on, so the tests can see low power switch them off.
        wifi.setWifiEnabled(true);
        bluetooth = BluetoothAdapter.getDefaultAdapter();
        bluetooth.enable();
        service = Robolectric.buildService(CommonService.class).create().startCommand(0, 1).get();
    }

    private void battery(int level, int plugged) {
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean lowPower() {
        return SystemProperties.getBoolean("sys.state.powerlow", false);
    }

    @Test
    public void lowBatteryEntersLowPowerAndChargingLeavesIt() {
        // 6% stays at normal power and 5% enters low power, which pins the threshold at 5.
        battery(6, 0);
        assertFalse(lowPower());

        battery(5, 0);
        assertTrue(lowPower());
        assertFalse(wifi.isWifiEnabled());
        assertFalse(bluetooth.isEnabled());
        assertTrue(SlptDisplayBackend.isLowBattery());

        // Plugging in at the same level is enough to leave low power.
        battery(5, BatteryManager.BATTERY_PLUGGED_USB);
        assertFalse(lowPower());
        assertTrue(bluetooth.isEnabled());
        assertFalse(SlptDisplayBackend.isLowBattery());
    }

    @Test
    public void aRunningSportKeepsNormalPower() {
        battery(80, 0);
        // The sport view is enabled before the level drops, so even 3% does not enter low power.
        app.sendBroadcast(new Intent(SPORT_VIEW_ENABLE_ACTION));
        battery(3, 0);
        assertFalse(lowPower());
        assertTrue(bluetooth.isEnabled());
    }

    @Test
    public void trackListFromThePhoneGoesToTheSoundApp() throws Exception {
        shadowOf(app).clearStartedServices();
        DataBundle tracks = new DataBundle();
        // The track list is expected to reach the sound app unchanged.
        tracks.putStringArrayList("track_url_key", new ArrayList<>(Arrays.asList("https://audio.example/1.mp3")));
        phone.fromPhone(CommonService.ACTION_SYNC_XIMALAYA_SOUND_LIST, "sync", tracks);

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("com.normezo.watch.ximalayasound", started.getPackage());
        assertEquals(Arrays.asList("https://audio.example/1.mp3"), started.getStringArrayListExtra("track_url_key"));
    }

    @Test
    public void localeChangeTellsTheSlptItsLanguage() {
        Configuration config = new Configuration(app.getResources().getConfiguration());
        config.locale = new Locale("zh", "TW");
        service.onConfigurationChanged(config);
        assertEquals("1", SystemProperties.get("sys.slpt.lan"));

        // A fresh copy, so the configuration object the service got first is not changed under it.
        config = new Configuration(config);
        config.locale = Locale.GERMANY;
        service.onConfigurationChanged(config);
        assertEquals("9", SystemProperties.get("sys.slpt.lan"));
    }

    @Test
    public void aNewStepTargetIsAnnounced() {
        // Old broadcasts are cleared so the count below covers only this test's config writes.
        shadowOf(app).clearBroadcastIntents();
        WatchSettings.put(app.getContentResolver(), CommonService.TRANSPORT_PROVIDER_HEALTH_CONFIG,
                "{\"step_target\":10000,\"calory_target\":300}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, countBroadcasts("com.normezo.watch.health.ACTION_UPDATE_TARGET_STEP"));
        // Only the calorie target changes here. The step target stays 10000, so no second
        // announcement is expected.
        WatchSettings.put(app.getContentResolver(), CommonService.TRANSPORT_PROVIDER_HEALTH_CONFIG,
                "{\"step_target\":10000,\"calory_target\":500}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, countBroadcasts("com.normezo.watch.health.ACTION_UPDATE_TARGET_STEP"));
    }

    private int countBroadcasts(String action) {
        int n = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                n++;
            }
        }
        return n;
    }
}
