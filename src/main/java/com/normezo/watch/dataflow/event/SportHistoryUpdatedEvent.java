package com.normezo.watch.dataflow.event;

/**
 * Posted on RxBus when the sport history changed; fromWatch tells whether new records came from the
 * watch.
 */
public class SportHistoryUpdatedEvent {
    /**
     * Set once when the event is built.
     */
    private final boolean fromWatch;

    public SportHistoryUpdatedEvent(boolean fromWatch) {
        this.fromWatch = fromWatch;
    }

    public boolean isFromWatch() {
        return fromWatch;
    }
}
