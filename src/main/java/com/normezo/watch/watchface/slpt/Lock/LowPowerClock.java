/*
 * Builds a fixed low-power screen for an SlptClock, with every image read from the
 * "guard/lowpower/" assets. It shows a low-power icon and a row with the battery number drawn from
 * ten digit images plus a percent sign. Two string-resource text lines in white sit below on a
 * black background. The constructor creates the root layout, fills it in initLayout, and only then
 * passes it to setRootView.
 */
package com.normezo.watch.watchface.slpt.Lock;

import android.content.Context;
import android.graphics.Color;

import com.normezo.watch.watchface.slpt.sport.layout.SportItemInfoWrapper;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.view.core.SlptAbsoluteLayout;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.sport.SlptPowerNumView;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

public class LowPowerClock extends SlptClock {
    private SlptAbsoluteLayout rootLayout;

    /**
     * rootLayout must exist before initLayout adds to it, and is registered as root only after it
     * is filled.
     */
    public LowPowerClock(Context ctx) {
        this.rootLayout = new SlptAbsoluteLayout();
        this.initLayout(ctx);

        this.setRootView(this.rootLayout);
    }

    private void initLayout(Context ctx) {
        SlptPictureView electricity = new SlptPictureView();
        electricity.setImagePicture(SimpleFile.readFileFromAssets(ctx, "guard/lowpower/watchface_icon_low_power.png"));
        electricity.setStart(0, 91);
        electricity.setRect(360, 2147483646);
        electricity.alignX = 2;
        // Ten images indexed by digit value: battery[i] is "guard/lowpower/i.png", so index 7
        // holds 7.png.
        byte[][] battery = new byte[10][];
        for (int i = 0; i < 10; ++i) {
            final String format = String.format("guard/lowpower/%d.png", i);
            final byte[] string = SimpleFile.readFileFromAssets(ctx, format);
            battery[i] = string;
        }
        SlptPowerNumView mBatteryNumber = new SlptPowerNumView();
        mBatteryNumber.setImagePictureArray(battery);


        // The number and the percent sign sit side by side in one 360 by 74 box that starts at y
        // 91, the same top as the icon.
        SlptLinearLayout layout = new SlptLinearLayout();
        SlptPictureView percent = new SlptPictureView();
        percent.setImagePicture(SimpleFile.readFileFromAssets(ctx, "guard/lowpower/percent.png"));

        layout.add(mBatteryNumber);
        layout.add(percent);
        layout.setStart(0, 91);
        layout.setRect(360, 74);
        layout.alignX = 2;
        layout.alignY = 2;

        // Two text lines of size 21 at y 220 and size 28 at y 180, so the smaller line sits below
        // the larger one.
        SlptLinearLayout bottomText = (SlptLinearLayout) SportItemInfoWrapper.getFontStringView(ctx, ctx.getResources().getString(2131165350), 21, Color.WHITE, (short) 0);
        bottomText.setStart(0, 220);
        bottomText.setRect(360, 2147483646);
        bottomText.alignX = 2;

        SlptLinearLayout topText = (SlptLinearLayout) SportItemInfoWrapper.getFontStringView(ctx, ctx.getResources().getString(2131165348), 28, Color.WHITE, (short) 0);
        topText.setStart(0, 180);
        topText.setRect(360, 2147483646);
        topText.alignX = 2;

        // Black background behind every child; items are drawn in the order they are added below.
        this.rootLayout.background.color = Color.BLACK;

        this.rootLayout.add(electricity);
        this.rootLayout.add(layout);
        this.rootLayout.add(bottomText);
        this.rootLayout.add(topText);
    }
}
