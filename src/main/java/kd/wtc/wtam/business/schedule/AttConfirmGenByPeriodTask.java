/*
 * Scheduled task that generates by-period attendance confirmation records for the rules named in
 * its job parameters. The rule numbers under one key become operation parameters grouped by rule
 * code through AttConfirmRuleServiceImpl. Each parameter is run by AttConfirmAddOpServiceImpl, and
 * its counts are logged. The run stops early when the key is absent, no rule numbers are found or
 * the rule service returns nothing.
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
import kd.bos.util.CollectionUtils;
import kd.wtc.wtbs.common.util.WTCCollections;
import kd.wtc.wtbs.common.util.third.util.MapUtils;
import kd.wtc.wtp.business.attconfirm.AttConfirmHelper;
import kd.wtc.wtp.business.attconfirm.impl.AttConfirmAddOpServiceImpl;
import kd.wtc.wtp.business.attconfirm.impl.AttConfirmRuleServiceImpl;
import kd.wtc.wtp.common.enums.attconfirm.AttConRecordTypeEnum;
import kd.wtc.wtp.common.model.attconfirm.AttConfirmRecordOpParam;
import kd.wtc.wtp.common.model.attconfirm.AttConfirmRecordOpResult;

/**
 *按期间出勤确认->生成单据
 */
public class AttConfirmGenByPeriodTask extends AbstractTask {

    private static final Log LOG = LogFactory.getLog(AttConfirmGenByPeriodTask.class);
    /**
     * The by-day generation task reads this same key, so both take their rule numbers from one
     * parameter name.
     */
    private static final String ATT_CONFIRM_GEN_RULE_NUMBER = "attConfirmGenRuleNumber";

    @Override
    public void execute(RequestContext requestContext, Map<String, Object> param) throws KDException {
        if(LOG.isInfoEnabled()){
            LOG.info("AttConfirmGenByPeriodTask.execute start");
        }
        // An empty map or a null value under the key ends the run here, logged at info level.
        if (WTCCollections.isEmpty(param) || null == param.get(ATT_CONFIRM_GEN_RULE_NUMBER)) {
            LOG.info("AttConfirmGenByPeriodTask.execute param is null");
            return;
        }
        // Duplicate rule numbers collapse, because the result is a set.
        final Set<String> ruleCodeList = AttConfirmHelper.getInstance().getRuleNumberSet(param, ATT_CONFIRM_GEN_RULE_NUMBER);

        if(CollectionUtils.isEmpty(ruleCodeList)) {
            return;
        }

        // BY_PERIOD selects the period rules. The map is keyed by rule code, with a list of
        // operation parameters for each.
        final Map<String, List<AttConfirmRecordOpParam>> ruleCodeAttConfirmRecordOpParamListMap = AttConfirmRuleServiceImpl.getInstance().attConfirmGenerateRule(new ArrayList<>(ruleCodeList), AttConRecordTypeEnum.BY_PERIOD);
        if(MapUtils.isEmpty(ruleCodeAttConfirmRecordOpParamListMap)) {
            return;
        }

        for (Map.Entry<String, List<AttConfirmRecordOpParam>> entry : ruleCodeAttConfirmRecordOpParamListMap.entrySet()) {
            List<AttConfirmRecordOpParam> attConfirmRecordOpParams = entry.getValue();
            for (AttConfirmRecordOpParam attConfirmRecordOpParam : attConfirmRecordOpParams) {
                // A null parameter is skipped silently.
                if (null == attConfirmRecordOpParam) {
                    continue;
                }

                final AttConfirmRecordOpResult attConfirmRecordOpResult = AttConfirmAddOpServiceImpl.getInstance().opAttConfirmRecord(attConfirmRecordOpParam);
                // Each non-null result logs its name and its total, success and fail counts under
                // the rule code of the current entry.
                if (null != attConfirmRecordOpResult) {
                    String name = attConfirmRecordOpResult.getName();
                    int totalCount = attConfirmRecordOpResult.getTotalCount();
                    int failCount = attConfirmRecordOpResult.getFailCount();
                    int successCount = attConfirmRecordOpResult.getSuccessCount();
                    String ruleCode = entry.getKey();
                    LOG.info("AttConfirmGenByPeriodTask.execute gen ruleCode:{},name:{},totalCount:{},successCount:{},failCount:{} ", ruleCode, name, totalCount, successCount, failCount);
                } else {
                    // A null result logs an error, and the remaining parameters are still
                    // processed.
                    LOG.error("AttConfirmGenByPeriodTask.execute gen error ");
                }
            }
        }
        if(LOG.isInfoEnabled()){
            LOG.info("AttConfirmGenByPeriodTask.execute end");
        }
    }
}
