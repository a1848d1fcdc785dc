/*
 * Stand-in for com.solvodor.iwds.DeviceDescriptor of the vendor IWDS SDK (not served anywhere):
 * the description of the device at the other end of a link. Only the members the project uses.
 */
package com.solvodor.iwds;

import android.os.Build;

public class DeviceDescriptor {
    public String devAddress;
    public String linkTag;
    public int devClass;
    public int devSubClass;
    public String model = Build.MODEL;
    public String displayID = Build.DISPLAY;
    public String extraInfo;

    public DeviceDescriptor(String devAddress, String linkTag, int devClass, int devSubClass) {
        this.devAddress = devAddress;
        this.linkTag = linkTag;
        this.devClass = devClass;
        this.devSubClass = devSubClass;
    }

    @Override
    public String toString() {
        return "DeviceDescriptor[" + devAddress + ", " + linkTag + ", " + model + "]";
    }
}
