/*
 * Builds the low-power date display as one linear layout. Depending on the model, it holds year,
 * month and day digit groups with separators, a weekday view or a row of holiday glyph images. The
 * constructor sets up the base class's week and date image sets before any builder reads them
 * through getDefaultWeekMem and getDefaultDateMem. getWidgetView builds every part, appends the
 * ones the model needs to the dateLayout field, and places that layout over the widget box.
 */
package com.normezo.watch.watchface.widget.slpt;

import android.content.Context;
import android.util.Log;

import com.normezo.watch.watchface.util.CalendarUtil;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.digital.SlptDayHView;
import com.solvodor.iwds.slpt.view.digital.SlptDayLView;
import com.solvodor.iwds.slpt.view.digital.SlptMonthHView;
import com.solvodor.iwds.slpt.view.digital.SlptMonthLView;
import com.solvodor.iwds.slpt.view.digital.SlptWeekView;
import com.solvodor.iwds.slpt.view.digital.SlptYear0View;
import com.solvodor.iwds.slpt.view.digital.SlptYear1View;
import com.solvodor.iwds.slpt.view.digital.SlptYear2View;
import com.solvodor.iwds.slpt.view.digital.SlptYear3View;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

import java.util.ArrayList;

public class SlptDateWidget extends SlptDefaultWidget {
    /**
     * This layout is created once per instance, and getWidgetView only appends to it. Each further
     * call on the same instance adds another set of children.
     */
    SlptLinearLayout dateLayout = new SlptLinearLayout();
    private Context mContext;

    public SlptDateWidget(Context context, int x, int y, int alignx, int aligny, int flag, boolean twoChar) {
        super(context, x, y, alignx, aligny, flag, twoChar);
        // These calls must run before getDayView, getMonthView, getYearView or getWeekView read
        // the image sets.
        initDefaultWeekMem();
        initDefaultDateMem();
        mContext = context;
    }

    private SlptLinearLayout getHolidayView(Context ctx) {
        String path = null;
        // The holiday string is fetched and converted to integers before the model check, so this
        // work happens even for models that end up returning null. Each integer names one PNG file
        // in the model's font folder; for example, 1234 becomes path + "1234.png".
        String contentString = new CalendarUtil(ctx.getResources()).getHolidayString();
        SlptLinearLayout layout = new SlptLinearLayout();
        ArrayList<Integer> holidayList = Util.chinaToUnicode(contentString);
        Log.d(getClass().getCanonicalName(), "holiday string" + contentString);
        // Only models 3 and 10 have glyph folders; every other model gets null.
        switch (getModel()) {
            case 3:
                path = "datawidget/font/lunar/";
                break;
            case 10:
                path = "datawidget/model_4/week/cn/";
                break;
            default:
                return null;
        }
        // A glyph whose read throws is logged and skipped, so the row may lack characters. An
        // empty list gives an empty layout, not null.
        for (int i = 0; i < holidayList.size(); i++) {
            byte[] result = null;
            try {
                result = SimpleFile.readFileFromAssets(ctx, path + holidayList.get(i).toString() + ".png");
                SlptPictureView pictureView = new SlptPictureView();
                pictureView.setImagePicture(result);
                layout.add(pictureView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return layout;
    }

    public SlptViewComponent getDayView() {
        SlptLinearLayout layout = new SlptLinearLayout();
        SlptDayHView dayHcomponent = new SlptDayHView();
        SlptDayLView dayLcomponent = new SlptDayLView();
        // The H view is added before the L view, and both share the date digit images set on the
        // whole layout.
        layout.add(dayHcomponent);
        layout.add(dayLcomponent);
        layout.setImagePictureArrayForAll(getDefaultDateMem());
        return layout;
    }

    public SlptViewComponent getMonthView() {
        SlptLinearLayout monthLayout = new SlptLinearLayout();
        SlptMonthHView monthHcomponent = new SlptMonthHView();
        SlptMonthLView monthLcomponent = new SlptMonthLView();
        monthLayout.add(monthHcomponent);
        monthLayout.add(monthLcomponent);
        monthLayout.setImagePictureArrayForAll(getDefaultDateMem());
        return monthLayout;
    }

    /**
     * A new separator view is created on each call, and getWidgetView calls this once per
     * separator slot. Models 6 and 7 choose a dot image based on checkNeed26WC, models 8 to 11 use
     * the model_4 dot, and all others use the base class's minus view.
     */
    public SlptPictureView getSeqView() {
        switch (getModel()) {
            case 6:
            case 7:
                if (checkNeed26WC()) {
                    return getPathView("datawidget/model_3/font/dot.png");
                } else {
                    return getPathView("datawidget/model_3/8C/num/dot.png");
                }
            case 8:
            case 9:
            case 10:
            case 11:
                return getPathView("datawidget/model_4/font/dot.png");
            default:
                return getMinusView();
        }
    }

    public SlptViewComponent getWeekView() {
        SlptWeekView mSlptWeekView = new SlptWeekView();
        mSlptWeekView.setImagePictureArray(getDefaultWeekMem());
        return mSlptWeekView;
    }

    @Override
    public SlptViewComponent getWidgetView() {
        // Every part is built whatever the model; slptViewComponent is null for any model other
        // than 3 and 10.
        SlptViewComponent yearLayout = getYearView();
        SlptViewComponent monthLayout = getMonthView();
        SlptViewComponent dayLayout = getDayView();
        SlptViewComponent weekComponent = getWeekView();
        SlptLinearLayout slptViewComponent = getHolidayView(mContext);
        switch (getModel()) {
            case 4:
            case 9:
                // Models 4 and 9 show year, month and day with separators. Model 9 gets the
                // model_4 dot, while model 4 gets the minus view.
                dateLayout.add(yearLayout);
                dateLayout.add(getSeqView());
                dateLayout.add(monthLayout);
                dateLayout.add(getSeqView());
                dateLayout.add(dayLayout);
                break;
            case 1:
                dateLayout.add(monthLayout);
                dateLayout.add(getSeqView());
                dateLayout.add(dayLayout);
                break;
            case 2:
                dateLayout.add(weekComponent);
                break;
            case 3:
                // For model 3, getHolidayView returns a layout and not null.
                if (null != slptViewComponent) {
                    dateLayout.add(slptViewComponent);
                }
                break;
            case 5:
                dateLayout.add(dayLayout);
                break;
            case 8:
            case 11:
                dateLayout.add(yearLayout);
                dateLayout.add(getSeqView());
                dateLayout.add(monthLayout);
                dateLayout.add(getSeqView());
                dateLayout.add(dayLayout);
                dateLayout.add(weekComponent);
                // weekPadingLeft sets the gap between the day digits and the weekday.
                weekComponent.setPadding(weekPadingLeft, 0, 0, 0);
                break;
            case 10:
                // Model 10 always gets a holiday layout from getHolidayView, so no null check is
                // made.
                dateLayout.add(slptViewComponent);
                dateLayout.add(weekComponent);
                weekComponent.setPadding(weekPadingLeft, 0, 0, 0);
                break;
            // Model 0, models 6 and 7, and unknown models show month, separator, day and weekday.
            default:
                dateLayout.add(monthLayout);
                dateLayout.add(getSeqView());
                dateLayout.add(dayLayout);
                dateLayout.add(weekComponent);
                weekComponent.setPadding(weekPadingLeft, 0, 0, 0);
                break;
        }
        // The finished row covers the widget box, with both align fields set to 2.
        dateLayout.setStart(getX(), getY());
        dateLayout.setRect(getWidth(), getHeight());
        dateLayout.alignX = 2;
        dateLayout.alignY = 2;
        return dateLayout;
    }

    public SlptViewComponent getYearView() {
        SlptLinearLayout layout = new SlptLinearLayout();
        // The local names run opposite to the class names, so the layout receives SlptYear3View,
        // SlptYear2View, SlptYear1View and SlptYear0View in that order.
        SlptYear0View year3component = new SlptYear0View();
        SlptYear1View year2component = new SlptYear1View();
        SlptYear2View year1component = new SlptYear2View();
        SlptYear3View year0component = new SlptYear3View();
        layout.add(year0component);
        layout.add(year1component);
        layout.add(year2component);
        layout.add(year3component);
        layout.setImagePictureArrayForAll(getDefaultDateMem());
        return layout;
    }
}
