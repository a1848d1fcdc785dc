package com.normezo.watch.watchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.Looper;

import com.normezo.watchface.SlptClockService;
import com.solvodor.iwds.slpt.SlptDisplayBackend;
import com.solvodor.iwds.slpt.view.utils.SlptWatchFaceConst;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Each low-power clock, started as a service the way its face starts it, binds the real
 * SlptClockService and leaves its layout, pictures and settings in the SLPT back end.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h360dp-round-mdpi")
public class SlptClocksTest {

    /** The faces, each starting the clock it names, and the clocks that no face names. */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> faces() {
        // Faces (AbstractWatchFace subclasses) are created so that they start their clock. The
        // other entries are clock services, started with their own intent.
        return Arrays.asList(new Object[][] {
                {DigitalWatchFaceSportTwentyTwo.class},
                {DigitalWatchFaceSportTwentyThree.class},
                {DigitalWatchFaceSportTwentyFive.class},
                {DigitalWatchFaceSportTwentySix.class},
                {DigitalWatchFaceSportThirty.class},
                {DigitalWatchFaceSportThirtyOne.class},
                {DigitalWatchFaceSportThirtyTwo.class},
                {ExternalWatchFace.class},
                {AnalogWatchFaceNine.class},
                {AnalogWatchFaceTen.class},
                {AnalogWatchFaceEleven.class},
                {AnalogWatchFaceThirteen.class},
                {AnalogWatchFaceFourteen.class},
                {AnalogWatchFaceFifteen.class},
                {AnalogWatchFaceSixteen.class},
                {DigitalWatchFace.class},
                {DigitalSport4WatchFace.class},
                {DigitalWatchFaceSportOne.class},
                {DigitalWatchFaceSportTwo.class},
                {DigitalWatchFaceSportThree.class},
                {DigitalWatchFaceSportSix.class},
                {DigitalWatchFaceSportSeven.class},
                {DigitalWatchFaceSportTwelve.class},
                {DigitalWatchFaceSportSeventeen.class},
                {DigitalWatchFaceSportEighteen.class},
                {DigitalWatchFaceSportNineteen.class},
                {DigitalWatchFaceSportTwenty.class},
                {CubeDigitalWatchFace.class},
                {DigitalWatchFaceSportTwentyFourSlpt.class},
                {DigitalWatchFaceSportTwentySevenSlpt.class},
                {DigitalWatchFaceSportTwentyEightSlpt.class},
                {DigitalWatchFaceSportTwentyNineSlpt.class},
                {DigitalWatchFaceSportTwentyOneSlpt.class},
                {BlueAnalogSlptClock.class},
                {ClassicAnalogSlptClock.class},
                {WhiteAnalogSlptClock.class},
                {WireAnalogSlptClock.class},
                {TurnTableSlptClock.class},
        });
    }

    private final Class<? extends Service> started;
    private File wfz;

    public SlptClocksTest(Class<? extends Service> started) {
        this.started = started;
    }

    /**
     * The system's part of SlptClockClient.bindService: it hands over the binder of the service,
     * which runs in the wear-services process, so that each call goes through a Parcel.
     */
    public static void connectSlptClockService() {
        Intent intent = new Intent("com.normezo.watchface.SlptClockService").setPackage("com.normezo.watch.wearservices");
        // This is the real service's binder, created in the test's own process.
        final IBinder service = Robolectric.buildService(SlptClockService.class, intent).create().get().onBind(intent);
        IBinder remote = new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                // With no local interface, the client cannot use the binder as a local object. Its
                // proxy parcels every call, as it would across processes.
                return null;
            }

            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // The parcelled call is handed unchanged to the real service's binder.
                return service.transact(code, data, reply, flags);
            }
        };
        // From now on, bindService with this intent gets the forwarding binder under the
        // wear-services component.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.normezo.watch.wearservices", SlptClockService.class.getName()), remote);
    }

    @After
    public void deleteWfz() {
        // Only the ExternalWatchFace run makes a .wfz; in every other run the field stays null.
        if (wfz != null) {
            FaceHost.deleteWfz(wfz);
        }
    }

    @Test
    public void clockReachesTheSlptBackEnd() throws Exception {
        // The back end keeps its state in statics. Clearing it keeps an earlier run's clock and
        // settings from satisfying this run's checks.
        SlptDisplayBackend.reset();
        connectSlptClockService();
        // DigitalWatchFaceSportThirtyTwo's part: it answers its clock's request for the chart.
        WatchfaceApplication application = (WatchfaceApplication) RuntimeEnvironment.getApplication();
        // It is registered before any clock starts, so the clock's request finds it. The answer is
        // dataType 1 and a blank 200x100 chart.
        application.registerDataExchange("ThirtyTwo", new WatchfaceApplication.DataExchange() {
            @Override
            public Bundle requestData(Bundle request) {
                Bundle chart = new Bundle();
                chart.putInt("dataType", 1);
                chart.putParcelable("chartBmp", Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
                return chart;
            }

            @Override
            public void onDataReceive(Bundle data) {
            }
        });
        if (started == ExternalWatchFace.class) {
            // its clock reads the .wfz package in /sdcard/.watchface/current/
            wfz = FaceHost.makeWfz();
        }
        Intent start = new Intent(application, started);
        if (AbstractWatchFace.class.isAssignableFrom(started)) {
            // The face starts its clock; the system's part is to create the service it names.
            Robolectric.buildService(started).create();
            // A face may start other services before its clock. Started intents are skipped until
            // one names an AbstractSlptClock subclass. If none does, getNextStartedService returns
            // null and the loop throws.
            do {
                start = shadowOf(application).getNextStartedService();
            } while (!AbstractSlptClock.class.isAssignableFrom(Class.forName(start.getComponent().getClassName())));
        }
        // This creates the clock with the intent it was started with, then delivers one start
        // command: no flags, start id 1.
        Robolectric.buildService(Class.forName(start.getComponent().getClassName()).asSubclass(Service.class), start)
                .create().startCommand(0, 1);
        // The connection arrives on the main looper; the clock then enables on its own thread.
        shadowOf(Looper.getMainLooper()).idle();
        // Waits up to 200 × 50 ms, about 10 s, for the clock's own thread to set the wake-up
        // status. On timeout the loop just ends and the assertion below fails.
        for (int i = 0; i < 200 && SlptDisplayBackend.getSetting("keyWakeupStatus") == null; i++) {
            Thread.sleep(50);
        }

        assertEquals(SlptWatchFaceConst.KEY_WAEUP_STATUS_UP, SlptDisplayBackend.getSetting("keyWakeupStatus"));
        assertTrue(SlptDisplayBackend.isEnabled());
        assertFalse(SlptDisplayBackend.isPaused());
        assertEquals(60, SlptDisplayBackend.getSetting("clockPeriod"));
        // Clock 0 must have a layout and at least one picture, and every picture must have a
        // nonzero size.
        SlptDisplayBackend.Clock clock = SlptDisplayBackend.getClock(0);
        assertNotNull(clock);
        assertTrue(clock.sview.length > 0);
        int pictures = 0;
        for (List<SlptDisplayBackend.StoredPicture> group : clock.groups.values()) {
            for (SlptDisplayBackend.StoredPicture picture : group) {
                assertTrue(picture.name, picture.width > 0 && picture.height > 0);
                pictures++;
            }
        }
        assertTrue(pictures > 0);
        if (started == ExternalWatchFace.class) {
            // Both layouts show the time in the .wfz's 20x32 digits (two for the hours, two for
            // the minutes); the 26W layout also shows its step and heart-rate widgets' digits.
            assertEquals(4, digitGroups(SlptDisplayBackend.getClock(0), true));
            // ExternalWatchFace fills two clocks, 0 and 1; the other runs are checked on clock 0
            // only.
            assertEquals(4, digitGroups(SlptDisplayBackend.getClock(1), true));
            assertEquals(2, digitGroups(SlptDisplayBackend.getClock(1), false));
        }
    }

    /** The groups of ten digit pictures that a clock received, in the .wfz's font or not. */
    private static int digitGroups(SlptDisplayBackend.Clock clock, boolean wfzFont) {
        int n = 0;
        for (List<SlptDisplayBackend.StoredPicture> group : clock.groups.values()) {
            // A digit group is exactly ten pictures. The .wfz font is recognised by its first
            // picture being 20x32, so a ten-picture group of any other size counts as the other
            // font.
            if (group.size() == 10 && (group.get(0).width == 20 && group.get(0).height == 32) == wfzFont) {
                n++;
            }
        }
        return n;
    }
}
