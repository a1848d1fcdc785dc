/*
 * Inherits everything from SlptTimeView except its type, SVIEW_YEAR0.
 */
package com.solvodor.iwds.slpt.view.digital;

/**
 * 时间中的年的低位
 */
public class SlptYear0View extends SlptTimeView {
	@Override
	protected short initType() {
		return SVIEW_YEAR0;
	}
}
