/*
 * Builds the low-power view tree for today's floor count from three parts: a number view paired
 * with an invalid picture, a stairs icon, and a plain ring background that only the default model
 * gets. getWidgetView builds all three parts and then uses getModel() to choose the container.
 * Models 1 and 4 place the icon and the data in a linear layout. Other models position them in an
 * absolute layout and leave out any part that is null. The invalid picture is registered with
 * SlptSportUtil through setTodayFloorInvalidView before it is added to the data layout.
 */
package com.normezo.watch.watchface.widget.slpt;

import android.content.Context;

import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;
import com.solvodor.iwds.slpt.view.sport.SlptTodayFloorNumView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

public class SlptTodayFloorWidget extends SlptDefaultWidget {

    /**
     * Context for every SimpleFile asset read below.
     */
    private Context mContext;

    public SlptTodayFloorWidget(Context context, int x, int y, int width,
            int height, int color, boolean isCenter) {
        super(context, x, y, width, height, color, isCenter);
        mContext = context;
    }

    /**
     * Returns an absolute layout holding the floor number and the invalid picture, added in that
     * order. Neither child gets its own start point here.
     */
    public SlptViewComponent getDataView() {
        SlptAbsoluteLayout slptAbsoluteLayout = new SlptAbsoluteLayout();

        SlptTodayFloorNumView slptTodayFloorNumView = new SlptTodayFloorNumView();
        slptTodayFloorNumView.setImagePictureArray(getDefaultNumMem());

        // invalid
        SlptPictureView todayFloorInvalidView = new SlptPictureView();
        byte[] invalid = null;
        
        // Models 3 and 4 read the invalid image from their own folders. Every other model uses
        // datawidget/--.png.
        switch(getModel()){
        case 3:
            invalid = SimpleFile.readFileFromAssets(mContext, "datawidget/model_3/8C/num/--.png");
            break;
        case 4:
            invalid = SimpleFile.readFileFromAssets(mContext, "datawidget/model_4/font/--.png");
            break;
        default:
            invalid = SimpleFile.readFileFromAssets(mContext, "datawidget/--.png");
            break;
        }
        todayFloorInvalidView.setImagePicture(invalid);

        // The picture registered here is the same object added to the layout two lines below.
        SlptSportUtil.setTodayFloorInvalidView(todayFloorInvalidView);

        slptAbsoluteLayout.add(slptTodayFloorNumView);
        slptAbsoluteLayout.add(todayFloorInvalidView);
        return slptAbsoluteLayout;
    }

    /**
     * Reads one stairs icon chosen by model into a single picture view. Unmatched models use the
     * default slpt asset.
     */
    public SlptViewComponent getIconView() {
        SlptPictureView slptPictureView = new SlptPictureView();
        byte[] iconBytes = null;
        
        switch (getModel()) {
        case 1:
            iconBytes = SimpleFile.readFileFromAssets(mContext,
                    "datawidget/slpt/watchface_custom_fun_icon_slpt_stairs_1.png");
            break;
        case 2:
            iconBytes = SimpleFile.readFileFromAssets(mContext,
                    "datawidget/slpt/watchface_custom_fun_icon_slpt_stairs_2.png");
            break;
        case 3:
            iconBytes = SimpleFile.readFileFromAssets(mContext,
                    "datawidget/model_3/8C/icon/watchface_custom_fun_icon_stairs.png");
            break;
        case 4:
            iconBytes = SimpleFile.readFileFromAssets(mContext,
                    "datawidget/model_4/icon/watchface_custom_fun_icon_stairs_8c.png");
            break;
        default:
            iconBytes = SimpleFile.readFileFromAssets(mContext,
                    "datawidget/slpt/watchface_custom_fun_icon_slpt_stairs.png");
            break;
        }

        slptPictureView.setImagePicture(iconBytes);
        return slptPictureView;
    }

    /**
     * This widget has no arc. Models 2, 3 and 4 return null, and any other model returns one
     * background picture covering the widget box.
     */
    public SlptViewComponent getProgressView() {
        byte[] circleBytes = null;

        switch (getModel()) {
        case 2:
        case 3:
        case 4:
            break;
        default:
            circleBytes = SimpleFile.readFileFromAssets(mContext,
                    "datawidget/slpt/watchface_custom_fun_icon_slpt_circle_bg.png");
            break;
        }

        // A null result is how getWidgetView learns to leave the ring out.
        if (null == circleBytes) {
            return null;
        }

        SlptPictureView circlePView = new SlptPictureView();
        circlePView.setImagePicture(circleBytes);
        circlePView.setStart(getX(), getY());
        circlePView.setRect(getWidth(), getHeight());

        return circlePView;
    }

    @Override
    public SlptViewComponent getWidgetView() {
        // All three parts are built first, and progressView may already be null at this point.
        SlptViewComponent dataView = getDataView();
        SlptViewComponent iconView = getIconView();
        SlptViewComponent progressView = getProgressView();

        SlptLinearLayout slptLinearLayout = null;
        SlptAbsoluteLayout slptAbsoluteLayout = null;
        switch (getModel()) {
        // Models 1 and 4 use a linear layout with the icon and then the data, and the data gets
        // dataPadLeft as left padding. The layout covers the widget box with alignX 2.
        case 1:
        case 4:
            slptLinearLayout = new SlptLinearLayout();
            slptLinearLayout.add(iconView);
            slptLinearLayout.add(dataView);
            dataView.setPadding(dataPadLeft, 0, 0, 0);
            slptLinearLayout.setStart(getX(), getY());
            slptLinearLayout.setRect(getWidth(), getHeight());
            slptLinearLayout.alignX = 2;
            return slptLinearLayout;
        // For other models, the icon and the data are placed by their helpers and then added in
        // data, icon, ring order, each only if it is non-null.
        case 2:
        case 3:
        default:
            slptAbsoluteLayout = new SlptAbsoluteLayout();
            setIconPosition(iconView);
            setDataPosition(dataView);
            if (null != dataView) {
                slptAbsoluteLayout.add(dataView);
            }

            if (null != iconView) {
                slptAbsoluteLayout.add(iconView);
            }

            // progressView is null for models 2, 3 and 4, so this check leaves the ring out for
            // them.
            if (null != progressView) {
                slptAbsoluteLayout.add(progressView);
            }

            return slptAbsoluteLayout;
        }
    }

    /**
     * Start point is the widget's x and dataPadTop below its y, and the box is the full widget
     * size.
     */
    public void setDataPosition(SlptViewComponent slptViewComponent) {
        slptViewComponent.setStart(getX(), getY() + dataPadTop);
        slptViewComponent.setRect(getWidth(), getHeight());
        slptViewComponent.alignX = 2;
    }

    /**
     * Same as setDataPosition but offset by iconPadTop.
     */
    public void setIconPosition(SlptViewComponent slptViewComponent) {
        slptViewComponent.setStart(getX(), getY() + iconPadTop);
        slptViewComponent.setRect(getWidth(), getHeight());
        slptViewComponent.alignX = 2;
    }

}
