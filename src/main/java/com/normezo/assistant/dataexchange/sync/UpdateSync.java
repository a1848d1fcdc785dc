package com.normezo.assistant.dataexchange.sync;

import com.normezo.assistant.bean.Update;

/**
 * All other assistant updates (messages, flights, parcels, tickets) for the watch.
 */
public class UpdateSync extends UpdatesSync {
    @Override
    protected boolean accepts(int type) {
        // Takes everything the other three syncs do not, so each update belongs to exactly one of
        // the four.
        return type != Update.TYPE_ALARM && type != Update.TYPE_EVENT && type != Update.TYPE_NOTE;
    }
}
