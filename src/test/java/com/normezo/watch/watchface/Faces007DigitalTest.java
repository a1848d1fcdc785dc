package com.normezo.watch.watchface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The digital faces of 007 and 004's CubeDigitalWatchFace (320 px): each draws its time and the data it shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Faces007DigitalTest extends FaceTestBase {

    @Test
    public void digitalWatchFace() throws Exception {
        assertShowsTime(DigitalWatchFace.class, 320);
    }

    @Test
    public void digitalSport4WatchFace() {
        assertShows(DigitalSport4WatchFace.class, 320, "total distance", d -> d.totalDistance = "9.5");
    }

    @Test
    public void digitalSport4WatchFaceShowsMilesWhenTheSettingSaysSo() {
        assertShows(DigitalSport4WatchFace.class, 320, "total distance in miles", d -> d.measurement = 1);
    }

    @Test
    public void digitalWatchFaceSportOne() {
        assertShows(DigitalWatchFaceSportOne.class, 320, "steps", d -> d.steps = 1234);
    }

    @Test
    public void digitalWatchFaceSportTwo() {
        assertShows(DigitalWatchFaceSportTwo.class, 320, "battery", d -> d.battery = 15);
    }

    @Test
    public void digitalWatchFaceSportThree() {
        assertShows(DigitalWatchFaceSportThree.class, 320, "heart rate", d -> d.heartRate = 133);
    }

    @Test
    public void digitalWatchFaceSportSix() {
        assertShows(DigitalWatchFaceSportSix.class, 320, "steps", d -> d.steps = 1234);
    }

    @Test
    public void digitalWatchFaceSportSeven() {
        assertShows(DigitalWatchFaceSportSeven.class, 320, "total distance", d -> d.totalDistance = "9.5");
    }

    @Test
    public void digitalWatchFaceSportTwelve() {
        assertShows(DigitalWatchFaceSportTwelve.class, 320, "steps", d -> d.steps = 1234);
    }

    @Test
    public void digitalWatchFaceSportSeventeen() {
        assertShows(DigitalWatchFaceSportSeventeen.class, 320, "temperature", d -> d.temperature = "-4");
    }

    @Test
    public void digitalWatchFaceSportEighteen() {
        assertShows(DigitalWatchFaceSportEighteen.class, 320, "today's distance", d -> d.todayDistance = "0.5");
    }

    @Test
    public void digitalWatchFaceSportNineteen() {
        assertShows(DigitalWatchFaceSportNineteen.class, 320, "calories", d -> d.calories = 12f);
    }

    @Test
    public void digitalWatchFaceSportTwenty() {
        assertShows(DigitalWatchFaceSportTwenty.class, 320, "heart rate", d -> d.heartRate = 133);
    }

    @Test
    public void cubeDigitalWatchFace() throws Exception {
        assertShowsTime(CubeDigitalWatchFace.class, 320);
    }
}
