/*
 * Checks HmSensorHubConfigManager against the hub object that SensorHubStart registers. The tests
 * read what the manager sent from that hub's requests and algorithmConfigs lists, and they preload
 * its targetValues, configResult and sensorDataInfo fields to shape replies. setUp runs before
 * each test, so every test gets a freshly registered hub and a new manager. Callbacks and periodic
 * reads reach the test only once the Robolectric main looper is idled.
 */
package com.normezo.watch.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.normezo.watch.klvp.KlvpRequest;
import com.normezo.watch.sensorhub.SensorHubProtos;
import com.normezo.watch.watchface.util.SingletonWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HmSensorHubConfigManagerTest {
    private SensorHubServiceStandIn hub;
    private HmSensorHubConfigManager manager;

    @Before
    public void setUp() {
        hub = SensorHubStart.register();
        manager = new HmSensorHubConfigManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void settingReachesTheHubAsSportConfig() throws Exception {
        // as CommonService pushes the daily step target
        manager.setEnable(HmSensorHubConfigManager.WAKEUP_SOURCE_ACHIEVE_DAILY_STEP_TARGET_TYPE, true, 8000f);

        // Only the step-target call has been made so far, so it is request 0 and carries cmd 1 and
        // target 4.
        KlvpRequest request = hub.requests.get(0);
        assertEquals(1, request.cmd);
        assertEquals(4, request.target);
        SensorHubProtos.SportConfig config = SensorHubProtos.SportConfig.parseFrom(request.configValue);
        assertEquals(8000, config.getMTodayStepGoal());
        assertTrue(config.getMIsTodayStepGoalAlertEnabled());
        // Only the step-goal fields are set, so the message carries no heart-rate zone.
        assertFalse(config.hasMSportHrZoneLower());

        // a heart-rate zone given upside down is refused before anything is sent
        try {
            // The lower bound 150 is above the upper bound 120, which is the upside-down case.
            manager.setEnable(HmSensorHubConfigManager.WAKEUP_SOURCE_HEARTRATE_REACH_RATE_ZONE_TYPE, true, 150f, 120f);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // The count still covers just the step-target request from the first call.
        assertEquals(1, hub.requests.size());
    }

    @Test
    public void realtimeDataComesBackDecoded() {
        SensorHubProtos.SportStatistics live = new SensorHubProtos.SportStatistics().setMTodayFloorCount(7);
        live.mTodayAcm = new SensorHubProtos.SportAcmInfo().setMDistance(2500f).setMSportCalories(320f);
        // The bytes are stored under key 2, which matches the target that the realtime request
        // below is asserted to carry.
        hub.targetValues.put(2, MessageNano.toByteArray(live));
        final List<Object> got = new ArrayList<Object>();
        HmSensorHubConfigManager.OnKlvpDataListener listener = new HmSensorHubConfigManager.OnKlvpDataListener() {
            @Override
            public void onSportDataReady(SensorHubProtos.SportStatistics data) {
                got.add(data.getMTodayFloorCount());
            }

            @Override
            public void onHealthDataReady(int type, float value) {
                got.add(value);
            }
        };

        // The three results come back in call order: the floor count 7, then distance 2500 and
        // calories 320. Both health values are read from the mTodayAcm part of the same stored
        // SportStatistics message.
        manager.requestRealtimeData(HmSensorHubConfigManager.TYPE_SPORT_DATA, listener);
        manager.requestRealtimeData(HmSensorHubConfigManager.TYPE_HEALTH_DISTANCE, listener);
        manager.requestRealtimeData(HmSensorHubConfigManager.TYPE_HEALTH_CALAURE, listener);
        // Listener calls arrive only after the queued main-looper tasks run.
        shadowOf(Looper.getMainLooper()).idle();

        // Only the first request is checked for its cmd and target.
        assertEquals(2, hub.requests.get(0).cmd);
        assertEquals(2, hub.requests.get(0).target);
        assertEquals(3, got.size());
        assertEquals(7, got.get(0));
        assertEquals(2500f, got.get(1));
        assertEquals(320f, got.get(2));
    }

    @Test
    public void sportStartedAgainFromOnFinishFinishesAgain() {
        final List<Integer> finished = new ArrayList<Integer>();
        HmSensorHubConfigManager.OnConfigFinishListener listener = new HmSensorHubConfigManager.OnConfigFinishListener() {
            @Override
            public void onFinish(int what, String msg) {
                finished.add(what);
                // The size guard restarts the sport only on the first finish, so the second
                // onFinish ends the chain. The test expects the re-entrant start to produce a
                // second algorithm config and a second finish.
                if (finished.size() == 1) {
                    manager.startSport(SensorHubProtos.TYPE_SPORT_OUTDOOR_RUN, 0L, this);
                }
            }
        };

        manager.startSport(SensorHubProtos.TYPE_SPORT_OUTDOOR_RUN, 0L, listener);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, hub.algorithmConfigs.size());
        assertEquals(2, finished.size());
    }

    @Test
    public void sportStartFinishesOnceThroughItsListener() {
        // The hub is set to report result 0 for the config before the sport starts.
        hub.configResult = 0;
        final List<Integer> finished = new ArrayList<Integer>();
        HmSensorHubConfigManager.OnConfigFinishListener listener = new HmSensorHubConfigManager.OnConfigFinishListener() {
            @Override
            public void onFinish(int what, String msg) {
                finished.add(what);
            }
        };

        manager.startSport(SensorHubProtos.TYPE_SPORT_OUTDOOR_RUN, 0L, listener);
        shadowOf(Looper.getMainLooper()).idle();

        int[] config = hub.algorithmConfigs.get(0);
        // Element 0 of each recorded config is the algorithm kind and element 1 is the sport type.
        assertEquals(HmSensorHubConfigManager.ALGORITHM_SPORT_START, config[0]);
        assertEquals(SensorHubProtos.TYPE_SPORT_OUTDOOR_RUN, config[1]);
        assertEquals(1, finished.size());
    }

    @Test
    public void sportStopWithoutListenerReachesTheHub() {
        // A null listener is allowed; the stop must still reach the hub.
        manager.stopSport(SensorHubProtos.TYPE_SPORT_OUTDOOR_RUN, 0L, null);
        shadowOf(Looper.getMainLooper()).idle();

        int[] config = hub.algorithmConfigs.get(0);
        assertEquals(HmSensorHubConfigManager.ALGORITHM_SPORT_STOP, config[0]);
        assertEquals(SensorHubProtos.TYPE_SPORT_OUTDOOR_RUN, config[1]);
    }

    @Test
    public void facesReadHeartRateAndFloorsFromTheHub() {
        SingletonWrapper faces = SingletonWrapper.getInstance(RuntimeEnvironment.getApplication());
        // SingletonWrapper asks the hub again only after a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // With no sensorDataInfo set yet, the heart rate reads 0.
        assertEquals(0, faces.getHeartRato());
        SensorDataInfo info = new SensorDataInfo();
        info.mHeartRate = 72;
        info.mFloorCount = 5;
        hub.sensorDataInfo = info;
        // The second long idle gives the wrapper time to read again and pick up the new info.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(72, faces.getHeartRato());
        assertEquals(5, faces.getFloorCount());
    }
}
