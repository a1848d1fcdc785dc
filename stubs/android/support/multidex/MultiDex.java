/* Stand-in for android.support.multidex.MultiDex (support library, not on Maven Central): one dex on this host, nothing to install. */
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
