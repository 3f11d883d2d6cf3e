package kd.wtc.wtam.business.busitripmobile;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.IFormView;
import kd.bos.form.control.Label;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.enums.bill.BillTypeEnum;

/**
 * 出差变更单工具类
 */
public class MobBusiChangeHelper extends HRBaseServiceHelper {
    public MobBusiChangeHelper(String entityName) {
        super(entityName);
    }

    public static MobBusiChangeHelper getInstance() {
        return Instance.MOB_BUSICHANGE_INSTANCE;
    }

    /**
     * Holder class, so the instance bound to "wtam_busibillchange" is created on the first
     * getInstance call.
     */
    private static class Instance {
        private static final MobBusiChangeHelper MOB_BUSICHANGE_INSTANCE = new MobBusiChangeHelper("wtam_busibillchange");
    }

    /**
     * 设置标题中员工姓名
     */
    public void setHeaderInfo(DynamicObject busiTripBill, IFormView view) {
        // The "billtitle" control must be a Label, or this assignment fails. The title always uses the
        // EVECTIONBILL bill name, whatever bill is passed in.
        Label billTitle = view.getControl("billtitle");
        //标题格式：姓名的单据类型申请单
        billTitle.setText(ResManager.loadKDString("{0}的{1}申请单", "MobBusiChangeHelper_0", "wtc-wtam-business", busiTripBill.getString("personid.name"), BillTypeEnum.EVECTIONBILL.getBillName()));
    }

}
