/*
 * Inherits everything from SlptTimeView except its type, SVIEW_YEAR3.
 */
package com.solvodor.iwds.slpt.view.digital;

/**
 * 时间中的年的高位
 */
public class SlptYear3View extends SlptTimeView {
	@Override
	protected short initType() {
		return SVIEW_YEAR3;
	}
}
