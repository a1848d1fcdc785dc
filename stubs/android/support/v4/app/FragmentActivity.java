// Stand-in for android.support.v4.app.FragmentActivity (support library, not served as a jar): the
// platform Activity, whose framework fragment manager hosts the Fragment stand-in.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
