/*
 * Shows the temperature text with a unit sign, next to a weather icon decoded from assets. The
 * constructor picks the icon folder by model. onDataUpdate reads a unit flag, a temperature string
 * and a weather-type index, then builds the text and chooses an icon index. setWeatherIcon decodes
 * the new file, swaps it in and recycles the previous bitmap. It skips the work when the index has
 * not changed since the last load.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.normezo.watch.watchface.util.Util;

public class WeatherDateWidget extends DefaultWatchFaceDataWidget {
    /**
     * The raw flag, temperature and type from the latest type-8 update are kept in these fields;
     * mTempString holds the text actually displayed.
     */
    private String tempString;
    private String mTempString = "--";
    private String tempFlag;
    private BitmapDrawable icon;
    private int weatherType = -1;
    /**
     * The weather type is the index into this array, so there are 23 entries: 0 to 21 are real
     * types and 22 is the unknown icon. Out-of-range types and empty temperatures use that last
     * entry.
     */
    private final String[] weatherIconNames = new String[]{
            "wf_weather_sunny.png", // 0
            "wf_weather_cloudy.png",
            "wf_weather_overcast.png",
            "wf_weather_fog.png",
            "wf_weather_smog.png",
            "wf_weather_shower.png", // 5
            "wf_weather_thunder_shower.png",
            "wf_weather_light_rain.png",
            "wf_weather_moderate_rain.png",
            "wf_weather_heavy_rain.png",
            "wf_weather_rainstorm.png", // 10
            "wf_weather_torrential_rain.png",
            "wf_weather_sleet.png",
            "wf_weather_freezing_rain.png", // 13
            "wf_weather_hail.png", // 冰雹 14
            "wf_weather_light_snow.png",
            "wf_weather_moderate_snow.png",
            "wf_weather_heavy_snow.png",
            "wf_weather_snowstorm.png",
            "wf_weather_dust.png",
            "wf_weather_blowing_sand.png",
            "wf_weather_sand_storm.png", "wf_weather_unknown.png"};

    private String mIconPath;
    /**
     * Starting at -1 means the first setWeatherIcon call always loads, since every real index is 0
     * or higher.
     */
    private int mLastIconIndex = -1;

    public WeatherDateWidget(Resources resources, int x, int y, int model) {
        this(resources, x, y, model, null);
    }

    public WeatherDateWidget(Resources resources, int x, int y, int model, ImageFont font) {
        // Delegates with -1 for both width and height.
        this(resources, x, y, -1, -1, model, font);
    }

    public WeatherDateWidget(Resources resources, int x, int y, int width, int height, int model, ImageFont font) {
        // The data type 8 matches the check in onDataUpdate.
        super(resources, x, y, 8, model, font);
        // Models 2 and 3 share one folder, and model 0 and unknown models share the "00" folder.
        switch (model) {
            case 1:
                mIconPath = "datawidget/weather/01/";
                break;
            case 2:
            case 3:
                mIconPath = "datawidget/weather/02/";
                break;
            case 4:
                mIconPath = "datawidget/model_4/weather/";
                break;
            case 19:
                mIconPath = "datawidget/weather/03/";
                break;
            case 0:
            default:
                mIconPath = "datawidget/weather/00/";
                break;
        }
    }

    public void setWeatherIconPath(String path) {
        // Only later loads use the new folder. Because setWeatherIcon skips an unchanged index,
        // the current icon stays until the weather type changes.
        this.mIconPath = path;
    }

    @Override
    public void onDataUpdate(int type, Object... args) {
        if (8 == type) {
            // args must hold a String flag, a String temperature and an Integer type in that
            // order, or the casts throw.
            tempFlag = (String) args[0];
            tempString = (String) args[1];
            weatherType = (int) args[2];
            if (!TextUtils.isEmpty(tempString)) {
                String unitSign = null;
                // Under model 0, a temperature with '/' after its first character (such as
                // "12/20") gets no unit unless a subclass returns true from isAlwaysShowUnit.
                // Otherwise an empty flag or "1" adds ℃ and any other flag adds ℉; for example,
                // flag "0" with "25" gives "25℉".
                if (getModel() == 0 && tempString.indexOf('/') > 0 && !isAlwaysShowUnit()) {
                    unitSign = null;
                } else if (!TextUtils.isEmpty(tempFlag) && !tempFlag.equals("1")) {
                    unitSign = "℉";
                } else {
                    unitSign = "℃";
                }
                mTempString = unitSign == null ? tempString : tempString + unitSign;
                if (weatherType >= 0 && weatherType < weatherIconNames.length) {
                    setWeatherIcon(weatherType);
                } else {
                    setWeatherIcon(weatherIconNames.length - 1);
                }
            } else {
                mTempString = "--";
                setWeatherIcon(weatherIconNames.length - 1);
            }
        }
    }

    private void setWeatherIcon(int type) {
        // This skip avoids decoding and recycling when consecutive updates report the same weather
        // type.
        if (type == mLastIconIndex) {
            return;
        }
        mLastIconIndex = type;
        final String iconName = mIconPath + weatherIconNames[type];
        BitmapDrawable iconDrawable = Util.decodeBitmapDrawableFromAssets(resources, iconName);
        // The field is switched to the new drawable first, and only then is the old bitmap
        // recycled. The isRecycled check prevents recycling the same bitmap twice.
        BitmapDrawable oldIcon = icon;
        icon = iconDrawable;

        if (oldIcon != null) {
            Bitmap oldIconBm = oldIcon.getBitmap();
            if (oldIconBm != null && !oldIconBm.isRecycled()) {
                oldIconBm.recycle();
            }
        }
    }

    @Override
    protected String getText() {
        return mTempString;
    }

    @Override
    protected boolean isSupportProgress() {
        return false;
    }

    /**
     * Subclasses can override this hook to keep the unit sign on model 0 range strings.
     */
    protected boolean isAlwaysShowUnit() {
        return false;
    }

    @Override
    protected Drawable getIconDrawable(Resources res) {
        return icon;
    }

    @Override
    protected float getProgress() {
        return 0;
    }
}
