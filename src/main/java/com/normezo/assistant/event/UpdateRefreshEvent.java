package com.normezo.assistant.event;

/**
 * Posted on RxBus when the assistant updates of a type changed; type 0 means any.
 */
public class UpdateRefreshEvent {
    /**
     * Compared with the Update type constants; 0 is also the value UpdateType gives UNKNOWN.
     */
    public final int type;

    public UpdateRefreshEvent(int type) {
        this.type = type;
    }
}
