/*
 * Keeps one process-wide cache of typefaces loaded from the app's assets, keyed by asset path.
 * init must run before get returns anything but null, and only the first init's context supplies
 * the AssetManager.
 */
package com.normezo.watch.watchface.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;

public class TypefaceManager {
    private static TypefaceManager sInstance;
    private final Object mLock = new Object();
    private AssetManager mAssetManager;
    private HashMap<String, Typeface> mCacheMap;

    public static TypefaceManager get() {
        return sInstance;
    }

    public static void init(Context context) {
        // Later init calls do nothing, even if they pass a different context.
        if (sInstance == null) {
            sInstance = new TypefaceManager(context);
        }
    }

    private TypefaceManager(Context context) {
        mCacheMap = new HashMap<String, Typeface>();
        mAssetManager = context.getAssets();
    }

    /**
     * A null path throws. The first request for a path loads and caches it, and later requests for
     * that path return the same Typeface object.
     */
    public Typeface createFromAsset(String path) {
        if (path == null) {
            throw new IllegalArgumentException("path can not be null.");
        }
        Log.d("TypefaceManager", "createFromAsset " + path);
        Typeface typeface = null;

        // The lookup, load and insert all happen under the lock, so each path is loaded at most
        // once even when threads race.
        synchronized (mLock) {
            Typeface tmp = mCacheMap.get(path);
            if (tmp == null) {
                tmp = Typeface.createFromAsset(mAssetManager, path);
                Log.d("TypefaceManager", " init typeface.");
                mCacheMap.put(path, tmp);
            } else {
                Log.d("TypefaceManager", " found cache.");
            }
            typeface = tmp;
        }

        return typeface;
    }
}
