// Stand-in for the suite base module's duty-date input of one bill: confirmed dates and custom ranges.
package kd.wtc.wtbs.common.model.billservice;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kd.wtc.wtbs.common.util.Tuples;

public class BillDutyDateRealTimeParam {

    private Long billId;

    private Set<Date> confirmDutyDate = new HashSet<>();

    /**
     * Custom (hour-minute) ranges whose duty dates come from the shifts.
     */
    private List<Tuples.Tuple2<Date, Date>> needQueryRealTime = new ArrayList<>();

    private BillShiftParam shiftParam;

    public BillDutyDateRealTimeParam(Long billId, Long attFileBoId) {
        this.billId = billId;
    }

    public Long getBillId() {
        return billId;
    }

    public void setBillId(Long billId) {
        this.billId = billId;
    }

    public Set<Date> getConfirmDutyDate() {
        return confirmDutyDate;
    }

    public void setConfirmDutyDate(Set<Date> confirmDutyDate) {
        this.confirmDutyDate = confirmDutyDate;
    }

    public List<Tuples.Tuple2<Date, Date>> getNeedQueryRealTime() {
        return needQueryRealTime;
    }

    public void setNeedQueryRealTime(List<Tuples.Tuple2<Date, Date>> needQueryRealTime) {
        this.needQueryRealTime = needQueryRealTime;
    }

    public BillShiftParam getShiftParam() {
        return shiftParam;
    }

    public void setShiftParam(BillShiftParam shiftParam) {
        this.shiftParam = shiftParam;
    }
}
