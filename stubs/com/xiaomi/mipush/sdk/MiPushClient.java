/* Stand-in for com.xiaomi.mipush.sdk.MiPushClient of the push SDK (a push service that cannot be had here): registration is recorded, nothing arrives. */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    private static String sAppId;

    public static void registerPush(Context context, String appId, String appKey) {
        sAppId = appId;
    }

    public static void unregisterPush(Context context) {
        sAppId = null;
    }

    public static boolean isRegistered() {
        return sAppId != null;
    }
}
