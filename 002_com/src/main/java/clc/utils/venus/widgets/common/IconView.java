/*
 * Builds a launcher-style icon as a drawable group: a bitmap drawable centred at the top and one
 * text label centred beneath it. Both children are made non-touchable, so the group itself
 * receives the gestures and uses alpha as a pressed indicator, going back to full alpha on scroll
 * or long press. Layout is recomputed by hand whenever the text or a padding changes, and each of
 * those changes ends with invalidate(true).
 */
package clc.utils.venus.widgets.common;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;

import clc.utils.venus.BaseDrawableGroup;
import clc.utils.venus.XViewWrapper;

public class IconView extends BaseDrawableGroup {

    private static final int DEFAULT_TEXT_SIZE = 14;
    IconDrawable mIconDrawable;
    XTextView mTextView;

    Intent intent;
    XViewWrapper mContext;
    private ApplicationInfo infoLocal = null;

    private int mIconPaddingTop = 0;
    private int mTextViewPaddingTop = 1;
    public IconView(XViewWrapper context, RectF rect, RectF textRect, Bitmap iconBitmap, String title,
            Intent intent, int textSizeDim, int colorRes) {

        super(context);

        mContext = context;

        // A null or empty rect keeps the group's existing size; otherwise the group is resized
        // before the children are placed against localRect.
        if (rect != null && rect.width() > 0 && rect.height() > 0) {
            resize(rect);
        }
        
        mIconDrawable = new IconDrawable(context, iconBitmap);
        // Horizontal centring: for a group 100 wide and an icon 60 wide, relativeX is 50 - 30 =
        // 20.
        mIconDrawable.setRelativeX(localRect.width()/2 - mIconDrawable.localRect.width()/2);
        mIconDrawable.setRelativeY(mIconPaddingTop);
        float textViewWidth;
        // Without a text rect the label spans the whole group width; otherwise it takes the text
        // rect width minus the group's left and right padding.
        if (textRect == null) {
            textViewWidth = localRect.width();
        } else {
            textViewWidth = textRect.width() - mPaddingLeft - mPaddingRight;
        }
        // The initial rect height is DEFAULT_TEXT_SIZE; the pixel text size read from textSizeDim
        // is applied on the next line.
        mTextView = new XTextView(context, title, new RectF(0, 0, textViewWidth, DEFAULT_TEXT_SIZE)) {
            @Override
            public boolean onLongPress(MotionEvent e) {
                Log.i("clc", "on long xxx pressed: " + this);
                return super.onLongPress(e);
            };
            
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                    float distanceY, float previousX, float previousY) {
                
                // Restores full opacity on the label when it is scrolled.
                setAlpha(1);
                
                return super.onScroll(e1, e2, distanceX, distanceY, previousX, previousY);
            }
        };
        mTextView.setTextSize(mContext.getResources().getDimensionPixelSize(textSizeDim));
        mTextView.setTextColor(context.getResources().getColor(colorRes));
        mTextView.setRelativeX(localRect.width()/2 - mTextView.localRect.width()/2);
        // Stacked directly under the icon: with an icon bottom of 60 and the default padding of 1,
        // the label's top is 61.
        mTextView.setRelativeY(mIconDrawable.localRect.bottom + mTextViewPaddingTop);
        mTextView.setBackgroundEnable(false);
        mTextView.enableCache();
        
        this.intent = intent;
        // The children are not touchable, so touches land on the group's own handlers below.
        mIconDrawable.setTouchable(false);
        mTextView.setTouchable(false);
        addItem(mIconDrawable);
        addItem(mTextView);
        enableCache();
        invalidate(true);
    }
    
    public void setText(String text) {
        mTextView.setText(text);
        // Recentred after the text changes, using the label's width after the update.
        mTextView.setRelativeX(localRect.width()/2 - mTextView.localRect.width()/2);
        invalidate(true);
    }
    
    public IconView(XViewWrapper context, RectF rect, Bitmap iconBitmap, String title,
            Intent intent, int textSizeDim, int colorRes) {
        this(context, rect, null, iconBitmap, title, intent, textSizeDim, colorRes);
    }

    public void buildTouchFace(Drawable cover) {

    }
    
    @Override
    public boolean onFingerCancel(MotionEvent e) {
        return super.onFingerCancel(e);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Always reports the down as consumed, so later events of the gesture keep reaching this
        // group; a redraw is requested only when the superclass did not handle it.
        boolean ret = super.onDown(e);
        if (!ret) {
            invalidate();
        }
        return true;
    };

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY,
            float previousX, float previousY) {
        // Only a dimmed, pressed icon is reset; returning false leaves the scroll unconsumed.
        if (getAlpha() < 1) {
            resetPressedState();
        }
        return false;
    };
    
    public void resetPressedState() {
        setAlpha(1);
        invalidate();
    }
    
    public void setBackgroundEnable(boolean enable) {
        if (mTextView != null) {
            mTextView.setBackgroundEnable(enable);
        }
    }

    @Override
    public boolean onFingerUp(MotionEvent e) {
        return super.onFingerUp(e);
    }

    @Override
    public void clean() {
        // The intent and host view references are dropped before the superclass cleanup runs.
        this.intent = null;
        mContext = null;
        super.clean();
    }

    public IconDrawable getIconDrawable() {
        return mIconDrawable;
    }

    public ApplicationInfo getLocalInfo() {
        return infoLocal;
    }
    
    public void setIconPaddingTop(int paddingTop) {
        // Changing the icon offset moves the icon's bottom, so the label is stacked again with the
        // same text padding.
        mIconPaddingTop = paddingTop;
        mIconDrawable.setRelativeY(mIconPaddingTop);
        mTextView.setRelativeY(mIconDrawable.localRect.bottom + mTextViewPaddingTop);
        invalidate(true);
    }
    
    public void setTextViewPaddingTop(int paddingTop) {
        mTextViewPaddingTop = paddingTop;
        mTextView.setRelativeY(mIconDrawable.localRect.bottom + mTextViewPaddingTop);
        invalidate(true);
    }
    
    @Override
    public boolean onLongPress(MotionEvent e) {
        resetPressedState();
        return true;
    }
}
