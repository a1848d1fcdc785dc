/*
 * Builds the static Slpt view tree for a total-distance widget on the watch face. getWidgetView
 * gathers a number row from getDataView, an icon chosen by getModel from getIconView, and an
 * optional ring background from getProgressView, then arranges them. Models 1 and 4 put icon and
 * numbers side by side in one row sized to the widget; every other model overlays all parts on the
 * full widget rectangle, shifted down by iconPadTop and dataPadTop.
 */
package com.normezo.watch.watchface.widget.slpt;

import android.content.Context;

import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;
import com.solvodor.iwds.slpt.view.sport.SlptTotalDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptTotalDistanceLView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

public class SlptTotalDistanceWidget extends  SlptDefaultWidget {

    /**
     * Kept so the icon and ring methods can read image assets; the base class gets the same
     * context.
     */
    private Context mContext;


    public SlptTotalDistanceWidget(Context context, int type, int x, int y, int w, int h, boolean isBottom){
        super(context, type, x, y, w, h, isBottom);
        mContext = context;
    }

    /**
     * Lays out the distance left to right as SlptTotalDistanceFView, a dot picture, then
     * SlptTotalDistanceLView, in one SlptLinearLayout with no position of its own; getWidgetView
     * decides where it goes.
     */
    public SlptViewComponent getDataView(){

        SlptLinearLayout linearLayout = new SlptLinearLayout();

        SlptPictureView dotView = getDotView();
        // The dot comes from the base class and is passed to SlptSportUtil before it is added
        // between the two number views.
        SlptSportUtil.setTotalDistanceDotView(dotView);
        SlptTotalDistanceFView fView = new SlptTotalDistanceFView();
        SlptTotalDistanceLView lView = new SlptTotalDistanceLView();

        // Both number views take the same digit images from getDefaultNumMem, so both parts draw
        // in one style.
        fView.setImagePictureArray(getDefaultNumMem());
        lView.setImagePictureArray(getDefaultNumMem());

        linearLayout.add(fView);
        linearLayout.add(dotView);
        linearLayout.add(lView);

        return linearLayout;
    }


    public SlptViewComponent getIconView(){

        SlptPictureView picView = new SlptPictureView();
        byte[] sportIcon = null;

        // Models 1 to 4 each have their own mileage icon file; any other model value, including 0,
        // falls back to the generic icon.
        switch (getModel()){
            case 1:
                sportIcon = SimpleFile.readFileFromAssets(mContext,"datawidget/slpt/watchface_custom_fun_icon_slpt_mileage_1.png");
                break;
            case 2:
                sportIcon = SimpleFile.readFileFromAssets(mContext,"datawidget/slpt/watchface_custom_fun_icon_slpt_mileage_2.png");
                break;
            case 3:
                sportIcon = SimpleFile.readFileFromAssets(mContext,"datawidget/model_3/8C/icon/watchface_custom_fun_icon_slpt_mileage.png");
                break;
            case 4:
                sportIcon = SimpleFile.readFileFromAssets(mContext,"datawidget/model_4/icon/watchface_custom_fun_icon_slpt_mileage.png");
                break;
            default:
                sportIcon = SimpleFile.readFileFromAssets(mContext,"datawidget/slpt/watchface_custom_fun_icon_slpt_mileage.png");
        }
        picView.setImagePicture(sportIcon);

        return picView;
    }

    /**
     * Only models outside 2, 3 and 4 get the circle background, and it covers the whole widget
     * rectangle; for those three models it returns null, so callers must check before adding it.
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

        // All three parts are built first; ringsView is null for models 2 to 4, and the model 1
        // and 4 branch does not use it.
        SlptViewComponent dataView = getDataView();
        SlptViewComponent iconView = getIconView();
        getIconView();
        SlptViewComponent ringsView = getProgressView();

        switch (getModel()){
            // Models 1 and 4 put the icon left of the numbers in a row that takes the widget's
            // position and size; dataPadLeft sets the gap between them, and both alignments are
            // set to 2, the same value the positioning helpers use for alignX.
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

                // Other models overlay the children in an absolute layout in this order: numbers,
                // then icon, then ring, each placed on the full widget rectangle.
                SlptAbsoluteLayout layout = new SlptAbsoluteLayout();
                setIconPosition(iconView);
                setDataPosition(dataView);

                if(dataView != null)
                    layout.add(dataView);

                if(iconView != null)
                    layout.add(iconView);

                // Null only for models 2, 3 and 4, which have no ring asset.
                if(ringsView != null)
                    layout.add(ringsView);

                return layout;

        }
    }

    /**
     * Places the icon on the widget rectangle moved down by iconPadTop; for example, y 100 with
     * iconPadTop 20 starts it at 120, and its height stays getHeight.
     */
    public void setIconPosition(SlptViewComponent iconView){
        iconView.setStart(getX(), getY()+iconPadTop);
        iconView.setRect(getWidth(), getHeight());
        iconView.alignX = 2;
    }

    /**
     * Works like setIconPosition but uses dataPadTop, so icon and numbers can sit at different
     * heights inside one box.
     */
    public void setDataPosition(SlptViewComponent dataView){
        dataView.setStart(getX(), getY()+dataPadTop);
        dataView.setRect(getWidth(), getHeight());
        dataView.alignX = 2;
    }
}
