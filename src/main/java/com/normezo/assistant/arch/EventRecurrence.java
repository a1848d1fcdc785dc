package com.normezo.assistant.arch;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * An RFC 5545 RRULE with the parts the schedule uses: FREQ, INTERVAL and BYDAY. toString() gives
 * the rule text, e.g. "FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE"; parse() reads it back.
 */
public class EventRecurrence {
    /**
     * The index is the freq value and matches the order of RecurrenceModel.FREQ_*.
     */
    static final String[] FREQS = {"DAILY", "WEEKLY", "MONTHLY", "YEARLY"};
    /**
     * The index is the byDay value, with 0 as SU.
     */
    static final String[] DAYS = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};

    /** One of RecurrenceModel.FREQ_*. */
    public int freq = RecurrenceModel.FREQ_DAILY;
    public int interval = 1;
    /** Days of the week, 0 is Sunday. */
    public List<Integer> byDay = new ArrayList<>();

    public void parse(String rrule) {
        // FREQ is not reset, so a rule without FREQ keeps the previous freq.
        byDay.clear();
        interval = 1;
        // Case is ignored. Parts without '=' and unknown keys such as COUNT or UNTIL are skipped.
        for (String part : rrule.toUpperCase(Locale.US).split(";")) {
            int eq = part.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = part.substring(0, eq).trim();
            String value = part.substring(eq + 1).trim();
            if ("FREQ".equals(key)) {
                freq = indexOf(FREQS, value);
                if (freq < 0) {
                    throw new IllegalArgumentException("unsupported FREQ " + value);
                }
            } else if ("INTERVAL".equals(key)) {
                // A non-number throws NumberFormatException. The value is not range-checked.
                interval = Integer.parseInt(value);
            } else if ("BYDAY".equals(key)) {
                for (String day : value.split(",")) {
                    int d = indexOf(DAYS, day.trim());
                    if (d < 0) {
                        throw new IllegalArgumentException("unsupported BYDAY " + day);
                    }
                    // A day listed twice is added twice.
                    byDay.add(d);
                }
            }
        }
    }

    private static int indexOf(String[] names, String value) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("FREQ=").append(FREQS[freq]);
        // An interval of 1 is left out. DAILY with interval 1 and no days gives "FREQ=DAILY".
        if (interval > 1) {
            sb.append(";INTERVAL=").append(interval);
        }
        for (int i = 0; i < byDay.size(); i++) {
            // A freq or day outside the name tables throws ArrayIndexOutOfBoundsException.
            sb.append(i == 0 ? ";BYDAY=" : ",").append(DAYS[byDay.get(i)]);
        }
        return sb.toString();
    }
}
