package com.normezo.watch.utils;

/**
 * Shared action and key names that both ends of the transport must spell identically.
 */
public class ModulesDef {

    public static final String ACTION_HEART_BEAT = "com.normezo.watch.phonespecial.ACTION_HEART_BEAT";

    public static final String KEY_HEART_BEAT_BEGIN_INTERNAL = "KEY_HB_INTERNAL";

    public static final String ACTION_DISMISS_UI = "com.normezo.watch.phonespecial.ACTION_DISMISS_WEAR_UI";

    public static final String KEY_VERSION_CODE = "KEY_APP_VERSION_CODE";

    /**
     * Call actions below are built as this module name plus a suffix, so renaming it changes every
     * one of them.
     */
    public static final String MODULE_CALLING_TO_WEAR = "transport_module_calling_to_wear";

    public static final String ACTION_INCOMMING_CALL = MODULE_CALLING_TO_WEAR + ".ACTION_INCOMMING_CALL";

    public static final String KEY_INCOMMING_CONTACT = "KEY_CALL_ELEMENT";

    public static final String KEY_INCOMMING_TELNUMBER = "KEY_CALL_TELNUMBER";//PhoneNumber

    public static final String KEY_INCOMMING_LOCATION = "KEY_CALL_LOCATION";//Location

    public static final String KEY_INCOMMING_UID_IOS = "KEY_UID";

    public static final String KEY_INCOMMING_UPDATE = "KEY_CALL_UPDATE";//If update incoming message.

    public static final String KEY_INCOMMING_TEST = "KEY_TEST";

    /*
     * Start User Broadcast
     */
    public static final String ACTION_USER_HANG_OFF_ON_PHONE = MODULE_CALLING_TO_WEAR + ".ACTION_USER_HANG_OFF";//User on phone hangoff the call

    public static final String ACTION_USER_ANSWERED = MODULE_CALLING_TO_WEAR + ".ACTION_USER_ANSWERED";//User on phone answered the call

    /*
     * Start Wear Broadcast
     */
    public static final String ACTION_WEAR_HANG_OFF_PHONE = MODULE_CALLING_TO_WEAR + ".ACTION_WEAR_HANG_OFF_PHONE";//Hang off on phone

    public static final String ACTION_WEAR_MUTE_PHONE = MODULE_CALLING_TO_WEAR + ".ACTION_WEAR_MUTE_PHONE";//Mute on phone

    public static final String KEY_NOTIFICATION_TEST = "KEY_NF_TEST";//测试通知

    public static final String KEY_SCREEN_ON_OFF = "KEY_SCR_STATE";
    /*
     * End Wear Broadcast
     */
}
