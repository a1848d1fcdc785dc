package com.normezo.watch.watchface.slpt.Lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.normezo.watch.watchface.DigitalWatchFace;
import com.normezo.watch.watchface.SlptClocksTest;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptDisplayBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlptOtherScreenManagerTest {

    /**
     * Actions carry SlptWatchService's prefix. Idling delivers the broadcast to the receivers
     * before the caller asserts.
     */
    private static void broadcast(Application app, String action, Intent extras) {
        app.sendBroadcast(new Intent("com.normezo.watchface.SlptWatchService." + action).putExtras(extras));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent type(int type) {
        return new Intent().putExtra("type", type);
    }

    /** The face passes the other-screen broadcasts on to SlptOtherScreenManager. */
    @Test
    public void switchesTheSlptToDisplayOffAndToTheNegativeOneScreenAndBack() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // A new process: no manager of an earlier test's application.
        ReflectionHelpers.setStaticField(SlptOtherScreenManager.class, "sInstance", null);
        SlptDisplayBackend.reset();
        SlptClocksTest.connectSlptClockService();
        Robolectric.buildService(DigitalWatchFace.class).create();
        shadowOf(Looper.getMainLooper()).idle();

        // Type 3 puts the SLPT into display-off mode with a clock period of 9999999. Disabling it
        // must restore normal mode and a period of 60.
        broadcast(app, "enable.otherScreen", type(3));
        assertEquals(SlptClock.CLOCK_SLPT_MODE_DISPLAY_OFF, SlptDisplayBackend.getSetting("clockSlptMode"));
        assertEquals(9999999, SlptDisplayBackend.getSetting("clockPeriod"));
        broadcast(app, "disable.otherScreen", type(3));
        assertEquals(SlptClock.CLOCK_SLPT_MODE_NORMAL, SlptDisplayBackend.getSetting("clockSlptMode"));
        assertEquals(60, SlptDisplayBackend.getSetting("clockPeriod"));

        // The negative-one screen: the screenshot and the time, in both clock slots; the face stays
        // locked until the screen is hidden.
        Bitmap screenShot = Bitmap.createBitmap(36, 36, Bitmap.Config.ARGB_8888);
        screenShot.eraseColor(0xff2040a0);
        broadcast(app, "enable.otherScreen", type(1).putExtra("screenShot", screenShot));
        // The lock is taken off the main thread, so this polls for up to 200 × 50 ms = 10 s.
        for (int i = 0; i < 200 && !Util.checkWatchFaceLocked(app); i++) {
            Thread.sleep(50);
        }
        assertTrue(Util.checkWatchFaceLocked(app));
        assertNotNull(SlptDisplayBackend.getClock(0).sview);
        assertNotNull(SlptDisplayBackend.getClock(1).sview);
        // While the negative-one screen shows, the first clock slot is the one displayed.
        assertEquals(0, SlptDisplayBackend.getClockIndex());
        broadcast(app, "disable.otherScreen", type(1));
        assertFalse(Util.checkWatchFaceLocked(app));
    }
}
