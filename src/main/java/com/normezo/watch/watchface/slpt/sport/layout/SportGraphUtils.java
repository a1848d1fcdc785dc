/*
 * Reads the graph display type stored for one sport in system settings, falling back to the given
 * default when no value is stored.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;
import android.provider.Settings;

public class SportGraphUtils {
    public static int getSportDisplayType(Context mContext, int sportId,
            int defaultValue) {
        return Settings.System.getInt(mContext.getContentResolver(), "sport_display_graph_type_"+sportId,
                defaultValue);
    }
}
