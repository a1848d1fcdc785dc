package com.normezo.watch.sensor;

import org.robolectric.shadows.ShadowServiceManager;

/**
 * The start's part for the sensor hub: registers the hub's stand-in as the system service
 * "hm_sensor_hub_service", where HmSensorHubConfigManager looks it up. The manager keeps the
 * service it found for the whole process, so every start and test shares one stand-in, emptied
 * here.
 */
public final class SensorHubStart {
    private static final SensorHubServiceStandIn STAND_IN = new SensorHubServiceStandIn();

    private SensorHubStart() {
    }

    public static SensorHubServiceStandIn register() {
        STAND_IN.reset();
        ShadowServiceManager.addBinderService(HmSensorHubConfigManager.HM_SENSOR_HUB_SERVICE_NAME,
                IHmSensorHubService.class, STAND_IN);
        return STAND_IN;
    }
}
