/*
 * Subclass of the wearable CircledImageView that adds nothing; its three constructors pass
 * context, attributes and style straight to the matching superclass constructors.
 */
package com.normezo.watch.common.widget;

import android.content.Context;
import android.support.wearable.view.CircledImageView;
import android.util.AttributeSet;

public class HmCircledImageView extends CircledImageView {
	public HmCircledImageView(Context context) {
		super(context);
	}

	public HmCircledImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HmCircledImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
