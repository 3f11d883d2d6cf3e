/*
 * Enables the schedule whose id is also returned by TripBillOriginalIdUpgrade.getScheduleId, so
 * the trip bill original-id backfill can run. Any exception from enableSchedule is only logged as
 * a warning and does not propagate out of upgradeAction.
 */
package kd.wtc.wtam.business.upgarde;

import java.util.ArrayList;
import java.util.List;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.schedule.ScheduleServiceHelper;
import kd.wtc.wtbs.business.upgrade.WTCUpgradeService;

public class ActivateTripBillOriginalIdUpgrade extends WTCUpgradeService {
    private static final Log LOG = LogFactory.getLog(ActivateTripBillOriginalIdUpgrade.class);

    public ActivateTripBillOriginalIdUpgrade() {
    }

    public void upgradeAction(String ver, String iteration, String dbKey, String sqlFileName) {
        List<String> scheduleIds = new ArrayList<>();
        scheduleIds.add("3OT5D6CP5GYM");

        try {
            ScheduleServiceHelper.enableSchedule(scheduleIds);
        } catch (Exception e) {
            LOG.warn("ScheduleServiceHelper.enableSchedule is warning,scheduleId is 3OT5D6CP5GYM");
        }

    }
}
