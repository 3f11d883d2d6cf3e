/*
 * Verifies TripSdkHelper.queryTripPlanRule on four queries. For each one it resolves an attendance
 * file through a TP schedule to a trip plan, then to the plan's trip rule, then to a travel meter
 * version per rule entry. Each level's effective span is narrowed by the spans around it. Fixtures
 * are version rows with boid and bsed/bsled dates. show prints plan/rule ids, the plan and rule
 * spans, and then type:meter with the meter span for each entry.
 */
package kd.wtc.wtam.business.busitrip;

import static kd.wtc.wtam.business.TestData.row;
import static kd.wtc.wtam.business.TestData.save;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sdk.wtc.wtam.business.tp.TripRuleCalInfo;
import kd.sdk.wtc.wtp.business.tripplan.TripPlanRuleQuery;
import kd.sdk.wtc.wtp.business.tripplan.TripPlanRuleResp;
import kd.wtc.wtbs.common.util.WTCDateUtils;

class TripSdkHelperTest {

    /**
     * Parses a plain yyyy-MM-dd date.
     */
    private static Date d(String day) {
        return WTCDateUtils.str2Date(day, "yyyy-MM-dd");
    }

    private static DynamicObject ref(long id) {
        return row("ref", "id", id);
    }

    /**
     * Saves one version row: the extra name/value pairs first, then id, business-object id boid
     * and the bsed..bsled span.
     */
    private static void ver(String entity, long id, long boid, String bsed, String bsled, Object... more) {
        DynamicObject version = row(entity, more);
        version.set("id", id);
        version.set("boid", boid);
        version.set("bsed", d(bsed));
        version.set("bsled", d(bsled));
        new HRBaseServiceHelper(entity).save(version);
    }

    /**
     * One rule entry per travel type, each referring to meter 41, which has two versions (41 and
     * 42) under boid 41.
     */
    private static DynamicObjectCollection cal(long... types) {
        DynamicObjectCollection rows = new DynamicObjectCollection();
        for (long type : types) {
            rows.add(row("entryentity", "traveltype", ref(type), "travelmeter", ref(41), "limitscope", ""));
        }
        return rows;
    }

    @BeforeEach
    void setUp() {
        HRBaseServiceHelper.clearAll();
        // File 11 reaches plan 21 and rule 31 through a schedule from 2024-02-01, file 12 reaches
        // plan 22 and rule 32, and meter boid 41 switches from version 42 to 41 on 2024-03-01.
        ver("wtp_attfilebase", 11, 11, "2024-01-01", "2024-12-31");
        ver("wtp_attfilebase", 12, 12, "2023-01-01", "2025-12-31");
        ver("wtp_travelmeter", 41, 41, "2024-03-01", "2999-12-31");
        ver("wtp_travelmeter", 42, 41, "2023-01-01", "2024-02-29");
        ver("wtp_tarvelrule", 31, 31, "2024-02-15", "2999-12-31", "entryentity", cal(51, 52));
        ver("wtp_tarvelrule", 32, 32, "2023-01-01", "2999-12-31", "entryentity", cal(51));
        ver("wtp_taplan", 21, 21, "2024-01-01", "2024-06-30", "triprule", ref(31), "useengine", true);
        ver("wtp_taplan", 22, 22, "2020-01-01", "2999-12-31", "triprule", ref(32));
        save("wtp_attfileschedule", "attfile", ref(11), "scheduletype", "TP", "plan", ref(21), "bsed", d("2024-02-01"), "bsled", d("2024-10-31"));
        save("wtp_attfileschedule", "attfile", ref(12), "scheduletype", "TP", "plan", ref(22), "bsed", d("2024-01-01"), "bsled", d("2999-12-31"));
    }

    /**
     * Renders ids and yyyy-MM-dd spans; a missing plan or rule prints as null.
     */
    private static String show(TripPlanRuleResp resp) {
        StringBuilder text = new StringBuilder(id(resp.getPlanDy()) + "/" + id(resp.getRuleDy()) + " "
                + span(resp.getPlanEffectStart(), resp.getPlanEffectEnd()) + " " + span(resp.getRuleEffectStart(), resp.getRuleEffectEnd()));
        for (TripRuleCalInfo cal : resp.getRuleCalInfos()) {
            text.append(" ").append(cal.getRuleEntryCalDy().getLong("traveltype")).append(":").append(id(cal.getBaseSetDy()))
                    .append(" ").append(span(cal.getBaseSetEffectStart(), cal.getBaseSetEffectEnd()));
        }
        return text.toString();
    }

    private static Long id(DynamicObject row) {
        return row == null ? null : row.getLong("id");
    }

    private static String span(Date start, Date end) {
        return WTCDateUtils.date2Str(start, "yyyy-MM-dd") + ".." + WTCDateUtils.date2Str(end, "yyyy-MM-dd");
    }

    @Test
    void queryTripPlanRule() {
        TripPlanRuleQuery byBill = new TripPlanRuleQuery(11, d("2024-03-20"), null);
        DynamicObjectCollection entries = new DynamicObjectCollection();
        entries.add(row("entryentity", "busitriptype", ref(52)));
        byBill.setTpBillDy(row("wtam_busitripbill", "entryentity", entries));
        // First query: file 11's year, schedule 02-01..10-31 and plan 21's 01-01..06-30 give
        // 02-01..06-30. Rule 31 from 02-15 narrows that to 02-15..06-30, and on 03-15 meter
        // version 41 gives 03-01..06-30. Second query: on 02-10 meter version 42 ends 02-29, and
        // file 12's end caps the plan at 2025-12-31. File 13 has no schedule, so it gets nulls.
        // The bill query, which has no type, takes type 52 from the bill's entry.
        List<TripPlanRuleQuery> queries = List.of(new TripPlanRuleQuery(11, WTCDateUtils.str2Date("2024-03-15 10:00", "yyyy-MM-dd HH:mm"), 51L),
                new TripPlanRuleQuery(12, d("2024-02-10"), 51L), new TripPlanRuleQuery(13, d("2024-02-10"), 51L), byBill);
        List<TripPlanRuleResp> result = TripSdkHelper.getInstance().queryTripPlanRule(queries);
        assertEquals(List.of("21/31 2024-02-01..2024-06-30 2024-02-15..2024-06-30 51:41 2024-03-01..2024-06-30",
                "22/32 2024-01-01..2025-12-31 2024-01-01..2025-12-31 51:42 2024-01-01..2024-02-29",
                "null/null null..null null..null",
                "21/31 2024-02-01..2024-06-30 2024-02-15..2024-06-30 52:41 2024-03-01..2024-06-30"),
                result.stream().map(TripSdkHelperTest::show).collect(Collectors.toList()));
        // Each response carries its own query back, and a null query list gives an empty list.
        assertEquals(queries.get(1), result.get(1).getQuery());
        assertEquals(List.of(), TripSdkHelper.getInstance().queryTripPlanRule(null));
    }
}
