package clc.utils.venus.widgets.wheel;

import android.database.DataSetObserver;

import clc.utils.venus.BaseDrawableGroup;
import clc.utils.venus.DrawableItem;

/**
 * Wheel viewa adapter interface.
 *
 */
public interface WheelViewAdapter {
    /**
     * Gets items count
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * Get a View that displays an item number in the container.
     * Adapter could better be implemented to reuse
     * the old view object when passed as an step to the convertView.
     * @param index the item index
     * @param convertView the old view to reuse if possible.
     * Note: You should check that this
     *  view is <strong>non-null</strong> and not reuse it if
     *  needed (e.g. its type of view does not match)
     * @param parent the parent group that this view will be
     *  attached to
     * @return the item view
     */
    public DrawableItem getItem(int index, DrawableItem convertView, BaseDrawableGroup parent);

    /**
     * Get an empty item view for the wheel list
     *
     * @param convertView the old view to reuse if possible.
     *
     * @param parent group reference
     *
     * @return the empty item view
     */
    public DrawableItem getEmptyItem(DrawableItem convertView, BaseDrawableGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * @param observer the object to register
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     * @param observer the object to unregister
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
