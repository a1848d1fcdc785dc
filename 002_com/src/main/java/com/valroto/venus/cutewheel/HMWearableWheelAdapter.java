/*
 * Abstract wheel adapter: subclasses supply the item count and items, and the adapter also acts as
 * their click listener. Clicks on HMInfoItemView rows go to handleOnItemClick, whose default shows
 * a short toast with the item's hash code.
 */
package com.valroto.venus.cutewheel;

import android.widget.Toast;

import clc.utils.venus.BaseDrawableGroup;
import clc.utils.venus.DrawableItem;
import clc.utils.venus.widgets.wheel.AbstractWheelAdapter;

/**
 * complete it with your wearable style
 */
public abstract class HMWearableWheelAdapter extends AbstractWheelAdapter implements DrawableItem.OnClickListener{

    @Override
    public abstract int getItemsCount();

    @Override
    public abstract DrawableItem getItem(int index, DrawableItem cachedItem, BaseDrawableGroup parent);

    @Override
    public void onClick(DrawableItem item) {
        // Clicks on items of any other type are ignored.
        if(item instanceof HMInfoItemView) {
            HMInfoItemView action = (HMInfoItemView)item;
            handleOnItemClick(action);
        }
    }

    /**
     * Override this to deal with your click event.
     */
    protected void handleOnItemClick(HMInfoItemView action) {
        if(action == null) return;

        Toast.makeText(action.getXContext().getContext(),
            "点什么点哇哈哈" + action.hashCode(), Toast.LENGTH_SHORT).show();
    }
}
