package com.normezo.watch.watchface;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.provider.Settings;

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
        // Only the unit setting is changed here: measurement 1 is the setting this test takes as
        // miles.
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

    /**
     * Each weather type shows an icon of its own: its frame differs from the unknown weather's only
     * within one icon's room of the weather widget (at 224,162, 84 px); a type without its icon would
     * leave the room empty and move the temperature up into it.
     */
    @Test
    public void digitalWatchFaceSportNineteenShowsAnIconForEachWeatherType() {
        start(DigitalWatchFaceSportNineteen.class, 320);
        // Type 22 is one past the last type tried, so its frame is the unknown weather that every
        // type's frame is compared with.
        Bitmap unknown = weatherFrame(22);
        for (int type = 0; type < 22; type++) {
            Bitmap frame = weatherFrame(type);
            // The box of changed pixels starts inverted: left and top past the screen, right and
            // bottom before it. Right stays -1 when no pixel in the room differs.
            int left = 320, top = 320, right = -1, bottom = -1;
            // The icon's room runs from 224 to 307 across and from 162 to 245 down, 84 px each
            // way.
            for (int y = 162; y < 246; y++) {
                for (int x = 224; x < 308; x++) {
                    if (frame.getPixel(x, y) != unknown.getPixel(x, y)) {
                        left = Math.min(left, x);
                        top = Math.min(top, y);
                        right = Math.max(right, x);
                        bottom = Math.max(bottom, y);
                    }
                }
            }
            // Some pixel must differ, and the changes must fit in less than 24 px each way.
            // Changes from 230,170 to 250,190 span 20 px and pass. A temperature moved up into the
            // room would change pixels across a wider box.
            assertTrue("weather type " + type + " shows its icon (changed " + left + "," + top + " to "
                    + right + "," + bottom + ")", right >= 0 && right - left < 24 && bottom - top < 24);
        }
    }

    private Bitmap weatherFrame(int type) {
        // Only the weather code changes between frames. The unit and temperature stay the same, so
        // any difference in the room comes from the icon.
        Settings.System.putString(mHost.application().getContentResolver(), "WeatherCheckedSummary",
                "{\"tempUnit\":\"1\",\"temp\":\"23\",\"weatherCodeFrom\":" + type + "}");
        return mHost.frame();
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
