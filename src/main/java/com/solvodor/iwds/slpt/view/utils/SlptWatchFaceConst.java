package com.solvodor.iwds.slpt.view.utils;

/**
 * Values handed to SlptClockClient.setKeyWakeupStatus: which key press wakes the screen from
 * the low-power display.
 */
public class SlptWatchFaceConst {
    /**
     * These two are the only values defined here.
     */
    public static final int KEY_WAEUP_STATUS_NONE = 0;
    public static final int KEY_WAEUP_STATUS_UP = 1;
}
