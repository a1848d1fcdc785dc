/*
 * Gathers module identifier strings as public constants so that transport code can share one
 * spelling of each name.
 */
package com.normezo.watch.transport;

public class TransporterModules {

    public static final String MODULE_SPORT = "com.normezo.watch.sport";
    public static final String MODULE_HEALTH = "com.normezo.watch.health";
    public static final String MOUDLE_COMPANION = "com.normezo.watch.companion";
    public static final String MODULE_NOTIFICAION = "com.normezo.action.notification";
}
