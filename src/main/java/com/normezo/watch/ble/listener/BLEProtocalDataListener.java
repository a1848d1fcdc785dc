/*
 * Callback reporting transfer status, sync number, title and description attributes.
 */
package com.normezo.watch.ble.listener;

import java.util.LinkedHashMap;

public interface BLEProtocalDataListener {
    void receiveTransforStatus(int status, int syncNum, String title, LinkedHashMap<String,String> description);
}
