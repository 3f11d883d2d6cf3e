// Stand-in for the suite base module's shift query of one attendance file over a date range.
package kd.wtc.wtbs.common.model.billservice;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BillShiftParam {

    private final Date queryStartDate;

    private final Date queryEndDate;

    /**
     * The duty dates of the range, filled by BillShiftService.fillShiftInfo.
     */
    private List<Date> dutyDates = new ArrayList<>();

    public BillShiftParam(Date queryStartDate, Date queryEndDate) {
        this.queryStartDate = queryStartDate;
        this.queryEndDate = queryEndDate;
    }

    public Date getQueryStartDate() {
        return queryStartDate;
    }

    public Date getQueryEndDate() {
        return queryEndDate;
    }

    public List<Date> getDutyDates() {
        return dutyDates;
    }

    public void setDutyDates(List<Date> dutyDates) {
        this.dutyDates = dutyDates;
    }
}
