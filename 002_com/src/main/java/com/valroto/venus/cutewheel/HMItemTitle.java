/*
 * Title row holding a text view and an optional loading icon that can spin beside it. Every
 * constructor leads into the one taking a String and an alignment, which builds and places both
 * children. setLoadingRotateEnable(true) places the icon and starts an endless rotation animator;
 * false or clean stops it.
 */
package com.valroto.venus.cutewheel;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.AccelerateDecelerateInterpolator;

import clc.utils.venus.BaseDrawableGroup;
import clc.utils.venus.XViewWrapper;
import clc.utils.venus.widgets.common.IconDrawable;
import clc.utils.venus.widgets.common.XTextView;

public class HMItemTitle extends BaseDrawableGroup {

    private XTextView mTextView;
    private IconDrawable mLoadingView;
    private ValueAnimator mRotateAnim;

    public HMItemTitle(XViewWrapper context, int iconResId, int txtResId,
                       RectF textRegion) {
        // Reads the text with getResources().getText, while the five-argument int overload uses
        // getString.
        this(context, iconResId, context.getResources().getText(txtResId).toString(),
                textRegion, Paint.Align.CENTER);
    }

    public HMItemTitle(XViewWrapper context, int iconResId, String text,
                       RectF textRegion) {
        this(context, iconResId, text, textRegion, Paint.Align.CENTER);
    }

    public HMItemTitle(XViewWrapper context, int iconResId, String text, RectF textRegion,
                       Paint.Align align) {
        super(context);
        // -1 means there is no icon, and mLoadingView stays null, so rotation can be enabled only
        // when an icon id was given.
        if(iconResId != -1) {
            mLoadingView = new IconDrawable(context, iconResId);
        }


        mTextView = new XTextView(context, text, textRegion, align);
        mTextView.resize(textRegion);
        this.addItem(mTextView);
        this.addItem(mLoadingView);
        float height = this.localRect.height();
        float width = mTextView.getWidth();
        float centerH = height / 2;
        float centerW = width / 2;
        // The width comes from the text view itself, so its relative x works out to 0; y centres
        // it within this group's height.
        mTextView.setRelativeX(centerW - mTextView.getWidth() / 2);
        mTextView.setRelativeY(centerH - mTextView.getHeight() / 2 + 25 - 25);

    }

    public HMItemTitle(XViewWrapper context, int iconResId, int txtResId,
                       RectF textRegion, Paint.Align align) {
        this(context, iconResId,
                context.getContext().getString(txtResId), textRegion, align);
    }

    public void setTextColor(int color) {
        if(mTextView != null) {
            mTextView.setTextColor(color);
        }
    }

    public void setTextSize(int sizePx) {
        if(mTextView != null) {
            mTextView.setTextSize(sizePx);
        }
    }

    /**
     * True starts the infinite rotation, replacing any running one; false stops it.
     */
    public void setLoadingRotateEnable(boolean visible) {
        if(visible) {
            // Puts the icon to the left of the text at textStartX - textWidth / 2 - iconWidth, one
            // icon height below the text's top.
            mLoadingView.setRelativeX(mTextView.getTextStartX()
                    - mTextView.getTextWidth() / 2 - mLoadingView.getWidth());

            mLoadingView.setRelativeY(mTextView.getRelativeY() + mLoadingView.getHeight());
            // Cancelling the old animator leaves only one updating the icon's matrix.
            if(mRotateAnim != null) {
                mRotateAnim.cancel();
            }
            // Sweeps 0 to 360 degrees every 600 ms and repeats forever; the value is negated, so
            // the icon turns opposite to positive angles.
            ValueAnimator anim = ValueAnimator.ofFloat(0.f, 360.f);
            mRotateAnim = anim;
            anim.setDuration(600);
            anim.setRepeatCount(ValueAnimator.INFINITE);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float proc = -(Float) animation.getAnimatedValue();
                    if(mLoadingView == null) return;
                    // Frames are skipped while the icon is detached or hidden, but the animator
                    // keeps running.
                    if(mLoadingView.getParent() == null || !mLoadingView.isVisible()) return;
                    // Rotates about the icon's centre in its parent's coordinates, then redraws.
                    mLoadingView.getMatrix().setRotate(proc,
                            mLoadingView.getRelativeX() + mLoadingView.getWidth() / 2,
                            mLoadingView.getRelativeY() + mLoadingView.getHeight() / 2);
                    mLoadingView.invalidate();
                }
            });
            anim.start();
        } else if(mRotateAnim != null) {
            mRotateAnim.cancel();
            mRotateAnim = null;
        }
    }

    @Override
    public void clean() {
        // Stops the animator before the base cleanup, so its listener no longer updates the icon
        // afterwards.
        setLoadingRotateEnable(false);
        super.clean();
    }

}
