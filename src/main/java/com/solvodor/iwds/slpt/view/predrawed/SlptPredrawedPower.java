/*
 * Reuses the pre-drawn analog view unchanged, reporting only its own power type code.
 */
package com.solvodor.iwds.slpt.view.predrawed;

public class SlptPredrawedPower extends SlptPredrawedAnalogView {

    @Override
    protected short initType(){
        return SVIEW_PRE_DRAWED_POWER;
    }

}
