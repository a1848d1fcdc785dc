/*
 * Configures a sport time view with a training time, a start time and an hour-display flag. These
 * values are written after the parent's configuration.
 */
package com.solvodor.iwds.slpt.view.sport;

import com.solvodor.iwds.slpt.view.digital.SlptTimeView;
import com.solvodor.iwds.slpt.view.utils.KeyWriter;

public class SlptSportMView extends SlptTimeView{
	
	int train_time = 0;
	
	boolean show_hour_time = false;
	
	int start_time = 0;
	
	@Override
	protected int initCapacity() {
		return 10;
	}
	
	protected short initType(){
		return SVIEW_SPORTM;
	}
	
	public void setMinute_with_hour(){
		show_hour_time = true;
	}

	public void setStart_time(int start_time) {
		this.start_time = start_time;
	}
	
	public void setTrain_time(int train_time) {
		this.train_time = train_time;
	}
	
	public void writeConfigure(KeyWriter write_key){
		super.writeConfigure(write_key);
		
		// The order is fixed: train_time, then start_time, then the flag, one int each after the
		// parent's fields. A reader must consume them in that sequence.
		write_key.writeInt(train_time);
		write_key.writeInt(start_time);
		
		// The flag is encoded as 1 or 0. It starts false, and setMinute_with_hour can only set it
		// to true.
		if(show_hour_time) {
			write_key.writeInt(1);
		} else {
			write_key.writeInt(0);
		}
	}
}
