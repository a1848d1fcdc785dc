package com.normezo.watch.companion.event;

/**
 * Posted on RxBus when the watch sent watch-face data; from tells which kind.
 */
public class WatchFaceArrivingEvent {
    /**
     * A string naming the kind of watch-face data the watch sent.
     */
    public final String from;

    public WatchFaceArrivingEvent(String from) {
        this.from = from;
    }
}
