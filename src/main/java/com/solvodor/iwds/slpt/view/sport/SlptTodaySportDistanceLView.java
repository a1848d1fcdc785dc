package com.solvodor.iwds.slpt.view.sport;

import com.solvodor.iwds.slpt.view.digital.SlptTimeView;
import com.solvodor.iwds.slpt.view.utils.KeyWriter;

/**
 * Distance of today, fraction part. setNeedAllDisplay shows all its digits instead of the first only.
 */
public class SlptTodaySportDistanceLView extends SlptTimeView {
    /**
     * Only setNeedAllDisplay changes this flag, and it can only turn it on.
     */
    boolean need_all_display = false;

    @Override
    protected int initCapacity() {
        return 10;
    }

    @Override
    protected short initType() {
        return SVIEW_TODAY_SPORT_DISTANCEL;
    }

    public void setNeedAllDisplay() {
        need_all_display = true;
    }

    @Override
    public void writeConfigure(KeyWriter out) {
        // The flag goes out as one 4-byte int after the base fields: 1 when set, 0 otherwise.
        super.writeConfigure(out);
        out.writeInt(need_all_display ? 1 : 0);
    }
}
