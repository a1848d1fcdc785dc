/*
 * Base activity that runs fullscreen and, after inflating a layout resource, turns off
 * fitsSystemWindows on the decor view's first child if its class name ends in SwipeDismissLayout.
 */
package com.normezo.watch.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class HmActivity extends Activity {

	/**
	 * Position of the first child in the view group.
	 */
	private static final int FIRST_CHILD_POSITION = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Keeps a SwipeDismissLayout root from fitting system windows.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
		// Matches by class-name suffix, so a SwipeDismissLayout from any package counts; only this
		// int overload runs the check.
		View contentView = decorView.getChildAt(FIRST_CHILD_POSITION);
		if(contentView != null){
			String viewClass = contentView.getClass().getName();
			if(viewClass.endsWith("SwipeDismissLayout")){
				contentView.setFitsSystemWindows(false);
			}
		}
	}
}
