package com.normezo.watch.companion.account;

import android.content.Context;

import com.normezo.watch.companion.config.Config;

/**
 * The signed-in account's region.
 */
public class Account {

    /** An account of the oversea servers: the app's oversea build or an oversea locale. */
    public static boolean isOversea(Context context) {
        // Either check is enough; a domestic build still counts as oversea under an oversea
        // locale.
        return Config.isBuildOversea() || Config.isLocaleOversea(context);
    }
}
