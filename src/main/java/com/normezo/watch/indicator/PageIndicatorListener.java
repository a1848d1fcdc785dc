package com.normezo.watch.indicator;

/**
 * Receives the page changes of a PagerIndicatorAdapter: the number of pages, the scroll between
 * pages and the scroll state (0 idle, 1 dragging).
 */
public interface PageIndicatorListener {
    /**
     * Called with the new page total whenever it changes.
     */
    void onPageIndicatorNumChanged(int count);

    void onPageIndicatorScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageIndicatorStateChanged(int state);
}
