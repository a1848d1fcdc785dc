package com.normezo.watch.amsclient;

import com.normezo.watch.companion.mediac.MediaInfo;

/**
 * Receives updated track information as a MediaInfo.
 */
public interface AmsCallback {

    void onUpdateTrackInfo(MediaInfo info);

}
