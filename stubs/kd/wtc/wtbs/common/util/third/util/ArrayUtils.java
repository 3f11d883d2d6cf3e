// Stand-in for the suite's bundled array utilities.
package kd.wtc.wtbs.common.util.third.util;

public class ArrayUtils {

    public static boolean isNotEmpty(Object[] array) {
        return array != null && array.length > 0;
    }
}
