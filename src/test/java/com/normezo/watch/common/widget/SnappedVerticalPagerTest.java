/*
 * Robolectric tests of HmSnappedVerticalPagerView inside a 300x300 frame. Slow drags are sent as
 * touch events and the looper is then idled. The first visible item must then sit flush at the top
 * with the full page height, which shows that drags snap to whole pages. Another test swaps in a
 * new ArrayAdapter and checks that a later insert into it shows up in the pager.
 */
package com.normezo.watch.common.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The pager snaps a drag to whole pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SnappedVerticalPagerTest {
    private HmSnappedVerticalPagerView pager;
    /**
     * Down time shared by every event of one gesture; drag sets it at the start of each gesture.
     */
    private long downTime;

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        pager = new HmSnappedVerticalPagerView(activity);
        pager.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[] {"one", "two", "three"}));
        FrameLayout root = new FrameLayout(activity);
        // The fixed 300 px size makes one page 300 px, which is what assertOnPage checks exactly.
        root.addView(pager, new FrameLayout.LayoutParams(300, 300));
        activity.setContentView(root);
        idle(100);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Sends one event at x 150, stamped with the gesture's down time, then recycles it back to the
     * pool after dispatch.
     */
    private void touch(int action, float y) {
        MotionEvent ev = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 150, y, 0);
        pager.dispatchTouchEvent(ev);
        ev.recycle();
    }

    /** A slow drag by dy pixels, then the finger lifts where it stopped. */
    private void drag(float fromY, float dy) {
        // The finger moves in 20 steps of dy/20 each, 50 ms apart; for dy = -200 each step is -10
        // px.
        downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, fromY);
        for (int i = 1; i <= 20; i++) {
            idle(50);
            touch(MotionEvent.ACTION_MOVE, fromY + dy * i / 20);
        }
        // The pause and the repeated move at the same point leave the finger still before it
        // lifts.
        idle(500);
        touch(MotionEvent.ACTION_MOVE, fromY + dy);
        touch(MotionEvent.ACTION_UP, fromY + dy);
        idle(1000);
    }

    /**
     * Page n counts as shown when item n is first visible, starting at top 0 and 300 px tall.
     */
    private void assertOnPage(int page) {
        assertEquals(page, pager.getFirstVisiblePosition());
        View top = pager.getChildAt(0);
        assertEquals(0, top.getTop());
        assertEquals(300, top.getHeight());
    }

    @Test
    public void dragPastHalfAPageSnapsToTheNextPage() {
        // Moving 200 px from y 250 is two thirds of a 300 px page, which is past half, so the
        // pager lands on page 1.
        drag(250, -200);
        assertOnPage(1);
    }

    @Test
    public void dragLessThanHalfAPageSnapsBack() {
        // 100 px is one third of a page, under half, so the pager returns to page 0.
        drag(250, -100);
        assertOnPage(0);
    }

    @Test
    public void changesNotifiedOnTheGivenAdapterShowInTheList() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(pager.getContext(),
                android.R.layout.simple_list_item_1, new ArrayList<>(Arrays.asList("one", "two")));
        pager.setAdapter(adapter);
        idle(100);
        // ArrayAdapter.insert notifies its observers by default, so the pager must refresh and
        // show "zero" in its first row.
        adapter.insert("zero", 0);
        idle(100);
        assertEquals("zero", ((TextView) pager.getChildAt(0)).getText().toString());
    }
}
