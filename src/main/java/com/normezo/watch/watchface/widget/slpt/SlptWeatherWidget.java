/*
 * Shows the current weather as an icon and a temperature string on the watch face, using data read
 * once from the system setting WeatherCheckedSummary when the widget is built. getWeatherData
 * parses that JSON into tempString and weatherType. getDataView then turns each character of
 * tempString into an image, and getIconView picks the weather picture by index into
 * weatherIconNames. Asset folders depend on getModel; case -1 uses the icon and number folders
 * given to the three-argument constructor. getWidgetView arranges icon, text and optional ring as
 * a row for models 1 and 4 and as an overlay for all other models.
 */
package com.normezo.watch.watchface.widget.slpt;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptNumView;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

import org.json.JSONObject;

public class SlptWeatherWidget extends SlptDefaultWidget {

    /**
     * Used for the settings lookup and for every asset read.
     */
    private Context mContext;
    private String tempFlag; //温度识别  1表示摄氏度  0表示华氏度
    /**
     * Drawn as two minus images when no weather data was read or the temperature was empty;
     * otherwise it holds the value plus its unit letter.
     */
    private String tempString = "--";
    //温度值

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

    /**
     * Index into weatherIconNames; until valid data arrives it points at the last entry, the
     * unknown-weather icon.
     */
    private int weatherType = weatherIconNames.length -1;

    /**
     * Asset folders used only in the getModel case -1; both stay empty unless the three-argument
     * constructor sets them.
     */
    private String iconPath = "";

    private String numPath = "";


    public SlptWeatherWidget(Context context, int type, int x, int y, int w, int h, boolean isBottom){
        super(context,type,x,y,w,h,isBottom);
        mContext=context;
        // Weather is read only here, so a later change to the setting shows only in a newly built
        // widget.
        getWeatherData();
    }
    public SlptWeatherWidget(Context context,String path,String numPath){
        // Passes zero position and size, -1 and the number folder to the base constructor, and
        // stores both custom folders before getWeatherData runs.
        super(context,0,0,0,0,-1,numPath);
        mContext = context;
        this.iconPath = path;
        this.numPath = numPath;
        getWeatherData();
    }

    private void getWeatherData() {
        // A missing setting returns early and keeps the defaults: "--" and the unknown icon.
        String weatherDataString = Settings.System.getString(mContext.getContentResolver(), "WeatherCheckedSummary");
        if (weatherDataString == null) {
            return;
        }
        try {
            // All three keys are read before any field is assigned, so a missing key throws into
            // the catch below and leaves every field unchanged.
            JSONObject json = new JSONObject(weatherDataString);
            String tempFlag = json.getString("tempUnit");
            String temp = json.getString("temp");
            int weatherType = json.getInt("weatherCodeFrom");

            this.tempFlag = tempFlag;
            this.tempString = temp;
            this.weatherType = weatherType;
            // Negative codes map to the unknown icon; codes past the end of the table are clamped
            // later in getIconView.
            if (this.weatherType < 0) {
                this.weatherType = this.weatherIconNames.length - 1;
            }

            String tempUnit = "F";
            if (!TextUtils.isEmpty(temp)) {
                // A unit letter is added unless the model is 0 and the text holds a '/' after its
                // first character, as in "12/20", which stays bare. Otherwise an empty flag or "1"
                // gives C and any other flag gives F, so temp "-3" with flag "0" becomes "-3F".
                if(getModel() != 0 || temp.indexOf('/') <= 0){
                    if (!TextUtils.isEmpty(tempFlag) && !tempFlag.equals("1")) {
                        tempUnit = "F";
                    } else {
                        tempUnit = "C";
                    }
                }else{
                    tempUnit = "";
                }

                this.tempString = temp + tempUnit;
            } else {
                // An empty temperature shows "--" and the unknown icon even when a weather code
                // was sent.
                this.tempString = "--";
                this.weatherType = this.weatherIconNames.length - 1;
            }

            Log.i("slptWeatherWidget","  handle weather change " +this.tempString);

        } catch (Exception e) {
            // A JSON error is only printed as a stack trace, and the widget draws its defaults.
            e.printStackTrace();
        }

    }

    /**
     * Builds the temperature row one character at a time from images in a font folder chosen by
     * model.
     */
    public SlptViewComponent getDataView(){

        SlptLinearLayout linearLayout = new SlptLinearLayout();
        String path = "";
        switch (getModel()){
            case -1:
                path = numPath;
                break;
            case 1:
                path = "datawidget/font/02/";
                break;
            case 2:
                path = "datawidget/font/03/8c/";
                break;
            case 3:
                path = "datawidget/model_3/8C/num/";
                break;
            case 4:
                path = "datawidget/model_4/font/";
                break;
            default:
                path ="datawidget/font/01/";
                break;
        }

        // For example, "-3C" gives minus.png, a digit view for 3, then celsius.png; any other
        // character, such as '.', is skipped and gets no image.
        char[] chars = tempString.toCharArray();

        for(char c : chars){

            if("-".equals(String.valueOf(c)))
                linearLayout.add(Util.getCharView(mContext,path + "minus.png"));

            else if("F".equals(String.valueOf(c)))
                linearLayout.add(Util.getCharView(mContext,path + "fahrenheit.png"));

            else if("C".equals(String.valueOf(c)))
                linearLayout.add(Util.getCharView(mContext,path + "celsius.png"));

            else if("/".equals(String.valueOf(c)))
                linearLayout.add(Util.getCharView(mContext,path + "separator.png"));


            else if("0123456789".contains(String.valueOf(c))){
                // Each digit view gets the image set from getDefaultNumMem after
                // Util.getDefaultNumView creates it.
                SlptNumView numView = Util.getDefaultNumView(mContext,String.valueOf(c));
                numView.setImagePictureArray(getDefaultNumMem());
                linearLayout.add(numView);
            }
        }

        return linearLayout;
    }


    /**
     * Loads one weather picture from a folder chosen by model, picking the file by weatherType.
     */
    public SlptViewComponent getIconView(){
        String path = "";
        switch (getModel()){
            case -1:
                path = iconPath;
                break;
            case 1:
                path = "datawidget/weather/01/8C/";
                break;
            case 2:
                path = "datawidget/weather/02/8C/";
                break;
            case 3:
                path = "datawidget/weather/03/8C/";
                break;
            case 4:
                path = "datawidget/model_4/weather/8C/";
                break;
            default:
                path = "datawidget/weather/00/8C/";
                break;
        }

        byte[] sportIcon = null;
        // Codes beyond the table use the last name; with 23 names, code 30 loads
        // wf_weather_unknown.png.
        if (weatherType >= weatherIconNames.length) {
            sportIcon = SimpleFile.readFileFromAssets(mContext, path + weatherIconNames[weatherIconNames.length - 1]);
        } else {
            sportIcon = SimpleFile.readFileFromAssets(mContext, path + weatherIconNames[weatherType]);
        }

        SlptPictureView picView = new SlptPictureView();
        picView.setImagePicture(sportIcon);

        return picView;
    }

    /**
     * Models 2, 3 and 4 have no circle background and get null; the others get a ring covering the
     * widget rectangle.
     */
    public SlptViewComponent getProgressView(){

        byte[] rings = null;
        switch (getModel()){
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            default:
                rings = SimpleFile.readFileFromAssets(mContext,"datawidget/slpt/watchface_custom_fun_icon_slpt_circle_bg.png");
                break;

        }

        if(rings == null)
            return null;

        SlptPictureView ringsView = new SlptPictureView();
        ringsView.setImagePicture(rings);
        ringsView.setStart(getX(), getY());
        ringsView.setRect(getWidth(), getHeight());
        return ringsView;
    }

    @Override
    public SlptViewComponent getWidgetView(){

        // ringsView is null for models 2 to 4, and the row branch ignores it.
        SlptViewComponent dataView = getDataView();
        SlptViewComponent iconView = getIconView();
        getIconView();
        SlptViewComponent ringsView = getProgressView();

        switch (getModel()){
            // Models 1 and 4 place the icon left of the temperature text, with dataPadLeft between
            // them, in a row sized to the widget.
            case 1:
            case 4:
                SlptLinearLayout linearLayout = new SlptLinearLayout();
                linearLayout.add(iconView);
                linearLayout.add(dataView);
                dataView.setPadding(dataPadLeft,0,0,0);
                linearLayout.setStart(getX(),getY());
                linearLayout.setRect(getWidth(),getHeight());
                linearLayout.alignX = 2;
                linearLayout.alignY = 2;
                return linearLayout;
            default:

                // Other models overlay text, icon and ring in an absolute layout, each on the full
                // widget rectangle with its own top offset.
                SlptAbsoluteLayout layout = new SlptAbsoluteLayout();
                setIconPosition(iconView);
                setDataPosition(dataView);

                if(dataView != null)
                    layout.add(dataView);

                if(iconView != null)
                    layout.add(iconView);

                if(ringsView != null){
                    layout.add(ringsView);
                }

                return layout;

        }
    }


    /**
     * The icon starts at the widget's x and at y plus iconPadTop, and spans the widget's full
     * width and height.
     */
    public void setIconPosition(SlptViewComponent iconView){
        iconView.setStart(getX(), getY()+iconPadTop);
        iconView.setRect(getWidth(), getHeight());
        iconView.alignX = 2;
    }

    /**
     * The text box uses dataPadTop instead, so icon and temperature can be stacked vertically
     * inside the same rectangle.
     */
    public void setDataPosition(SlptViewComponent dataView) {
        dataView.setStart(getX(), getY()+dataPadTop);
        dataView.setRect(getWidth(), getHeight());
        dataView.alignX = 2;
    }
}
