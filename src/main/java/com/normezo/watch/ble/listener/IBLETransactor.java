/*
 * Contract to start, stop, send transport items and change status.
 */
package com.normezo.watch.ble.listener;

import com.normezo.watch.transport.TransportDataItem;

public interface IBLETransactor {
    void start();
    void stop();
    void sendData(TransportDataItem transportDataItem);
    void changeBLEStatus(int status);
}
