package com.normezo.watch.companion.cloud.httpsupport;

import android.content.Context;

import com.normezo.watch.transport.httpsupport.control.assist.WearHttpCompanion;

/**
 * Starts the phone side of the watch apps' HTTP requests over the link.
 */
public class WearHttpSupportInterface {

    /**
     * Only hands the context on to WearHttpCompanion.init().
     */
    public static void doInit(Context context) {
        WearHttpCompanion.init(context);
    }
}
