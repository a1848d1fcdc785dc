/*
 * Subclass of the wearable DotsPageIndicator that adds nothing; its three constructors pass
 * context, attributes and style attribute directly to the matching superclass constructors.
 */
package com.normezo.watch.common.widget;

import android.content.Context;
import android.support.wearable.view.DotsPageIndicator;
import android.util.AttributeSet;

public class HmDotsPageIndicator extends DotsPageIndicator {
	public HmDotsPageIndicator(Context context) {
		super(context);
	}

	public HmDotsPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HmDotsPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
