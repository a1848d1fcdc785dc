/*
 * Overrides initCapacity and the type, SVIEW_WEEK; the rest comes from SlptTimeView.
 */
package com.solvodor.iwds.slpt.view.digital;

/**
 * 周，共7个图片
 */
public class SlptWeekView extends SlptTimeView {
	@Override
	protected int initCapacity() {
		return 7;
	}

	@Override
	protected short initType() {
		return SVIEW_WEEK;
	}

}
