package com.dorvovik.wallpageproject.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeUtils {

    /**
     * The last day of the month (1-12) as yyyy-MM-dd: 2019, 2 gives 2019-02-28.
     */
    public static String getTime(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return String.format(Locale.US, "%d-%02d-%02d", year, month, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * Reformats a server time ("yyyy-MM-dd HH:mm:ss", or ISO with a T); returns the input when it
     * cannot be read.
     */
    public static String fromatDate(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time.replace('T', ' ')));
        } catch (Exception e) {
            return time;
        }
    }
}
