/*
 * Backfills datastatus on wtam_attconrecord records where it still equals the empty string. It
 * gathers the records' attendance file ids and per-period ids, then runs one file query and one
 * period query to find which ids meet the discard and invalid conditions. Each record is then
 * tagged DISCARD, INVALID or EFFECT, and all of them are saved in one updateDatas call. process
 * returns true both when there is nothing to backfill and after the update.
 */
package kd.wtc.wtam.business.upgarde;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.business.task.upgrade.AbstractWtcTaskUpgrade;
import kd.wtc.wtbs.business.util.WTCDynamicObjectUtils;
import kd.wtc.wtbs.business.web.attperiod.PerAttPeriodQueryServiceImpl;
import kd.wtc.wtbs.business.web.file.AttFileQueryServiceImpl;
import kd.wtc.wtbs.common.model.attfile.AttFileQueryParam;
import kd.wtc.wtbs.common.model.period.PerAttPeriod;
import kd.wtc.wtbs.common.model.period.PerAttPeriodQueryParam;
import kd.wtc.wtbs.common.util.third.collect.Sets;
import kd.wtc.wtp.common.enums.attconfirm.AttConfirmDataStatusEnum;

public class AttConfirmDataStatusUpgrade extends AbstractWtcTaskUpgrade {
    private static final Log LOG = LogFactory.getLog(AbstractWtcTaskUpgrade.class);

    @Override
    protected String getJobId() {
        return "4D7NT/JTJ62X";
    }

    @Override
    protected String getScheduleId() {
        return "4D7U02WO=244";
    }

    @Override
    protected boolean process() {
        HRBaseServiceHelper attConfirmRecordHelper = new HRBaseServiceHelper("wtam_attconrecord");
        // Only the four fields needed for the lookups and the update are loaded.
        DynamicObject[] dataStatusEmptyDys = attConfirmRecordHelper.query("id, attfile, perattperiod, datastatus", new QFilter[]{new QFilter("datastatus", "=", "")});
        if (dataStatusEmptyDys == null || dataStatusEmptyDys.length == 0) {
            return true;
        }
        if (LOG.isDebugEnabled()) {
            LOG.debug("AttConfirmDataStatusUpgrade.process allRecord count : " + dataStatusEmptyDys.length);
        }
        // A set keeps each file id once, however many records share it.
        Set<Long> attFileIds = Arrays.stream(dataStatusEmptyDys).map(dy -> WTCDynamicObjectUtils.getBaseDataId(dy, "attfile")).collect(Collectors.toSet());
        AttFileQueryParam attFileQueryParam = new AttFileQueryParam(false);
        // Files are matched on usable status "-1", the collected ids, and current versions only.
        // The ids of the matching files become discardFileIds.
        attFileQueryParam.setUsableStatus(Sets.newHashSet("-1"));
        attFileQueryParam.setSetBoIds(attFileIds);
        attFileQueryParam.setBeCurrent(Boolean.TRUE);
        List<DynamicObject> attFileDys = AttFileQueryServiceImpl.getInstance().queryAttFiles(attFileQueryParam);
        List<Long> discardFileIds = attFileDys.stream().map(dy -> dy.getLong("id")).collect(Collectors.toList());
        if (LOG.isDebugEnabled()) {
            LOG.debug("AttConfirmDataStatusUpgrade.process discardFileIds count : " + discardFileIds.size());
        }
        List<Long> perAttPeriodIds = Arrays.stream(dataStatusEmptyDys).map(dy -> WTCDynamicObjectUtils.getBaseDataId(dy, "perattperiod")).distinct().collect(Collectors.toList());
        PerAttPeriodQueryParam queryParam = new PerAttPeriodQueryParam(false);
        queryParam.setExtendQFilter(new QFilter("id", "in", perAttPeriodIds));
        // Periods with busi status "0" among the collected ids become invalidPerAttPeriodIds.
        queryParam.setBusiStatus("0");
        List<PerAttPeriod> perAttPeriodList = PerAttPeriodQueryServiceImpl.getInstance().queryPerAttPeriodEntity(queryParam);
        List<Long> invalidPerAttPeriodIds = perAttPeriodList.stream().map(PerAttPeriod::getPrimaryId).collect(Collectors.toList());
        if (LOG.isDebugEnabled()) {
            LOG.debug("AttConfirmDataStatusUpgrade.process invalidPerAttPeriodIds count : " + invalidPerAttPeriodIds.size());
        }
        // Check order decides ties: the file check runs first, so a record whose file is in
        // discardFileIds gets DISCARD even when its period is also invalid. Example: records A
        // (discarded file), B (invalid period only) and C (neither) end up as DISCARD, INVALID and
        // EFFECT.
        for (DynamicObject statusEmptyDy : dataStatusEmptyDys) {
            if (discardFileIds.contains(WTCDynamicObjectUtils.getBaseDataId(statusEmptyDy, "attfile"))) {
                statusEmptyDy.set("datastatus", AttConfirmDataStatusEnum.DISCARD.getCode());
            } else if (invalidPerAttPeriodIds.contains(WTCDynamicObjectUtils.getBaseDataId(statusEmptyDy, "perattperiod"))) {
                statusEmptyDy.set("datastatus", AttConfirmDataStatusEnum.INVALID.getCode());
            } else {
                statusEmptyDy.set("datastatus", AttConfirmDataStatusEnum.EFFECT.getCode());
            }
        }
        if (LOG.isDebugEnabled()) {
            LOG.debug("AttConfirmDataStatusUpgrade.process updateRecord count : " + dataStatusEmptyDys.length);
        }
        // By this point every queried record has a value set, so none stays empty after this
        // single batch save.
        attConfirmRecordHelper.updateDatas(dataStatusEmptyDys);
        return true;
    }
}
