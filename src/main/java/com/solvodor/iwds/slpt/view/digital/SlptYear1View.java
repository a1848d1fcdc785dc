/*
 * Inherits everything from SlptTimeView except its type, SVIEW_YEAR1.
 */
package com.solvodor.iwds.slpt.view.digital;

/**
 * 时间中的年的第二位
 */
public class SlptYear1View extends SlptTimeView {
	@Override
	protected short initType() {
		return SVIEW_YEAR1;
	}
}
