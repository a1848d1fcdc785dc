package com.normezo.watch.watchface.slpt.sport;

import static com.normezo.watch.watchface.slpt.sport.SportScreensTest.broadcastAndRun;
import static com.normezo.watch.watchface.slpt.sport.SportScreensTest.enable;
import static com.normezo.watch.watchface.slpt.sport.SportScreensTest.pages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.normezo.watch.watchface.AnalogWatchFaceNine;
import com.normezo.watch.watchface.SlptClocksTest;
import com.normezo.watch.watchface.util.Util;
import com.normezo.watchface.SlptWatchService;
import com.solvodor.iwds.slpt.SlptDisplayBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.Arrays;

/**
 * Robolectric tests of how sport broadcasts switch the low-power display between sport pages, GPS
 * pages and the face clock, on a round 360dp screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h360dp-round-mdpi")
public class SportModeSwitchTest {
    /**
     * Ends sport type 1 as a single sport; runWithOrder and the face-clock test send it to leave
     * sport mode.
     */
    private static final Intent DISABLE = new Intent("com.normezo.watchface.SlptWatchService.disable.sportView")
            .putExtra("sport_view_type", 1).putExtra("key_multi_sport", false);

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startSlptWatchService() {
        // Clears clocks and settings from an earlier test so every getClock, getSetting and
        // isSportMode below sees only this test's output.
        SlptDisplayBackend.reset();
        SlptClocksTest.connectSlptClockService();
        // Created before any sport broadcast is sent.
        Robolectric.buildService(SlptWatchService.class).create();
    }

    /** The number of pages of the last run, counted before the sport is disabled. */
    private int runPages;

    /** A run with the order that Settings holds for running (sport 1); returns its first page. */
    private byte[] runWithOrder(String order) throws Exception {
        Settings.System.putString(app.getContentResolver(), "sport_item_order1", order);
        // Without this reset, getClock(0) could still hold the previous run's first page.
        SlptDisplayBackend.reset();
        ServiceController<? extends Service> run = broadcastAndRun(enable(1));
        // Read before DISABLE is sent, since disabling takes the display out of sport mode.
        byte[] first = SlptDisplayBackend.getClock(0).sview;
        runPages = pages();
        app.sendBroadcast(DISABLE);
        // Delivers DISABLE before the service is destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        // Destroyed so the next call starts a fresh run service.
        run.destroy();
        return first;
    }

    @Test
    public void pagesFollowTheItemOrderFromSettings() throws Exception {
        // An empty order gives the default page count used as the baseline.
        runWithOrder("");
        int defaultPages = runPages;
        byte[] heartFirst = runWithOrder("5,6");
        assertEquals("5,6", Util.getSportItemOrder());
        int twoItemPages = runPages;
        Util.cleanSportItemOrder();
        byte[] caloriesFirst = runWithOrder("6,5");

        // Two items give fewer pages than the default; the same two items in reverse give the same
        // count but a different first page.
        assertTrue(twoItemPages < defaultPages);
        assertEquals(twoItemPages, runPages);
        assertFalse(Arrays.equals(heartFirst, caloriesFirst));
    }

    @Test
    public void disablingTheSportSwitchesTheFaceClockBack() throws Exception {
        // The face service has to exist for a clock restart to follow the sport's end.
        Robolectric.buildService(AnalogWatchFaceNine.class).create();
        ServiceController<? extends Service> run = broadcastAndRun(enable(1));
        assertTrue(SlptDisplayBackend.isSportMode());

        // Cleared so the next started service is the one the disable triggers.
        shadowOf(app).clearStartedServices();
        while (shadowOf(app).getNextStoppedService() != null) {
            // the GPS and pause screens that the start stopped
        }
        app.sendBroadcast(DISABLE);
        shadowOf(Looper.getMainLooper()).idle();
        // The first service stopped after DISABLE must be the sport run itself; the intent is
        // resolved because it is compared by class name.
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(run.get().getClass().getName(),
                app.getPackageManager().resolveService(stopped, 0).serviceInfo.name);
        run.destroy();
        assertEquals(0, Util.getSportfaceValue());

        // the face restarts its low-power clock
        Intent clock = shadowOf(app).getNextStartedService();
        assertNotNull(clock);
        // The started intent is only recorded, so its service is built and started by hand.
        Robolectric.buildService(Class.forName(clock.getComponent().getClassName()).asSubclass(Service.class), clock)
                .create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // clockPeriod is written off the main looper, so the test polls up to 200 × 50 ms = 10 s.
        for (int i = 0; i < 200 && !Integer.valueOf(60).equals(SlptDisplayBackend.getSetting("clockPeriod")); i++) {
            Thread.sleep(50);
        }
        assertEquals(60, SlptDisplayBackend.getSetting("clockPeriod"));
        assertFalse(SlptDisplayBackend.isSportMode());
        assertTrue(SlptDisplayBackend.isEnabled());
    }

    @Test
    public void gpsPagesFollowTheGpsStatus() throws Exception {
        // Set before the GPS screen starts so its first pages follow status "1".
        ShadowSystemProperties.override("sys.watchface.gps.status", "1");
        ServiceController<? extends Service> gps = SportScreensTest.startedBy(
                new Intent("com.normezo.watchface.SlptWatchService.enter_gps").putExtra("sport_type", 1));
        // keyWakeupStatus stays null until the GPS screen has written its settings; the loop waits
        // for that, up to 10 s.
        for (int i = 0; i < 200 && SlptDisplayBackend.getSetting("keyWakeupStatus") == null; i++) {
            Thread.sleep(50);
        }
        assertEquals("SportGpsStatusService", gps.get().getClass().getSimpleName());
        for (int page = 2; page <= 6; page++) {
            assertNotNull(SlptDisplayBackend.getClock(page).sview);
        }
        // Status "1" shows page 3 and leaves sport mode off.
        assertEquals(3, SlptDisplayBackend.getClockIndex());
        assertFalse(SlptDisplayBackend.isSportMode());

        // the GPS is lost: the screen turns off on the lost page
        ShadowSystemProperties.override("sys.watchface.gps.status", "2");
        // The screen-off broadcast is what makes the screen read the new status.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, SlptDisplayBackend.getClockIndex());
    }

    @Test
    public void aSecondSportChangeShowsItsOwnStopTime() throws Exception {
        // A multi-sport change (type -1); the stop time shown is the broadcast's timestamp.
        ServiceController<? extends Service> change = broadcastAndRun(enable(-1).putExtra("sport_change_to", 9).putExtra("timestamp", 5000L));
        assertEquals(5000L, SlptDisplayBackend.getSetting("sportStopTime"));

        // the next change of the same multi-sport reaches the running change screen
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(enable(-1).putExtra("sport_change_to", 15).putExtra("timestamp", 6000L));
        shadowOf(Looper.getMainLooper()).idle();
        // Delivered to the running controller as start 2, so the service already running handles
        // it.
        change.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        for (int i = 0; i < 200 && !Long.valueOf(6000L).equals(SlptDisplayBackend.getSetting("sportStopTime")); i++) {
            Thread.sleep(50);
        }
        assertEquals(6000L, SlptDisplayBackend.getSetting("sportStopTime"));
    }

    @Test
    public void aTrainingUnitWithoutDataItemsLeavesTheSlptToTheNextSport() throws Exception {
        // Cleared so only this test's "lockService" log ends the wait.
        ShadowLog.clear();
        SportScreensTest.startedBy(new Intent("com.normezo.watchface.SlptWatchService.new_train_unit")
                .putExtra("clockperiod", 1).putExtra("train_unit", "{\"data_item\":\"\",\"curtargetDis\":1000}"));
        // Waits up to 10 s for the client's "lockService" log after the training unit with an
        // empty data_item.
        for (int i = 0; i < 200 && ShadowLog.getLogsForTag("SlptClockClient").stream().noneMatch(l -> l.msg.equals("lockService")); i++) {
            Thread.sleep(50);
        }
        synchronized (Util.mLock) {
            // the training screen's worker has finished
        }

        // The next sport must still reach sport mode and draw at least one page.
        broadcastAndRun(enable(1));
        assertTrue(SlptDisplayBackend.isSportMode());
        assertTrue(pages() > 0);
    }

    @Test
    public void gpsPagesFollowTheGpsStatusAfterTwoIndoorStarts() throws Exception {
        ShadowSystemProperties.override("sys.watchface.gps.status", "1");
        // a treadmill run (no GPS) is started twice, then an outdoor run, in the same service
        ServiceController<? extends Service> gps = null;
        for (int type : new int[]{8, 8, 1}) {
            // Reset on each start so keyWakeupStatus is null again; otherwise the wait below would
            // end at once.
            SlptDisplayBackend.reset();
            if (gps == null) {
                gps = SportScreensTest.startedBy(
                        new Intent("com.normezo.watchface.SlptWatchService.enter_gps").putExtra("sport_type", type));
            } else {
                // Later starts go to the same service instance as start 2.
                gps.withIntent(new Intent(app, gps.get().getClass()).putExtra("sport_type", type)).startCommand(0, 2);
            }
            for (int i = 0; i < 200 && SlptDisplayBackend.getSetting("keyWakeupStatus") == null; i++) {
                Thread.sleep(50);
            }
        }
        // After the two type-8 starts, the type-1 start still shows page 3 and is not paused.
        assertEquals(3, SlptDisplayBackend.getClockIndex());
        assertFalse(SlptDisplayBackend.isPaused());

        ShadowSystemProperties.override("sys.watchface.gps.status", "2");
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, SlptDisplayBackend.getClockIndex());
    }
}
