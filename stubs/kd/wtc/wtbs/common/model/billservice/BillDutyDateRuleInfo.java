// Stand-in for the suite base module's rule lookup of one attendance file on one date under a plan.
package kd.wtc.wtbs.common.model.billservice;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public class BillDutyDateRuleInfo {

    private final long attFileBoId;

    private final Date queryDate;

    private final DynamicObject planDy;

    /**
     * Id of the bill type (e.g. trip type) whose rule rows are wanted; null or 0 for none.
     */
    private final Long typeId;

    /**
     * Optional bill and entry row: the row's "busitriptype" stands in for a missing type id.
     */
    private DynamicObject billDy;

    private String entryKey;

    private int entryIndex;

    /**
     * Filled by BillRuleService.
     */
    private DynamicObject attFileVersionDy;

    private DynamicObject ruleDy;

    private List<DynamicObject> ruleCalList = new ArrayList<>();

    public BillDutyDateRuleInfo(long attFileBoId, Date queryDate, DynamicObject planDy, Long typeId) {
        this.attFileBoId = attFileBoId;
        this.queryDate = queryDate;
        this.planDy = planDy;
        this.typeId = typeId;
    }

    public long getAttFileBoId() {
        return attFileBoId;
    }

    public Date getQueryDate() {
        return queryDate;
    }

    public DynamicObject getPlanDy() {
        return planDy;
    }

    public Long getTypeId() {
        return typeId;
    }

    public DynamicObject getBillDy() {
        return billDy;
    }

    public void setBillDy(DynamicObject billDy) {
        this.billDy = billDy;
    }

    public String getEntryKey() {
        return entryKey;
    }

    public void setEntryKey(String entryKey) {
        this.entryKey = entryKey;
    }

    public int getEntryIndex() {
        return entryIndex;
    }

    public void setEntryIndex(int entryIndex) {
        this.entryIndex = entryIndex;
    }

    public DynamicObject getAttFileVersionDy() {
        return attFileVersionDy;
    }

    public void setAttFileVersionDy(DynamicObject attFileVersionDy) {
        this.attFileVersionDy = attFileVersionDy;
    }

    public DynamicObject getRuleDy() {
        return ruleDy;
    }

    public void setRuleDy(DynamicObject ruleDy) {
        this.ruleDy = ruleDy;
    }

    public List<DynamicObject> getRuleCalList() {
        return ruleCalList;
    }

    public void setRuleCalList(List<DynamicObject> ruleCalList) {
        this.ruleCalList = ruleCalList;
    }
}
