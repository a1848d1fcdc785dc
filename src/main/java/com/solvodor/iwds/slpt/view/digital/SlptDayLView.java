/*
 * Inherits everything from SlptTimeView except its type, SVIEW_DAY_L.
 */
package com.solvodor.iwds.slpt.view.digital;

/**
 * 时间中的日的低位
 */
public class SlptDayLView extends SlptTimeView {
	@Override
	protected short initType() {
		return SVIEW_DAY_L;
	}
}
