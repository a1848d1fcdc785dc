package com.normezo.watch.watchface.custom.model;

/**
 * Where a custom resource's picture is: its file path, and whether it is an asset of the app
 * (the pictures found on the sdcard are not).
 */
public class PathInfo {
    public String path;
    /**
     * Tells how path must be opened: from the app's assets or as a file on the sdcard.
     */
    public boolean isAsset;

    public PathInfo(String path, boolean isAsset) {
        this.path = path;
        this.isAsset = isAsset;
    }

    @Override
    public String toString() {
        return "PathInfo{path=" + path + ", isAsset=" + isAsset + '}';
    }
}
