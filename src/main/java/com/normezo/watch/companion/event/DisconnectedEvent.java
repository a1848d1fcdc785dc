package com.normezo.watch.companion.event;

/**
 * Posted on RxBus when the watch with this address disconnects.
 */
public class DisconnectedEvent {
    /**
     * BleLostWarningManager shows this address as the warning's text.
     */
    public final String address;

    public DisconnectedEvent(String address) {
        this.address = address;
    }
}
