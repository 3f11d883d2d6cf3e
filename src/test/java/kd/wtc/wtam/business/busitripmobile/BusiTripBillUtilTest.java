/*
 * Checks the static helpers of BusiTripBillUtil on a mobile trip-bill view that holds a
 * triptimeflex container. The helpers cover total trip time per type in days or hours, the labels
 * drawn for those totals and required-field flags. They also cover opening the detail page, locale
 * text from JSON, date text by method and the all-disused check.
 */
package kd.wtc.wtam.business.busitripmobile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.bos.entity.datamodel.DataModel;
import kd.bos.form.FormView;
import kd.bos.form.container.Container;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtam.business.TestData;
import kd.wtc.wtbs.common.util.WTCDateUtils;

@SuppressWarnings("unchecked")
class BusiTripBillUtilTest {

    private final DynamicObject trip = TestData.row("wtbs_bustriptype", "id", 1L, "name", "出差");

    private final DynamicObject train = TestData.row("wtbs_bustriptype", "id", 2L, "name", "培训");

    private FormView view;

    private Container flex;

    @BeforeEach
    void setUp() {
        HRBaseServiceHelper.clearAll();
        view = new FormView("wtam_busitripbillmob", "wtam", new DataModel(TestData.row("wtam_busitripbill", "id", 9L)));
        flex = view.addControl(new Container("triptimeflex"));
    }

    /**
     * Builds a bill from (type, time, unit) triples; each time is given as a decimal string.
     */
    static DynamicObject bill(Object... typeTimeUnits) {
        DynamicObject bill = TestData.row("wtam_busitripbill");
        for (int i = 0; i < typeTimeUnits.length; i += 3) {
            bill.getDynamicObjectCollection("entryentity").add(TestData.row("entryentity", "busitriptype",
                    typeTimeUnits[i], "triptime", new BigDecimal((String) typeTimeUnits[i + 1]), "unit", typeTimeUnits[i + 2]));
        }
        return bill;
    }

    /**
     * Returns the first item of the child panel under key, which carries the label's text and font
     * size.
     */
    private Map<String, Object> label(String key) {
        return ((List<Map<String, Object>>) flex.children.get(key).get("items")).get(0);
    }

    @Test
    void totalTimeOfOneTypeSummedInDays() {
        // Hours convert at 24 per day, so 12 B adds 0.50 to 1.5 A for 2.00, and 1 A plus 6 B gives
        // 1.25. The null-type row is skipped, and a bill with only a null type gives null rather
        // than an empty list.
        DynamicObject bill = bill(trip, "12", "B", trip, "1.5", "A", null, "3", "A");
        assertEquals(List.of("出差 2.00天"), BusiTripBillUtil.getTripTotalTime(bill));
        assertEquals(List.of("出差 1.25天"), BusiTripBillUtil.getTripTotalTime(bill(trip, "1", "A", trip, "6", "B")));
        assertNull(BusiTripBillUtil.getTripTotalTime(bill(null, "1", "A")));
    }

    @Test
    void applyPageReplacesItsTotalLabels() {
        // Two types give two labels. A later apply call replaces every earlier apply label,
        // leaving only applytriptotaltime0, shown in hours because its only row has unit B.
        BusiTripBillUtil.tripTotalTimeLineFeed(bill(trip, "1", "A", train, "2", "B"), view, "triptimeflex", "apply");
        assertEquals(2, flex.children.size());
        BusiTripBillUtil.tripTotalTimeLineFeed(bill(train, "3", "B"), view, "triptimeflex", "apply");
        assertEquals(Set.of("applytriptotaltime0"), flex.children.keySet());
        assertEquals("培训 3.00小时", label("applytriptotaltime0").get("text"));
        // Apply labels use font size 16 and detail labels 14; each prefix keeps its own keys, so
        // deleting the detail label leaves the apply label in place.
        assertEquals(16, label("applytriptotaltime0").get("fontsize"));
        BusiTripBillUtil.tripTotalTimeLineFeed(bill(trip, "1", "A"), view, "triptimeflex", "detail");
        assertEquals(14, label("detailtriptotaltime0").get("fontsize"));
        BusiTripBillUtil.deleteTag(view, "triptimeflex", "detailtriptotaltime0");
        assertEquals(Set.of("applytriptotaltime0"), flex.children.keySet());
    }

    @Test
    void ruleFlagsMakeFieldsRequired() {
        // Four rule flags yield five fields, in this order.
        List<String> fields = BusiTripBillUtil.setMustInpConvert(
                List.of("isneedenclosure", "isreasonrequired", "isvehicle", "isplace"));
        assertEquals(List.of("from", "to", "traveltool", "tripresontex", "attachmentpanel"), fields);
        // ismustattach becomes "1" only when attachmentpanel is among the fields; the first four
        // fields leave it unset.
        BusiTripBillUtil.setFieldMustInput(fields.subList(0, 4), view);
        assertNull(view.getPageCache().get("ismustattach"));
        BusiTripBillUtil.setFieldMustInput(fields, view);
        assertEquals("1", view.getPageCache().get("ismustattach"));
    }

    @Test
    void detailPageOpensWithBillId() {
        // The detail page receives the view's entity id and pk 9, with isapplySave true.
        BusiTripBillUtil.showBusTripDetail("wtam_busitripdetail", view.getModel(), view);
        assertEquals(Map.of("isapplySave", true, "entityId", "wtam_busitripbillmob", "pkId", 9L),
                view.openedPages.get("wtam_busitripdetail"));
    }

    @Test
    void langValueFromJson() {
        OrmLocaleValue value = new OrmLocaleValue();
        // Each language key in the JSON sets that locale's text, keys that are absent stay null,
        // and a null JSON leaves earlier values untouched.
        BusiTripBillUtil.setLangValue(JSONObject.parseObject("{\"GLang\":\"出差\",\"en_US\":\"Trip\"}"), value);
        assertEquals("出差", value.getItem("GLang"));
        assertEquals("Trip", value.getItem("en_US"));
        assertNull(value.getItem("zh_CN"));
        BusiTripBillUtil.setLangValue(null, value);
        assertEquals("Trip", value.getItem("en_US"));
    }

    @Test
    void dateTextByMethod() {
        DynamicObject entry = TestData.row("entryentity", "startdate",
                WTCDateUtils.str2Date("2024-03-01 09:30", "yyyy-MM-dd HH:mm"));
        // Method codes 0 to 3 give the date with the AM suffix, with the PM suffix, alone and with
        // its time; code 4 gives empty text.
        String[] expected = {"2024-03-01 AM", "2024-03-01 PM", "2024-03-01", "2024-03-01 09:30", ""};
        for (int i = 0; i < expected.length; i++) {
            entry.set("startmethod", String.valueOf(i));
            assertEquals(expected[i], BusiTripBillUtil.getDateMethodStr(entry, "startmethod", "startdate", " AM", " PM"));
        }
    }

    @Test
    void allDisusedOnlyWhenChangedAndNotTrip() {
        // Only a Boolean true isnottrip on a change bill counts; the string "true", a missing flag
        // or a null bill all give false.
        assertTrue(BusiTripBillUtil.checkBillAllDisuse(TestData.row("b", "ischange", true, "isnottrip", true)));
        assertFalse(BusiTripBillUtil.checkBillAllDisuse(TestData.row("b", "ischange", true, "isnottrip", "true")));
        assertFalse(BusiTripBillUtil.checkBillAllDisuse(TestData.row("b", "ischange", true)));
        assertFalse(BusiTripBillUtil.checkBillAllDisuse(null));
    }
}
