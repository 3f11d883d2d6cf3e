/*
 * Scheduled task that pushes by-period attendance confirmation records for the rules named in its
 * job parameters. The rule numbers under the push key become a flat list of operation parameters
 * through AttConfirmRuleServiceImpl. Each non-null parameter goes to the PUSH operation service
 * from AttConfirmServiceFactory. Only the start, the end and a missing parameter are logged; push
 * results are not.
 */
package kd.wtc.wtam.business.schedule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.context.RequestContext;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.schedule.executor.AbstractTask;
import kd.wtc.wtbs.common.util.WTCCollections;
import kd.wtc.wtp.business.attconfirm.AttConfirmHelper;
import kd.wtc.wtp.business.attconfirm.AttConfirmServiceFactory;
import kd.wtc.wtp.business.attconfirm.IAttConfirmOpService;
import kd.wtc.wtp.business.attconfirm.impl.AttConfirmRuleServiceImpl;
import kd.wtc.wtp.common.enums.attconfirm.AttConRecordTypeEnum;
import kd.wtc.wtp.common.enums.attconfirm.AttConfirmRecordOpEnum;
import kd.wtc.wtp.common.model.attconfirm.AttConfirmRecordOpParam;

/**
 *按期间出勤确认->推送单据
 */
public class AttConfirmPushByPeriodTask extends AbstractTask {

    private static final Log LOG = LogFactory.getLog(AttConfirmPushByPeriodTask.class);
    /**
     * The by-day push task reads this same key, and it is separate from the generation key.
     */
    private static final String ATT_CONFIRM_PUSH_RULE_NUMBER = "attConfirmPushRuleNumber";

    @Override
    public void execute(RequestContext requestContext, Map<String, Object> param) throws KDException {
        if(LOG.isInfoEnabled()){
            LOG.info("AttConfirmPushByPeriodTask.execute start");
        }
        // An empty map or a null value under the key ends the run before any rule lookup.
        if (WTCCollections.isEmpty(param) || null == param.get(ATT_CONFIRM_PUSH_RULE_NUMBER)) {
            LOG.info("AttConfirmPushByPeriodTask.execute param is null");
            return;
        }
        // No emptiness check follows here, unlike in the generation tasks. The set goes straight
        // into the rule lookup.
        final Set<String> ruleCodeList = AttConfirmHelper.getInstance().getRuleNumberSet(param, ATT_CONFIRM_PUSH_RULE_NUMBER);
        // BY_PERIOD selects the period rules. The result carries no rule codes, so nothing per
        // rule can be logged.
        final List<AttConfirmRecordOpParam> attConfirmRecordOpParams = AttConfirmRuleServiceImpl.getInstance().attConfirmPushRule(new ArrayList<>(ruleCodeList), AttConRecordTypeEnum.BY_PERIOD);
        if(WTCCollections.isNotEmpty(attConfirmRecordOpParams)) {
            for (AttConfirmRecordOpParam attConfirmRecordOpParam : attConfirmRecordOpParams) {
                if(null == attConfirmRecordOpParam) {
                    continue;
                }
                // The service is looked up for each parameter, and what opAttConfirmRecord returns
                // is discarded.
                final IAttConfirmOpService attConfirmService = AttConfirmServiceFactory.getInstance().getAttConfirmService(AttConfirmRecordOpEnum.PUSH);
                attConfirmService.opAttConfirmRecord(attConfirmRecordOpParam);
            }

        }

        if(LOG.isInfoEnabled()){
            LOG.info("AttConfirmPushByPeriodTask.execute end");
        }
    }
}
