/*
 * Drives the mobile trip-bill business logic through a form view holding a card entry grid and an
 * attachment panel. setUp saves a bill parameter row, two orgs, an attendance file, and several
 * travel types and tools, then builds an empty bill and its view. Helper methods add entry rows,
 * hang a trip rule with calculation rows off the file through a plan schedule, and switch the
 * parameter to strict mode. The tests cover the card header and row focus, filling and clearing
 * the attendance file, the type and tool pickers, writing picker results into the focused row, the
 * save-time required-field and attachment checks, and releasing edit locks.
 */
package kd.wtc.wtam.business.busitripmobile;

import static kd.wtc.wtam.business.TestData.row;
import static kd.wtc.wtam.business.TestData.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.DataModel;
import kd.bos.exception.KDBizException;
import kd.bos.form.FormView;
import kd.bos.form.cardentry.CardEntry;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.util.WTCDateUtils;

class MobBusiTripBusinessTest {

    private final MobBusiTripBusiness biz = MobBusiTripBusiness.getInstance();

    private DynamicObject bill;
    private DynamicObject param;
    private DynamicObject org;
    private DynamicObject file;
    private DynamicObject train;
    private DynamicObject plane;
    private DynamicObject ship;
    private DynamicObject meter;
    private DynamicObject car;
    private FormView view;
    private CardEntry grid;
    private BeforeDoOperationEventArgs args;

    @BeforeEach
    void setUp() {
        HRBaseServiceHelper.clearAll();
        // The parameter starts non-strict with upload limits and allowed formats pdf and jpg;
        // saveCheckAttachments relies on exe being absent from that list.
        param = save("wtbs_billsysparam", "isstrict", false, "maxcapacity", 5, "maxuploadnums", 3, "attachmentformat", "pdf,jpg");
        org = save("bos_org", "name", "HQ");
        DynamicObject other = save("bos_org", "name", "Branch");
        // File 11 is the current version and belongs to HQ; the fill test reads its org back onto
        // the bill.
        file = save("wtp_attfilebase", "id", 11L, "boid", 11L, "iscurrentversion", true, "org", org);
        // Train, Plane and Ship are enabled in HQ. Bus is disabled and Ferry belongs to Branch, so
        // neither may appear in the type picker.
        train = type("Train", "1", org);
        plane = type("Plane", "1", org);
        ship = type("Ship", "1", org);
        type("Bus", "0", org);
        type("Ferry", "1", other);
        meter = save("wtp_travelmeter", "id", 31L, "boid", 31L);
        // Car and Taxi are enabled and Bike is not, which the tool picker test depends on.
        car = save("wtbd_traveltool", "name", "Car", "status", "C", "enable", "1", "useorg", org);
        save("wtbd_traveltool", "name", "Bike", "status", "C", "enable", "0", "useorg", org);
        save("wtbd_traveltool", "name", "Taxi", "status", "C", "enable", "1", "useorg", org);
        // The bill starts with no entry rows; each test adds its own with entry().
        bill = row("wtam_busitripbill", "org", org, "attfile", file);
        view("wtam_busitripbill");
        args = new BeforeDoOperationEventArgs();
    }

    private DynamicObject type(String name, String enable, DynamicObject useOrg) {
        return save("wtbd_traveltype", "name", name, "status", "C", "enable", enable, "useorg", useOrg);
    }

    /**
     * The view is rebuilt when a test switches entity, for example to the change bill. Focus row 0
     * is the default, so getEntryClickRowData picks the first row unless the test moves the focus.
     */
    private void view(String entity) {
        view = new FormView(entity, "wtam", new DataModel(bill));
        grid = view.addControl(new CardEntry("entryentity"));
        grid.getEntryState().setFocusRow(0);
        view.addControl(new AttachmentPanel("attachmentpanel"));
    }

    private DynamicObject entry(Object... nameValues) {
        DynamicObject entry = row("entryentity", nameValues);
        // Appending to the bill's own collection is enough because the view's model wraps this
        // bill.
        bill.getDynamicObjectCollection("entryentity").add(entry);
        return entry;
    }

    private DynamicObject dayEntry(DynamicObject type, String day) {
        // Method "2" at both ends on the same day makes a single whole day; the save check then
        // renders it as the bare date "2024-03-01".
        return entry("busitriptype", type, "startmethod", "2", "endmethod", "2", "startdate", d(day), "enddate", d(day));
    }

    /** The file's trip plan, whose rule has these calculation rows. */
    private void rule(DynamicObject... calRows) {
        // The rule hangs off a plan, and the plan hangs off the file through a schedule row of
        // type TP, so the business code can reach the rule from the bill's attfile.
        DynamicObjectCollection rows = new DynamicObjectCollection();
        rows.addAll(List.of(calRows));
        DynamicObject rule = save("wtp_tarvelrule", "id", 21L, "boid", 21L, "entryentity", rows);
        DynamicObject plan = save("wtp_taplan", "id", 22L, "boid", 22L, "triprule", rule);
        save("wtp_attfileschedule", "attfile", file, "scheduletype", "TP", "plan", plan);
    }

    private DynamicObject cal(DynamicObject type, Object... nameValues) {
        DynamicObject cal = row("entryentity", nameValues);
        // Every calculation row shares one travel meter; only the type and the per-row flags
        // differ.
        cal.set("traveltype", type);
        cal.set("travelmeter", meter);
        return cal;
    }

    private void strict() {
        // The change is persisted with update, so a later query of the parameter sees isstrict as
        // true.
        param.set("isstrict", true);
        new HRBaseServiceHelper("wtbs_billsysparam").update(new DynamicObject[]{param});
    }

    private static Date d(String text) {
        // The format is chosen by length. "2024-03-01" has 10 characters and parses as a date
        // only, while "2024-03-01 09:30" uses the hour-minute pattern.
        return WTCDateUtils.str2Date(text, text.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd");
    }

    private static String show(List<Map<String, String>> options) {
        // Each option is rendered as text:formid:select. For example, "Plane:null:1" means Plane
        // with no form id, marked as selected.
        return options.stream().map(o -> o.get("text") + ":" + o.get("formid") + ":" + o.get("select"))
                .collect(Collectors.joining(","));
    }

    private static Map<String, String> map(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        // Arguments are read in key, value pairs.
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private boolean check() {
        biz.customMustInputVal(args, view.getModel(), view);
        // A true cancel flag means the save is blocked. Tests create a new args before each
        // recheck so a cancel left by an earlier call is not read again.
        return args.cancel;
    }

    @Test
    void cardEntryHeaderDeleteAndClickRow() {
        DynamicObject a = entry("from", "a", "billentryname", "x");
        // With a single row, the header flex is hidden and the row's name is cleared to empty.
        biz.showEntryCardHeader(view);
        assertEquals(Boolean.FALSE, grid.childVisible.get(0).get("cardentryheadflex"));
        assertEquals("", a.get("billentryname"));

        entry("from", "b");
        entry("from", "c");
        // With three rows, the header is shown and the rows are named in order with a running
        // number: 1, 2, 3.
        biz.showEntryCardHeader(view);
        assertEquals(Boolean.TRUE, grid.childVisible.get(0).get("cardentryheadflex"));
        assertEquals(List.of("行程明细1", "行程明细2", "行程明细3"),
                bill.getDynamicObjectCollection("entryentity").stream().map(e -> e.get("billentryname")).collect(Collectors.toList()));

        grid.getEntryState().setFocusRow(2);
        // Clicking row 2 returns that row's data and caches its index in the page cache as the
        // text "2".
        assertEquals("c", biz.getEntryClickRowData(view).get("from"));
        assertEquals("2", view.getPageCache().get("focusRow"));

        grid.getEntryState().setFocusRow(1);
        // Deleting at focus 1 removes "b". The second delete, at focus -1, removes nothing,
        // leaving [a, c].
        biz.deleteEntry(view);
        grid.getEntryState().setFocusRow(-1);
        biz.deleteEntry(view);
        assertEquals("[a, c]", biz.getEntryEntityDynamicObjects(view, "entryentity").stream()
                .map(e -> e.get("from")).collect(Collectors.toList()).toString());
    }

    @Test
    void attFileCleanedAndSetWithOrgFromFile() {
        DynamicObject person = save("hrpi_person", "name", "Li");
        // This is a non-current version of the same boid 11, with id 12.
        save("wtp_attfilebase", "id", 12L, "boid", 11L, "iscurrentversion", false, "org", org);
        bill.set("personid", person);
        // Passing false clears attfile and person but keeps org; passing true also clears org.
        biz.cleanAttFileInfo(view.getModel(), false);
        assertNull(bill.get("attfile"));
        assertNull(bill.get("personid"));
        assertSame(org, bill.get("org"));
        biz.cleanAttFileInfo(view.getModel(), true);
        assertNull(bill.get("org"));

        Map<String, String> picked = map("personid", person.getString("id"), "attfile", "11", "id", "12");
        // The picked map puts 11 into attfile, the person id into personid and the "id" 12 into
        // attfilebasef7. With false the org stays null; with true it is taken from the file, which
        // is HQ.
        biz.setAttFileInfo(view, picked, false);
        assertEquals(11L, bill.getLong("attfile"));
        assertEquals(person.getLong("id"), bill.getLong("personid"));
        assertEquals(12L, bill.getLong("attfilebasef7"));
        assertNull(bill.get("org"));
        biz.setAttFileInfo(view, picked, true);
        assertEquals(org.getLong("id"), bill.getDynamicObject("org").getLong("id"));
    }

    @Test
    void typePickerPlainStrictChangeAndNoOrg() {
        // The focused row already uses Plane and points to original entry 777.
        entry("busitriptype", plane, "entryparentid", 777L);
        rule(cal(train, "regulation", 501L), cal(plane));
        // In non-strict mode every enabled HQ type is listed, Bus and Ferry are not, only Plane is
        // marked because the row uses it, and no form id is shown.
        assertEquals("Train:null:null,Plane:null:1,Ship:null:null", show(biz.queryBusTripType(view, "wtam_busitripbill")));

        strict();
        // Strict mode keeps only types that have a calculation row, so Ship drops out, and Train's
        // form id carries its regulation 501.
        assertEquals("Train:501:null,Plane:null:1", show(biz.queryBusTripType(view, "wtam_busitripbill")));

        DynamicObjectCollection original = new DynamicObjectCollection();
        original.add(row("entryentity", "id", 777L, "busitriptype", ship));
        save("wtam_busitripbill", "entryentity", original);
        view("wtam_busibillchange");
        // On the change bill Ship returns even under strict mode. The focused row's entryparentid
        // 777 matches an original entry of type Ship.
        assertEquals("Train:501:null,Plane:null:1,Ship:null:null", show(biz.queryBusTripType(view, "wtam_busibillchange")));

        bill.set("org", null);
        // Without an org the picker throws KDBizException, asking the user to choose the
        // attendance management org first.
        assertEquals("请先选择考勤管理组织。",
                assertThrows(KDBizException.class, () -> biz.queryBusTripType(view, "wtam_busitripbill")).getMessage());
    }

    @Test
    void travelToolPickerShowsEnabledToolsWithCurrentMarked() {
        entry("traveltool", car);
        // Disabled Bike is left out, and Car is marked because the row already uses it.
        assertEquals("Car:null:1,Taxi:null:null", show(biz.queryTravelTool(view)));
    }

    @Test
    void pickerResultsFillFocusRow() {
        entry();
        DynamicObject row = entry();
        // Focus moves to the second row, and the click call before the setters makes the picker
        // results land in that row.
        grid.getEntryState().setFocusRow(1);
        biz.getEntryClickRowData(view);
        // Methods "0" and "1" give the morning and afternoon labels as the start and end texts,
        // and the start method is also kept in the page cache.
        biz.setSelectDates(view, map("startmethod", "0", "endmethod", "1", "startdate", "2024-03-01", "enddate", "2024-03-02"));
        assertEquals(d("2024-03-01"), row.get("startdate"));
        assertEquals(d("2024-03-02"), row.get("enddate"));
        assertEquals("上半天", row.get("startdatestr"));
        assertEquals("下半天", row.get("enddatestr"));
        assertEquals("0", view.getPageCache().get("startmethod"));

        biz.setType(view, map("id", train.getString("id")));
        assertEquals(train.getLong("id"), row.getLong("busitriptype"));
        // An id of "0" clears the type instead of looking up a record.
        biz.setType(view, map("id", "0"));
        assertNull(row.get("busitriptype"));
        biz.setTravelTool(view, map("id", car.getString("id")));
        assertEquals("Car", row.getString("traveltool.name"));
        // The change-version picker stores the id as entryparentid and the text as changever.
        biz.setChangEver(view, map("id", "777", "text", "V2"));
        assertEquals(777L, row.getLong("entryparentid"));
        assertEquals("V2", row.get("changever"));
    }

    @Test
    void selectDatesHourMinuteThenEmptyClearsRow() {
        DynamicObject row = entry("strapplytime", "1天");
        biz.getEntryClickRowData(view);
        // With method "3", the dates are parsed as date-times and the supplied display texts are
        // stored as they are.
        biz.setSelectDates(view, map("startmethod", "3", "endmethod", "3", "startdate", "2024-03-01 09:30",
                "enddate", "2024-03-01 18:00", "startdatestr", "03-01 09:30", "enddatestr", "03-01 18:00"));
        assertEquals(d("2024-03-01 09:30"), row.get("startdate"));
        assertEquals(d("2024-03-01 18:00"), row.get("enddate"));
        assertEquals("03-01 09:30", row.get("startdatestr"));
        assertEquals("03-01 18:00", row.get("enddatestr"));

        // An empty map clears the dates, the methods, both texts and the applied time
        // "strapplytime".
        biz.setSelectDates(view, map());
        for (String key : new String[]{"startdate", "enddate", "startmethod", "endmethod", "startdatestr", "strapplytime"}) {
            assertNull(row.get(key), key);
        }
    }

    @Test
    void saveCheckPassesAndWritesDateTexts() {
        // Train requires a vehicle, and both Train rows carry Car, so the check passes with no
        // tips.
        rule(cal(train, "isvehicle", true));
        DynamicObject day = dayEntry(train, "2024-03-01");
        day.set("traveltool", car);
        DynamicObject half = entry("busitriptype", train, "startmethod", "0", "endmethod", "1", "traveltool", car,
                "startdate", d("2024-03-02"), "enddate", d("2024-03-03"));
        dayEntry(plane, "2024-03-04");
        assertFalse(check());
        assertEquals(List.of(), view.tips);
        assertEquals("2024-03-01", day.get("startdatestr"));
        // A whole day shows only its date, while half days append their label after a space.
        assertEquals("2024-03-02 上半天", half.get("startdatestr"));
        assertEquals("2024-03-03 下半天", half.get("enddatestr"));
    }

    @Test
    void saveCheckStopsAtFirstMissingValue() {
        // Train requires a place, so both from and to must be filled.
        rule(cal(train, "isplace", true));
        DynamicObject first = dayEntry(train, "2024-03-01");
        first.set("from", "A");
        first.set("to", "B");
        DynamicObject second = dayEntry(null, "2024-03-02");
        // The check stops at the first gap: row 2 has no type, so exactly one tip is raised,
        // naming row 2 and the trip type.
        assertTrue(check());
        assertEquals(List.of("请填写“行程明细”第2行:“出差类型”。"), view.tips);

        second.set("busitriptype", train);
        args = new BeforeDoOperationEventArgs();
        assertTrue(check());
        // Tips accumulate on the view, so index 1 holds this run's message about row 2's departure
        // place.
        assertEquals("请填写“行程明细”第2行:“出发地”。", view.tips.get(1));

        // A change bill marked as no trip passes without the place check, yet its date texts are
        // still written.
        bill.set("ischange", true);
        bill.set("isnottrip", true);
        args = new BeforeDoOperationEventArgs();
        assertFalse(check());
        assertEquals("2024-03-02", second.get("enddatestr"));
    }

    @Test
    void saveCheckAttachments() {
        rule(cal(train, "isneedenclosure", true));
        dayEntry(train, "2024-03-01");
        // The rule needs an attachment and none is uploaded.
        assertTrue(check());
        assertEquals(List.of("未上传附件。"), view.tips);

        List<Map<String, Object>> files = ((AttachmentPanel) view.getControl("attachmentpanel")).getAttachmentData();
        // The exe extension is not in the allowed pdf,jpg list, so the check rejects the file by
        // extension.
        files.add(Map.of("name", "a.exe", "size", 100));
        args = new BeforeDoOperationEventArgs();
        assertTrue(check());
        assertEquals("系统参数不支持exe拓展名文件。", view.tips.get(1));
    }

    @Test
    void editLockReleasedOnlyForCurrentUser() {
        RequestContext.get().setCurrUserId(7L);
        // Lock 900 is held by user 7, the current user, and lock 901 by user 8.
        save("bos_datalock", "objectid", "900", "operationkey", "modify", "entitykey", "wtam_busitripbill", "user", 7L);
        save("bos_datalock", "objectid", "901", "operationkey", "modify", "entitykey", "wtam_busitripbill", "user", 8L);
        assertTrue(biz.currentUserHasMutex(900L, "wtam_busitripbill"));
        biz.releaseMutexIfIsCurrentUser(900L, "wtam_busitripbill");
        biz.releaseMutexIfIsCurrentUser(901L, "wtam_busitripbill");
        // The id != 0 filter matches every lock row. Only the other user's lock, 901, remains.
        DynamicObject[] left = new HRBaseServiceHelper("bos_datalock").query(new QFilter[]{new QFilter("id", "!=", 0L)});
        assertEquals(1, left.length);
        assertEquals("901", left[0].get("objectid"));
    }
}
