/*
 * Inherits everything from SlptTimeView except its type, SVIEW_MINUTE_H.
 */
package com.solvodor.iwds.slpt.view.digital;

/**
 * 时间中的分的高位
 */
public class SlptMinuteHView extends SlptTimeView {
	@Override
	protected short initType() {
		return SVIEW_MINUTE_H;
	}
}
