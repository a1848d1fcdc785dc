/*
 * Builds the low-power view tree for a step count widget: a step number drawn with the default
 * digit images, a walking icon chosen per model, and a ring whose arc is a
 * SlptTodayStepArcAnglePicView. getWidgetView builds all three parts and then uses getModel() to
 * choose the container. Models 1 and 4 place the icon and number side by side in a linear layout,
 * and other models stack the number, icon and ring in an absolute layout positioned from the
 * widget's box. Asset paths vary by model, and for model 3 the icon and ring paths also switch on
 * checkNeed26WC().
 */
package com.normezo.watch.watchface.widget.slpt;

import android.content.Context;

import com.solvodor.iwds.slpt.view.arc.SlptTodayStepArcAnglePicView;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.sport.SlptTodayStepNumView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

public class SlptStepWidget extends SlptDefaultWidget {

    /**
     * Context for every SimpleFile asset read in the builders.
     */
    private Context mContext;

    public SlptStepWidget(Context context, int x, int y, int width,
            int height, int color, boolean isCenter) {
        super(context, x, y, width, height, color, isCenter);
        mContext = context;
    }

    /**
     * The reading is a single number view whose digit images come from getDefaultNumMem(), with no
     * unit or extra parts.
     */
    public SlptViewComponent getDataView() {
        SlptTodayStepNumView slptStepNumView = new SlptTodayStepNumView();
        slptStepNumView.setImagePictureArray(getDefaultNumMem());
        return slptStepNumView;
    }

    /**
     * Reads one icon image chosen by model and wraps it in a single picture view. Any model
     * outside 1 to 4 falls to the default slpt asset.
     */
    public SlptViewComponent getIconView() {
        SlptPictureView slptPictureView = new SlptPictureView();
        byte[] iconBytes = null;
        
        switch (getModel()) {
        case 1:
            iconBytes = SimpleFile.readFileFromAssets(mContext,
                    "datawidget/slpt/watchface_custom_fun_icon_slpt_walk_1.png");
            break;
        case 2:
            iconBytes = SimpleFile.readFileFromAssets(mContext,
                    "datawidget/slpt/watchface_custom_fun_icon_slpt_walk_2.png");
            break;
        case 3:
            // Model 3 picks between two asset folders based on checkNeed26WC().
            if (checkNeed26WC()) {
                iconBytes = SimpleFile.readFileFromAssets(mContext,
                        "datawidget/model_3/icon/watchface_custom_fun_icon_walk.png");
            } else {
                iconBytes = SimpleFile.readFileFromAssets(mContext,
                        "datawidget/model_3/8C/icon/watchface_custom_fun_icon_slpt_walk.png");
            }
            break;
        case 4:
            iconBytes = SimpleFile.readFileFromAssets(mContext,
                    "datawidget/model_4/icon/watchface_custom_fun_icon_slpt_walk.png");
            break;
        default:
            iconBytes = SimpleFile.readFileFromAssets(mContext,
                    "datawidget/slpt/watchface_custom_fun_icon_slpt_walk.png");
            break;
        }
        
        slptPictureView.setImagePicture(iconBytes);
        return slptPictureView;
    }

    /**
     * Ring rules: model 2 loads only its arc image, model 3 loads only an arc image chosen by
     * checkNeed26WC(), and every other model loads a background plus an arc. Both pictures cover
     * the full widget box.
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

        // circleBytes is set only in the default branch, so models 2 and 3 have no background
        // picture.
        if (null != circleBytes) {
            SlptPictureView circlePView = new SlptPictureView();
            circlePView.setImagePicture(circleBytes);
            circlePView.setStart(getX(), getY());
            circlePView.setRect(getWidth(), getHeight());
            slptAbsoluteLayout.add(circlePView);
        }

        if (null != circleRBytes) {
            SlptTodayStepArcAnglePicView circleRPView = new SlptTodayStepArcAnglePicView();
            circleRPView.setImagePicture(circleRBytes);
            circleRPView.setStart(getX(), getY());
            circleRPView.setRect(getWidth(), getHeight());

            // The public angle fields are set directly: start angle 0, full range 360, length 0 to
            // begin with.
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
        // Models 1 and 4 use a linear layout with the icon first and then the number. The number
        // gets dataPadLeft as left padding, and the layout is placed over the widget box with
        // alignX 2.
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
        // For other models, the icon and the number are each placed by their own helper. Then the
        // number, icon and ring are added to an absolute layout in that order.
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
     * Start point is the widget's x and dataPadTop below its y, and the box is the whole widget
     * size.
     */
    public void setDataPosition(SlptViewComponent slptViewComponent) {
        slptViewComponent.setStart(getX(), getY() + dataPadTop);
        slptViewComponent.setRect(getWidth(), getHeight());
        slptViewComponent.alignX = 2;
    }

    /**
     * Like setDataPosition, with iconPadTop as the vertical offset.
     */
    public void setIconPosition(SlptViewComponent slptViewComponent) {
        slptViewComponent.setStart(getX(), getY() + iconPadTop);
        slptViewComponent.setRect(getWidth(), getHeight());
        slptViewComponent.alignX = 2;
    }

}
