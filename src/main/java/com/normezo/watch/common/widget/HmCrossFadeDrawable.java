/*
 * Empty subclass of the wearable CrossfadeDrawable with inherited behavior only.
 */
package com.normezo.watch.common.widget;

import android.support.wearable.view.CrossfadeDrawable;

public class HmCrossFadeDrawable extends CrossfadeDrawable {}
