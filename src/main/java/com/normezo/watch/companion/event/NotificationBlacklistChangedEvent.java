package com.normezo.watch.companion.event;

/**
 * Posted on RxBus when apps were added to the notification block list; an empty package means several.
 */
public class NotificationBlacklistChangedEvent {
    /**
     * Empty when several apps were added at once, not a package name.
     */
    public final String pkg;

    public NotificationBlacklistChangedEvent(String pkg) {
        this.pkg = pkg;
    }
}
