package com.normezo.watch.companion.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The action bar of the companion's screens: a back button and a title.
 */
public class ActionbarLayout extends LinearLayout {

    private final TextView backArrow;
    private final TextView title;

    public ActionbarLayout(Context context) {
        this(context, null);
    }

    public ActionbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        // 12 dp converted to pixels; at density 2.0 that is 24 px.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        backArrow = new TextView(context);
        backArrow.setText("Back");
        backArrow.setTextColor(Color.WHITE);
        // Right padding only, to set the title apart from the back button.
        backArrow.setPadding(0, 0, pad, 0);
        addView(backArrow);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(title);
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void setBackArrowClickListener(View.OnClickListener listener) {
        backArrow.setOnClickListener(listener);
    }
}
