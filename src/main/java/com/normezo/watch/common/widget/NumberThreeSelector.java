/*
 * Holds three NumberView pickers for AM/PM, hour and minute, which are found by id once inflation
 * finishes. Touching any picker calls setCurrentView, which marks that picker focused and the
 * other two unfocused. The touch listener returns false, so the picker still handles the gesture
 * itself.
 */
package com.normezo.watch.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.normezo.watch.common.widget.NumberTwoSelector.SelectView;
import com.normezo.watch.ui.R;

public class NumberThreeSelector extends LinearLayout implements
        NumberView.OnValueChangeListener {

    private NumberView mAmPm;

    private NumberView mHour;

    private NumberView mMinute;

    /**
     * The three label arrays start empty in initContent.
     */
    private String[] mAmorPm;

    private String[] mHours;

    private String[] mMintues;

    private int mHoureIndex = 0;

    private int mMinuteIndex = 0;

    private int mAmPmIndex = 0;

    /**
     * Only records the starting choice; no picker is marked focused until setCurrentView is
     * called.
     */
    private SelectView currentView = SelectView.AM_OR_PM;

    private View.OnTouchListener clickListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int id = v.getId();
            if (id == R.id.picker1) {
                setCurrentView(SelectView.HOUR);
            } else if (id == R.id.picker2) {
                setCurrentView(SelectView.MINUTES);
            } else if (id == R.id.picker_ampm) {
                setCurrentView(SelectView.AM_OR_PM);
            }
            // Not consuming the event lets the picker still scroll from the same touch.
            return false;
        }
    };

    private boolean canAccept = true;

    /**
     * The shorter constructors chain down to the three-argument one, so initContent runs once per
     * instance.
     */
    public NumberThreeSelector(Context context) {
        this(context, null);
    }

    public NumberThreeSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberThreeSelector(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initContent();
    }

    private void initContent() {
        mAmorPm = new String[] {};
        mHours = new String[] {};
        mMintues = new String[] {};
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The pickers are null until this runs, so setCurrentView must not be called before
        // inflation completes.
        mAmPm = (NumberView) findViewById(R.id.picker_ampm);
        mHour = (NumberView) findViewById(R.id.picker1);
        mMinute = (NumberView) findViewById(R.id.picker2);
        mAmPm.setOnTouchListener(clickListener);
        mHour.setOnTouchListener(clickListener);
        mMinute.setOnTouchListener(clickListener);
    }

    @Override
    public void onValueChange(NumberView picker, int oldVal, int newVal) {

    }

    /**
     * Leaves exactly one picker focused for the three known values; any other value, null
     * included, is stored but changes no focus.
     */
    public void setCurrentView(SelectView id) {
        this.currentView = id;
        if (id == SelectView.HOUR) {
            mHour.setHasFocused(true);
            mMinute.setHasFocused(false);
            mAmPm.setHasFocused(false);
        } else if (id == SelectView.MINUTES) {
            mHour.setHasFocused(false);
            mMinute.setHasFocused(true);
            mAmPm.setHasFocused(false);
        } else if (id == SelectView.AM_OR_PM) {
            mHour.setHasFocused(false);
            mMinute.setHasFocused(false);
            mAmPm.setHasFocused(true);
        }
    }
}
