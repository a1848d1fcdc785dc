/*
 * Holds the GATT identifiers the BLE code uses: integer COMM_TYPE codes, the UUID strings of the
 * service and its characteristics, and a name table for some of those UUIDs. The table is filled
 * once when the class is initialized. lookup answers from that table and falls back to the
 * caller's default for any UUID that is not in it.
 */
package com.normezo.watch.ble;

import java.util.HashMap;

public class SampleGattAttributes {

    public static final int COMM_TYPE_2 = 2;
    public static final int COMM_TYPE_8 = 8;
    public static final int COMM_TYPE_10 = 10;
    public static final int COMM_TYPE_11 = 11;
    public static final int COMM_TYPE_13 = 13;
    public static final int COMM_TYPE_51 = 51;
    public static final int COMM_TYPE_APDU = 60;
    public static final int COMM_TYPE_VOICE = 70;

    /**
     * Unlike the constants around it, this field and UUID_Descriptor and UUID_NORMEZO_COMM9 can be
     * reassigned at runtime.
     */
    public static int idcmd = 0x11;

    public static String UUID_Descriptor = "00002902-0000-1000-8000-00805f9b34fb";
    public static final String UUID_NORMEZO_SERVICE = "0000fed0-0000-3512-2118-0009af100700";
    public static final String UUID_NORMEZO_COMM2 = "00000001-0000-3512-2118-0009af100700";
    public static final String UUID_NORMEZO_COMM8 = "00000008-0000-3512-2118-0009af100700";
    public static String UUID_NORMEZO_COMM9 = "00000009-0000-3512-2118-0009af100700";
    public static final String UUID_NORMEZO_COMM10 = "00000010-0000-3512-2118-0009af100700";
    public static final String UUID_NORMEZO_COMM11 = "00000011-0000-3512-2118-0009af100700";
    public static final String UUID_NORMEZO_COMM12 = "00000012-0000-3512-2118-0009af100700";
    public static final String UUID_NORMEZO_COMM13 = "00000013-0000-3512-2118-0009af100700";
    public static final String UUID_NORMEZO_COMM20 = "00000020-0000-3512-2118-0009af100700";
    public static final String UUID_NORMEZO_COMM51 = "00000051-0000-3512-2118-0009af100700";

    public static final String UUID_NORMEZO_COMM_APDU_RECEIVE = "00000061-0000-3512-2118-0009af100700";
    public static final String UUID_NORMEZO_COMM_APDU_SEND = "00000062-0000-3512-2118-0009af100700";

    public static final String UUID_NORMEZO_COMM_VOICE_SEND = "00000071-0000-3512-2118-0009af100700";
    public static final String UUID_NORMEZO_COMM_VOICE_RECEIVE = "00000072-0000-3512-2118-0009af100700";
    public static final String UUID_NORMEZO_COMM_ALEXA_SEND = "00000073-0000-3512-2118-0009af100700";
    public static final String UUID_NORMEZO_COMM_ALEXA_RECEIVE = "00000074-0000-3512-2118-0009af100700";
    public static final String UUID_NORMEZO_URL_DATA_RECEIVE = "00000080-0000-3512-2118-0009af100700";

    /**
     * Keys are the UUID strings as they stand at class initialization, so reassigning
     * UUID_Descriptor or UUID_NORMEZO_COMM9 later does not change the keys here. Only ten entries
     * are added, so UUID_NORMEZO_COMM13, UUID_NORMEZO_COMM51 and the UUIDs from
     * UUID_NORMEZO_COMM_APDU_RECEIVE onward have no name.
     */
    private static HashMap<String, String> attributes = new HashMap<String, String>();

    static {
        attributes.put(UUID_NORMEZO_COMM2, "UUID_NORMEZO_COMM2");
        attributes.put(UUID_NORMEZO_COMM8, "UUID_NORMEZO_COMM8");
        attributes.put(UUID_NORMEZO_COMM9, "UUID_NORMEZO_COMM9");
        attributes.put(UUID_NORMEZO_COMM10, "UUID_NORMEZO_COMM10");
        attributes.put(UUID_NORMEZO_COMM11, "UUID_NORMEZO_COMM11");
        attributes.put(UUID_NORMEZO_COMM12, "UUID_NORMEZO_COMM12");
        attributes.put(UUID_NORMEZO_COMM20, "UUID_NORMEZO_COMM20");
        attributes.put(UUID_Descriptor, "UUID_Descriptor");
        attributes.put("0000180a-0000-1000-8000-00805f9b34fb", "Device Information Service");
        // Sample Characteristics.
        attributes.put("00002a29-0000-1000-8000-00805f9b34fb", "Manufacturer Name String");
    }

    public static void InitSetting(){
    }

    /**
     * The match is an exact, case-sensitive string match. For example, lookup(UUID_NORMEZO_COMM8,
     * "x") gives "UUID_NORMEZO_COMM8", while the upper-case form of that UUID, or
     * UUID_NORMEZO_COMM13, gives "x". A null uuid also gives the default.
     */
    public static String lookup(String uuid, String defaultName) {
        String name = attributes.get(uuid);
        return name == null ? defaultName : name;
    }


}
