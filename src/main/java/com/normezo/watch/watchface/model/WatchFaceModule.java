package com.normezo.watch.watchface.model;

import java.util.HashMap;
import java.util.List;

/**
 * The WatchFace element of a package's watchface.xml: its attributes and, once the document is
 * parsed, its WatchFaceItem elements in document order.
 */
public class WatchFaceModule {

    private final HashMap<String, String> mValues = new HashMap<String, String>();
    /**
     * This is null until setWatchFaceItemList is called, and it holds the given list itself, not a
     * copy.
     */
    private List<WatchFaceModuleItem> mWatchFaceItemList;

    public void setValue(String key, String value) {
        // A repeated attribute keeps its last value.
        mValues.put(key, value);
    }

    public List<WatchFaceModuleItem> getWatchFaceItemList() {
        return mWatchFaceItemList;
    }

    public void setWatchFaceItemList(List<WatchFaceModuleItem> watchFaceItemList) {
        mWatchFaceItemList = watchFaceItemList;
    }

    @Override
    public String toString() {
        return "WatchFaceModule" + mValues + " items=" + mWatchFaceItemList;
    }
}
