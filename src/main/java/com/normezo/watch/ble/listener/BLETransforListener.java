/*
 * Callback for channel availability, results of sends and incoming transport data items.
 */
package com.normezo.watch.ble.listener;

import com.normezo.watch.transport.DataTransportResult;
import com.normezo.watch.transport.TransportDataItem;

public interface BLETransforListener {
    void onChannelAvailable(boolean available);
    void onSendResult(DataTransportResult result);
    void recevierBLEData(TransportDataItem transportDataItem);
}
