package com.normezo.watch.watchface;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import com.solvodor.iwds.slpt.SlptDisplayBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The face hands its step or heart-rate chart to its low-power clock, which builds itself again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h360dp-round-mdpi")
public class DigitalWatchFaceSportThirtyTwoSlptTest {

    /**
     * dataType 1 is the step chart and 0 the heart-rate chart, as the test uses them. The bitmap
     * is blank, 200 x 100.
     */
    private static Bundle chart(int dataType) {
        Bundle chart = new Bundle();
        chart.putInt("dataType", dataType);
        chart.putParcelable("chartBmp", Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        return chart;
    }

    /**
     * Waits up to 200 x 50 ms = 10 s for keyWakeupStatus to be set, then returns clock 1's view
     * bytes either way. The caller's asserts catch a clock that was never written.
     */
    private static byte[] enabledClock26WC() throws InterruptedException {
        for (int i = 0; i < 200 && SlptDisplayBackend.getSetting("keyWakeupStatus") == null; i++) {
            Thread.sleep(50);
        }
        return SlptDisplayBackend.getClock(1).sview;
    }

    @Test
    public void aNewChartFromTheFaceRebuildsTheClock() throws InterruptedException {
        WatchfaceApplication app = (WatchfaceApplication) RuntimeEnvironment.getApplication();
        // Clears the backend, so no setting left from earlier ends the first wait at once.
        SlptDisplayBackend.reset();
        SlptClocksTest.connectSlptClockService();
        // The face answers the clock's request 101 with its current chart: steps.
        WatchfaceApplication.DataExchange face = new WatchfaceApplication.DataExchange() {
            @Override
            public Bundle requestData(Bundle request) {
                return request.getInt("requestID") == 101 ? chart(1) : null;
            }

            @Override
            public void onDataReceive(Bundle data) {
            }
        };
        // Registered before the service starts, so the clock's request 101 finds the face.
        app.registerDataExchange("ThirtyTwo", face);
        ServiceController<DigitalWatchFaceSportThirtyTwoSlpt> clock =
                Robolectric.buildService(DigitalWatchFaceSportThirtyTwoSlpt.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        byte[] steps = enabledClock26WC();

        // The face switches to the heart-rate chart and sends it.
        SlptDisplayBackend.reset();
        // The clock's exchange is named ThirtyTwoSlpt, the face's ThirtyTwo.
        app.sendData("ThirtyTwoSlpt", chart(0));
        byte[] heartRate = enabledClock26WC();
        assertNotNull(heartRate);
        // The rebuilt clock must differ from the one built from the step chart.
        assertFalse(Arrays.equals(steps, heartRate));

        // The clock leaves with its own exchange, and the face's stays.
        clock.destroy();
        Bundle request = new Bundle();
        request.putInt("requestID", 101);
        // After the clock is destroyed, the face's exchange still answers request 101.
        assertNotNull(app.requestData("ThirtyTwo", request));
    }
}
