/*
 * Moves four preset workflow models into the wtam process category under the workflow database
 * route "wf". Inside one required transaction, it gets or creates the category through
 * UpgradeCommonService.cateGoryId. It then batch-updates t_wf_model with one parameter row per
 * model. Any failure marks the transaction for rollback, is logged, and is rethrown as
 * KDBizException, and the handle is closed in every case. The schedule id returned here is the one
 * ActivateSupSignChangeCategoryUpgrade enables.
 */
package kd.wtc.wtam.business.upgarde;

import java.util.ArrayList;
import java.util.List;

import kd.bos.db.DBRoute;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.common.util.HRDBUtil;
import kd.wtc.wtbs.business.task.upgrade.AbstractWtcTaskUpgrade;
import kd.wtc.wtbs.common.predata.wtam.PreDataWFProcCote;

public class SupSignChangeWorkflowCategoryUpgrade extends AbstractWtcTaskUpgrade {

    private static final Log LOG = LogFactory.getLog(SupSignChangeWorkflowCategoryUpgrade.class);
    /**
     * The placeholders take the category id first, then the model id, and each row from
     * getPresetProcParams follows that order.
     */
    private static final String UPDATE_PROC_COTE = "update t_wf_model set fcategory = ? where fid=?;";

    private static final String dbKey = "wf";

    @Override
    protected String getJobId() {
        return "44ECSXFLXJ=U";
    }

    @Override
    protected String getScheduleId() {
        return "44EFZ=8IOROD";
    }

    @Override
    protected boolean process() {
        LOG.info("SupSignChangeWorkflowCategoryUpgrade start process...");
        TXHandle txHandle = TX.required();
        try {
            LOG.info("SupSignChangeWorkflowCategoryUpgrade start ...");
            DBRoute dbRoute = new DBRoute(dbKey);
            //创建WTC分类
            long wtamId = UpgradeCommonService.getInstance().cateGoryId(dbRoute);
            HRDBUtil.executeBatch(dbRoute, UPDATE_PROC_COTE, getPresetProcParams(wtamId));
            LOG.info("SupSignChangeWorkflowCategoryUpgrade end ...");
        } catch (Exception ex) {
            // The rollback mark is set before the finally block closes the handle, so the failed
            // work ends as a rollback rather than being committed.
            txHandle.markRollback();
            LOG.warn("SupSignChangeWorkflowCategoryUpgrade  error ...", ex);
            throw new KDBizException(ex,new ErrorCode("AttendPlanUpgradeImpl_process", ex.getMessage()));
        } finally {
            txHandle.close();
        }
        return true;
    }

    /**
     * Every row pairs the same category id with one preset process id, which gives four updates.
     */
    private List<Object[]> getPresetProcParams(Long groupId) {
        List<Object[]> params = new ArrayList<>(16);
        params.add(new Object[]{groupId, PreDataWFProcCote.PD_WTPM_SUPSIGNCHAGNE});
        params.add(new Object[]{groupId, PreDataWFProcCote.PD_WTPM_SUPSIGN_SELF_CHAGNE});
        params.add(new Object[]{groupId, PreDataWFProcCote.PD_WTS_SWSHIFTBILL});
        params.add(new Object[]{groupId, PreDataWFProcCote.PD_WTS_SWSHIFTSELFBILL});
        return params;
    }
}
