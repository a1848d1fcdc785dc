package com.normezo.watch.companion.components.bluetoothproxyserver.utils;

import android.content.Context;

import com.normezo.watch.companion.device.DeviceManager;

/**
 * Checks for the Bluetooth proxy.
 */
public class Utils {

    /** A watch is bound to this phone, so it may connect to the proxy. */
    public static boolean isConnectWithPhone(Context context) {
        return DeviceManager.getManager(context).hasBoundDevice();
    }
}
