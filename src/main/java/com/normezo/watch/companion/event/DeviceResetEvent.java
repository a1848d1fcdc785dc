package com.normezo.watch.companion.event;

import com.normezo.watch.companion.device.Device;

/**
 * Posted on RxBus when the watch was reset and is unbound.
 */
public class DeviceResetEvent {
    /**
     * The whole Device is carried, so listeners still have its ids.
     */
    public final Device device;

    public DeviceResetEvent(Device device) {
        this.device = device;
    }
}
