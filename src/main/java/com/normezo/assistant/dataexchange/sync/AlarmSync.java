package com.normezo.assistant.dataexchange.sync;

import com.normezo.assistant.bean.Update;

/**
 * The phone's alarms for the watch.
 */
public class AlarmSync extends UpdatesSync {
    @Override
    protected boolean accepts(int type) {
        // Alarms only. UpdateSync excludes this type, so no update goes to two syncs.
        return type == Update.TYPE_ALARM;
    }
}
