/*
 * Time view tagged SVIEW_LAST_LAP_PACEM, whose configuration appends one unit int after the
 * parent's data.
 */
package com.solvodor.iwds.slpt.view.sport;

import com.solvodor.iwds.slpt.view.digital.SlptTimeView;
import com.solvodor.iwds.slpt.view.utils.KeyWriter;

public class SlptLPPaceMView extends SlptTimeView {
	public int unit = 0;

	@Override
	protected int initCapacity() {
		return 10;
	}

	@Override
	protected short initType() {
		return SVIEW_LAST_LAP_PACEM;
	}
	
	public void setUnit(int unit) {
		this.unit = unit;
	}

	@Override
	public void writeConfigure(KeyWriter writeKey) {
		super.writeConfigure(writeKey);
		// unit defaults to 0 and is written as given, with no range check.
		writeKey.writeInt(unit);
	}

}
