package com.normezo.watch.companion.event;

/**
 * Posted on RxBus when a device was unbound; isActive tells whether it was the current one.
 */
public class DeviceUnboundEvent {
    /**
     * The CPU id; when null or empty the cloud was not told of the unbind.
     */
    public final String did;
    public final String address;
    public final boolean isActive;

    public DeviceUnboundEvent(String did, String address, boolean isActive) {
        this.did = did;
        this.address = address;
        this.isActive = isActive;
    }
}
