/*
 * Builds the low-power view tree for today's distance widget from three parts: a reading made of a
 * SlptTodaySportDistanceFView, the picture from getDotView() and a SlptTodaySportDistanceLView; a
 * running icon; and a ring drawn by SlptTodayDistanceArcAnglePicView. getWidgetView builds the
 * three parts, then uses getModel() to choose the container. Models 1 and 4 line the icon and the
 * reading up in a linear layout, and other models stack the reading, icon and ring in an absolute
 * layout. While the reading is built, the dot picture is registered with SlptSportUtil. Asset
 * paths vary per model, and only the ring consults checkNeed26WC().
 */
package com.normezo.watch.watchface.widget.slpt;

import android.content.Context;

import com.solvodor.iwds.slpt.view.arc.SlptTodayDistanceArcAnglePicView;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.sport.SlptSportUtil;
import com.solvodor.iwds.slpt.view.sport.SlptTodaySportDistanceFView;
import com.solvodor.iwds.slpt.view.sport.SlptTodaySportDistanceLView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

public class SlptTodayDistanceWidget extends SlptDefaultWidget {

    /**
     * Context for every SimpleFile asset read below.
     */
    private Context mContext;

    public SlptTodayDistanceWidget(Context context, int x, int y, int width,
            int height, int color, boolean isCenter) {
        super(context, x, y, width, height, color, isCenter);
        mContext = context;
    }

    /**
     * Lines up the F view, the dot picture and the L view in one linear layout, in that order.
     * Both number views get their digit images from their own getDefaultNumMem() call.
     */
    public SlptViewComponent getDataView() {
        SlptLinearLayout slptLinearLayout = new SlptLinearLayout();
        SlptPictureView todayDistanceDotView = getDotView();
        // The dot object registered here with SlptSportUtil is the same instance added to the
        // layout below.
        SlptSportUtil.setTodayDistanceDotView(todayDistanceDotView);
        SlptTodaySportDistanceFView slptTodaySportDistanceFView = new SlptTodaySportDistanceFView();
        SlptTodaySportDistanceLView slptTodaySportDistanceLView = new SlptTodaySportDistanceLView();

        slptTodaySportDistanceFView.setImagePictureArray(getDefaultNumMem());
        slptTodaySportDistanceLView.setImagePictureArray(getDefaultNumMem());

        slptLinearLayout.add(slptTodaySportDistanceFView);
        slptLinearLayout.add(todayDistanceDotView);
        slptLinearLayout.add(slptTodaySportDistanceLView);

        return slptLinearLayout;
    }

    /**
     * Chooses one running icon per model. Unlike the ring, model 3 always reads the 8C path here,
     * with no checkNeed26WC() test.
     */
    public SlptViewComponent getIconView() {
        SlptPictureView slptPictureView = new SlptPictureView();
        byte[] iconBytes = null;
        
        switch (getModel()) {
        case 1:
            iconBytes = SimpleFile.readFileFromAssets(mContext,
                    "datawidget/slpt/watchface_custom_fun_icon_slpt_run_1.png");
            break;
        case 2:
            iconBytes = SimpleFile.readFileFromAssets(mContext,
                    "datawidget/slpt/watchface_custom_fun_icon_slpt_run_2.png");
            break;
        case 3:
            iconBytes = SimpleFile.readFileFromAssets(mContext,
                    "datawidget/model_3/8C/icon/watchface_custom_fun_icon_slpt_run.png");
            break;
        case 4:
            iconBytes = SimpleFile.readFileFromAssets(mContext,
                    "datawidget/model_4/icon/watchface_custom_fun_icon_slpt_run.png");
            break;
        default:
            iconBytes = SimpleFile.readFileFromAssets(mContext,
                    "datawidget/slpt/watchface_custom_fun_icon_slpt_run.png");
            break;
        }

        slptPictureView.setImagePicture(iconBytes);
        return slptPictureView;
    }

    /**
     * Ring rules: model 2 loads only its arc image, model 3 loads only an arc image chosen by
     * checkNeed26WC(), and any other model loads a background plus an arc. Each picture covers the
     * full widget box inside one absolute layout.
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

        if (null != circleRBytes) {
            SlptTodayDistanceArcAnglePicView circleRPView = new SlptTodayDistanceArcAnglePicView();
            circleRPView.setImagePicture(circleRBytes);
            circleRPView.setStart(getX(), getY());
            circleRPView.setRect(getWidth(), getHeight());
            // The public angle fields are set directly: start 0, full range 360, length 0 to begin
            // with.
            circleRPView.start_angle = 0;
            circleRPView.full_angle = 360;
            circleRPView.len_angle = 0;

            slptAbsoluteLayout.add(circleRPView);
        }

        return slptAbsoluteLayout;
    }

    @Override
    public SlptViewComponent getWidgetView() {
        // Builds the reading, icon and ring before the model check, whatever layout is chosen.
        SlptViewComponent dataView = getDataView();
        SlptViewComponent iconView = getIconView();
        SlptViewComponent progressView = getProgressView();

        SlptLinearLayout slptLinearLayout = null;
        SlptAbsoluteLayout slptAbsoluteLayout = null;
        switch (getModel()) {
        // Models 1 and 4 first give the reading dataPadLeft as left padding. The icon and the
        // reading then go into a linear layout over the widget box, with alignX and alignY set to
        // 2.
        case 1:
        case 4:
            slptLinearLayout = new SlptLinearLayout();
            dataView.setPadding(dataPadLeft, 0, 0, 0);
            slptLinearLayout.add(iconView);
            slptLinearLayout.add(dataView);
            slptLinearLayout.setStart(getX(), getY());
            slptLinearLayout.setRect(getWidth(), getHeight());
            slptLinearLayout.alignX = 2;
            slptLinearLayout.alignY = 2;

            return slptLinearLayout;
        // For models 2, 3 and others, the icon and the reading are placed by their helpers. Then
        // the reading, icon and ring are added to an absolute layout in that order, and the ring
        // keeps the position set in getProgressView.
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
     * Start point is the widget's x and dataPadTop below its y, and the box is the full widget
     * size. For example, getY() 80 with dataPadTop 30 starts the reading at y 110.
     */
    public void setDataPosition(SlptViewComponent slptViewComponent) {
        slptViewComponent.setStart(getX(), getY() + dataPadTop);
        slptViewComponent.setRect(getWidth(), getHeight());
        slptViewComponent.alignX = 2;
    }

    /**
     * Same as setDataPosition but shifted down by iconPadTop.
     */
    public void setIconPosition(SlptViewComponent slptViewComponent) {
        slptViewComponent.setStart(getX(), getY() + iconPadTop);
        slptViewComponent.setRect(getWidth(), getHeight());
        slptViewComponent.alignX = 2;
    }

}
