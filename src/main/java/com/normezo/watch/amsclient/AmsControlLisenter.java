package com.normezo.watch.amsclient;

/**
 * Six no-argument void methods covering volume, track skipping, play toggling and music data
 * requests.
 */
public interface AmsControlLisenter {
    void setVolumnUp();
    void setVolumnDown();
    void setNextPlay();
    void setPrePlay();
    void toggePlayStatus();
    void getCurrnetMusicData();
}
