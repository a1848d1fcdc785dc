/*
 * Reads the settings item height, common text size and icon-to-text margin from dimension
 * resources as pixel sizes.
 */
package com.normezo.watch.utils;

import android.content.Context;

import com.normezo.watch.ui.R;

public final class LayoutUtils {
    private static LayoutUtils mInstance = null;

    /**
     * protect to instancing
     */
    private LayoutUtils() {

    }

    public LayoutUtils getInstance() {
        if (mInstance == null) {
            mInstance = new LayoutUtils();
        }
        return mInstance;
    }

    public static int getItemHeight(Context context) {
        // getDimensionPixelSize rounds to whole pixels, and a non-zero size never comes back
        // smaller than one pixel.
        return context.getResources().getDimensionPixelSize(R.dimen.settings_item_height);
    }

    public static float getLabelTextSizePX(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.common_txt_size);
    }

    public static int getIconTextMargin(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.setting_icon_txt_margin);
    }

}
