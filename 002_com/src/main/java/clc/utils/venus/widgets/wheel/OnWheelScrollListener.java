package clc.utils.venus.widgets.wheel;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() and onScrollingFinished() methods are called
 * when wheel view is scrolling.
 * </p>
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started
     * */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling finished
     * */
    void onScrollingFinished(WheelView wheel);
    /**
     * Callback method to be invoked when scrolling process
     */
    void onScrolling(float offset, float max);
}
