package com.normezo.watch.companion.event;

/**
 * Posted on RxBus when the app's last activity stops.
 */
public class AppEnterBackgroundEvent {

}
