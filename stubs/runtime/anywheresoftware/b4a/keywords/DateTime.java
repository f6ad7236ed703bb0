// Stand-in for the B4A keywords class DateTime (ticks = ms since the epoch; process-wide date and time formats).
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Covers only part of B4A's DateTime, with no time zone setters. It keeps the date and time
 * patterns in static SimpleDateFormat fields that every call reads. DateTimeParse takes the day
 * from DateFormat and the hour, minute, second and millisecond from TimeFormat, all in the default
 * time zone.
 */
public class DateTime {
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static String getDateFormat() {
        return dateFormat.toPattern();
    }

    public static void setDateFormat(String pattern) {
        dateFormat = new SimpleDateFormat(pattern);
    }

    public static String getTimeFormat() {
        return timeFormat.toPattern();
    }

    public static void setTimeFormat(String pattern) {
        timeFormat = new SimpleDateFormat(pattern);
    }

    public static String Date(long ticks) {
        return dateFormat.format(new Date(ticks));
    }

    public static String Time(long ticks) {
        return timeFormat.format(new Date(ticks));
    }

    public static long DateParse(String date) {
        try {
            return dateFormat.parse(date).getTime();
        } catch (ParseException e) {
            throw new RuntimeException("Unparseable date: \"" + date + "\" (format " + dateFormat.toPattern() + ")", e);
        }
    }

    /** The date (DateFormat) and the time of day (TimeFormat) combined into one tick value. */
    public static long DateTimeParse(String date, String time) {
        Calendar d = Calendar.getInstance();
        d.setTimeInMillis(DateParse(date));
        Calendar t = Calendar.getInstance();
        try {
            t.setTime(timeFormat.parse(time));
        } catch (ParseException e) {
            throw new RuntimeException("Unparseable time: \"" + time + "\" (format " + timeFormat.toPattern() + ")", e);
        }
        d.set(Calendar.HOUR_OF_DAY, t.get(Calendar.HOUR_OF_DAY));
        d.set(Calendar.MINUTE, t.get(Calendar.MINUTE));
        d.set(Calendar.SECOND, t.get(Calendar.SECOND));
        d.set(Calendar.MILLISECOND, t.get(Calendar.MILLISECOND));
        return d.getTimeInMillis();
    }

    public static int GetDayOfMonth(long ticks) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /** 1 = Sunday ... 7 = Saturday. */
    public static int GetDayOfWeek(long ticks) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        return c.get(Calendar.DAY_OF_WEEK);
    }
}
