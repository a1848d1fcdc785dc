/*
 * Empty subclass of the wearable ConfirmationActivity that inherits all of its behavior.
 */
package com.normezo.watch.common.widget;

import android.support.wearable.activity.ConfirmationActivity;

public class HmConfirmationActivity extends ConfirmationActivity {
}
