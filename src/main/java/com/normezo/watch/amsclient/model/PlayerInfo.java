package com.normezo.watch.amsclient.model;

/**
 * Mutable holder for player state: an app name, an integer playback state, and the playback rate
 * and elapsed time kept as unparsed strings. Fields start as null and 0 until set. toString quotes
 * the string fields, for example PlayerInfo{appName='x', playBackState=1, playbackRate='1.0',
 * elapsedTime='12.5'}, and unset strings print as 'null'.
 */
public class PlayerInfo {

    private String appName;
    private int playBackState;
    private String playbackRate;
    private String elapsedTime;

    public String getAppName() {
        return appName;
    }

    public String getElapsedTime() {
        return elapsedTime;
    }

    public int getPlayBackState() {
        return playBackState;
    }

    public String getPlaybackRate() {
        return playbackRate;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setElapsedTime(String elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public void setPlayBackState(int playBackState) {
        this.playBackState = playBackState;
    }

    public void setPlaybackRate(String playbackRate) {
        this.playbackRate = playbackRate;
    }

    @Override
    public String toString() {
        return "PlayerInfo{" +
                "appName='" + appName + '\'' +
                ", playBackState=" + playBackState +
                ", playbackRate='" + playbackRate + '\'' +
                ", elapsedTime='" + elapsedTime + '\'' +
                '}';
    }
}
