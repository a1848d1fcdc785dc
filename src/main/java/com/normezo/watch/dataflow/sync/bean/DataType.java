package com.normezo.watch.dataflow.sync.bean;

/**
 * The kinds of data the watch syncs to the phone.
 */
public enum DataType {
    /**
     * Constant names are sent to the watch by sync(), so renaming one changes the protocol.
     */
    HEALTH, SPORT, FIRST_BEAT
}
