package com.normezo.watch.companion.sync.throttle;

import android.app.Application;

import com.normezo.watch.companion.sync.throttle.bean.SyncTag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncThrottlerTest {

    @Before
    public void setUp() {
        SyncThrottler.init(RuntimeEnvironment.getApplication());
        // Recorded successes outlive a test, so each test starts with none.
        SyncThrottler.clearSavedStates();
    }

    private static SyncTag tag(long time) {
        return new SyncTag(SyncThrottler.SYNC_SYSTEM_TIME, time, SyncThrottler.FROM_TRANS_CHANNEL_AVAILABLE);
    }

    @Test
    public void timeSyncIsHeldBackForTenSecondsAfterASuccessOnly() {
        long t = 1_700_049_600_000L;
        assertTrue(SyncThrottler.isThrough(tag(t)));
        // A failed sync records nothing, so the next trigger may try again at once.
        assertTrue(SyncThrottler.isThrough(tag(t + 1000)));
        SyncThrottler.updateSyncTag(tag(t));
        // The hold is exactly 10,000 ms: at 9,999 ms the sync is refused, at 10,000 ms it passes.
        assertFalse(SyncThrottler.isThrough(tag(t + 9_999)));
        assertTrue(SyncThrottler.isThrough(tag(t + 10_000)));
        // A clock set back before the last success does not block the sync.
        assertTrue(SyncThrottler.isThrough(tag(t - 60_000)));
    }

    @Test
    public void atMostTwentyTimeSyncsADay() {
        long t = 1_700_049_600_000L;
        // Twenty successes one minute apart fill the daily quota.
        for (int i = 0; i < 20; i++) {
            SyncThrottler.updateSyncTag(tag(t + i * 60_000L));
        }
        // Two minutes after the last success, well past the 10 s hold, the 21st sync is still
        // refused.
        assertFalse(SyncThrottler.isThrough(tag(t + 21 * 60_000L)));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownThrottleNameIsRefused() {
        // A name not known to the throttler throws.
        SyncThrottler.isThrough(new SyncTag("SyncWeather", 0L, "x"));
    }
}
