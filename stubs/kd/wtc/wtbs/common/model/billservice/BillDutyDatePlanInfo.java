// Stand-in for the suite base module's plan lookup of one attendance file on one date.
package kd.wtc.wtbs.common.model.billservice;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;

public class BillDutyDatePlanInfo {

    private final long attFileBoId;

    private final Date queryDate;

    /**
     * The file's schedule (side) row in force on the date, filled by BillPlanService.
     */
    private DynamicObject sideDy;

    /**
     * The plan version in force on the date, filled by BillPlanService.
     */
    private DynamicObject planDy;

    public BillDutyDatePlanInfo(long attFileBoId, Date queryDate) {
        this.attFileBoId = attFileBoId;
        this.queryDate = queryDate;
    }

    public long getAttFileBoId() {
        return attFileBoId;
    }

    public Date getQueryDate() {
        return queryDate;
    }

    public DynamicObject getSideDy() {
        return sideDy;
    }

    public void setSideDy(DynamicObject sideDy) {
        this.sideDy = sideDy;
    }

    public DynamicObject getPlanDy() {
        return planDy;
    }

    public void setPlanDy(DynamicObject planDy) {
        this.planDy = planDy;
    }
}
