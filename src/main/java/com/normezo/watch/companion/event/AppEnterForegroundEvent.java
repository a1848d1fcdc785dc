package com.normezo.watch.companion.event;

/**
 * Posted on RxBus when the app's first activity starts.
 */
public class AppEnterForegroundEvent {

}
