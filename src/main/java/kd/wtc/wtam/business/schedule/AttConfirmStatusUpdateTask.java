/*
 * Moves attendance confirmation records that are past their confirmation deadline into a final
 * state, and runs as a scheduled task. One query fetches records that are still sent or generated,
 * whose over-deadline handling is auto confirm or not able to confirm, and whose confirmendtime is
 * before the cutoff. The result is split by handling type. Auto-confirm records are stamped as
 * system-confirmed and sent through the PROXY operation service. After that, not-able records are
 * marked NOT_CONFIRM and written back through AttConfirmHelper, always in that order.
 */
package kd.wtc.wtam.business.schedule;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.schedule.executor.AbstractTask;
import kd.wtc.wtbs.common.util.WTCCollections;
import kd.wtc.wtbs.common.util.WTCDateUtils;
import kd.wtc.wtp.business.attconfirm.AttConfirmHelper;
import kd.wtc.wtp.business.attconfirm.AttConfirmServiceFactory;
import kd.wtc.wtp.business.attconfirm.IAttConfirmOpService;
import kd.wtc.wtp.business.attconfirm.impl.AttConfirmQueryServiceImpl;
import kd.wtc.wtp.common.enums.attconfirm.AttConRecordModeEnum;
import kd.wtc.wtp.common.enums.attconfirm.AttConRecordOverHandleTypeEnum;
import kd.wtc.wtp.common.enums.attconfirm.AttConRecordStatusEnum;
import kd.wtc.wtp.common.enums.attconfirm.AttConfirmRecordOpEnum;
import kd.wtc.wtp.common.model.attconfirm.AttConfirmRecordModel;
import kd.wtc.wtp.common.model.attconfirm.AttConfirmRecordOpParam;
import kd.wtc.wtp.common.model.attconfirm.AttConfirmRecordQueryParam;

public class AttConfirmStatusUpdateTask extends AbstractTask {

    private static final Log LOG = LogFactory.getLog(AttConfirmStatusUpdateTask.class);

    @Override
    public void execute(RequestContext requestContext, Map<String, Object> map) throws KDException {

        if (LOG.isInfoEnabled()) {
            LOG.info("AttConfirmStatusUpdateTask.execute start");
        }
        // 查询所有处理方式为自动提交或者不允许提交，并且已经超明细确认日期的记录
        AttConfirmRecordQueryParam attConfirmRecordQueryParam = new AttConfirmRecordQueryParam();
        Set<AttConRecordOverHandleTypeEnum> attConRecordOverHandleTypeEnumSet = new HashSet<>();
        attConRecordOverHandleTypeEnumSet.add(AttConRecordOverHandleTypeEnum.AUTO_CONFIRM);
        attConRecordOverHandleTypeEnumSet.add(AttConRecordOverHandleTypeEnum.NOT_ABLE_CONFIRM);
        // Only SEND and GEN records are fetched. Both updates below move records out of these
        // statuses, so a later run does not pick up the same records again.
        attConfirmRecordQueryParam.setStatus(AttConfirmRecordQueryParam.getQueryAttConRecordStatusEnum(AttConRecordStatusEnum.SEND, AttConRecordStatusEnum.GEN));
        attConfirmRecordQueryParam.setHandleTypeEnumSet(attConRecordOverHandleTypeEnumSet);
        // One timestamp serves two purposes: it is the basis for the cutoff, and it is the confirm
        // time of every auto-confirmed record in this run.
        Date nowDate = new Date();
        Date zeroDate = WTCDateUtils.getZeroDate(nowDate);
        // The comparison is a strict less-than against the day boundary returned by
        // WTCDateUtils.getZeroDate. A record whose confirmendtime equals that boundary is
        // therefore not picked.
        QFilter qFilter = new QFilter("confirmendtime", "<", zeroDate);
        attConfirmRecordQueryParam.setCustomQFilter(qFilter);
        List<AttConfirmRecordModel> attConfirmRecordModelList = AttConfirmQueryServiceImpl.getInstance().queryAttConfirmRecordModelList(attConfirmRecordQueryParam);
        if (WTCCollections.isNotEmpty(attConfirmRecordModelList)) {
            // Each record lands in at most one of the two lists, decided by its own overhandle
            // type, and the query already limits types to these two.
            List<AttConfirmRecordModel> autoConfirmData = attConfirmRecordModelList.stream().filter(d -> AttConRecordOverHandleTypeEnum.AUTO_CONFIRM == d.getOverHandleType()).collect(Collectors.toList());
            List<AttConfirmRecordModel> notAbleConfirmData = attConfirmRecordModelList.stream().filter(d -> AttConRecordOverHandleTypeEnum.NOT_ABLE_CONFIRM == d.getOverHandleType()).collect(Collectors.toList());
            AttConfirmRecordOpParam attConfirmRecordOpParam = new AttConfirmRecordOpParam();
            IAttConfirmOpService attConfirmService = AttConfirmServiceFactory.getInstance().getAttConfirmService(AttConfirmRecordOpEnum.PROXY);
            autoConfirmData.forEach(attConfirmRecordModel -> {
                attConfirmRecordModel.setConfirmTime(nowDate);
                attConfirmRecordModel.setStatus(AttConRecordStatusEnum.CONFIRM);
                attConfirmRecordModel.setConfirmMode(AttConRecordModeEnum.SYS_CONFIRM);
                // A confirmer of 0 names no user, which matches the SYS_CONFIRM mode set above.
                attConfirmRecordModel.setConFirmer(0L);
            });
            attConfirmRecordOpParam.setAttConfirmRecordModelList(autoConfirmData);
            // This call runs even when autoConfirmData is empty. If it throws, the not-able update
            // below is skipped because the exception leaves execute.
            attConfirmService.opAttConfirmRecord(attConfirmRecordOpParam);
            notAbleConfirmData.forEach(d -> {
                d.setStatus(AttConRecordStatusEnum.NOT_CONFIRM);
            });
            // Not-able records bypass the operation service and are saved directly, with only
            // their status changed.
            AttConfirmHelper.getInstance().updateAttConfirmRecordData(notAbleConfirmData);
            if (LOG.isInfoEnabled()) {
                LOG.info("AttConfirmStatusUpdateTask.execute end");
            }
        }

    }
}
