// Stand-in for the suite's trip-type check of a trip bill, through the file's trip plan and rule (BillPlanService,
// BillRuleService: wtp_attfileschedule, wtp_taplan.triprule, wtp_tarvelrule.entryentity rows: traveltype,
// travelmeter, regulation (regulation form id), flags isplace, isvehicle, isreasonrequired, isneedenclosure);
// reads wtp_travelmeter versions and, for change bills, the original bill's entry row (wtam_busitripbill or
// wtam_busitripselfbill, entryentity.id, busitriptype).
package kd.wtc.wtbs.business.web.applybill.service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.history.util.HistoryEntityUtils;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.business.web.applybill.commonhelper.UnifyBillCommonHelper;
import kd.wtc.wtbs.business.web.billservice.plan.BillPlanService;
import kd.wtc.wtbs.business.web.billservice.rule.BillRuleService;
import kd.wtc.wtbs.common.enums.ApplyBillCheckEnum;
import kd.wtc.wtbs.common.enums.AttFileScheduleEnum;
import kd.wtc.wtbs.common.enums.bill.PlanSceneEnum;
import kd.wtc.wtbs.common.enums.bill.unify.UnifyBillEnum;
import kd.wtc.wtbs.common.model.BillResponse;
import kd.wtc.wtbs.common.model.billservice.BillDutyDatePlanInfo;
import kd.wtc.wtbs.common.model.billservice.BillDutyDateRuleInfo;
import kd.wtc.wtbs.common.model.billservice.BillRuleField;
import kd.wtc.wtbs.common.util.WTCDateUtils;

/**
 * The trip types a file's rule allows (in force today for the pickers, on the row's start day for a row check).
 * A change bill row may also keep the type of the original entry row it changes. The app id (permission scope)
 * is not modelled.
 */
public class BustripEntityCheckService {

    /**
     * The rule flags that make fields required.
     */
    private static final String[] MUST_INPUT_FLAGS = {"isplace", "isvehicle", "isreasonrequired", "isneedenclosure"};

    /**
     * Change bill entity to its original bill entity.
     */
    private static final Map<String, String> ORIGINAL_ENTITY = new HashMap<>(4);

    static {
        ORIGINAL_ENTITY.put("wtam_busibillchange", "wtam_busitripbill");
        ORIGINAL_ENTITY.put("wtam_busiselfbillchange", "wtam_busitripselfbill");
    }

    private final String entityId;

    private Long attFileBo;

    private UnifyBillEnum infoEnum = UnifyBillEnum.TP;

    private ApplyBillCheckEnum checkEnum = ApplyBillCheckEnum.BUSTRIP;

    private DynamicObject entryRow;

    public BustripEntityCheckService(String entityId) {
        this.entityId = entityId;
    }

    /**
     * The check of one entry row of a bill of the file attFileBo (null for none).
     */
    public BustripEntityCheckService(Long attFileBo, UnifyBillEnum infoEnum, ApplyBillCheckEnum checkEnum,
                                     DynamicObject entryRow, String entityId, String appId) {
        this(entityId);
        this.attFileBo = attFileBo;
        this.infoEnum = infoEnum;
        this.checkEnum = checkEnum;
        this.entryRow = entryRow;
    }

    /**
     * The trip type ids of the rule calculation rows of the file's plan in force today.
     */
    public Set<Long> getEnumTypeIdSet(long attFileBo, UnifyBillEnum billEnum, String appId) {
        Set<Long> typeIds = new LinkedHashSet<>();
        for (DynamicObject row : ruleCalRows(attFileBo, today(), null)) {
            typeIds.add(row.getLong("traveltype"));
        }
        return typeIds;
    }

    /**
     * The types allowed today plus the type of the original entry row (id entryParentId) being changed.
     */
    public Set<Long> getChangeEnumTypeIds(long attFileBo, long entryParentId, ApplyBillCheckEnum checkEnum, String appId) {
        Set<Long> typeIds = getEnumTypeIdSet(attFileBo, infoEnum, appId);
        String originalEntity = ORIGINAL_ENTITY.getOrDefault(entityId, entityId);
        QFilter filter = new QFilter("entryentity.id", "=", entryParentId);
        for (DynamicObject bill : new HRBaseServiceHelper(originalEntity).query(filter.toArray())) {
            for (DynamicObject entry : bill.getDynamicObjectCollection("entryentity")) {
                if (entry.getLong("id") == entryParentId && entry.getLong(checkEnum.getTypeField()) != 0L) {
                    typeIds.add(entry.getLong(checkEnum.getTypeField()));
                }
            }
        }
        return typeIds;
    }

    /**
     * Trip type id to the regulation form id of its rule row in force today, for rows with one.
     */
    public Map<Long, Long> getTypeRegulation(long attFileBo, String appId) {
        Map<Long, Long> regulation = new HashMap<>(8);
        for (DynamicObject row : ruleCalRows(attFileBo, today(), null)) {
            if (row.getLong("regulation") != 0L) {
                regulation.put(row.getLong("traveltype"), row.getLong("regulation"));
            }
        }
        return regulation;
    }

    /**
     * Success when the file's rule on the row's start day has a row for the row's type, and that row's base
     * set (travelmeter) has a version in force on that day.
     */
    public BillResponse checkBaseSet() {
        DynamicObject calRow = typeCalRow();
        if (calRow == null) {
            return BillResponse.fail();
        }
        long baseSetBoId = HistoryEntityUtils.getDynamicObjectFieldId(calRow, "travelmeter");
        if (UnifyBillCommonHelper.getSeqHisDy("wtp_travelmeter", baseSetBoId, rowDate()) == null) {
            return BillResponse.fail();
        }
        return BillResponse.success();
    }

    /**
     * The rule flags set on the row type's rule row (e.g. "isvehicle"); empty when there is no such row.
     */
    public List<String> getMustInput() {
        List<String> flags = new ArrayList<>(MUST_INPUT_FLAGS.length);
        DynamicObject calRow = typeCalRow();
        for (String flag : MUST_INPUT_FLAGS) {
            if (calRow != null && calRow.getBoolean(flag)) {
                flags.add(flag);
            }
        }
        return flags;
    }

    private DynamicObject typeCalRow() {
        long typeId = entryRow.getLong(checkEnum.getTypeField());
        if (attFileBo == null || typeId == 0L) {
            return null;
        }
        List<DynamicObject> rows = ruleCalRows(attFileBo, rowDate(), typeId);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private Date rowDate() {
        Date start = entryRow.getDate("startdate");
        return start == null ? today() : WTCDateUtils.getDayStart(start);
    }

    private static Date today() {
        return WTCDateUtils.getDayStart(new Date());
    }

    /**
     * The calculation rows of the rule of the file's trip plan in force on the day; only those of the type
     * when typeId is given.
     */
    private static List<DynamicObject> ruleCalRows(long attFileBo, Date day, Long typeId) {
        BillDutyDatePlanInfo planInfo = new BillDutyDatePlanInfo(attFileBo, day);
        BillPlanService.getInstance().fillPlanByAttFileAndDate(Collections.singletonList(planInfo), AttFileScheduleEnum.TP, "wtp_taplan");
        BillDutyDateRuleInfo ruleInfo = new BillDutyDateRuleInfo(attFileBo, day, planInfo.getPlanDy(), typeId);
        BillRuleField ruleField = new BillRuleField();
        ruleField.setRuleEntityName("wtp_tarvelrule");
        ruleField.setRuleInPlan("triprule");
        ruleField.setRuleCalEntryKeyName("entryentity");
        ruleField.setTypeKeyName("traveltype");
        new BillRuleService().fillRuleCalByRetrieval(Collections.singletonList(ruleInfo), PlanSceneEnum.TP, ruleField, typeId != null);
        return ruleInfo.getRuleCalList();
    }
}
