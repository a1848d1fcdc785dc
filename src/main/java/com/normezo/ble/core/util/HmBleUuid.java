/*
 * Holds the Bluetooth service, characteristic and descriptor UUIDs used by the BLE code, as
 * ParcelUuid constants, plus integer profile ids. Most values use the standard Bluetooth base UUID
 * with a 16-bit short id, while the custom service entries use a different base ending in
 * -3512-2118-0009af100700. SUPPORT_SERVICES is the list BleDeviceFilter checks when filtering scan
 * results, and getProfileID maps an advertised UUID list to one profile id.
 */
package com.normezo.ble.core.util;

import android.os.ParcelUuid;

import java.util.List;

public class HmBleUuid {
    public static final int PROFILE_UNKNOWN   = -1;
    public static final int PROFILE_HEARTRATE = 1;
    public static final int PROFILE_LEQI_CSCS = 2;
    public static final int PROFILE_MAX       = 10;

    /**
     * Heart rate service (0x180D); its measurement characteristic 0x2A37 follows.
     */
    public static final ParcelUuid HEART_RATE              = ParcelUuid.fromString("0000180d-0000-1000-8000-00805f9b34fb");
    public static final ParcelUuid HEART_RATE_MEASUREMENT  = ParcelUuid.fromString("00002a37-0000-1000-8000-00805f9b34fb");
    public static final ParcelUuid MANUFACTURER_STRING     = ParcelUuid.fromString("00002a29-0000-1000-8000-00805f9b34fb");
    public static final ParcelUuid MODEL_NUMBER_STRING     = ParcelUuid.fromString("00002a24-0000-1000-8000-00805f9b34fb");
    public static final ParcelUuid FIRMWARE_REVISION_STRING     = ParcelUuid.fromString("00002a26-0000-1000-8000-00805f9b34fb");
    public static final ParcelUuid APPEARANCE                = ParcelUuid.fromString("00002a01-0000-1000-8000-00805f9b34fb");
    public static final ParcelUuid BODY_SENSOR_LOCATION                = ParcelUuid.fromString("00002a38-0000-1000-8000-00805f9b34fb");
    public static final ParcelUuid BATTERY_LEVEL                = ParcelUuid.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    /**
     * Client characteristic configuration descriptor (0x2902); DISTANCE_CONFIG_DES_UUID holds the
     * same value, and ParcelUuid equality compares values, so the two are interchangeable.
     */
    public static final ParcelUuid CHAR_CLIENT_CONFIG       = ParcelUuid.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Adding a service here widens what the supported-device filter accepts without changing the
     * filter code.
     */
    public static final ParcelUuid[] SUPPORT_SERVICES       = new ParcelUuid[] {HEART_RATE};

    //UUID for normezo service
    public static final ParcelUuid UUID_NORMEZO_SERVICE = ParcelUuid.fromString("0000fed0-0000-3512-2118-0009af100700");

    //UUID for MiUi service
    public static final ParcelUuid UUID_NORMEZO_MIUI_SERVICE = ParcelUuid.fromString("0000fee0-0000-1000-8000-00805f9b34fb");

    public static final ParcelUuid UUID_NORMEZO_UNLOCK_MIUI_SERVICE = ParcelUuid.fromString("0000fee1-0000-1000-8000-00805f9b34fb");

    public static final ParcelUuid ACCEL_ENCRYPT_W_UUID = ParcelUuid.fromString("0000fedd-0000-1000-8000-00805f9b34fb");
    public static final ParcelUuid ACCEL_ENCRYPT_R_UUID = ParcelUuid.fromString("0000fede-0000-1000-8000-00805f9b34fb");

    public static final ParcelUuid DISTANCE_MONITOR_SERVICE = ParcelUuid.fromString("0000fed1-0000-3512-2118-0009af100700");
    /**
     * Same value as UUID_MIHOME_CUSTOM_SERVICE, so equals() cannot tell the two apart.
     */
    public static final ParcelUuid DISTANCE_AUTH_CHARA_UUID = ParcelUuid.fromString("0000fed2-0000-3512-2118-0009af100700");
    public static final ParcelUuid DISTANCE_CONFIG_DES_UUID = ParcelUuid.fromString("00002902-0000-1000-8000-00805f9b34fb");


    //UUID for Xiaomi service
    public static final ParcelUuid UUID_MI_SERVICE = ParcelUuid.fromString("0000fe95-0000-1000-8000-00805f9b34fb");


    public static final ParcelUuid UUID_MIHOME_CUSTOM_SERVICE = ParcelUuid.fromString("0000fed2-0000-3512-2118-0009af100700");
    public static final ParcelUuid UUID_MIHOME_CUSTOM_CHAR_RECEIVE = ParcelUuid.fromString("00000080-0000-3512-2118-0009af100700");
    public static final ParcelUuid UUID_MIHOME_CUSTOM_CHAR_SEND = ParcelUuid.fromString("00000081-0000-3512-2118-0009af100700");



    /**
     * The list must not be null, since contains is called on it directly. Only HEART_RATE is
     * checked, so the method returns either PROFILE_HEARTRATE or PROFILE_UNKNOWN and never
     * PROFILE_LEQI_CSCS.
     */
    public static int getProfileID(List<ParcelUuid> uuids) {
        if (uuids.contains(HEART_RATE)) {
            return PROFILE_HEARTRATE;
        }

        return PROFILE_UNKNOWN;
    }
}
