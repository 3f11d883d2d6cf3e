// Stand-in for the suite's base map utilities.
package kd.wtc.wtbs.common.util;

import java.util.Map;

public class WTCMaps {

    public static boolean isNotEmpty(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }
}
