/*
 * Stand-in for com.solvodor.iwds.IwdsApplication of the vendor IWDS SDK (not served anywhere): the
 * SDK's set-up, which records this side's device class.
 */
package com.solvodor.iwds;

import android.content.Context;

public class IwdsApplication {
    private static int sDeviceClass;
    private static int sDeviceSubClass;

    public void initialize(Context context, int deviceClass, int deviceSubClass) {
        sDeviceClass = deviceClass;
        sDeviceSubClass = deviceSubClass;
    }

    public static int getDeviceClass() {
        return sDeviceClass;
    }

    public static int getDeviceSubClass() {
        return sDeviceSubClass;
    }
}
