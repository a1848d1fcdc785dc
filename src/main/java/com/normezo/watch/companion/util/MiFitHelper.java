package com.normezo.watch.companion.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.normezo.watch.transport.Transporter;
import com.normezo.watch.util.Log;

/**
 * Opens the health app's office-stretch page that the watch asks for; when the app is missing the
 * watch is told so.
 */
public class MiFitHelper {

    public static final String HEALTH_PACKAGE = "com.normezo.health";

    public static void skipToOfficeSkretch(Context context, Transporter transporter) {
        PackageManager pm = context.getPackageManager();
        // A null intent means the health app is not installed, or has no launch activity.
        Intent intent = pm.getLaunchIntentForPackage(HEALTH_PACKAGE);
        if (intent == null) {
            Log.w("MiFitHelper", "Health app not installed!!");
            transporter.send("com.normezo.watch.companion.transport.OfficeSkretchUnavailable");
            return;
        }
        intent.putExtra("page", "office_stretch");
        // The context may not be an activity; without this flag startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
