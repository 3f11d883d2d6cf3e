/*
 * Exercises BusiTripBillService and its helpers against a store that is cleared before each test.
 * System parameters are read again after an update. queryOne loads a saved bill with its entries,
 * or returns null for an unknown id. The origin data map turns references into ids, checkParamStr
 * rejects blanks, and attachmeCheck reports each kind of attachment error once.
 */
package kd.wtc.wtam.business.busitrip;

import static kd.wtc.wtam.business.TestData.row;
import static kd.wtc.wtam.business.TestData.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtam.business.busitripmobile.BusiTripBillUtil;
import kd.wtc.wtbs.common.model.bill.BillSystemParam;

class BusiTripBillServiceTest {

    private final BusiTripBillService service = BusiTripBillService.getInstance();

    @BeforeEach
    void setUp() {
        // Clearing all stored rows stops parameter and bill rows from one test leaking into the
        // next.
        HRBaseServiceHelper.clearAll();
    }

    /**
     * Returns the attachment limit as [max capacity, max upload count], so it can be compared with
     * a single list.
     */
    private static List<Integer> limit() {
        AttachmentLimit limit = BillSystemParamService.attachmentLimit();
        return List.of(limit.getMaxCapacity(), limit.getMaxUploadNums());
    }

    @Test
    void systemParamsReadAfresh() {
        // systemdes "1" reads as true, and after the update to "0" it reads false while capacity
        // and count follow, so each call sees the stored values as they are now.
        DynamicObject param = save("wtbs_billsysparam", "systemdes", "1", "maxcapacity", 5, "maxuploadnums", 3);
        assertTrue(BillSystemParamService.systemDesc());
        assertEquals(List.of(5, 3), limit());
        param.set("systemdes", "0");
        param.set("maxcapacity", 10);
        param.set("maxuploadnums", 4);
        new HRBaseServiceHelper("wtbs_billsysparam").update(new DynamicObject[]{param});
        assertFalse(BillSystemParamService.systemDesc());
        assertEquals(List.of(10, 4), limit());
    }

    @Test
    void queryOneLoadsBill() {
        DynamicObjectCollection entries = new DynamicObjectCollection();
        entries.add(row("entryentity", "busitriptype", 51L));
        long id = save("wtam_busitripbill", "billno", "TP01", "entryentity", entries).getLong("id");
        DynamicObject bill = service.queryOne(id);
        assertEquals("TP01", bill.getString("billno"));
        assertEquals(51L, bill.getDynamicObjectCollection("entryentity").get(0).getLong("busitriptype"));
        // id + 1 was never saved, so queryOne returns null.
        assertNull(service.queryOne(id + 1));
    }

    @Test
    void originDataMap() {
        // Person 7 and attfile 8 come out as ids, unset references such as attfilebasef7 and org
        // come out as 0, and parent takes the bill's own id 9.
        DynamicObject bill = row("wtam_busitripbill", "id", 9L, "personid", row("hrpi_person", "id", 7L),
                "attfile", row("wtp_attfilebase", "id", 8L), "isnottrip", true, "billstyle", "1");
        Map<String, Object> map = BusiTripBillUtil.getReturnMap(bill);
        assertEquals(List.of(7L, 8L, 0L, 0L, true, 9L, "1"), List.of(map.get("personid"), map.get("attfile"),
                map.get("attfilebasef7"), map.get("org"), map.get("isnottrip"), map.get("parent"), map.get("billstyle")));
        // The entry collection goes into the map as the same object, not a copy.
        assertSame(bill.getDynamicObjectCollection("entryentity"), map.get("entryentity"));
        bill.set("billstyle", null);
        // A null billstyle leaves the key out of the map entirely.
        assertFalse(service.genOriginDataMap(bill).containsKey("billstyle"));
    }

    @Test
    void checkParamStr() {
        // With "2" as the first argument, any blank among the remaining values gives the
        // required-field message, and all non-blank gives null.
        assertEquals("数据有误，请检查必填项。", service.checkParamStr("2", "", "x"));
        assertNull(service.checkParamStr("2", "x"));
    }

    private static Map<String, Object> file(String name, long size) {
        return Map.of("name", name, "size", size);
    }

    @Test
    void attachmentErrorsEachOnce() {
        BillSystemParam param = new BillSystemParam();
        param.setMaxcapacity(5);
        param.setMaxuploadnums(2);
        param.setAttachmentFormat("pdf,JPG");
        // With a limit of 2 files, capacity 5 and formats pdf/JPG, three files exceed the count,
        // b.exe has a disallowed extension and c.v1.EXE is 6 MB (6 << 20 bytes), over the limit;
        // the exe error appears only once although two files share that extension.
        List<Map<String, Object>> files = List.of(file("a.jpg", 10), file("b.exe", 10), file("c.v1.EXE", 6L << 20));
        assertEquals(List.of("附件数量超过系统参数上限。", "系统参数不支持exe拓展名文件。", "附件大小超过系统参数上限。"),
                service.attachmeCheck(false, files, param));
        // Extension matching ignores case and exactly 5 MB stays within the limit; an empty list
        // when attachments are required gives the not-uploaded message, and a null list when they
        // are not required gives no errors.
        assertEquals(List.of(), service.attachmeCheck(true, List.of(file("a.PDF", 5L << 20), file("b.pdf", 1)), param));
        assertEquals(List.of("未上传附件。"), service.attachmeCheck(true, List.of(), param));
        assertEquals(List.of(), service.attachmeCheck(false, null, param));
    }
}
