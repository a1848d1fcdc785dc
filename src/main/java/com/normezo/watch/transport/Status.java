package com.normezo.watch.transport;

/**
 * The outcome of a listener registration through {@link DataApi} or {@link ChannelApi}: 1 when the
 * listener was added, 0 when it was not.
 */
public class Status {
    private final int mStatusCode;

    /**
     * The code is stored as given, with no check against 1 or 0.
     */
    public Status(int statusCode) {
        mStatusCode = statusCode;
    }
}
