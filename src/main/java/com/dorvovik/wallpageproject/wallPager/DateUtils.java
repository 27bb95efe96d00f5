package com.dorvovik.wallpageproject.wallPager;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Clock text such as "08:05", in 24-hour or 12-hour form as the phone is set.
     */
    public static String getHourString(Context context, long millis) {
        String pattern = DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
