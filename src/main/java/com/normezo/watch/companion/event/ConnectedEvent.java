package com.normezo.watch.companion.event;

/**
 * Posted on RxBus when the watch with this address connects.
 */
public class ConnectedEvent {
    /**
     * The Bluetooth address, the key DeviceManager finds devices by.
     */
    public final String address;

    public ConnectedEvent(String address) {
        this.address = address;
    }
}
