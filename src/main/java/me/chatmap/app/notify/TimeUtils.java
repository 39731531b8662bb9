package me.chatmap.app.notify;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class TimeUtils {
    /** The server's date-time, in UTC; formatted values sort as text. */
    private static final String UTC_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    /** Birth dates, as the sign-in screens send them. */
    private static final String DATE_ONLY = "dd.MM.yyyy";

    private static SimpleDateFormat utcFormat() {
        SimpleDateFormat format = new SimpleDateFormat(UTC_DATE_TIME, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /** Null for an empty or unreadable value. */
    public static Date parseUtcDateTime(String value) {
        try {
            return utcFormat().parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Empty for no date, which parses back to null. */
    public static String formatUtcDateTime(Date date) {
        return date == null ? "" : utcFormat().format(date);
    }

    /**
     * A birth date as the sign-in screens (dd.MM.yyyy) or the app's own date pickers (yyyy-M-d)
     * send it; null for an empty or unreadable value.
     */
    public static Date parseDateOnly(String value) {
        if (value == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(value.contains(".") ? DATE_ONLY : "yyyy-M-d", Locale.US).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Full years from the date to today; 0 for no date. */
    public static int getAgeYears(Date born) {
        if (born == null) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(born);
        Calendar now = Calendar.getInstance();
        int years = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
            years--;
        }
        return years;
    }

    /** Seconds as h:mm:ss. */
    public static String formatDuration(int seconds) {
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** "5 minutes ago" and the like; empty for no date. */
    public static CharSequence getTimeAgo(Date date) {
        return date == null ? "" : DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
    }

    /** The time of day for today, else the date; empty for no date. */
    public static String formatChatTimestamp(Date date) {
        if (date == null) {
            return "";
        }
        boolean today = DateUtils.isToday(date.getTime());
        return new SimpleDateFormat(today ? "HH:mm" : DATE_ONLY, Locale.getDefault()).format(date);
    }

    /** Local date and time; empty for no date. */
    public static String formatTime(Date date) {
        return date == null ? "" : new SimpleDateFormat(DATE_ONLY + " HH:mm", Locale.getDefault()).format(date);
    }
}
