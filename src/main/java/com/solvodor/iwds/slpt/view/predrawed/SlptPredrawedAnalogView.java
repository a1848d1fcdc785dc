package com.solvodor.iwds.slpt.view.predrawed;

/**
 * <P>Description  : [This view is used to show Analog Picture.]</P>
 */
public class SlptPredrawedAnalogView extends SlptPredrawedNumView {
    
    /**
     * Overrides the type code so this analog view is written with its own type rather than the
     * plain number type.
     */
    @Override
    protected short initType(){
        return SVIEW_PRE_DRAWED_ANALOG;
    }
}
