package com.normezo.assistant.arch;

import java.util.Arrays;
import java.util.Calendar;

/**
 * The repeat setting of one schedule event: built from the repeat choice (setRepeat) or from an
 * RRULE (setRrule), and told back as one of the Event.REPEAT_* choices (checkModel). A weekly rule
 * without days repeats on the weekday of the start time.
 */
public class ScheduleRepeatViewModel {
    // the Event.REPEAT_* choices
    private static final int REPEAT_NEVER = 0;
    private static final int REPEAT_EVERY_DAY = 1;
    private static final int REPEAT_EVERY_WORKDAY = 2;
    private static final int REPEAT_EVERY_WEEK = 3;
    private static final int REPEAT_EVERY_TWO_WEEK = 4;
    private static final int REPEAT_EVERY_MONTH = 5;
    private static final int REPEAT_EVERY_YEAR = 6;
    private static final int REPEAT_CUSTOM = 7;

    /**
     * Monday to Friday, with index 0 as Sunday.
     */
    private static final boolean[] WORKDAYS = {false, true, true, true, true, true, false};

    private long mStartTime;
    private RecurrenceModel mModel;

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public RecurrenceModel getModel() {
        return mModel;
    }

    public void setModel(RecurrenceModel model) {
        mModel = model;
    }

    public void setRepeat(int freq, int interval, boolean[] weekdays) {
        RecurrenceModel model = new RecurrenceModel();
        model.freq = freq;
        model.interval = interval;
        if (freq == RecurrenceModel.FREQ_WEEKLY) {
            if (weekdays != null) {
                // copyOf pads a shorter array with false and cuts a longer one to seven.
                model.weeklyByDayOfWeek = Arrays.copyOf(weekdays, 7);
            } else {
                // With no days given, the start weekday is used, so a weekly model is never empty
                // here.
                model.weeklyByDayOfWeek[startDayOfWeek()] = true;
            }
        }
        mModel = model;
    }

    /** An empty rule means no repeat. */
    public void setRrule(String rrule) {
        // Null or blank means no repeat.
        if (rrule == null || rrule.trim().isEmpty()) {
            mModel = null;
            return;
        }
        EventRecurrence er = new EventRecurrence();
        // Throws IllegalArgumentException, including NumberFormatException, on an unsupported
        // rule.
        er.parse(rrule);
        boolean[] days = null;
        // An empty BYDAY stays null, so setRepeat falls back to the start weekday.
        if (!er.byDay.isEmpty()) {
            days = new boolean[7];
            for (int day : er.byDay) {
                days[day] = true;
            }
        }
        setRepeat(er.freq, er.interval, days);
    }

    public int checkModel(RecurrenceModel model) {
        if (model == null) {
            return REPEAT_NEVER;
        }
        switch (model.freq) {
            case RecurrenceModel.FREQ_DAILY:
                return model.interval == 1 ? REPEAT_EVERY_DAY : REPEAT_CUSTOM;
            case RecurrenceModel.FREQ_WEEKLY:
                // Only interval 1 counts as workdays. Monday to Friday every other week is custom.
                if (model.interval == 1 && Arrays.equals(model.weeklyByDayOfWeek, WORKDAYS)) {
                    return REPEAT_EVERY_WORKDAY;
                }
                boolean[] startDay = new boolean[7];
                startDay[startDayOfWeek()] = true;
                // A weekly preset needs exactly the start weekday. A rule starting on a Wednesday
                // with only MO is custom.
                if (!Arrays.equals(model.weeklyByDayOfWeek, startDay)) {
                    return REPEAT_CUSTOM;
                }
                return model.interval == 1 ? REPEAT_EVERY_WEEK
                        : model.interval == 2 ? REPEAT_EVERY_TWO_WEEK : REPEAT_CUSTOM;
            case RecurrenceModel.FREQ_MONTHLY:
                return model.interval == 1 ? REPEAT_EVERY_MONTH : REPEAT_CUSTOM;
            case RecurrenceModel.FREQ_YEARLY:
                return model.interval == 1 ? REPEAT_EVERY_YEAR : REPEAT_CUSTOM;
            default:
                return REPEAT_CUSTOM;
        }
    }

    private int startDayOfWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mStartTime);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so this gives 0..6 in the default time zone,
        // matching the day index.
        return calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }
}
