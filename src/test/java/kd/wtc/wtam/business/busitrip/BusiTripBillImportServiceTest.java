/*
 * Checks BusiTripBillImportService.checkEntry on single imported trip rows. Each case builds an
 * entry with a trip type, start and end methods and date strings. It then expects either null,
 * with the parsed dates written back to startdate and enddate, or one specific
 * BusiTripBillKDStringHelper message. The cases cover date shape per method, method pairing,
 * half-day ordering, zero-length custom ranges and end before start.
 */
package kd.wtc.wtam.business.busitrip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.text.SimpleDateFormat;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.wtc.wtam.business.TestData;

class BusiTripBillImportServiceTest {

    /**
     * Method codes as these tests name them; the cases show DAY and the half-day codes taking a
     * plain yyyy-MM-dd date and CUSTOM taking a date with HH:mm.
     */
    private static final String HALF_UP = "0", HALF_DOWN = "1", DAY = "2", CUSTOM = "3";

    /**
     * Keeps the last checked row so a test can read back the dates checkEntry wrote into it.
     */
    private DynamicObject entry;

    /**
     * Builds a fresh row with trip type id 1 on every call, so no state carries over between
     * checks; null from checkEntry means the row passed.
     */
    private String check(String startMethod, String start, String endMethod, String end) {
        entry = TestData.row("entryentity", "busitriptype", TestData.row("wtbd_traveltype", "id", 1L),
                "startmethod", startMethod, "startdatestr", start, "endmethod", endMethod, "enddatestr", end);
        return new BusiTripBillImportService().checkEntry(entry);
    }

    @Test
    void goodRowsGetTheirDatesWrittenBack() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        assertNull(check(DAY, "2024-01-05", DAY, "2024-01-06"));
        assertEquals(format.parse("2024-01-05 00:00"), entry.getDate("startdate"));
        assertEquals(format.parse("2024-01-06 00:00"), entry.getDate("enddate"));
        // CUSTOM times keep their minutes, so 09:30 parses to 09:30 rather than to midnight.
        assertNull(check(CUSTOM, "2024-01-05 09:30", CUSTOM, "2024-01-05 18:00"));
        assertEquals(format.parse("2024-01-05 09:30"), entry.getDate("startdate"));
        assertEquals(format.parse("2024-01-05 18:00"), entry.getDate("enddate"));
    }

    @Test
    void noTripTypeGivesEmptyText() {
        // With no busitriptype the check returns empty text rather than null, so "" and null mark
        // different outcomes.
        entry = TestData.row("entryentity", "startmethod", DAY, "startdatestr", "2024-01-05");
        assertEquals("", new BusiTripBillImportService().checkEntry(entry));
    }

    @Test
    void badFormatsNameTheirDate() {
        // A dotted date and a null end both fail parsing, and a CUSTOM start with no HH:mm part is
        // reported as a start-date format error.
        assertEquals(BusiTripBillKDStringHelper.startDateTime(), check(DAY, "05.01.2024", DAY, "2024-01-06"));
        assertEquals(BusiTripBillKDStringHelper.endDateTime(), check(DAY, "2024-01-05", DAY, null));
        assertEquals(BusiTripBillKDStringHelper.startDateTime(), check(CUSTOM, "2024-01-05", CUSTOM, "2024-01-05 18:00"));
    }

    @Test
    void methodMustMatchTheDateShape() {
        assertEquals(BusiTripBillKDStringHelper.startMethodError(), check(null, "2024-01-05", DAY, "2024-01-06"));
        // A timed start under DAY gets the method/shape mismatch message, not the plain format
        // message.
        assertEquals(BusiTripBillKDStringHelper.startSortDateTime(), check(DAY, "2024-01-05 09:00", DAY, "2024-01-06"));
        assertEquals(BusiTripBillKDStringHelper.endMethodError(), check(DAY, "2024-01-05", "", "2024-01-06"));
        assertEquals(BusiTripBillKDStringHelper.endSortDateTime(), check(HALF_UP, "2024-01-05", HALF_UP, "2024-01-06 12:00"));
    }

    @Test
    void methodPairs() {
        // DAY must end with DAY, a HALF_UP start may not end with DAY, and HALF_UP to HALF_DOWN on
        // one day passes.
        assertEquals(BusiTripBillKDStringHelper.notDayMethod(), check(DAY, "2024-01-05", HALF_UP, "2024-01-06"));
        assertEquals(BusiTripBillKDStringHelper.notDayUpMethod(), check(HALF_UP, "2024-01-05", DAY, "2024-01-06"));
        assertNull(check(HALF_UP, "2024-01-05", HALF_DOWN, "2024-01-05"));
        assertEquals(BusiTripBillKDStringHelper.notCustomMethod(), check(CUSTOM, "2024-01-05 09:00", DAY, "2024-01-06"));
    }

    @Test
    void halfDownStartOnTheSameDayAndOnALaterDay() {
        // A HALF_DOWN start on the same day accepts only a HALF_DOWN end; on a later day it
        // accepts a HALF_UP end but not a DAY end.
        assertEquals(BusiTripBillKDStringHelper.notDayDownMethod2(), check(HALF_DOWN, "2024-01-05", HALF_UP, "2024-01-05"));
        assertNull(check(HALF_DOWN, "2024-01-05", HALF_DOWN, "2024-01-05"));
        assertEquals(BusiTripBillKDStringHelper.notDayDownMethod(), check(HALF_DOWN, "2024-01-05", DAY, "2024-01-06"));
        assertNull(check(HALF_DOWN, "2024-01-05", HALF_UP, "2024-01-06"));
    }

    @Test
    void customRangeOfZeroLength() {
        // Equal CUSTOM times make a zero-length range and fail, while the same date under DAY on
        // both ends passes.
        assertEquals(BusiTripBillKDStringHelper.zeroTime(), check(CUSTOM, "2024-01-05 09:00", CUSTOM, "2024-01-05 09:00"));
        assertNull(check(DAY, "2024-01-05", DAY, "2024-01-05"));
    }

    @Test
    void endBeforeStart() {
        // End before start gives the same message for whole days and for custom times.
        assertEquals(BusiTripBillKDStringHelper.timeCheck(), check(DAY, "2024-01-06", DAY, "2024-01-05"));
        assertEquals(BusiTripBillKDStringHelper.timeCheck(), check(CUSTOM, "2024-01-05 10:00", CUSTOM, "2024-01-05 09:00"));
    }
}
