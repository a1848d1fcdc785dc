package com.normezo.watch.ble.trasnfer;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.os.Looper;

import com.normezo.watch.ble.SampleGattAttributes;
import com.normezo.watch.ble.dbOp;
import com.normezo.watch.ble.parse.BLECommunicates;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothGattServer;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: the phone on the other end of the watch's GATT server. It writes to the
 * characteristics as the phone app does and reads what the watch notifies: comm2 frames, and
 * comm11 transfers, which it checks batch by batch (MD5) and answers.
 */
public class BlePhone {

    /** Records the watch's notifications (Robolectric's GATT server drops them). */
    @Implements(BluetoothGattServer.class)
    public static class RecordingGattServer extends ShadowBluetoothGattServer {
        /**
         * Static so every GATT server instance records into one list; reset() empties it between
         * tests. Synchronized because the watch can notify from its looper threads.
         */
        static final List<Object[]> sNotified = Collections.synchronizedList(new ArrayList<Object[]>());

        @Implementation
        protected boolean notifyCharacteristicChanged(BluetoothDevice device, BluetoothGattCharacteristic c,
                                                      boolean confirm) {
            // The value is copied because the characteristic object is reused, so the next
            // notification would overwrite an uncopied array.
            sNotified.add(new Object[]{c.getUuid().toString(), c.getValue().clone()});
            // Reports every notification as sent, so the watch never sees a failed notify.
            return true;
        }
    }

    /**
     * One fixed remote device is used for the connection and every write, so the watch sees a
     * single peer.
     */
    final BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("11:22:33:44:55:66");
    final List<List<String>> comm2Frames = new ArrayList<>();
    final List<byte[]> comm11Payloads = new ArrayList<>();
    final List<byte[]> otherNotifications = new ArrayList<>();
    /** Index of a comm11 data packet that gets lost once (-1: none). */
    int losePacket = -1;
    /** For each comm11 payload, the batch checks that its transfer took. */
    final List<Integer> comm11Checks = new ArrayList<>();
    /**
     * Batch checks seen since the last comm11 head; this is zeroed per transfer.
     */
    private int batchChecks;
    private final ByteArrayOutputStream comm2 = new ByteArrayOutputStream();
    private final ByteArrayOutputStream batch = new ByteArrayOutputStream();
    private final ByteArrayOutputStream file = new ByteArrayOutputStream();
    private String fileMd5;
    private boolean endSeen;
    /**
     * Request ids go up by one per write and are never reused within a phone.
     */
    private int request;

    /** Clears what an earlier test left in the process-wide singletons. */
    public static void reset() throws Exception {
        // Clearing sInstance makes the next s() or dbOp access build a fresh instance instead of
        // reusing a previous test's one.
        for (Class<?> c : new Class<?>[]{BLEDataTransfor.class, dbOp.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("sInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
        java.lang.reflect.Field active = BLEDataTransfor.class.getDeclaredField("sActive");
        active.setAccessible(true);
        active.set(null, false);
        BLEDataTransfor.mCtrlConnected = false;
        RecordingGattServer.sNotified.clear();
    }

    void connect() {
        shadowOf(BLEDataTransfor.sGattServer).notifyConnection(device);
    }

    /** cmd_connected, as the phone app sends it after connecting. */
    void login(String version) {
        sendCmd(BLECommunicates.CMD_CONNECTED, "0", version);
    }

    void sendCmd(String... fields) {
        ArrayList<byte[]> list = new ArrayList<>();
        for (String f : fields) {
            list.add(f.getBytes());
        }
        sendCmd(list);
    }

    /** One comm2 frame, in writes of the id byte and up to 19 bytes. */
    void sendCmd(ArrayList<byte[]> fields) {
        byte[] frame = BLEDataTransfor.s().bleCommunicates.EncodeDic(fields);
        // Each write is the id byte plus up to 19 frame bytes, 20 in all. A 45-byte frame goes as
        // parts of 19, 19 and 7 bytes, in writes of 20, 20 and 8.
        for (int i = 0; i < frame.length; i += 19) {
            byte[] part = Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 19));
            byte[] write = new byte[part.length + 1];
            write[0] = (byte) SampleGattAttributes.idcmd;
            System.arraycopy(part, 0, write, 1, part.length);
            write(SampleGattAttributes.UUID_NORMEZO_COMM2, write);
        }
        // Three 20 ms rounds give the watch time to handle the frame and the phone time to answer
        // what it notified.
        pump(3);
    }

    void write(String uuid, byte[] value) {
        BluetoothGattCharacteristic c = BLEDataTransfor.sGattServer
                .getService(UUID.fromString(SampleGattAttributes.UUID_NORMEZO_SERVICE))
                .getCharacteristic(UUID.fromString(uuid));
        shadowOf(BLEDataTransfor.sGattServer).notifyOnCharacteristicWriteRequest(device, request++, c, false, true, 0, value);
    }

    /** Runs the watch's loopers and answers what it notified, for rounds of 20 ms. */
    void pump(int rounds) {
        for (int i = 0; i < rounds; i++) {
            // Advancing the clock 20 ms lets delayed posts of up to that much run, not only what
            // is due now.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            for (Looper l : ShadowLooper.getAllLoopers()) {
                // Only the watch's background loopers whose threads still run are idled; the main
                // looper is handled on its own.
                if (l != Looper.getMainLooper() && l.getThread().isAlive()) {
                    shadowOf(l).idle();
                }
            }
            // Runs again what the background loopers posted back to the main thread in this round.
            ShadowLooper.idleMainLooper();
            readNotifications();
        }
    }

    private void readNotifications() {
        List<Object[]> sent;
        // Copy and clear under the list's lock. Replies sent while handling can make the watch
        // notify again, and those go into the next round instead of into this loop.
        synchronized (RecordingGattServer.sNotified) {
            sent = new ArrayList<>(RecordingGattServer.sNotified);
            RecordingGattServer.sNotified.clear();
        }
        for (Object[] n : sent) {
            String uuid = (String) n[0];
            byte[] value = (byte[]) n[1];
            if (SampleGattAttributes.UUID_NORMEZO_COMM2.equals(uuid)) {
                onComm2(value);
            } else if (SampleGattAttributes.UUID_NORMEZO_COMM11.equals(uuid)) {
                onComm11(value);
            } else {
                otherNotifications.add(value);
            }
        }
    }

    private void onComm2(byte[] value) {
        // The first byte of each notification is the id byte and is not part of the frame.
        comm2.write(value, 1, value.length - 1);
        byte[] all = comm2.toByteArray();
        // A PK_CHAR1 byte both opens and closes a frame. The bytes strictly between two markers
        // are decoded.
        int start = -1;
        int consumed = 0;
        for (int i = 0; i < all.length; i++) {
            if (all[i] != BLECommunicates.PK_CHAR1) {
                continue;
            }
            // Two markers in a row give no frame; the second one opens the next frame. With
            // markers at 0 and 1, start becomes 1.
            if (start >= 0 && i > start + 1) {
                comm2Frames.add(strings(BLEDataTransfor.s().bleCommunicates.DecodeDic(all, start + 1, i - start - 1)));
                consumed = i + 1;
                start = -1;
            } else {
                start = i;
            }
        }
        comm2.reset();
        // Only the bytes after the last complete frame are kept. If no frame closed, all of them
        // wait for the next notification.
        comm2.write(all, consumed, all.length - consumed);
    }

    /** The receiving side of BLEComm11: head, 16-byte packets, batch checks, file check. */
    private void onComm11(byte[] p) {
        // Every reply echoes this sync byte.
        byte sync = p[0];
        switch (p[1]) {
            case 1:
                // The head carries the file's MD5 as 8 hex characters at bytes 9 to 16. It starts
                // a new file, so all earlier state is dropped.
                fileMd5 = new String(p, 9, 8);
                file.reset();
                batch.reset();
                endSeen = false;
                batchChecks = 0;
                reply(sync, 0x40, 0);
                break;
            case 4:
                // 16-bit big-endian packet index from bytes 2 and 3; bytes 0x01, 0x02 give 258.
                int index = ((p[2] & 0xff) << 8) | (p[3] & 0xff);
                // The packet is dropped once and losePacket is cleared, so the resent batch gets
                // through.
                if (index == losePacket) {
                    losePacket = -1;
                    return;
                }
                batch.write(p, 4, p.length - 4);
                break;
            case 5:
                // The end packet gives its data length in byte 4, 0 to 255, and its data starts at
                // byte 5.
                batch.write(p, 5, p[4] & 0xff);
                endSeen = true;
                break;
            case 6:
                batchChecks++;
                int b = ((p[2] & 0xff) << 8) | (p[3] & 0xff);
                // The batch check carries the batch number in bytes 2 and 3 and the batch's 8 MD5
                // characters in bytes 4 to 11.
                boolean ok = md5(batch.toByteArray()).equals(new String(p, 4, 8));
                // Answered with 1 for a match and 0 otherwise, then the batch number big-endian.
                reply(sync, 0x41, ok ? 1 : 0, b >> 8, b);
                if (ok) {
                    // Only a batch that checked out joins the file. A failed batch is discarded
                    // and has to be sent again.
                    file.write(batch.toByteArray(), 0, batch.size());
                    if (endSeen) {
                        // The whole-file check is answered only after the batch that held the end
                        // packet has checked out.
                        boolean fileOk = md5(file.toByteArray()).equals(fileMd5);
                        reply(sync, 0x42, fileOk ? 1 : 0);
                        if (fileOk) {
                            comm11Payloads.add(file.toByteArray());
                            comm11Checks.add(batchChecks);
                        }
                    }
                }
                // The batch buffer is emptied after every check, whether it passed or failed.
                batch.reset();
                endSeen = false;
                break;
        }
    }

    /**
     * Each int is cut to its low byte: for b = 258, b >> 8 sends 1 and b sends 2.
     */
    private void reply(byte sync, int... bytes) {
        byte[] r = new byte[bytes.length + 1];
        r[0] = sync;
        for (int i = 0; i < bytes.length; i++) {
            r[i + 1] = (byte) bytes[i];
        }
        write(SampleGattAttributes.UUID_NORMEZO_COMM11, r);
    }

    /** A comm11 payload that carries a dictionary frame without its marker bytes (sendData type 2). */
    List<String> comm11Frame(int i) {
        byte[] payload = comm11Payloads.get(i);
        return strings(BLEDataTransfor.s().bleCommunicates.DecodeDic(payload, 0, payload.length));
    }

    private static List<String> strings(List<byte[]> fields) {
        List<String> out = new ArrayList<>();
        for (byte[] f : fields) {
            out.add(new String(f));
        }
        return out;
    }

    /** The 8 hex digits of the MD5 that the link's checks carry. */
    static String md5(byte[] data) {
        try {
            // BigInteger drops leading zero digits, so the hex is padded back to the full 32.
            String hex = new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)).toString(16);
            while (hex.length() < 32) {
                hex = "0" + hex;
            }
            // Hex characters 7 through 14 (0-based) of the 32.
            return hex.substring(7, 15);
        } catch (Exception e) {
            // MD5 is a required JDK algorithm, so a failure here is treated as a broken test
            // setup.
            throw new AssertionError(e);
        }
    }
}
