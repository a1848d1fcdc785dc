/*
 * Pairs an hour and a minute NumberView, found after inflation, and tracks which one is selected
 * through the SelectView enum that NumberThreeSelector also uses. Once the children exist, the
 * selector registers itself as the value-change listener of both pickers. setCurrentView stores
 * the choice and focuses one picker while unfocusing the other, and a touch listener routes picker
 * ids to it.
 */
package com.normezo.watch.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.normezo.watch.ui.R;

public class NumberTwoSelector extends LinearLayout implements
		NumberView.OnValueChangeListener {
	private NumberView mHour;
	private NumberView mMinute;
	private String[] mHours;
	private String[] mMintues;
	private int mHoureIndex = 0;
	private int mMinuteIndex = 0;
	private SelectView currentView = SelectView.HOUR;
	private boolean canAccept = true;

	public NumberTwoSelector(Context context) {
		this(context, null);
	}

	public NumberTwoSelector(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NumberTwoSelector(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initContent();
	}

	private void initContent() {
		mHours = new String[0];
		mMintues = new String[0];
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mHour = (NumberView) findViewById(R.id.picker1);
		mMinute = (NumberView) findViewById(R.id.picker2);
		// This registration has to happen here rather than in the constructor, since the pickers
		// are only found once the children are inflated.
		mHour.setOnValueChangedListener(this);
		mMinute.setOnValueChangedListener(this);
	}

	@Override
	public void onValueChange(NumberView view, int oldVal, int newVal) {
	}

	/**
	 * This class handles only HOUR and MINUTES. AM_OR_PM is acted on by NumberThreeSelector alone.
	 */
	public enum SelectView {
		HOUR, MINUTES,AM_OR_PM;
	}

	
	private OnTouchListener clickListener = new OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int id = v.getId();
			if (id == R.id.picker1) {
				setCurrentView(SelectView.HOUR);
			} else if (id == R.id.picker2) {
				setCurrentView(SelectView.MINUTES);
			}
			return false;
		}
	};

	/**
	 * Requires onFinishInflate to have run. Passing AM_OR_PM or null still updates currentView but
	 * leaves both pickers' focus flags unchanged.
	 */
	public void setCurrentView(SelectView view) {
		this.currentView = view;
		if (currentView == SelectView.HOUR) {
			mHour.setHasFocused(true);
			mMinute.setHasFocused(false);

		} else if (currentView == SelectView.MINUTES) {
			mHour.setHasFocused(false);
			mMinute.setHasFocused(true);

		}
	}

}
