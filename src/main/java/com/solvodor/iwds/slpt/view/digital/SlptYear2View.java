/*
 * Inherits everything from SlptTimeView except its type, SVIEW_YEAR2.
 */
package com.solvodor.iwds.slpt.view.digital;

/**
 * 时间中的年的第三位
 */
public class SlptYear2View extends SlptTimeView {
	@Override
	protected short initType() {
		return SVIEW_YEAR2;
	}
}
