package com.normezo.watch.common;

public class HmWindowFeature {
	/** Window feature id: swipe left to dismiss the activity. **/
	public static final int FEATURE_SWIPE_LEFT_TO_DISMISS = 14;
}
