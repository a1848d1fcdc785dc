/*
 * Wraps one custom image file for the picker. The four-argument constructor decodes the file at
 * pathInfo.path into a bitmap and wraps it in a drawable. The five-argument constructor takes a
 * ready drawable and keeps no bitmap. Subclasses expose the drawable and the path info.
 */
package com.normezo.watch.watchface.custom.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

public abstract class AbsCustomViewHolder {

    protected Bitmap bitmap;
    protected Context context;
    protected Drawable drawable;
    protected PathInfo pathInfo;
    protected int position = -1;
    protected View view = null;

    public AbsCustomViewHolder(Context context, View view, int position, PathInfo pathInfo){
        this(context, view, position, pathInfo, null);
        // decodeFile gives null for a missing or undecodable file, which leaves drawable null.
        bitmap = BitmapFactory.decodeFile(pathInfo.path);
        if(bitmap != null){
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        }
    }
    public AbsCustomViewHolder(Context context, View view, int position, PathInfo pathInfo, Drawable drawable){
        this.context = context;
        this.position = position;
        this.view = view;
        this.pathInfo = pathInfo;
        this.drawable = drawable;
    }

    /**
     * Recycles only a bitmap this holder decoded itself. Later calls do nothing because bitmap is
     * nulled.
     */
    public void destroy(){
        if(null != bitmap && !bitmap.isRecycled()){
            bitmap.recycle();
        }
        bitmap = null;
    }

    public abstract Drawable getDrawable();

    public abstract PathInfo getPathInfo();

    @Override
    public String toString() {
        return "AbsCustomViewHolder{" +
                "context=" + context +
                ", position=" + position +
                ", bitmap=" + bitmap +
                ", view=" + view +
                ", pathInfo=" + pathInfo +
                ", drawable=" + drawable +
                '}';
    }
}
