package com.normezo.watch.companion.sport.pb;

import android.content.Context;

/**
 * The user's personal bests that the user confirmed, as the cloud sync stored them.
 */
public class PBManager {

    private static final PBManager instance = new PBManager();

    public static PBManager get() {
        return instance;
    }

    /** The confirmed personal bests as JSON for the watch, or null when there are none. */
    public String getAllConfirmedPBToWatch(Context context) {
        // The prefs name and the "Data" key must match where the cloud sync stores the records.
        return context.getSharedPreferences("SyncCloudPBHelper", Context.MODE_PRIVATE).getString("Data", null);
    }
}
