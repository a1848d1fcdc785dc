package com.normezo.assistant.arch;

/**
 * A repeat rule as the schedule screens edit it: a frequency, an interval and, for weekly rules,
 * the days of the week (index 0 is Sunday).
 */
public class RecurrenceModel {
    public static final int FREQ_DAILY = 0;
    public static final int FREQ_WEEKLY = 1;
    public static final int FREQ_MONTHLY = 2;
    public static final int FREQ_YEARLY = 3;

    public int freq = FREQ_DAILY;
    public int interval = 1;
    /**
     * Seven entries, index 0 Sunday. The shown code reads them only for weekly rules.
     */
    public boolean[] weeklyByDayOfWeek = new boolean[7];
}
