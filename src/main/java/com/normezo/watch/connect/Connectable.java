package com.normezo.watch.connect;

import com.solvodor.iwds.DeviceDescriptor;

/**
 * Receives the events of a connection: the local descriptor to fill in before links are made, and
 * the remote device connecting or disconnecting.
 */
public interface Connectable {

    /**
     * Called before links are made, so fields set here go out with the descriptor.
     */
    void onCreateDeviceDescription(DeviceDescriptor descriptor);

    void onConnectedDevice(DeviceDescriptor descriptor);

    void onDisconnectedDevice(DeviceDescriptor descriptor);
}
