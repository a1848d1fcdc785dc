/*
 * Hosts two NumberView pickers, found by the ids picker1 and picker2 once the layout is inflated,
 * and tracks which one is the current section. A touch on either picker calls setCurrentView,
 * which stores the section and sets the focus flag on that picker only. The selector registers
 * itself as both pickers' value-change listener.
 */
package com.normezo.watch.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.normezo.watch.ui.R;

public class NumberTwoSelector extends LinearLayout implements NumberView.OnValueChangeListener{
	public  enum SelectView {
		HOUR,MINUTES,AM_OR_PM;
	}

	private String[] mHours;
	private String[] mMintues;
	private int mHoureIndex=0;
	private int mMinuteIndex=0;
	private NumberView mMinute;
	private NumberView mHour;
	/**
	 * Starts as HOUR, but the pickers' focus flags change only when setCurrentView runs.
	 */
	private SelectView currentView = SelectView.HOUR;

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
		mHours = new String[] {
		};

		mMintues = new String[] {
		};
	}
	private boolean canAccept=true;
	/**
	 * Shared by both pickers and chooses the section from the touched view's id; returning false
	 * leaves the event unconsumed, so the picker's own touch handling still runs.
	 */
	private OnTouchListener clickListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			int id = view.getId();
			if (id == R.id.picker1) {
				setCurrentView(SelectView.HOUR);
			} else if (id == R.id.picker2) {
				setCurrentView(SelectView.MINUTES);
			}
			return false;
		}
	};

	@Override
	public void onValueChange(NumberView view, int oldVal, int newVal) {

	}

	@Override
	protected void onFinishInflate() {
		// Child views exist only after inflation, so the picker lookups and listener wiring must
		// happen here rather than in the constructors.
		super.onFinishInflate();


		// The layout must contain both ids as NumberView instances; a missing id gives null and
		// fails at the listener calls below.
		mHour = (NumberView) findViewById(R.id.picker1);
		mMinute = (NumberView) findViewById(R.id.picker2);

		mHour.setOnValueChangedListener(this);
		mMinute.setOnValueChangedListener(this);
		mHour.setOnTouchListener(clickListener);
		mMinute.setOnTouchListener(clickListener);

	}

	/**
	 * Needs onFinishInflate to have run first, since both pickers are null until then. AM_OR_PM is
	 * stored, but neither picker's focus flag changes.
	 */
	public void setCurrentView(SelectView mCurrentView) {
		this.currentView = mCurrentView;
		if (mCurrentView == SelectView.HOUR) {
			mHour.setHasFocused(true);
			mMinute.setHasFocused(false);
		} else if (mCurrentView == SelectView.MINUTES) {
			mHour.setHasFocused(false);
			mMinute.setHasFocused(true);
		}
	}

}
