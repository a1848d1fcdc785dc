package com.normezo.watch.watchface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The analog faces of 007 (320 px): each draws its time and the data it shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Faces007AnalogTest extends FaceTestBase {

    /**
     * Faces checked on the time alone come first; a face that shows data is also given one value
     * of the host's data to show, named by the label passed with it.
     */
    @Test
    public void analogWatchFaceNine() throws Exception {
        assertShowsTime(AnalogWatchFaceNine.class, 320);
    }

    @Test
    public void analogWatchFaceTen() throws Exception {
        assertShowsTime(AnalogWatchFaceTen.class, 320);
    }

    @Test
    public void analogWatchFaceEleven() {
        assertShows(AnalogWatchFaceEleven.class, 320, "steps", d -> d.steps = 1234);
    }

    @Test
    public void analogWatchFaceThirteen() throws Exception {
        assertShowsTime(AnalogWatchFaceThirteen.class, 320);
    }

    @Test
    public void analogWatchFaceFourteen() {
        // Battery 15 is the value this face must draw; AnalogWatchFaceSixteen is checked with the
        // same value.
        assertShows(AnalogWatchFaceFourteen.class, 320, "battery", d -> d.battery = 15);
    }

    @Test
    public void analogWatchFaceFifteen() throws Exception {
        assertShowsTime(AnalogWatchFaceFifteen.class, 320);
    }

    @Test
    public void analogWatchFaceSixteen() {
        assertShows(AnalogWatchFaceSixteen.class, 320, "battery", d -> d.battery = 15);
    }
}
