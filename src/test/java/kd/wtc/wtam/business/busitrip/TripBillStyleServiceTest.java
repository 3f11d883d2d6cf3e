/*
 * Drives TripBillStyleService through a form view over a change bill with billstyle "1" and parent
 * 7. handleSingleStyle and failureFlushSingleFlex open the caller-named flex page, passing the
 * first entry row and header ids. changeSingleFlexStatus pushes a view or edit event to the
 * time-range control. writeTripInfoToPage turns a flex row into a bill entry: it appends,
 * overwrites or replaces depending on rowindex and billstyle.
 */
package kd.wtc.wtam.business.busitrip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.DataModel;
import kd.bos.ext.form.control.CustomControl;
import kd.bos.form.FormView;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtam.business.TestData;
import kd.wtc.wtbs.common.model.wtctimerange.WtcTimeRangeModel;

@SuppressWarnings("unchecked")
class TripBillStyleServiceTest {

    private final TripBillStyleService service = TripBillStyleService.getInstance();

    private DynamicObject bill;

    private DynamicObject person;

    private DynamicObject type;

    private FormView view;

    /**
     * Each test gets a cleared store, a saved person and trip type, and a new view, so opened
     * pages, hidden keys and updated views start empty.
     */
    @BeforeEach
    void setUp() {
        HRBaseServiceHelper.clearAll();
        person = TestData.save("hrpi_person", "name", "张三");
        type = TestData.save("wtbs_bustriptype", "name", "市内出差");
        bill = TestData.row("wtam_busitripbill", "id", 9L, "billstyle", "1", "ischange", true, "parent", 7L,
                "personid", person, "attfile", TestData.row("wtp_attfilebase", "id", 5L));
        view = new FormView("wtam_busitripbill", "wtam", new DataModel(bill));
    }

    /**
     * Appends an entry with trip time 2 and the given apply-time text, and returns it for identity
     * checks.
     */
    private DynamicObject addRow(String text) {
        DynamicObject row = TestData.row("entryentity", "triptime", new BigDecimal("2"), "strapplytime", text);
        bill.getDynamicObjectCollection("entryentity").add(row);
        return row;
    }

    /**
     * Builds a flex row whose rowindex picks the target entry; its changecheck 44 is expected to
     * land in entryparentid.
     */
    private DynamicObject tripRow(int rowIndex) {
        return TestData.row("wtam_tripflex", "rowindex", rowIndex, "busitriptype", type, "unit", "A",
                "triptime", new BigDecimal("1.5"), "changecheck", 44L, "remark", "会议",
                "personid", TestData.row("hrpi_person", "id", 3L));
    }

    @Test
    void singleStyleOpensFlexWithFirstRowAndHeaderKeys() {
        // Of the two rows added, only the first reaches the flex page, as editentry with rowindex
        // 1, so rowindex counts from 1.
        DynamicObject first = addRow("2天");
        addRow("1天");
        service.handleSingleStyle(view, "wtam_tripflex");
        Map<String, Object> param = view.openedPages.get("wtam_tripflex");
        Map<String, Object> edit = (Map<String, Object>) param.get("editentry");
        assertSame(first, edit.get("editentry"));
        assertEquals("2天", edit.get("strapplytime"));
        assertEquals(1, edit.get("rowindex"));
        // Header values arrive as plain values: ischange becomes isfromchange, attfile becomes id
        // 5 and personid becomes the person's pk.
        assertEquals(true, param.get("isfromchange"));
        assertEquals(7L, param.get("parent"));
        assertEquals(5L, param.get("attfile"));
        assertEquals(person.getPkValue(), param.get("personid"));
        assertEquals(true, param.get("singleStyle"));
        // The bill's own entry grid, its toolbar and the summary panel are hidden while the
        // single-row flex is shown.
        assertEquals(Set.of("advcontoolbarap", "entryentity", "sumflex"), view.hiddenKeys);
    }

    @Test
    void failureFlushResetsTimesAndOtherStyleOpensNothing() {
        DynamicObject first = addRow("2天");
        // On failure the flex reopens with the given status and apply-time text "0", and the first
        // row's trip time is reset to zero.
        service.failureFlushSingleFlex(view, "wtam_tripflex", OperationStatus.EDIT, true);
        Map<String, Object> param = view.openedPages.get("wtam_tripflex");
        assertEquals(OperationStatus.EDIT, param.get("status"));
        assertEquals("0", ((Map<String, Object>) param.get("editentry")).get("strapplytime"));
        assertEquals(BigDecimal.ZERO, first.getBigDecimal("triptime"));
        view.openedPages.clear();
        // Under billstyle "0" neither method opens a page.
        bill.set("billstyle", "0");
        service.handleSingleStyle(view, "wtam_tripflex");
        service.failureFlushSingleFlex(view, "wtam_tripflex", OperationStatus.EDIT, true);
        assertTrue(view.openedPages.isEmpty());
    }

    @Test
    void flexStatusViewOrEdit() {
        // VIEW sends an updateData event of type view and sets the view status; ADDNEW is sent as
        // edit.
        CustomControl range = view.addControl(new CustomControl("wtctimerange"));
        service.changeSingleFlexStatus(view, OperationStatus.VIEW);
        WtcTimeRangeModel data = (WtcTimeRangeModel) range.getData();
        assertEquals("updateData", data.getEvent());
        assertEquals("view", data.getArgs().getType());
        assertEquals(OperationStatus.VIEW, view.getStatus());
        service.changeSingleFlexStatus(view, OperationStatus.ADDNEW);
        assertEquals("edit", ((WtcTimeRangeModel) range.getData()).getArgs().getType());
    }

    @Test
    void tripRowWrittenAsNewEditedOrSingleRow() {
        // Billstyle "0" with three existing rows, so rowindex 0 means a new row and 1..3 name the
        // existing ones.
        bill.set("billstyle", "0");
        for (int i = 0; i < 3; i++) {
            addRow("r" + i);
        }
        // rowindex 0 appends a fourth row and copies the trip type, remark and changecheck as
        // entryparentid, but not rowindex. Its person name comes from the bill header, not from
        // the flex row's person 3. The page cache records ishand "0" and the entry grid is
        // refreshed.
        TripBillStyleService.writeTripInfoToPage(tripRow(0), view);
        DynamicObjectCollection rows = service.getEntryColl(view);
        assertEquals(4, rows.size());
        DynamicObject added = rows.get(3);
        assertEquals(type.getPkValue(), added.getDynamicObject("busitriptype").getPkValue());
        assertEquals("张三", added.getString("personid.name"));
        assertEquals(44L, added.get("entryparentid"));
        assertEquals("会议", added.get("remark"));
        assertFalse(added.containsProperty("rowindex"));
        assertEquals("0", view.getPageCache().get("ishand"));
        assertEquals(List.of("entryentity"), view.updatedViews);

        // rowindex 2 overwrites the second row (index 1) in place, so the count stays 4 and its
        // trip time becomes 1.5.
        TripBillStyleService.writeTripInfoToPage(tripRow(2), view);
        assertEquals(4, rows.size());
        assertEquals(new BigDecimal("1.5"), rows.get(1).get("triptime"));

        // Under billstyle "1" the cleared grid gets exactly one row carrying the flex row's unit,
        // and a null view yields a null collection.
        bill.set("billstyle", "1");
        rows.clear();
        TripBillStyleService.writeTripInfoToPage(tripRow(3), view);
        assertEquals(1, rows.size());
        assertEquals("A", rows.get(0).get("unit"));
        assertNull(service.getEntryColl(null));
    }
}
