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

import com.normezo.watch.watchface.SlptClocksTest;
import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptDisplayBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlptOtherScreenManagerTest {

    private static Intent screen(int type) {
        return new Intent("com.normezo.watchface.SlptWatchService.enable.otherScreen").putExtra("type", type);
    }

    @Test
    public void switchesTheSlptToDisplayOffAndToTheNegativeOneScreenAndBack() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        SlptDisplayBackend.reset();
        SlptClocksTest.connectSlptClockService();
        SlptOtherScreenManager manager = SlptOtherScreenManager.getInstance(app);
        manager.bindService();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, manager.createScreen(screen(3)));
        manager.showScreen();
        assertEquals(SlptClock.CLOCK_SLPT_MODE_DISPLAY_OFF, SlptDisplayBackend.getSetting("clockSlptMode"));
        assertEquals(9999999, SlptDisplayBackend.getSetting("clockPeriod"));
        manager.hideScreen(screen(3));
        assertEquals(SlptClock.CLOCK_SLPT_MODE_NORMAL, SlptDisplayBackend.getSetting("clockSlptMode"));
        assertEquals(60, SlptDisplayBackend.getSetting("clockPeriod"));

        // The negative-one screen: the screenshot and the time, in both clock slots; the face stays
        // locked until the screen is hidden.
        Bitmap screenShot = Bitmap.createBitmap(36, 36, Bitmap.Config.ARGB_8888);
        screenShot.eraseColor(0xff2040a0);
        assertEquals(1, manager.createScreen(screen(1).putExtra("screenShot", screenShot)));
        manager.showScreen();
        for (int i = 0; i < 200 && !Util.checkWatchFaceLocked(app); i++) {
            Thread.sleep(50);
        }
        assertTrue(Util.checkWatchFaceLocked(app));
        assertNotNull(SlptDisplayBackend.getClock(0).sview);
        assertNotNull(SlptDisplayBackend.getClock(1).sview);
        assertEquals(0, SlptDisplayBackend.getClockIndex());
        manager.hideScreen(screen(1));
        assertFalse(Util.checkWatchFaceLocked(app));
    }
}
