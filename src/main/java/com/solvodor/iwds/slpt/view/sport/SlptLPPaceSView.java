/*
 * Time view tagged SVIEW_LAST_LAP_PACES, whose configuration appends a unit int after the parent's
 * data.
 */
package com.solvodor.iwds.slpt.view.sport;

import com.solvodor.iwds.slpt.view.digital.SlptTimeView;
import com.solvodor.iwds.slpt.view.utils.KeyWriter;

public class SlptLPPaceSView extends SlptTimeView {
	public int unit = 0;
	@Override
	protected int initCapacity() {
		return 10;
	}
	@Override
	protected short initType(){
		return SVIEW_LAST_LAP_PACES;
	}
	
	public void setUnit(int unit) {
		this.unit = unit;

	}
	
	public void writeConfigure(KeyWriter writeKey){
		super.writeConfigure(writeKey);
		// unit is written last, so it defaults to 0 unless setUnit was called first.
		writeKey.writeInt(unit);
	}
}
