/*
 * Subclass of the wearable DismissOverlayView that adds nothing; its three constructors pass
 * context, attributes and style straight to the matching superclass constructors.
 */
package com.normezo.watch.common.widget;

import android.content.Context;
import android.support.wearable.view.DismissOverlayView;
import android.util.AttributeSet;

public class HmDismissOverlayView extends DismissOverlayView {

	public HmDismissOverlayView(Context context) {
		super(context);
	}

	public HmDismissOverlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HmDismissOverlayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
