/*
 * Receives link state, reporting when the channel connects and when it drops.
 */
package com.normezo.watch.componentlinker.proxy;

public interface LinkerStateCallback {
    void onLinkEstablished();

    void onLinkDisconnect();
}
