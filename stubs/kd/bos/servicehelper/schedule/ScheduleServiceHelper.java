// Stand-in for the host platform's schedule service: keeps the ids of the schedules enabled.
package kd.bos.servicehelper.schedule;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ScheduleServiceHelper {

    private static final Set<String> ENABLED = Collections.synchronizedSet(new LinkedHashSet<>());

    public static void enableSchedule(List<String> scheduleIds) {
        ENABLED.addAll(scheduleIds);
    }

    /**
     * The ids of the schedules enabled so far, for the host part to read back.
     */
    public static Set<String> getEnabledScheduleIds() {
        return new LinkedHashSet<>(ENABLED);
    }
}
