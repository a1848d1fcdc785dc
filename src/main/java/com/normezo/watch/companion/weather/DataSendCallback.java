package com.normezo.watch.companion.weather;

/**
 * Gets the weather data ready for the watch, or why it could not be made.
 */
public interface DataSendCallback {
    /**
     * prepareData calls exactly one of these, once, on the caller's thread.
     */
    void onDataSendSuccess(byte[] data);

    void onDataSendFail(String error);
}
