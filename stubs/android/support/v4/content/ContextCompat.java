/* Stand-in for android.support.v4.content.ContextCompat (support library, not on Maven Central): passes on to the framework Context. */
package android.support.v4.content;

import android.content.Context;

import java.io.File;

public class ContextCompat {
    public static File[] getExternalFilesDirs(Context context, String type) {
        return context.getExternalFilesDirs(type);
    }

    public static File[] getExternalCacheDirs(Context context) {
        return context.getExternalCacheDirs();
    }
}
