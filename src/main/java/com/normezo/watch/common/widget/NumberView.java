package com.normezo.watch.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * One scrolling number column of the Number*Selector pickers. The focused column is shown in full,
 * the others dimmed.
 */
public class NumberView extends NumberPicker {
    private static final float UNFOCUSED_ALPHA = 0.4f;

    public interface OnValueChangeListener {
        void onValueChange(NumberView view, int oldVal, int newVal);
    }

    public NumberView(Context context) {
        this(context, null);
    }

    public NumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every column starts dimmed until its selector marks it focused.
        setHasFocused(false);
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        // Wraps the listener so callers are handed this NumberView. A null listener clears the one
        // set before.
        super.setOnValueChangedListener(listener == null ? null : new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(NumberView.this, oldVal, newVal);
            }
        });
    }

    public void setHasFocused(boolean focused) {
        setActivated(focused);
        setAlpha(focused ? 1f : UNFOCUSED_ALPHA);
    }
}
