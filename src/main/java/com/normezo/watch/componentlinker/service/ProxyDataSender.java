package com.normezo.watch.componentlinker.service;

import com.normezo.watch.transport.DataBundle;

/**
 * Send path from the server components back to the client proxy; componentName is what the client
 * matches against its target.
 */
public interface ProxyDataSender {

    /**
     * send data back to the appClient proxy, which could handle data
     * @param data
     * @param componentName
     */
    void sendData(byte[] data, String componentName);

    void sendBundle(DataBundle value, String componentName);

    void sendCmd(String cmd, String componentName);
}
