/*
 * Builds two static lookup tables once, during class initialization, and exposes one of them.
 * errmap turns integer codes into constant names; it is public, and getErrmap hands back that same
 * instance, so a change made by one caller is seen by every other caller. gattDBArray maps
 * readable names of Bluetooth services and characteristics to full 128-bit UUID strings; it is
 * private and is written only in the second static block. Both static blocks run once, in textual
 * order, and the JVM finishes them before any other thread can use the class.
 */
package com.normezo.watch.ble.utils;

import java.util.HashMap;

/**
 * Holds only static state and declares no constructor, so any instance created through the
 * implicit constructor carries no data of its own.
 */
public class GattDB {
    /**
     * Initialized at its declaration, ahead of the first static block, because static initializers
     * run in textual order and that block's put calls need a non-null map.
     */
    public static HashMap<Integer, String> errmap = new HashMap<>();
    /**
     * Has no initializer, so it stays null until class initialization reaches the second static
     * block; code in the first block must not touch it.
     */
    private static HashMap<String, String> gattDBArray;
    static {
        // errmap put, from sdk
        errmap.put(0, "CONNECTION_PRIORITY_BALANCED");
        // Keys are raw int codes, autoboxed to Integer. A code that is not listed, for example 4,
        // makes HashMap.get return null rather than a name, so callers must handle a missing
        // entry.
        errmap.put(1, "CONNECTION_PRIORITY_HIGH");
        errmap.put(2, "CONNECTION_PRIORITY_LOW_POWER");
        errmap.put(143, "GATT_CONNECTION_CONGESTED");
        errmap.put(257, "GATT_FAILURE");
        errmap.put(5, "GATT_INSUFFICIENT_AUTHENTICATION");
        errmap.put(15, "GATT_INSUFFICIENT_ENCRYPTION");
        errmap.put(13, "GATT_INVALID_ATTRIBUTE_LENGTH");
        errmap.put(7, "GATT_INVALID_OFFSET");
        // Key 2 was already put above with a connection priority name. HashMap.put replaces the
        // value, so errmap.get(2) yields GATT_READ_NOT_PERMITTED and the earlier name can no
        // longer be reached.
        errmap.put(2, "GATT_READ_NOT_PERMITTED");
        errmap.put(6, "GATT_REQUEST_NOT_SUPPORTED");
        // Key 0 is replaced in the same way, so its final value is GATT_SUCCESS. After the 14 put
        // calls in this block the map holds 12 entries, because keys 0 and 2 each appear twice.
        errmap.put(0, "GATT_SUCCESS");
        errmap.put(3, "GATT_WRITE_NOT_PERMITTED");
        errmap.put(132,"GATT_BUSY");
    }
    /**
     * Returns the live static map rather than a copy, so it behaves exactly like reading errmap
     * directly, including any changes other callers have made.
     */
    public static HashMap<Integer, String> getErrmap() {
        return errmap;
    }

    static {
        // Runs after the errmap block because static initializers execute in textual order; the
        // two tables share no state.
        gattDBArray = new HashMap<String, String>();
        // Keys are exact, case-sensitive display names, so a lookup must match spacing and
        // capitals, and an unknown name gets null. Values use the Bluetooth base-UUID form
        // 0000XXXX-0000-1000-8000-00805f9b34fb, where XXXX is the 16-bit short value; here XXXX is
        // 2A43.
        gattDBArray.put("Alert Category ID","00002A43-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Alert Category ID Bit Mask", "00002A42-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Alert Level", "00002A06-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Alert Notification Control Point", "00002A44-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Alert Status", "00002A3F-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Appearance", "00002A01-0000-1000-8000-00805f9b34fb");
        // Worked example of the base-UUID form: the short value 2A19 sits in the first group after
        // four zero digits, giving 00002A19-0000-1000-8000-00805f9b34fb.
        gattDBArray.put("Battery Level", "00002A19-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Blood Pressure Feature", "00002A49-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Blood Pressure Measurement", "00002A35-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Body Sensor Location", "00002A38-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Boot Keyboard Input Report", "00002A22-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Boot Keyboard Output Report", "00002A32-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Boot Mouse Input Report", "00002A33-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("CSC Feature", "00002A5C-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("CSC Measurement", "00002A5B-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Current Time", "00002A2B-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Cycling Power Control Point", "00002A66-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Cycling Power Feature", "00002A65-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Cycling Power Measurement", "00002A63-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Cycling Power Vector", "00002A64-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Date Time", "00002A08-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Day Date Time", "00002A0A-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Day of Week", "00002A09-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Device Name", "00002A00-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("DST Offset", "00002A0D-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Exact Time 256", "00002A0C-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Firmware Revision String", "00002A26-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Glucose Feature", "00002A51-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Glucose Measurement", "00002A18-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Glucose Measurement Context", "00002A34-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Hardware Revision String", "00002A27-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Heart Rate Control Point", "00002A39-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Heart Rate Measurement", "00002A37-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("HID Control Point", "00002A4C-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("HID Information", "00002A4A-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("IEEE 11073-20601 Regulatory Certification Data List", "00002A2A-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Intermediate Cuff Pressure", "00002A36-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Intermediate Temperature", "00002A1E-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("LN Control Point", "00002A6B-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("LN Feature", "00002A6A-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Local Time Information", "00002A0F-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Location and Speed", "00002A67-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Manufacturer Name String", "00002A29-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Measurement Interval", "00002A21-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Model Number String", "00002A24-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Navigation", "00002A68-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("New Alert", "00002A46-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Peripheral Preferred Connection Parameters", "00002A04-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Peripheral Privacy Flag", "00002A02-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("PnP ID", "00002A50-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Position Quality", "00002A69-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Protocol Mode", "00002A4E-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Reconnection putress", "00002A03-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Record Access Control Point", "00002A52-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Reference Time Information", "00002A14-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Report", "00002A4D-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Report Map", "00002A4B-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Ringer Control Point", "00002A40-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Ringer Setting", "00002A41-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("RSC Feature", "00002A54-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("RSC Measurement", "00002A53-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("SC Control Point", "00002A55-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Scan Interval Window", "00002A4F-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Scan Refresh", "00002A31-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Sensor Location", "00002A5D-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Serial Number String", "00002A25-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Service Changed", "00002A05-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Software Revision String", "00002A28-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Supported New Alert Category", "00002A47-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Supported Unread Alert Category", "00002A48-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("System ID", "00002A23-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Temperature Measurement", "00002A1C-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Temperature Type", "00002A1D-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Time Accuracy", "00002A12-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Time Source", "00002A13-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Time Update Control Point", "00002A16-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Time Update State", "00002A17-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Time with DST", "00002A11-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Time Zone", "00002A0E-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Tx Power Level", "00002A07-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Unread Alert Status", "00002A45-0000-1000-8000-00805f9b34fb");
        // end of from spec document
        // vendor-specific characteristics
        gattDBArray.put("Advertising Interval", "00002b30-0000-1000-8000-00805f9b34fb");
        // These three vendor values use lowercase hex digits, unlike the uppercase entries around
        // them. String equality is case-sensitive, so code that compares these values as strings
        // must match their case exactly or parse them with UUID.fromString, which accepts either
        // case.
        gattDBArray.put("Acceleration/Orientation", "00002b20-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Temperature","00002b10-0000-1000-8000-00805f9b34fb");
        // from spec
        gattDBArray.put("Alert Notification Service", "00001811-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Battery Service", "0000180F-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Blood Pressure", "00001810-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Current Time Service", "00001805-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Cycling Power", "00001818-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Cycling Speed and Cadence", "00001816-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Device Information", "0000180A-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Generic Access", "00001800-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Generic Attribute", "00001801-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Glucose", "00001808-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Health Thermometer", "00001809-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Heart Rate", "0000180D-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Human Interface Device", "00001812-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Immediate Alert","00001802-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Link Loss", "00001803-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Location and Navigation", "00001819-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Next DST Change Service", "00001807-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Phone Alert Status Service", "0000180E-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Reference Time Update Service", "00001806-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Running Speed and Cadence", "00001814-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Scan Parameters", "00001813-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Tx Power", "00001804-0000-1000-8000-00805f9b34fb");
        // The last three services pair by name with the three vendor characteristics. Their short
        // values match in the last two hex digits: 1930 with 2b30, 1920 with 2b20 and 1910 with
        // 2b10.
        gattDBArray.put("Advertising Interval Service", "00001930-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Temperature Service", "00001910-0000-1000-8000-00805f9b34fb");
        gattDBArray.put("Acceleration/Orientation Service", "00001920-0000-1000-8000-00805f9b34fb");

    }
}
