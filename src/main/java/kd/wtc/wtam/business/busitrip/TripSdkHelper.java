/*
 * Resolves, for each trip query of an attendance file and a date, the trip plan and trip rule in
 * effect, the rule's calculation entries with the matching base-set version, and the date ranges
 * over which plan, rule and each base set stay valid. Queries are first turned into plan infos so
 * the plan service can fill plans, then into index-aligned rule infos so the rule service can fill
 * rules and calculation entries. Base-set ids, plan engine flags and base-set history are then
 * fetched once for the whole batch before a per-query loop builds the responses. All intermediate
 * lists keep the order of the input queries, and results are matched up by index.
 */
package kd.wtc.wtam.business.busitrip;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.util.CollectionUtils;
import kd.hr.hbp.business.history.util.HistoryEntityUtils;
import kd.sdk.wtc.wtam.business.tp.TripRuleCalInfo;
import kd.sdk.wtc.wtp.business.tripplan.TripPlanRuleQuery;
import kd.sdk.wtc.wtp.business.tripplan.TripPlanRuleResp;
import kd.wtc.wtbs.business.web.applybill.commonhelper.UnifyBillCommonHelper;
import kd.wtc.wtbs.business.web.billservice.common.BillSetCommonService;
import kd.wtc.wtbs.business.web.billservice.plan.BillPlanService;
import kd.wtc.wtbs.business.web.billservice.rule.BillRuleService;
import kd.wtc.wtbs.common.enums.AttFileScheduleEnum;
import kd.wtc.wtbs.common.enums.bill.PlanSceneEnum;
import kd.wtc.wtbs.common.enums.bill.unify.UnifyBillEnum;
import kd.wtc.wtbs.common.model.billservice.BillDutyDatePlanInfo;
import kd.wtc.wtbs.common.model.billservice.BillDutyDateRuleInfo;
import kd.wtc.wtbs.common.model.billservice.BillRuleField;
import kd.wtc.wtbs.common.model.billservice.BillSetSpiltRangeQuery;
import kd.wtc.wtbs.common.util.Tuples;
import kd.wtc.wtbs.common.util.WTCDateUtils;
import kd.wtc.wtbs.common.util.third.collect.Lists;

/**
 * TripSdkHelper 出差sdk接口帮助类。
 */
public class TripSdkHelper {

    /**
     * Created eagerly. The private constructor leaves getInstance as the only way to reach it, and
     * the class keeps no other fields.
     */
    private static TripSdkHelper instance = new TripSdkHelper();

    private TripSdkHelper() {}

    public static TripSdkHelper getInstance() {
        return instance;
    }

    /**
     * Returns one response per query, in the same order as the queries; an empty query list
     * returns an immutable empty list without any lookups.
     */
    public List<TripPlanRuleResp> queryTripPlanRule(List<TripPlanRuleQuery> queries) {
        if (CollectionUtils.isEmpty(queries)) {
            return Collections.emptyList();
        }

        BillPlanService planService = new BillPlanService();
        // 转换
        List<BillDutyDatePlanInfo> billDutyDatePlanInfoList = convertToBillDutyDatePlanInfo(queries);
        // 获取出差方案
        planService.fillPlanByAttFileAndDate(billDutyDatePlanInfoList, AttFileScheduleEnum.TP, "wtp_taplan");
        // 参数准备
        List<BillDutyDateRuleInfo> billDutyDateRuleInfoList = convertToRuleParam(billDutyDatePlanInfoList, queries);
        // 查询出差规则并解析
        BillRuleService ruleService = new BillRuleService();
        // Tells the rule service where to read: the rule entity, the plan field holding the rule,
        // the entry collection, the limit-scope key and the trip-type key.
        BillRuleField ruleField = new BillRuleField();
        ruleField.setRuleEntityName("wtp_tarvelrule");
        ruleField.setRuleInPlan("triprule");
        ruleField.setRuleCalEntryKeyName("entryentity");
        ruleField.setLimitJsonKeyName("limitscope");
        ruleField.setTypeKeyName("traveltype");
        ruleField.setBillType(UnifyBillEnum.TP.name());
        ruleService.fillRuleCalByRetrieval(billDutyDateRuleInfoList, PlanSceneEnum.TP, ruleField, true);
        // 时间范围
        Tuples.Tuple2<Date, Date> minAndMax = minAndMax(billDutyDateRuleInfoList);
        // 所有基准集合id
        Set<Long> tripBaseSet = new HashSet<>(16);
        // Gathers the distinct base-set ids referenced by any calculation entry, so that their
        // history versions can be loaded in a single query spanning the batch's earliest to latest
        // query date.
        for (BillDutyDateRuleInfo billDutyDateRuleInfo : billDutyDateRuleInfoList) {
            List<DynamicObject> ruleCalList = billDutyDateRuleInfo.getRuleCalList();
            if (CollectionUtils.isEmpty(ruleCalList)) {
                continue;
            }
            for (DynamicObject dynamicObject : ruleCalList) {
                DynamicObject travelMeter = dynamicObject.getDynamicObject("travelmeter");
                if (travelMeter == null) {
                    continue;
                }
                tripBaseSet.add(travelMeter.getLong("id"));
            }
        }
        // 记录使用引擎的key-value
        List<DynamicObject> engineQuery = new ArrayList<>(10);
        // Only queries that resolved a plan contribute to the engine lookup; the returned map is
        // keyed by plan id.
        for (BillDutyDatePlanInfo billDutyDatePlanInfo : billDutyDatePlanInfoList) {
            if (billDutyDatePlanInfo.getPlanDy() == null) {
                continue;
            }
            engineQuery.add(billDutyDatePlanInfo.getPlanDy());
        }
        Map<Long, Boolean> planIdAndUseEngine = BillPlanService.getInstance().usePlanEngine(engineQuery);
        // 预取出差基准集时序
        DynamicObject[] allSeqDy = UnifyBillCommonHelper.getAllSeqHisDys("wtp_travelmeter", minAndMax.item1, minAndMax.item2, tripBaseSet);
        // 返回结果
        List<TripPlanRuleResp> result = Lists.newArrayListWithExpectedSize(queries.size());
        // Index i addresses queries and rule infos together, which works because
        // convertToRuleParam builds one rule info per query in query order.
        for (int i = 0; i < queries.size(); i++) {
            TripPlanRuleQuery ruleParam = queries.get(i);
            BillDutyDateRuleInfo ruleInfo = billDutyDateRuleInfoList.get(i);
            // 考勤档案版本
            DynamicObject attFileVersionDy = ruleInfo.getAttFileVersionDy();
            // 出差方案版本
            DynamicObject planVersionDy = ruleInfo.getPlanDy();
            // The flag stays false when no plan was found, and the condition passed to the range
            // splitters is then an empty string.
            boolean usedEngine = false;
            if (planVersionDy != null) {
                usedEngine = planIdAndUseEngine.get(planVersionDy.getLong("id"));
            }
            String engineCondition = usedEngine ? "usedEngine" : "";
            // 出差规则
            DynamicObject ruleVersionDy = ruleInfo.getRuleDy();
            // 边界表
            Optional<DynamicObject> dayIndexPlanDyOption = BillPlanService.getInstance()
                    .getSideDy(billDutyDatePlanInfoList, ruleInfo.getAttFileBoId(), ruleInfo.getQueryDate());
            // The side-table row for this file and day, or null when none exists.
            DynamicObject sideDy = dayIndexPlanDyOption.orElse(null);
            LocalDate baseDate = WTCDateUtils.toLocalDate(ruleInfo.getQueryDate());
            // 基准集
            List<DynamicObject> ruleCalList = ruleInfo.getRuleCalList();
            List<TripRuleCalInfo> tripRuleCalInfoList = new ArrayList<>(10);
            for (DynamicObject dynamicObject : ruleCalList) {
                TripRuleCalInfo calInfoParam = new TripRuleCalInfo();
                // 按查询日期取基准集版本
                DynamicObject baseSet = UnifyBillCommonHelper.getSeqHisDyByDate(HistoryEntityUtils.getDynamicObjectFieldId(dynamicObject, "travelmeter"),
                        ruleParam.getQueryDate(), Lists.newArrayList(allSeqDy));
                calInfoParam.setRuleEntryCalDy(dynamicObject);
                calInfoParam.setBaseSetDy(baseSet);
                // 适用范围条件
                String limitCondition = dynamicObject.getString("limitscope");
                // 基准集区间
                BillSetSpiltRangeQuery billSetSpiltRangeQuery = new BillSetSpiltRangeQuery();
                billSetSpiltRangeQuery.setAttFileVersionDy(attFileVersionDy);
                billSetSpiltRangeQuery.setSideTableDy(sideDy);
                billSetSpiltRangeQuery.setPlanVersionDy(planVersionDy);
                billSetSpiltRangeQuery.setEngineCondition(engineCondition);
                billSetSpiltRangeQuery.setRuleVersionDy(ruleVersionDy);
                billSetSpiltRangeQuery.setLimitCondition(limitCondition);
                billSetSpiltRangeQuery.setCalSetVersionDy(baseSet);
                billSetSpiltRangeQuery.setBaseDate(baseDate);
                Tuples.Tuple2<LocalDate, LocalDate> rangeTime = BillSetCommonService.getInstance()
                        .splitHisBaseSet(billSetSpiltRangeQuery);
                // A null range or a null end leaves the matching effect date unset, so that side
                // stays open in the response.
                if (rangeTime != null) {
                    if (rangeTime.item1 != null) {
                        calInfoParam.setBaseSetEffectStart(WTCDateUtils.toDate(rangeTime.item1));
                    }
                    if (rangeTime.item2 != null) {
                        calInfoParam.setBaseSetEffectEnd(WTCDateUtils.toDate(rangeTime.item2));
                    }
                }
                tripRuleCalInfoList.add(calInfoParam);
            }
            // The response carries the caller's original query object alongside the plan and rule
            // found for it.
            TripPlanRuleResp tripPlanRuleResp = new TripPlanRuleResp(queries.get(i), ruleInfo.getPlanDy(),
                    ruleInfo.getRuleDy(), tripRuleCalInfoList);
            // 出差方案区间
            Tuples.Tuple2<LocalDate, LocalDate> planRange = BillSetCommonService.getInstance()
                    .splitHisPlanRange(attFileVersionDy, sideDy, planVersionDy, baseDate);
            if (planRange != null) {
                if (planRange.item1 != null) {
                    tripPlanRuleResp.setPlanEffectStart(WTCDateUtils.toDate(planRange.item1));
                }
                if (planRange.item2 != null) {
                    tripPlanRuleResp.setPlanEffectEnd(WTCDateUtils.toDate(planRange.item2));
                }
            }
            // 出差规则区间
            Tuples.Tuple2<LocalDate, LocalDate> ruleRange = BillSetCommonService.getInstance()
                    .splitHisRuleRange(attFileVersionDy, sideDy,
                            planVersionDy, engineCondition, ruleVersionDy, baseDate);
            if (ruleRange != null) {
                if (ruleRange.item1 != null) {
                    tripPlanRuleResp.setRuleEffectStart(WTCDateUtils.toDate(ruleRange.item1));
                }
                if (ruleRange.item2 != null) {
                    tripPlanRuleResp.setRuleEffectEnd(WTCDateUtils.toDate(ruleRange.item2));
                }
            }
            result.add(tripPlanRuleResp);
        }
        return result;
    }

    /**
     * Normalises each query date to the start of its day, so the plan lookup and later side-table
     * and range lookups all work on whole days.
     */
    private List<BillDutyDatePlanInfo> convertToBillDutyDatePlanInfo(List<TripPlanRuleQuery> tripRuleQueryList) {
        List<BillDutyDatePlanInfo> result = new ArrayList<>(10);
        for (TripPlanRuleQuery tripRuleQuery : tripRuleQueryList) {
            BillDutyDatePlanInfo billDutyDatePlanInfo = new BillDutyDatePlanInfo(tripRuleQuery.getAttFileBoId(),
                    WTCDateUtils.getDayStart(tripRuleQuery.getQueryDate()));
            result.add(billDutyDatePlanInfo);
        }
        return result;
    }

    /**
     * Pairs plan infos and queries by index; both lists must have the same length and order, which
     * holds when the plan infos come from convertToBillDutyDatePlanInfo. When a trip bill is
     * supplied, the entry key and index are set so that rule retrieval can read that bill entry.
     */
    private List<BillDutyDateRuleInfo> convertToRuleParam(List<BillDutyDatePlanInfo> billDutyDatePlanInfos,
                                                          List<TripPlanRuleQuery> planRuleQueryList) {
        List<BillDutyDateRuleInfo> result = new ArrayList<>(10);
        for (int i = 0; i < planRuleQueryList.size(); i++) {
            TripPlanRuleQuery ruleParam = planRuleQueryList.get(i);
            BillDutyDatePlanInfo billDutyDatePlanInfo = billDutyDatePlanInfos.get(i);
            BillDutyDateRuleInfo ruleInfo = new BillDutyDateRuleInfo(billDutyDatePlanInfo.getAttFileBoId(),
                    billDutyDatePlanInfo.getQueryDate(), billDutyDatePlanInfo.getPlanDy(), ruleParam.getTripType());
            DynamicObject tpBillDy = ruleParam.getTpBillDy();
            if (tpBillDy != null) {
                ruleInfo.setBillDy(tpBillDy);
                ruleInfo.setEntryKey("entryentity");
                ruleInfo.setEntryIndex(ruleParam.getEntryIndex());
            }
            result.add(ruleInfo);
        }
        return result;
    }

    /**
     * Seeds min with the latest possible date and max with the earliest, so the first non-null
     * query date replaces both. For example, query days d3, d1 and d2 yield (d1, d3), and null
     * dates are ignored.
     */
    private Tuples.Tuple2<Date, Date> minAndMax(List<BillDutyDateRuleInfo> billDutyDateRuleInfoList) {
        Date min = WTCDateUtils.getDayStart(WTCDateUtils.getMaxEndDate());
        Date max = WTCDateUtils.getDayStart(WTCDateUtils.getMinEndDate());
        for (BillDutyDateRuleInfo ruleInfo : billDutyDateRuleInfoList) {
            Date queryDate = ruleInfo.getQueryDate();
            if (queryDate == null) {
                continue;
            }
            if (queryDate.before(min)) {
                min = queryDate;
            }
            if (queryDate.after(max)) {
                max = queryDate;
            }
        }
        return new Tuples.Tuple2<>(min, max);
    }
}
