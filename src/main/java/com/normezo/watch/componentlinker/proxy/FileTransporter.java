/*
 * Contract for sending a file by path, with init and release around use.
 */
package com.normezo.watch.componentlinker.proxy;

public interface FileTransporter {
    void init();

    void release();

    void sendFile(String filePath);
}
