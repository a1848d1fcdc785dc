/*
 * Extends the time view with sport-timing settings (a start time, a training time and a flag for
 * showing hours with minutes), which `writeConfigure` appends after the time view's own fields.
 */
package com.solvodor.iwds.slpt.view.sport;

import com.solvodor.iwds.slpt.view.digital.SlptTimeView;
import com.solvodor.iwds.slpt.view.utils.KeyWriter;

public class SlptSportMView extends SlptTimeView {

    int start_time;
    int train_time = 0;
    boolean show_hour_time = false;

    public SlptSportMView() {
        start_time = 0;
    }

    public int getStart_time() {
        return start_time;
    }

    public int getTrain_time() {
        return train_time;
    }

    @Override
    protected int initCapacity() {
        return 10;
    }

    @Override
    protected short initType() {
        return SVIEW_SPORTM;
    }

    /**
     * Only turns the flag on; no shown method turns it back off.
     */
    public void setMinute_with_hour() {
        show_hour_time = true;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public void setTrain_time(int train_time) {
        this.train_time = train_time;
    }

    @Override
    public void writeConfigure (KeyWriter out) {
        super.writeConfigure(out);
        out.writeInt(train_time);
        out.writeInt(start_time);
        // The flag is written as an int, 1 or 0, after `train_time` and then `start_time`.
        if (show_hour_time)
            out.writeInt(1);
        else
            out.writeInt(0);
    }
}
