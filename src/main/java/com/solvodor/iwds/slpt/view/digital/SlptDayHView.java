/*
 * Inherits everything from SlptTimeView except its type, SVIEW_DAY_H.
 */
package com.solvodor.iwds.slpt.view.digital;

/**
 * 时间中的日的高位
 */
public class SlptDayHView extends SlptTimeView {
	@Override
	protected short initType() {
		return SVIEW_DAY_H;
	}
}
