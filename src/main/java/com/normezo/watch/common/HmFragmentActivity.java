package com.normezo.watch.common;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

public class HmFragmentActivity extends FragmentActivity{

	/**
	 * Position of the first child in the view group.
	 */
	private static final int FIRST_CHILD_POSITION = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Keeps a SwipeDismissLayout root from fitting system windows.
	 */
	@Override
	public void setContentView(int layoutResID) {
		// Same root-layout check as HmActivity, without the full-screen flag.
		super.setContentView(layoutResID);
		ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
		View contentView = decorView.getChildAt(FIRST_CHILD_POSITION);
		if(contentView != null){
			String viewClass = contentView.getClass().getName();
			// A suffix match on the class name, not an instanceof test.
			if(viewClass.endsWith("SwipeDismissLayout")){
				contentView.setFitsSystemWindows(false);
			}
		}
	}
}
