/*
 * Keeps the sport background theme in the application object, stored as an id that is 0 or 1.
 * initSportTheme reads the secure setting "sport_background_mode", where a missing setting counts
 * as 0, and passes it to setSlptThemes. setSlptThemes accepts only 0 or 1 and leaves the stored
 * theme unchanged for any other value. The other methods read the stored id or asset directory
 * back from the application, for example to pick a background colour.
 */
package com.normezo.watch.watchface.slpt.sport.layout;

import android.content.Context;
import android.provider.Settings;

import com.normezo.watch.watchface.WatchfaceApplication;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;

public class SportLayoutTheme
{
    public static int getSelectTheme(Context context)
    {
        int themeId = 0;
        try
        {
            themeId = Settings.Secure.getInt(context.getContentResolver(), "sport_background_mode");
        } catch (Settings.SettingNotFoundException e)
        {
            e.printStackTrace();
            themeId = 0;
        }
        return themeId;
    }

    public static String getSlptThemesDir(Context context, boolean needLight)
    {
        return ((WatchfaceApplication)context.getApplicationContext()).getSlptThemesDir(needLight);
    }

    public static int getSlptThemesId(Context context)
    {
        return ((WatchfaceApplication)context.getApplicationContext()).getSlptThems();
    }

    public static void initSportTheme(Context context)
    {
        int id = getSelectTheme(context);
        setSlptThemes(context, id);
    }

    /**
     * Values other than 0 and 1 are silently dropped, so the previously stored theme stays active.
     */
    public static void setSlptThemes(Context context, int themeId)
    {
        if (themeId == 0 || themeId == 1)
        {
            ((WatchfaceApplication)context.getApplicationContext()).setSlptThemes(themeId);
        }
    }

    /**
     * Theme ids other than 0 and 1 leave the component's background colour untouched.
     */
    public static void setViewBgColor(Context context, SlptViewComponent viewComponent){
        int themeId = getSlptThemesId(context);
        if(themeId == 1){
            // opaque light gray (0xFFFAFAFA)
            viewComponent.background.color = -328966;
        }
        if(themeId == 0){
            // opaque black (0xFF000000)
            viewComponent.background.color = -16777216;
        }
    }

}
