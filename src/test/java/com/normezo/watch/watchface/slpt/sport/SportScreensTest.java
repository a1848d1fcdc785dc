package com.normezo.watch.watchface.slpt.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.normezo.watch.watchface.SlptClocksTest;
import com.normezo.watch.watchface.util.Util;
import com.normezo.watchface.SlptWatchService;
import com.solvodor.iwds.slpt.SlptDisplayBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collection;

/**
 * The wear-services app's SlptWatchService starts each sport's screen service by action on its
 * broadcasts; the service puts the sport's pages into the SLPT back end in sport mode.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h360dp-round-mdpi")
public class SportScreensTest {
    /**
     * Intents with this prefix are sent as broadcasts. Any other action starts its service
     * directly.
     */
    private static final String PREFIX = "com.normezo.watchface.SlptWatchService.";

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> sports() {
        // A training unit with the data items and the current and total target distances that
        // RunTrainModeService reads.
        String train = "{\"data_item\":\"250,1,5,6,2\",\"curtargetDis\":1000,\"totaltargetDis\":5000}";
        return Arrays.asList(new Object[][] {
                {"RunService", enable(1)},
                {"WalkService", enable(6)},
                {"CrossContryService", enable(7)},
                {"IndoorRunService", enable(8)},
                {"OutdoorRidingService", enable(9)},
                {"IndoorRidingService", enable(10)},
                {"SkiingService", enable(11)},
                {"EppiticalService", enable(12)},
                {"MountainWatchService", enable(13)},
                {"IndoorSwimService", enable(14)},
                {"OutdoorSwimService", enable(15)},
                {"TennisService", enable(17)},
                {"SoccerService", enable(18)},
                {"RopeSkippingService", enable(21)},
                {"SportChangePauseService", enable(-1).putExtra("sport_change_to", 9).putExtra("timestamp", 5000L)},
                {"RunTrainModeService", new Intent(PREFIX + "new_train_unit").putExtra("clockperiod", 1).putExtra("train_unit", train)},
                {"SlptSportStopService", new Intent(PREFIX + "stop.sportView").putExtra("sport_view_type", 1).putExtra("timestamp", 5000L)},
                // nothing in the program starts the loading screen: it is started by its action
                {"SportLoadingService", new Intent("com.normezo.watch.watchface.sportface.SportLoadingService")},
        });
    }

    static Intent enable(int type) {
        return new Intent(PREFIX + "enable.sportView").putExtra("sport_view_type", type)
                .putExtra("clockperiod", 1).putExtra("key_multi_sport", false);
    }

    private final String service;
    private final Intent broadcast;

    public SportScreensTest(String service, Intent broadcast) {
        this.service = service;
        this.broadcast = broadcast;
    }

    /** Sends one of SlptWatchService's broadcasts and starts the service that it starts. */
    static ServiceController<? extends Service> startedBy(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Cleared so that getNextStartedService returns the service this intent started.
        shadowOf(app).clearStartedServices();
        if (intent.getAction().startsWith(PREFIX)) {
            app.sendBroadcast(intent);
        } else {
            // The package makes the intent explicit. Android refuses startService with an implicit
            // intent.
            app.startService(intent.setPackage(app.getPackageName()));
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        // The message names the action when no service in the manifest answers it.
        ResolveInfo info = app.getPackageManager().resolveService(started, 0);
        assertNotNull(started.getAction(), info);
        // Robolectric only records startService, so the resolved class is created and given one
        // start command here.
        ServiceController<? extends Service> controller = Robolectric.buildService(
                Class.forName(info.serviceInfo.name).asSubclass(Service.class), started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** startedBy, then waits until the service has put its pages into the SLPT in sport mode. */
    static ServiceController<? extends Service> broadcastAndRun(Intent intent) throws Exception {
        ServiceController<? extends Service> controller = startedBy(intent);
        // The pages are built on a worker thread. This polls up to 200 × 50 ms = 10 s for sport
        // mode.
        for (int i = 0; i < 200 && !SlptDisplayBackend.isSportMode(); i++) {
            Thread.sleep(50);
        }
        // Taking the lock waits for a worker that still holds it, so pages() does not count a
        // half-filled set.
        synchronized (Util.mLock) {
            // the worker thread has finished its pages
        }
        return controller;
    }

    static int pages() {
        int n = 0;
        // Counts consecutive filled slots and stops at the first empty one, so a gap hides the
        // pages after it.
        while (SlptDisplayBackend.getClock(n) != null && SlptDisplayBackend.getClock(n).sview != null) {
            n++;
        }
        return n;
    }

    @Test
    public void sportPagesReachTheSlptBackEndInSportMode() throws Exception {
        SlptDisplayBackend.reset();
        SlptClocksTest.connectSlptClockService();
        Robolectric.buildService(SlptWatchService.class).create();
        ServiceController<? extends Service> controller = broadcastAndRun(broadcast);

        assertEquals(service, controller.get().getClass().getSimpleName());
        assertTrue(SlptDisplayBackend.isSportMode());
        assertTrue(SlptDisplayBackend.isEnabled());
        assertFalse(SlptDisplayBackend.isPaused());
        // Every screen but the loading screen sets a clock period of 1. The loading screen sets
        // none.
        assertEquals(service.equals("SportLoadingService") ? null : 1, SlptDisplayBackend.getSetting("clockPeriod"));
        assertTrue(pages() > 0);
        assertTrue(SlptDisplayBackend.getClock(0).sview.length > 0);
    }
}
