package com.normezo.watch.watchface;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.After;

/** Runs a face through its engine as the wallpaper host does and checks what it draws. */
public abstract class FaceTestBase {
    protected final FaceHost.Data mData = new FaceHost.Data();
    protected FaceHost mHost;

    @After
    public void stopFace() {
        if (mHost != null) {
            mHost.stop();
        }
    }

    protected FaceHost start(Class<? extends AbstractWatchFace> face, int size) {
        mHost = new FaceHost(mData);
        mHost.start(face, size);
        Bitmap frame = mHost.frame();
        // At least 1 % of the pixels must be drawn: more than 1296 at 360 px.
        assertTrue(face.getSimpleName() + " draws", FaceHost.drawn(frame) > size * size / 100);
        return mHost;
    }

    /** The face shows the data value that {@code change} alters. */
    protected void assertShows(Class<? extends AbstractWatchFace> face, int size, String what, Change change) {
        start(face, size);
        // Separate copies, so change alters neither mData nor the a values dataDiff copies into
        // it.
        FaceHost.Data other = new FaceHost.Data().copy(mData);
        change.apply(other);
        int n = mHost.dataDiff(new FaceHost.Data().copy(mData), other);
        // More than 100 pixels must change with the data alone.
        assertTrue(face.getSimpleName() + " shows " + what + " (" + n + " pixels changed)", n > 100);
    }

    /** The face shows the time: a frame drawn a second later differs (hands, seconds or blinking colon). */
    protected void assertShowsTime(Class<? extends AbstractWatchFace> face, int size) throws InterruptedException {
        start(face, size);
        Bitmap before = mHost.frame();
        // A real sleep, so the wall-clock time also moves past the next second.
        Thread.sleep(1100);
        int changed = 0;
        // Checks every 150 ms for up to 1.5 s and stops at the first changed frame.
        for (int i = 0; i < 10 && changed == 0; i++) {
            mHost.idle(java.time.Duration.ofMillis(150));
            changed = FaceHost.diff(before, mHost.snapshot());
        }
        assertTrue(face.getSimpleName() + " shows the time", changed > 0);
    }

    protected interface Change {
        void apply(FaceHost.Data data);
    }
}
