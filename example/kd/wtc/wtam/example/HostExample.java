package kd.wtc.wtam.example;

import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtam.business.busitrip.BusiTripBillImportService;
import kd.wtc.wtam.business.schedule.AttConfirmStatusUpdateTask;
import kd.wtc.wtam.business.upgarde.TripBillOriginalIdUpgrade;
import kd.wtc.wtbs.common.util.WTCDateUtils;

/**
 * Plays the host platform's part: hands rows to the stand-in store, runs a scheduled task as the
 * scheduler would, an upgrade as the upgrade runner would, calls a service, and prints what changed.
 */
public class HostExample {

    private static final HRBaseServiceHelper RECORDS = new HRBaseServiceHelper("wtam_attconrecord");

    private static final HRBaseServiceHelper TRIP_BILLS = new HRBaseServiceHelper("wtam_busitripbill");

    public static void main(String[] args) {
        // Two confirmation records whose confirm end passed yesterday: "1" auto-confirms, "2" may not confirm.
        Date yesterday = WTCDateUtils.toDate(LocalDate.now().minusDays(1));
        DynamicObject auto = row("wtam_attconrecord", "status", "B", "overhandletype", "1", "confirmendtime", yesterday);
        DynamicObject notAble = row("wtam_attconrecord", "status", "A", "overhandletype", "2", "confirmendtime", yesterday);
        RECORDS.save(auto, notAble);
        new AttConfirmStatusUpdateTask().execute(RequestContext.get(), new HashMap<>());
        for (DynamicObject record : new DynamicObject[]{auto, notAble}) {
            DynamicObject after = RECORDS.queryOne(record.getPkValue());
            System.out.println("record " + after.getPkValue() + ": status " + record.get("status") + " -> "
                    + after.get("status") + ", confirmer " + after.get("confirmer"));
        }

        // A trip bill, its change bill and the change's change, none with an original id yet.
        DynamicObject root = TRIP_BILLS.save(row("wtam_busitripbill", "ischange", false, "originalid", 0L))[0];
        DynamicObject change = TRIP_BILLS.save(row("wtam_busitripbill", "ischange", true, "parent", root.getPkValue(), "originalid", 0L))[0];
        DynamicObject again = TRIP_BILLS.save(row("wtam_busitripbill", "ischange", true, "parent", change.getPkValue(), "originalid", 0L))[0];
        new TripBillOriginalIdUpgrade().execute();
        for (DynamicObject bill : new DynamicObject[]{root, change, again}) {
            System.out.println("trip bill " + bill.getPkValue() + ": originalid 0 -> "
                    + TRIP_BILLS.queryOne(bill.getPkValue()).get("originalid"));
        }

        // An imported trip row, checked as the import would check it.
        DynamicObject entry = row("entryentity", "busitriptype", row("wtbd_traveltype", "id", 1L),
                "startmethod", "2", "startdatestr", "2024-03-01", "endmethod", "2", "enddatestr", "2024-02-28");
        System.out.println("import check of 2024-03-01..2024-02-28: " + new BusiTripBillImportService().checkEntry(entry));
        entry.set("enddatestr", "2024-03-02");
        String error = new BusiTripBillImportService().checkEntry(entry);
        System.out.println("import check of 2024-03-01..2024-03-02: " + (error == null ? "ok, startdate "
                + entry.get("startdate") + ", enddate " + entry.get("enddate") : error));
    }

    private static DynamicObject row(String entity, Object... nameValues) {
        DynamicObject row = new DynamicObject(entity);
        for (int i = 0; i < nameValues.length; i += 2) {
            row.set((String) nameValues[i], nameValues[i + 1]);
        }
        return row;
    }
}
