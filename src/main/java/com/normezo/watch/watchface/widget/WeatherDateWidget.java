/*
 * Turns weather updates of data type 8 into a temperature label and a weather icon for a data
 * widget. onDataUpdate stores the raw unit flag, temperature text and weather code, builds the
 * display text with or without a unit, and picks an icon index. setWeatherIcon then loads that
 * icon from the model's asset folder and recycles the previous bitmap. The base class reads the
 * results through getText and getIconDrawable, and progress display is turned off.
 */
package com.normezo.watch.watchface.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.normezo.watch.watchface.util.Util;

public class WeatherDateWidget extends DefaultWatchFaceDataWidget {
    private String tempString;
    private String tempFlag;
    private String mIconPath;
    /**
     * Text returned by getText; it stays "--" until an update arrives with a non-empty
     * temperature.
     */
    private String mTempString = "--";
    private BitmapDrawable icon;
    /**
     * Index of the icon currently loaded; -1 means none, so the first setWeatherIcon call always
     * decodes.
     */
    private int mLastIconIndex = -1;
    /**
     * Indexed directly by the weather code; the last entry is the fallback for an empty
     * temperature or an out-of-range code.
     */
    private final String[] weatherIconNames = new String[]{
            "wf_weather_sunny.png",
            "wf_weather_cloudy.png",
            "wf_weather_overcast.png",
            "wf_weather_fog.png",
            "wf_weather_smog.png",
            "wf_weather_shower.png",
            "wf_weather_thunder_shower.png",
            "wf_weather_light_rain.png",
            "wf_weather_moderate_rain.png",
            "wf_weather_heavy_rain.png",
            "wf_weather_rainstorm.png",
            "wf_weather_torrential_rain.png",
            "wf_weather_sleet.png",
            "wf_weather_freezing_rain.png",
            "wf_weather_hail.png",
            "wf_weather_light_snow.png",
            "wf_weather_moderate_snow.png",
            "wf_weather_heavy_snow.png",
            "wf_weather_snowstorm.png",
            "wf_weather_dust.png",
            "wf_weather_blowing_sand.png",
            "wf_weather_sand_storm.png",
            "wf_weather_unknown.png"
    };
    private int weatherType = -1;

    @Override
    public void onDataUpdate(int type, Object... values) {
        // Other update types are ignored. values must hold the unit flag, the temperature text and
        // an Integer weather code, in that order.
        if (type == 8) {
            tempFlag = (String) values[0];
            tempString = (String) values[1];
            weatherType = (int) values[2];
            if (TextUtils.isEmpty(tempString)) {
                mTempString = "--";
                setWeatherIcon(weatherIconNames.length - 1);
            } else {
                String units = null;
                // Model 0 drops the unit when the text is a range such as "12/20" (a slash after
                // the first character), unless a subclass forces it through isAlwaysShowUnit.
                // Otherwise an empty flag or "1" gives Celsius and any other flag gives
                // Fahrenheit, e.g. model 1, text "25" with flag "2" becomes "25℉".
                if ((getModel() == 0 &&
                        tempString.indexOf('/') > 0 && !isAlwaysShowUnit()) ) {
                    // NO unit needed
                } else if (TextUtils.isEmpty(tempFlag) || tempFlag.equals("1")) {
                    units = "℃";
                } else {
                    units = "℉";
                }
                mTempString = units == null ? tempString : tempString + units;

                // A code of 3 loads wf_weather_fog.png, while -1 or any code of 23 and above falls
                // back to the unknown icon.
                if (weatherType >= 0 && weatherType < weatherIconNames.length) {
                    setWeatherIcon(weatherType);
                } else {
                    setWeatherIcon(weatherIconNames.length - 1);
                }
            }
        }
    }

    public WeatherDateWidget(Resources res, int startX, int startY, int model) {
        this(res, startX, startY, model, null);
    }

    public WeatherDateWidget(Resources res, int startX, int startY, int model, ImageFont font) {
        this(res, startX, startY, -1, -1, model, font);
    }

    public WeatherDateWidget(Resources res, int startX, int startY, int width, int height, int model,
                             ImageFont font) {
        // Registers as data type 8, the type onDataUpdate accepts, and picks the icon folder by
        // model; models 2 and 3 share a folder and unlisted models use folder 00.
        super(res, startX, startY, 8, model, font);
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
            default:
                mIconPath = "datawidget/weather/00/";
        }
    }

    @Override
    protected float getProgress() {
        return 0.f;
    }

    private void setWeatherIcon(int index) {
        // Decodes only when the index changes, so repeated updates with the same code reuse the
        // bitmap; because only the index is compared, a new icon path takes effect at the next
        // index change.
        if (index != mLastIconIndex) {
            mLastIconIndex = index;
            String icon = mIconPath + weatherIconNames[index];
            BitmapDrawable d = Util.decodeBitmapDrawableFromAssets(resources, icon);

            // The new drawable is installed before the old bitmap is recycled, so the field never
            // points at the recycled bitmap.
            BitmapDrawable oldIcon = this.icon;
            this.icon = d;

            if (oldIcon != null) {
                Bitmap bitmap = oldIcon.getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }

    @Override
    protected boolean isSupportProgress() {
        return false;
    }

    /**
     * Subclasses can return true to keep the unit on model 0 range text.
     */
    protected boolean isAlwaysShowUnit() {
        return false;
    }

    @Override
    protected Drawable getIconDrawable(Resources res) {
        return icon;
    }

    @Override
    protected String getText() {
        return this.mTempString;
    }

    /**
     * The path is joined directly to file names, so it needs a trailing "/".
     */
    public void setWeatherIconPath(String path) {
        this.mIconPath = path;
    }
}
