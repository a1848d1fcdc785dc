/*
 * Inherits everything from SlptTimeView except its type, SVIEW_MINUTE_L.
 */
package com.solvodor.iwds.slpt.view.digital;

/**
 * 时间中的分的低位
 */
public class SlptMinuteLView extends SlptTimeView {
	@Override
	protected short initType() {
		return SVIEW_MINUTE_L;
	}
}
