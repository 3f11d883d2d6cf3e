/*
 * Runs the attendance-confirmation scheduled tasks against an in-memory store and checks the
 * record rows they leave behind. setUp saves an org, a period with busistatus "1" and two current,
 * usable attendance files, so each generated rule yields one record per file. Generation tasks
 * take rule numbers under one param key and push tasks under another, either as a comma list or as
 * a List. Per-rule counts are read from the console output the tasks print. The status task closes
 * records whose end time has passed, according to each record's over-handle type.
 */
package kd.wtc.wtam.business.schedule;

import static kd.wtc.wtp.common.enums.attconfirm.AttConRecordOverHandleTypeEnum.AUTO_CONFIRM;
import static kd.wtc.wtp.common.enums.attconfirm.AttConRecordOverHandleTypeEnum.NOT_ABLE_CONFIRM;
import static kd.wtc.wtp.common.enums.attconfirm.AttConRecordStatusEnum.CONFIRM;
import static kd.wtc.wtp.common.enums.attconfirm.AttConRecordStatusEnum.GEN;
import static kd.wtc.wtp.common.enums.attconfirm.AttConRecordStatusEnum.SEND;
import static kd.wtc.wtp.common.enums.attconfirm.AttConRecordTypeEnum.BY_DATE;
import static kd.wtc.wtp.common.enums.attconfirm.AttConRecordTypeEnum.BY_PERIOD;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.schedule.executor.AbstractTask;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtam.business.TestData;
import kd.wtc.wtbs.common.util.WTCDateUtils;
import kd.wtc.wtp.common.enums.attconfirm.AttConRecordModeEnum;
import kd.wtc.wtp.common.enums.attconfirm.AttConRecordOverHandleTypeEnum;
import kd.wtc.wtp.common.enums.attconfirm.AttConRecordStatusEnum;
import kd.wtc.wtp.common.enums.attconfirm.AttConRecordTypeEnum;

class AttConfirmTaskTest {

    private static final String REC = "wtam_attconrecord";
    /**
     * These are the param keys that generation and push tasks read their rule numbers from.
     */
    private static final String GEN_KEY = "attConfirmGenRuleNumber";
    private static final String PUSH_KEY = "attConfirmPushRuleNumber";
    private DynamicObject org;
    private DynamicObject period;

    @BeforeEach
    void setUp() {
        HRBaseServiceHelper.clearAll();
        org = TestData.save("bos_org", "name", "HQ");
        period = TestData.save("wtp_perattperiod", "busistatus", "1");
        for (long id = 1; id <= 2; id++) {
            TestData.save("wtp_attfilebase", "id", id, "boid", id, "iscurrentversion", true, "usablestatus", "1", "org", org);
        }
    }

    @Test
    void genByDayAndByPeriod() {
        rule("R1", BY_DATE);
        rule("R2", BY_PERIOD);
        // The day task ignores the space in "R1, R2" and generates only for by-date R1; by-period
        // R2 yields nothing here.
        String log = run(new AttConfirmGenByDayTask(), Map.of(GEN_KEY, "R1, R2"));
        assertTrue(log.contains("ruleCode:R1,name:Rule R1,totalCount:2,successCount:2,failCount:0"), log);
        assertEquals(List.of("R1/1/GEN", "R1/2/GEN"), records());
        DynamicObject rec = new HRBaseServiceHelper(REC).query(new QFilter[0])[0];
        assertEquals(BY_DATE.getCode(), rec.get("recordtype"));
        assertEquals(AUTO_CONFIRM.getCode(), rec.get("overhandletype"));
        // Type, over-handle, end time (today plus 5) and period are all copied from the rule onto
        // the record.
        assertEquals(day(5), rec.get("confirmendtime"));
        assertEquals(period.getLong("id"), rec.getLong("perattperiod"));

        // A List of numbers is accepted too, and the period task picks only by-period R2.
        log = run(new AttConfirmGenByPeriodTask(), Map.of(GEN_KEY, List.of("R1", "R2")));
        assertTrue(log.contains("ruleCode:R2,name:Rule R2,totalCount:2,successCount:2,failCount:0"), log);
        List<String> all = List.of("R1/1/GEN", "R1/2/GEN", "R2/1/GEN", "R2/2/GEN");
        assertEquals(all, records());

        // Rerunning the same rules fails for both files and adds no duplicate rows, so the records
        // stay unchanged.
        log = run(new AttConfirmGenByDayTask(), Map.of(GEN_KEY, "R1")) + run(new AttConfirmGenByPeriodTask(), Map.of(GEN_KEY, "R2"));
        assertTrue(log.contains("ruleCode:R1,name:Rule R1,totalCount:2,successCount:0,failCount:2"), log);
        assertTrue(log.contains("ruleCode:R2,name:Rule R2,totalCount:2,successCount:0,failCount:2"), log);
        // Both an empty map and a null param log "param is null" and write nothing.
        assertTrue(run(new AttConfirmGenByDayTask(), Map.of()).contains("param is null"));
        assertTrue(run(new AttConfirmGenByPeriodTask(), null).contains("param is null"));
        assertEquals(all, records());
    }

    @Test
    void pushSendsNamedRulesOnly() {
        rule("R1", BY_DATE);
        rule("R2", BY_PERIOD);
        rule("R3", BY_DATE);
        run(new AttConfirmGenByDayTask(), Map.of(GEN_KEY, "R1,R3"));
        run(new AttConfirmGenByPeriodTask(), Map.of(GEN_KEY, "R2"));
        // The by-day push sends only named by-date rules. R1 is sent, R2 is named but by-period
        // and stays generated, and R3 is not named.
        run(new AttConfirmPushByDayTask(), Map.of(PUSH_KEY, "R1,R2"));
        assertEquals(List.of("R1/1/SEND", "R1/2/SEND", "R2/1/GEN", "R2/2/GEN", "R3/1/GEN", "R3/2/GEN"), records());
        run(new AttConfirmPushByPeriodTask(), Map.of(PUSH_KEY, List.of("R2")));
        assertEquals(List.of("R1/1/SEND", "R1/2/SEND", "R2/1/SEND", "R2/2/SEND", "R3/1/GEN", "R3/2/GEN"), records());
    }

    @Test
    void statusUpdateClosesOverdueRecords() {
        // The last argument is the end day relative to today: -1 is overdue, 0 is due today, and
        // -2 belongs to an already confirmed record.
        DynamicObject auto = record(AUTO_CONFIRM, SEND, -1);
        DynamicObject notAble = record(NOT_ABLE_CONFIRM, GEN, -1);
        DynamicObject dueToday = record(AUTO_CONFIRM, SEND, 0);
        DynamicObject confirmed = record(AUTO_CONFIRM, CONFIRM, -2);
        // A confirmer of 7 lets the test prove that the confirmed record is left untouched.
        confirmed.set("confirmer", 7L);
        new HRBaseServiceHelper(REC).update(new DynamicObject[]{confirmed});
        new AttConfirmStatusUpdateTask().execute(RequestContext.get(), Map.of());

        // An overdue auto-confirm record becomes confirmed by the system with confirmer 0 and a
        // confirm time.
        DynamicObject row = load(auto);
        assertEquals(CONFIRM.getCode(), row.get("status"));
        assertEquals(AttConRecordModeEnum.SYS_CONFIRM.getCode(), row.get("confirmmode"));
        assertEquals(0L, row.get("confirmer"));
        assertNotNull(row.get("confirmtime"));
        // An overdue record that cannot be confirmed becomes not-confirmed with no time or mode.
        // The record due today stays sent, so only ends before today count as overdue.
        row = load(notAble);
        assertEquals(AttConRecordStatusEnum.NOT_CONFIRM.getCode(), row.get("status"));
        assertNull(row.get("confirmtime"));
        assertNull(row.get("confirmmode"));
        assertEquals(SEND.getCode(), load(dueToday).get("status"));
        assertNull(load(dueToday).get("confirmtime"));
        assertEquals(7L, load(confirmed).get("confirmer"));
    }

    private void rule(String number, AttConRecordTypeEnum type) {
        TestData.save("wtp_attconfirmrule", "number", number, "name", "Rule " + number, "recordtype", type.getCode(),
                "overhandletype", AUTO_CONFIRM.getCode(), "confirmendtime", day(5), "perattperiod", period, "org", org);
    }

    private static DynamicObject record(AttConRecordOverHandleTypeEnum handle, AttConRecordStatusEnum status, int endDay) {
        return TestData.save(REC, "overhandletype", handle.getCode(), "status", status.getCode(), "confirmendtime", day(endDay));
    }

    private static DynamicObject load(DynamicObject row) {
        return new HRBaseServiceHelper(REC).queryOne(row.getPkValue());
    }

    private static Date day(int offset) {
        return WTCDateUtils.toDate(LocalDate.now().plusDays(offset));
    }

    private static List<String> records() {
        // Each record is keyed as rule/file/status and the list is sorted, so the asserts don't
        // depend on row order.
        return Arrays.stream(new HRBaseServiceHelper(REC).query(new QFilter[0]))
                .map(r -> r.getString("attconfirmrule.number") + "/" + r.getLong("attfile") + "/"
                        + AttConRecordStatusEnum.of(r.getString("status")))
                .sorted().collect(Collectors.toList());
    }

    private static String run(AbstractTask task, Map<String, Object> param) {
        // System.out is swapped so the task's printed log is captured, and it is restored in
        // finally even if the task throws.
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            task.execute(RequestContext.get(), param);
        } finally {
            System.setOut(out);
        }
        return buf.toString();
    }
}
