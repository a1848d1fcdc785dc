/*
 * Builds the low-power view tree for today's calories from a number view, an icon picture and an
 * optional circle background. getWidgetView calls the three builders and arranges their output by
 * model. Models 1 and 4 use a row of icon then number. Models 2 and 3 use an absolute layout with
 * the number and icon offset vertically by padding. Every other model uses the same absolute
 * layout plus the background. The icon and background images are read from assets through the
 * context stored in the constructor.
 */
package com.normezo.watch.watchface.widget.slpt;

import android.content.Context;

import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.sport.SlptTodayCaloriesView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

public class SlptCalorieWidget extends SlptDefaultWidget {
    /**
     * The context is used only for asset reads in getIconView and getProgressView, which happen
     * after construction.
     */
    private Context mContext;

    public SlptCalorieWidget(Context context, int x, int y, int alignx, int aligny, int flag, boolean twoChar) {
        super(context, x, y, alignx, aligny, flag, twoChar);
        mContext = context;
    }

    @Override
    public SlptViewComponent getWidgetView() {
        // All three parts are built for every model. The progress part is null for models 2 to 4,
        // and only the default branch adds it.
        SlptViewComponent dataComponent = getDataView();
        SlptViewComponent iconComponent = getIconView();
        SlptViewComponent progressComponent = getProgressView();
        SlptViewComponent slptCalorieComponent = null;
        switch (getModel()) {
            case 1:
            case 4:
                SlptLinearLayout iconLayout = new SlptLinearLayout();
                iconLayout.add(iconComponent);
                iconLayout.add(dataComponent);
                // dataPadLeft from the base class sets the gap between the icon and the number in
                // the row.
                dataComponent.setPadding(dataPadLeft, 0, 0, 0);
                iconLayout.setStart(getX(), getY());
                iconLayout.setRect(getWidth(), getHeight());
                // The row is placed over the whole widget box, with both align fields set to 2,
                // the same alignX value that setDataPosition and setIconPosition use.
                iconLayout.alignX = 2;
                iconLayout.alignY = 2;
                slptCalorieComponent = iconLayout;
                break;
            case 2:
            case 3:
                SlptAbsoluteLayout cemoLayout = new SlptAbsoluteLayout();
                // The icon and the number share the widget's x, width and height. Only the
                // vertical offsets iconPadTop and dataPadTop separate them.
                setIconPosition(iconComponent);
                setDataPosition(dataComponent);
                // The number is added before the icon here and in the default branch.
                cemoLayout.add(dataComponent);
                cemoLayout.add(iconComponent);
                slptCalorieComponent = cemoLayout;
                break;
            default:
                SlptAbsoluteLayout slptFWatchLayout = new SlptAbsoluteLayout();
                setIconPosition(iconComponent);
                setDataPosition(dataComponent);
                slptFWatchLayout.add(dataComponent);
                slptFWatchLayout.add(iconComponent);
                slptFWatchLayout.add(progressComponent);
                slptCalorieComponent = slptFWatchLayout;
                break;
        }
        return slptCalorieComponent;
    }

    public SlptViewComponent getDataView() {
        SlptTodayCaloriesView mTodayCaloriesView = new SlptTodayCaloriesView();
        // Digit images come from the base class's default number set.
        mTodayCaloriesView.setImagePictureArray(getDefaultNumMem());
        return mTodayCaloriesView;
    }

    public SlptViewComponent getIconView() {
        SlptPictureView iconView = new SlptPictureView();
        byte[] result = null;
        // Model 3 reads its icon from an 8C folder, and model 0 and unknown models use the plain
        // calorie icon.
        switch (getModel()) {
            case 3:
                result = SimpleFile.readFileFromAssets(mContext,
                        "datawidget/model_3/8C/icon/watchface_custom_fun_icon_slpt_calories.png");
                break;
            case 1:
                result = SimpleFile.readFileFromAssets(mContext,
                        "datawidget/slpt/watchface_custom_fun_icon_slpt_calories_1.png");
                break;
            case 2:
                result = SimpleFile.readFileFromAssets(mContext,
                        "datawidget/slpt/watchface_custom_fun_icon_slpt_calories_2.png");
                break;
            case 4:
                result = SimpleFile.readFileFromAssets(mContext,
                        "datawidget/model_4/icon/watchface_custom_fun_icon_slpt_calories.png");
                break;
            case 0:
            default:
                result = SimpleFile.readFileFromAssets(mContext,
                        "datawidget/slpt/watchface_custom_fun_icon_slpt_calories.png");
                break;
        }
        iconView.setImagePicture(result);
        return iconView;
    }

    public SlptViewComponent getProgressView() {
        byte[] result = null;
        SlptPictureView slptProgressView = null;
        // Models 2, 3 and 4 get no background, so result stays null and the method returns null.
        switch (getModel()) {
            case 2:
            case 3:
            case 4:
                break;
            default:
                result = SimpleFile.readFileFromAssets(mContext,
                        "datawidget/slpt/watchface_custom_fun_icon_slpt_circle_bg.png");
                break;
        }

        if (null != result) {
            slptProgressView = new SlptPictureView();
            slptProgressView.setImagePicture(result);
            // The background covers the full widget box at the widget's origin.
            slptProgressView.setStart(getX(), getY());
            slptProgressView.setRect(getWidth(), getHeight());
        }
        return slptProgressView;
    }

    public void setDataPosition(SlptViewComponent slptCalorieViewComponent) {
        // The component's start is moved down by dataPadTop, while its width and height stay those
        // of the widget.
        slptCalorieViewComponent.setStart(getX(), this.getY() + dataPadTop);
        slptCalorieViewComponent.setRect(getWidth(), getHeight());
        slptCalorieViewComponent.alignX = 2;
    }

    public void setIconPosition(SlptViewComponent slptCalorieViewComponent) {
        // Works like setDataPosition, but with iconPadTop as the vertical offset.
        slptCalorieViewComponent.setStart(getX(), this.getY() + iconPadTop);
        slptCalorieViewComponent.setRect(getWidth(), getHeight());
        slptCalorieViewComponent.alignX = 2;
    }
}
