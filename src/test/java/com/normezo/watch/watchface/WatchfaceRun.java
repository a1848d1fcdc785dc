package com.normezo.watch.watchface;

import android.graphics.Bitmap;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/**
 * Starts the watch-face app under Robolectric: the manifest's WatchfaceApplication is created and
 * starts what it starts; then, for each face, the wallpaper host's part: engine, surface,
 * visible, shown as the launcher shows it (prop.launcher.at_watchface and show_watchface 1), and after
 * five seconds one frame drawn into &lt;build folder&gt;/faces/&lt;Face&gt;.png. ExternalWatchFace draws
 * the .wfz package that the run writes to /sdcard/.watchface/current/ (and removes afterwards).
 * Run with: mvn -B test -Dtest=WatchfaceRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchfaceRun {

    /** Each face with the screen size it is drawn for (003's faces: 360 px, 007's and 004's: 320 px). */
    static final Object[][] FACES = {
            {DigitalWatchFaceSportTwentyTwo.class, 360},
            {DigitalWatchFaceSportTwentyThree.class, 360},
            {DigitalWatchFaceSportTwentyFive.class, 360},
            {DigitalWatchFaceSportTwentySix.class, 360},
            {DigitalWatchFaceSportThirty.class, 360},
            {DigitalWatchFaceSportThirtyOne.class, 360},
            {DigitalWatchFaceSportThirtyTwo.class, 360},
            {ExternalWatchFace.class, 360},
            {CubeDigitalWatchFace.class, 320},
            {AnalogWatchFaceNine.class, 320},
            {AnalogWatchFaceTen.class, 320},
            {AnalogWatchFaceEleven.class, 320},
            {AnalogWatchFaceThirteen.class, 320},
            {AnalogWatchFaceFourteen.class, 320},
            {AnalogWatchFaceFifteen.class, 320},
            {AnalogWatchFaceSixteen.class, 320},
            {DigitalWatchFace.class, 320},
            {DigitalSport4WatchFace.class, 320},
            {DigitalWatchFaceSportOne.class, 320},
            {DigitalWatchFaceSportTwo.class, 320},
            {DigitalWatchFaceSportThree.class, 320},
            {DigitalWatchFaceSportSix.class, 320},
            {DigitalWatchFaceSportSeven.class, 320},
            {DigitalWatchFaceSportTwelve.class, 320},
            {DigitalWatchFaceSportSeventeen.class, 320},
            {DigitalWatchFaceSportEighteen.class, 320},
            {DigitalWatchFaceSportNineteen.class, 320},
            {DigitalWatchFaceSportTwenty.class, 320},
    };

    @SuppressWarnings("unchecked")
    @Test
    public void run() throws Exception {
        FaceHost.Data data = new FaceHost.Data();
        FaceHost host = new FaceHost(data);
        System.out.println("WatchfaceApplication: " + host.application().getClass().getName());
        // Prints the services the application started while it was created, draining the queue
        // until getNextStartedService returns null.
        for (android.content.Intent started = org.robolectric.Shadows.shadowOf(host.application()).getNextStartedService();
                started != null; started = org.robolectric.Shadows.shadowOf(host.application()).getNextStartedService()) {
            System.out.println("  started " + (started.getComponent() != null
                    ? started.getComponent().getShortClassName() : started.getAction()));
        }
        // Written once before the loop, so ExternalWatchFace finds it. It is deleted only after
        // the last face.
        File wfz = FaceHost.makeWfz();
        // the launcher's part: the watch face is in front and shown
        Settings.Secure.putInt(host.application().getContentResolver(), "prop.launcher.at_watchface", 1);
        Settings.Secure.putInt(host.application().getContentResolver(), "prop.launcher.show_watchface", 1);
        for (Object[] face : FACES) {
            // FACES holds only AbstractWatchFace classes, so the unchecked cast holds.
            Class<? extends AbstractWatchFace> cls = (Class<? extends AbstractWatchFace>) face[0];
            // -Dface=Sport limits the run to faces whose simple name contains "Sport". Unset, the
            // default is contained in every name, so all faces run.
            if (!cls.getSimpleName().contains(System.getProperty("face", ""))) {
                continue;
            }
            // A failing face is printed with its stack trace and the run goes on to the next one.
            try {
                host.start(cls, (Integer) face[1]);
                // time passes: the opening animations end and the data arrive
                host.idle(Duration.ofSeconds(5));
                Bitmap frame = host.frame();
                File file = host.save(frame, cls.getSimpleName());
                System.out.println(cls.getSimpleName() + ": " + file + " at "
                        + new SimpleDateFormat("HH:mm:ss EEE MM/dd").format(new Date(System.currentTimeMillis()))
                        + " " + data);
            } catch (Throwable t) {
                System.out.println(cls.getSimpleName() + ": FAILED " + t);
                t.printStackTrace(System.out);
            } finally {
                // Stopped even after a failure, so the next face starts on a host with no face
                // running.
                host.stop();
            }
        }
        FaceHost.deleteWfz(wfz);
    }
}
