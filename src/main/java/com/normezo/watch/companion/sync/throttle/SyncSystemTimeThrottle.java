package com.normezo.watch.companion.sync.throttle;

import com.normezo.watch.companion.sync.throttle.bean.SyncTag;
import com.normezo.watch.util.TimeUtil;

/**
 * Lets a time sync through when the last success is at least minInterval old (or lies in the
 * future, after the clock was set back), and at most maxPerDay times a calendar day. The state is
 * kept in SyncThrottler's box.
 */
public class SyncSystemTimeThrottle implements SyncThrottle {

    private static final String KEY_LAST = "SyncSystemTime.Last";
    private static final String KEY_DAY = "SyncSystemTime.Day";
    private static final String KEY_COUNT = "SyncSystemTime.Count";

    private final long minInterval;
    private final int maxPerDay;

    public SyncSystemTimeThrottle(long minInterval, int maxPerDay) {
        this.minInterval = minInterval;
        this.maxPerDay = maxPerDay;
    }

    /**
     * Counts are per calendar day, so the key is the date without time, such as "2020-01-31".
     */
    private static String day(long time) {
        return TimeUtil.formatDateTime(time, "yyyy-MM-dd");
    }

    @Override
    public boolean isThrough(SyncTag syncTag) {
        long now = syncTag.getTimestamp();
        long last = SyncThrottler.box.getLong(KEY_LAST, 0L);
        // A last success later than now means the clock was set back; the sync is let through so
        // the watch is corrected.
        if (last > now) {
            return true;
        }
        // For example, with minInterval 60000, last 1000 and now 50000, the gap of 49000 is too
        // short and the sync is refused.
        if (now - last < minInterval) {
            return false;
        }
        boolean sameDay = day(now).equals(SyncThrottler.box.getString(KEY_DAY));
        // A new day resets the allowance; with maxPerDay 3 the fourth success of a day blocks the
        // rest of that day.
        return !sameDay || SyncThrottler.box.getInt(KEY_COUNT, 0) < maxPerDay;
    }

    @Override
    public void updateSyncTag(SyncTag syncTag) {
        long time = syncTag.getTimestamp();
        String today = day(time);
        // The count restarts at 1 on the first success of a new day.
        int count = today.equals(SyncThrottler.box.getString(KEY_DAY)) ? SyncThrottler.box.getInt(KEY_COUNT, 0) : 0;
        SyncThrottler.box.put(KEY_DAY, today);
        SyncThrottler.box.put(KEY_COUNT, count + 1);
        SyncThrottler.box.put(KEY_LAST, time);
    }

    @Override
    public void updateSyncTime(long time) {
        // Only the time moves; the day and the count stay as they are.
        SyncThrottler.box.put(KEY_LAST, time);
    }
}
