/*
 * Configures a view that shows a number with pre-drawn pictures: the setters store the number, a
 * second value `quad` and the picture group, and `writeConfigure` appends them after the base
 * component's configuration.
 */
package com.solvodor.iwds.slpt.view.predrawed;

import com.solvodor.iwds.slpt.view.core.PreDrawedPictureGroup;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.utils.KeyWriter;

public class SlptPredrawedNumView extends SlptViewComponent {

    /**
     * Starts as the shared empty group, so `writeConfigure` has a name to write before
     * `setPreDrawedPicture` is called.
     */
    PreDrawedPictureGroup group = PreDrawedPictureGroup.emptyGroup;
    int num = 0;
    int quad = 0;

    @Override
    protected short initType() {
        return SVIEW_PRE_DRAWED_NUM;
    }

    public void setNum(int num, int quad) {
        this.num = num;
        this.quad = quad;
    }

    public void setPreDrawedPicture(PreDrawedPictureGroup g) {
        this.group = g;
    }

    @Override
    public void writeConfigure (KeyWriter out) {
        super.writeConfigure(out);
        out.writeInt(num);
        out.writeInt(quad);
        out.writeString(group.getName());
    }

}
