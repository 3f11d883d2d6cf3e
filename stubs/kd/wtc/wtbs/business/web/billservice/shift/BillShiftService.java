// Stand-in for the suite base module's shift service: without shift data a duty date is the calendar day.
package kd.wtc.wtbs.business.web.billservice.shift;

import java.util.List;

import kd.wtc.wtbs.common.model.billservice.BillShiftParam;
import kd.wtc.wtbs.common.util.WTCDateUtils;

public class BillShiftService {

    /**
     * Fills each param's duty dates: every calendar day of its query range.
     */
    public void fillShiftInfo(List<BillShiftParam> shiftParams) {
        for (BillShiftParam shiftParam : shiftParams) {
            shiftParam.setDutyDates(WTCDateUtils.getDateRange(shiftParam.getQueryStartDate(), shiftParam.getQueryEndDate()));
        }
    }
}
