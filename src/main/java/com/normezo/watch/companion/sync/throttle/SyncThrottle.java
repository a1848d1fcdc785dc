package com.normezo.watch.companion.sync.throttle;

import com.normezo.watch.companion.sync.throttle.bean.SyncTag;

/**
 * Decides whether one kind of sync may run now, from the time of its last success.
 */
public interface SyncThrottle {

    /**
     * True when the sync of this tag may run now.
     */
    boolean isThrough(SyncTag syncTag);

    /** Records a successful sync of the tag. */
    void updateSyncTag(SyncTag syncTag);

    /** Sets the time of the last successful sync. */
    void updateSyncTime(long time);
}
