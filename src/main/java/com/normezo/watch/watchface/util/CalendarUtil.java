package com.normezo.watch.watchface.util;

import android.content.res.Resources;
import android.icu.util.ChineseCalendar;

import com.normezo.watch.watchface.R;

/**
 * Today's date in the Chinese lunar calendar, as the date widgets show it: the name of the
 * traditional festival when today is one, else the lunar month and day (e.g. 正月十五).
 */
public class CalendarUtil {
    private final Resources mResources;

    public CalendarUtil(Resources resources) {
        mResources = resources;
    }

    public String getHolidayString() {
        ChineseCalendar calendar = new ChineseCalendar();
        // MONTH is 0-based, so month runs from 1 to 12. For the first month, day 15, the key is
        // "0115", and substring(4) drops those four digits from the matching entry.
        int month = calendar.get(ChineseCalendar.MONTH) + 1;
        int day = calendar.get(ChineseCalendar.DAY_OF_MONTH);
        // Festivals are not looked up in a leap month, and the leap prefix goes before the month
        // name.
        boolean leap = calendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        if (!leap) {
            // Each entry is "MMDD" followed by the festival's name.
            String key = String.format("%02d%02d", month, day);
            for (String festival : mResources.getStringArray(R.array.lunar_festivals)) {
                if (festival.startsWith(key)) {
                    return festival.substring(4);
                }
            }
        }
        // The arrays must hold 12 month names and 30 day names, or a late month or day is out of
        // range.
        String monthName = mResources.getStringArray(R.array.lunar_month_names)[month - 1];
        return (leap ? mResources.getString(R.string.lunar_leap) : "") + monthName
                + mResources.getStringArray(R.array.lunar_day_names)[day - 1];
    }
}
