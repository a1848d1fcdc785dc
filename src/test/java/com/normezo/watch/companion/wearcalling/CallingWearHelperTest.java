package com.normezo.watch.companion.wearcalling;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import com.normezo.watch.companion.WatchSide;
import com.normezo.watch.transport.DataBundle;
import com.normezo.watch.transport.TransportDataItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallingWearHelperTest {

    /**
     * Prefix of every action sent to the watch, e.g. MODULE + ".ACTION_INCOMMING_CALL".
     */
    private static final String MODULE = "transport_module_calling_to_wear";

    @Test
    public void callStateReachesTheWatchAndTheWatchEndsTheCall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WatchSide watch = new WatchSide(app);
        List<TransportDataItem> toWatch = watch.listen(MODULE);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Starts from the normal ringer, so the switch to silent and back can be seen.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        new CallingWearHelper(app);
        ShadowLooper.idleMainLooper();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234");
        ShadowLooper.idleMainLooper();

        // Ringing sends exactly one item to the watch.
        assertEquals(1, toWatch.size());
        assertEquals(MODULE + ".ACTION_INCOMMING_CALL", toWatch.get(0).getAction());
        // No contact has the number, so the number itself names the caller.
        assertEquals("5551234", toWatch.get(0).getData().getString("KEY_CALL_ELEMENT"));
        assertEquals("5551234", toWatch.get(0).getData().getString("KEY_CALL_TELNUMBER"));
        // The watch rings instead of the phone.
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());

        watch.send(MODULE, Key.ACTION_HANG_INCOMMING_CALL, new DataBundle());
        // The ringer is polled for up to 5 s rather than checked after a single idle.
        waitFor(() -> audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL);

        // Going idle after the watch hung up is reported as the latest item.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        ShadowLooper.idleMainLooper();
        assertEquals(MODULE + ".ACTION_USER_HANG_OFF", toWatch.get(toWatch.size() - 1).getAction());
    }

    @Test
    public void aHelperClearedUpLeavesCallsToTheNextOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WatchSide watch = new WatchSide(app);
        List<TransportDataItem> toWatch = watch.listen(MODULE);
        // A helper cleared up at once must stop listening: the ringing below yields only one item,
        // from the second helper.
        new CallingWearHelper(app).doClearUp();
        new CallingWearHelper(app);
        ShadowLooper.idleMainLooper();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234");
        ShadowLooper.idleMainLooper();

        assertEquals(1, toWatch.size());
        assertEquals(MODULE + ".ACTION_INCOMMING_CALL", toWatch.get(0).getAction());
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms, idling the main looper each turn, for at most 5 s; the last assert
        // fails the test if the condition never held.
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(true, condition.getAsBoolean());
    }
}
