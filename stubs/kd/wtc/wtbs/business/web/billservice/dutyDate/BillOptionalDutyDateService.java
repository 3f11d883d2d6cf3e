// Stand-in for the suite base module's duty dates of custom-time bill entries (a duty date is the calendar day).
package kd.wtc.wtbs.business.web.billservice.dutyDate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.wtc.wtbs.common.model.billservice.BillDutyDateRealTimeParam;
import kd.wtc.wtbs.common.model.billservice.BillShiftParam;
import kd.wtc.wtbs.common.util.Tuples;
import kd.wtc.wtbs.common.util.WTCDateUtils;

public class BillOptionalDutyDateService {

    /**
     * One shift param per real-time param, in the same order, spanning the days of its custom
     * ranges; null dates when it has none.
     */
    public List<BillShiftParam> convertShiftParam(List<BillDutyDateRealTimeParam> realTimeParams) {
        List<BillShiftParam> result = new ArrayList<>(realTimeParams.size());
        for (BillDutyDateRealTimeParam param : realTimeParams) {
            Date start = null;
            Date end = null;
            for (Tuples.Tuple2<Date, Date> range : param.getNeedQueryRealTime()) {
                Date day = WTCDateUtils.getDayStart(range.item1);
                Date lastDay = WTCDateUtils.getDayStart(range.item2);
                start = start == null || day.before(start) ? day : start;
                end = end == null || lastDay.after(end) ? lastDay : end;
            }
            result.add(new BillShiftParam(start, end));
        }
        return result;
    }

    /**
     * Adds to each param's confirmed duty dates the shift's duty dates its custom ranges touch.
     */
    public void handleRealTimeForDutyDate(List<BillDutyDateRealTimeParam> realTimeParams) {
        for (BillDutyDateRealTimeParam param : realTimeParams) {
            BillShiftParam shiftParam = param.getShiftParam();
            if (shiftParam == null) {
                continue;
            }
            for (Tuples.Tuple2<Date, Date> range : param.getNeedQueryRealTime()) {
                Date day = WTCDateUtils.getDayStart(range.item1);
                Date lastDay = WTCDateUtils.getDayStart(range.item2);
                for (Date dutyDate : shiftParam.getDutyDates()) {
                    if (WTCDateUtils.betweenTimeEquals(dutyDate, day, lastDay)) {
                        param.getConfirmDutyDate().add(dutyDate);
                    }
                }
            }
        }
    }
}
