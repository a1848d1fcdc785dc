package com.normezo.watch.prompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.Duration;

/** The prompt wakes the screen while it shows and dismisses itself after six seconds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PromptWindowTest {
    private PromptWindow prompt;
    private int dismissed;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        prompt = new PromptWindow(app);
        TextView text = new TextView(app);
        text.setText("Prompt");
        prompt.setContentView(text);
        prompt.setOnDismissListener(new PromptWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissed++;
            }
        });
    }

    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void showsWithTheScreenLockHeldAndGoesAfterSixSeconds() {
        prompt.show();
        // The wake lock taken by show() is the newest one.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(prompt.isShowing());
        assertTrue(lock.isHeld());
        // At 5000 ms the prompt still shows; by 6500 ms it has gone, within the six-second
        // timeout.
        advance(5000);
        assertTrue(prompt.isShowing());
        advance(1500);
        assertFalse(prompt.isShowing());
        // Dismissing releases the wake lock.
        assertFalse(lock.isHeld());
        // The timeout dismisses exactly once.
        assertEquals(1, dismissed);
    }
}
