/*
 * Contract for sending raw byte arrays, bracketed by init and release.
 */
package com.normezo.watch.componentlinker.proxy;

public interface DataStreamTransporter {
    void init();

    void release();

    void sendDataStream(byte[] datas);
}
