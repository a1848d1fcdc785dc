package com.normezo.watch.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** The loading animations: the two-blob drawable and the ECG progress ring. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingDrawablesTest {
    private Activity activity;
    private int ended;
    private final Runnable onEnd = new Runnable() {
        @Override
        public void run() {
            ended++;
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        // Frames come only as advance() moves the clock, one every 16 ms.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    /** Moves the clock on in frame-sized steps, so the animators see each frame. */
    private static void advance(long ms) {
        for (long t = 0; t < ms; t += 16) {
            // The last step is cut short so the total is exactly ms, e.g. 40 gives 16, 16, 8.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, ms - t)));
        }
    }

    private HmLoadingDrawable showLoading(int fps) {
        HmLoadingDrawable drawable = new HmLoadingDrawable(fps);
        ImageView view = new ImageView(activity);
        view.setImageDrawable(drawable);
        activity.setContentView(view);
        // With 0 the loop runs no step; the drawable is attached but not started.
        advance(0);
        return drawable;
    }

    @Test
    public void loadingDrawableLoopsUntilStopLoopEndsTheTurn() {
        HmLoadingDrawable drawable = showLoading(HmLoadingDrawable.FPS_INFINITE);
        drawable.start();
        advance(1000);
        assertTrue(drawable.isRunning());
        // stopLoop lets the turn finish before calling onEnd once; 1500 ms is given for that.
        drawable.stopLoop(onEnd);
        advance(1500);
        assertEquals(1, ended);
        assertFalse(drawable.isRunning());
    }

    @Test
    public void loadingDrawableShownAgainKeepsRunning() {
        HmLoadingDrawable drawable = showLoading(HmLoadingDrawable.FPS_INFINITE);
        drawable.start();
        advance(100);
        // as its view does when it is hidden and shown again
        drawable.setVisible(false, false);
        // Hidden and shown again, the drawable must still be running.
        drawable.setVisible(true, false);
        advance(100);
        assertTrue(drawable.isRunning());
    }

    @Test
    public void loadingDrawableAtLowFpsSchedulesFramesUntilStopLoop() {
        // A fixed 20 fps instead of FPS_INFINITE; the 3000 ms after stopLoop gives the slower turn
        // time to end.
        HmLoadingDrawable drawable = showLoading(20);
        drawable.start();
        advance(1000);
        assertTrue(drawable.isRunning());
        drawable.stopLoop(onEnd);
        advance(3000);
        assertEquals(1, ended);
        assertFalse(drawable.isRunning());
    }

    @Test
    public void ecgProgressTimesOutAfterItsLastTick() {
        HmEcgProgressBar bar = new HmEcgProgressBar(activity);
        activity.setContentView(bar, new FrameLayout.LayoutParams(320, 320));
        // about 12 ms a tick instead of 125
        bar.setTimeOutTime(2400, false);
        bar.startProgressAnimation(onEnd);
        // At 1000 ms it still runs; by 4000 ms it has timed out and called onEnd exactly once.
        advance(1000);
        assertEquals(0, ended);
        assertTrue(bar.isProgressAnimationStart());
        advance(3000);
        assertEquals(1, ended);
        assertFalse(bar.isProgressAnimationStart());
    }

    @Test
    public void ecgProgressStoppedEarlyCallsOnlyTheEndCallback() {
        HmEcgProgressBar bar = new HmEcgProgressBar(activity);
        activity.setContentView(bar, new FrameLayout.LayoutParams(320, 320));
        final int[] timedOut = new int[1];
        bar.startProgressAnimation(new Runnable() {
            @Override
            public void run() {
                timedOut[0]++;
            }
        });
        advance(500);
        // Stopped at 500 ms: onEnd runs, and the runnable given at start never does, even 4000 ms
        // later.
        bar.stopProgressAnimation(onEnd);
        advance(4000);
        assertEquals(1, ended);
        assertEquals(0, timedOut[0]);
        assertFalse(bar.isProgressAnimationStart());
    }
}
