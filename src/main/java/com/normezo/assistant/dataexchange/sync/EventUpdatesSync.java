package com.normezo.assistant.dataexchange.sync;

import com.normezo.assistant.bean.Update;

/**
 * The phone's calendar events for the watch.
 */
public class EventUpdatesSync extends UpdatesSync {
    @Override
    protected boolean accepts(int type) {
        // Events only. UpdateSync excludes this type, so no update goes to two syncs.
        return type == Update.TYPE_EVENT;
    }
}
