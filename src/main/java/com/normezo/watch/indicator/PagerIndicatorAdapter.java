package com.normezo.watch.indicator;

/**
 * A paged view that a page indicator can follow: its page count, its current page, and a
 * PageIndicatorListener that hears of its changes.
 */
public interface PagerIndicatorAdapter {
    void addPageIndicatorListener(PageIndicatorListener listener);

    void removePageIndicatorListener(PageIndicatorListener listener);

    int getCount();

    /**
     * Index of the page now shown, among getCount() pages.
     */
    int getCurrentIndex();
}
