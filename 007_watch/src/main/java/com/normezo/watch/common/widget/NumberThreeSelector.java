/*
 * Holds three NumberView pickers for hour, minute and AM/PM, looks them up after inflation, and
 * tracks which one is selected. setCurrentView stores the choice in currentView and marks only the
 * matching picker as focused while clearing the other two. A touch listener maps a touched
 * picker's id to the same call. The selection states come from the enum nested in
 * NumberTwoSelector.
 */
package com.normezo.watch.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.normezo.watch.ui.R;

public class NumberThreeSelector extends LinearLayout implements
		NumberView.OnValueChangeListener {
	private NumberView mHour;
	private NumberView mMinute;
	private NumberView mAmPm;
	private String[] mAmorPm;
	private String[] mHours;
	private String[] mMintues;
	private int mHoureIndex = 0;
	private int mMinuteIndex = 0;
	private int mAmPmIndex = 0;
	/**
	 * The starting value is only recorded here: the constructor never calls setCurrentView, so no
	 * picker's focus flag is set from it.
	 */
	private NumberTwoSelector.SelectView currentView = NumberTwoSelector.SelectView.AM_OR_PM;
	private boolean canAccept = true;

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

		mAmorPm = new String[0];
		mHours = new String[0];
		mMintues = new String[0];
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Each id must be a child of the inflated layout and a NumberView. A missing id leaves the
		// field null, and a different view type throws ClassCastException.
		mAmPm = (NumberView) findViewById(R.id.picker_ampm);
		mHour = (NumberView) findViewById(R.id.picker1);
		mMinute = (NumberView) findViewById(R.id.picker2);
	}

	@Override
	public void onValueChange(NumberView view, int oldVal, int newVal) {
	}

	private OnTouchListener clickListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int id = v.getId();
			if (id == R.id.picker1) {
				setCurrentView(NumberTwoSelector.SelectView.HOUR);
			} else if (id == R.id.picker2) {
				setCurrentView(NumberTwoSelector.SelectView.MINUTES);
			} else if (id == R.id.picker_ampm) {
				setCurrentView(NumberTwoSelector.SelectView.AM_OR_PM);
			}
			// Returning false leaves the touch unconsumed, so the picker still gets to handle it.
			return false;
		}
	};

	/**
	 * Must run after onFinishInflate, because it dereferences all three pickers. A null argument
	 * matches no branch: currentView becomes null and the focus flags stay as they were.
	 */
	public void setCurrentView(NumberTwoSelector.SelectView view){
		this.currentView=view;
		if(currentView==NumberTwoSelector.SelectView.HOUR){
			mHour.setHasFocused(true);
			mMinute.setHasFocused(false);
			mAmPm.setHasFocused(false);
		}else if(currentView==NumberTwoSelector.SelectView.MINUTES){
			mHour.setHasFocused(false);
			mMinute.setHasFocused(true);
			mAmPm.setHasFocused(false);
		}else if(currentView==NumberTwoSelector.SelectView.AM_OR_PM){
			mHour.setHasFocused(false);
			mMinute.setHasFocused(false);
			mAmPm.setHasFocused(true);
		}
	}

}
