package com.normezo.watch.watchface.loader;

import android.graphics.drawable.Drawable;

/**
 * What a .wfz package's description.xml says about it, as WatchFaceZipLoader reads it.
 */
public class WatchFaceZipInfo {
    /**
     * A new instance holds null and false until the loader fills it.
     */
    public String label;
    public String previewPath;
    public Drawable preview;
    public String resName;
    public boolean settings;
}
