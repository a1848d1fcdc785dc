/*
 * Time view that overrides only its capacity, 10, and its type code, SVIEW_LAST_LAP_AVG_HEART.
 */
package com.solvodor.iwds.slpt.view.sport;

import com.solvodor.iwds.slpt.view.digital.SlptTimeView;

public class SlptLPAvgHeartRateSview extends SlptTimeView {
	@Override
	protected int initCapacity() {
		return 10;
	}
	@Override
	protected short initType(){
		return SVIEW_LAST_LAP_AVG_HEART;
	}
}
