/*
 * Digital time view subclass with capacity 10 and its own type code that also appends a unit
 * integer to the configuration.
 */
package com.solvodor.iwds.slpt.view.sport;

import com.solvodor.iwds.slpt.view.digital.SlptTimeView;
import com.solvodor.iwds.slpt.view.utils.KeyWriter;

public class SlptPaceSView extends SlptTimeView {
    /**
     * Stays 0 unless setUnit is called before the configuration is written.
     */
    public int unit = 0;
    @Override
    protected int initCapacity() {
        return 10;
    }
    @Override
    protected short initType() {
        return SVIEW_SPEEDS;
    }
    public void setUnit(int unit) {
        this.unit = unit;
    }
    @Override
    public void writeConfigure(KeyWriter writer) {
        super.writeConfigure(writer);
        // Written after all of the parent's data, so it is the last value in this view's
        // configuration.
        writer.writeInt(unit);
    }
}
