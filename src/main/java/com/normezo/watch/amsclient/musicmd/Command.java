/*
 * Holds the short string codes for music and screen commands as public constants, so every use
 * refers to one literal instead of repeating it.
 */
package com.normezo.watch.amsclient.musicmd;

public class Command {
    public static final String SCREEN_OFF = "sf";
    public static final String SCREEN_ON = "so";
    public static final String SONG_INFO = "now_infos";
    /**
     * PLAYER_IN and PLAYER_GONE start with an underscore, which sets them apart from the plain
     * command codes around them.
     */
    public static final String PLAYER_IN = "_pi";
    public static final String PLAYER_GONE = "_pg";
    public static final String PRE = "pre";
    public static final String NEXT = "next";
    public static final String RESUME = "resume";
    public static final String PAUSE = "pause";
    public static final String STOP = "stop";
    public static final String VOLUME_UP = "vol_up";
    public static final String VOLUME_DOWN = "vol_down";
    public static final String ENABLE = "en";
    public static final String DISABLE = "da";
}
