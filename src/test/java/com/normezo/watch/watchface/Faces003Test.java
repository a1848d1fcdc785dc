package com.normezo.watch.watchface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The faces of 003 (360 px): each draws its time and the data it shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Faces003Test extends FaceTestBase {

    @Test
    public void digitalWatchFaceSportTwentyTwo() {
        // Steps drop from 6543 to 1234.
        assertShows(DigitalWatchFaceSportTwentyTwo.class, 360, "steps", d -> d.steps = 1234);
    }

    @Test
    public void digitalWatchFaceSportTwentyThree() {
        // Heart rate rises from 72 to 133.
        assertShows(DigitalWatchFaceSportTwentyThree.class, 360, "heart rate", d -> d.heartRate = 133);
    }

    @Test
    public void digitalWatchFaceSportTwentyFive() {
        assertShows(DigitalWatchFaceSportTwentyFive.class, 360, "heart rate", d -> d.heartRate = 133);
    }

    @Test
    public void digitalWatchFaceSportTwentySix() {
        assertShows(DigitalWatchFaceSportTwentySix.class, 360, "steps", d -> d.steps = 1234);
    }

    @Test
    public void digitalWatchFaceSportThirty() {
        assertShows(DigitalWatchFaceSportThirty.class, 360, "steps", d -> d.steps = 1234);
    }

    @Test
    public void digitalWatchFaceSportThirtyRingsLeaveTheBatteryVisibleAtTheStepTarget() {
        // at the target the step and calorie rings sweep the whole dial, over the battery ring
        mData.steps = mData.stepTarget;
        // Battery drops from 76 to 15 while the steps stay at the target.
        assertShows(DigitalWatchFaceSportThirty.class, 360, "battery", d -> d.battery = 15);
    }

    @Test
    public void digitalWatchFaceSportThirtyOne() {
        assertShows(DigitalWatchFaceSportThirtyOne.class, 360, "steps", d -> d.steps = 1234);
    }

    @Test
    public void digitalWatchFaceSportThirtyTwo() {
        // Battery drops from 76 to 15.
        assertShows(DigitalWatchFaceSportThirtyTwo.class, 360, "battery", d -> d.battery = 15);
    }

    @Test
    public void digitalWatchFaceSportThirtyTwoGraduationLeavesTheHeartRateVisible() {
        // the graduation is drawn last, by the seconds widget
        assertShows(DigitalWatchFaceSportThirtyTwo.class, 360, "heart rate", d -> d.heartRate = 133);
    }

    @Test
    public void externalWatchFace() throws Exception {
        // The package must be on /sdcard before the face starts. It is deleted even if the test
        // fails, so no other test runs with it.
        java.io.File wfz = FaceHost.makeWfz();
        try {
            assertShows(ExternalWatchFace.class, 360, "steps", d -> d.steps = 1234);
        } finally {
            FaceHost.deleteWfz(wfz);
        }
    }
}
