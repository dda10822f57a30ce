/*
 * Turns epoch milliseconds into display text. conversionTime formats the full date and minute.
 * getDetailTime picks a shorter label for today or yesterday and otherwise falls back to
 * conversionTime.
 */
package com.zy.cdx.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats epoch milliseconds for display.
 */
public class TimeTranslation {

    /**
     * Milliseconds as text, e.g. "1600000000000", to "yyyy-MM-dd HH:mm"; bad input is returned as is.
     */
    public static String conversionTime(String timeMillis) {
        try {
            // Formatting uses the device's default time zone, so 0 gives "1970-01-01 08:00" on a
            // UTC+8 device.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                    .format(new Date(Long.parseLong(timeMillis)));
        } catch (NumberFormatException e) {
            // Long.parseLong throws NumberFormatException for both non-numeric text and null, so
            // either comes back unchanged instead of failing.
            return timeMillis;
        }
    }

    /**
     * Chat time label: "HH:mm" today, "昨天 HH:mm" yesterday, else "yyyy-MM-dd HH:mm".
     */
    public static String getDetailTime(Context context, long timeMillis) {
        Calendar today = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeMillis);
        String hourMinute = new SimpleDateFormat("HH:mm", Locale.CHINA).format(time.getTime());
        // Only the day of year is compared here, so the year check on the next branch keeps the
        // same day number in another year from counting as today.
        int days = today.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        // Stepping a clone back one day lets Calendar cross year ends. On 1 January, yesterday
        // becomes 31 December of the previous year, which the plain day difference cannot match.
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (today.get(Calendar.YEAR) == time.get(Calendar.YEAR) && days == 0) {
            return hourMinute;
        } else if (yesterday.get(Calendar.YEAR) == time.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + hourMinute;
        }
        // Future times and anything before yesterday get the full date.
        return conversionTime(String.valueOf(timeMillis));
    }
}
