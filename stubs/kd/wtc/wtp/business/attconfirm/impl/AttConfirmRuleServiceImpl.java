// Stand-in for the time-plan module's confirmation rules; reads wtp_attconfirmrule (id, number, recordtype, org), wtp_attfilebase (org, iscurrentversion, usablestatus) and wtam_attconrecord (attconfirmrule, status).
package kd.wtc.wtp.business.attconfirm.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtp.common.enums.attconfirm.AttConRecordStatusEnum;
import kd.wtc.wtp.common.enums.attconfirm.AttConRecordTypeEnum;
import kd.wtc.wtp.common.model.attconfirm.AttConfirmRecordOpParam;
import kd.wtc.wtp.common.model.attconfirm.AttConfirmRecordQueryParam;

/**
 * A rule (wtp_attconfirmrule) has a number, a name, a record type (recordtype), the handling of an
 * overdue record (overhandletype), the last time to confirm (confirmendtime), the period its records
 * are for (perattperiod, a wtp_perattperiod row) and the organization (org) whose current usable attendance
 * files it covers.
 */
public class AttConfirmRuleServiceImpl {

    /** The entity of the confirmation rules. */
    public static final String RULE_ENTITY = "wtp_attconfirmrule";

    private static final AttConfirmRuleServiceImpl INSTANCE = new AttConfirmRuleServiceImpl();

    public static AttConfirmRuleServiceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * By rule number, one ADD param per rule of that number and record type, with the files it covers.
     */
    public Map<String, List<AttConfirmRecordOpParam>> attConfirmGenerateRule(List<String> numbers, AttConRecordTypeEnum type) {
        Map<String, List<AttConfirmRecordOpParam>> params = new LinkedHashMap<>();
        for (DynamicObject rule : queryRules(numbers, type)) {
            AttConfirmRecordOpParam param = new AttConfirmRecordOpParam();
            param.setRule(rule);
            QFilter fileFilter = new QFilter("org", "=", rule.getLong("org"))
                    .and(new QFilter("iscurrentversion", "=", Boolean.TRUE))
                    .and(new QFilter("usablestatus", "=", "1"));
            param.setAttFiles(Arrays.asList(new HRBaseServiceHelper("wtp_attfilebase").query(fileFilter.toArray())));
            params.computeIfAbsent(rule.getString("number"), key -> new ArrayList<>()).add(param);
        }
        return params;
    }

    /**
     * One PUSH param per rule of the numbers and record type, holding its records still in GEN status.
     */
    public List<AttConfirmRecordOpParam> attConfirmPushRule(List<String> numbers, AttConRecordTypeEnum type) {
        List<AttConfirmRecordOpParam> params = new ArrayList<>();
        for (DynamicObject rule : queryRules(numbers, type)) {
            AttConfirmRecordQueryParam query = new AttConfirmRecordQueryParam();
            query.setStatus(AttConfirmRecordQueryParam.getQueryAttConRecordStatusEnum(AttConRecordStatusEnum.GEN));
            query.setCustomQFilter(new QFilter("attconfirmrule", "=", rule.getLong("id")));
            AttConfirmRecordOpParam param = new AttConfirmRecordOpParam();
            param.setRule(rule);
            param.setAttConfirmRecordModelList(AttConfirmQueryServiceImpl.getInstance().queryAttConfirmRecordModelList(query));
            params.add(param);
        }
        return params;
    }

    private DynamicObject[] queryRules(List<String> numbers, AttConRecordTypeEnum type) {
        return new HRBaseServiceHelper(RULE_ENTITY).query(new QFilter[]{
                new QFilter("number", "in", numbers), new QFilter("recordtype", "=", type.getCode())});
    }
}
