/*
 * Background variant: images come from the customBg folder and Slpt images from customSlptBg. Both
 * are copied into folders with the same names under files/watchface/.
 */
package com.normezo.watch.watchface.custom.presenter;

import android.content.Context;

public class CustomBackgroundAction extends AbsCustomAction {
    public CustomBackgroundAction(Context context, String watchFaceName, int resType) {
        super(context, watchFaceName, resType);
    }

    @Override
    public String getFolderName() {
        return "customBg";
    }

    @Override
    public String getSrcSlptPathName() {
        return "customSlptBg";
    }

    @Override
    public String getDestResPath() {
        return "/watchface/customBg/";
    }

    @Override
    public String getDestSlptPath() {
        return "/watchface/customSlptBg/";
    }
}
