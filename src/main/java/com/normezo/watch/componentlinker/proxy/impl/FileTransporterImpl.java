/*
 * Implements FileTransporter with init, release and sendFile bodies that are all empty, so each
 * call returns without any effect.
 */
package com.normezo.watch.componentlinker.proxy.impl;

import com.normezo.watch.componentlinker.proxy.FileTransporter;

public class FileTransporterImpl implements FileTransporter {
    @Override
    public void init() {

    }

    @Override
    public void release() {

    }

    @Override
    public void sendFile(String filePath) {

    }
}
