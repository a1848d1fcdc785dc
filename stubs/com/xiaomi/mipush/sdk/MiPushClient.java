/* Stand-in for com.xiaomi.mipush.sdk.MiPushClient of the push SDK (a push service that cannot be had here): registration does nothing, nothing arrives. */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void unregisterPush(Context context) {
    }
}
