/*
 * Client-side sink for server traffic: command strings, whole bundles, or raw bytes.
 */
package com.normezo.watch.componentlinker.proxy;

import com.normezo.watch.transport.DataBundle;

public interface ServerDataReceiver {
    void onCmdReceive(String cmd);

    void onBundleReceive(DataBundle dataBundle);

    void onDataReceive(byte[] data);
}
