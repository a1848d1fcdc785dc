/*
 * Concrete holder that decodes its image from the path at construction and returns the inherited
 * drawable and path info.
 */
package com.normezo.watch.watchface.custom.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public class CustomViewHolder extends AbsCustomViewHolder {

	public CustomViewHolder(Context context, View view, int position, PathInfo pathInfo) {
		super(context, view, position, pathInfo);
	}

	@Override
	public Drawable getDrawable() {
		return drawable;
	}

	@Override
	public PathInfo getPathInfo() {
		return pathInfo;
	}
}
