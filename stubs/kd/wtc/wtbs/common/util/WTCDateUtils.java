// Stand-in for the suite's base date utilities, in the system time zone.
package kd.wtc.wtbs.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WTCDateUtils {

    public static Date toDate(LocalDate date) {
        return date == null ? null : Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    public static LocalDate toLocalDate(Date date) {
        return date == null ? null : date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    public static Date getDayStart(Date date) {
        return toDate(toLocalDate(date));
    }

    public static Date getZeroDate(Date date) {
        return getDayStart(date);
    }

    /**
     * True when the date lies in start..end, both ends included.
     */
    public static boolean betweenTimeEquals(Date date, Date start, Date end) {
        return !date.before(start) && !date.after(end);
    }

    /**
     * The day starts from the start's day to the end's day, both included.
     */
    public static List<Date> getDateRange(Date start, Date end) {
        List<Date> days = new ArrayList<>();
        for (LocalDate day = toLocalDate(start); !day.isAfter(toLocalDate(end)); day = day.plusDays(1)) {
            days.add(toDate(day));
        }
        return days;
    }

    public static Date getMaxEndDate() {
        return toDate(LocalDate.of(2999, 12, 31));
    }

    public static Date getMinEndDate() {
        return toDate(LocalDate.of(1900, 1, 1));
    }

    public static String date2Str(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Null when the text doesn't parse.
     */
    public static Date str2Date(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
