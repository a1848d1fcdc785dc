/*
 * Digital time view subclass with capacity 10 and its own distance type code; three integers set
 * through the setters, each 0 by default, are appended to the parent's configuration.
 */
package com.solvodor.iwds.slpt.view.sport;

import com.solvodor.iwds.slpt.view.digital.SlptTimeView;
import com.solvodor.iwds.slpt.view.utils.KeyWriter;

public class SlptDistanceFView extends SlptTimeView {
    public int unit = 0;
    public int train_distance = 0;
    public int start_distance = 0;
    @Override
    protected int initCapacity() {
        return 10;
    }
    @Override
    protected short initType() {
        return SVIEW_DISTANCEF;
    }

    public void setStart_distance(int start_distance) {
        this.start_distance = start_distance;
    }

    public void setTrain_distance(int train_distance) {
        this.train_distance = train_distance;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }
    @Override
    public void writeConfigure(KeyWriter writer) {
        super.writeConfigure(writer);
        // Written in the fixed order unit, train_distance, start_distance after the parent's data;
        // reordering these calls changes the written layout.
        writer.writeInt(unit);
        writer.writeInt(train_distance);
        writer.writeInt(start_distance);
    }
}
