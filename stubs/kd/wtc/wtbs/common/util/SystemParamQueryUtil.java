// Stand-in for the suite's system parameter query. Reads entity wtbs_billsysparam (the first row):
// systemdes, maxcapacity, maxuploadnums, attachmentformat; afresh on every call.
package kd.wtc.wtbs.common.util;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.model.bill.BillSystemParam;

public class SystemParamQueryUtil {

    /**
     * The parameter row; an empty row when the host handed in none.
     */
    public static DynamicObject getBillSystemParamRow() {
        DynamicObject[] rows = new HRBaseServiceHelper("wtbs_billsysparam").query(null);
        return rows.length > 0 ? rows[0] : new DynamicObject("wtbs_billsysparam");
    }

    public static BillSystemParam getBillSystemParam() {
        DynamicObject row = getBillSystemParamRow();
        BillSystemParam param = new BillSystemParam();
        param.setSystemdes(row.getString("systemdes"));
        param.setMaxcapacity(row.get("maxcapacity") == null ? null : row.getInt("maxcapacity"));
        param.setMaxuploadnums(row.get("maxuploadnums") == null ? null : row.getInt("maxuploadnums"));
        param.setAttachmentFormat(row.getString("attachmentformat"));
        return param;
    }
}
