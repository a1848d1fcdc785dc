/*
 * Inherits everything from SlptTimeView except its type, SVIEW_MONTH_L.
 */
package com.solvodor.iwds.slpt.view.digital;

/**
 * 时间中的月的低位
 */
public class SlptMonthLView extends SlptTimeView {
	@Override
	protected short initType() {
		return SVIEW_MONTH_L;
	}
}
