package com.normezo.watch.companion.sync.throttle.bean;

/**
 * One request to sync: the throttle's name, when it was asked for and why ("see").
 */
public class SyncTag {

    /**
     * name selects the throttle; see is only carried into toString for logs.
     */
    private final String name;
    private final long timestamp;
    private final String see;

    public SyncTag(String name, long timestamp, String see) {
        this.name = name;
        this.timestamp = timestamp;
        this.see = see;
    }

    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "SyncTag{" + name + ", " + timestamp + ", " + see + "}";
    }
}
