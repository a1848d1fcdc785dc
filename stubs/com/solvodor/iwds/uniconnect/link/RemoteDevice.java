/*
 * Stand-in for com.solvodor.iwds.uniconnect.link.RemoteDevice of the vendor IWDS SDK (not served
 * anywhere): a device found by discovery.
 */
package com.solvodor.iwds.uniconnect.link;

public class RemoteDevice {
    private final String mAddress;
    private final String mName;

    public RemoteDevice(String address, String name) {
        mAddress = address;
        mName = name;
    }

    @Override
    public String toString() {
        return "RemoteDevice[" + mAddress + ", " + mName + "]";
    }
}
