/*
 * Parses a time format pattern into the hour, minute and meridiem fields it contains, ordered by
 * where each field first appears, so callers can ask where a field sits among them and what text
 * lies between hours and minutes. The constructor builds one TimeField per recognised pattern
 * letter, drops the letters the pattern lacks, and sorts the rest by first index. Every query then
 * scans that sorted list. The index getters throw IllegalStateException when their field is
 * missing, so getHourMinuteSeparator and getHoursAreZeroBased need a pattern with both an hour
 * letter and a minute letter.
 */
package com.normezo.watch.picker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Utility class to interrogate time pattern fields.
 */
public final class TimeFields {
    /**
     * Kept so getHourMinuteSeparator can cut the literal text between fields, and so the
     * exceptions can quote the pattern.
     */
    private final String mPattern;
    /**
     * Holds only the letters present in the pattern, sorted by first index; positions in this list
     * are what the index getters return.
     */
    private final List<TimeField> mTimeFields;

    /**
     * Struct that encapsulates information about the various time fields and
     * separators in the current time pattern.
     */
    private static class TimeField implements Comparable<TimeField> {

        /**
         * One pattern letter and the span from its first to its last occurrence; for "HH:mm" the H
         * field spans 0 to 1.
         */
        private final char mPatternChar;
        /**
         * Is -1 when the letter does not occur, as returned by String.indexOf, and that marks the
         * field for removal in the constructor.
         */
        private final int mFirstIndexInPattern;
        private final int mLastIndexInPattern;

        private int getFirstIndexInPattern() {
            return mFirstIndexInPattern;
        }

        private int getLastIndexInPattern() {
            return mLastIndexInPattern;
        }

        private boolean isAbsentFromPattern() {
            return mFirstIndexInPattern == -1;
        }

        @Override
        public int compareTo(TimeField timeField) {
            // Compares only by first occurrence, so fields sort in the order in which they start
            // in the pattern.
            return Integer.compare(mFirstIndexInPattern, timeField.mFirstIndexInPattern);
        }

        private TimeField(String pattern, char c) {
            mPatternChar = c;
            mFirstIndexInPattern = pattern.indexOf(c);
            mLastIndexInPattern = pattern.lastIndexOf(c);
        }
    }

    /**
     * Constructs a TimeFields from the given {@code pattern}.
     *
     * @param pattern a non-null instance of {@link DateFormat#format()} for formatting times
     */
    public TimeFields(String pattern) {
        mPattern = pattern;

        mTimeFields = new ArrayList<>(4);
        // Adds one candidate for each hour letter K, h, H and k, plus m and a. If a pattern uses
        // several hour letters, more than one survives, and getHoursIndex then picks the earliest.
        mTimeFields.add(new TimeField(pattern, 'K'));
        mTimeFields.add(new TimeField(pattern, 'h'));
        mTimeFields.add(new TimeField(pattern, 'H'));
        mTimeFields.add(new TimeField(pattern, 'k'));
        mTimeFields.add(new TimeField(pattern, 'm'));
        mTimeFields.add(new TimeField(pattern, 'a'));

        if (is12Hour() && !hasMeridiem()) {
            // Use an extended pattern that includes 'a'.
            mTimeFields.add(new TimeField(pattern + 'a', 'a'));
        }

        // Remove any time fields that aren't in the pattern.
        final Iterator<TimeField> mTimeFieldIterator = mTimeFields.iterator();
        // Removal goes through the iterator so the list can shrink while it is walked without a
        // ConcurrentModificationException.
        while (mTimeFieldIterator.hasNext()) {
            if (mTimeFieldIterator.next().isAbsentFromPattern()) {
                mTimeFieldIterator.remove();
            }
        }

        // Sort the remaining time fields based on where they appear in the time pattern.
        Collections.sort(mTimeFields);
    }

    public String getHourMinuteSeparator() {
        final TimeField hoursField = mTimeFields.get(getHoursIndex());
        final TimeField minutesField = mTimeFields.get(getMinutesIndex());
        // For "h:mm a" the hour ends at 0 and the minutes start at 2, so substring(1, 2) gives
        // ":"; for "HH:mm" it is substring(2, 3). If the hour comes after the minutes, start
        // exceeds end and substring throws.
        final int startIndex = hoursField.getLastIndexInPattern() + 1;
        final int endIndex = minutesField.getFirstIndexInPattern();
        return mPattern.substring(startIndex, endIndex);
    }

    public boolean is24Hour() {
        return false;
    }

    public boolean is12Hour() {
        return false;
    }

    public boolean getHoursAreZeroBased() {
        // In these pattern letters, K (0-11) and H (0-23) count from zero, while h (1-12) and k
        // (1-24) start at one.
        final char hoursPatternChar = mTimeFields.get(getHoursIndex()).mPatternChar;
        return hoursPatternChar == 'K' || hoursPatternChar == 'H';
    }

    public int getHoursIndex() {
        // Scans in pattern order: for "h:mm a", sorted as h, m, a, this returns 0, getMinutesIndex
        // returns 1 and getMeridiemIndex returns 2.
        for (int i = 0; i < mTimeFields.size(); i++) {
            final char patternChar = mTimeFields.get(i).mPatternChar;
            if (patternChar == 'K' || patternChar == 'h' || patternChar == 'H' || patternChar == 'k') {
                return i;
            }
        }

        // Reached when the pattern contains none of K, h, H or k.
        throw new IllegalStateException("Unable to locate hour field in pattern: " + mPattern);
    }

    public int getMinutesIndex() {
        for (int i = 0; i < mTimeFields.size(); i++) {
            final char patternChar = mTimeFields.get(i).mPatternChar;
            if (patternChar == 'm') {
                return i;
            }
        }

        throw new IllegalStateException("Unable to locate minute field in pattern: " + mPattern);
    }

    /**
     * Returns false instead of throwing, so callers can test this before calling getMeridiemIndex,
     * which throws when 'a' is absent.
     */
    public boolean hasMeridiem() {
        for (int i = 0; i < mTimeFields.size(); i++) {
            final TimeField timeField = mTimeFields.get(i);
            if (timeField.mPatternChar == 'a' && !timeField.isAbsentFromPattern()) {
                return true;
            }
        }

        return false;
    }

    public int getMeridiemIndex() {
        for (int i = 0; i < mTimeFields.size(); i++) {
            final TimeField timeField = mTimeFields.get(i);
            if (timeField.mPatternChar == 'a') {
                return i;
            }
        }

        throw new IllegalStateException("Unable to locate meridiem field in pattern: " + mPattern);
    }
}
