// Stand-in for the suite base module's rule service: a plan's rule and calculation rows on a date.
// Reads wtp_attfilebase versions (id, boid, bsed, bsled, usablestatus) and the rule entity
// BillRuleField names: versions (id, boid, bsed, bsled, usablestatus) whose calculation entry rows
// reference the bill type in the named type field (for trip rules wtp_tarvelrule.entryentity:
// traveltype, travelmeter, limitscope, plus the rule's flags).
package kd.wtc.wtbs.business.web.billservice.rule;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.hr.hbp.business.history.util.HistoryEntityUtils;
import kd.wtc.wtbs.business.web.applybill.commonhelper.UnifyBillCommonHelper;
import kd.wtc.wtbs.common.enums.bill.PlanSceneEnum;
import kd.wtc.wtbs.common.model.billservice.BillDutyDateRuleInfo;
import kd.wtc.wtbs.common.model.billservice.BillRuleField;

public class BillRuleService {

    public static final String ATT_FILE_ENTITY = "wtp_attfilebase";

    /**
     * Fills each info's attendance file version, and, when it has a plan, the rule version the plan
     * field names and the rule's calculation rows, all in force on the info's date. With byType only
     * the rows of the info's type (else of its bill entry row's "busitriptype") are kept; without,
     * every row. The scene names the plan kind (one kind only here).
     */
    public void fillRuleCalByRetrieval(List<BillDutyDateRuleInfo> infos, PlanSceneEnum scene, BillRuleField ruleField, boolean byType) {
        for (BillDutyDateRuleInfo info : infos) {
            info.setAttFileVersionDy(UnifyBillCommonHelper.getSeqHisDy(ATT_FILE_ENTITY, info.getAttFileBoId(), info.getQueryDate()));
            DynamicObject planDy = info.getPlanDy();
            if (planDy == null) {
                continue;
            }
            long ruleBoId = HistoryEntityUtils.getDynamicObjectFieldId(planDy, ruleField.getRuleInPlan());
            DynamicObject ruleDy = UnifyBillCommonHelper.getSeqHisDy(ruleField.getRuleEntityName(), ruleBoId, info.getQueryDate());
            info.setRuleDy(ruleDy);
            if (ruleDy == null) {
                continue;
            }
            long typeId = typeId(info);
            List<DynamicObject> rows = new ArrayList<>();
            for (DynamicObject row : ruleDy.getDynamicObjectCollection(ruleField.getRuleCalEntryKeyName())) {
                if (!byType || row.getLong(ruleField.getTypeKeyName()) == typeId) {
                    rows.add(row);
                }
            }
            info.setRuleCalList(rows);
        }
    }

    private long typeId(BillDutyDateRuleInfo info) {
        if (info.getTypeId() != null && info.getTypeId() != 0L) {
            return info.getTypeId();
        }
        if (info.getBillDy() == null) {
            return 0L;
        }
        DynamicObjectCollection entries = info.getBillDy().getDynamicObjectCollection(info.getEntryKey());
        return info.getEntryIndex() < entries.size() ? entries.get(info.getEntryIndex()).getLong("busitriptype") : 0L;
    }
}
