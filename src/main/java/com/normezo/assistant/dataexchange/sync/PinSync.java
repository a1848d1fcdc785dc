package com.normezo.assistant.dataexchange.sync;

import com.normezo.assistant.bean.Update;

/**
 * The pinned notes for the watch.
 */
public class PinSync extends UpdatesSync {
    @Override
    protected boolean accepts(int type) {
        // Notes only. UpdateSync excludes this type, so no update goes to two syncs.
        return type == Update.TYPE_NOTE;
    }
}
