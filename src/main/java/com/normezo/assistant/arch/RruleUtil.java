package com.normezo.assistant.arch;

/**
 * Turns the schedule screens' RecurrenceModel into an EventRecurrence.
 */
public class RruleUtil {

    public static void copyModelToEventRecurrence(RecurrenceModel model, EventRecurrence er) {
        er.freq = model.freq;
        // An interval below 1 becomes 1.
        er.interval = Math.max(1, model.interval);
        er.byDay.clear();
        // Only weekly rules get days. Days set on other frequencies are dropped.
        if (model.freq == RecurrenceModel.FREQ_WEEKLY) {
            for (int day = 0; day < 7; day++) {
                if (model.weeklyByDayOfWeek[day]) {
                    er.byDay.add(day);
                }
            }
        }
    }
}
