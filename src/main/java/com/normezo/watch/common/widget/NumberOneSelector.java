/*
 * A LinearLayout that finds a NumberView child by id after inflation, registers itself for its
 * value changes, and records which of three fields is current. Choosing HOUR switches on the
 * picker's focused state, and a touch listener maps picker ids to fields.
 */
package com.normezo.watch.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.normezo.watch.ui.R;

public class NumberOneSelector extends LinearLayout implements NumberView.OnValueChangeListener {
    private String[] mHours;
    private int mHoureIndex = 0;
    private NumberView mHour;
    private boolean canAccept = true;

    public NumberOneSelector(Context context) {
        // Both shorter constructors chain down to the three-argument one, so initContent runs
        // exactly once.
        this(context, null);
    }

    public NumberOneSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberOneSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContent();
    }

    private void initContent() {
        // Starts as an empty array, so it holds no labels until it is replaced.
        mHours = new String[0];
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so the lookup happens here. The layout must contain
        // picker1, or the next line throws.
        mHour = (NumberView) findViewById(R.id.picker1);
        mHour.setOnValueChangedListener(this);

    }

    @Override
    public void onValueChange(NumberView picker, int oldVal, int newVal) {


    }

    public enum SelectView {
        HOUR, MINUTES, AM_OR_PM
    }

    private SelectView currentView = SelectView.HOUR;

    /**
     * Must not be called with HOUR before onFinishInflate, because mHour is still null then. Other
     * values are only stored, and no focus is cleared.
     */
    public void setCurrentView(SelectView currentView) {
        this.currentView = currentView;
        if (currentView == SelectView.HOUR) {
            mHour.setHasFocused(true);
        }
    }


    private View.OnTouchListener clickListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            int id = view.getId();
            // picker2 selects MINUTES; no id maps to AM_OR_PM.
            if (id == R.id.picker1) {
                setCurrentView(NumberOneSelector.SelectView.HOUR);
            } else if (id == R.id.picker2) {
                setCurrentView(NumberOneSelector.SelectView.MINUTES);
            }
            // Returning false leaves the touch unconsumed, so the view's own handling still runs.
            return false;
        }
    };

}
