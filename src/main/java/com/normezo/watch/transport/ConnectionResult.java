package com.normezo.watch.transport;

/**
 * Why the connection of an {@link HmApiClient} to the transport service failed or ended: 1 when
 * the binding failed, 3 when the service went away.
 */
public class ConnectionResult {
    private final int mErrorCode;

    /**
     * The code is kept as given, with no check against 1 or 3.
     */
    public ConnectionResult(int errorCode) {
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
