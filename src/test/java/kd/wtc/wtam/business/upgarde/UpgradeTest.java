/*
 * Checks the wtam upgrade classes: two activators that enable their upgrades' schedules, the
 * data-status backfill for confirmation records, the workflow category move, and the trip-bill
 * original-id fill. Workflow tables are seeded and read through DB on the "wf" route. DB.reset and
 * clearAll run before each test; after the reset, the workflow tables hold root category 10000
 * with four models under it.
 */
package kd.wtc.wtam.business.upgarde;

import static kd.wtc.wtbs.common.predata.wtam.PreDataWFProcCote.PD_PROCCATE_WTAM;
import static kd.wtc.wtbs.common.predata.wtam.PreDataWFProcCote.PD_PROCCATE_WTC;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.LongStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.schedule.ScheduleServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtam.business.TestData;

class UpgradeTest {

    private static final DBRoute WF = new DBRoute("wf");
    private static final String CATES = "select fid, fnumber, fparentid from T_WF_PROCCATE order by fid";
    private static final String MODELS = "select fcategory, count(*) from t_wf_model group by fcategory";

    @BeforeEach
    void setUp() {
        HRBaseServiceHelper.clearAll();
        DB.reset();
    }

    private static List<String> rows(String sql) {
        // Each row's columns are joined with single spaces, for example "10000 root 0".
        return DB.query(WF, sql, null, rs -> {
            List<String> out = new ArrayList<>();
            while (rs.next()) {
                StringBuilder row = new StringBuilder();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    row.append(i > 1 ? " " : "").append(rs.getObject(i));
                }
                out.add(row.toString());
            }
            return out;
        });
    }

    /**
     * This snapshot covers the category, category-language and model tables, so a rerun can be
     * compared against it row for row.
     */
    private static List<String> all() {
        List<String> all = rows("select * from T_WF_PROCCATE order by fid");
        all.addAll(rows("select * from T_WF_PROCCATE_L order by fpkid"));
        all.addAll(rows("select * from t_wf_model order by fid"));
        return all;
    }

    @Test
    void activateUpgradesEnableTheTaskSchedules() {
        String supSign = new SupSignChangeWorkflowCategoryUpgrade().getScheduleId();
        String tripBill = new TripBillOriginalIdUpgrade().getScheduleId();
        // Each activator enables the schedule id that its matching upgrade class reports.
        new ActivateSupSignChangeCategoryUpgrade().upgradeAction("1.0", "1", "wtc", "");
        assertTrue(ScheduleServiceHelper.getEnabledScheduleIds().contains(supSign));
        new ActivateTripBillOriginalIdUpgrade().upgradeAction("1.0", "1", "wtc", "");
        assertTrue(ScheduleServiceHelper.getEnabledScheduleIds().contains(tripBill));
    }

    @Test
    void dataStatusIsBackfilledOnEmptyRecordsOnly() {
        TestData.save("wtp_attfilebase", "id", 11L, "boid", 11L, "usablestatus", "-1", "iscurrentversion", true);
        TestData.save("wtp_attfilebase", "id", 12L, "boid", 12L, "usablestatus", "1", "iscurrentversion", true);
        TestData.save("wtp_attfilebase", "id", 13L, "boid", 12L, "usablestatus", "-1", "iscurrentversion", false);
        TestData.save("wtp_perattperiod", "id", 21L, "busistatus", "1");
        TestData.save("wtp_perattperiod", "id", 22L, "busistatus", "0");
        // Each pair gives a record's file id and period id; record 34, where i is 3, is saved with
        // status "1" already.
        long[][] records = {{11, 22}, {12, 22}, {12, 21}, {11, 21}};
        for (int i = 0; i < records.length; i++) {
            TestData.save("wtam_attconrecord", "id", 31L + i, "datastatus", i == 3 ? "1" : "",
                    "attfile", TestData.row("wtp_attfilebase", "id", records[i][0]),
                    "perattperiod", TestData.row("wtp_perattperiod", "id", records[i][1]));
        }
        new AttConfirmDataStatusUpgrade().execute();
        HRBaseServiceHelper helper = new HRBaseServiceHelper("wtam_attconrecord");
        // Record 31 uses file 11, which is unusable, and gets "-1". Records 32 and 33 use file 12,
        // whose current version is usable, and take their period's busistatus: "0" for period 22
        // and "1" for period 21. Record 34 keeps its preset "1", so only empty statuses are
        // filled.
        assertEquals(List.of("-1", "0", "1", "1"),
                LongStream.range(31, 35).mapToObj(id -> helper.queryOne(id).getString("datastatus")).toList());
    }

    @Test
    void workflowModelsMoveIntoCategoriesCreatedOnce() {
        new SupSignChangeWorkflowCategoryUpgrade().execute();
        // A WTC category is created under root 10000, and a wtam category under WTC, each with its
        // display name and a fixed create date. All four models move into wtam.
        assertEquals(List.of("10000 root 0", PD_PROCCATE_WTC + " WTC 10000", PD_PROCCATE_WTAM + " wtam " + PD_PROCCATE_WTC),
                rows(CATES));
        assertEquals(List.of(PD_PROCCATE_WTC + " 工时假勤云 2021-05-12 14:15:04.0", PD_PROCCATE_WTAM + " 日常考勤 2021-05-12 14:15:04.0"),
                rows("select c.fid, l.fname, c.fcreatedate from T_WF_PROCCATE c join T_WF_PROCCATE_L l on l.fid = c.fid order by c.fid"));
        assertEquals(List.of(PD_PROCCATE_WTAM + " 4"), rows(MODELS));
        List<String> before = all();
        // A second run changes no row, so the categories and the move happen only once.
        new SupSignChangeWorkflowCategoryUpgrade().execute();
        assertEquals(before, all());
    }

    @Test
    void existingWtcCategoryIsReused() {
        // A WTC category with id 7 already exists. The upgrade then parents wtam under id 7
        // instead of creating another WTC.
        DB.execute(WF, "insert into T_WF_PROCCATE(fid, fnumber, fparentid) values (7, 'WTC', 10000)", null);
        new SupSignChangeWorkflowCategoryUpgrade().execute();
        assertEquals(List.of("7 WTC 10000", "10000 root 0", PD_PROCCATE_WTAM + " wtam 7"), rows(CATES));
        assertEquals(List.of(PD_PROCCATE_WTAM + " 4"), rows(MODELS));
    }

    @Test
    void failedCategoryUpgradeRollsBackAndThrows() {
        // A language-table row seeded here makes the upgrade fail. It then throws KDBizException,
        // leaves only the root category and keeps all models under 10000.
        DB.execute(WF, "insert into T_WF_PROCCATE_L(fpkid, fid) values ('1LS//0S2U6KG', 1)", null);
        assertThrows(KDBizException.class, () -> new SupSignChangeWorkflowCategoryUpgrade().execute());
        assertEquals(List.of("10000 root 0"), rows(CATES));
        assertEquals(List.of("10000 4"), rows(MODELS));
    }

    @Test
    void tripBillsGetTheirRootIdDownEveryGeneration() {
        // Each row is {id, parent, originalid}. Chain 1, 2, 3 resolves to root 1, while bill 4
        // already carries 40 and its child 5 inherits 40.
        long[][] bills = {{1, 0, 0}, {2, 1, 0}, {3, 2, 0}, {4, 0, 40}, {5, 4, 0}};
        for (long[] bill : bills) {
            // ischange is true exactly when the bill has a parent.
            TestData.save("wtam_busitripbill", "id", bill[0], "parent", bill[1], "ischange", bill[1] != 0, "originalid", bill[2]);
        }
        new TripBillOriginalIdUpgrade().execute();
        HRBaseServiceHelper helper = new HRBaseServiceHelper("wtam_busitripbill");
        assertEquals(List.of(1L, 1L, 1L, 40L, 40L),
                LongStream.rangeClosed(1, 5).mapToObj(id -> helper.queryOne(id).getLong("originalid")).toList());
    }
}
