package com.zy.cdx.date_time_picker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Text for a picked time in milliseconds. Callers use the single INSTANCE.
 */
public final class StringUtils {

    public static final StringUtils INSTANCE = new StringUtils();

    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private StringUtils() {
    }

    /** The time in the given SimpleDateFormat pattern, in the device's time zone. */
    public String conversionTime(long millis, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(millis));
    }

    /** The weekday, "周一" to "周日". */
    public String getWeek(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
