/*
 * Inherits everything from SlptTimeView except its type, SVIEW_HOUR_L.
 */
package com.solvodor.iwds.slpt.view.digital;

/**
 * 时间中的小时的低位
 */
public class SlptHourLView extends SlptTimeView {
	@Override
	protected short initType() {
		return SVIEW_HOUR_L;
	}
}
