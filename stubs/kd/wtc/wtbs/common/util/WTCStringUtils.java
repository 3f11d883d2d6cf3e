// Stand-in for the suite's base string utilities.
package kd.wtc.wtbs.common.util;

public class WTCStringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
