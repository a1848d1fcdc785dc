package com.normezo.watch.watchface;

import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.normezo.watch.watchface.util.Util;
import com.normezo.watch.watchface.util.WatchFaceConfig;
import com.normezo.watch.watchface.util.WatchFaceConfigTemplate;
import com.solvodor.iwds.slpt.view.analog.SlptAnalogHourView;
import com.solvodor.iwds.slpt.view.analog.SlptAnalogMinuteView;
import com.solvodor.iwds.slpt.view.analog.SlptAnalogSecondView;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;

import java.util.ArrayList;

/**
 * Low-power clock of AnalogWatchFaceThirteen: background, graduation, the data widgets saved for
 * the face (by default the date) and the hands, as AnalogWatchFaceFourteenSlpt does for Fourteen.
 */
public class AnalogWatchFaceThirteenSlpt extends AbstractSlptClock {
    private boolean needRefreshSecond;

    @Override
    protected void initWatchFaceConfig() {
        // The same flag decides below whether the second hand is added.
        needRefreshSecond = Util.needSlptRefreshSecond(getApplicationContext());
        if (needRefreshSecond) {
            setClockPeriodSecond(true);
        }
    }

    /**
     * Every picture, including each hand, is placed at (0,0) and sized 320x320 to cover the whole
     * face.
     */
    private SlptViewComponent picture(SlptPictureView view, int drawable) {
        view.setImagePicture(Util.Bitmap2Bytes(BitmapFactory.decodeResource(getResources(), drawable)));
        view.setStart(0, 0);
        view.setRect(320, 320);
        return view;
    }

    @Override
    protected SlptLayout createClockLayout8C() {
        SlptAbsoluteLayout root = new SlptAbsoluteLayout();
        root.background.color = Color.BLACK;
        root.add(picture(new SlptPictureView(), R.drawable.thirteen_background));
        root.add(picture(new SlptPictureView(), R.drawable.thirteen_graduation));

        // The saved config is looked up by the face's full class name. Renaming that class loses
        // the saved widgets.
        WatchFaceConfig config = WatchFaceConfig.getWatchFaceConfig(getApplicationContext(),
                "com.normezo.watch.watchface.AnalogWatchFaceThirteen");
        // A missing config and a null widget list both end as an empty list, so the default below
        // applies to both.
        ArrayList<WatchFaceConfigTemplate.DataWidgetConfig> widgets = config == null ? null : config.getDataWidgets();
        if (widgets == null) {
            widgets = new ArrayList<WatchFaceConfigTemplate.DataWidgetConfig>();
        }
        // The face's default when nothing is saved: the date.
        if (widgets.size() < 1) {
            widgets.add(new WatchFaceConfigTemplate.DataWidgetConfig(3, 6, 110, 94, 0, null, null));
        }
        for (WatchFaceConfigTemplate.DataWidgetConfig widgetConfig : widgets) {
            SlptViewComponent widget = get8cDataWidget(widgetConfig);
            // A widget config that yields no view is skipped, and the rest are still added.
            if (widget != null) {
                root.add(widget);
            }
        }

        // The hands are added after the background, graduation and widgets.
        root.add(picture(new SlptAnalogHourView(), R.drawable.thirteen_hour));
        root.add(picture(new SlptAnalogMinuteView(), R.drawable.thirteen_minute));
        if (needRefreshSecond) {
            root.add(picture(new SlptAnalogSecondView(), R.drawable.thirteen_seconds));
        }
        return root;
    }

    @Override
    protected SlptLayout createClockLayout26WC() {
        // This face builds no layout of this kind.
        return null;
    }
}
