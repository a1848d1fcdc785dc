package com.normezo.watch.companion.components.bluetoothproxyserver;

/**
 * An event of the proxy on RxBus; what tells which.
 */
public class RxEvent {
    /** Bluetooth was turned off: the proxy closes its socket and starts again after 5 s. */
    public static final int WHAT_BLUETOOTH_CLOSED = 1;

    /**
     * Compared with the WHAT_ constants; only WHAT_BLUETOOTH_CLOSED exists.
     */
    public final int what;

    public RxEvent(int what) {
        this.what = what;
    }
}
