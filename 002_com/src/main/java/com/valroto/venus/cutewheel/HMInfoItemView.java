/*
 * Wheel row that draws an icon board on the left and a subclass-built info item in a container to
 * its right, and scales both as the wheel scrolls. The constructor sizes the row, builds its
 * children in doInit and then applies one initial updateProc. After that, updateProc is the
 * ScrollProcMonitor callback that drives the icon board's progress and the container's scale.
 */
package com.valroto.venus.cutewheel;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import clc.utils.venus.BaseDrawableGroup;
import clc.utils.venus.DrawableItem;
import clc.utils.venus.XViewWrapper;
import clc.utils.venus.widgets.common.IconDrawable;
import clc.utils.venus.widgets.senior.IconBoard;
import clc.utils.venus.widgets.wheel.WheelView;

/**
 * that's you must init:
 * { res form  {icon, title, content text}
 * { addon view
 * }
 * you can rewrite:
 * <br> updateProc() for your fantastic style
 */
public abstract class HMInfoItemView extends BaseDrawableGroup implements WheelView.ScrollProcMonitor {

    private IconBoard mIconBoard;
    private BaseDrawableGroup mInfoContainer;
    private int mId = -1;
    /**
     * The container's scale when the absolute progress is 1; doInit sets it to 0.7.
     */
    private float mScaleFactor = 1.f;
    protected abstract DrawableItem onFetchItemInfoView(XViewWrapper context, String txt, String content);
    protected abstract int onFetchIconBoardResId(XViewWrapper context);

    public HMInfoItemView(XViewWrapper context,
                             RectF rect, String txt,
                             String content, int resId, int id) {
        super(context);
        // Must come before doInit, which positions the children using this row's width and height.
        resize(rect);
        mId = id;
        doInit(txt, content, resId);
        // The initial progress equals mScaleFactor: 1 - 0.7 * 0.3 = 0.79. The icon board's scale
        // factor is then set to 1 - 0.7 = 0.3.
        updateProc(false, mScaleFactor, -1);
        mIconBoard.setScaleFactor(1.f - mScaleFactor);
    }

    private void doInit(String txt, String content, int resId) {
        mScaleFactor = 0.7f;
        // The cast needs the resource to be a BitmapDrawable, or a ClassCastException is thrown.
        Bitmap icon = ((BitmapDrawable) mContext.getResources()
                .getDrawable(onFetchIconBoardResId(getXContext()))).getBitmap();
        IconDrawable face = new IconDrawable(mContext, icon);
        mIconBoard = new IconBoard(mContext, face);


        DrawableItem infoItem = onFetchItemInfoView(getXContext(), txt, content);
        // The text region spans the row's width minus the icon width and its full height; the
        // fixed x offsets below are 20 for the icon and 90 for the text.
        RectF textRegion = new RectF(0, 0,
                this.getWidth() - mIconBoard.getWidth(),
                this.localRect.height());

        mInfoContainer = new BaseDrawableGroup(mContext);
        mInfoContainer.resize(textRegion);
        this.setName(txt);
        mIconBoard.setRelativeX(20);
        mIconBoard.setRelativeY((getHeight() / 2.f - mIconBoard.getHeight() / 2.f));
        mInfoContainer.setRelativeX(90);

        mInfoContainer.setRelativeY(getHeight() / 2.f - mInfoContainer.getHeight() / 2.f);

        mInfoContainer.addItem(infoItem);
        this.addItem(mIconBoard);
        this.addItem(mInfoContainer);
    }

    @Override
    public void updateProc(boolean refresh, float proc, int forceIndex) {
        mIconBoard.setProgress(refresh, proc);
        // Worked values: proc 0.5 gives 1 - 0.5 * 0.3 = 0.85, proc ±1 gives 0.7 and proc 0 leaves
        // full size.
        float scale = 1.0f - Math.abs(proc) * (1.0f - mScaleFactor);
        Matrix m = mInfoContainer.getMatrix();
        // The pivot is the container's top when proc is positive and its bottom otherwise, so the
        // text shrinks toward the side it scrolls from.
        m.setScale(scale, scale, mInfoContainer.getRelativeX(),
                proc > 0.f ? 0.f : mInfoContainer.getHeight());
    }

    @Override
    public boolean isItemVisible() {
        return this.isVisible();
    }

    public int getId() {return mId;}

}
