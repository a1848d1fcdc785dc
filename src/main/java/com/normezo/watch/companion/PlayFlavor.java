/*
 * Runs app start-up for this build: it registers push only when no login is pending, connects the
 * transporter for the sound-sync action, initializes the CommonRequest client, and starts
 * ComponentLinkerCmdServer with the companion package names from resources. registerMiPush and
 * unregisterMiPush let callers switch push registration on or off later.
 */
package com.normezo.watch.companion;

import android.content.Context;

import com.normezo.watch.companion.initial.InitialState;
import com.normezo.watch.componentlinker.service.impl.ComponentLinkerCmdServer;
import com.normezo.watch.transport.Transporter;
import com.normezo.watch.util.Log;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;

public class PlayFlavor {
    public static void initApp(Context context) {
        if (!InitialState.isNeedLogin()) {
            registerMiPush(context);
        }
        Transporter.get(context, "com.normezo.watch.ximalaya.ACTION_SYNC_SOUND").connectTransportService();
        CommonRequest.getInstanse().init(context, "YOUR_XIMALAYA_APP_SECRET");
        final String companionPkgs[] = context.getResources().getStringArray(R.array.companion_pkgs);
        ComponentLinkerCmdServer.instantiate(context, companionPkgs);
    }

    public static void registerMiPush(Context context) {
        Log.d("PlayFlavor", "Register MiPush!!");
        MiPushClient.registerPush(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
    }

    public static void unregisterMiPush(Context context){
        Log.d("PlayFlavor", "Unregister MiPush!!");
        MiPushClient.unregisterPush(context);
    }
}
