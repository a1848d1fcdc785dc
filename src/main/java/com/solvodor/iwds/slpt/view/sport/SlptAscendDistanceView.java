/*
 * Digital time view subclass that changes only its capacity, to 10, and reports the
 * ascend-distance type code.
 */
package com.solvodor.iwds.slpt.view.sport;

import com.solvodor.iwds.slpt.view.digital.SlptTimeView;

public class SlptAscendDistanceView extends SlptTimeView {
    @Override
    protected int initCapacity() {
        return 10;
    }
    @Override
    protected short initType() {
        return SVIEW_ASCENDDISTANCE;
    }
}
