package com.solvodor.iwds.slpt.view.analog;

/**
 * A picture turned by the battery level.
 */
public class SlptRotatePowerView extends SlptRotateView {
    /**
     * Sends type code 35, turning the picture by battery level.
     */
    @Override
    protected short initType() {
        return SVIEW_ROTATE_POWER;
    }
}
