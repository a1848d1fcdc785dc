package com.normezo.watch.companion.datacollection;

import android.app.Application;

import com.normezo.watch.companion.WatchSide;
import com.normezo.watch.transport.DataBundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.GZIPOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataCollectionTest {

    private static byte[] gzip(String text) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // try-with-resources closes the stream, which writes the gzip trailer before toByteArray
        // reads the bytes.
        try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
            zip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    private static List<String> analytics() {
        return ShadowLog.getLogsForTag("Analytics").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void ubcBatchFromTheWatchReachesAnalytics() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WatchSide watch = new WatchSide(app);
        new DataCollection(app);
        ShadowLooper.idleMainLooper();

        DataBundle batch = new DataBundle();
        // "data" is a JSON array of strings, each a JSON event. The second event is "{}".
        batch.putByteArray("data", gzip("{\"rom\":\"1.2.3\",\"uuid_source\":\"u1\",\"data\":["
                + "\"{\\\"eid\\\":\\\"Sport_Start\\\",\\\"stmp\\\":\\\"1000\\\",\\\"ver\\\":\\\"2\\\",\\\"pms\\\":{\\\"type\\\":\\\"run\\\",\\\"ver\\\":\\\"9\\\"}}\","
                + "\"{}\"]}"));
        watch.send("com.normezo.watch.wearubc", "com.normezo.watch.action.ubcdata", batch);
        // Polls in real time, every 20 ms for up to 5 s. The main looper is not idled in this
        // loop.
        long deadline = System.currentTimeMillis() + 5000;
        while (analytics().isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }

        // The empty event is skipped; a "pms" key replaces the fixed field of the same name.
        assertFalse(analytics().isEmpty());
        // Every logged line must equal this one, so any line for the "{}" event fails the test.
        for (String event : analytics()) {
            assertEquals("event Sport_Start {rom=1.2.3, timestamp=1000, type=run, uuid_source=u1, ver=9}", event);
        }
    }
}
