/*
 * Loads business-trip bills through the shared bill query service, then keeps only the bills whose
 * confirmed duty days fall in a date range. Construction adds an optional travel-tool condition to
 * the inherited qFilter. It then runs the default query against wtam_busitripbill, which leaves
 * the rows in the inherited result array. filterRealTimeByDutyDate turns each bill's entries into
 * duty-date params and lets the shift and optional-duty-date services fill them. It then keeps
 * each bill that has at least one confirmed duty day inside the range.
 */
package kd.wtc.wtam.business.busitrip;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.wtc.wtbs.business.util.WTCDynamicObjectUtils;
import kd.wtc.wtbs.business.web.applybill.service.BillUnifyQueryService;
import kd.wtc.wtbs.business.web.billservice.dutyDate.BillOptionalDutyDateService;
import kd.wtc.wtbs.business.web.billservice.shift.BillShiftService;
import kd.wtc.wtbs.common.bill.BillQueryEnum;
import kd.wtc.wtbs.common.bill.BusitripBillQueryParam;
import kd.wtc.wtbs.common.enums.wtctimerange.WtcTimeRangeBtnTypeEnum;
import kd.wtc.wtbs.common.model.billservice.BillDutyDateRealTimeParam;
import kd.wtc.wtbs.common.model.billservice.BillShiftParam;
import kd.wtc.wtbs.common.util.Tuples;
import kd.wtc.wtbs.common.util.WTCCollections;
import kd.wtc.wtbs.common.util.WTCDateUtils;

public class BusitripBillUnifyQueryService extends BillUnifyQueryService {

    /**
     * Field initializers run after super() returns and before the constructor body, so this helper
     * is already set when defaultQuery uses it.
     */
    private HRBaseServiceHelper service = new HRBaseServiceHelper("wtam_busitripbill");

    public BusitripBillUnifyQueryService(BusitripBillQueryParam param) {
        super(BillQueryEnum.TP, param);
        // The travel-tool condition goes onto this.qFilter before defaultQuery runs, so it is
        // already present when the query is built.
        initBuildQFilter(param);
        defaultQuery(param);
    }

    /**
     * 构建特有表的qFilter
     *
     * @param param
     */
    protected final void initBuildQFilter(BusitripBillQueryParam param) {
        // Zero means no travel tool was chosen, and no condition is added.
        long travelTool = param.getTravelTool();
        // 交通工具
        if (travelTool != 0L) {
            QFilter qFilter = new QFilter("entryentity.traveltool", "=", travelTool);
            // Combines with any filter the parent constructor already built instead of replacing
            // it.
            if (this.qFilter != null) {
                this.qFilter.and(qFilter);
            } else {
                this.qFilter = qFilter;
            }
        }

    }

    protected final void defaultQuery(BusitripBillQueryParam param) {
        super.defaultQuery(param, service);
    }

    /**
     * 获取未经处理的Tp单据
     * @return
     */
    public List<DynamicObject> getBillOfDefault() {
        // Copies the inherited result array into a new list; the DynamicObject rows themselves are
        // shared, not cloned.
        return Arrays.stream(result).collect(Collectors.toList());
    }

    /**
     * 根据排班日期 过滤单据
     * @param tpBillDyList
     * @param startDate
     * @param endDate
     * @return
     */
    public List<DynamicObject> filterRealTimeByDutyDate(List<DynamicObject> tpBillDyList, LocalDate startDate, LocalDate endDate) {
        // Both bounds are required; a missing one raises a localized business exception rather
        // than being read as an open range.
        if (startDate == null || endDate == null) {
            throw new KDBizException(ResManager.loadKDString("开始与结束时间不能为空。", "BusitripBillUnifyQueryService_0", "wtc-wtam-business"));
        }
        if(WTCCollections.isEmpty(tpBillDyList)){
            // Empty or null input returns an immutable empty list without calling any shift
            // service.
            return Collections.emptyList();
        }
        BillShiftService billShiftService = new BillShiftService();
        // Bills without entries get no param here, so this list can be shorter than tpBillDyList.
        List<BillDutyDateRealTimeParam> realTimeParams = convertToDutyInfo(tpBillDyList);
        // 得到可以自选排班日期的入参
        BillOptionalDutyDateService dutyDateService = new BillOptionalDutyDateService();
        List<BillShiftParam> shiftParams = dutyDateService.convertShiftParam(realTimeParams);
        // 关联 shiftParam
        for (int index = 0; index < shiftParams.size(); index++) {
            realTimeParams.get(index).setShiftParam(shiftParams.get(index));
        }
        // 过滤掉 无效数据
        shiftParams = shiftParams.stream().filter(sf -> sf.getQueryStartDate() != null && sf.getQueryEndDate() != null).collect(Collectors.toList());
        // 计算班次以及全天日耗时
        billShiftService.fillShiftInfo(shiftParams);
        // 重要 获取需要的参数实时考勤数据
        dutyDateService.handleRealTimeForDutyDate(realTimeParams);
        // Indexed by bill id; if two params share an id, the later one wins.
        Map<Long, BillDutyDateRealTimeParam> shiftAndAllDayHour = realTimeParams.stream().collect(Collectors.toMap(BillDutyDateRealTimeParam::getBillId, br -> br, (e1, e2) -> e2));
        // 过滤出 有效单据
        List<DynamicObject> afterFilter = new ArrayList<>(10);
        Date startDateBegin = WTCDateUtils.toDate(startDate);
        Date endDateBegin = WTCDateUtils.toDate(endDate);
        for (DynamicObject dynamicObject : tpBillDyList) {
            BillDutyDateRealTimeParam billDutyDateRealTimeParam = shiftAndAllDayHour.get(dynamicObject.getLong("id"));
            // Bills that had no entries have no param and are dropped here.
            if(billDutyDateRealTimeParam == null){
                continue;
            }
            // 已确定日期
            Set<Date> confirmDutyDate = billDutyDateRealTimeParam.getConfirmDutyDate();
            // 可选日期必须属于 当前日期
            for (Date date : confirmDutyDate) {
                // Each confirmed date is cut to its day start and compared with the range through
                // betweenTimeEquals. For a range of day 3 to day 5, a date on the afternoon of day
                // 4 becomes the start of day 4 and the bill is kept. The break makes sure a bill
                // is added at most once.
                boolean match = date != null
                        && WTCDateUtils.betweenTimeEquals(WTCDateUtils.getDayStart(date), startDateBegin, endDateBegin);
                if (match) {
                    afterFilter.add(dynamicObject);
                    break;
                }
            }
        }
        return afterFilter;
    }

    /**
     * 过滤单据 并加载其他必要参数
     *
     * @param tpBillDyList
     * @return
     */
    private List<BillDutyDateRealTimeParam> convertToDutyInfo(List<DynamicObject> tpBillDyList) {
        // Result order follows tpBillDyList, skipping bills whose entry collection is empty.
        List<BillDutyDateRealTimeParam> result = new ArrayList<>(10);

        for (DynamicObject tpBillDy : tpBillDyList) {
            BillDutyDateRealTimeParam dateInfoForDy = new BillDutyDateRealTimeParam(tpBillDy.getLong("id"), WTCDynamicObjectUtils.getBaseDataId(tpBillDy, "attfile"));
            Set<Date> confirmDate = new HashSet<>(16);
            List<Tuples.Tuple2<Date, Date>> realTime = new ArrayList<>(10);

            DynamicObjectCollection entryColl = tpBillDy.getDynamicObjectCollection("entryentity");
            if (WTCCollections.isEmpty(entryColl)) {
                continue;
            }

            for (DynamicObject entryDy : entryColl) {
                List<Date> dateInEntry = new ArrayList<>(10);
                Date entryStartDate = entryDy.getDate("startdate");
                Date entryEndDate = entryDy.getDate("enddate");
                // An entry without either date contributes nothing; a bill whose entries all lack
                // dates still yields a param with empty sets.
                if (entryStartDate == null || entryEndDate == null) {
                    continue;
                }
                dateInEntry.addAll(WTCDateUtils.getDateRange(entryStartDate, entryEndDate));
                String method = entryDy.getString("startmethod");
                // A CUSTOM start method keeps the raw start and end as a pair for realtime lookup.
                // Any other method marks every day that getDateRange returns for the entry as a
                // confirmed duty date.
                if (HRStringUtils.equals(method, WtcTimeRangeBtnTypeEnum.CUSTOM.value)) {
                    realTime.add(new Tuples.Tuple2<>(entryDy.getDate("startdate"), entryDy.getDate("enddate")));
                } else {
                    confirmDate.addAll(dateInEntry);
                }
            }
            // Sets the same id the constructor already received.
            dateInfoForDy.setBillId(tpBillDy.getLong("id"));
            dateInfoForDy.setConfirmDutyDate(confirmDate);
            dateInfoForDy.setNeedQueryRealTime(realTime);
            result.add(dateInfoForDy);
        }
        return result;
    }

}
