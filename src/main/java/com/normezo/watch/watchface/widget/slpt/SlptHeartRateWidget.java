/*
 * Shows the last heart-rate reading as library digit views, with an icon and, for some models, a
 * background picture. The digit images come from the base class; the icon, the "--" picture shown
 * for no reading and the background are chosen here by model. getWidgetView puts icon and data in
 * a row for models 1 and 4, and otherwise places icon, data and background at fixed vertical
 * offsets within the widget rectangle.
 */
package com.normezo.watch.watchface.widget.slpt;

import android.content.Context;

import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.sport.SlptLastHeartRateView;
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

public class SlptHeartRateWidget extends SlptDefaultWidget {

    private Context mContext;

    /**
     * One view per widget, reused by each getDataView call and registered with SlptSportUtil as
     * the picture shown when there is no valid heart-rate reading.
     */
    private SlptPictureView invalidView = new SlptPictureView();

    public SlptHeartRateWidget(Context context,int x,int y,int width,int height,int model,boolean need26WC){
        super(context,x,y,width,height,model,need26WC);
        this.mContext = context;
    }

    /**
     * Stacks the live reading and the invalid-reading picture in one absolute layout; the library
     * registration decides which one shows. The digits come from default_num, filled during
     * construction.
     */
    public SlptViewComponent getDataView(){

        SlptAbsoluteLayout dataLayout = new SlptAbsoluteLayout();
        SlptLastHeartRateView dataView = new SlptLastHeartRateView();
        dataView.setImagePictureArray(getDefaultNumMem());

        byte[] invalidData = null;
        switch (getModel()){
            case 3:
                invalidData = SimpleFile.readFileFromAssets(mContext, "datawidget/model_3/8C/num/--.png");
                break;
            case 4:
                invalidData = SimpleFile.readFileFromAssets(mContext, "datawidget/model_4/font/--.png");
                break;
            default:
                invalidData = SimpleFile.readFileFromAssets(mContext, "datawidget/--.png");
                break;
        }

        // For model 3 the "--" picture always comes from the 8C folder, whatever need26WC chose
        // for the digits.
        invalidView.setImagePicture(invalidData);
        SlptSportUtil.setLastHeartRateInvalidView(invalidView);

        dataLayout.add(dataView);
        dataLayout.add(invalidView);

        return dataLayout;
    }

    public SlptViewComponent getIconView(){

        SlptPictureView iconView = new SlptPictureView();

        byte[] iconData = null;
        switch (getModel()){
            case 1:
                iconData = SimpleFile.readFileFromAssets(mContext, "datawidget/slpt/watchface_custom_fun_icon_slpt_heart_rate_1.png");
                break;
            case 2:
                iconData = SimpleFile.readFileFromAssets(mContext, "datawidget/slpt/watchface_custom_fun_icon_slpt_heart_rate_2.png");
                break;
            case 3:
                iconData = SimpleFile.readFileFromAssets(mContext, "datawidget/model_3/8C/icon/watchface_custom_fun_icon_slpt_heart_rate.png");
                break;
            case 4:
                iconData = SimpleFile.readFileFromAssets(mContext, "datawidget/model_4/icon/watchface_custom_fun_icon_slpt_heart_rate.png");
                break;
            default:
                iconData = SimpleFile.readFileFromAssets(mContext, "datawidget/slpt/watchface_custom_fun_icon_slpt_heart_rate.png");
                break;
        }
        iconView.setImagePicture(iconData);
        return iconView;
    }

    /**
     * Only model 1 and the default case load a background; models 2, 3 and 4 get null. When
     * loaded, it covers the whole widget rectangle from its x, y.
     */
    public SlptViewComponent getProgressView(){
        byte[] progressData = null;
        switch (getModel()){
            case 1:
                progressData = SimpleFile.readFileFromAssets(mContext, "datawidget/slpt/watchface_custom_fun_icon_slpt_circle_bg.png");
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            default:
                progressData = SimpleFile.readFileFromAssets(mContext, "datawidget/slpt/watchface_custom_fun_icon_slpt_circle_bg.png");
                break;
        }

        if(progressData == null){
            return null;
        }

        SlptPictureView progressView = new SlptPictureView();
        progressView.setImagePicture(progressData);
        progressView.setStart(getX(), getY());
        progressView.setRect(getWidth(), getHeight());

        return progressView;
    }

    /**
     * The icon, data and background views are all built before the switch, but the row branch for
     * models 1 and 4 adds only the icon and data.
     */
    @Override
    public SlptViewComponent getWidgetView() {

        SlptViewComponent dataView = getDataView();
        SlptViewComponent iconView = getIconView();
        SlptViewComponent progressView = getProgressView();

        switch (getModel()) {
            case 1:
            case 4:
                SlptLinearLayout layout = new SlptLinearLayout();
                layout.add(iconView);
                layout.add(dataView);

                // Separates the digits from the icon by dataPadLeft pixels (5 unless changed).
                dataView.setPadding(dataPadLeft,0,0,0);

                layout.setStart(getX(), getY());
                layout.setRect( getWidth(), getHeight());
                layout.alignX = 2;
                layout.alignY = 2;
                return layout;
            default:
                // Icon and data are stacked at fixed offsets: for model 3 with y = 100 the icon
                // starts at 123 and the data at 147; other models use 14/42, or 16/44 for model 2.
                SlptAbsoluteLayout absLayout = new SlptAbsoluteLayout();
                setIconPosition(iconView);
                setDataPosition(dataView);
                if (dataView != null)
                    absLayout.add(dataView);
                if (iconView != null)
                    absLayout.add(iconView);
                if (progressView != null)
                    absLayout.add(progressView);
                return absLayout;
        }
    }

    /**
     * Starts the view at y + dataPadTop with the full widget width and height; setIconPosition
     * does the same with iconPadTop.
     */
    public void setDataPosition(SlptViewComponent widget){
        widget.setStart(getX(), getY() + dataPadTop);
        widget.setRect(getWidth(), getHeight());
        widget.alignX = 2;
        return;
    }

    public void setIconPosition(SlptViewComponent widget){
        widget.setStart(getX(), getY() + iconPadTop);
        widget.setRect(getWidth(), getHeight());
        widget.alignX = 2;
        return;
    }
}
