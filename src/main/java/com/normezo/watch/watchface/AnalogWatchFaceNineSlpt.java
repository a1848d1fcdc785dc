/*
 * Builds the Slpt clock layout for the matching analog face as a 320-by-320 absolute layout on a
 * black background. Its children are added in sequence: a background picture, an hour view, a
 * minute view fed by a group of 16 pre-drawn minute pictures, a second view only when second
 * refresh is enabled, and a low-power picture that starts hidden. initWatchFaceConfig reads the
 * application context and the second-refresh setting into fields that createClockLayout8C then
 * reads, so it has to run first. createClockLayout26WC provides no layout and returns null.
 */
package com.normezo.watch.watchface;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.view.core.PreDrawedPictureGroup;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

public class AnalogWatchFaceNineSlpt extends AbstractSlptClock
{
    
    private Context mContext;
    /**
     * Set by initWatchFaceConfig; when true, the second view is added and per-second clock updates
     * are requested.
     */
    private boolean needRefreshSecond;
	int i = 0 ;
    protected SlptLayout createClockLayout8C()
    {
		
		Log.i("jingdian","createClockLayout8C: ");
    	byte[] arrayOfByte = null ;
        com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout slptAbsoluteLayout = new com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout() ;
        
        com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedMinuteView slptPredrawedMinuteView = new com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedMinuteView() ;
        com.solvodor.iwds.slpt.view.analog.SlptAnalogHourView slptAnalogHourView = new com.solvodor.iwds.slpt.view.analog.SlptAnalogHourView() ;
        
        com.solvodor.iwds.slpt.view.analog.SlptAnalogSecondView slptAnalogSecondView = new com.solvodor.iwds.slpt.view.analog.SlptAnalogSecondView();
        com.solvodor.iwds.slpt.view.core.SlptPictureView slptPictureView3 = new com.solvodor.iwds.slpt.view.core.SlptPictureView() ;
        byte[] arrayOfByte2 =  SimpleFile.readFileFromAssets(this, "guard/jingdian/watchface_default_bg.png");
        slptPictureView3.setImagePicture(arrayOfByte2) ;
        
        arrayOfByte = SimpleFile.readFileFromAssets(this, "guard/jingdian/watchface_default_hour.png") ;
        slptAnalogHourView.setImagePicture(arrayOfByte) ;
        
        
        arrayOfByte2 = SimpleFile.readFileFromAssets(mContext, "guard/jingdian/watchface_default_second.png");
        slptAnalogSecondView.setImagePicture(arrayOfByte2) ;
        
        slptAbsoluteLayout.background.color = Color.BLACK ;
        
        // Called before the new picture group is built and registered through
        // addDrawedPictureGroup8C.
        super.clearDrawdPictureGroup() ;
        // Sixteen color map assets, minute_00 to minute_15, are passed in this order to one
        // PreDrawedPictureGroup that the minute view draws from.
        String[] paths = { "guard/jingdian/minute_00.png.color_map" ,

                "guard/jingdian/minute_01.png.color_map" ,

                "guard/jingdian/minute_02.png.color_map" ,

                "guard/jingdian/minute_03.png.color_map" ,

                "guard/jingdian/minute_04.png.color_map" ,

                "guard/jingdian/minute_05.png.color_map" ,

                "guard/jingdian/minute_06.png.color_map" ,

                "guard/jingdian/minute_07.png.color_map" ,

                "guard/jingdian/minute_08.png.color_map" ,

                "guard/jingdian/minute_09.png.color_map" ,

                "guard/jingdian/minute_10.png.color_map" ,

                "guard/jingdian/minute_11.png.color_map" ,

                "guard/jingdian/minute_12.png.color_map" ,

                "guard/jingdian/minute_13.png.color_map" ,

                "guard/jingdian/minute_14.png.color_map" ,

                "guard/jingdian/minute_15.png.color_map"  } ;
        
        PreDrawedPictureGroup preDrawedPictureGroup = new PreDrawedPictureGroup(this , paths) ;
        super.addDrawedPictureGroup8C(preDrawedPictureGroup) ;
        
        slptPredrawedMinuteView.setPreDrawedPicture(preDrawedPictureGroup) ;
        // Both the minute view here and the hour view below span the full 320-by-320 area from the
        // top-left corner.
        slptPredrawedMinuteView.setStart(0 , 0) ;
        slptPredrawedMinuteView.setRect(320 , 320) ;
        
        slptAnalogHourView.setStart(0 , 0) ;
        slptAnalogHourView.setRect(320 , 320) ;
        
        com.solvodor.iwds.slpt.view.core.SlptPictureView slptPictureView2 = new com.solvodor.iwds.slpt.view.core.SlptPictureView();
        // Util.needEnAssets() picks between two copies of the low-power image kept in different
        // asset folders.
        byte[] arrayOfByte1 = Util.needEnAssets() ? SimpleFile.readFileFromAssets(this,"guard/jingdian/en/watchface_low_power.png") : SimpleFile.readFileFromAssets(this, "guard/jingdian/watchface_low_power.png");
        slptPictureView2.setImagePicture(arrayOfByte1) ;
        // The view gets id 17 and show false, so it starts hidden in a 320-by-24 strip from y 78;
        // nothing in this class makes it visible.
        slptPictureView2.id = 17 ;
        slptPictureView2.setStart(0 , 78) ;
        slptPictureView2.setRect(320 , 24) ;
        slptPictureView2.show = false ;
        slptPictureView2.alignX = 2 ;
        
        slptAbsoluteLayout.add(slptPictureView3);
        slptAbsoluteLayout.add(slptAnalogHourView) ;
        slptAbsoluteLayout.add(slptPredrawedMinuteView) ;
        
        // Without second refresh, the second view is still built and given its picture but is left
        // out of the layout.
        if ( needRefreshSecond )
        {
        	slptAbsoluteLayout.add(slptAnalogSecondView) ;
        }
        
        slptAbsoluteLayout.add(slptPictureView2) ;
        return slptAbsoluteLayout ;
    }

    protected SlptLayout createClockLayout26WC()
    {
        return null ;
    }

    protected void initWatchFaceConfig()
    {
        mContext = getApplicationContext();
        needRefreshSecond = Util.needSlptRefreshSecond(mContext) ;
        if ( needRefreshSecond )
        {
        	// Requested only when the setting is on; otherwise setClockPeriodSecond is not called
        	// at all.
        	setClockPeriodSecond(true);
        }
    }
}
