// Stand-in for the suite's user date formats: the user's formats are the plain ISO ones here.
package kd.wtc.wtbs.common.util;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class WTCInteDateUtil {

    public static SimpleDateFormat getUserSimpleDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }

    public static SimpleDateFormat getUserDateTimeFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    public static SysTimeZone getSysTimeZone() {
        return new SysTimeZone();
    }

    public static class SysTimeZone {
        public TimeZone getTimeZone() {
            return TimeZone.getDefault();
        }
    }
}
