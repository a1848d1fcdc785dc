/*
 * Draws a scroll-wheel menu as a black HMWearableWheelView over a square region as wide as the
 * screen, added as a drawing item of this XViewWrapper. Entries come from a SimpleMenuAdpter
 * handed to setSimpleMenuAdapter, which passes it to the wheel's MenuAdapter and registers an
 * observer on it. When that adapter's notifyDataChanged runs, the observer calls this class's
 * notifyDataChanged, which re-lays the wheel and scrolls it by zero. Scrolling, justifying, the
 * scroll bar and edge checks go to the wheel, while open and close events go to the registered
 * listeners.
 */
package com.normezo.watch.menu;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import clc.utils.venus.XViewWrapper;

import com.valroto.venus.cutewheel.HMWearableWheelView;
import com.normezo.watch.ui.R;

import java.util.ArrayList;

/**
 * 滚轮风格菜单
 *
 */
public class NewMenuLayout extends XViewWrapper implements IMenuControllContent {

    HMWearableWheelView mMenuWheel;
    MenuAdapter mActionsAdapter;
    private SimpleMenuAdpter mSimpleAdpter;
    boolean mMenuEnable = false;
    /**
     * Created in the constructor before initMenu runs. setSimpleMenuAdapter moves this same
     * instance from one adapter to the next.
     */
    private DataSetObserver mObserver = null;
    private MenuCloseListener mMenuCloserListener;
    private MenuListenner mMenuListener;
    private int mTitleResId; // 标题

    public NewMenuLayout(Context context) {
        this(context, null);
    }

    public NewMenuLayout(Context context, AttributeSet attrs) {
        // The two-argument form, also used when inflating from XML, defaults the title to
        // R.string.title_settings.
        this(context, attrs, R.string.title_settings);
    }

    public NewMenuLayout(Context context, AttributeSet attrs, int titleResId) {
        super(context, attrs);
        mObserver = new SimpleDataSetObserver();
        this.mTitleResId = titleResId;
        initMenu();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initMenu runs again after inflation. The null check on mMenuWheel keeps the wheel from
        // being created twice, and since inited is already true, this call only re-lays it.
        initMenu();
    }

    /**
     * Set by the first initMenu call, so the wheel is placed on item 1 only once.
     */
    boolean inited = false;

    /**
     * todo 不支持动态修改标题
     */
    private void initMenu() {

        setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        final int marginTop = getResources().getDimensionPixelSize(R.dimen.menu_item_layout_margin_top);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Square region as wide and as tall as the screen width in pixels.
        RectF region = new RectF(0, 0, dm.widthPixels, dm.widthPixels);
        boolean create = false;
        if (mMenuWheel == null) {
            mMenuWheel = new HMWearableWheelView(this, region);
            mMenuWheel.setMarginTop(marginTop);
            addDrawingItem(mMenuWheel);
            create = true;
            mActionsAdapter = new MenuAdapter(this, mTitleResId);
            mMenuWheel.setViewAdapter(mActionsAdapter);
        }
        // Runs on every call, so a later setSimpleMenuAdapter reaches the existing MenuAdapter. On
        // the first call from the constructor, mSimpleAdpter is still null.
        mActionsAdapter.setSimpleMenuAdapter(mSimpleAdpter);
        if (!inited) {
            inited = true;
            mMenuWheel.standup(false, true);
            mMenuWheel.setCurrentItem(1);
        } else {
            mMenuWheel.standup(false, false);
        }
        this.invalidate();
    }

    @Override
    public boolean isListCanScroll() {
        // The list counts as scrollable until the wheel reports its bottom edge.
        return !mMenuWheel.isViewBottomEdged();
    }

    @Override
    public void addMenuItem(int id, int type) {
    }

    public void setSimpleMenuAdapter(SimpleMenuAdpter adpter) {
        // Passing the current adapter again does nothing. This also avoids the
        // IllegalStateException that registering the same observer twice would throw.
        if (mSimpleAdpter != null && adpter != mSimpleAdpter)
            mSimpleAdpter.unregisterDataSetObserver(mObserver);
        if (adpter != mSimpleAdpter) {
            mSimpleAdpter = adpter;
            mSimpleAdpter.registerDataSetObserver(mObserver);
            initMenu();
            notifyDataChanged();
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public int getMenuHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void offsetMenu(int height) {
        offsetTopAndBottom(height);
    }

    @Override
    public ViewPropertyAnimator animateMenu() {
        return animate();
    }

    @Override
    public float getMenuTranslationY() {
        return getTranslationY();
    }

    @Override
    public void scrollToTop() {
        // Animated move to item 0.
        mMenuWheel.setCurrentItem(0, true);
    }

    @Override
    public void bringMenuToFront() {
        bringToFront();
    }

    @Override
    public void setMenuTranslationY(float translationY) {
        setTranslationY(translationY);
    }

    @Override
    public void setMenuItemOnclick(MenuOnItemClickListener listener) {
    }

    @Override
    public void setMenuonCenterProximityListener(
            MenuonCenterProximityListener listener) {

    }

    @Override
    @Deprecated
    public void setMenuCloseListener(MenuCloseListener listener) {
        mMenuCloserListener = listener;
    }

    @Override
    public void performCloseListener() {
        // Only one listener fires: the MenuListenner if set, otherwise the deprecated close
        // listener.
        if (mMenuListener != null) {
            mMenuListener.onMenuClose();
        } else if (mMenuCloserListener != null)
            mMenuCloserListener.onMenuClose();
    }

    public static class MenuInfo {
        public String content;
        public String title;
        public int iconResId;
        public Object tag;
    }

    /**
     * Minimal observable data source for the wheel. Subclasses supply the count, a MenuInfo per
     * position and click handling.
     */
    public static abstract class SimpleMenuAdpter {
        protected final ArrayList<DataSetObserver> mObservers = new ArrayList<DataSetObserver>();

        public void registerDataSetObserver(DataSetObserver observer) {
            if (observer == null) {
                throw new IllegalArgumentException("The observer is null.");
            }
            // Locking the list makes register, unregister and notify mutually exclusive.
            synchronized (mObservers) {
                if (mObservers.contains(observer)) {
                    throw new IllegalStateException("Observer " + observer
                            + " is already registered.");
                }
                mObservers.add(observer);
            }
        }

        public void unregisterDataSetObserver(DataSetObserver observer) {
            if (observer == null) {
                throw new IllegalArgumentException("The observer is null.");
            }
            synchronized (mObservers) {
                int index = mObservers.indexOf(observer);
                if (index == -1) {
                    throw new IllegalStateException("Observer " + observer
                            + " was not registered.");
                }
                mObservers.remove(index);
            }
        }

        public abstract int getCount();

        public abstract MenuInfo getItemMenu(int position);

        public abstract void omMenuItemClick(final int id);

        public void notifyDataChanged() {
            synchronized (mObservers) {
                // Walking from the end means that an observer unregistering itself during
                // onChanged removes only an index already visited, so no other observer is
                // skipped.
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    mObservers.get(i).onChanged();
                }
            }
        }
    }

    @Override
    public void notifyDataChanged() {
        mMenuWheel.standup(false, false);
        // A zero-distance scroll right after the wheel is re-laid, so it does not move.
        mMenuWheel.doScroll(0);
    }

    @Override
    public void onTouchDown(MotionEvent ev) {

    }

    @Override
    public void scrollMenu(float distanceY) {
        mMenuWheel.doScroll(distanceY);
    }

    @Override
    public float requesParentNeedTouchEvent() {
        // Asks for the parent to take touch events through setParentNeedTouchEvent(true); the
        // result is always 0.
        setParentNeedTouchEvent(true);
        return 0;
    }

    @Override
    public void showScrollBar() {
        mMenuWheel.showScrollBar();
    }

    @Override
    public float canScrollMenuUp() {
        return mMenuWheel.canScrollUp();
    }

    @Override
    public void notifyMenuJustPosition() {
        mMenuWheel.justify();
    }

    @Override
    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            setVisibility(View.VISIBLE);
        } else {
            // Uses INVISIBLE rather than GONE, so the hidden menu keeps its layout space.
            setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setMenuListener(MenuListenner listenner) {
        mMenuListener = listenner;
    }

    @Override
    public void performOpenListener() {
        if (mMenuListener != null) {
            mMenuListener.onMenuOpen();
        }
    }

    @Override
    public ViewGroup.LayoutParams generateDefaultMenuItemLayoutParams() {
        // Fills the parent in both directions.
        ViewGroup.LayoutParams p = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        return p;
    }

    private class SimpleDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // Links SimpleMenuAdpter changes to the wheel refresh in notifyDataChanged.
            notifyDataChanged();
        }
    }
}
