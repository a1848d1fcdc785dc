/*
 * Picture view whose only override reports the rotating-picture view type code.
 */
package com.solvodor.iwds.slpt.view.analog;

import com.solvodor.iwds.slpt.view.core.SlptPictureView;

/**
 * 旋转图片组件。
 */
public class SlptRotatePictureView extends SlptPictureView {
    @Override
    protected short initType() {
        return SVIEW_ROTATE_PIC;
    }
}
