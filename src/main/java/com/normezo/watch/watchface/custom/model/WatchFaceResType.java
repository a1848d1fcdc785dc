/*
 * Storage type codes; DataManager treats every non-NORMAL value the same way.
 */
package com.normezo.watch.watchface.custom.model;

public class WatchFaceResType {
    /**默认用普通存储方式*/
    public static int NORMAL = 0;
    /**压缩包存储方式*/
    public static int ZIP = 1;
}
