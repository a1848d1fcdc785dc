package com.normezo.watch.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** The press and halo animations of the halo controls, ending in the click. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HaloClickTest {
    private Activity activity;
    private int clicks;
    private long clickTime;
    private final View.OnClickListener counter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            clicks++;
            clickTime = SystemClock.uptimeMillis();
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
    }

    /**
     * Puts the view in a fresh root at 100 by 100 and idles so it is laid out and attached before
     * the counter is set on it.
     */
    private <V extends View> V show(V view) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(root);
        idle();
        view.setOnClickListener(counter);
        return view;
    }

    /**
     * Runs everything due on the main looper; the first test relies on this to play press and halo
     * through to the click.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void haloButtonClicksOnceAfterPressAndHalo() {
        HmHaloButton button = show(new HmHaloButton(activity));
        long start = SystemClock.uptimeMillis();
        button.performClick();
        // A second click while the first is still animating must not add a click of its own.
        button.performClick();
        // The click waits for the animations, so nothing is counted inside performClick.
        assertEquals(0, clicks);
        idle();
        assertEquals(1, clicks);
        // a 125 ms press, its way back, and the 330 ms halo
        assertTrue(clickTime - start >= 125 + 330);
        // Once the first click has landed, the button takes a new one.
        button.performClick();
        idle();
        assertEquals(2, clicks);
    }

    @Test
    public void haloButtonDetachedDuringTheHaloTakesClicksWhenBack() {
        // With the choreographer paused, frames come 16 ms apart only as the clock is moved, so
        // the loop below can stop partway.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        HmHaloButton button = show(new HmHaloButton(activity));
        button.performClick();
        // past the 125 ms press, inside the halo
        for (int t = 0; t < 200; t += 16) {
            // 13 steps of 16 ms come to 208 ms: past 125, short of 125 + 330.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        FrameLayout root = (FrameLayout) button.getParent();
        // Detached and attached again mid-halo: across both clicks the counter must read exactly
        // one.
        root.removeView(button);
        root.addView(button, new FrameLayout.LayoutParams(100, 100));
        button.performClick();
        // 63 steps, 1008 ms, long enough for a whole press and halo.
        for (int t = 0; t < 1000; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertEquals(1, clicks);
    }

    @Test
    public void haloImageViewClicksAfterTheHaloOrAtOnce() {
        HmHaloImageView view = show(new HmHaloImageView(activity));
        long start = SystemClock.uptimeMillis();
        view.performClick();
        assertEquals(0, clicks);
        idle();
        assertEquals(1, clicks);
        assertTrue(clickTime - start >= 125 + 330);

        // With the option off, the click is counted inside performClick and the idle after it adds
        // none.
        view.setOnClickAfterAnimation(false);
        view.performClick();
        assertEquals(2, clicks);
        idle();
        assertEquals(2, clicks);
    }

    @Test
    public void haloImageViewLoadsAfterTheClickUntilCancelled() {
        HmHaloImageView view = show(new HmHaloImageView(activity));
        view.setLoadingAfterClick(true);
        view.performClick();
        // Three seconds runs the halo and then the loading, which keeps the view disabled until it
        // is cancelled.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(1, clicks);
        assertFalse(view.isEnabled());
        view.cancelLoadingAnimation();
        assertTrue(view.isEnabled());
    }

    @Test
    public void linearLayoutCancelledClickHaloStartsNoLoadingRing() {
        HmLinearLayout layout = show(new HmLinearLayout(activity));
        layout.startHaloClickAnimation(50, 50, 10, 40, 45, true);
        layout.cancelAnimation();
        // Cleared after the cancel, so only later redraws count; any would mean a loading ring was
        // drawn anyway.
        shadowOf(layout).clearWasInvalidated();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shadowOf(layout).wasInvalidated());
    }
}
