/*
 * Subclass of the wearable DelayedConfirmationView that adds no behavior of its own; its three
 * constructors hand context, attributes and style directly to the matching superclass
 * constructors.
 */
package com.normezo.watch.common.widget;

import android.content.Context;
import android.support.wearable.view.DelayedConfirmationView;
import android.util.AttributeSet;

public class HmDelayedConfirmationView extends DelayedConfirmationView {

	public HmDelayedConfirmationView(Context context) {
		super(context);
	}

	public HmDelayedConfirmationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HmDelayedConfirmationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
}
