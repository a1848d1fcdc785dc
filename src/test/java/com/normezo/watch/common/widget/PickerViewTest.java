/*
 * Robolectric tests of HmPickerView driven by a two-column adapter with 24 and 60 rows. setUp
 * pauses the choreographer, so animation frames only run while a test idles the main looper
 * through advance(). Each test then scrolls or taps a column's WearableListView and checks the
 * picker's selected rows, its current column index or its child count. The change listener keeps a
 * copy of the last selection, so it can be compared with getSelected.
 */
package com.normezo.watch.common.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.wearable.view.WearableListView;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.normezo.watch.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** The picker: each column's wheel chooses a row, a tap on the chosen row moves on a column. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PickerViewTest {
    /**
     * Built fresh by setUp before each test, with TimeAdapter attached.
     */
    private HmPickerView picker;
    /**
     * Copy of the last array passed to the change listener; it stays null until a change fires.
     */
    private int[] changed;

    /**
     * Two columns with 24 and 60 rows, starting on rows 8 and 30. Each row shows its index padded
     * to two digits, so row 5 reads "05". The negative button is hidden.
     */
    static class TimeAdapter extends HmPickerView.AbsPickerViewAdapter {
        TimeAdapter(Context context) {
            super(context);
        }

        @Override
        public int columnCount() {
            return 2;
        }

        @Override
        public int getInitRow(int column) {
            return column == 0 ? 8 : 30;
        }

        @Override
        public int rowCount(int column) {
            return column == 0 ? 24 : 60;
        }

        @Override
        public String getDisplayString(int row, int column) {
            return String.format("%02d", row);
        }

        @Override
        public boolean hideNegativeButton() {
            return true;
        }
    }

    @Before
    public void setUp() {
        // With the choreographer paused and a 16 ms frame delay, scroll animations step forward
        // only as advance() idles the looper, so their end state is the same on every run.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Activity activity = Robolectric.setupActivity(Activity.class);
        picker = new HmPickerView(activity);
        picker.setAdapter(new TimeAdapter(activity));
        picker.setOnSelectChangeListener(new HmPickerView.IOnSelectChangeListener() {
            @Override
            public void onChange(int column, int[] selected, boolean isScroll) {
                changed = selected.clone();
            }
        });
        // A fixed 320x320 size gives the lists a real layout, so rows have positions that can be
        // scrolled to and tapped.
        activity.setContentView(picker, new FrameLayout.LayoutParams(320, 320));
        // Lets the first layout and the scroll to the initial rows settle before any assertion.
        advance(200);
    }

    /**
     * Idles the main looper in slices of at most 16 ms so that each paused frame runs in turn; for
     * ms = 50 the slices are 16, 16, 16 and 2.
     */
    private static void advance(long ms) {
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, ms - t)));
        }
    }

    /**
     * Each column is a child of the picker, with its list under the id picker_listview; index 0 is
     * the first column.
     */
    private WearableListView column(int index) {
        return (WearableListView) picker.getChildAt(index).findViewById(R.id.picker_listview);
    }

    @Test
    public void wheelsChooseRowsAndATapOnTheChosenRowMovesOn() {
        // The starting selection comes from getInitRow, and the first column has focus.
        assertArrayEquals(new int[] {8, 30}, picker.getSelected());
        assertEquals(0, picker.getCurrentIndex());

        // Scrolling the first wheel to row 10 must update getSelected and must also fire the
        // listener with the new array.
        column(0).smoothScrollToPosition(10);
        advance(500);
        assertArrayEquals(new int[] {10, 30}, picker.getSelected());
        assertArrayEquals(new int[] {10, 30}, changed);

        WearableListView list = column(0);
        // Vertical centre of the list's child view at index 10. The down and up events at that
        // point, 50 ms apart and without movement, form a tap.
        float y = list.getChildAt(10).getTop() + list.getChildAt(10).getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 40, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        // Gives the tap time to be handled and the focus time to move to the second column.
        advance(1000);
        assertEquals(1, picker.getCurrentIndex());
    }

    @Test
    public void pickerWithoutColumnsTakesALiftedFinger() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        HmPickerView empty = new HmPickerView(activity);
        activity.setContentView(empty, new FrameLayout.LayoutParams(320, 320));
        advance(200);
        long now = SystemClock.uptimeMillis();
        empty.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 160, 160, 0));
        empty.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 160, 160, 0));
        // With no columns the current index stays -1.
        assertEquals(-1, empty.getCurrentIndex());
    }

    @Test
    public void scrollToCorrectPositionMovesTheFirstColumnOffTheCloseItem() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        HmPickerView closing = new HmPickerView(activity);
        closing.setAdapter(new TimeAdapter(activity) {
            @Override
            public int getInitRow(int column) {
                return column == 0 ? -1 : 30;
            }

            @Override
            public boolean hideNegativeButton() {
                return false;
            }
        });
        activity.setContentView(closing, new FrameLayout.LayoutParams(320, 320));
        advance(200);
        assertEquals(2, closing.getChildCount());
        closing.scrollToCorrectPosition();
        advance(1000);
        assertEquals(3, closing.getChildCount());
        assertEquals(0, closing.getSelectedRow(0));
    }
}
