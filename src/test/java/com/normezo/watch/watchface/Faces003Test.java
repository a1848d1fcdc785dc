package com.normezo.watch.watchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.provider.Settings;

import com.normezo.watch.watchface.util.SingletonWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

/** The faces of 003 (360 px): each draws its time and the data it shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Faces003Test extends FaceTestBase {

    @Test
    public void digitalWatchFaceSportTwentyTwo() {
        assertShows(DigitalWatchFaceSportTwentyTwo.class, 360, "steps", d -> d.steps = 1234);
    }

    @Test
    public void digitalWatchFaceSportTwentyThree() {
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
        // Battery 15 must stay readable when the steps are at the target.
        assertShows(DigitalWatchFaceSportThirty.class, 360, "battery", d -> d.battery = 15);
    }

    @Test
    public void digitalWatchFaceSportThirtyOne() {
        assertShows(DigitalWatchFaceSportThirtyOne.class, 360, "steps", d -> d.steps = 1234);
    }

    @Test
    public void digitalWatchFaceSportThirtyOneStopsTheHeartRateSensorAtTheTimeoutAndKeepsTheReading() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor heart = ShadowSensor.newInstance(Sensor.TYPE_HEART_RATE);
        shadowOf(sensors).addSensor(heart);
        start(DigitalWatchFaceSportThirtyOne.class, 360);
        SensorEventListener gauge = null;
        // Finds the listener registered for the heart-rate sensor. If there are several, the last
        // one wins.
        for (SensorEventListener l : shadowOf(sensors).getListeners()) {
            if (shadowOf(sensors).hasListener(l, heart)) {
                gauge = l;
            }
        }
        // the sensor's part: it reports its accuracy, then a reading
        gauge.onAccuracyChanged(heart, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(heart, new float[]{88}).build(), heart);
        // the measurement ends 20 s after it started
        mHost.idle(Duration.ofSeconds(20));
        // After 20 s the face unregisters from the sensor.
        assertFalse(shadowOf(sensors).hasListener(gauge));
        // The reading of 88 is kept as one row in the heart-rate provider.
        try (Cursor c = mHost.application().getContentResolver().query(SingletonWrapper.CONTENT_HEART_URI,
                null, "heart_rate = 88", null, null)) {
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void digitalWatchFaceSportThirtyTwo() {
        assertShows(DigitalWatchFaceSportThirtyTwo.class, 360, "battery", d -> d.battery = 15);
    }

    @Test
    public void digitalWatchFaceSportThirtyTwoGraduationLeavesTheHeartRateVisible() {
        // the graduation is drawn last, by the seconds widget
        assertShows(DigitalWatchFaceSportThirtyTwo.class, 360, "heart rate", d -> d.heartRate = 133);
    }

    @Test
    public void externalWatchFaceShowsPmAfterTheMinutes() throws Exception {
        // 12-hour time, at eight in the evening
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "12");
        // Offset that makes the local hour 20. At UTC 09 it is +11; at UTC 03 it is 17, taken as
        // -7 below, giving 20 the day before.
        int offset = 20 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone zone = TimeZone.getDefault();
        // Offsets above 11 are moved to -12..-4 so that they name valid zones, such as "GMT-7".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset > 11 ? offset - 24 : offset)));
        // ExternalWatchFace draws from this file. The finally block removes it again.
        java.io.File wfz = FaceHost.makeWfz();
        try {
            start(ExternalWatchFace.class, 360);
            Bitmap frame = mHost.frame();
            // the .wfz's time is 100 px wide at (130, 140); the minutes end at x 230, and the hour
            // hand points away from there
            int white = 0;
            // Scans rows 140..171 and columns 232..299, just right of where the minutes end.
            for (int y = 140; y < 172; y++) {
                for (int x = 232; x < 300; x++) {
                    if (frame.getPixel(x, y) == Color.WHITE) {
                        white++;
                    }
                }
            }
            // More than 20 white pixels there is taken as the PM mark.
            assertTrue(white + " white pixels", white > 20);
        } finally {
            // Restores the default zone for the tests that follow.
            TimeZone.setDefault(zone);
            FaceHost.deleteWfz(wfz);
        }
    }

    @Test
    public void externalWatchFace() throws Exception {
        java.io.File wfz = FaceHost.makeWfz();
        try {
            assertShows(ExternalWatchFace.class, 360, "steps", d -> d.steps = 1234);
        } finally {
            FaceHost.deleteWfz(wfz);
        }
    }
}
