/*
 * Subclass of the wearable BoxInsetLayout that adds no behavior of its own; its three constructors
 * pass their arguments straight to the matching superclass constructors.
 */
package com.normezo.watch.common.widget;

import android.content.Context;
import android.support.wearable.view.BoxInsetLayout;
import android.util.AttributeSet;

public class HmBoxInsetLayout extends BoxInsetLayout {
	public HmBoxInsetLayout(Context context) {
		super(context);
	}

	public HmBoxInsetLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HmBoxInsetLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
