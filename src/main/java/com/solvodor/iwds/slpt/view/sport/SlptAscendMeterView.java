/*
 * Digital time view subclass that only sets capacity 10 and the ascend-meter type code.
 */
package com.solvodor.iwds.slpt.view.sport;

import com.solvodor.iwds.slpt.view.digital.SlptTimeView;

public class SlptAscendMeterView extends SlptTimeView {
    @Override
    protected int initCapacity() {
        return 10;
    }
    @Override
    protected short initType() {
        return SVIEW_ASCENDMETER;
    }
}
