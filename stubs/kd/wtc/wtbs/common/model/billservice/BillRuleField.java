// Stand-in for the suite base module's description of where a plan's rule and its rows live.
package kd.wtc.wtbs.common.model.billservice;

public class BillRuleField {

    /**
     * The rule entity, e.g. wtp_tarvelrule.
     */
    private String ruleEntityName;

    /**
     * The plan field referencing the rule.
     */
    private String ruleInPlan;

    /**
     * The rule's entry holding the calculation rows.
     */
    private String ruleCalEntryKeyName;

    /**
     * The calculation row field holding the scope condition (not evaluated by the stand-ins).
     */
    private String limitJsonKeyName;

    /**
     * The calculation row field referencing the bill type (e.g. trip type).
     */
    private String typeKeyName;

    /**
     * Carried, not read by the stand-ins.
     */
    private String billType;

    public String getRuleEntityName() {
        return ruleEntityName;
    }

    public void setRuleEntityName(String ruleEntityName) {
        this.ruleEntityName = ruleEntityName;
    }

    public String getRuleInPlan() {
        return ruleInPlan;
    }

    public void setRuleInPlan(String ruleInPlan) {
        this.ruleInPlan = ruleInPlan;
    }

    public String getRuleCalEntryKeyName() {
        return ruleCalEntryKeyName;
    }

    public void setRuleCalEntryKeyName(String ruleCalEntryKeyName) {
        this.ruleCalEntryKeyName = ruleCalEntryKeyName;
    }

    public void setLimitJsonKeyName(String limitJsonKeyName) {
        this.limitJsonKeyName = limitJsonKeyName;
    }

    public String getTypeKeyName() {
        return typeKeyName;
    }

    public void setTypeKeyName(String typeKeyName) {
        this.typeKeyName = typeKeyName;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }
}
