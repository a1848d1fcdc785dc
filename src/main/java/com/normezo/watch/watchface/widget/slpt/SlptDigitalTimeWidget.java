/*
 * Shows a four-digit hour and minute clock, with an optional AM/PM group, as one horizontal row at
 * the widget's position. The caller supplies the digit, colon and AM/PM image bytes through the
 * setters, then asks for the view tree. The four digit views receive one shared ten-image array;
 * the library's hour and minute view types decide which digit each one shows.
 */
package com.normezo.watch.watchface.widget.slpt;

import android.content.Context;
import android.text.format.DateFormat;

import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.digital.SlptHourHView;
import com.solvodor.iwds.slpt.view.digital.SlptHourLView;
import com.solvodor.iwds.slpt.view.digital.SlptMinuteHView;
import com.solvodor.iwds.slpt.view.digital.SlptMinuteLView;
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;

public class SlptDigitalTimeWidget extends SlptDefaultWidget{
    private Context mContext;

    SlptPictureView   colonView;
    SlptHourHView     hourHView;
    SlptHourLView     hourLView;
    SlptMinuteHView   minuteHView;
    SlptMinuteLView   minuteLView;

    /**
     * Created once with the widget; getWidgetView appends to it rather than building a new one, so
     * it is meant to be called once per widget.
     */
    SlptLinearLayout  layout = new SlptLinearLayout();
    SlptPictureView   aView;
    SlptPictureView   pView;
    SlptPictureView   mView;

    public SlptDigitalTimeWidget(Context context,int x,int y,int width,int height, int model) {
        super(context,x,y,width,height,model);
        hourHView = new SlptHourHView();
        hourLView = new SlptHourLView();

        minuteHView = new SlptMinuteHView();
        minuteLView = new SlptMinuteLView();

        colonView = new SlptPictureView();
        this.mContext = context;
    }

    /**
     * Child order gives the left-to-right row: hour digits, colon, minute digits, then any AM/PM
     * views.
     */
    @Override
    public SlptViewComponent getWidgetView() {
        layout.add(hourHView);
        layout.add(hourLView);
        layout.add(colonView);
        layout.add(minuteHView);
        layout.add(minuteLView);
        // The AM/PM views are read here, so setAPMview must run before this call; in 24-hour
        // format they are left out even when set.
        if(DateFormat.is24HourFormat(mContext) == false){
            if(aView != null){
                layout.add(aView);
                aView.alignY = 0;
            }
            if(pView != null){
                layout.add(pView);
                pView.alignY = 0;
            }
            if(mView != null){
                layout.add(mView);
                mView.alignY = 0;
            }
        }

        layout.setStart(getX(), getY());
        return layout;
    }

    /**
     * A null array clears that view, so it is left out of the layout. The a and p views are
     * registered with SlptSportUtil as AM and PM backgrounds; the m view gets no such
     * registration.
     */
    public void setAPMview(byte[] aData,byte[] pData,byte[] mData){

        if(aData == null){
            aView = null;
        }else {
            aView = new SlptPictureView();
            aView.setImagePicture(aData);
            SlptSportUtil.setAmBgView(aView);
        }

        if(pData == null){
            pView = null;
        }else {
            pView = new SlptPictureView();
            pView.setImagePicture(pData);
            SlptSportUtil.setPmBgView(pView);
        }

        if(mData == null){
            mView = null;
        }else {
            mView = new SlptPictureView();
            mView.setImagePicture(mData);
        }

    }

    public void setColonView(byte[] data){
        colonView.setImagePicture(data);
    }

    /**
     * Expects ten images indexed by digit 0–9; the same array is given to all four digit views.
     */
    public void setTimeView(byte[][] timeData){
        hourHView.setImagePictureArray(timeData);
        hourLView.setImagePictureArray(timeData);

        minuteHView.setImagePictureArray(timeData);
        minuteLView.setImagePictureArray(timeData);
    }
}
