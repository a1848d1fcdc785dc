/*
 * Button subclass with no behavior of its own; each of its four constructors, including the one
 * that takes a default style resource, forwards its arguments unchanged to Button.
 */
package com.normezo.watch.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class HmButton extends Button {
	public HmButton(Context context) {
		super(context);
	}
	
	public HmButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public HmButton(Context context, AttributeSet attrs, int defStyleAttr){
		super(context, attrs, defStyleAttr);
	}

    public HmButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
