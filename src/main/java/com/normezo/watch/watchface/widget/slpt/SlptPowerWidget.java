/*
 * Builds the low-power view tree for a battery widget from three parts: a numeric reading followed
 * by a percent view, a battery icon picked from a per-model set of level images, and a ring drawn
 * by SlptPowerArcAnglePicView. getWidgetView calls the three builders, then asks getModel() which
 * layout to use. Models 1 and 4 line the icon and the reading up in a linear layout, while other
 * models stack the reading, icon and ring in an absolute layout, each placed from the widget's
 * box. Every image is read from the app's assets through SimpleFile with the context kept at
 * construction, and asset paths differ per model.
 */
package com.normezo.watch.watchface.widget.slpt;

import android.content.Context;

import com.solvodor.iwds.slpt.view.arc.SlptPowerArcAnglePicView;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptBatteryView;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.sport.SlptPowerNumView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

public class SlptPowerWidget extends SlptDefaultWidget {

    private Context mContext;
    /**
     * Number of level images for the current model. getIconView sets it in each switch branch
     * before it sizes the icon array and the SlptBatteryView, and each call overwrites it.
     */
    private int BATTERY_LEVEL;

    public SlptPowerWidget(Context context, int x, int y, int width, int height,
            int color, boolean isCenter) {
        super(context, x, y, width, height, color, isCenter);
        // Kept because every SimpleFile asset read in the builders below needs a context.
        mContext = context;
    }

    /**
     * Puts the number view, whose digits are the images from getDefaultNumMem(), and then the view
     * from getPercentView() into one linear layout, in that order.
     */
    public SlptViewComponent getDataView() {
        SlptLinearLayout slptLinearLayout = new SlptLinearLayout();
        SlptPowerNumView slptPowerNumView = new SlptPowerNumView();
        slptPowerNumView.setImagePictureArray(getDefaultNumMem());
        slptLinearLayout.add(slptPowerNumView);
        slptLinearLayout.add(getPercentView());

        return slptLinearLayout;
    }

    /**
     * Reads one image per battery level into its own slot of iconBytes, then gives the whole array
     * to a SlptBatteryView built with the same count. The view's level count therefore matches the
     * array length in every branch. The branches differ only in the level constant and the path
     * pattern.
     */
    public SlptViewComponent getIconView() {
        byte[][] iconBytes = null;

        // Model 1 uses POWER_LEVEL_MODE_11 images. Models 2, 3, 4 and any unmatched value that
        // falls to default use POWER_LEVLE_MODE_10.
        switch (getModel()) {
        case 1:
            BATTERY_LEVEL = POWER_LEVEL_MODE_11;
            iconBytes = new byte[BATTERY_LEVEL][];
            for (int j = 0; j < BATTERY_LEVEL; j++) {
                // File numbers start at 1. j = 0 formats to
                // watchface_custom_fun_icon_slpt_battery1_1.png, and the last slot, j =
                // BATTERY_LEVEL - 1, gets the suffix BATTERY_LEVEL.
                String name = String.format(
                        "datawidget/slpt/watchface_custom_fun_icon_slpt_battery1_%d.png",
                        j + 1);
                iconBytes[j] = SimpleFile.readFileFromAssets(mContext, name);
            }
            break;
        case 2:
            BATTERY_LEVEL = POWER_LEVLE_MODE_10;
            iconBytes = new byte[BATTERY_LEVEL][];
            for (int j = 0; j < BATTERY_LEVEL; j++) {
                String name = String.format(
                        "datawidget/slpt/watchface_custom_fun_icon_slpt_battery2_%d.png",
                        j + 1);
                iconBytes[j] = SimpleFile.readFileFromAssets(mContext, name);
            }
            break;
        case 3:
            BATTERY_LEVEL = POWER_LEVLE_MODE_10;
            iconBytes = new byte[BATTERY_LEVEL][];
            for (int j = 0; j < BATTERY_LEVEL; j++) {
                String name = String.format(
                        "datawidget/model_3/8C/icon/watchface_custom_fun_icon_slpt_battery_%d.png",
                        j + 1);
                iconBytes[j] = SimpleFile.readFileFromAssets(mContext, name);
            }
            break;
        case 4:
            BATTERY_LEVEL = POWER_LEVLE_MODE_10;
            iconBytes = new byte[BATTERY_LEVEL][];
            for (int j = 0; j < BATTERY_LEVEL; j++) {
                // This pattern has no underscore before the number, so j = 0 gives
                // watchface_custom_fun_icon_slpt_battery1.png.
                String name = String.format(
                        "datawidget/model_4/icon/watchface_custom_fun_icon_slpt_battery%d.png",
                        j + 1);
                iconBytes[j] = SimpleFile.readFileFromAssets(mContext, name);
            }
            break;
        default:
            BATTERY_LEVEL = POWER_LEVLE_MODE_10;
            iconBytes = new byte[BATTERY_LEVEL][];
            for (int j = 0; j < BATTERY_LEVEL; j++) {
                String name = String.format(
                        "datawidget/slpt/watchface_custom_fun_icon_slpt_battery%d.png",
                        j + 1);
                iconBytes[j] = SimpleFile.readFileFromAssets(mContext, name);
            }
            break;
        }

        // Takes the count that sized iconBytes, which is why the switch must set BATTERY_LEVEL
        // first.
        SlptBatteryView slptPowerPicView = new SlptBatteryView(BATTERY_LEVEL);
        slptPowerPicView.setImagePictureArray(iconBytes);

        return slptPowerPicView;
    }

    /**
     * Builds the ring as an absolute layout holding an optional background picture and an arc
     * picture, both covering the full widget box. Model 2 loads only its arc image. Model 3 loads
     * only an arc image whose folder depends on checkNeed26WC(). Every other model loads both a
     * background and an arc.
     */
    public SlptViewComponent getProgressView() {
        SlptAbsoluteLayout slptAbsoluteLayout = new SlptAbsoluteLayout();
        byte[] circleBytes = null;
        byte[] circleRBytes = null;
        switch (getModel()) {
        case 2:
            circleRBytes = SimpleFile.readFileFromAssets(mContext,
                    "datawidget/slpt/watchface_custom_fun_icon_slpt_circle_r_2.png");
            break;
        case 3:
            if (checkNeed26WC()) {
                circleRBytes = SimpleFile.readFileFromAssets(mContext,
                        "datawidget/model_3/icon/watchface_custom_fun_icon_circle_r.png");
            } else {
                circleRBytes = SimpleFile.readFileFromAssets(
                        mContext,
                        "datawidget/model_3/8C/icon/watchface_custom_fun_icon_slpt_circle_r.png");
            }
            break;
        default:
            circleBytes = SimpleFile.readFileFromAssets(mContext,
                    "datawidget/slpt/watchface_custom_fun_icon_slpt_circle_bg.png");
            circleRBytes = SimpleFile.readFileFromAssets(mContext,
                    "datawidget/slpt/watchface_custom_fun_icon_slpt_circle_r.png");
            break;
        }

        // Only the default branch assigns circleBytes, so models 2 and 3 get no background
        // picture.
        if (null != circleBytes) {
            SlptPictureView circlePView = new SlptPictureView();
            circlePView.setImagePicture(circleBytes);
            circlePView.setStart(getX(), getY());
            circlePView.setRect(getWidth(), getHeight());
            slptAbsoluteLayout.add(circlePView);
        }

        // Each switch branch assigns circleRBytes, so the arc is added whenever the read gives a
        // non-null array.
        if (null != circleRBytes) {
            SlptPowerArcAnglePicView circleRPView = new SlptPowerArcAnglePicView();
            circleRPView.setImagePicture(circleRBytes);
            circleRPView.setStart(getX(), getY());
            circleRPView.setRect(getWidth(), getHeight());

            // The public angle fields are set directly: start at 0, a full range of 360 and a
            // length of 0 to begin with.
            circleRPView.start_angle = 0;
            circleRPView.full_angle = 360;
            circleRPView.len_angle = 0;
            slptAbsoluteLayout.add(circleRPView);
        }

        return slptAbsoluteLayout;
    }

    @Override
    public SlptViewComponent getWidgetView() {
        SlptViewComponent dataView = getDataView();
        SlptViewComponent iconView = getIconView();
        SlptViewComponent progressView = getProgressView();

        SlptLinearLayout slptLinearLayout = null;
        SlptAbsoluteLayout slptAbsoluteLayout = null;

        switch (getModel()) {
        // Models 1 and 4 put the icon and then the reading in one linear layout over the widget
        // box. The reading gets dataPadLeft as left padding, and both alignX and alignY are set to
        // 2.
        case 1:
        case 4:
            slptLinearLayout = new SlptLinearLayout();
            slptLinearLayout.add(iconView);
            slptLinearLayout.add(dataView);
            dataView.setPadding(dataPadLeft, 0, 0, 0);
            slptLinearLayout.setStart(getX(), getY());
            slptLinearLayout.setRect(getWidth(), getHeight());
            slptLinearLayout.alignX = 2;
            slptLinearLayout.alignY = 2;

            return slptLinearLayout;

        // For models 2, 3 and any other value, the icon and the reading each get a start point
        // from their helper. Reading, icon and ring are then added in that order, and the ring was
        // already placed by getProgressView.
        case 2:
        case 3:
        default:
            slptAbsoluteLayout = new SlptAbsoluteLayout();
            setIconPosition(iconView);
            setDataPosition(dataView);
            slptAbsoluteLayout.add(dataView);
            slptAbsoluteLayout.add(iconView);
            slptAbsoluteLayout.add(progressView);

            return slptAbsoluteLayout;
        }
    }

    /**
     * Places a component at the widget's x and dataPadTop below its y, with the whole widget width
     * and height as its box. For example, getY() 100 with dataPadTop 40 starts it at y 140.
     */
    public void setDataPosition(SlptViewComponent slptViewComponent) {
        slptViewComponent.setStart(getX(), getY() + dataPadTop);
        slptViewComponent.setRect(getWidth(), getHeight());
        slptViewComponent.alignX = 2;
    }

    /**
     * Same as setDataPosition but offset by iconPadTop, so the two top paddings alone decide where
     * the icon and the reading sit vertically.
     */
    public void setIconPosition(SlptViewComponent slptViewComponent) {
        slptViewComponent.setStart(getX(), getY() + iconPadTop);
        slptViewComponent.setRect(getWidth(), getHeight());
        slptViewComponent.alignX = 2;
    }

}
