/*
 * Inherits everything from SlptTimeView except its type, SVIEW_HOUR_H.
 */
package com.solvodor.iwds.slpt.view.digital;

/**
 * 时间中的小时的高位
 */
public class SlptHourHView extends SlptTimeView {
	@Override
	protected short initType() {
		return SVIEW_HOUR_H;
	}
}
