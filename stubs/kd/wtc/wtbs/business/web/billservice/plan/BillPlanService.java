// Stand-in for the suite base module's plan service: an attendance file's plan in force on a date.
// Reads the schedule (side) entity wtp_attfileschedule: attfile (reference to the attendance file's
// current row, i.e. its boid), scheduletype (AttFileScheduleEnum name), plan (reference to the plan's
// current row, i.e. its boid), bsed, bsled, usablestatus; and the plan entity's versions: id, boid,
// bsed, bsled, usablestatus, useengine (Boolean).
package kd.wtc.wtbs.business.web.billservice.plan;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.history.util.HistoryEntityUtils;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.business.web.applybill.commonhelper.UnifyBillCommonHelper;
import kd.wtc.wtbs.common.enums.AttFileScheduleEnum;
import kd.wtc.wtbs.common.model.billservice.BillDutyDatePlanInfo;
import kd.wtc.wtbs.common.util.WTCDateUtils;

public class BillPlanService {

    public static final String SIDE_ENTITY = "wtp_attfileschedule";

    private static final BillPlanService INSTANCE = new BillPlanService();

    public static BillPlanService getInstance() {
        return INSTANCE;
    }

    /**
     * Fills each info's side row (the file's schedule row of that kind in force on its date) and the
     * version of the side row's plan in force on that date; both stay null when there is none.
     */
    public void fillPlanByAttFileAndDate(List<BillDutyDatePlanInfo> infos, AttFileScheduleEnum scheduleEnum, String planEntity) {
        HRBaseServiceHelper sideHelper = new HRBaseServiceHelper(SIDE_ENTITY);
        for (BillDutyDatePlanInfo info : infos) {
            LocalDate day = WTCDateUtils.toLocalDate(info.getQueryDate());
            QFilter filter = new QFilter("attfile", "=", info.getAttFileBoId())
                    .and(new QFilter("scheduletype", "=", scheduleEnum.name()))
                    .and(new QFilter("usablestatus", "!=", "-1"));
            DynamicObject side = Arrays.stream(sideHelper.query(filter.toArray()))
                    .filter(row -> UnifyBillCommonHelper.inForce(row, day, day)).findFirst().orElse(null);
            info.setSideDy(side);
            if (side != null) {
                long planBoId = HistoryEntityUtils.getDynamicObjectFieldId(side, "plan");
                info.setPlanDy(UnifyBillCommonHelper.getSeqHisDy(planEntity, planBoId, info.getQueryDate()));
            }
        }
    }

    /**
     * Plan version id to whether that plan uses the engine ("useengine").
     */
    public Map<Long, Boolean> usePlanEngine(List<DynamicObject> planDys) {
        Map<Long, Boolean> result = new HashMap<>(planDys.size());
        for (DynamicObject planDy : planDys) {
            result.put(planDy.getLong("id"), planDy.getBoolean("useengine"));
        }
        return result;
    }

    /**
     * The side row filled for the file on the date's day, if any.
     */
    public Optional<DynamicObject> getSideDy(List<BillDutyDatePlanInfo> infos, long attFileBoId, Date date) {
        LocalDate day = WTCDateUtils.toLocalDate(date);
        return infos.stream()
                .filter(info -> info.getAttFileBoId() == attFileBoId && Objects.equals(day, WTCDateUtils.toLocalDate(info.getQueryDate())))
                .map(BillDutyDatePlanInfo::getSideDy).filter(Objects::nonNull).findFirst();
    }
}
