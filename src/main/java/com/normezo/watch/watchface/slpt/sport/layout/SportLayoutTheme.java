/*
 * Resolves the sport display theme and its asset directory, normally from the application object.
 * A first page of size 3 forces theme 0 and the fixed directory sport/4r6/black/zh/ instead. At
 * init the theme is seeded from a secure setting.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;
import android.provider.Settings;

import com.normezo.watch.watchface.WatchfaceApplication;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;

public class SportLayoutTheme {

    /**
     * Reads the secure setting sport_background_mode; if it is absent, 0 is returned.
     */
    public static int getSelectTheme(Context context){
        int ret=0;
        try {
            int settingtheme  = Settings.Secure.getInt(context.getContentResolver(),
                    "sport_background_mode");
            ret = settingtheme;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return ret;
    }


    public static String getSlptThemesDir(Context context, boolean flag) {
        if (SportLayoutClock.getFirstPageSize(context) == 3) {
            return "sport/4r6/black/zh/";
        }
        return ((WatchfaceApplication)context.getApplicationContext()).getSlptThemesDir(flag);
    }

    public static int getSlptThemesId(Context context) {
        if (SportLayoutClock.getFirstPageSize(context) == 3) {
            return 0;
        }
        return ((WatchfaceApplication)context.getApplicationContext()).getSlptThems();

    }

    public static void initSportTheme(Context context) {
        setSlptThemes(context, getSelectTheme(context));
    }

    public static void setSlptThemes(Context context, int theme) {
        // Only themes 0 and 1 are stored; any other value leaves the application theme unchanged.
        if (theme != 0 && theme != 1) return;
        ((WatchfaceApplication)context.getApplicationContext()).setSlptThemes(theme);
    }

    /**
     * Black for a first page of size 3 or theme 0, 0xfffafafa for theme 1; any other theme id
     * leaves the color untouched.
     */
    public static void setViewBgColor(Context context, SlptViewComponent view) {
        int theme = getSlptThemesId(context);
        if (SportLayoutClock.getFirstPageSize(context) == 3) {
            view.background.color = 0xff000000;
        } else {
            if(theme == 1) {
                view.background.color = 0xfffafafa;
            }
            if(theme == 0) {
                view.background.color = 0xff000000;
            }
        }

    }
}
