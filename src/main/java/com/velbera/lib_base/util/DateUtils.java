package com.velbera.lib_base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date formatting and parsing helpers.
 */
public class DateUtils {
    public static final String format_day = "yyyy-MM-dd";

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Throws android.net.ParseException (unchecked) when the text does not match the pattern. */
    public static Date parseServerTime(String time, String pattern) throws android.net.ParseException {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
        } catch (ParseException | NullPointerException e) {
            throw new android.net.ParseException(String.valueOf(time), e);
        }
    }

    /** Today as yyyy-MM-dd. */
    public static String getToday() {
        return format(new Date(), format_day);
    }

    /** The date 41 weeks from today (the latest due date) as yyyy-MM-dd. */
    public static String get41WeeksLater() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.WEEK_OF_YEAR, 41);
        return format(calendar.getTime(), format_day);
    }

    /** "HH:mm" to minutes since midnight. */
    public static int timeToMinutes(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
    }

    /** Minutes since midnight to "HH:mm". */
    public static String minutesToTime(int minutes) {
        return String.format(Locale.getDefault(), "%02d:%02d", (minutes / 60) % 24, minutes % 60);
    }

    /**
     * The pregnancy week on the given date, counted from the start date (yyyy-MM-dd): "孕N周" or "孕N周+D天".
     * Empty when the start date cannot be read.
     */
    public static String calculatePregnancyWeekRange(String startDate, Date date) {
        if (startDate == null || date == null) {
            return "";
        }
        try {
            Date start = parseServerTime(startDate, format_day);
            long days = TimeUnit.MILLISECONDS.toDays(date.getTime() - start.getTime());
            if (days < 0) {
                days = 0;
            }
            long weeks = days / 7;
            long rest = days % 7;
            return rest == 0 ? "孕" + weeks + "周" : "孕" + weeks + "周+" + rest + "天";
        } catch (android.net.ParseException e) {
            return "";
        }
    }
}
