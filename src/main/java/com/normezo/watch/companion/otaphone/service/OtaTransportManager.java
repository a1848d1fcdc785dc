package com.normezo.watch.companion.otaphone.service;

import com.normezo.watch.util.Config;

/**
 * Settings of the phone side of the watch's Wi-Fi and OTA set-up.
 */
public class OtaTransportManager {

    /** Extra logging of the Wi-Fi and FTP commands. */
    public static final boolean DEBUG = Config.isDebug();

    /** The Transporter module of the watch's Wi-Fi and OTA app. */
    public static final String MODULE = "com.normezo.watch.otawatch";
}
