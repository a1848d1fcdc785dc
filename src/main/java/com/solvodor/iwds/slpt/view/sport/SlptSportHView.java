package com.solvodor.iwds.slpt.view.sport;

import com.solvodor.iwds.slpt.view.digital.SlptTimeView;
import com.solvodor.iwds.slpt.view.utils.KeyWriter;

/**
 * Sport time, hours; like SlptSportMView it carries a training time and a start time.
 */
public class SlptSportHView extends SlptTimeView {
    int start_time = 0;
    int train_time = 0;

    /**
     * Ten slots, one picture for each digit from 0 to 9.
     */
    @Override
    protected int initCapacity() {
        return 10;
    }

    @Override
    protected short initType() {
        return SVIEW_SPORTH;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public void setTrain_time(int train_time) {
        this.train_time = train_time;
    }

    @Override
    public void writeConfigure(KeyWriter out) {
        super.writeConfigure(out);
        // Written after the base configuration, training time first, then start time: the reverse
        // of the field order.
        out.writeInt(train_time);
        out.writeInt(start_time);
    }
}
