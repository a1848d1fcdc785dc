/*
 * Holds the package and activity names of the sound player and the string keys used for a track's
 * fields.
 */
package com.normezo.watch.common;

public class XimalayaConst {

    public static final String XIMALAYA_PACKAGE_NAME = "com.normezo.watch.ximalayasound";

    public static final String XIMALAYA_ACTIVITY_NAME = "com.normezo.watch.ximalayasound.XimalayaActivity";

    //播放的url KEY
    public static final String TRACK_URL_KEY = "track_url_key";

    /**
     * Key names for track details such as title, play address, intro, cover sizes, download
     * address and tags.
     */
    public static final String TRACK_TITLE = "trackTitle";
    public static final String PLAY_URL64 = "playUrl64";

    public static final String TRACK_INTRO = "trackIntro";

    public static final String COVER_URL_LARGE = "coverUrlLarge";

    public static final String DOWNLOAD_URL = "downloadUrl";

    public static final String TRACK_TAGS = "trackTags";

    public static final String COVER_URL_SMALL = "coverUrlSmall";

    public static final String COVER_URL_MIDDLE = "coverUrlMiddle";
}
