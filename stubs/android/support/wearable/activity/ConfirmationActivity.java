// Stand-in for android.support.wearable.activity.ConfirmationActivity (Wearable Support Library, not
// on Maven Central): a plain Activity; the project only subclasses it.
package android.support.wearable.activity;

import android.app.Activity;

/**
 * Shows nothing and never finishes itself, unlike the library's animated confirmation.
 */
public class ConfirmationActivity extends Activity {
}
