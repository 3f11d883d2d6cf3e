// Stand-in for the suite base module's effective ranges of plans, rules and base sets.
// A range is where all the given versioned rows (bsed..bsled by calendar day, a missing bound open)
// are in force together.
package kd.wtc.wtbs.business.web.billservice.common;

import java.time.LocalDate;

import kd.bos.dataentity.entity.DynamicObject;
import kd.wtc.wtbs.common.model.billservice.BillSetSpiltRangeQuery;
import kd.wtc.wtbs.common.util.Tuples;
import kd.wtc.wtbs.common.util.WTCDateUtils;

public class BillSetCommonService {

    private static final BillSetCommonService INSTANCE = new BillSetCommonService();

    public static BillSetCommonService getInstance() {
        return INSTANCE;
    }

    public Tuples.Tuple2<LocalDate, LocalDate> splitHisPlanRange(DynamicObject attFileVersionDy, DynamicObject sideDy,
                                                               DynamicObject planVersionDy, LocalDate baseDate) {
        return range(baseDate, planVersionDy, attFileVersionDy, sideDy);
    }

    /**
     * The engine condition is not evaluated: the range comes from the versions.
     */
    public Tuples.Tuple2<LocalDate, LocalDate> splitHisRuleRange(DynamicObject attFileVersionDy, DynamicObject sideDy,
                                                               DynamicObject planVersionDy, String engineCondition,
                                                               DynamicObject ruleVersionDy, LocalDate baseDate) {
        return range(baseDate, ruleVersionDy, attFileVersionDy, sideDy, planVersionDy);
    }

    public Tuples.Tuple2<LocalDate, LocalDate> splitHisBaseSet(BillSetSpiltRangeQuery query) {
        return range(query.getBaseDate(), query.getCalSetVersionDy(), query.getAttFileVersionDy(),
                query.getSideTableDy(), query.getPlanVersionDy(), query.getRuleVersionDy());
    }

    /**
     * The overlap of the main row's range with the other (non-null) rows' ranges; null without a
     * main row or when the overlap misses the base date.
     */
    private Tuples.Tuple2<LocalDate, LocalDate> range(LocalDate baseDate, DynamicObject main, DynamicObject... others) {
        if (main == null) {
            return null;
        }
        LocalDate start = WTCDateUtils.toLocalDate(main.getDate("bsed"));
        LocalDate end = WTCDateUtils.toLocalDate(main.getDate("bsled"));
        for (DynamicObject row : others) {
            LocalDate bsed = row == null ? null : WTCDateUtils.toLocalDate(row.getDate("bsed"));
            LocalDate bsled = row == null ? null : WTCDateUtils.toLocalDate(row.getDate("bsled"));
            start = bsed != null && (start == null || bsed.isAfter(start)) ? bsed : start;
            end = bsled != null && (end == null || bsled.isBefore(end)) ? bsled : end;
        }
        boolean holds = (start == null || !baseDate.isBefore(start)) && (end == null || !baseDate.isAfter(end));
        return holds ? new Tuples.Tuple2<>(start, end) : null;
    }
}
