package com.normezo.watchface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.solvodor.iwds.slpt.SlptClock;
import com.solvodor.iwds.slpt.SlptClockClient;
import com.solvodor.iwds.slpt.SlptDisplayBackend;
import com.solvodor.iwds.slpt.view.core.PreDrawedPictureGroup;
import com.solvodor.iwds.slpt.view.core.SlptLinearLayout;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.digital.SlptHourHView;
import com.solvodor.iwds.slpt.view.predrawed.SlptPredrawedNumView;
import com.solvodor.iwds.slpt.view.utils.KeyWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * NATIVE graphics mode lets Bitmap encode real pixels, which the exact pixel comparisons below
 * depend on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlptClockServiceTest {
    private Application app;

    @Before
    public void bindServiceBinder() {
        // The back end keeps clocks and settings in static state; clearing it keeps one test's
        // clock from showing up in the next.
        SlptDisplayBackend.reset();
        app = RuntimeEnvironment.getApplication();
        SlptClockService service = Robolectric.buildService(SlptClockService.class).create().get();
        final IBinder local = service.onBind(new Intent());
        // The clients are other apps: their calls reach the service as parcels, as across processes.
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return local.transact(code, data, reply, flags);
            }
        };
        // The client only gets remote if it binds with an intent equal to this one, so action and
        // package must match what SlptClockClient sends.
        Intent intent = new Intent("com.normezo.watchface.SlptClockService").setPackage("com.normezo.watch.wearservices");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.normezo.watch.wearservices", SlptClockService.class.getName()), remote);
    }

    private SlptClockClient connect(String uuid) {
        SlptClockClient client = new SlptClockClient();
        client.bindService(app, uuid, null);
        // The connection callback is posted to the main looper; until it runs the client is not
        // connected.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(client.serviceIsConnected());
        return client;
    }

    /**
     * Neighbouring pixels always differ, so a run-length encoding needs one run per pixel: w * h
     * runs, 100 x 50 = 5000.
     */
    private static int[] stripes(int w, int h, int c1, int c2) {
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = i % 2 == 0 ? c1 : c2;
        }
        return pixels;
    }

    /**
     * Callers pass only opaque colours (alpha 0xff), so the premultiplied bitmap gives the same
     * ints back.
     */
    private static byte[] png(int w, int h, int[] pixels) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** A .color_map file: magic, width, height, data, 12 x 0xff, frame count (little-endian). */
    private static byte[] colorMap(int length, int count, int fill) {
        byte[] map = new byte[length];
        System.arraycopy("colormap".getBytes(), 0, map, 0, 8);
        map[8] = 10;
        map[12] = 20;
        for (int i = 16; i < length - 16; i++) {
            // Bytes depend on fill and position, so the two maps below differ and a swapped frame
            // fails the check.
            map[i] = (byte) (fill + i);
        }
        // For length 40000: data runs from byte 16 to 39983, 0xff fills 39984 to 39995, and the
        // count sits at 39996.
        for (int i = length - 16; i < length - 4; i++) {
            map[i] = (byte) 0xff;
        }
        // Only the low byte is set, so counts up to 255 fit.
        map[length - 4] = (byte) count;
        return map;
    }

    @Test
    public void clockLayoutReachesTheDisplayBackEnd() {
        int[] full = stripes(100, 50, 0xffff0000, 0xff0000ff);    // 5000 runs: fills a run-length buffer exactly
        int[] spanning = stripes(120, 100, 0xff00ff00, 0xff000000); // 12000 runs: spans three buffers
        SlptLinearLayout root = new SlptLinearLayout();
        SlptPictureView first = new SlptPictureView();
        first.setImagePicture(png(100, 50, full));
        SlptPictureView second = new SlptPictureView();
        second.setImagePicture(png(120, 100, spanning));
        SlptHourHView hour = new SlptHourHView();
        byte[][] digits = new byte[10][];
        int[][] digitPixels = new int[10][];
        for (int i = 0; i < 10; i++) {
            // Each digit gets its own shade (digit 9: 0xff909090), so a digit stored at the wrong
            // index fails.
            digitPixels[i] = stripes(3, 5, 0xff000000 | (i * 0x101010), 0xffffffff);
            digits[i] = png(3, 5, digitPixels[i]);
        }
        hour.setImagePictureArray(digits);
        // Together 80000 bytes, more than two parcels hold (61440).
        byte[][] maps = {colorMap(40000, 7, 1), colorMap(40000, 9, 2)}; // three parcels of at most 30720 bytes
        PreDrawedPictureGroup preGroup = new PreDrawedPictureGroup(maps);
        SlptPredrawedNumView preView = new SlptPredrawedNumView();
        preView.setPreDrawedPicture(preGroup);
        root.background.color = 0xff0000; // pictures are flattened onto the nearest background colour
        // The digits lie on the hour view's own background, so they take 0x0000ff rather than the
        // root's 0xff0000.
        hour.background.color = 0x0000ff;
        root.add(first);
        root.add(second);
        root.add(hour);
        root.add(preView);
        SlptClock clock = new SlptClock(root);
        clock.addPreDrawedPicture(preGroup);

        SlptClockClient client = connect("face");
        // Writes reach the back end only from the client holding the lock; the next test shows
        // another client is ignored.
        assertTrue(client.lockService());
        client.clearAllClock();
        client.selectClockIndex(0);
        assertTrue(client.enableOneClock(clock));
        client.setHourFormat(1);
        client.setClockPeriod(60);
        client.enableSlpt();
        assertTrue(client.unlockService());

        SlptDisplayBackend.Clock stored = SlptDisplayBackend.getClock(0);
        // Groups are numbered in the order the pictures were added to the tree.
        assertArrayEquals(full, stored.groups.get("group_0").get(0).pixels);
        assertEquals(0xff0000, stored.groups.get("group_0").get(0).backgroundColor);
        assertArrayEquals(spanning, stored.groups.get("group_1").get(0).pixels);
        List<SlptDisplayBackend.StoredPicture> storedDigits = stored.groups.get("group_2");
        assertEquals(10, storedDigits.size());
        for (int i = 0; i < 10; i++) {
            assertArrayEquals(digitPixels[i], storedDigits.get(i).pixels);
            assertEquals(0x0000ff, storedDigits.get(i).backgroundColor);
        }
        List<SlptDisplayBackend.StoredPicture> frames = stored.groups.get("pre_drawed_0");
        assertEquals(2, frames.size());
        assertArrayEquals(maps[0], frames.get(0).colorMap);
        assertArrayEquals(maps[1], frames.get(1).colorMap);
        // The count comes from the map's trailing bytes: 9 for the second map.
        assertEquals(9, frames.get(1).dataCount);

        // The stored sview must equal, byte for byte, what the layout writes itself.
        KeyWriter expected = new KeyWriter();
        root.writeConfigure(expected);
        byte[] bytes = new byte[expected.getSize()];
        expected.setRawBytes(bytes, bytes.length);
        assertArrayEquals(bytes, stored.sview);
        assertEquals(1, SlptDisplayBackend.getSetting("hourFormat"));
        assertEquals(60, SlptDisplayBackend.getSetting("clockPeriod"));
        assertTrue(SlptDisplayBackend.isEnabled());
        // Unlocking resumes the display that locking paused.
        assertFalse(SlptDisplayBackend.isPaused());
    }

    @Test
    public void lockedServiceIgnoresOtherClients() {
        SlptClockClient owner = connect("owner");
        SlptClockClient other = connect("other");
        assertTrue(owner.lockService());
        assertFalse(other.lockService());
        // Holding the lock pauses the display.
        assertTrue(SlptDisplayBackend.isPaused());

        owner.writeSview(new byte[] {1});
        // Neither this write nor the clear below takes effect while the owner holds the lock.
        other.writeSview(new byte[] {2});
        other.clearAllClock();
        assertArrayEquals(new byte[] {1}, SlptDisplayBackend.getClock(0).sview);

        // Only the owner can unlock; after that the lock is free to any client.
        assertFalse(other.unlockService());
        assertTrue(owner.unlockService());
        assertFalse(SlptDisplayBackend.isPaused());
        assertTrue(other.lockService());
    }
}
