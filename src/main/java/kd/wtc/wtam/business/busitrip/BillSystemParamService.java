/*
 * Each method fetches the bill system parameters through SystemParamQueryUtil.getBillSystemParam:
 * systemDesc is true when systemdes equals "1" ignoring case, and attachmentLimit copies
 * maxcapacity and maxuploadnums into a new AttachmentLimit.
 */
package kd.wtc.wtam.business.busitrip;

import kd.hr.hbp.common.util.HRStringUtils;
import kd.wtc.wtbs.common.model.bill.BillSystemParam;
import kd.wtc.wtbs.common.util.SystemParamQueryUtil;

public class BillSystemParamService {
    public static boolean systemDesc() {
        return HRStringUtils.equalsIgnoreCase(SystemParamQueryUtil.getBillSystemParam().getSystemdes(), "1");
    }

    public static AttachmentLimit attachmentLimit() {
        BillSystemParam billSystemParam = SystemParamQueryUtil.getBillSystemParam();
        return new AttachmentLimit(billSystemParam.getMaxcapacity(), billSystemParam.getMaxuploadnums());
    }
}
