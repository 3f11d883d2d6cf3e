/*
 * Covers BusitripBillUnifyQueryService in two ways. getBillOfDefault filters stored bills by the
 * parameter's travel tool. filterRealTimeByDutyDate keeps the bills whose entry times touch a
 * duty-date range. Each bill is built with one entry holding a start method, start and end times
 * and a tool.
 */
package kd.wtc.wtam.business.busitrip;

import static kd.wtc.wtam.business.TestData.row;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.exception.KDBizException;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.bill.BusitripBillQueryParam;
import kd.wtc.wtbs.common.util.WTCDateUtils;

class BusitripBillUnifyQueryServiceTest {

    private final BusitripBillQueryParam param = new BusitripBillQueryParam();

    @BeforeEach
    void setUp() {
        HRBaseServiceHelper.clearAll();
    }

    /**
     * Builds a bill with one entry; the start and end strings are parsed as yyyy-MM-dd HH:mm, and
     * every bill shares attendance file 11.
     */
    private static DynamicObject bill(long id, String method, String start, String end, long tool) {
        DynamicObjectCollection entries = new DynamicObjectCollection();
        entries.add(row("entryentity", "startmethod", method, "traveltool", row("wtbd_traveltool", "id", tool),
                "startdate", WTCDateUtils.str2Date(start, "yyyy-MM-dd HH:mm"), "enddate", WTCDateUtils.str2Date(end, "yyyy-MM-dd HH:mm")));
        return row("wtam_busitripbill", "id", id, "attfile", row("wtp_attfilebase", "id", 11L), "entryentity", entries);
    }

    private static List<Long> ids(List<DynamicObject> bills) {
        return bills.stream().map(bill -> bill.getLong("id")).collect(Collectors.toList());
    }

    @Test
    void queryByTravelTool() {
        new HRBaseServiceHelper("wtam_busitripbill").save(bill(1, "2", "2024-03-01 00:00", "2024-03-01 00:00", 61),
                bill(2, "2", "2024-03-01 00:00", "2024-03-01 00:00", 62));
        // Tool 61 keeps bill 1 only, while tool 0 applies no tool filter and returns both bills.
        param.setTravelTool(61L);
        assertEquals(List.of(1L), ids(new BusitripBillUnifyQueryService(param).getBillOfDefault()));
        param.setTravelTool(0L);
        assertEquals(List.of(1L, 2L), ids(new BusitripBillUnifyQueryService(param).getBillOfDefault()));
    }

    @Test
    void filterByDutyDate() {
        // For the range 03-01..03-05, bill 1 (03-04..03-06) overlaps and bill 3 is a timed day
        // inside the range. Bill 4 runs from the evening of 02-29 into 03-01 and is kept. Bill 2
        // (03-10) and bill 5 (03-06) fall outside.
        List<DynamicObject> bills = List.of(bill(1, "2", "2024-03-04 00:00", "2024-03-06 00:00", 61),
                bill(2, "2", "2024-03-10 00:00", "2024-03-11 00:00", 61),
                bill(3, "3", "2024-03-02 09:00", "2024-03-02 18:00", 61),
                bill(4, "3", "2024-02-29 20:00", "2024-03-01 06:00", 61),
                bill(5, "3", "2024-03-06 09:00", "2024-03-06 18:00", 61));
        BusitripBillUnifyQueryService service = new BusitripBillUnifyQueryService(param);
        LocalDate start = LocalDate.of(2024, 3, 1);
        LocalDate end = LocalDate.of(2024, 3, 5);
        assertEquals(List.of(1L, 3L, 4L), ids(service.filterRealTimeByDutyDate(bills, start, end)));
        // A null end date throws KDBizException with the empty start/end message, and an empty
        // bill list gives an empty result.
        assertEquals("开始与结束时间不能为空。", assertThrows(KDBizException.class,
                () -> service.filterRealTimeByDutyDate(bills, start, null)).getMessage());
        assertEquals(List.of(), service.filterRealTimeByDutyDate(List.of(), start, end));
    }
}
