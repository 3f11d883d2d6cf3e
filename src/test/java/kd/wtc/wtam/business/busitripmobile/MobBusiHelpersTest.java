/*
 * Exercises the mobile business-trip helpers against an in-memory bill and form view. The tests
 * cover the header title and total-time controls, splitting date text into half-day labels or
 * times, a permission lookup by user and org, and the mapping between bill, change and detail
 * entity names. Each test starts from a cleared data store and a fresh bill built in setUp, so no
 * saved rows carry over between tests.
 */
package kd.wtc.wtam.business.busitripmobile;

import static kd.wtc.wtam.business.busitripmobile.MobBusiEntityRelationHelper.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.DataModel;
import kd.bos.form.FormView;
import kd.bos.form.container.Container;
import kd.bos.form.control.Label;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtam.business.TestData;

class MobBusiHelpersTest {

    private DynamicObject bill;

    private FormView view;

    @BeforeEach
    void setUp() {
        HRBaseServiceHelper.clearAll();
        // The bill is rebuilt before every test, so an edit such as setting ischange in one test
        // cannot reach another.
        bill = BusiTripBillUtilTest.bill(TestData.row("wtbs_bustriptype", "id", 1L, "name", "出差"), "2", "A");
        bill.set("personid", TestData.row("hrpi_person", "id", 3L, "name", "张三"));
        // The model wraps this same bill object, so helpers that write through the view's model
        // change the rows that the asserts read.
        view = new FormView("wtam_busitripbillmob", "wtam", new DataModel(bill));
    }

    @Test
    void headerTitlesAndTotals() {
        Label title = view.addControl(new Label("billtitle"));
        Container flex = view.addControl(new Container("triptimeflex"));
        // setHeaderInfo writes the person's name plus the bill kind into billtitle and adds
        // exactly one child, applytriptotaltime0, to the flex container.
        MobBusiTripHelper.getInstance().setHeaderInfo(bill, view);
        assertEquals("张三的出差申请单", title.getText());
        assertEquals(Set.of("applytriptotaltime0"), flex.children.keySet());
        bill.set("ischange", true);
        // With ischange set, the trip helper switches to the change-bill wording.
        MobBusiTripHelper.getInstance().setHeaderInfo(bill, view);
        assertEquals("张三的出差申请变更单", title.getText());
        // Clearing the title first shows that the change helper writes the title itself; it gives
        // the plain wording even though ischange is still true.
        title.setText(null);
        MobBusiChangeHelper.getInstance().setHeaderInfo(bill, view);
        assertEquals("张三的出差申请单", title.getText());
    }

    @Test
    void dateTextCutIntoModelRows() {
        DynamicObject row = bill.getDynamicObjectCollection("entryentity").get(0);
        row.set("startdatestr", "2024-03-01");
        row.set("startmethod", "0");
        row.set("enddatestr", "2024-3-2 9:05");
        row.set("endmethod", "3");
        // Each row's text is rewritten according to its method: "0" becomes the morning label, and
        // "3" keeps only the time, " 09:05", with a leading space.
        MobBusiTripHelper.dateStrCut(bill.getDynamicObjectCollection("entryentity"), view.getModel());
        assertEquals("上半天", row.get("startdatestr"));
        assertEquals(" 09:05", row.get("enddatestr"));
        // Method "1" gives the afternoon label and "2" the whole-day label. A null method returns
        // the text unchanged, and empty text gives null whatever the method.
        assertEquals("下半天", MobBusiTripHelper.dateTransformation("2024-03-01", "1"));
        assertEquals("全天", MobBusiTripHelper.dateTransformation("2024-03-01", "2"));
        assertEquals("9:05", MobBusiTripHelper.dateTransformation("9:05", null));
        assertNull(MobBusiTripHelper.dateTransformation("", "2"));
    }

    @Test
    void permissionHeldInAnOrg() {
        // Only rows saved for the current user id count, so the "new" permission held by user 12
        // in the same org must not be granted to user 11.
        RequestContext.get().setCurrUserId(11L);
        TestData.save("perm_userpermorg", "user", 11L, "app", "wtam", "entity", "wtam_busitripbill",
                "permitem", "view", "org", 100L);
        TestData.save("perm_userpermorg", "user", 12L, "app", "wtam", "entity", "wtam_busitripbill",
                "permitem", "new", "org", 100L);
        assertTrue(CheckWtamPermissionHelper.getInstance().checkPermission("view", view));
        assertFalse(CheckWtamPermissionHelper.getInstance().checkPermission("new", view));
    }

    @Test
    void entityRelations() {
        assertEquals("wtam_busitripbillmob", getOriginalEntityEdit("wtam_busitripbill"));
        assertEquals("wtam_busitripselfdetail", getOriginalEntityDetail("wtam_busitripselfbill"));
        assertEquals("wtam_busibillchangdeta", getOriginalEntityChangeDetail("wtam_busitripbill"));
        assertEquals("wtam_busitripbill", getChangeEntityOriginalentity("wtam_busibillchange"));
        assertEquals("wtam_buchangeselfmob", getChangeEntityChangeedit("wtam_busiselfbillchange"));
        assertEquals("wtam_buchangeselfdetail", getChangeEntityDetail("wtam_busiselfbillchange"));
        // A name that is not a change entity has no change detail form and yields null.
        assertNull(getChangeEntityDetail("wtam_busitripbill"));
    }
}
