/*
 * Inherits everything from SlptTimeView except its type, SVIEW_MONTH_H.
 */
package com.solvodor.iwds.slpt.view.digital;

/**
 * 时间中的月的高位
 */
public class SlptMonthHView extends SlptTimeView {
	@Override
	protected short initType() {
		return SVIEW_MONTH_H;
	}
}
